/*
 * Adapts the Chameleon channel interface onto the UnionSDK singleton: each game-facing call is
 * forwarded to UnionSDK, and the outcome is turned into an integer code plus optional JSON on the
 * caller's IDispatcherCb. Three fields carry state between calls. init stores the activity and
 * registers a logout hook, login stores the account listener that hook notifies, and onLoginRsp
 * stores the access token that buy puts in the payment request. The expected order is init, then
 * login, then onLoginRsp, before any buy. Lifecycle methods either pass the Activity event to
 * UnionSDK or do nothing.
 */
package com.zk.chameleon.channel.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.interfaces.ExitCallBack;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.login.LoginResponse;
import com.zk.chameleon.channel.ChannelAPI;
import com.zk.chameleon.channel.IAccountActionListener;
import com.zk.chameleon.channel.IDispatcherCb;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.JsonMaker;
import com.zk.chameleon.channel.ZKChannelUserInfo;

import org.json.JSONObject;

/**
 * 该类实现了 Chameleon 项目要求的渠道 SDK 主体接口。
 */
public class GalraTroOPChannelAPI extends ChannelAPI {
    /**
     * 用于设置帐号切换或退出回调，当渠道 SDK 帐号切换或需要重启游戏时，必须把相应
     * 的事件改造为定义在此接口的回调函数，这样就能保证游戏能够在正确的时机处理帐号切换或退出.
     */
    private IAccountActionListener accountActionListener;
    /**
     * Set only by init and read by onLoginRsp, so onLoginRsp needs init to have run first.
     */
    private Activity activity;
    /**
     * Null until onLoginRsp stores the token from the game's login result; buy copies whatever is
     * here into the payment request, so a purchase before onLoginRsp sends a null token.
     */
    private String accessToken;
    /**
     * 用于初始化游戏对应的渠道 SDK 模块，所有关于渠道 SDK 的前期配置工作都在此完成.
     * @param activity
     * @param callback
     * @see IDispatcherCb
     */
    @Override
    public void init(final Activity activity, final IDispatcherCb callback) {
        // The listener field is only filled by login, so until login has run the null check makes
        // a logout event from UnionSDK do nothing; the failure branch is ignored.
        UnionSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                if(accountActionListener != null){
                    accountActionListener.onAccountLogout();
                }
            }
            @Override
            public void onFailure(String s) {
            }
        });
        // Init outcome maps to 0 on success and 1008 on failure, both with no payload; the failure
        // message from UnionSDK is discarded.
        UnionSDK.getInstance().init(activity, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                callback.onFinished(0, null);
            }

            @Override
            public void onFailure(String s) {
                callback.onFinished(1008, null);
            }
        });
        // Assigned after UnionSDK.init is started; onLoginRsp later hands this activity to
        // UnionSDK.
        this.activity = activity;
    }

    /**
     * 用于执行渠道 SDK 的相关登出机制.
     * @param activity
     * @param callback
     * @see IDispatcherCb
     */
    @Override
    public void logout(Activity activity, IDispatcherCb callback) {
        // The callback argument is not invoked here; the logout result surfaces through the hook
        // registered in init, which calls onAccountLogout on the listener saved by login.
        UnionSDK.getInstance().logout(activity);
    }

    /**
     * 当帐号登录需要调启渠道 SDK 的 UI 时，或登录时游戏需要渠道 SDK 提供一些参数或
     * 启动相应的流程时，请实现该接口.
     * @param activity
     * @param callback
     * @param listener
     * @see IDispatcherCb
     * @see IAccountActionListener
     */
    @Override
    public void login(Activity activity, final IDispatcherCb callback, IAccountActionListener listener) {
        // Saved before the login call so the logout hook from init can reach it; each later login
        // replaces the previous listener.
        accountActionListener = listener;
        UnionSDK.getInstance().login(activity, new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                // Only the authorize code is forwarded, wrapped as JSON by JsonMaker, with code 0;
                // a login failure yields code 4 and no payload.
                String authorize_code = loginResponse.getAuthorizeCode();
                callback.onFinished(0, JsonMaker.makeLoginResponse(authorize_code));
            }
            @Override
            public void onFailure(String s) {
                callback.onFinished(4, null);
        }
    });
    }

    /**
     * 当需要启动渠道 SDK 的支付界面时，请实现该接口，且不要忽略计费回调的处理.
     * @param activity
     * @param cpOrder
     * @param price
     * @param callbackUrl
     * @param channelProductID
     * @param channelProductName
     * @param channelPrice
     * @param productDesc
     * @param channelRoleID
     * @param channelRoleName
     * @param channelServerName
     * @param channelServerID
     * @param channelOrder
     * @param callback
     * @see IDispatcherCb
     */
    @Override
    public void buy(Activity activity,
                    String cpOrder,
                    int price,
                    String callbackUrl,
                    String channelProductID,
                    String channelProductName,
                    int channelPrice,
                    String productDesc,
                    String channelRoleID,
                    String channelRoleName,
                    String channelServerName,
                    String channelServerID,
                    String channelOrder,
                    final IDispatcherCb callback) {
        // Maps the game's order onto a PayInfo: cpOrder becomes the trade number, price the total
        // charge, channelPrice the product amount and channelOrder the extend field.
        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no(cpOrder);
        payInfo.setTotal_charge(price);
        payInfo.setAccess_token(accessToken);
        payInfo.setAsync_callback_url(callbackUrl);
        payInfo.setProduct_id(channelProductID);
        payInfo.setProduct_name(channelProductName);
        payInfo.setProduct_amount(channelPrice);
        payInfo.setProduct_desc(productDesc);
        // Integer ratio of channelPrice to price scaled by 100, truncated. For example,
        // channelPrice 600 with price 6 gives 10000, and channelPrice 10 with price 3 gives 333.
        // price must be non-zero or the division throws ArithmeticException.
        payInfo.setRate((channelPrice*100)/price);
        payInfo.setRole_id(channelRoleID);
        payInfo.setRole_name(channelRoleName);
        payInfo.setServer_id(channelServerID);
        payInfo.setExtend(channelOrder);
        // Currency and pay type are fixed for every order rather than taken from the arguments.
        payInfo.setCurrency_code("CNY");
        payInfo.setPay_type(91);
        // Payment success reports 0 and failure reports 11, both without payload; the failure text
        // is dropped.
        UnionSDK.getInstance().pay(activity, payInfo, new UnionCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                callback.onFinished(0, null);
            }

            @Override
            public void onFailure(String s) {
                callback.onFinished(11,null);
            }
        });
    }

    /**
     * Overload with extra role and guild details. It forwards to the shorter buy and drops
     * roleLevel, councilLevel, vipLevel and guildID. chargeFlag is passed in the channelOrder
     * position, so it ends up in the PayInfo extend field.
     */
    @Override
    public void buy(Activity activity,
                    String orderID,
                    int totalCharge,
                    String callbackUrl,
                    String productID,
                    String productName,
                    int productAmount,
                    String productDesc,
                    String roleID,
                    String roleName,
                    String roleLevel,
                    int councilLevel,
                    String vipLevel,
                    String guildID,
                    String serverName,
                    String serverID,
                    String chargeFlag,
                    IDispatcherCb callback){
        buy(activity, orderID, totalCharge, callbackUrl, productID, productName, productAmount, productDesc, roleID, roleName, serverName, serverID, chargeFlag, callback);
    }
    /**
     * 当退出游戏的时候需要调用渠道 SDK 来启动相应的用户体验时，请实现该接口，
     * 在此处理用户的退出流程和逻辑.
     * @param activity
     * @param callback
     * @see IDispatcherCb
     */
    @Override
    public void exit(Activity activity, final IDispatcherCb callback) {
        // Exit dialog outcome: choosing to keep playing reports 1 and confirming exit reports 0,
        // leaving the game to act on the code.
        UnionSDK.getInstance().exit(activity, new ExitCallBack() {
            @Override
            public void onContinueGame() {
                callback.onFinished(1,null);
            }

            @Override
            public void onExitGame() {
                callback.onFinished(0,null);
            }
        });
    }

    /**
     * Activity 生命周期更新回调，有需要的话请实现该接口.
     * @param activity
     * @param bundle
     */
    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        // Create, pause, resume, stop, destroy, restart and activity-result events are forwarded
        // to UnionSDK; the remaining lifecycle methods in this class have empty bodies.
        UnionSDK.getInstance().onCreate(activity, bundle);
    }

    /**
     * Activity 生命周期更新回调，有需要的话请实现该接口.
     * @param activity
     */
    @Override
    public void onStart(Activity activity) {

    }

    /**
     * Activity 生命周期更新回调，有需要的话请实现该接口.
     * @param activity
     */
    @Override
    public void onPause(Activity activity) {
        UnionSDK.getInstance().onPause(activity);
    }

    /**
     * Activity 生命周期更新回调，有需要的话请实现该接口.
     * @param activity
     */
    @Override
    public void onResume(Activity activity) {
        UnionSDK.getInstance().onResume(activity);
    }

    /**
     * Activity 生命周期更新回调，有需要的话请实现该接口.
     * @param activity
     */
    @Override
    public void onStop(Activity activity) {
        UnionSDK.getInstance().onStop(activity);
    }

    /**
     * Activity 生命周期更新回调，有需要的话请实现该接口.
     * @param activity
     */
    @Override
    public void onDestroy(Activity activity) {
        UnionSDK.getInstance().onDestroy(activity);
    }

    /**
     * Activity 生命周期更新回调，有需要的话请实现该接口.
     * @param activity
     */
    @Override
    public void onRestart(Activity activity) {
        UnionSDK.getInstance().onRestart(activity);
    }

    /**
     * Activity 生命周期更新回调，有需要的话请实现该接口.
     * @param activity
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Activity 生命周期更新回调，有需要的话请实现该接口.
     * @param activity
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Activity 生命周期更新回调，有需要的话请实现该接口.
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity argument is not passed on; UnionSDK receives only the request code, result
        // code and data.
        UnionSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Activity 生命周期更新回调，有需要的话请实现该接口.
     * @param activity
     * @param configuration
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    /**
     * Activity 生命周期更新回调，有需要的话请实现该接口.
     * @param activity
     * @param type
     * @param permission
     * @param grantResult
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int type, String[] permission, int[] grantResult) {

    }
    /**
     * Activity 生命周期更新回调，有需要的话请实现该接口.
     * @param activity
     */
    @Override
    public void onBackPressed(Activity activity) {

    }

    /**
     * 用户行为上报接口.
     * @param eventType
     * @param extraData
     */
    @Override
    public boolean logReport(Activity activity, InfomationType eventType, JSONObject extraData) {

        // Sends nothing to UnionSDK and returns false for every event type.
        return false;
    }

    /**
     * 当登录成功后，调用接口告知联运 SDK
     * @param userInfo
     * @return
     */
    @Override
    public boolean onLoginRsp(ZKChannelUserInfo userInfo) {
        // Stores the token so later buy calls include it. It then forwards the token, user id and
        // account to UnionSDK together with the activity saved by init.
        accessToken = userInfo.getAccesstoken();
        UnionUserInfo info = new UnionUserInfo();
        info.setAccess_token(accessToken);
        info.setUnion_user_id(userInfo.getUserId());
        info.setUnion_user_account(userInfo.getUserAccount());
        UnionSDK.getInstance().onLoginRsp(activity, info);
        // Returns false regardless of what UnionSDK does with the login info.
        return false;
    }

}
