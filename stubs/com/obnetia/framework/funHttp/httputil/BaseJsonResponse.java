/* Stand-in for the host framework's HTTP answer handler: DcHttp calls it on the main thread, onComplete last. */
package com.obnetia.framework.funHttp.httputil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseJsonResponse {

    /** The answer's "data" object when "code" is 0. */
    public abstract void onSuccess(JSONObject jsonObject);

    /** The answer's "data" array when "code" is 0. */
    public abstract void onSuccess(JSONArray jsonArray);

    /** The whole answer when "code" is not 0; null when no answer came. */
    public abstract void onFail(JSONObject jsonObject);

    /** The answer's "msg" of a failure, to show the user. */
    public abstract void onMessage(String str);

    public abstract void onComplete();
}
