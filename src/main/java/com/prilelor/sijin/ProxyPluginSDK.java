/*
 * Bridges the game framework (JyslSDK, PrileLorConfig) to the ZKChannelInterface channel SDK
 * through one lazily created singleton. InitSDK initializes the channel, and on success it starts
 * the framework's own init. login obtains a channel session, verifies it with the server in
 * loginVerifyToken, and stores the user in static PrileLorConfig fields. Payment gets a server
 * order in localpay and hands it to the channel in SdkPay. Results reach the game as integer codes
 * on JyslSDK's result callback: 1 and 2 for init, 7 for logout, 9 and 11 for payment.
 */
package com.prilelor.sijin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.obnetia.framework.DcInit;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.funHttp.httputil.BaseJsonResponse;
import com.obnetia.framework.funHttp.httputil.DcHttp;
import com.obnetia.framework.funHttp.httputil.HttpContract;
import com.obnetia.framework.httpcontroller.EventController;
import com.obnetia.framework.httpcontroller.PartnerController;
import com.obnetia.framework.plugin.DcPublicPlugin;
import com.obnetia.framework.util.DcDeviceUtil;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.MessageService;
import com.obnetia.framework.util.PlatformConfig;
import com.obnetia.framework.util.StringUtil;
import com.obnetia.framework.util.ToastUtil;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.sijin.plugin.ProxyPayPlugin;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.utils.LogUtil;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK
{
    /**
     * Created on the first getInstance call and kept in this static field afterwards.
     */
    private static ProxyPluginSDK instance = null;
    /**
     * Set by InitSDK and onCreate from JyslSDK. Every ZKChannelInterface call passes it, so those
     * calls receive null if neither method has run first.
     */
    private Activity mActivity;
    private String TAG = "sijin-9130";
    private String Da_appId = "";
    private String Da_appKey = "";
    /**
     * Copied from PrileLorConfig after server verification. localpay passes mUid through
     * String.valueOf, so before login the order request carries the text "null".
     */
    private String mUid, mAccount;

    private ProxyPluginSDK()
    {

    }

    public static ProxyPluginSDK getInstance()
    {
        if (instance == null) {
            instance = new ProxyPluginSDK();
        }
        return instance;
    }

    /**
     * Marks the framework initialized, then delivers result code 1 carrying the game, partner and
     * channel IDs plus the package name.
     */
    public void initChannelSDK() {
        DcLogUtil.d(TAG, "init success");
        EventController.sendEvent("channelSDK_init_reslut","event", DcDeviceUtil.getGUIDDeviceId(),"success");

        // The init flag is set before the payload is built, so a JSONException below leaves isInit
        // true while the game never receives code 1.
        PrileLorConfig.getInstance().setIsInit(true);
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("game_id", PrileLorConfig.JYSL_GAMEID);
            jObject.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
            jObject.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
            jObject.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
            JyslSDK.getInstance().getResultCallback().onResult(1, jObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean sdkIsInitialized = false;
    public void InitSDK()
    {
        // Captured before init because the channel callbacks, login, payment and lifecycle
        // forwarding all reuse this activity.
        mActivity = JyslSDK.getInstance().getActivity();
        ZKChannelInterface.init(mActivity, new ZKChannelUnionCallBack<Integer>() {
            @Override
            public void onSuccess(Integer code) {
                // Only code 0 counts as success and starts DcInit.beginInit. Any other code is
                // ignored and nothing is reported to the game.
                if(code == 0)
                {
                    DcLogUtil.d("channel init suucess");
                    DcInit.getInstance().beginInit();
                }
            }
            @Override
            public void onFailure(int error, String message) {
                // Only error 1008 is reported, as code 2 with the same payload shape as the
                // success path. Other errors leave the game with no callback.
                if(error == 1008) {
                    DcLogUtil.d("channel init fail " + message);
                    PrileLorConfig.getInstance().setIsInit(false);

                    JSONObject jObject = new JSONObject();
                    try {
                        jObject.put("game_id", PrileLorConfig.JYSL_GAMEID);
                        jObject.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
                        jObject.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
                        jObject.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
                        JyslSDK.getInstance().getResultCallback().onResult(2, jObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void login()

    {
        DcLogUtil.e(TAG, "login start");
        // A channel login failure is ignored, so the game hears nothing until login is called
        // again.
        ZKChannelInterface.login(
                mActivity,
                //登录成功回调
                new ZKChannelUnionCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // TreeMap keeps the parameters sorted by key. optString gives an empty
                        // string for any field the channel omits, and that empty string is sent as
                        // is.
                        SortedMap<String, String> param = new TreeMap<>();
                        param.put("partner_session_id", jsonObject.optString("session_id"));
                        param.put("partner_user_id", jsonObject.optString("user_id"));
                        loginVerifyToken(param);
                    }
                    //登录失败回调
                    @Override
                    public void onFailure(int error, String message) {}
                },
                //账号切换回调
                new ZKChannelAccountActionListener() {
                    //账号登出回调
                    @Override
                    public void onAccountLogout() {
                        // A logout started by the channel clears the login state and sends code 7
                        // after two seconds. For h5 games, which is the default when Game_Type is
                        // unset, the login screen then reopens. new Handler() needs a looper on
                        // the thread that delivers this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PrileLorConfig.getInstance().setIsLogin(false);
                                JyslSDK.getInstance().getResultCallback().onResult(7, null);

                                if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")) {
                                    login();
                                }
                            }
                        },2000);


                    }
                });
    }

    private void loginVerifyToken(SortedMap<String, String> param) {
        // Posts the channel credentials to SDK_AUTHLOGIN. A successful reply is applied on the UI
        // thread. A failed reply restarts login for h5 games. onMessage shows the server's text as
        // a toast.
        DcHttp.url(HttpContract.SDK_AUTHLOGIN)
                .param(param)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        DcLogUtil.d("loginVerifyToken", "onSuccess");

                        JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // loginSuccessData receives the raw reply before the fields
                                    // below are read. If user_id or token is missing, getString
                                    // throws; the catch then leaves isLogin false and skips
                                    // MessageService, although loginSuccessData has already run.
                                    DcPublicPlugin.getInstance().loginSuccessData(jsonObject);

                                    // A single user_id fills the uid, account and new uid fields.
                                    // username is optional and becomes empty when absent.
                                    PrileLorConfig.sUid = jsonObject.getString("user_id");
                                    PrileLorConfig.sAccount =  jsonObject.getString("user_id");
                                    PrileLorConfig.sNewUid =  jsonObject.getString("user_id");
                                    PrileLorConfig.sToken =  jsonObject.getString("token");
                                    PrileLorConfig.sUserName = jsonObject.optString("username");

                                    mUid = PrileLorConfig.sUid;
                                    mAccount = PrileLorConfig.sAccount;

                                    // Login is marked complete only after all required fields have
                                    // been stored.
                                    PrileLorConfig.getInstance().setIsLogin(true);
                                    MessageService.getConnet(JyslSDK.getInstance().getActivity());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }

                    @Override
                    public void onSuccess(JSONArray jsonArray) {

                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        // Logs the server's msg field, or an empty string when either the reply or
                        // the field is missing.
                        DcLogUtil.e("loginVerifyToken", "onFaile msg: " + (jsonObject != null ? (jsonObject.has("msg") ? jsonObject.optString("msg") : ""):""));

                        // For h5 games, each failed verification opens the channel login again.
                        if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5"))
                        {
                            login();
                        }

                    }

                    @Override
                    public void onMessage(String str) {
                        ToastUtil.showToast(JyslSDK.getInstance().getActivity(), str);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Local state is cleared before the channel logout, and code 7 is sent at once, unlike the
     * channel-driven logout, which waits two seconds. h5 games re-enter login immediately.
     */
    public void logout()
    {
        DcLogUtil.e(TAG, "logout start");
        PrileLorConfig.getInstance().setIsLogin(false);
        ZKChannelInterface.logout(mActivity);
        JyslSDK.getInstance().getResultCallback().onResult(7, null);

        if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5"))
        {
            login();
        }
    }

    public void localpay(DcPayParam param){
        // Requests a server order for the stored uid, and a failure returns code 11. On success,
        // only a payType other than 2 or 3 continues to SdkPay; the value defaults to 1 when
        // absent. Types 2 and 3 stop here with no callback.
        ProxyPayPlugin.payOrderId(JyslSDK.getInstance().getActivity(), String.valueOf(mUid), param,
                new PartnerController.SuccessCallback() {
                    @Override
                    public void onFaile(String tip) {
                        JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // SdkPay reads this order id, so it must be written into param before that
                        // call.
                        param.setOrderID(jsonObject.optString("orderId"));
                        int payType = jsonObject.optInt("payType",1);
                        DcLogUtil.d(TAG, "payType = " + payType);
                        switch (payType) {
                            case 2:
                                break;
                            case 3:
                                break;
                            default:
                                SdkPay(param);
                        }
                    }
                });
    }

    public void SdkPay(DcPayParam param)
            {
                // The price is multiplied by 100 and rounded; for example, 6.48 becomes 648. Role,
                // server and product details come from param, and the channel result maps to code
                // 9 on success and code 11 on failure.
                ZKChannelInterface.buy(mActivity, param.getOrderID(), Math.round(param.getPrice() * 100), param.getProductId(),
                        param.getProductName(), 1, param.getProductDesc(), param.getRoleId(),  param.getRoleName(),
                        param.getRoleLevel() + "", 0, "", "", param.getServerId(),
                        param.getServerName(), "", new ZKChannelUnionCallBack<Integer>() {
                            @Override
                            public void onSuccess(Integer integer) {
                                LogUtil.i("buy onSuccess" + integer);
                                JyslSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));
                            }
                            @Override
                            public void onFailure(int errCode, String msg) {
                                LogUtil.e("buy" + errCode + " " + msg);
                                JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                            }
        });
    }
    public void onCreate(Bundle save) {
        // Refreshes mActivity so that lifecycle forwarding works even if InitSDK has not run yet.
        mActivity = JyslSDK.getInstance().getActivity();
        ZKChannelInterface.onCreate(mActivity, save);
    };

    public void openIdCheck(){
    };
    /**
     * Builds one role payload per type: 1 for create, 2 for level-up, 3 for entering a server. Any
     * other type sends nothing. Create uses the keys vip, balance and union, while the other two
     * types use vip_lv, gold, guild_name and repo_time. Level-up sends vip_lv empty, where
     * entering a server sends "0". The broad catch also absorbs the NullPointerException raised
     * when the matching PrileLorConfig role info is null.
     */
    private void submitUserInfo(DcRoleParam roleInfo,int loginType)
    {
        try {
            JSONObject data = new JSONObject();
            //主动调用角色升级接口
            if (loginType == 2)
            {

                data.put("server_id", roleInfo.getServerId());
                data.put("role_level", roleInfo.getRoleLevel());
                data.put("role_name", roleInfo.getRoleName());
                data.put("role_id", roleInfo.getRoleId());
                data.put("server_name", roleInfo.getServerName());
                data.put("create_time", roleInfo.getRoleCreateTime());
                data.put("vip_lv", "");
                data.put("gold", "");
                data.put("guild_name", "");
                data.put("repo_time", roleInfo.getRoleLevelTime());
                ZKChannelInterface.uploadInformation(mActivity,InfomationType.ROLE_LEVEL_UP,data);

            }//主动调用角色登录接口
            else if (loginType == 3)
            {
                data.put("server_id", roleInfo.getServerId());
                data.put("role_level", roleInfo.getRoleLevel());
                data.put("role_name", roleInfo.getRoleName());
                data.put("role_id", roleInfo.getRoleId());
                data.put("server_name", roleInfo.getServerName());
                data.put("create_time", roleInfo.getRoleCreateTime());
                data.put("vip_lv", "0");
                data.put("gold", "");
                data.put("guild_name", "");
                data.put("repo_time", roleInfo.getRoleLevelTime());
                ZKChannelInterface.uploadInformation(mActivity,InfomationType.ENTER_GAME_SERVER,data);
            }//主动调用角色创建接口
            else if (loginType == 1)
            {
                data.put("server_id", roleInfo.getServerId());
                data.put("role_level", roleInfo.getRoleLevel());
                data.put("role_name", roleInfo.getRoleName());
                data.put("role_id", roleInfo.getRoleId());
                data.put("server_name", roleInfo.getServerName());
                data.put("create_time", roleInfo.getRoleCreateTime());
                data.put("vip", 0);
                data.put("balance", "0");
                data.put("union", "");
                ZKChannelInterface.uploadInformation(mActivity,InfomationType.ROLE_CREATE,data);
            }
        }catch (Exception e1){
            e1.printStackTrace();
        }
    };
    public void applicationOnCreate(Context paramContext) {

    }
    /**
     * Each lifecycle method forwards mActivity rather than a caller-supplied activity.
     */
    public void onResume() {
        ZKChannelInterface.onResume(mActivity);
    };
    public void onPause() {
        ZKChannelInterface.onPause(mActivity);
    };
    public void onDestroy() {
        ZKChannelInterface.onDestroy(mActivity);
    };
    public void onStart() {
        ZKChannelInterface.onStart(mActivity);
    };
    public void onNewIntent(Intent paramIntent) {
        ZKChannelInterface.onNewIntent(mActivity,paramIntent);
    };
    public void onStop() {
        ZKChannelInterface.onStop(mActivity);
    };
    public void onRestart() {
        ZKChannelInterface.onRestart(mActivity);
    };
    public void enterGame(){
        // Each public role method pairs one PrileLorConfig role snapshot with its type code for
        // submitUserInfo.
        submitUserInfo(PrileLorConfig.onEnterRoleInfo,3);
    }
    public void createRole() {
        submitUserInfo(PrileLorConfig.onCreateRoleInfo,1);
    }
    public void roleUpLevel() {
        submitUserInfo(PrileLorConfig.onLevelUpRoleInfo,2);
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZKChannelInterface.onActivityResult(mActivity,requestCode,resultCode,data);
    };
    public void onConfigurationChanged(Configuration newConfig) {   }
    public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt) {
        DcLogUtil.d(TAG, "onRequestPermissionsResult");
        ZKChannelInterface.onRequestPermissionsResult(mActivity, paramInt,paramArrayOfString,paramArrayOfInt);
    };
    /**
     * Always returns true, so the back press counts as handled while the channel decides. On
     * success, the activity finishes and the process ends. Error -1 shows the confirmation dialog
     * below, and any other error does nothing.
     */
    public boolean onBackPressed() {
        /*
         * sdk退出方法调用
         * 调用SDK的退出方法
         */
        ZKChannelInterface.exit(mActivity, new ZKChannelUnionCallBack() {
            /*
             * 退出回调
             * onSuccess 方法为直接退出
             * onFailure 根据code值判断错误或退出结果
             *  -1 游戏自行实现退出弹窗
             */
            @Override
            public void onSuccess(Object o) {
                mActivity.finish();
                // killProcess followed by System.exit ends the process right after finish, without
                // waiting for the activity's remaining teardown.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            @Override
            public void onFailure(int error, String message) {
                if (error == -1) {
                    /*
                     * 游戏自行实现退出弹窗
                     * */
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("提示");
                    builder.setMessage("您确定退出游戏吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();

                            mActivity.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        };
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        };
                    });
                    // Cannot be cancelled, so the user must press a button. Cancel only dismisses
                    // the dialog, and the game keeps running.
                    builder.setCancelable(false);
                    AlertDialog dialog=builder.create();
                    dialog.show();
                }
            }
        });
        return true;
    }
}
