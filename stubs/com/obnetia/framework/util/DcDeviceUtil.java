/* Stand-in for the host framework's device id: a GUID made once per install, kept in SharedPreferences. */
package com.obnetia.framework.util;

import java.util.UUID;

public class DcDeviceUtil {

    public static String getGUIDDeviceId() {
        SharePreferencesHelper prefs = SharePreferencesHelper.getInstance();
        String guid = prefs.getCommonPreferences(x.app(), 0, "PrileLorData", "guid", "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            prefs.setCommonPreferences(x.app(), 0, "PrileLorData", "guid", guid);
        }
        return guid;
    }
}
