/* Stand-in for the host framework's settings: the application's meta-data in the manifest, as text. */
package com.obnetia.framework.util;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PlatformConfig {

    private static final PlatformConfig instance = new PlatformConfig();

    public static PlatformConfig getInstance() {
        return instance;
    }

    public String getData(String key, String defaultValue) {
        try {
            Application app = x.app();
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? defaultValue : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
