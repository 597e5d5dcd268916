/*
 * Opens galratro_order.db at schema version 1 and creates the payOder table the first time the
 * file is made.
 */
package com.galratro.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The pending-order database: table payOder, one row per order with its retry count num. */
public class OrderDbHelper extends SQLiteOpenHelper {

    public OrderDbHelper(Context context) {
        super(context, "galratro_order.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // order_no is the primary key, so the table holds at most one row per order number.
        db.execSQL("CREATE TABLE payOder (order_no TEXT PRIMARY KEY, product_name TEXT, product_id TEXT, product_amount INTEGER,"
                + " pay_type INTEGER, currency_code TEXT, total_charge INTEGER, num INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
