// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.core.utils.serialization;

public class SerializeUtil {
    // members the licence manager (006) calls
    private static final SerializeUtil INSTANCE = new SerializeUtil();

    private static final com.fasterxml.jackson.databind.ObjectMapper MAPPER = new com.fasterxml.jackson.databind.ObjectMapper()
        .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static SerializeUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The object a JSON text describes; null when the text is not such JSON.
     *
     * @param json text
     * @param type class
     * @param <T> type
     * @return object or null
     */
    public <T> T fromJson(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (java.io.IOException e) {
            return null;
        }
    }
    // end of members the licence manager (006) calls
}
