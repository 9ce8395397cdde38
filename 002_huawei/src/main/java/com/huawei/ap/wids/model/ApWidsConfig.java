/*
 * Holds WIDS settings as a flat bean: a security level string, eleven on/off switches for
 * detection and defense features, and six string lists used as whitelists, contained devices,
 * spoof SSID rules and protected clients. transferApwidsBusiness fills it from a stored
 * ApwidsBusiness tree, while ApWidsConvertBuilderUtil reads it back through the getters to build
 * that tree again. The switches are primitives that default to false, but their getters return
 * boxed Boolean.
 */
package com.huawei.ap.wids.model;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.ApwidsBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.WidsDefect;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.WidsDefense;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defect.DetectIllegalDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseManualContainDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseProtectClientDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseSpoofApDevice;

public class ApWidsConfig {
    /**
     * Stored as raw text with no check against ApWidsSecurityLevel; the converter treats only an
     * exact "Off" as removal.
     */
    private String securityLevel;

    /**
     * Detection switches; transferApwidsBusiness sets them from the WidsDefect branch and leaves
     * them untouched when that branch is absent.
     */
    private boolean bruteForceAttackDetect;

    private boolean spoofAttackDetect;

    private boolean illegalDeviceDetect;

    private boolean floodAttackDetect;

    private boolean weakIvDetect;

    /**
     * Defense switches, read from the WidsDefense branch and its nested containers.
     */
    private boolean dynamicBlackListDefense;

    private boolean manualContainDevice;

    private boolean spoofAPContain;

    private boolean adhocContain;

    private boolean openDeviceContain;

    private boolean terminalProtection;

    /**
     * The three illegal-device whitelists stay null unless a DetectIllegalDevice container is
     * transferred or a setter is called.
     */
    private List<String> macWhiteList;

    private List<String> ouiWhiteList;

    private List<String> ssidWhiteList;

    /**
     * Lists for the defense containers; each stays null if its container is missing.
     */
    private List<String> manualContainDeviceList;

    private List<String> spoofingSSIDRuleList;

    private List<String> protectTerminalMACList;

    public ApWidsConfig() {
    }

    /**
     * getBruteForceAttackDetect
     *
     * @return Boolean
     */
    public Boolean getBruteForceAttackDetect() {
        // Autoboxes the primitive, so the result is never null, unlike the list getters.
        return bruteForceAttackDetect;
    }

    public Boolean getSpoofAttackDetect() {
        return spoofAttackDetect;
    }

    public Boolean getIllegalDeviceDetect() {
        return illegalDeviceDetect;
    }

    public Boolean getFloodAttackDetect() {
        return floodAttackDetect;
    }

    public Boolean getWeakIvDetect() {
        return weakIvDetect;
    }

    public Boolean getDynamicBlackListDefense() {
        return dynamicBlackListDefense;
    }

    public Boolean getManualContainDevice() {
        return manualContainDevice;
    }

    public Boolean getSpoofAPContain() {
        return spoofAPContain;
    }

    public Boolean getAdhocContain() {
        return adhocContain;
    }

    public Boolean getOpenDeviceContain() {
        return openDeviceContain;
    }

    public Boolean getTerminalProtection() {
        return terminalProtection;
    }

    /**
     * transferApwidsBusiness
     *
     * @param apwidsBusiness
     */
    public void transferApwidsBusiness(ApwidsBusiness apwidsBusiness) {
        // Read before any null check, so a null apwidsBusiness throws NullPointerException here;
        // the level is copied as is, null included.
        this.securityLevel = apwidsBusiness.getApwidsLevel();
        WidsDefect widsDefect = apwidsBusiness.getWidsDefect();
        // Missing branches are skipped rather than reset, so calling this on a reused object keeps
        // the earlier values for them.
        if (widsDefect != null) {
            this.bruteForceAttackDetect = widsDefect.isDetectBruteForceAttackSwitch();
            this.spoofAttackDetect = widsDefect.isDetectSpoofAttackSwitch();
            this.floodAttackDetect = widsDefect.isDetectFloodAttackSwitch();
            this.weakIvDetect = widsDefect.isDetectWeakIvSwitch();
            // The switch and the three lists come from one container, so without it
            // illegalDeviceDetect and the lists keep their prior values.
            DetectIllegalDevice detectIllegalDevice = widsDefect.getDetectIllegalDevice();
            if (detectIllegalDevice != null) {
                this.illegalDeviceDetect = detectIllegalDevice.isDetectIllegalDeviceSwitch();
                this.macWhiteList = detectIllegalDevice.getApMac();
                this.ouiWhiteList = detectIllegalDevice.getOui();
                this.ssidWhiteList = detectIllegalDevice.getSsid();
            }
        }
        WidsDefense widsDefense = apwidsBusiness.getWidsDefense();
        // Only the dynamic blacklist, ad-hoc and open-device switches sit directly on WidsDefense;
        // the other three switches each live in a container with their list.
        if (widsDefense != null) {
            this.dynamicBlackListDefense = widsDefense.isDefenseDynamicBlacklistSwitch();
            this.adhocContain = widsDefense.isDefenseAdhocContainSwitch();
            this.openDeviceContain = widsDefense.isDefenseOpenDeviceContainSwitch();

            // Manual containment: a switch plus the MAC list of devices to contain.
            DefenseManualContainDevice defenseManualContainDevice = widsDefense.getDefenseManualContainDevice();
            if (defenseManualContainDevice != null) {
                this.manualContainDevice = defenseManualContainDevice.isDefenseManualContainDeviceSwitch();
                this.manualContainDeviceList = defenseManualContainDevice.getDeviceMac();
            }

            // Spoof AP containment: a switch plus the SSID fuzzy-match regex rules.
            DefenseSpoofApDevice defenseSpoofApDevice = widsDefense.getDefenseSpoofApDevice();
            if (defenseSpoofApDevice != null) {
                this.spoofAPContain = defenseSpoofApDevice.isDefenseSpoofApContainSwitch();
                this.spoofingSSIDRuleList = defenseSpoofApDevice.getSpoofSsidFuzzyMatchRegex();
            }

            // Client protection: a switch plus the list of protected client entries.
            DefenseProtectClientDevice defenseProtectClient = widsDefense.getDefenseProtectClientDevice();
            if (defenseProtectClient != null) {
                this.terminalProtection = defenseProtectClient.isDefenseProtectClientSwitch();
                this.protectTerminalMACList = defenseProtectClient.getProtectClientList();
            }
        }
    }

    /**
     * No validation here; ApWidsSecurityLevel.paserFromString is the shown check for the five
     * accepted names.
     */
    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = securityLevel;
    }

    public void setBruteForceAttackDetect(boolean bruteForceAttackDetect) {
        this.bruteForceAttackDetect = bruteForceAttackDetect;
    }

    public void setSpoofAttackDetect(boolean spoofAttackDetect) {
        this.spoofAttackDetect = spoofAttackDetect;
    }

    public void setIllegalDeviceDetect(boolean illegalDeviceDetect) {
        this.illegalDeviceDetect = illegalDeviceDetect;
    }

    public void setFloodAttackDetect(boolean floodAttackDetect) {
        this.floodAttackDetect = floodAttackDetect;
    }

    public void setWeakIvDetect(boolean weakIvDetect) {
        this.weakIvDetect = weakIvDetect;
    }

    public void setDynamicBlackListDefense(boolean dynamicBlackListDefense) {
        this.dynamicBlackListDefense = dynamicBlackListDefense;
    }

    public void setManualContainDevice(boolean manualContainDevice) {
        this.manualContainDevice = manualContainDevice;
    }

    public void setSpoofAPContain(boolean spoofAPContain) {
        this.spoofAPContain = spoofAPContain;
    }

    public void setAdhocContain(boolean adhocContain) {
        this.adhocContain = adhocContain;
    }

    public void setOpenDeviceContain(boolean openDeviceContain) {
        this.openDeviceContain = openDeviceContain;
    }

    public void setTerminalProtection(boolean terminalProtection) {
        this.terminalProtection = terminalProtection;
    }

    /**
     * List setters keep the caller's reference, so later changes to the passed list show through
     * this object.
     */
    public void setMacWhiteList(List<String> macWhiteList) {
        this.macWhiteList = macWhiteList;
    }

    public void setOuiWhiteList(List<String> ouiWhiteList) {
        this.ouiWhiteList = ouiWhiteList;
    }

    public void setSsidWhiteList(List<String> ssidWhiteList) {
        this.ssidWhiteList = ssidWhiteList;
    }

    public void setManualContainDeviceList(List<String> manualContainDeviceList) {
        this.manualContainDeviceList = manualContainDeviceList;
    }

    public void setSpoofingSSIDRuleList(List<String> spoofingSSIDRuleList) {
        this.spoofingSSIDRuleList = spoofingSSIDRuleList;
    }

    public void setProtectTerminalMACList(List<String> protectTerminalMACList) {
        this.protectTerminalMACList = protectTerminalMACList;
    }

    /**
     * Returns whatever string was set or transferred, possibly null.
     */
    public String getSecurityLevel() {
        return securityLevel;
    }

    /**
     * List getters hand back the stored reference, which may be null.
     */
    public List<String> getMacWhiteList() {
        return macWhiteList;
    }

    public List<String> getOuiWhiteList() {
        return ouiWhiteList;
    }

    public List<String> getSsidWhiteList() {
        return ssidWhiteList;
    }

    public List<String> getManualContainDeviceList() {
        return manualContainDeviceList;
    }

    public List<String> getSpoofingSSIDRuleList() {
        return spoofingSSIDRuleList;
    }

    public List<String> getProtectTerminalMACList() {
        return protectTerminalMACList;
    }
}
