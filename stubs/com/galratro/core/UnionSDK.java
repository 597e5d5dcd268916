/*
 * Stand-in for the union sign-in and billing SDK (com.galratro.core.UnionSDK). Plain: init succeeds; login asks the
 * union path of the stand-in server for a fresh authorize code and the account (the one last signed in on this device
 * until logout, else a new one); after onLoginRsp the user centre's float entry shows, and logout hides it and calls
 * the logout callback; pay
 * answers unpaid unless a test's own call to setPaid(true) made the player pay, and a paid order goes to OrderDao for
 * the next upload; onLogReport sends the role report to the union server; exit asks continue/exit in a dialog; the
 * rest do nothing.
 */
package com.galratro.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.RoleInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.db.OrderDao;
import com.galratro.core.interfaces.ExitCallBack;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.usercenter.widget.FloatViewManager;
import com.zk.chameleon.channel.utils.HttpUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UnionSDK {

    private static final UnionSDK sInstance = new UnionSDK();
    private static volatile boolean paid;

    private UnionCallBack logoutCallBack;
    private UnionUserInfo userInfo;
    private String account;

    public static UnionSDK getInstance() {
        return sInstance;
    }

    /** Test hook: whether the player pays the orders from now on (false, unpaid, unless a test sets it). */
    public static void setPaid(boolean paid) {
        UnionSDK.paid = paid;
    }

    public void setLogoutCallBack(UnionCallBack callBack) {
        logoutCallBack = callBack;
    }

    public void init(Activity activity, UnionCallBack callBack) {
        callBack.onSuccess(null);
    }

    public void login(Activity activity, final UnionCallBack<LoginResponse> callBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (account != null) {
            params.put("account", account);
        }
        post(activity, "login", params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                account = data.optString("account");
                callBack.onSuccess(new LoginResponse(data.optString("authorize_code"), data.optString("account")));
            }

            @Override
            public void onFailure(String message) {
                callBack.onFailure(message);
            }
        });
    }

    /** The session the channel confirmed after login; the user centre's float entry shows. */
    public void onLoginRsp(final Activity activity, UnionUserInfo info) {
        userInfo = info;
        activity.runOnUiThread(() -> FloatViewManager.show(activity));
    }

    public UnionUserInfo getUserInfo() {
        return userInfo;
    }

    public void logout(Context context) {
        userInfo = null;
        account = null;
        FloatViewManager.hide();
        if (logoutCallBack != null) {
            logoutCallBack.onSuccess(null);
        }
    }

    public void pay(final Activity activity, final PayInfo payInfo, final UnionCallBack<Void> callBack) {
        if (!paid) {
            callBack.onFailure("unpaid");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", payInfo.getAccess_token());
        params.put("out_trade_no", payInfo.getOut_trade_no());
        params.put("total_charge", payInfo.getTotal_charge());
        post(activity, "pay", params, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                payInfo.setOrder_no(data.optString("order_no"));
                OrderDao.getInstance(activity).add(payInfo);
                callBack.onSuccess(null);
            }

            @Override
            public void onFailure(String message) {
                callBack.onFailure(message);
            }
        });
    }

    public void onLogReport(Activity activity, RoleInfo roleInfo, int gameId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("game_id", gameId);
        params.put("type", roleInfo.getType());
        params.put("role_id", roleInfo.getRole_id_s());
        params.put("role_name", roleInfo.getRoleName());
        params.put("role_level", roleInfo.getRoleLevel());
        params.put("server_id", roleInfo.getServerID());
        post(activity, "role", params, null);
    }

    public void exit(Activity activity, final ExitCallBack callBack) {
        new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？").setCancelable(false)
                .setPositiveButton("退出游戏", (dialog, which) -> callBack.onExitGame())
                .setNegativeButton("继续游戏", (dialog, which) -> callBack.onContinueGame())
                .show();
    }

    /** POSTs to the union server off the UI thread; {"status":0,"data":{...}} answers onSuccess(data). */
    private void post(Context context, final String path, final Map<String, Object> params, final UnionCallBack<JSONObject> callBack) {
        final String url = SdkInfo.getMetaData(context, "UNION_SERVER_URL") + path;
        new Thread(() -> {
            JSONObject answer;
            try {
                answer = HttpUtil.post(url, params);
            } catch (Exception e) {
                answer = new JSONObject();
            }
            if (callBack == null) {
                return;
            }
            if (answer.optInt("status", -1) == 0) {
                callBack.onSuccess(answer.optJSONObject("data"));
            } else {
                callBack.onFailure(answer.optJSONObject("data") == null ? "network error" : answer.optJSONObject("data").optString("msg"));
            }
        }).start();
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
