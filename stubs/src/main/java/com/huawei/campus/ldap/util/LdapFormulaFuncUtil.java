// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: a user's group name from its organisation sign by the server's formula, EQUAL(...) or SUBSTRING("attr","sep",n,"START"|"END") (part 014 evaluates the same formulas in its own utility).
package com.huawei.campus.ldap.util;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

public final class LdapFormulaFuncUtil {
    private LdapFormulaFuncUtil() {
    }

    /**
     * @param orgSign        the organisation sign (for AD, a DN)
     * @param formula        EQUAL(...) returns the sign; SUBSTRING blanks the first (START) or drops
     *                       the last (END) n parts of the sign split at the separator
     * @param dataSourceType 1 for AD, whose DN is split only before CN=, OU= and DC= parts
     * @return the result, null when the formula can't be applied
     */
    public static String callFormulaFunc(String orgSign, String formula, Integer dataSourceType) {
        if (formula == null || formula.indexOf('(') < 0) {
            return null;
        }
        String function = formula.substring(0, formula.indexOf('(')).trim();
        if ("EQUAL".equals(function)) {
            return orgSign;
        }
        if (!"SUBSTRING".equals(function) || formula.indexOf(')') < 0) {
            return null;
        }
        String args = formula.substring(formula.indexOf('(') + 1, formula.lastIndexOf(')')).replace(" ", "")
            .replace(",\",\",", ",\u0000,").replace("\"", "");
        String[] params = args.split(",");
        if (params.length != 4 || orgSign == null || orgSign.trim().isEmpty()) {
            return null;
        }
        String separator = "\u0000".equals(params[1]) ? "," : params[1];
        int position;
        try {
            position = Integer.parseInt(params[2]);
        } catch (NumberFormatException e) {
            return null;
        }
        boolean fromStart = "START".equalsIgnoreCase(params[3]);
        if (!fromStart && !"END".equalsIgnoreCase(params[3])) {
            return null;
        }
        String[] parts = Integer.valueOf(1).equals(dataSourceType)
            ? orgSign.toUpperCase(Locale.ENGLISH).split(",".equals(separator) ? ",(?=(CN|OU|DC)=)" : ",")
            : orgSign.split(Pattern.quote(separator));
        if (position < 0 || position > parts.length) {
            return null;
        }
        for (int i = 0; i < position; i++) {
            parts[fromStart ? i : parts.length - 1 - i] = "";
        }
        if (!fromStart) {
            parts = Arrays.copyOf(parts, parts.length - position);
        }
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() != 0) {
                sb.append(separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
