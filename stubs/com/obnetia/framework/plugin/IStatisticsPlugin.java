/* Stand-in for the host framework's statistics plug-in base: the hooks DcStatistics calls on each plug-in. */
package com.obnetia.framework.plugin;

import android.content.Context;

import org.json.JSONObject;

public abstract class IStatisticsPlugin {

    public abstract void initStatistics(Context paramContext);

    public abstract void initMedia(Context paramContext);

    public abstract void eventOnResume(Context paramContext);

    public abstract void eventOnPause(Context paramContext);

    public abstract void createRoleEvent();

    public abstract void enterGameEvent();

    public abstract void roleUpEvent();

    public abstract void exitGameEvent();

    public abstract void registerEvent(String type, boolean is_success);

    public abstract void payEvent(JSONObject jsonObject, boolean is_success);
}
