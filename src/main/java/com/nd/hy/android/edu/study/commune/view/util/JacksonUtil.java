package com.nd.hy.android.edu.study.commune.view.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.Ln;

public class JacksonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * The JSON text of obj, or null when it cannot be written.
     */
    public static String toJSon(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            Ln.e(e);
            return null;
        }
    }
}
