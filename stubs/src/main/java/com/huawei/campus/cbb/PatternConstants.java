// Stand-in for the common building block utilities: PatternConstants, with the members the licence manager calls.
package com.huawei.campus.cbb;

import java.util.regex.Pattern;

public class PatternConstants {
    public static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    public static final Pattern GUUID_REGEX = Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");
    /** A character a name may not hold: the licence manager refuses a name where it finds one. */
    public static final Pattern NAME_REGEX_RULE = Pattern.compile("[<>&\"'/\\\\]");
}
