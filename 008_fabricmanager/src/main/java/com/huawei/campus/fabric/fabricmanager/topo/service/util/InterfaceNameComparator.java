/*
 * Orders DevPortInfo by name. When both names match PatternConstants.PORT_NAME with the same
 * group-1 text, the remaining groups are compared as integers; otherwise the plain String order
 * applies.
 */
package com.huawei.campus.fabric.fabricmanager.topo.service.util;

import com.huawei.campus.fabric.common.util.pattern.PatternConstants;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.Comparator;
import java.util.regex.Matcher;

/**
 * 端口比较器.
 *
 */
public class InterfaceNameComparator implements Serializable, Comparator<DevPortInfo> {
    private static final long serialVersionUID = 6647915708961610502L;

    private static final int PORT_PREFIX_REGEX_INDEX = 1;

    private static final int SLOT_REGEX_BEGIN_INDEX = 2;

    private static int stringToInteger(String str) {
        // An empty captured group counts as 0, and non-digit text would make Integer.parseInt
        // throw.
        if (StringUtil.isStringEmpty(str)) {
            return 0;
        }
        return Integer.parseInt(str);
    }

    /**
     * 接口比较大小.
     *
     * @param arg0 第1个.
     * @param arg1 第2个.
     * @return result = 1 大于.
     *         result = -1 小于.
     *         result = 0 相等.
     */
    @Override
    public int compare(DevPortInfo arg0, DevPortInfo arg1) {
        // Equal names return 0 before any regex work.
        if (StringUtil.equal(arg0.getName(), arg1.getName())) {
            return 0;
        }
        Matcher matcher1 = PatternConstants.PORT_NAME.matcher(arg0.getName());
        Matcher matcher2 = PatternConstants.PORT_NAME.matcher(arg1.getName());
        // If slot values 10 and 9 differ at the first differing group, the result is 1, whereas
        // String.compareTo would put "10" before "9". If every group is equal, the String
        // comparison below decides.
        if (matcher1.find()
            && matcher2.find()
            && StringUtil.equal(matcher1.group(PORT_PREFIX_REGEX_INDEX), matcher2.group(PORT_PREFIX_REGEX_INDEX))) {
            for (int i = SLOT_REGEX_BEGIN_INDEX; i <= matcher1.groupCount(); i++) {
                int slot1 = stringToInteger(matcher1.group(i));
                int slot2 = stringToInteger(matcher2.group(i));
                if (slot1 != slot2) {
                    return slot1 > slot2 ? 1 : -1;
                }
            }
        }
        // 如果没有匹配到正则，则直接比较字符串.
        return arg0.getName().compareTo(arg1.getName());
    }
}
