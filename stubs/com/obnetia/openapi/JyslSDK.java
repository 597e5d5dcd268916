/*
 * Stand-in for the host framework's game-facing entry (JyslSDK): the game hands it its activity and its
 * result callback with init(activity, callback); the plug-ins reach the game through
 * getResultCallback().onResult(code, data). The game's calls (onCreate, initSDK, login, logout, pay, the role
 * reports, lifecycle, back press) go to the channel plug-in ProxyPluginSDK, and to the statistics plug-ins, where
 * the framework would send them.
 */
package com.obnetia.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.plugin.DcStatistics;
import com.prilelor.sijin.ProxyPluginSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class JyslSDK {

    /** The game's result callback: 1/2 init, 4 login, 7 logout, 9/11 pay paid/failed. */
    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }

    private static final JyslSDK instance = new JyslSDK();
    private Activity mActivity;
    private ResultCallback mGameCallback;
    private DcPayParam mPayParam;

    private final ResultCallback mResultCallback = new ResultCallback() {
        @Override
        public void onResult(int code, JSONObject data) {
            if ((code == 9 || code == 11) && mPayParam != null) {
                DcStatistics.getInstance().pay(payData(mPayParam), code == 9);
            }
            if (mGameCallback != null) {
                mGameCallback.onResult(code, data);
            }
        }
    };

    public static JyslSDK getInstance() {
        return instance;
    }

    /** The game's start: reads the framework settings and starts the statistics plug-ins. */
    public void init(Activity activity, ResultCallback callback) {
        mActivity = activity;
        mGameCallback = callback;
        PrileLorConfig.getInstance().readSettings();
        DcStatistics.getInstance().init(activity);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ResultCallback getResultCallback() {
        return mResultCallback;
    }

    public void onCreate(Bundle savedInstanceState) { plugin().onCreate(savedInstanceState); }
    public void initSDK() { plugin().InitSDK(); }
    public void login() { plugin().login(); }
    public void logout() { plugin().logout(); }
    public void onStart() { plugin().onStart(); }
    public void onStop() { plugin().onStop(); }
    public void onRestart() { plugin().onRestart(); }
    public void onDestroy() { plugin().onDestroy(); }
    public void onNewIntent(Intent intent) { plugin().onNewIntent(intent); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { plugin().onActivityResult(requestCode, resultCode, data); }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { plugin().onRequestPermissionsResult(requestCode, permissions, grantResults); }
    public boolean onBackPressed() { return plugin().onBackPressed(); }

    private static ProxyPluginSDK plugin() {
        return ProxyPluginSDK.getInstance();
    }

    public void onResume() {
        plugin().onResume();
        DcStatistics.getInstance().onResume(mActivity);
    }

    public void onPause() {
        plugin().onPause();
        DcStatistics.getInstance().onPause(mActivity);
    }

    public void enterGame(DcRoleParam role) {
        PrileLorConfig.onEnterRoleInfo = role;
        PrileLorConfig.sRoleLevel = role.getRoleLevel();
        plugin().enterGame();
    }

    public void createRole(DcRoleParam role) {
        PrileLorConfig.onCreateRoleInfo = role;
        PrileLorConfig.sRoleLevel = role.getRoleLevel();
        plugin().createRole();
        DcStatistics.getInstance().createRole();
    }

    public void roleUpLevel(DcRoleParam role) {
        PrileLorConfig.onLevelUpRoleInfo = role;
        PrileLorConfig.sRoleLevel = role.getRoleLevel();
        plugin().roleUpLevel();
        DcStatistics.getInstance().roleUp();
    }

    /** Keeps the pay under way (its result, 9 or 11, goes to the statistics plug-ins) and starts it. */
    public void pay(DcPayParam param) {
        mPayParam = param;
        plugin().localpay(param);
    }

    private static JSONObject payData(DcPayParam param) {
        JSONObject data = new JSONObject();
        try {
            data.put("price", param.getPrice());
            data.put("productId", param.getProductId());
            data.put("productName", param.getProductName());
            data.put("productDesc", param.getProductDesc());
            data.put("payType", param.getPayType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
