/*
 * Stand-in for the host framework's OAID lookup (the phone maker's anonymous device id service): this device
 * has none, so it answers a per-install id kept in SharedPreferences.
 */
package com.obnetia.framework.plugin;

import com.obnetia.framework.util.SharePreferencesHelper;
import com.obnetia.framework.util.x;

import java.util.UUID;

public class DcOaid {

    private static final DcOaid instance = new DcOaid();

    public static DcOaid getInstance() {
        return instance;
    }

    public String getOaid() {
        SharePreferencesHelper prefs = SharePreferencesHelper.getInstance();
        String oaid = prefs.getCommonPreferences(x.app(), 0, "PrileLorData", "oaid", "");
        if (oaid.isEmpty()) {
            oaid = UUID.randomUUID().toString();
            prefs.setCommonPreferences(x.app(), 0, "PrileLorData", "oaid", oaid);
        }
        return oaid;
    }
}
