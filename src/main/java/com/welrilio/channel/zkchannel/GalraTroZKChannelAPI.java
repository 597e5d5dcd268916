/*
 * Adapts the host's ChannelAPI calls to the UnionSDK singleton: init, login, logout, payment,
 * exit, role reporting and activity lifecycle events are forwarded, and each SDK callback is
 * turned into an integer code passed to IDispatcherCb.onFinished, with 0 for success. The fields
 * carry state between calls. init stores the activity that onLoginRsp later uses, onLoginRsp
 * stores the access token that buy copies into each order, and logout stores the callback that the
 * logout listener registered in init answers. So init must run before onLoginRsp, and onLoginRsp
 * before buy, or those fields are still null.
 */
package com.welrilio.channel.zkchannel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.RoleInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.interfaces.ExitCallBack;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.server.pay.PayManager;
import com.zk.chameleon.channel.ChannelAPI;
import com.zk.chameleon.channel.IAccountActionListener;
import com.zk.chameleon.channel.IDispatcherCb;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.JsonMaker;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.chameleon.channel.utils.LogUtil;

import org.json.JSONObject;

public class GalraTroZKChannelAPI extends ChannelAPI
{

    /**
     * Set by login, replacing any earlier listener, and notified only by the success branch of the
     * logout listener registered in init.
     */
    protected IAccountActionListener accountActionListener;
    private Activity activity;
    /**
     * Null until onLoginRsp runs; buy copies whatever value is held at that moment.
     */
    private String accessToken;
    /**
     * Each logout call overwrites this, so the logout listener answers only the most recent
     * caller; while it is null the listener reports to no one.
     */
    private IDispatcherCb logoutCb;

    @Override
    public void init(Activity activity, final IDispatcherCb iDispatcherCb)
    {
        LogUtil.d("UnionRebuild init");
        // Registered once per init. Because the listener reads the fields when it fires, it sees
        // the callbacks stored by later login and logout calls.
        UnionSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
            @Override
            public void onFailure(String s) {
                LogUtil.d("UnionRebuild setLogoutCallBack onSuccess");
                if (logoutCb != null){
                    // A failed logout is reported as code 23.
                    logoutCb.onFinished(23, null);
                }
            }

            @Override
            public void onSuccess(Object o) {
                LogUtil.d("UnionRebuild setLogoutCallBack onSuccess");
                if (accountActionListener != null) {
                    LogUtil.d("UnionRebuild accountActionListener");
                    // The account listener is told before the logout callback receives 0.
                    accountActionListener.onAccountLogout();
                }
                if (logoutCb != null) {
                    logoutCb.onFinished(0, null);
                }
            }
        });
        UnionSDK.getInstance().init(activity, new UnionCallBack() {
            @Override
            public void onFailure(String s) {
                LogUtil.d("UnionRebuild init onFailure : " + s);
                // Init failure becomes code 8 and success becomes 0.
                iDispatcherCb.onFinished(8, null);
            }

            @Override
            public void onSuccess(Object o) {
                LogUtil.d("UnionRebuild init onSuccess");
                iDispatcherCb.onFinished(0, null);
            }
        });
        // Kept for onLoginRsp, which receives no Activity of its own.
        this.activity = activity;
    }

    @Override
    public void logout(Activity activity, IDispatcherCb iDispatcherCb)
    {
        LogUtil.d("UnionRebuild logout");
        // Must be stored before UnionSDK.logout is called, because the listener registered in init
        // reads this field to report the result.
        logoutCb = iDispatcherCb;
        UnionSDK.getInstance().logout(activity);
    }

    @Override
    public void login(final Activity activity,final IDispatcherCb iDispatcherCb,final IAccountActionListener iAccountActionListener)
    {
        LogUtil.d("UnionRebuild  login");
        this.accountActionListener = iAccountActionListener;
        UnionSDK.getInstance().login(activity, new UnionCallBack<LoginResponse>() {
            @Override
            public void onFailure(String s) {
                LogUtil.d("UnionRebuild login onFailure : " + s);
                // Closing the login screen with back reopens it
                if (s.equals("onBackPressed")){
                    // The retry reuses the same arguments, so iDispatcherCb finishes only on a
                    // success or on a failure other than back.
                    login(activity, iDispatcherCb, iAccountActionListener);
                }
                else {
                    // Every other login failure becomes code 4.
                    iDispatcherCb.onFinished(4, null);
                }
            }

            @Override
            public void onSuccess(LoginResponse loginResponse) {
                LogUtil.i("UnionRebuild login success");
                String authorizeCode = loginResponse.getAuthorizeCode();
                LogUtil.i("UnionRebuild authorize_code: " + authorizeCode);
                // The success payload is built by JsonMaker from the authorize code and the union
                // account.
                iDispatcherCb.onFinished(0,
                        JsonMaker.makeLoginResponse(authorizeCode, loginResponse.getUnionUserAccount()));
            }
        });
    }



    @Override
    public boolean onLoginRsp(ZKChannelUserInfo zkUserInfo)
    {
        LogUtil.d("UnionRebuild loginRsp >>>>>>" + zkUserInfo.getAccesstoken());
        // Stored so that later buy calls can put the token into PayInfo.
        accessToken = zkUserInfo.getAccesstoken();
        UnionUserInfo unionUserInfo = new UnionUserInfo();
        unionUserInfo.setAccess_token(accessToken);
        unionUserInfo.setUnion_user_id(zkUserInfo.getUserId());
        // Uses the activity saved by init; the user id and token come from the host's login
        // result.
        UnionSDK.getInstance().onLoginRsp(activity, unionUserInfo);
        PayManager.getInstance().uploadPay(activity);
        // Always returns false, after the session has been handed to UnionSDK and PayManager.
        return false;
    }

    @Override
    public void buy(Activity activity, String order_id, int total_charge, String callback_url, String product_id, String product_name, int product_amount, String product_desc, String role_id, String role_name, String server_name, String server_id, String extend, IDispatcherCb iDispatcherCb)
    {
        // This shorter overload only defers to the superclass and does not reach UnionSDK.pay;
        // only the longer overload below builds a PayInfo.
        super.buy(activity, order_id, total_charge, callback_url, product_id, product_name, product_amount, product_desc, role_id, role_name, server_name, server_id, extend, iDispatcherCb);
    }

    /**
     *
     * @param order_id 订单号
     *
     * @param total_currency 总金额
     *
     * @param callback_url 异步回调地址
     *
     * @param product_id 商品Id，游戏提供的商品id
     *
     * @param product_name 商品 名称
     *
     * @param product_amount 商品数量
     *
     * @param product_desc 商品描述
     *
     * @param role_id 角色id
     *
     * @param role_name 角色名称
     *
     * @param role_level 角色等级
     *
     * @param balance 角色余额
     *
     * @param vip_level vip等级
     *
     * @param union_name 帮会名称
     *
     * @param server_name 区服名称
     *
     * @param server_id 区服
     *
     * @param extend 游戏扩展字段
     *
     * @param iDispatcherCb 支付回调接口
     */
    @Override
    public void buy(Activity activity, String order_id, int total_currency, String callback_url, String product_id, String product_name, int product_amount, String product_desc, String role_id, String role_name, String role_level, int balance, String vip_level, String union_name, String server_name, String server_id, String extend, final IDispatcherCb iDispatcherCb)
    {
        // Of the role arguments only role_id, role_name and server_id go into PayInfo; role_level,
        // balance, vip_level, union_name and server_name are accepted but not set.
        LogUtil.d("UnionRebuild buy");
        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no(order_id);
        payInfo.setTotal_charge(total_currency);
        payInfo.setAccess_token(accessToken);
        payInfo.setAsync_callback_url(callback_url);
        payInfo.setProduct_id(product_id);
        payInfo.setProduct_name(product_name);
        payInfo.setProduct_amount(product_amount);
        payInfo.setProduct_desc(product_desc);
        // Integer arithmetic, for example 60 * 100 / 600 = 10. A total_currency of 0 throws
        // ArithmeticException before pay is called, and the intermediate product overflows int if
        // product_amount exceeds about 21 million.
        payInfo.setRate(product_amount * 100 / total_currency);
        payInfo.setRole_id(role_id);
        payInfo.setRole_name(role_name);
        payInfo.setServer_id(server_id);
        payInfo.setExtend(extend);
        // The currency is fixed, whatever the caller passes.
        payInfo.setCurrency_code("CNY");

        UnionSDK.getInstance().pay(activity, payInfo, new UnionCallBack<Void>() {
            @Override
            public void onFailure(String s) {
                LogUtil.d("UnionRebuild buy onFailure : " + s);
                // A payment failure becomes code 11 and a success becomes 0.
                iDispatcherCb.onFinished(11, null);
            }

            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.d("UnionRebuild buy onSuccess");
                iDispatcherCb.onFinished(0, null);
            }
        });
    }

    @Override
    public void exit(Activity activity, final IDispatcherCb iDispatcherCb)
    {
        LogUtil.d("UnionRebuild exit");
        // Choosing to keep playing reports 1, and exiting reports 0.
        UnionSDK.getInstance().exit(activity, new ExitCallBack() {
            @Override
            public void onContinueGame() {
                iDispatcherCb.onFinished(1, null);
            }

            @Override
            public void onExitGame() {
                iDispatcherCb.onFinished(0, null);
            }
        });
    }


    @Override
    public void onCreate(Activity activity, Bundle saveInstanceState)
    {
        // This and the lifecycle methods below pass the event straight to UnionSDK.
        UnionSDK.getInstance().onCreate(activity, saveInstanceState);
    }

    @Override
    public void onPause(Activity activity)
    {
        LogUtil.d("UnionRebuild onPause");
        UnionSDK.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity)
    {
        LogUtil.d("UnionRebuild onResume");
        UnionSDK.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity)
    {
        LogUtil.d("UnionRebuild onStop");
        UnionSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity)
    {
        UnionSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity)
    {
        UnionSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onStart(Activity activity)
    {
        LogUtil.d("UnionRebuild onStart");
        UnionSDK.getInstance().onStart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        LogUtil.d("UnionRebuild onActivityResult");
        // The Activity argument is dropped; UnionSDK receives only the codes and the data.
        UnionSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Left empty, as are onConfigurationChanged, onBackPressed and onSaveInstanceState, so these
     * events never reach UnionSDK.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
    {
        UnionSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public boolean logReport(Activity activity, InfomationType type, JSONObject roleInfo)
    {

        // optString returns "" for a missing key, so a missing or empty value becomes "0" for
        // fields parsed as numbers later and "unknow" for names.
        String role_id = roleInfo.optString("role_id").equals("") ? "0" : roleInfo.optString("role_id");
        String role_name = roleInfo.optString("role_name").equals("") ? "unknow" : roleInfo.optString("role_name");
        String role_level = roleInfo.optString("role_level").equals("") ? "0" : roleInfo.optString("role_level");
        String server_id = roleInfo.optString("server_id").equals("") ? "0" : roleInfo.optString("server_id");
        String server_name = roleInfo.optString("server_name").equals("") ? "unknow" : roleInfo.optString("server_name");
        String vip_level = roleInfo.optString("vip").equals("") ? "0" : roleInfo.optString("vip");
        String union_name = roleInfo.optString("union").equals("") ? "unknow" : roleInfo.optString("union");
        // The balance stays a string and is passed to setGameCoin unparsed.
        String realmoney = roleInfo.optString("balance").equals("") ? "0" : roleInfo.optString("balance");
        long create_time = roleInfo.optLong("create_time", 0);
        long repo_time = roleInfo.optLong("repo_time", 0);

        // gameID 取自 meta-data 中的 ogame_id
        String str_gameID = SdkInfo.getMetaData(activity, "ogame_id");
        // If the ogame_id meta-data value is not a decimal integer, this throws and nothing is
        // reported.
        int iGameId = Integer.parseInt(str_gameID);

        RoleInfo roleinfo = new RoleInfo();
        roleinfo.setRole_id_s(role_id);                                 //角色id
        roleinfo.setRoleName(role_name);                                //角色昵称
        // The "0" default keeps an empty level parseable, but a non-numeric level still throws
        // NumberFormatException, as does a non-numeric server_id on the next line.
        roleinfo.setRoleLevel(Integer.parseInt(role_level));            //角色等级
        roleinfo.setServerID(Long.parseLong(server_id));               //服务器Id
        roleinfo.setServerName(server_name);                            //服务器名称
        roleinfo.setVipLevel(vip_level);                       //VIP等级
        roleinfo.setGroupName(union_name);                             //公会名称
        roleinfo.setGameCoin(realmoney);                                 // 余额
        roleinfo.setRole_cts(create_time);                              //创建角色时间

        // Entering the login server and entering the game server both report type 0, and a
        // level-up reports type 1. Any other InfomationType reports nothing, and the method
        // returns false in every case.
        switch(type)
        {
            case ENTER_LOGIN_SERVER:
                roleinfo.setType(0);
                UnionSDK.getInstance().onLogReport(activity, roleinfo, iGameId);
                break;
            case ENTER_GAME_SERVER:
                roleinfo.setType(0);
                UnionSDK.getInstance().onLogReport(activity, roleinfo, iGameId);
                break;
            case ROLE_LEVEL_UP:
                roleinfo.setType(1);
                UnionSDK.getInstance().onLogReport(activity, roleinfo, iGameId);
                break;
        }
        return false;
    }
}
