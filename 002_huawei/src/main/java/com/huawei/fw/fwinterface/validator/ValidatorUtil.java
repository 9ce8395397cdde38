/*
 * Shared helpers for the firewall interface validators. One expands VLAN ranges into a normalised
 * trunk string; the other checks and adjusts speed, duplex and auto-negotiation. validateAdvanced
 * writes its adjustments into the config before running the three checks, so the checks see the
 * adjusted values.
 */
package com.huawei.fw.fwinterface.validator;

import com.huawei.campus.cfgservice.util.commontool.VlanCommonUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwinterface.model.FwInterfaceConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class ValidatorUtil {
    /**
     * Allowed speeds for validateSpeed. FLOAT_1000_VALUE is also the speed forced by
     * auto-negotiation and the threshold at or above which half duplex is refused.
     */
    private static final int INT_10_VALUE = 10;
    private static final int INT_100_VALUE = 100;
    private static final int INT_1000_VALUE = 1000;
    private static final int INT_10000_VALUE = 10000;
    private static final Float FLOAT_1000_VALUE = 1000f;

    private ValidatorUtil() {
    }

    /**
     * Expands every inclusive pair into a sorted set, so repeats and overlaps vanish: {1,3} and
     * {2,5} give 1 to 5. A pair whose start is above its end adds nothing, and the work grows with
     * the total width of the ranges. VlanCommonUtil.getTrunkVlanHelper does the formatting.
     */
    public static String getTrunkVlan(List<int[]> intList) {
        Set<Integer> vlanSet = new TreeSet<>();
        int listSize = intList.size();
        int[] vlan = null;
        for (int i = 0; i < listSize; i++) {
            vlan = intList.get(i);
            for (int j = vlan[0]; j <= vlan[1]; j++) {
                vlanSet.add(j);
            }
        }
        StringBuilder trunkSb = VlanCommonUtil.getTrunkVlanHelper(vlanSet);
        return trunkSb.toString();
    }

    public static void validateAdvanced(FwInterfaceConfig newConfig, List<String> xgeIntfs, List<String> geIntfs)
            throws ValidatorException {
        // When auto-negotiation is on, speed is overwritten with 1000 and duplex with full,
        // replacing any given values.
        if (null != newConfig.getAutoNegotiationEnable() && newConfig.getAutoNegotiationEnable()) {
            newConfig.setSpeed(FLOAT_1000_VALUE);
            newConfig.setDuplex("full");
        }
        // Any XG interface in the request turns auto-negotiation off. This runs after the
        // overwrite above, so the forced speed and duplex stay.
        if (!CollectionUtil.isCollectionEmpty(xgeIntfs)) {
            newConfig.setAutoNegotiationEnable(false);
        }
        //Validate the speed
        validateSpeed(newConfig);
        //Validate the duplex mode
        validateDuplex(newConfig);
        //Validate the speed and duplex mode
        validateSpeedDuplex(newConfig);
    }

    private static void validateSpeedDuplex(FwInterfaceConfig newConfig) throws ValidatorException {
        // A null speed counts as 0, so half duplex is then allowed. A speed of 1000 or more with
        // half duplex fails: 1000 with half is rejected, while 100 with half passes.
        Float speed = null == newConfig.getSpeed() ? Float.valueOf("0") : newConfig.getSpeed();
        if (speed >= FLOAT_1000_VALUE && StringUtil.equal(newConfig.getDuplex(),
                "half")) {
            throw new ValidatorException("core.validator.network.fwinterface.duplex.error.0304190023");
        }
    }

    private static void validateSpeed(FwInterfaceConfig newConfig) throws ValidatorException {
        // A null speed skips the check. Otherwise the float's text must match the pattern, and the
        // value must equal exactly 10, 100, 1000 or 10000, with the int constants widened to float
        // for the comparison.
        if (null == newConfig.getSpeed()) {
            return;
        }
        Float speed = newConfig.getSpeed();
        if (!CfgPatternConstants.TRAFFICTHRESHOLD_PATTERN.matcher(speed.toString()).matches()) {
            throw new ValidatorException("core.validator.network.fwinterface.speed.error.0304190010");
        }
        if (speed != INT_10000_VALUE && speed != INT_1000_VALUE && speed != INT_100_VALUE && speed != INT_10_VALUE) {
            throw new ValidatorException("core.validator.network.fwinterface.speed.error.0304190010");
        }
    }

    private static void validateDuplex(FwInterfaceConfig newConfig) throws ValidatorException {
        // A null duplex skips the check; any value other than "half" or "full" fails.
        if (null == newConfig.getDuplex()) {
            return;
        }
        String duplex = newConfig.getDuplex();
        if (!StringUtil.equal(duplex, "half") && !StringUtil.equal(duplex,
                "full")) {
            throw new ValidatorException("core.validator.network.fwinterface.duplex.error.0304190011");
        }
    }
}
