package com.huawei.campus.account.common.util.sql;

/**
 * Stand-in for the account service's SQL helper
 */
public final class SqlQueryUtil {
    private SqlQueryUtil() {
    }

    /**
     * Escapes the LIKE wildcards of a keyword (backslash is PostgreSQL's default LIKE escape).
     *
     * @param keyword keyword
     * @return escaped keyword
     */
    public static String escapeSQLLike(String keyword) {
        if (keyword == null) {
            return null;
        }
        return keyword.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
}
