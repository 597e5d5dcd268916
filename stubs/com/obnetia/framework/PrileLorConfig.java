/*
 * Stand-in for the host framework's configuration and state: settings read from the manifest's meta-data,
 * the logged-in user, the roles the game reported and the init/login flags.
 */
package com.obnetia.framework;

import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.util.PlatformConfig;

public class PrileLorConfig {

    public static String JYSL_GAMEID = "";
    public static String JYSL_PARTNERID = "";
    public static String JYSL_CHANNEL_ID = "";
    public static String Ad_Id = "";
    public static String JYSL_PLUG_APPID_Baidu = "";
    public static String JYSL_PLUG_APPEKY_Baidu = "";
    public static String JYSL_UP_Baidu = "";
    public static int JYSL_UP_MONEY_Baidu;

    public static String sUid, sAccount, sNewUid, sToken, sUserName;
    public static String sRoleLevel = "";
    public static DcRoleParam onEnterRoleInfo, onCreateRoleInfo, onLevelUpRoleInfo;

    private static final PrileLorConfig instance = new PrileLorConfig();
    private boolean isInit, isLogin;

    public static PrileLorConfig getInstance() {
        return instance;
    }

    public void readSettings() {
        PlatformConfig config = PlatformConfig.getInstance();
        JYSL_GAMEID = config.getData("JYSL_GAMEID", "");
        JYSL_PARTNERID = config.getData("JYSL_PARTNERID", "");
        JYSL_CHANNEL_ID = config.getData("JYSL_CHANNEL_ID", "");
        Ad_Id = config.getData("JYSL_AD_ID", "");
        JYSL_PLUG_APPID_Baidu = config.getData("JYSL_PLUG_APPID_Baidu", "");
        JYSL_PLUG_APPEKY_Baidu = config.getData("JYSL_PLUG_APPEKY_Baidu", "");
        JYSL_UP_Baidu = config.getData("JYSL_UP_Baidu", "");
        JYSL_UP_MONEY_Baidu = Integer.parseInt(config.getData("JYSL_UP_MONEY_Baidu", "0"));
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
