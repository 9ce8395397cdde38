package com.huawei.bsp.biz.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Stand-in for the platform's JSON helper, on Jackson
 */
public final class JsonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtil() {
    }

    public static <T> T unMarshal(String json, Class<T> type) throws IOException {
        return MAPPER.readValue(json, type);
    }
    // members the licence manager (006) calls
    public static String marshal(Object value) throws IOException {
        return MAPPER.writeValueAsString(value);
    }
    // end of members the licence manager (006) calls
}
