package com.brinozo.android.http;

import org.json.JSONObject;

/**
 * Reads the paging figures of an answer.
 */
public class OrangeHttpBiz {

    /**
     * The answer's "total" row count; 0 when it has none.
     */
    public static int getTotalNum(JSONObject response) {
        return response == null ? 0 : response.optInt("total", 0);
    }
}
