/*
 * Stores pending payment orders in the SQLite table "payOder" and tracks how many rounds each one
 * has survived. add inserts a row with num at 0, update raises num on every row by one, and delete
 * removes the listed order numbers plus any row whose num has reached 3. So an order that goes
 * through three update calls is purged by the next delete. findAllOrderNo and findAll read the
 * rows back, the latter rebuilding PayInfo objects. Every method takes the database from
 * OrderDbManager with openDatabase and hands it back with closeDatabase before returning.
 */
package com.galratro.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDao {
    
    private static OrderDao sInstance;
    
    public static final String CUR_ACCOUNT = "cur";
    
    private OrderDao(Context context) {
        // The helper is registered with OrderDbManager here, and every method below later relies
        // on it through openDatabase.
        OrderDbHelper helper = new OrderDbHelper(context);
        OrderDbManager.initializeInstance(helper);
    }
    
    public static OrderDao getInstance(Context context) {
        // Created lazily on first use; only the first caller's context reaches the helper, and
        // contexts passed on later calls are ignored.
        if (sInstance == null) {
            sInstance = new OrderDao(context);
        }
        return sInstance;
    }
    
    /**
     * 将订单信息放入数据库
     */
    public boolean add(PayInfo info) {
        String sdkTP = SdkInfo.getInstance().getmSDKTP();
        // Nothing is stored unless SdkInfo reports a non-empty SDK type; in that case the method
        // returns false without opening the database.
        if (sdkTP == null || TextUtils.isEmpty(sdkTP)) {
            return false;
        }
        

        SQLiteDatabase db = OrderDbManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("order_no", info.getOrder_no());
        values.put("product_name", info.getProduct_name());
        values.put("product_id", info.getProduct_id());
        values.put("product_amount", info.getProduct_amount());
        values.put("pay_type", info.getPay_type());
        values.put("currency_code", info.getCurrency_code());
        values.put("total_charge", info.getTotal_charge());
        // New orders start with a count of 0; update adds one per call and delete purges rows once
        // the count reaches 3.
        values.put("num", 0);
        LogUtil.d("将订单放入数据库:" + info.toString());
        // insert returns -1 on failure, which the check below turns into false; any other row id
        // means the order was stored.
        long l = db.insert("payOder", null, values);
        values.clear();
        OrderDbManager.getInstance().closeDatabase();
        if (l != -1) {
            return true;
        }
        return false;
    }
    
    /**
     * 判断当前订单是否存在
     */
    public boolean isOrderExist(String orderNo) {
        SQLiteDatabase db = OrderDbManager.getInstance().openDatabase();
        Cursor cursor = db.query("payOder", new String[] { "order_no" }, "order_no=?",
                new String[] { orderNo }, null, null, null);
        // moveToNext is true only when at least one row matched the given order number.
        boolean isExist = cursor.moveToNext();
        cursor.close();
        OrderDbManager.getInstance().closeDatabase();
        return isExist;
    }
    
    /**
     * 删除list中的订单，以及累计次数不小于3的订单
     */
    public boolean delete(List<String> list) {
        SQLiteDatabase db = OrderDbManager.getInstance().openDatabase();
        // One placeholder is added per list entry, e.g. three order numbers give "order_no=? or
        // order_no=? or order_no=?", bound in order to the array from list.toArray.
        StringBuilder sb = new StringBuilder();
        boolean isFrist = true;
        // An empty list skips the first delete, so only the count-based purge runs.
        if(!list.isEmpty()) {
            for (String s : list) {
                if (isFrist) {
                    sb.append("order_no=?");
                    isFrist = false;
                } else {
                    sb.append(" or order_no=?");
                }
            }
            db.delete("payOder", sb.toString(), list.toArray(new String[0]));
        }
        // The boolean result reflects only this second delete: true when at least one row had num
        // of 3 or more, whatever happened to the listed orders.
        int rownumber = db.delete("payOder", "num>=?", new String[]{"3"});
        OrderDbManager.getInstance().closeDatabase();
        if(rownumber != 0) {
            return true;
        }
        return false;
    }
    
    /**
     * 查询数据库中所有的订单号
     */
    public List<String> findAllOrderNo() {
        List<String> list = new ArrayList<String>();
        SQLiteDatabase db = OrderDbManager.getInstance().openDatabase();
        // num is fetched, but only column 0, the order number, is read into the result.
        Cursor cursor = db.query("payOder", new String[]{"order_no","num"}, null, null, null, null, null);
        while(cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        OrderDbManager.getInstance().closeDatabase();
        return list;
    }
    
    /**
     * 查询list中订单号对应的订单信息
     */
    public List<PayInfo> findAll(List<String> list) {
        List<PayInfo> infoList = new ArrayList<PayInfo>();
        // An empty list returns an empty result without opening the database.
        if(!list.isEmpty()) {
            SQLiteDatabase db = OrderDbManager.getInstance().openDatabase();
            StringBuilder sb = new StringBuilder();
            boolean isFrist = true;
            for (String s : list) {
                if(isFrist) {
                    sb.append("order_no=?");
                    isFrist = false;
                }else {
                    sb.append(" or order_no=?");
                }
            }
            // The setters below read columns by position, so this column order must stay in step
            // with indices 0 to 6.
            Cursor cursor = db.query("payOder", new String[]{"order_no","product_name","product_id","product_amount",
                    "pay_type","currency_code","total_charge"}, sb.toString(), list.toArray(new String[0]), null, null, null);
            while(cursor.moveToNext()) {
                PayInfo info = new PayInfo();
                info.setOrder_no(cursor.getString(0));
                info.setProduct_name(cursor.getString(1));
                info.setProduct_id(cursor.getString(2));
                info.setProduct_amount(cursor.getInt(3));
                info.setPay_type(cursor.getInt(4));
                info.setCurrency_code(cursor.getString(5));
                info.setTotal_charge(cursor.getInt(6));
                infoList.add(info);
            }
            cursor.close();
            OrderDbManager.getInstance().closeDatabase();
        }
        return infoList;
    }
    
    /**
     * 所有订单的累计次数加1
     */
    public void update() {
        SQLiteDatabase db = OrderDbManager.getInstance().openDatabase();
        // Raises the count of every stored order by one in a single statement; together with
        // delete this limits how many rounds an order stays stored.
        db.execSQL("UPDATE payOder SET num=num+1");
        OrderDbManager.getInstance().closeDatabase();
    }
    
}
