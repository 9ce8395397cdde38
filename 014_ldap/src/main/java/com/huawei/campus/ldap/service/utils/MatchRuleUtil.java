/*
 * Evaluates one grouping rule against a piece of content: the operation name is matched
 * case-insensitively, and the content is compared with ruleValue. Empty content matches only the
 * "is empty" operation. "more than" and "less than" go through compareValue, which pads numeric
 * strings before comparing them as strings. An unknown operation returns false.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.constant.CommonPatternConstants;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * 匹配粗粒度上网用户组规则
 *
 */
public final class MatchRuleUtil {
    private MatchRuleUtil() {
    }

    /**
     * 匹配规则
     *
     * @param content 待分组内容
     * @param operation 规则
     * @param ruleValue 值
     * @return 分组结果  是否匹配该规则
     */
    public static boolean matchRule(String content, String operation, String ruleValue) {
        if (StringUtil.isStringEmpty(content)) {
            // "is empty" is handled only in this branch, so non-empty content with that operation
            // reaches the final else and returns false.
            if ("is empty".equalsIgnoreCase(operation)) {
                return StringUtil.isStringEmpty(content);
            } else {
                return false;
            }
        }
        // Equality here is case-sensitive, even though the operation name is not.
        if ("is".equalsIgnoreCase(operation)) {
            return content.equals(ruleValue);
        } else if ("is not".equalsIgnoreCase(operation)) {
            return !content.equals(ruleValue);
        } else if ("more than".equalsIgnoreCase(operation)) {
            // Both comparisons are inclusive, so equal values match "more than" and "less than"
            // alike.
            return compareValue(content, ruleValue, true);
        } else if ("less than".equalsIgnoreCase(operation)) {
            return compareValue(content, ruleValue, false);
        } else if ("not empty".equalsIgnoreCase(operation)) {
            return !StringUtil.isStringEmpty(content);
        } else if ("not begins with".equalsIgnoreCase(operation)) {
            return !content.startsWith(ruleValue);
        } else if ("begins with".equalsIgnoreCase(operation)) {
            return content.startsWith(ruleValue);
        } else if ("ends with".equalsIgnoreCase(operation)) {
            return content.endsWith(ruleValue);
        } else if ("not ends with".equalsIgnoreCase(operation)) {
            return !content.endsWith(ruleValue);
        } else if ("contains".equalsIgnoreCase(operation)) {
            return content.contains(ruleValue);
        } else if ("excludes".equalsIgnoreCase(operation)) {
            return !content.contains(ruleValue);
        } else {
            return false;
        }
    }

    private static boolean compareValue(String content, String ruleValue, boolean isMore) {
        if (StringUtil.isStringEmpty(content) || ruleValue == null) {
            return false;
        }
        String contentStr = content;
        String ruleValueStr = ruleValue;
        // 如果两个值都是纯数字，往较短的数据前补0 使两者长度一致
        if (CommonPatternConstants.NUM_PATTERN.matcher(contentStr).matches()
            && CommonPatternConstants.NUM_PATTERN.matcher(ruleValueStr).matches()) {
            int contentLen = contentStr.length();
            int ruleValueLen = ruleValueStr.length();
            int gapLen = contentLen - ruleValueLen;
            if (gapLen > 0) {
                ruleValueStr = getFillStr("0", gapLen) + ruleValueStr;
            } else if (gapLen < 0) {
                gapLen = ruleValueLen - contentLen;
                contentStr = getFillStr("0", gapLen) + contentStr;
            }
        }
        // 按照字符串compareTo的方式比大小
        int result = contentStr.compareTo(ruleValueStr);
        if (isMore) {
            return result >= 0;
        } else {
            return result <= 0;
        }
    }

    // 填充字符串
    private static String getFillStr(String fillStr, int len) {
        StringBuilder returnStr = new StringBuilder();
        // A null fill string or a length of zero or less gives an empty string; ("0", 3) gives
        // "000".
        if (fillStr == null || len <= 0) {
            return returnStr.toString();
        }
        for (int i = 0; i < len; i++) {
            returnStr.append(fillStr);
        }
        return returnStr.toString();
    }
}
