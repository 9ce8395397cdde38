/*
 * Parses and normalises a trunk VLAN list written as comma-separated single ids and "start-end"
 * ranges. validateTrunkVlan splits the text, and validateTrunkVlanData checks each piece and turns
 * it into an inclusive pair. ValidatorUtil.getTrunkVlan merges the pairs into one string, and
 * validateVlanCount reads that string again to cap the total number of VLANs. Every failure raises
 * the same trunk VLAN format error.
 */
package com.huawei.fw.fwinterface.validator;

import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class FwVlanValidator {
    /**
     * Upper limit on the number of VLANs a normalised trunk list may hold.
     */
    private static final int ALLOW_VLAN_NUM = 512;

    private FwVlanValidator() {
    }

    public static String validateTrunkVlan(String trunkVlan) throws ValidatorException {
        // Null or empty input is rejected. Only the whole string is trimmed, not each piece.
        if (StringUtil.isStringEmpty(trunkVlan)) {
            throw new ValidatorException("core.validator.network.cloudapinterface.trunkvlan.formaterror.0304071006");
        }
        String[] trunkVlanArr = trunkVlan.trim().split(",");
        String resultStr = validateTrunkVlanData(trunkVlanArr);
        validateVlanCount(resultStr);
        return resultStr;
    }

    private static String validateTrunkVlanData(String[] trunkVlanArr) throws ValidatorException {
        boolean validateFlg = true;
        String[] trunkVlans = null;
        List<int[]> intList = new ArrayList<>();
        String startVlan = null;
        String endVlan = null;
        // Stops at the first bad piece. One part is a single id, two parts are a range, and more
        // parts, as in "1-2-3", are invalid; a single id becomes the pair {id, id}.
        for (String str : trunkVlanArr) {
            trunkVlans = str.split("-");
            if (1 == trunkVlans.length) {
                startVlan = trunkVlans[0];
                if (!StringUtil.isNonNegativeInteger(startVlan)
                        || !VlanCommonUtil.isVaildVlan(Integer.parseInt(startVlan))) {
                    validateFlg = false;
                    break;
                }
                intList.add(convertVlanArr(startVlan, startVlan));
            } else if (2 == trunkVlans.length) {
                startVlan = trunkVlans[0];
                endVlan = trunkVlans[1];
                if (!validateStartAndEndVlan(startVlan, endVlan)) {
                    validateFlg = false;
                    break;
                }
                intList.add(convertVlanArr(startVlan, trunkVlans[1]));
            } else {
                validateFlg = false;
                break;
            }
        }
        if (!validateFlg) {
            throw new ValidatorException("core.validator.network.cloudapinterface.trunkvlan.formaterror.0304071006");
        }
        // Overlapping pieces such as "1-10,5-15" are merged here, because getTrunkVlan stores each
        // VLAN once.
        return ValidatorUtil.getTrunkVlan(intList);
    }

    /**
     * Counts VLANs from the normalised string: a piece "10-20" adds 11 and a piece "30" adds 1. A
     * total above 512 fails; an empty string is not checked.
     */
    private static void validateVlanCount(String trunkVlanResult) throws ValidatorException {
        if (!StringUtil.isStringEmpty(trunkVlanResult)) {
            String[] trunkVlanArr = trunkVlanResult.split(",");
            String[] trunkVlans = null;
            int vlanCount = 0;
            for (String str : trunkVlanArr) {
                trunkVlans = str.split("-");
                if (1 == trunkVlans.length) {
                    vlanCount += 1;
                } else if (2 == trunkVlans.length) {
                    vlanCount += Integer.parseInt(trunkVlans[1]) - Integer.parseInt(trunkVlans[0]) + 1;
                }
            }
            if (vlanCount > ALLOW_VLAN_NUM) {
                throw new ValidatorException(
                        "core.validator.network.cloudapinterface.trunkvlan.formaterror.0304071006");
            }
        }
    }

    /**
     * Both callers have already checked these strings as non-negative integers before parsing them
     * here.
     */
    private static int[] convertVlanArr(String startVlan, String endVlan) {
        int[] vlanArr = new int[2];
        vlanArr[0] = Integer.parseInt(startVlan);
        vlanArr[1] = Integer.parseInt(endVlan);
        return vlanArr;
    }

    /**
     * Both ends must be non-negative integers and valid VLAN ids per VlanCommonUtil, and the end
     * must be strictly greater than the start. So "5-9" passes, while "9-5" and "5-5" fail.
     */
    private static boolean validateStartAndEndVlan(String startVlan, String endVlan) {
        if (!StringUtil.isNonNegativeInteger(startVlan)
                || !StringUtil.isNonNegativeInteger(endVlan)
                || !VlanCommonUtil.isVaildVlan(Integer.parseInt(startVlan))) {
            return false;
        }
        return VlanCommonUtil.isVaildVlan(Integer.parseInt(endVlan))
                && Integer.parseInt(endVlan) > Integer.parseInt(startVlan);
    }
}
