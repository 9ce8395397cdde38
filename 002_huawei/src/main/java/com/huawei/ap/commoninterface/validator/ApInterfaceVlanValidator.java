/*
 * Parses trunk VLAN segments such as "10" or "20-30" into inclusive [start, end] int pairs. It
 * then expands those pairs into a sorted set of VLAN ids and passes the set to the shared
 * trunk-VLAN formatter. checkVlanSegments fills the caller's list and reports validity, and
 * getTrunkVlan runs afterwards on that same list. getTrunkVlan enforces a limit of 64 distinct
 * VLANs, counting the interface VLAN.
 */
package com.huawei.ap.commoninterface.validator;

import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AP接口VLAN校验
 */
public final class ApInterfaceVlanValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApInterfaceVlanValidator.class);

    private ApInterfaceVlanValidator() {
    }

    
    /**
     * 校验放通vlan段
     * 
     * @param trunkVlanArr 放通vlan段
     * @param intList 放通vlan列表
     * @return boolean
     */
    public static boolean checkVlanSegments(String[] trunkVlanArr, List<int[]> intList) {
        String[] trunkVlans = null;
        int[] vlanArr = null;
        String startVlan = null;
        String endVlan = null;
        boolean validateFlg = true;
        
        // Each segment is split on "-": one part is a single VLAN stored as [v, v], two parts are
        // a range stored as [start, end], and anything else, such as "1-2-3", fails. The loop
        // stops at the first bad segment, but pairs added for earlier segments stay in intList, so
        // the list is only meaningful when true is returned.
        for (String str : trunkVlanArr) {
            trunkVlans = str.split("-");
            if (1 == trunkVlans.length) { // 不含"-",单个vlan
                startVlan = trunkVlans[0];
                if (!(StringUtil.isNonNegativeInteger(startVlan)) || !(VlanCommonUtil.isVaildVlan(Integer.parseInt(startVlan)))) {
                    validateFlg = false;
                    break;
                }else {
                    vlanArr = new int[2];
                    vlanArr[0] = Integer.parseInt(startVlan);
                    vlanArr[1] = Integer.parseInt(startVlan);
                    intList.add(vlanArr);
                }
            } else if (2 == trunkVlans.length) { // 含"-"
                startVlan = trunkVlans[0];
                endVlan = trunkVlans[1];
                // The end must be strictly greater than the start, so "20-20" is rejected while
                // "20" alone is accepted.
                if (!VlanCommonUtil.isVaildVlan(startVlan) || !VlanCommonUtil.isVaildVlan(endVlan) || Integer.parseInt(endVlan) <= Integer.parseInt(startVlan)) {
                    validateFlg = false;
                    break;
                }else {
                    vlanArr = new int[2];
                    vlanArr[0] = Integer.parseInt(startVlan);
                    vlanArr[1] = Integer.parseInt(trunkVlans[1]);
                    intList.add(vlanArr);
                }
            } else {
                validateFlg = false;
                break;
            }
        }
        return validateFlg;
    }

    /**
     * 获取放通vlan
     * 
     * @param intList 放通vlan列表
     * @param vlanId 接口vlan
     * @return StringBuilder 放通vlan信息
     * @throws ValidatorException ValidatorException
     */
    public static StringBuilder getTrunkVlan(List<int[]> intList, Integer vlanId) throws ValidatorException {
        // A TreeSet removes overlap between segments and keeps the ids sorted; for example [10,12]
        // and [11,13] become {10,11,12,13}.
        Set<Integer> vlanSet = new TreeSet<Integer>();
        int listSize = intList.size();
        int[] vlan = null;
        for (int i = 0; i < listSize; i ++) {
            vlan = intList.get(i);
            for (int j = vlan[0]; j <= vlan[1]; j++) {
                vlanSet.add(j);
            }
        }
        // The interface VLAN is added only to this copy for the 64 limit. The returned trunk
        // string is built from vlanSet, so it contains vlanId only if a segment covered it. For
        // example, 64 segment VLANs plus a different vlanId give 65 and are rejected.
        Set<Integer> allVlan = new TreeSet<Integer>(vlanSet);
        allVlan.add(vlanId);
        LOGGER.info("vlanSet size is: {}, allVlan size is: {}", vlanSet.size(), allVlan.size());
        if (allVlan.size() > 64)
            throw new ValidatorException("core.validator.network.cloudap.config.vlan.count.error.0304071038");
 
        return VlanCommonUtil.getTrunkVlanHelper(vlanSet);
    }
}
