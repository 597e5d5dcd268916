/* Stand-in for the host framework's server addresses, built on the JYSL_SERVER_URL meta-data setting. */
package com.obnetia.framework.funHttp.httputil;

import com.obnetia.framework.util.PlatformConfig;

public class HttpContract {

    public static final String BASE_URL = PlatformConfig.getInstance().getData("JYSL_SERVER_URL", "");
    /** Token check of a channel login: partner_session_id, partner_user_id -> user_id, token, username. */
    public static final String SDK_AUTHLOGIN = BASE_URL + "/sdk/authlogin";
    /** Order of a pay: -> orderId, payType. */
    public static final String SDK_ORDER = BASE_URL + "/sdk/order";
}
