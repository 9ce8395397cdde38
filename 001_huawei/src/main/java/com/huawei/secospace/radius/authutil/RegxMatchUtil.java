/*
 * Checks strings against fixed character-set patterns chosen by an enum, with the patterns
 * compiled once into static fields. Two patterns are anchored whitelists that match only when no
 * listed character appears, while three are single-character classes that match when any listed
 * character appears. A true result therefore means opposite things depending on the enum.
 */
package com.huawei.secospace.radius.authutil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 安全的正则表达式工具类.
 */
public final class RegxMatchUtil {
    
    /**
     * 正则枚举类型.
     */
    public enum EnumReg {
        NORMAL_REG_ENUM, MSG_REG_ENUM, PWD_REG_ENUM, PWD_MSG_REG_ENUM, NAME_REG_ENUM;
    }
    /**
     * 通用正则表达式.
     */
    private static final String NAME_REG_STRING = "[+=%,#\\\\\"]";
    /**
     * NORMAL, and PWD which also forbids *, need at least one character and none of < > & \ ' ( )
     * " / -; e.g. "abc" matches, while "a<b" and "" do not.
     */
    private static final String NORMAL_REG_STRING = "^[^<>&\\\\'()\"/-]+$";
    /**
     * MSG and PWD_MSG report whether a listed character is present: "a<b" matches, "abc" does not.
     */
    private static final String MSG_REG_STRING = "[<>&\\\\'()\"/-]";
    /**
     * 仅包含密码使用的字符的正则匹配正则表达式.
     */
    private static final String PWD_REG_STRING = "^[^<>&\\\\'()\"/\\*-]+$";
    private static final String PWD_MSG_REG_STRING = "[<>&\\\\'()\"/\\*-]";

    private static final Pattern PATTERN_NAME_REG = Pattern.compile(NAME_REG_STRING);
    private static final Pattern PATTERN_NORMAL_REG = Pattern.compile(NORMAL_REG_STRING);
    private static final Pattern PATTERN_MSG_REG = Pattern.compile(MSG_REG_STRING);
    private static final Pattern PATTERN_PWD_REG = Pattern.compile(PWD_REG_STRING);
    private static final Pattern PATTERN_PWD_MSG_REG = Pattern.compile(PWD_MSG_REG_STRING);

    private RegxMatchUtil() {
        
    }
    /**
     * 功能描述:是正则表达式所约定的格式.
     *
     * @param arg String 需要正则检测的字符串
     * @param regEx String 正则表达式的枚举
     * @return boolean 字符串中找到正则匹配或字符串为null时返回true，否则返回false
     */
    public static boolean isRegMatch(String arg, EnumReg regEx) {

        Pattern regPatter = null;
        // regEx must not be null, since a switch on a null enum throws NullPointerException;
        // NORMAL_REG_ENUM is handled by the default branch.
        switch (regEx) {
            case NAME_REG_ENUM:
                regPatter = PATTERN_NAME_REG;
                break;
            case MSG_REG_ENUM:
                regPatter = PATTERN_MSG_REG;
                break;
            case PWD_REG_ENUM:
                regPatter = PATTERN_PWD_REG;
                break;
            case PWD_MSG_REG_ENUM:
                regPatter = PATTERN_PWD_MSG_REG;
                break;
            default:
                regPatter = PATTERN_NORMAL_REG;
                break;
        }
        return isRegMatch(arg, regPatter);
    }

    private static boolean isRegMatch(String arg, Pattern regPattern) {
        if (arg == null) {
            // null 对象不需要正则
            return true;
        }
        // find() searches anywhere in the string; the ^...$ anchors make NORMAL and PWD
        // whole-string tests, while the class patterns succeed on the first listed character.
        Matcher matcher = regPattern.matcher(arg);
        return matcher.find();
    }
    
}
