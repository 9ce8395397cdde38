/*
 * Builds the YANG ApwidsBusiness tree from a flat ApWidsConfig, the reverse of
 * ApWidsConfig.transferApwidsBusiness. convertToApWidsBusiness picks the operation from the
 * security level, sets a fixed name, and attaches the detection and defense subtrees. The private
 * helpers build those subtrees container by container from the config's getters. Every container
 * is built each time, even when its switch is false or its list is null.
 */
package com.huawei.ap.wids.model;

import com.huawei.ap.wids.constants.ApWidsSecurityLevel;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.ApwidsBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.WidsDefect;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.WidsDefectBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.WidsDefense;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.WidsDefenseBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defect.DetectIllegalDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defect.DetectIllegalDeviceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseManualContainDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseManualContainDeviceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseProtectClientDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseProtectClientDeviceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseSpoofApDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseSpoofApDeviceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ApWidsConvertBuilderUtil {
    private static final Logger LOGGER =
            LoggerFactory.getLogger(ApWidsConvertBuilderUtil.class);

    /**
     * Every generated business uses this one fixed name, whatever the config holds.
     */
    private static final String APWIDS_NAME = "wids-default";

    /**
     * Private constructor, so only the static helpers are used.
     */
    private ApWidsConvertBuilderUtil() {}

    /**
     * convert ApWidsConfig to ApwidsBusiness
     *
     * @param body   body
     * @return ApwidsBusinessBuilder
     */
    public static ApwidsBusinessBuilder convertToApWidsBusiness(ApWidsConfig body) {
        LOGGER.info("[convertToApWidsBusiness] covert to apwids business");
        ApwidsBusinessBuilder builder = new ApwidsBusinessBuilder();
        // Compared as constant.equals(level), so a null level does not throw and falls to Replace;
        // "Off" gives Remove, while "High", "Medium", "Low", "Custom" or any other string give
        // Replace, and "off" in lower case also gives Replace.
        if (ApWidsSecurityLevel.APWIDS_OFF.getValue().equals(body.getSecurityLevel())) {
            builder.setOperation(OperationBase.Remove);
        } else {
            builder.setOperation(OperationBase.Replace);
        }

        // The level string is copied even for Remove, and the subtrees are still attached, so a
        // removal carries the full current settings.
        builder.setApwidsLevel(body.getSecurityLevel());
        builder.setApwidsName(APWIDS_NAME);
        builder.setWidsDefect(convertToApWidsDefect(body));
        builder.setWidsDefense(convertToApWidsDefense(body));
        // The builder is returned unbuilt, so callers can still change fields before building.
        return builder;
    }

    /**
     * Sets four detection switches directly and nests the illegal-device switch with its three
     * whitelists.
     */
    private static WidsDefect convertToApWidsDefect(ApWidsConfig body) {
        WidsDefectBuilder builder = new WidsDefectBuilder();
        // The getters box primitive fields that default to false, so every switch is set to a
        // non-null Boolean.
        builder.setDetectBruteForceAttackSwitch(body.getBruteForceAttackDetect());
        builder.setDetectFloodAttackSwitch(body.getFloodAttackDetect());
        builder.setDetectIllegalDevice(convertToDetectIllegalDevice(body));
        builder.setDetectSpoofAttackSwitch(body.getSpoofAttackDetect());
        builder.setDetectWeakIvSwitch(body.getWeakIvDetect());
        return builder.build();
    }

    private static DetectIllegalDevice convertToDetectIllegalDevice(ApWidsConfig body) {
        DetectIllegalDeviceBuilder builder = new DetectIllegalDeviceBuilder();
        builder.setDetectIllegalDeviceSwitch(body.getIllegalDeviceDetect());
        // Lists are passed on by reference as the config holds them, null included.
        builder.setApMac(body.getMacWhiteList());
        builder.setOui(body.getOuiWhiteList());
        builder.setSsid(body.getSsidWhiteList());
        return builder.build();
    }

    /**
     * Sets three defense switches directly and nests the manual-containment, client-protection and
     * spoof-AP containers, each pairing a switch with its list.
     */
    private static WidsDefense convertToApWidsDefense(ApWidsConfig body) {
        WidsDefenseBuilder builder = new WidsDefenseBuilder();
        builder.setDefenseAdhocContainSwitch(body.getAdhocContain());
        builder.setDefenseDynamicBlacklistSwitch(body.getDynamicBlackListDefense());
        builder.setDefenseManualContainDevice(convertToDefenseManualContainDevice(body));
        builder.setDefenseOpenDeviceContainSwitch(body.getOpenDeviceContain());
        builder.setDefenseProtectClientDevice(convertToDefenseProtectClientDevice(body));
        builder.setDefenseSpoofApDevice(convertToDefenseSpoofApDevice(body));
        return builder.build();
    }

    /**
     * Each of these three helpers pairs one switch with its list, mirroring the container reads in
     * ApWidsConfig.transferApwidsBusiness.
     */
    private static DefenseManualContainDevice convertToDefenseManualContainDevice(ApWidsConfig body) {
        DefenseManualContainDeviceBuilder builder = new DefenseManualContainDeviceBuilder();
        builder.setDefenseManualContainDeviceSwitch(body.getManualContainDevice());
        builder.setDeviceMac(body.getManualContainDeviceList());
        return builder.build();
    }

    private static DefenseProtectClientDevice convertToDefenseProtectClientDevice(ApWidsConfig body) {
        DefenseProtectClientDeviceBuilder builder = new DefenseProtectClientDeviceBuilder();
        builder.setDefenseProtectClientSwitch(body.getTerminalProtection());
        // terminalProtection and protectTerminalMACList map to the protect-client switch and list.
        builder.setProtectClientList(body.getProtectTerminalMACList());
        return builder.build();
    }

    private static DefenseSpoofApDevice convertToDefenseSpoofApDevice(ApWidsConfig body) {
        DefenseSpoofApDeviceBuilder builder = new DefenseSpoofApDeviceBuilder();
        builder.setDefenseSpoofApContainSwitch(body.getSpoofAPContain());
        // The spoofing SSID rules become the fuzzy-match regex list unchanged; no pattern is
        // compiled or checked here.
        builder.setSpoofSsidFuzzyMatchRegex(body.getSpoofingSSIDRuleList());
        return builder.build();
    }
}
