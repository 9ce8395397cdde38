/*
 * Checks UUID text against a shared pattern and rewrites 32-character ids into the dashed
 * 36-character form.
 */
package com.huawei.campus.fabric.common.util;

import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * uuid util
 *
 */
public final class CommonUuidUtil {

    /**
     * 长度 36
     */
    private static final int UUID_ID_LEN = 36;

    /**
     * 长度 32
     */
    private static final int TENANT_ID_LEN = 32;

    /**
     * 位置索引
     */
    private static final int[] UUID_SEPARATOR_INDEX = {0, 8, 12, 16, 20, 32};

    private CommonUuidUtil() {
    }

    /**
     * 判断字符串是否为合法id 规则：36位，有4个横线，符合8-4-4-4-12的结构
     *
     * @param input 输入
     * @return 合法 true/false
     */
    public static boolean isUuid(String input) {
        // Empty input is rejected before the pattern is tried, and a match must cover the whole
        // string.
        if (StringUtil.isStringEmpty(input)) {
            return false;
        }

        return PatternConstants.UUID.matcher(input).matches();
    }

    /**
     * 将32位id转为uuid类型
     *
     * @param tenantId id
     * @return String String
     */
    public static String convertToUuidStr(String tenantId) {
        // Null and any length other than 32 are returned unchanged, including an id that already
        // has its dashes and 36 characters.
        if (null == tenantId || tenantId.length() != TENANT_ID_LEN) {
            return tenantId;
        }
        StringBuilder str = new StringBuilder();
        for (int i = 1; i < UUID_SEPARATOR_INDEX.length; i++) {
            // Cuts the slices [0,8), [8,12), [12,16), [16,20) and [20,32), appending a dash after
            // each, which gives 37 characters.
            str.append(tenantId.subSequence(UUID_SEPARATOR_INDEX[i - 1], UUID_SEPARATOR_INDEX[i])).append('-');
        }
        // Drops the trailing dash at index 36, leaving the 8-4-4-4-12 layout.
        str.deleteCharAt(UUID_ID_LEN);
        return str.toString();
    }
}
