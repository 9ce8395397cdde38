/*
 * Role mapping constants plus a string matcher that tests an attribute value against one rule. A
 * rule is an operation name such as "begins with" and a value, and matchRule returns whether the
 * attribute satisfies it.
 */
package com.huawei.secospace.radius.constant;

import java.util.Locale;

/**
 * ONE_TO_ONE_ROLE and ONE_MATCH are both 0, and ONE_TO_MORE_ROLE and ALL_MATCH are both 1. They
 * describe different settings, so the number alone does not show which one is meant.
 */
public final class RoleMappingConstant {
    private RoleMappingConstant() {
    }

    /**
     * 1对1角色编号
     */
    public static final int ONE_TO_ONE_ROLE = 0;

    /**
     * 1对多角色编号
     */
    public static final int ONE_TO_MORE_ROLE = 1;

    /**
     * match first rule
     */
    public static final int ONE_MATCH = 0;

    /**
     * match a rule
     */
    public static final int ALL_MATCH = 1;

    /**
     * is
     */
    private static final String OPERATION_VALUE_IS = "is";

    /**
     * is not
     */
    private static final String OPERATION_VALUE_IS_NOT = "is not";

    /**
     * begins with
     */
    private static final String OPERATION_VALUE_BEGINS_WITH = "begins with";

    /**
     * not begins with
     */
    private static final String OPERATION_VALUE_NOT_BEGINS_WITH = "not begins with";

    /**
     * ends with
     */
    private static final String OPERATION_VALUE_ENDS_WITH = "ends with";

    /**
     * not ends with
     */
    private static final String OPERATION_VALUE_NOT_ENDS_WITH = "not ends with";

    /**
     * contains
     */
    private static final String OPERATION_VALUE_CONTAINS = "contains";

    /**
     * excludes
     */
    private static final String OPERATION_VALUE_EXCLUDES = "excludes";

    /**
     * match a role mapping rule
     *
     * @param content    content
     * @param operation  operation
     * @param ruleValue ruleValue
     * @return boolean
     */
    public static boolean matchRule(String content, String operation, String ruleValue) {
        // An empty attribute fails every operation, including the negated ones: "" with "is not"
        // and "admin" gives false, not true. Content and operation must not be null, because their
        // methods are called directly.
        if (content.isEmpty()) {
            return false;
        }

        // Lower-casing with a fixed English locale lets "Begins With" or "IS" match the lowercase
        // constants whatever the default locale. Only the operation is case-folded. Content and
        // rule value compare case-sensitively, so "Sales-East" with "begins with" and "sales"
        // gives false.
        switch (operation.toLowerCase(Locale.ENGLISH)) {
            case OPERATION_VALUE_IS:
                return content.equals(ruleValue);
            case OPERATION_VALUE_IS_NOT:
                return !content.equals(ruleValue);
            case OPERATION_VALUE_BEGINS_WITH:
                return content.startsWith(ruleValue);
            case OPERATION_VALUE_NOT_BEGINS_WITH:
                return !content.startsWith(ruleValue);
            case OPERATION_VALUE_ENDS_WITH:
                return content.endsWith(ruleValue);
            case OPERATION_VALUE_NOT_ENDS_WITH:
                return !content.endsWith(ruleValue);
            case OPERATION_VALUE_CONTAINS:
                return content.contains(ruleValue);
            case OPERATION_VALUE_EXCLUDES:
                return !content.contains(ruleValue);
            // An operation name that is not recognised never matches, so a typo in a stored rule
            // makes it fail rather than throw.
            default:
                return false;
        }
    }
}
