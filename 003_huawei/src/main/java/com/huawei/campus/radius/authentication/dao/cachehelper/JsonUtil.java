package com.huawei.campus.radius.authentication.dao.cachehelper;

import com.huawei.campus.common.util.constants.GeneralConstants;

import org.apache.commons.lang3.StringUtils;

/**
 * JsonUtil
 *
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * parse
     *
     * @param content content
     * @param clazz   clazz
     * @param <T>     T
     * @return T
     */
    public static <T> T parse(String content, Class<T> clazz) {

        // Blank content yields null.
        return parse(content, clazz, null);
    }

    /**
     * parse
     *
     * @param content    content
     * @param clazz      clazz
     * @param defaultObj defaultObj
     * @param <T>        T
     * @return T
     */
    public static <T> T parse(String content, Class<T> clazz, T defaultObj) {
        // Null, empty or whitespace-only content returns defaultObj unparsed. Other content goes
        // to Gson, which throws on malformed JSON.
        if (StringUtils.isBlank(content)) {
            return defaultObj;
        }
        return GeneralConstants.GSON.fromJson(content, clazz);
    }
}
