/*
 * Joins EdcaContent entries into one bracketed, JSON-style array string, returning "[]" for a null
 * or empty list.
 */
package com.huawei.ap.groupradio.util;

import com.huawei.ap.groupradio.model.EdcaContent;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * wmm edcaClient To Format
 */
public class WmmEdcaClient2Format {
    private static final Logger LOGGER = LoggerFactory.getLogger(WmmEdcaClient2Format.class);

    /**
     * convert Edca-Client Parameters
     *
     * @param edcaContents edca Contents
     * @return [{}] format json
     */
    public String convertEdcaClient2Format(List<EdcaContent> edcaContents) {
        LOGGER.info("EdcaClient input:{}.", edcaContents);
        if (CollectionUtil.isCollectionEmpty(edcaContents)) {
            // 无edca-client配置
            return "[]";
        }
        StringBuilder result = new StringBuilder();
        for (EdcaContent edcaClient : edcaContents) {
            result.append(edcaClient.toString());
        }
        LOGGER.info("EdcaClient result:{}.", result);
        // Entries' toString texts are concatenated and the final character is cut off before
        // bracketing, so each entry's text must end with a separator; e.g. "{a},{b}," becomes
        // "[{a},{b}]".
        return "[" + result.substring(0, result.length() - 1) + "]";
    }
}
