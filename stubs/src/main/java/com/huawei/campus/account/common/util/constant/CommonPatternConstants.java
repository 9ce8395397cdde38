package com.huawei.campus.account.common.util.constant;

import java.util.regex.Pattern;

/**
 * Stand-in for the account service's input patterns
 */
public final class CommonPatternConstants {
    /** digits only */
    public static final Pattern NUM_PATTERN = Pattern.compile("^[0-9]+$");

    /** characters not allowed in names */
    public static final Pattern SPECIAL_CHARACTERS_PATTERN = Pattern.compile("[<>\"'&\\\\]");

    /** characters not allowed in DNs and filter values */
    public static final Pattern SPECIAL_CHAR_PATTERN1 = Pattern.compile("[<>\"&\\\\|]");

    private CommonPatternConstants() {
    }
}
