/*
 * Checks an interface's default VLAN, and parses, limits and normalizes its trunk VLAN list.
 * validateDefaultVlan defaults a null id to 1 and checks it with VlanCommonUtil. validateTrunkVlan
 * splits the comma list into single VLANs and ranges, enforces the segment and VLAN-count limits,
 * and expands everything into a sorted set from which VlanCommonUtil builds the returned string.
 * All members are static and keep no state between calls.
 */
package com.huawei.ar.commoninterface.validator;

import com.huawei.ar.commoninterface.model.ArInterfaceConfig;
import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * VlanValidator
 * <p>
 * VlanValidator
 * </p>
 */
public final  class VlanValidator {
    /**
     * The cap applies to the sum of per-segment sizes before duplicates are merged, so overlaps
     * count twice. For example, "10-20,15-25" counts 22 and is checked against this cap, even
     * though it names only 16 distinct VLANs.
     */
    private static final int ALLOW_VLAN_NUM = 128;

    private VlanValidator() {
    }

    public static void validateDefaultVlan(ArInterfaceConfig ifInfo) throws ValidatorException {
        if (null == ifInfo.getDefaultVlanId()) {
            ifInfo.setDefaultVlanId(1);
        }
        Integer defaultVlanId = ifInfo.getDefaultVlanId();
        if (!VlanCommonUtil.isVaildVlan(defaultVlanId.intValue())) {
            throw new ValidatorException("core.validator.network.fwinterface.vlanid.error.0304190014");
        }
    }

    /**
     * validateTrunkVlan
     * <p>
     * validateTrunkVlan
     * </p>
     *
     * @param trunkVlan          String
     * @return             String
     * @throws ValidatorException ValidatorException
     */
    public static String validateTrunkVlan(String trunkVlan) throws ValidatorException {
        // Empty input returns null, so the caller stores no trunk VLAN instead of an empty string.
        if (StringUtil.isStringEmpty(trunkVlan)) {
            return null;
        }
        // split
        String[] trunkVlanArr = splitTrunkVlanStr(trunkVlan);

        // check trunkvlan
        List<int[]> intList = new ArrayList<>();
        int vlanCount = 0;
        for (String str : trunkVlanArr) {
            // "7" gives one part, "10-20" gives two, and "1-2-3" gives three and is rejected.
            // String.split drops trailing empty parts, so "10-" yields one part and is accepted as
            // VLAN 10.
            String[] trunkVlans = str.split("-");
            if (1 == trunkVlans.length) {
                // 表示VLAN列表是单字段
                // 因此添加到int数组中，格式如：[5,5] [10,10] 即表示单独VLAN
                String startVlan = trunkVlans[0];
                // 判断起始VLAN是否在正确范围
                if (!StringUtil.isNonNegativeInteger(startVlan) || !VlanCommonUtil.isVaildVlan(
                        Integer.parseInt(startVlan))) {
                    // vlan格式错误校验失败
                    throw new ValidatorException(
                            "core.validator.network.cloudapinterface.trunkvlan.formaterror.0304071006");
                }

                // A single VLAN is stored as a range with equal ends, so getTrunkVlan treats both
                // kinds of segment alike.
                int[] vlanArr = new int[2];
                vlanArr[0] = Integer.parseInt(startVlan);
                vlanArr[1] = Integer.parseInt(startVlan);
                intList.add(vlanArr);

                vlanCount += 1;
            } else if (2 == trunkVlans.length) {

                // 表示VLAN列表是两个字段，即表示一个VLAN连续范围
                // 范围的起始值需要小于结束值
                String startVlan = trunkVlans[0];
                // The end must be strictly greater than the start, so "20-20" is rejected even
                // though "20" alone is accepted.
                String endVlan = trunkVlans[1];

                // 校验起始与结束值
                if (!VlanCommonUtil.isVaildVlan(startVlan) || !VlanCommonUtil.isVaildVlan(endVlan) || Integer.parseInt(
                        endVlan) <= Integer.parseInt(startVlan)) {
                    // vlan格式错误校验失败
                    throw new ValidatorException(
                            "core.validator.network.cloudapinterface.trunkvlan.formaterror.0304071006");
                }

                int[] vlanArr = new int[2];
                vlanArr[0] = Integer.parseInt(startVlan);
                vlanArr[1] = Integer.parseInt(trunkVlans[1]);
                intList.add(vlanArr);

                // Inclusive size of the range, e.g. "10-20" adds 20 - 10 + 1 = 11.
                vlanCount += Integer.parseInt(trunkVlans[1]) - Integer.parseInt(trunkVlans[0]) + 1;
            } else {
                // vlan格式错误校验失败
                throw new ValidatorException(
                        "core.validator.network.cloudapinterface.trunkvlan.formaterror.0304071006");
            }
        }
        // The count is checked only after every segment has parsed, so a format error in any
        // segment is reported before an over-limit count.
        validateVlanCount(vlanCount);
        StringBuilder trunkSb = getTrunkVlan(intList);
        return trunkSb.toString();
    }

    private static void validateVlanCount(int vlanCount) throws ValidatorException {
        if (vlanCount > ALLOW_VLAN_NUM) {
            throw new ValidatorException(
                    "core.validator.network.cloudapinterface.trunkvlan.formaterror.0304071006");
        }

    }

    private static String[] splitTrunkVlanStr(String trunkVlan) throws ValidatorException {
        String[] trunkVlanArr = trunkVlan.trim().split(",");
        // At most 10 comma-separated segments are allowed, e.g. "1,2,3,4,5,6,7,8,9,10,11" throws
        // no matter how few VLANs it names.
        if (trunkVlanArr.length > 10) {
            throw new ValidatorException(
                    "core.validator.network.cloudapinterface.trunkvlan.formaterror.0304071006");
        }
        return trunkVlanArr;
    }

    /**
     * Expanding each range into the TreeSet merges overlaps and duplicates and sorts the values.
     * For example, [5,5] and [3,6] become {3, 4, 5, 6} before VlanCommonUtil builds the string.
     */
    private static StringBuilder getTrunkVlan(List<int[]> intList) {
        // 以下使用自动排序set来存储现有配置里的VLAN
        Set<Integer> vlanSet = new TreeSet<>();
        // 解析intList中已有配置到set中
        for (int[] vlan : intList) {
            // 此处需要遍历得到可以规避VLAN范围交叉问题
            // 且使用TreeSet可自动排序好VLAN，便于后面处理。
            for (int j = vlan[0]; j <= vlan[1]; j++) {
                vlanSet.add(j);
            }
        }
        // 到此set中已经是从小到大排序好的VLAN 下面根据set形成配置格式
        StringBuilder trunkSb = VlanCommonUtil.getTrunkVlanHelper(vlanSet);
        return trunkSb;
    }
}
