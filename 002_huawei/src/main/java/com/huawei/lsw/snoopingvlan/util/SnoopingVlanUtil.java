/*
 * Works on VLAN strings made of comma-separated IDs and dash ranges. getVlanIds expands them into
 * single ID strings for the set arithmetic in SnoopingVlanHandlerUtils, and validateVlan
 * normalizes a string by converting it to segments and back with VlanCommonUtil.
 */
package com.huawei.lsw.snoopingvlan.util;

import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class that its functions are all static
 */
public final class SnoopingVlanUtil {

    private SnoopingVlanUtil() {

    }

    /**
     * get vlan ids
     * @param vlans vlans
     * @return List<String>
     */
    public static List<String> getVlanIds(String vlans) {

        List<String> vlanIdList = new ArrayList<String>();
        if (StringUtil.isStringEmpty(vlans)) {
            return vlanIdList;
        }
        // Example: "1,3-5,4" gives ["1","3","4","5","4"]. Ids produced from a range are checked
        // for duplicates, but a single id is appended without a check.
        String[] trunkVlanArr = vlans.split(",");
        String[] trunkVlans = null;
        for (String vlanSegment : trunkVlanArr) {
            trunkVlans = vlanSegment.split("-");
            // A segment with more than one dash is skipped, and segments are not trimmed, so any
            // spaces stay in the ids.
            if (1 == trunkVlans.length) {
                vlanIdList.add(trunkVlans[0]);
            } else if (2 == trunkVlans.length) {
                gatherVlanIds(vlanIdList, trunkVlans);
            }
        }
        return vlanIdList;
    }

    private static void gatherVlanIds(List<String> vlanIdList, String[] trunkVlans) {
        // Non-numeric bounds throw NumberFormatException, and a reversed range such as "5-3" adds
        // nothing because the loop never runs.
        int start = Integer.parseInt(trunkVlans[0]);
        int end = Integer.parseInt(trunkVlans[1]);
        for (int i = start; i <= end; i++) {
            if (!vlanIdList.contains(String.valueOf(i))) {
                vlanIdList.add(String.valueOf(i));
            }
        }
    }

    /**
     * convert string of vlan to segment set
     * @param snoopingVlan snoopingVlan
     * @return String
     * @throws BaseException  exception of vlan
     */
    public static String validateVlan(String snoopingVlan)
            throws BaseException {
        // Empty input returns "" without calling VlanCommonUtil.
        if (StringUtil.isStringEmpty(snoopingVlan)) {
            return "";
        }
        // validateVlan declares BaseException, so any that the segment conversion throws reaches
        // the caller unchanged.
        List<int[]> intList = VlanCommonUtil.convertToSegmentVlan(snoopingVlan);
        return convertSegmentVlanToStr(intList);
    }

    private static String convertSegmentVlanToStr(List<int[]> intList)
            throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(intList)) {
            return "";
        }
        // The segments are expanded into a list of IDs, which VlanCommonUtil.getVlanString then
        // renders back into a string.
        List<Integer> vlanList = VlanCommonUtil.getVlanList(intList);
        return VlanCommonUtil.getVlanString(vlanList).toString();
    }
}
