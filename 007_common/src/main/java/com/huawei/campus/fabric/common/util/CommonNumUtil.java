/*
 * Checks that a string is an integer by fully matching it against the INT_LEN_128 pattern.
 */
package com.huawei.campus.fabric.common.util;

import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.regex.Matcher;

/**
 * number check
 *
 */
public final class CommonNumUtil {
    private CommonNumUtil() {
    }

    /**
     * 数字校验
     *
     * @param str 需要判断的参数
     * @return 是否符合整数格式
     */
    public static boolean isIntNumber(String str) {
        // Null, empty or whitespace-only input returns false before the pattern is tried.
        if (StringUtil.isTrimStrEmpty(str)) {
            return false;
        }
        Matcher matcher = PatternConstants.INT_LEN_128.matcher(str);
        return matcher.matches();
    }
}
