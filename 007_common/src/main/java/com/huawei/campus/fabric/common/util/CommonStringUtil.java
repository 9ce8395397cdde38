/*
 * Validates names and descriptions against shared regex patterns, checks trimmed length, escapes
 * text for SQL LIKE and strips tabs and line breaks. It also packs a string list into one
 * comma-separated string and back. fromListToString writes each comma inside an item as '#', and
 * fromStringToList turns every '#' back into a comma, so the two work as a pair for storing lists.
 */
package com.huawei.campus.fabric.common.util;

import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * stringutil
 *
 */
public final class CommonStringUtil {
    /**
     * Separator between items in the packed list string; it is also passed to split as a regex,
     * which works because a comma is not a regex metacharacter.
     */
    public static final String SPACER_COMMA = ",";
    /**
     * Stands in for commas inside items; any '#' read back becomes a comma, whether or not it came
     * from one.
     */
    public static final String ESCAPE_CHAR = "#";

    private static final String REPLACE_REGEX = "\t|\r|\n";

    private CommonStringUtil() {
    }

    /**
     * 判断字符串是否满足格式 允许中文，英文，空格，前后空格去掉，数字，下划线，-，+号 最大80字符 用于name命名, name和英文描述中对于+号、=号、_号和中文描述中对于-号都是允许的，这样子netconf和web画面的名称和描述中，下划线、+号、=号、-号都是允许作为首字符的。
     *
     * @param str 格式
     * @return boolean boolean
     */
    public static boolean isPatternValidWithChinese(String str) {
        return isPatternValid(str, PatternConstants.CHINESE);
    }

    /**
     * 判断描述是否是不带中文的格式的字符串 最大80字符
     *
     * @param description 描述内容
     * @return boolean 为null或符合格式返回true,否则返回false
     */
    public static boolean isDescriptionValidWithoutChinese(String description) {
        // A null description counts as valid, while an empty one still goes through the pattern.
        if (null == description) {
            return true;
        }
        Matcher matcher = PatternConstants.DESC_LEN_80.matcher(description);
        return matcher.matches();
    }

    /**
     * 校验字符串是否符合要求；
     *
     * @param name    名称字符串
     * @param pattern pattern
     * @return boolean boolean
     */
    public static boolean isPatternValid(String name, Pattern pattern) {
        // matches requires the whole string to fit the pattern; a null name makes Pattern.matcher
        // throw NullPointerException.
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    /**
     * 允许中英文、空格、下划线，前后空格去掉， 数字，名称最大长度为 长度小于等于N的字符串 用于N字符,命名，alias中对于下划线是不允许作为首字符的
     *
     * @param name 名称
     * @return true/false
     */
    public static boolean isPatternValid(String name) {
        return isPatternValid(name, PatternConstants.NAME_LEN_128);
    }

    /**
     * 字符串转list
     *
     * @param str 字符串
     * @return List list
     */
    public static List<String> fromStringToList(String str) {
        List<String> strList = new ArrayList<>();
        if (StringUtil.isStringEmpty(str)) {
            return strList;
        }
        String[] strArray = str.split(SPACER_COMMA);
        for (String element : strArray) {
            // Empty pieces are dropped, so "a,,b" gives [a, b].
            if (!StringUtil.isStringEmpty(element)) {
                String newStr = element;
                // 存储时逗号被替换为#号，此处将#号还原为逗号
                if (element.contains(ESCAPE_CHAR)) {
                    newStr = element.replace(ESCAPE_CHAR, SPACER_COMMA);
                }
                strList.add(newStr);
            }
        }
        return strList;
    }

    /**
     * 是否长度合法
     *
     * @param str    str
     * @param minLen minLen
     * @param maxLen maxLen
     * @return boolean boolean
     */
    public static boolean isLengthValid(String str, int minLen, int maxLen) {
        // Length is measured after trimming: "  ab " with bounds 1 and 2 gives 2 and passes.
        int len = StringUtil.trim(str).length();
        return len >= minLen && len <= maxLen;
    }

    /**
     * sql和like特殊字符转义
     *
     * @param input sql和like语句字符串
     * @return String
     */
    public static String transSpecialChar(String input) {
        if (StringUtil.isNotEmpty(input)) {
            // The name is fully qualified because this is the persistence StringUtil, not the
            // imported one; null or empty input is returned unchanged.
            return com.huawei.enterprise.naas.persistence.hibernate.util.StringUtil.escapeSQLLike(input);
        }
        return input;
    }

    /**
     * list转字符串
     *
     * @param strList 列表
     * @return String string
     */
    public static String fromListToString(List<String> strList) {
        StringBuilder builder = new StringBuilder();
        if (!CollectionUtil.isCollectionEmpty(strList)) {
            for (int i = 0; i < strList.size(); i++) {
                // Empty items are skipped, but the separator test uses the index, so ["a", ""]
                // gives "a,"; reading it back drops the empty piece.
                if (StringUtil.isStringEmpty(strList.get(i))) {
                    continue;
                }
                String newStr = strList.get(i);
                // 当字符串中包含逗号时，将逗号替换为#号进行存储
                if (strList.get(i).contains(SPACER_COMMA)) {
                    newStr = strList.get(i).replace(SPACER_COMMA, ESCAPE_CHAR);
                }
                builder.append(newStr);
                if (i < strList.size() - 1) {
                    builder.append(SPACER_COMMA);
                }
            }
        }
        return builder.toString();
    }

    /**
     * 删除字符串中的\t\r\n
     *
     * @param string 待处理字符串
     * @return 处理后字符串
     */
    public static String replaceTRN(String string) {
        // Removes every tab, carriage return and line feed; a null string throws
        // NullPointerException.
        return string.replaceAll(REPLACE_REGEX, "");
    }
}
