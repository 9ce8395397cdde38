/*
 * Renders role-mapping filter conditions as log text, with one label wording for Locale.CHINA, an
 * English one for Locale.US, and no labels for any other locale. constructFilter appends every
 * condition to a builder supplied by the caller. constructFilter4RoleMatchType3 returns a single
 * rule string built from the first condition only.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.FilterCondition;

import java.util.List;
import java.util.Locale;

/**
 * description: Ldap Role Mapping log Helper function
 * 
 */
public final class LdapRoleMappingLogHelper {

    private LdapRoleMappingLogHelper() {}

    /**
     * constructFilter
     *
     * @param locale
     * @param currentFilterCondition
     * @param str
     */
    public static void constructFilter(Locale locale, List<FilterCondition> currentFilterCondition, StringBuilder str) {
        // Entries are separated by ';'. Before each entry the builder's total length is checked:
        // once it passes 6000 chars, '...' is appended and the loop stops, and the ellipsis takes
        // the place of the final separator. A locale other than CHINA or US produces only ';' per
        // condition, so two conditions end as ';'.
        int start = str.length();
        for (FilterCondition temp : currentFilterCondition) {
            if (str.length() > 6000) {
                str.append("...");
                break;
            }
            if (Locale.CHINA.equals(locale)) {
                str.append("\u5f53\u524d\u8fc7\u6ee4\u6761\u4ef6={\u8fc7\u6ee4\u6761\u4ef6id=").append(temp.getId());
                str.append(",\u5c5e\u6027=").append(temp.getAttribute());
                str.append(",\u5173\u7cfb=").append(temp.getRelation());
                str.append(",\u503c=").append(temp.getCondiValue());
                str.append('}');
            } else if (Locale.US.equals(locale)) {
                str.append("Current Filter Condition={Filter id=").append(temp.getId());
                str.append(",Property=").append(temp.getAttribute());
                str.append(",Relationship=").append(temp.getRelation());
                str.append(",Value=").append(temp.getCondiValue());
                str.append('}');
            }
            str.append(';');
        }

        // Drops the trailing ';' appended after a full loop.
        if (str.length() > start && str.charAt(str.length() - 1) == ';') {
            str.deleteCharAt(str.length() - 1);
        }
    }

    /**
     * constructFilter4RoleMatchType3
     *
     * @param currentFilterCondition
     * @param locale
     * @return
     */
    public static String constructFilter4RoleMatchType3(List<FilterCondition> currentFilterCondition, Locale locale) {
        // Null or empty input yields null, not an empty string. The relation field is shown as the
        // separator.
        if (null == currentFilterCondition || currentFilterCondition.isEmpty()) return null;
        FilterCondition temp = currentFilterCondition.get(0);
        StringBuilder str = new StringBuilder();
        if (Locale.CHINA.equals(locale)) {
            str.append("\u89c4\u5219={\u5c5e\u6027=").append(temp.getAttribute());
            str.append(",\u5206\u9694\u7b26=").append(temp.getRelation());
            str.append('}');
        } else if (Locale.US.equals(locale)) {
            str.append("Rule={Attribute=").append(temp.getAttribute());
            str.append(",Separator=").append(temp.getRelation());
            str.append('}');
        }
        // Any locale other than CHINA or US returns an empty string.
        return str.toString();
    }
}
