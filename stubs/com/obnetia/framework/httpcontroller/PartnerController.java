/* Stand-in for the host framework's partner controller: the answer type of a partner's server request. */
package com.obnetia.framework.httpcontroller;

import org.json.JSONObject;

public class PartnerController {

    public interface SuccessCallback {
        void onFaile(String tip);

        void onSuccess(JSONObject jsonObject);
    }
}
