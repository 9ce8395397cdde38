/*
 * Builds Apache Directory LDAP search filters for group queries, one on a caller-given name
 * attribute and one on the groupType attribute. A blank input falls back to a presence filter,
 * which matches any entry that has the attribute.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.apache.directory.ldap.client.api.search.FilterBuilder;

/**
 * LDAP过滤条件
 * <p>
 **/
public final class FilterBuilderUtil {
    private FilterBuilderUtil() {
    }

    private static final String GROUPTYPE = "groupType";

    /**
     * 生成组名称过滤条件
     * <p>
     *
     * @param groupNameAttr  用户配置的组名称字段
     * @param groupName 组名称(包含匹配)
     * @return FilterBuilder
     **/
    public static FilterBuilder genGroupNameFilter(String groupNameAttr, String groupName) {
        // A null, empty or whitespace-only name matches any entry with the attribute. Otherwise
        // the filter is a substring match on the given name.
        if (StringUtil.isTrimStrEmpty(groupName)) {
            return FilterBuilder.present(groupNameAttr);
        }
        return FilterBuilder.contains(groupNameAttr, groupName);
    }

    /**
     * 生成组类型过滤条件
     * <p>
     *
     * @param groupType 组类型
     * @return FilterBuilder
     **/
    public static FilterBuilder genGroupTypeFilter(String groupType) {
        if (StringUtil.isTrimStrEmpty(groupType)) {
            return FilterBuilder.present(GROUPTYPE);
        }
        FilterBuilder groupTypeFilter;
        // Each known label matches either of two fixed groupType values. An unknown label, like a
        // blank one, only requires the attribute to be present. Labels are compared
        // case-sensitively, so "global" falls to the default.
        switch (groupType) {
            case "Global":
                groupTypeFilter = FilterBuilder
                    .or(FilterBuilder.equal(GROUPTYPE, "2"), FilterBuilder.equal(GROUPTYPE, "-2147483646"));
                break;
            case "Local Domain":
                groupTypeFilter = FilterBuilder
                    .or(FilterBuilder.equal(GROUPTYPE, "4"), FilterBuilder.equal(GROUPTYPE, "-2147483644"));
                break;
            case "Universal":
                groupTypeFilter = FilterBuilder
                    .or(FilterBuilder.equal(GROUPTYPE, "8"), FilterBuilder.equal(GROUPTYPE, "-2147483640"));
                break;
            default:
                groupTypeFilter = FilterBuilder.present(GROUPTYPE);
        }
        return groupTypeFilter;
    }
}
