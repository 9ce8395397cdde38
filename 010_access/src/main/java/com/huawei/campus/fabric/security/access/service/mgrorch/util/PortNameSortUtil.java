/*
 * Provides port-name ordering and in-memory paging for port lists. compare uses the shared
 * PORT_NAME pattern so that ports of the same type are compared number by number, and otherwise
 * falls back to plain string order. filterListByPage slices a list by a page index that starts at
 * 1.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 端口排序.
 */
public final class PortNameSortUtil {
    /**
     * Capture group that holds the port type; the groups from GROUP_NUM_START onward hold the
     * numeric parts, compared in order.
     */
    private static final int GROUP_TYPE_INDEX = 1;

    private static final int GROUP_NUM_START = 2;

    private PortNameSortUtil() {
    }

    /**
     * An empty or null string gives 0; any other text goes to Integer.parseInt, which throws
     * NumberFormatException for non-numeric input.
     */
    private static int stringToInteger(String sl) {
        if (StringUtil.isStringEmpty(sl)) {
            return 0;
        }
        return Integer.parseInt(sl);
    }

    /**
     * 根据分页条件过滤数据.
     *
     * @param interfacesListNew 分页前的数据
     * @param limit 分页的大小
     * @param index 分页的索引
     * @param <T> 对象
     * @return 过滤的结果
     */
    public static <T> List<T> filterListByPage(List<T> interfacesListNew, int limit, int index) {
        // A non-positive limit turns off paging and returns the input list itself. For example,
        // limit 10, index 3 and 25 items give count 20 and max min(30, 25) = 25, so items 20 to 24
        // are returned; a start past the end gives an empty list.
        if (limit <= 0) {
            return interfacesListNew;
        }
        List<T> interfacesListSub = new ArrayList<>();
        int count = limit * (index - 1);
        if (count >= interfacesListNew.size()) {
            return interfacesListSub;
        }
        int max = Integer.min(limit * index, interfacesListNew.size());
        for (int i = count; i < max; i++) {
            interfacesListSub.add(interfacesListNew.get(i));
        }
        return interfacesListSub;
    }

    /**
     * 自定义端口名称比较器.
     *
     * @param name1 端口名称1
     * @param name2 端口名称2
     * @return  Returns: a negative integer, zero, or a positive integer as the
     *         first argument is less than, equal to, or greater than the
     *         second.
     */
    public static int compare(String name1, String name2) {
        if (StringUtil.equal(name1, name2)) {
            return 0;
        }
        // Exactly one side is empty here, since equal names have already returned 0, and the empty
        // name sorts first.
        if (StringUtil.isStringEmpty(name1) || StringUtil.isStringEmpty(name2)) {
            return StringUtil.isStringEmpty(name1) ? (StringUtil.isStringEmpty(name2) ? 0 : -1) : 1;
        }
        Matcher matcher1 = PatternConstants.PORT_NAME.matcher(name1);
        Matcher matcher2 = PatternConstants.PORT_NAME.matcher(name2);
        // Numeric groups are compared only when both names match and share the same type group.
        // The first unequal group decides and an absent group counts as 0, so 10 sorts after 2
        // rather than before it as in string order.
        if (matcher1.find() && matcher2.find() && StringUtil.equal(matcher1.group(GROUP_TYPE_INDEX),
                matcher2.group(GROUP_TYPE_INDEX))) {
            for (int i = GROUP_NUM_START; i <= matcher1.groupCount(); i++) {
                if (stringToInteger(matcher1.group(i)) == stringToInteger(matcher2.group(i))) {
                    continue;
                }
                return stringToInteger(matcher1.group(i)) > stringToInteger(matcher2.group(i)) ? 1 : -1;
            }
        }
        // Reached when the types differ, when a name does not match the pattern, or when every
        // numeric group is equal.
        return name1.compareTo(name2);
    }
}
