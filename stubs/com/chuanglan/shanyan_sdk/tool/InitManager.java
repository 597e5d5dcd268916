/*
 * Stand-in for the one-key-login vendor's init service: init succeeds for a given app id and fails
 * without one. It answers later on the main thread, as a server call would; an app id that
 * succeeded before is answered from the cached configuration.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.utils.DeviceInfo;

public class InitManager {

    public interface InitListener {
        void onInitStart(int code);

        void onInitFail(int code, int processName, String result, String operator, String type, long totalTime, long costTime);

        void onInitSuccess(int code, int processName, String result, String type, boolean fromCache, long totalTime, long costTime);
    }

    private static final InitManager instance = new InitManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String initialisedAppId;

    public static InitManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, int processName, InitListener listener) {
        long start = SystemClock.uptimeMillis();
        listener.onInitStart(processName);
        handler.post(() -> {
            long time = SystemClock.uptimeMillis() - start;
            if (TextUtils.isEmpty(appId)) {
                listener.onInitFail(1001, processName, "appId为空", DeviceInfo.getOperatorType(context), "0", time, time);
                return;
            }
            boolean fromCache = appId.equals(initialisedAppId);
            initialisedAppId = appId;
            listener.onInitSuccess(1000, processName, "初始化成功", "0", fromCache, time, time);
        });
    }
}
