/*
 * Reference-counts one shared SQLiteDatabase; initializeInstance must run first, or getInstance
 * returns null. Example: open, open, close leaves the count at 1 and the database open; the next
 * close takes it to 0 and closes it.
 */
package com.galratro.core.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Shares one database among callers: opened by the first openDatabase, closed by the last closeDatabase. */
public class OrderDbManager {

    private static OrderDbManager sInstance;
    private static SQLiteOpenHelper sHelper;
    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        // Later calls, with any helper, are ignored.
        if (sInstance == null) {
            sInstance = new OrderDbManager();
            sHelper = helper;
        }
    }

    public static synchronized OrderDbManager getInstance() {
        return sInstance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (++mOpenCounter == 1) {
            mDatabase = sHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        if (--mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}
