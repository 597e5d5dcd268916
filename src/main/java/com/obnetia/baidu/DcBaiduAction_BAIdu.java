/*
 * Reports game registration, level-up and payment events to the BaiduAction SDK. Every method
 * first calls isOpenBaidu, which requires both the configured app key and app ID in PrileLorConfig
 * to be non-empty. initMedia initializes the SDK with those values, and initStatistics sets the
 * privacy status and passes the OAID two seconds later. Level-up and purchase reports read role
 * and threshold values from static PrileLorConfig fields. The purchase path keeps a flag in shared
 * preferences: the second upload mode sends only while that flag still holds its default of 1, and
 * every upload sets it to 0.
 */
package com.obnetia.baidu;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.httpcontroller.EventController;
import com.obnetia.framework.plugin.DcOaid;
import com.obnetia.framework.plugin.IStatisticsPlugin;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.EventetcUtils;
import com.obnetia.framework.util.SharePreferencesHelper;
import com.obnetia.framework.util.x;

import org.json.JSONException;
import org.json.JSONObject;

public class DcBaiduAction_BAIdu extends IStatisticsPlugin
{
    @Override
    public void initStatistics(Context paramContext)
    {
        if (isOpenBaidu()) {
            BaiduAction.setPrivacyStatus(1);
            // Handler() with no Looper argument binds to the calling thread's looper, so
            // initStatistics must run on a thread that has one. The OAID is read only when the
            // runnable fires, 2000 ms later, not at the time of this call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DcLogUtil.d( "baidu_oaid: "+ DcOaid.getInstance().getOaid());
                    BaiduAction.setOaid(DcOaid.getInstance().getOaid());
                }
            },2000);
        }
    }

    @Override
    public void initMedia(Context paramContext) {
        if (isOpenBaidu()) {
            DcLogUtil.d("Baidu initAppLog");
            BaiduAction.setPrintLog(true);
            // Integer.parseInt throws NumberFormatException when the configured app ID is not a
            // plain decimal integer; isOpenBaidu only rejects empty values.
            BaiduAction.init(x.app(), Integer.parseInt(PrileLorConfig.JYSL_PLUG_APPID_Baidu), PrileLorConfig.JYSL_PLUG_APPEKY_Baidu);
            BaiduAction.setActivateInterval(x.app(), 7);
        }
    }

    @Override
    public void eventOnResume(Context paramContext) {
        if (isOpenBaidu()) {
            try {
                DcLogUtil.d("Baidu onPageResume");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void eventOnPause(Context paramContext) {
        if (isOpenBaidu()) {
            DcLogUtil.d("Baidu onPagePause");
        }
    }

    @Override
    public void createRoleEvent() {
        if ((isOpenBaidu()) && (PrileLorConfig.onEnterRoleInfo != null)) {
            DcLogUtil.d("Baidu createRoleEvent");
        }
    }

    @Override
    public void enterGameEvent() {
    }

    @Override
    public void roleUpEvent() {
        if ((isOpenBaidu()) && (PrileLorConfig.onEnterRoleInfo != null)) {
            DcLogUtil.d("Baidu roleUpEvent");
            try {
                JSONObject params = new JSONObject();
                // Sends the level from PrileLorConfig.sRoleLevel under the key UPGRADE. The
                // onEnterRoleInfo null check gates this call, but none of its fields are read.
                params.put("UPGRADE", PrileLorConfig.sRoleLevel);
                BaiduAction.logAction("UPGRADE",params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void exitGameEvent() {
    }

    @Override
    public void registerEvent(String type,boolean is_success) {
        if ((is_success) && (isOpenBaidu())) {
            DcLogUtil.d("Baidu uploadRegisterEvent");
            // The third-party registration event goes out before the REGISTER action, and the
            // action itself carries an empty parameter object.
            EventetcUtils.BeginThird_reg_event(x.app(), type,"");
            JSONObject params = new JSONObject();
            BaiduAction.logAction("REGISTER",params);
        }
    }


    @Override
    public void payEvent(JSONObject jsonObject, boolean is_success) {
        if ((isOpenBaidu()) && is_success) {
            try {
                // Stays 0 when the payload has no price, so a positive threshold blocks a
                // price-less purchase in mode 1. A price that cannot be read as a number throws
                // JSONException, which the catch below handles by skipping every upload.
                int currency_amount = 0;
                if (jsonObject.has("price")) {
                    currency_amount = jsonObject.getInt("price");
                }
                if (jsonObject.has("productName")) {
                    jsonObject.getString("productName");
                }
                if (jsonObject.has("payType")) {
                    jsonObject.getString("payType");
                }
                if (jsonObject.has("productId")) {
                    jsonObject.getString("productId");
                }
                if (jsonObject.has("productDesc")) {
                    jsonObject.getString("productDesc");
                }
                if (jsonObject.has("cpBill")) {
                    jsonObject.getString("cpBill");
                }
                // Sent for each successful purchase while the plugin is open, before either upload
                // mode is checked.
                EventController.sendEvent("up_quickhand_pay", "event", PrileLorConfig.Ad_Id, "");
                // Read before the branches so that mode 2 sees the value left by earlier
                // purchases; a missing entry reads as 1.
                String canUP = SharePreferencesHelper.getInstance().getCommonPreferences(x.app(), 0, "PrileLorData", "PrileLorQuickHandUp", "1");
                // JYSL_UP_Baidu selects the upload mode. In mode 1, each purchase that meets the
                // money threshold is uploaded; in mode 2, a purchase is uploaded only while the
                // stored flag is 1. Any other value uploads nothing. Because equals is called on
                // the config string, that string must not be null.
                if ((isOpenBaidu()) && (PrileLorConfig.JYSL_UP_Baidu.equals("1"))) {
                    // A threshold of zero or less turns the check off. For example, with a
                    // threshold of 30, a price of 6 is skipped and a price of 30 or more is
                    // uploaded.
                    if ((PrileLorConfig.JYSL_UP_MONEY_Baidu <= 0) || (currency_amount >= PrileLorConfig.JYSL_UP_MONEY_Baidu)) {
                        DcLogUtil.d("Baidu uploadPurchaseEvent_1");
                        // Mode 1 also clears the flag, so a later switch to mode 2 finds it
                        // already at 0.
                        SharePreferencesHelper.getInstance().setCommonPreferences(x.app(), 0, "PrileLorData", "PrileLorQuickHandUp", "0");
                        EventController.sendEvent("third_statistics_pay_event", "event", "", "");
                        JSONObject params = new JSONObject();
                        params.put("purchase_money", currency_amount);
                        BaiduAction.logAction("PURCHASE",params);
                    }
                } else if ((isOpenBaidu()) && (PrileLorConfig.JYSL_UP_Baidu.equals("2"))) {
                    if (canUP.equals("1")) {
                        DcLogUtil.d("Baidu uploadPurchaseEvent_2");
                        // Clearing the flag here is what stops later purchases from uploading in
                        // mode 2.
                        SharePreferencesHelper.getInstance().setCommonPreferences(x.app(), 0, "PrileLorData", "PrileLorQuickHandUp", "0");
                        EventController.sendEvent("third_statistics_pay_event", "event", "", "");
                        JSONObject params = new JSONObject();
                        params.put("purchase_money", currency_amount);
                        BaiduAction.logAction("PURCHASE",params);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * null counts as empty under TextUtils.isEmpty. Each passing check writes a log line, so every
     * event call that gets through logs at least once.
     */
    private static boolean isOpenBaidu() {
        boolean is_open = true;
        if ((TextUtils.isEmpty(PrileLorConfig.JYSL_PLUG_APPEKY_Baidu)) || (TextUtils.isEmpty(PrileLorConfig.JYSL_PLUG_APPID_Baidu))) {
            is_open = false;
        }
        if (is_open) {
            DcLogUtil.d("Baidu is open");
        }
        return is_open;
    }
}
