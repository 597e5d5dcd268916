/*
 * Stand-in for the trace-log hook of the China Telecom account library (CtAuth): receives its
 * debug, info and warning lines.
 */
package cn.com.chinatelecom.account.api;

public interface TraceLogger {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg, Throwable th);
}
