/*
 * Stand-in for the one-key-login SDK's report upload: keeps each report as a line in memory
 * (getReports) and logs it, instead of sending it to the vendor's statistics server.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LogReporter {

    private static final LogReporter instance = new LogReporter();

    private final List<String> reports = new ArrayList<>();

    public static LogReporter getInstance() {
        return instance;
    }

    public synchronized void report(int code, String operator, int processName, String step, String status, String message, String elapsed, long totalTime, long costTime, String resultCode, String type, boolean fromInit, boolean fromCache) {
        String line = "code=" + code + " operator=" + operator + " process=" + processName + " step=" + step + " status=" + status + " message=" + message + " elapsed=" + elapsed + " total=" + totalTime + " cost=" + costTime + " result=" + resultCode + " type=" + type + " init=" + fromInit + " cache=" + fromCache;
        reports.add(line);
        Log.i("LogReporter", line);
    }

    /** The reports made so far in this run. */
    public synchronized List<String> getReports() {
        return new ArrayList<>(reports);
    }
}
