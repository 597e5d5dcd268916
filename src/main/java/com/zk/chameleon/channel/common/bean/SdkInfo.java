/*
 * Reads the host app's manifest meta-data for the SDK's identifiers and keys through a lazily
 * created singleton, caching each value after its first successful read. getInstance creates the
 * instance, and init must then supply a Context. Every meta-data getter and getPackageName
 * dereference that stored context. String values go through getMetaData, which accepts any stored
 * type; the debug flag goes through getBooleanMetaData.
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zk.chameleon.channel.utils.LogUtil;

/**
 * Union SDK 信息
 */
public class SdkInfo {

    /**
     * Manifest meta-data key names; each getter looks up one of these in the application's
     * meta-data bundle.
     */
    private static final String UNION_APP_ID = "ZK_APPID";


    private static final String UNION_CHANNEL = "ZK_Channel";

    private static final String UNION_APP_KEY = "ZK_APPKEY";

    private static final String UNION_SERVER_SECRET = "ZK_SERVER_SECRET";

    private static final String UNION_DEBUG = "ZK_DEBUG";

    private static final String UNION_ANALYSIS_ID = "ZK_ANALYSIS_ID";

    private static final String SDK_VERSION = "1.1.0";

    /**
     * Created by the first getInstance call and held in this static field afterwards.
     */
    private static SdkInfo sInstance = null;

    /**
     * Application context stored by init; null until then, so getters that read meta-data or the
     * package name throw NullPointerException if called before init.
     */
    private Context mContext;

    private String mPackageName;
    private String mUnionAppId;
    private String mUnionChannel;
    private String mUnionAppKey;
    private String mAgentAppId;
    private String mAgentAppKey;
    private String mUnionServerSecret;
    /**
     * Boxed so that null can mean not yet read; once a value is stored it is never re-read.
     */
    private Boolean mDebugEnable;
    private String mAnalysisId;

    /**
     * Stores the context only when the singleton already exists, and returns it; if getInstance
     * has not been called, nothing is stored and null is returned. Keeping the application context
     * rather than the passed one means an Activity passed here is not retained.
     */
    public SdkInfo init(Context context) {
        if (sInstance != null) {
            mContext = context.getApplicationContext();
            return sInstance;
        } else {
            return null;
        }
    }

    public static SdkInfo getInstance() {
        if (sInstance == null) {
            sInstance = new SdkInfo();
        }

        return sInstance;
    }

    /**
     * 获取 Union SDK 的版本号
     * @return Union SDK 的版本号
     */
    public String getSdkVersion() {
        return SDK_VERSION;
    }


    /**
     * 获取联运应用 AppID
     * @return AppID
     */
    public String getAppId() {
        // Only non-null results stick in the cache: a missing key leaves the field null, so every
        // later call reads the meta-data again; the other string getters behave the same way.
        if (mUnionAppId == null) {
            mUnionAppId = getMetaData(UNION_APP_ID);
        }

        return mUnionAppId;
    }


    public String getAgentAppId() {
        if (mAgentAppId == null) {
            mAgentAppId = getMetaData(AGNET_APP_ID);
        }

        return mAgentAppId;
    }

    /**
     * 获取联运应用的渠道
     * @return 渠道
     */
    public String getUnionChannel() {
        if (mUnionChannel == null) {
            mUnionChannel = getMetaData(UNION_CHANNEL);
        }

        return mUnionChannel;
    }

    /**
     * 获取联运 SDK 服务器校验密钥
     * @return 服务器校验密钥
     */
    public String getUnionServerSecret() {
        if (mUnionServerSecret == null) {
            mUnionServerSecret = getMetaData(UNION_SERVER_SECRET);
        }

        return mUnionServerSecret;
    }

    public String getUnionAnalysisId() {
        if (mAnalysisId == null) {
            mAnalysisId = getMetaData(UNION_ANALYSIS_ID);
        }

        return mAnalysisId;
    }

    /**获取联运 SDK 宿主应用的包名*/
    public String getPackageName() {
        if (mPackageName == null) {
            // Comes from the context rather than meta-data, so it is available as soon as init has
            // stored a context.
            mPackageName = mContext.getPackageName();
        }

        return mPackageName;
    }

    /**是否开启调试模式*/
    public boolean isDebugEnable() {
        if (mDebugEnable == null) {
            // A missing key or missing bundle yields false, and that false is cached too, so the
            // flag is read once per instance.
            mDebugEnable = getBooleanMetaData(UNION_DEBUG);
        }

        return mDebugEnable.booleanValue();
    }

    /**获取联运 SDK 宿主应用的 AppKey*/
    public String getUnionAppKey() {
        if (mUnionAppKey == null) {
            mUnionAppKey = getMetaData(UNION_APP_KEY);
        }

        return mUnionAppKey;
    }

    private static final String AGNET_APP_ID = "ZK_AGNET_APPID";

    private static final String Agent_APP_KEY = "ZK_AGENT_KEY";


    public String getAgentAppKey() {
        if (mAgentAppKey == null) {
            mAgentAppKey = getMetaData(Agent_APP_KEY);
        }

        return mAgentAppKey;
    }

    private String getStringMetaData(String key) {
        String value = "";
        try {
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (null != metaData) {
                value = metaData.getString(key);
            } else {
                LogUtil.w("sdkinfo metaData is null");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
        }
        return value;
    }

    private Integer getIntegerMetaData(String key) {
        Integer value = -1;
        try {
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (null != metaData) {
                value = metaData.getInt(key);
            } else {
                LogUtil.w("sdkinfo metaData is null");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
        }
        return value;
    }

    private Boolean getBooleanMetaData(String key) {
        Boolean value = false;
        try {
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (null != metaData) {
                value = metaData.getBoolean(key);
            } else {
                LogUtil.w("sdkinfo metaData is null");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Uses Bundle.get rather than getString because Android stores numeric-looking manifest values
     * as numbers. For example, a value written as 12345 comes back as an Integer and is returned
     * as the string 12345, where getString would give null. A missing key, null bundle or failed
     * package lookup returns null.
     */
    private String getMetaData(String key) {
        String value = null;
        Object obj = null;
        try {
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (null != metaData) {
                obj = metaData.get(key);
                value = obj == null ? null : String.valueOf(obj);
            } else {
                LogUtil.w("sdkinfo metaData is null");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is logged and swallowed, leaving the null
            // result.
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
        }
        return value;
    }
}
