/*
 * Stand-in for the host framework's statistics dispatch: keeps the IStatisticsPlugin instances named in the
 * JYSL_STATISTICS_PLUGINS meta-data setting (class names, comma-separated) and calls their hooks.
 */
package com.obnetia.framework.plugin;

import android.content.Context;

import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.PlatformConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DcStatistics {

    private static final DcStatistics instance = new DcStatistics();
    private final List<IStatisticsPlugin> plugins = new ArrayList<>();

    public static DcStatistics getInstance() {
        return instance;
    }

    public void init(Context context) {
        plugins.clear();
        for (String name : PlatformConfig.getInstance().getData("JYSL_STATISTICS_PLUGINS", "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            try {
                plugins.add((IStatisticsPlugin) Class.forName(name.trim()).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                DcLogUtil.e("DcStatistics", "cannot load " + name + ": " + e);
            }
        }
        for (IStatisticsPlugin plugin : plugins) {
            plugin.initStatistics(context);
            plugin.initMedia(context);
        }
    }

    public void onResume(Context context) {
        for (IStatisticsPlugin plugin : plugins) {
            plugin.eventOnResume(context);
        }
    }

    public void onPause(Context context) {
        for (IStatisticsPlugin plugin : plugins) {
            plugin.eventOnPause(context);
        }
    }

    public void createRole() {
        for (IStatisticsPlugin plugin : plugins) {
            plugin.createRoleEvent();
        }
    }

    public void roleUp() {
        for (IStatisticsPlugin plugin : plugins) {
            plugin.roleUpEvent();
        }
    }

    public void register(String type, boolean success) {
        for (IStatisticsPlugin plugin : plugins) {
            plugin.registerEvent(type, success);
        }
    }

    public void pay(JSONObject data, boolean success) {
        for (IStatisticsPlugin plugin : plugins) {
            plugin.payEvent(data, success);
        }
    }
}
