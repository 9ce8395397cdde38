/*
 * Checks and normalizes a WIDS configuration body for a chosen security level. The high, medium,
 * low and off methods validate some lists and then set the same eleven detection and defense
 * switches to fixed values. The custom method instead checks that the switches already in the body
 * are consistent, and it validates only the lists whose feature is on. Each list validator reads a
 * list, throws ValidatorException on the first invalid entry, drops duplicates, checks a size
 * limit and writes the cleaned list back, so the body is changed in place. A separate method
 * applies a MAC add or remove request to a stored containment list.
 */
package com.huawei.ap.wids.validator;

import com.huawei.ap.wids.model.ApWidsConfig;
import com.huawei.ap.wids.model.ApWidsMacConfig;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.ApwidsBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has no instance fields, so the one shared instance from getInstance carries no state from one
 * call to the next.
 */
public class ApWidsDetailValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApWidsDetailValidator.class);

    /**
     * Created eagerly when the class loads; getInstance only returns it.
     */
    private static ApWidsDetailValidator apWidsValidatorInstance = new ApWidsDetailValidator();

    private static final String BROADCAST_MAC_ADDRESS = "FF:FF:FF:FF:FF:FF";

    private static final String ZERO_MAC_ADDRESS = "00:00:00:00:00:00";

    private static final String BROADCAST_OUI_ADDRESS = "FF:FF:FF";

    private static final String ZERO_OUI_ADDRESS = "00:00:00";

    /**
     * Compared with the binary form of the first octet, so a trailing "1" means its lowest bit is
     * set.
     */
    private static final String MULTICAST_MAC_END = "1";

    /**
     * Radix used to parse the first address segment, e.g. "AB" gives 171.
     */
    private static final int HEX = 16;

    // SSID rule MaximumLength
    private static final int APWIDS_SSID_RULE_MAX_LEN = 48;

    // SSID name MinimumLength
    private static final int APWIDS_SSID_RULE_MIN_LEN = 1;

    /**
     * Size limits are checked against the de-duplicated list, so a repeated entry counts once:
     * 1030 MACs with 10 repeats give 1020 and pass the 1024 limit.
     */
    private static final int APWIDS_MAC_WHITE_LIST_MAX_NUMBER = 1024;

    private static final int APWIDS_OUI_WHITE_LIST_MAX_NUMBER = 128;

    private static final int APWIDS_SSID_WHITE_LIST_MAX_NUMBER = 16;

    private static final int APWIDS_PROTECT_TERMINAL_MAC_MAX_NUMBER = 256;

    private static final int APWIDS_SPOOF_SSID_MAX_NUMBER = 64;

    private static final int APWIDS_MANUAL_CONTAIN_DEVICE_MAX_NUMBER = 256;

    //UnicodeValue
    private static final char UNICODE1 = 0x7F;

    private static final char UNICODE2 = 0x7FF;

    private static final int NUM1 = 2;

    private static final int NUM2 = 3;

    /**
     * Thrown by validatorContainMacWithOldConfig when there is no stored ApwidsBusiness or when
     * its manual-contain switch is off.
     */
    private static final String CONTAIN_SWITCH_DISABLE =
        "core.validator.network.ap.wids.contain.switch.disable.0x00f30096";

    /**
     * Parameter named in the error when a containment or protection switch is on while illegal
     * device detection is off.
     */
    private static final String ILLEGAL_DEVICE = "illegalDeviceDetect";

    private static final String MANUAL_CONTAIL_DEV = "manualContainDeviceList";

    private static final String OUI_EWHITE_LIST = "ouiWhitelist";

    public static ApWidsDetailValidator getInstance() {
        return apWidsValidatorInstance;
    }

    /**
     * All six lists are validated before any switch is set, so a failing list leaves the switches
     * as they came in; lists validated before the failure may already have been rewritten.
     */
    public void validateSecurityLevelHigh(ApWidsConfig body) throws ValidatorException {
        LOGGER.info("[validateSecurityLevelHigh] validate for high level");
        validateMacWhiteList(body);
        validateOuiWhiteList(body);
        validateSSIDWhiteList(body);
        validateManualContainDeviceList(body);
        validateSpoofSsidRuleList(body);
        validateProtectTerminalMACList(body);

        // Every one of the eleven switches is turned on at this level.
        body.setBruteForceAttackDetect(true);
        body.setSpoofAttackDetect(true);
        body.setIllegalDeviceDetect(true);
        body.setFloodAttackDetect(true);
        body.setWeakIvDetect(true);
        body.setDynamicBlackListDefense(true);
        body.setManualContainDevice(true);
        body.setSpoofAPContain(true);
        body.setAdhocContain(true);
        body.setOpenDeviceContain(true);
        body.setTerminalProtection(true);
    }

    /**
     * Same checks as high except the protect-terminal MAC list, which is not validated because
     * terminal protection is switched off below.
     */
    public void validateSecurityLevelMedium(ApWidsConfig body) throws ValidatorException {
        LOGGER.info("[validateSecurityLevelMedium] validate for medium level");
        validateMacWhiteList(body);
        validateOuiWhiteList(body);
        validateSSIDWhiteList(body);
        validateManualContainDeviceList(body);
        validateSpoofSsidRuleList(body);

        body.setBruteForceAttackDetect(true);
        body.setSpoofAttackDetect(true);
        body.setIllegalDeviceDetect(true);
        body.setFloodAttackDetect(false);
        body.setWeakIvDetect(false);
        body.setDynamicBlackListDefense(true);
        body.setManualContainDevice(true);
        body.setSpoofAPContain(true);
        body.setAdhocContain(false);
        body.setOpenDeviceContain(false);
        body.setTerminalProtection(false);
    }

    /**
     * Only the manual-contain list is validated, because manual containment is the only
     * list-backed feature left on at this level.
     */
    public void validateSecurityLevelLow(ApWidsConfig body) throws ValidatorException {
        LOGGER.info("[validateSecurityLevelLow] validate for medium low");

        validateManualContainDeviceList(body);

        body.setBruteForceAttackDetect(true);
        body.setSpoofAttackDetect(true);
        body.setIllegalDeviceDetect(false);
        body.setFloodAttackDetect(false);
        body.setWeakIvDetect(false);
        body.setDynamicBlackListDefense(true);
        body.setManualContainDevice(true);
        body.setSpoofAPContain(false);
        body.setAdhocContain(false);
        body.setOpenDeviceContain(false);
        body.setTerminalProtection(false);
    }

    /**
     * No list is validated; the lists stay as they are while all eleven switches are set to false.
     */
    public void validateSecurityOff(ApWidsConfig body) throws ValidatorException {
        LOGGER.info("[validateSecurityLevelOff] validate for off");
        body.setBruteForceAttackDetect(false);
        body.setSpoofAttackDetect(false);
        body.setIllegalDeviceDetect(false);
        body.setFloodAttackDetect(false);
        body.setWeakIvDetect(false);
        body.setDynamicBlackListDefense(false);
        body.setManualContainDevice(false);
        body.setSpoofAPContain(false);
        body.setAdhocContain(false);
        body.setOpenDeviceContain(false);
        body.setTerminalProtection(false);
    }

    public void validateSecurityCustom(ApWidsConfig body) throws ValidatorException {
        LOGGER.info("[validateSecurityLevelHigh] validate for high level");
        // Runs first, so a body whose switches conflict is rejected before any list is rewritten.
        validateDefectAndDefenseAssociation(body);
        if (body.getIllegalDeviceDetect()) {
            validateMacWhiteList(body);
            validateOuiWhiteList(body);
            validateSSIDWhiteList(body);
        }
        if (body.getManualContainDevice()) {
            validateManualContainDeviceList(body);
        }
        // Spoofing SSID rules are validated whatever the switches say.
        validateSpoofSsidRuleList(body);
        if (body.getTerminalProtection()) {
            validateProtectTerminalMACList(body);
        }
    }

    /**
     * validate  DefectAndDefenseAssociation
     *
     * @param body ApWidsConfig
     * @throws ValidatorException if invalid
     */
    public void validateDefectAndDefenseAssociation(ApWidsConfig body) throws ValidatorException {
        LOGGER.info("[validateDefectAndDefenseAssociation] illegalDeviceDetect is {}", body.getIllegalDeviceDetect());
        LOGGER.info("[validateDefectAndDefenseAssociation] spoofAPContain is {}", body.getSpoofAPContain());
        LOGGER.info("[validateDefectAndDefenseAssociation] adhocContain is {}", body.getAdhocContain());
        LOGGER.info("[validateDefectAndDefenseAssociation] openDeviceContain is {}", body.getOpenDeviceContain());
        LOGGER.info("[validateDefectAndDefenseAssociation] terminalProtection is {}", body.getTerminalProtection());
        LOGGER.info("[validateDefectAndDefenseAssociation] bruteForceAttackDetect is {}", body.getBruteForceAttackDetect());
        LOGGER.info("[validateDefectAndDefenseAssociation] floodAttackDetect is {}", body.getFloodAttackDetect());
        LOGGER.info("[validateDefectAndDefenseAssociation] dynamicBlacklistDefense is {}", body.getDynamicBlackListDefense());
        // Spoof-AP, ad-hoc and open-device containment and terminal protection each need illegal
        // device detection; the first one found on raises an error that names illegalDeviceDetect.
        if (!body.getIllegalDeviceDetect()) {
            if (body.getSpoofAPContain()) {
                throw new ValidatorException(
                        "publicinfocode.global.fuc.not.enable.0x00c80026", new String[] {ILLEGAL_DEVICE});
            }
            if (body.getAdhocContain()) {
                throw new ValidatorException(
                        "publicinfocode.global.fuc.not.enable.0x00c80026", new String[] {ILLEGAL_DEVICE});
            }
            if (body.getOpenDeviceContain()) {
                throw new ValidatorException(
                        "publicinfocode.global.fuc.not.enable.0x00c80026", new String[] {ILLEGAL_DEVICE});
            }
            if (body.getTerminalProtection()) {
                throw new ValidatorException(
                        "publicinfocode.global.fuc.not.enable.0x00c80026", new String[] {ILLEGAL_DEVICE});
            }
        }

        // Dynamic blacklist defense needs brute-force or flood detection. Brute false, flood
        // false, blacklist true throws; brute false, flood true, blacklist true passes.
        if (!(body.getBruteForceAttackDetect() || body.getFloodAttackDetect())
            && body.getDynamicBlackListDefense()) {
            throw new ValidatorException(
                    "publicinfocode.global.fuc.not.enable.0x00c80026", new String[] {
                            "bruteForceAttackDetect or floodAttackDetect"});
        }

    }

    /**
     * validate  MacWhiteList
     *
     * @param body ApWidsConfig
     * @throws ValidatorException if invalid
     */
    public void validateMacWhiteList(ApWidsConfig body) throws ValidatorException {
        List<String> macList = body.getMacWhiteList();
        LOGGER.info("[validateMacWhiteList] macList is {}", CommonEncodeForLog.commonEncodeForLog(macList));
        // An empty list (as CollectionUtil judges it) leaves the body's list untouched.
        if (CollectionUtil.isCollectionEmpty(macList)) {
            LOGGER.info("[validateMacWhiteList] validateMacWhiteList macList is null");
            return;
        }
        List<String> newMacList = null;
        newMacList = validateMacList(macList, "macWhitelist");
        if (CollectionUtil.isCollectionEmpty(newMacList)) {
            LOGGER.info("[validateMacWhiteList] validateMacWhiteList newmacList is null");
            return;
        }
        if (newMacList.size() > APWIDS_MAC_WHITE_LIST_MAX_NUMBER) {
            String[] params = {"macWhitelist", Integer.toString(APWIDS_MAC_WHITE_LIST_MAX_NUMBER)};
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", params);
        }
        // Replaces the body's list with the trimmed, de-duplicated one.
        body.setMacWhiteList(newMacList);
    }

    /**
     * Keeps the first occurrence of each entry, in input order, and stores it trimmed. validateMac
     * either returns true or throws, so the first invalid entry aborts the whole list. Duplicates
     * are compared after trimming.
     */
    public List<String> validateMacList(final List<String> macList, final String exceptionStr) throws ValidatorException {
        List<String> newList = new ArrayList<String>();
        Set<String> set = new HashSet<>();
        for (String element : macList) {
            if (validateMac(element, exceptionStr)) {
                // The match is case-sensitive, so "AA:BB:CC:DD:EE:01" and "aa:bb:cc:dd:ee:01" are
                // both kept.
                if (set.add(element.trim())) {
                    newList.add(element.trim());
                }
            }
        }
        return newList;
    }

    /**
     * validate mac
     *
     * @param mac String
     * @param exceptionStr parameter name reported on failure
     * @return boolean
     * @throws ValidatorException if invalid
     */
    public Boolean validateMac(String mac, final String exceptionStr) throws ValidatorException {
        // A null entry stops the whole list with a null-parameter error that names exceptionStr.
        if (null == mac) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {exceptionStr});
        }
        // Every check works on the trimmed value, so surrounding spaces never cause a rejection.
        Matcher matcher = CfgPatternConstants.MAC_ADDRESS_PATTERN.matcher(mac.trim());
        if (!matcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {exceptionStr});
        }
        // Broadcast and all-zero addresses are compared without regard to case, so
        // "ff:ff:ff:ff:ff:ff" is rejected too.
        if (BROADCAST_MAC_ADDRESS.equalsIgnoreCase(mac.trim())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {exceptionStr});
        }
        if (ZERO_MAC_ADDRESS.equalsIgnoreCase(mac.trim())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {exceptionStr});
        }
        // isMulticastMacAddress parses the first colon-separated segment as hex, so it is called
        // only after the pattern check has passed.
        if (isMulticastMacAddress(mac.trim())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {exceptionStr});
        }
        // Returns true or throws; it never returns false.
        return true;
    }

    /**
     * Tests the lowest bit of the first segment through its binary string. "01" gives "1", so it
     * is multicast; "AA" gives "10101010", so it is not; "AB" gives "10101011", so it is. Any
     * segment count works, so OUIs use it too.
     */
    public boolean isMulticastMacAddress(String mac) {
        Boolean tempFlag = false;
        String macAddress = mac.trim();
        // Pattern.quote makes ":" a literal separator for split.
        String[] macAddressSegs = macAddress.split(Pattern.quote(":"));
        String firstSeg = macAddressSegs[0];
        // Integer.valueOf throws NumberFormatException if the segment is not hex.
        String firstSegBinary = Integer.toBinaryString(Integer.valueOf(firstSeg, HEX));
        if (firstSegBinary.endsWith(MULTICAST_MAC_END)) {
            tempFlag = true;
        }
        return tempFlag;
    }

    /**
     * validate SSIDWhiteList
     *
     * @param body ApWidsConfig
     */
    public void validateSSIDWhiteList(final ApWidsConfig body) throws ValidatorException {
        List<String> ssidList = body.getSsidWhiteList();
        LOGGER.info("[validateMacWhiteList] macList is {}", CommonEncodeForLog.commonEncodeForLog(ssidList));
        if (CollectionUtil.isCollectionEmpty(ssidList)) {
            LOGGER.info("[validateSSIDWhiteList] ssidList is null");
            return;
        }
        // Unlike the MAC lists, entries are neither trimmed nor compared after trimming, so " lab"
        // and "lab" are distinct. Duplicates are dropped before validation.
        List<String> newList = new ArrayList<String>();
        Set<String> set = new HashSet<>();
        for (String element : ssidList) {
            // A null entry is accepted by the HashSet, then fails validateSsidName and throws.
            if (set.add(element)) {
                if (validateSsidName(element)) {
                    newList.add(element);
                }
            }
        }
        // At most 16 distinct SSIDs are allowed after de-duplication.
        if (newList.size() > APWIDS_SSID_WHITE_LIST_MAX_NUMBER) {
            String[] params = {"ssidWhitelist", Integer.toString(APWIDS_SSID_WHITE_LIST_MAX_NUMBER)};
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", params);
        }
        body.setSsidWhiteList(newList);
    }

    /**
     * validate ssid name
     *
     * @param ssid String
     * @return boolean
     * @throws ValidatorException if invalid
     */
    public boolean validateSsidName(String ssid) throws ValidatorException {
        String tempName = ssid;
        // The limit is 1 to 32 estimated UTF-8 bytes. "café" counts 5 because é counts 2; eleven
        // CJK characters count 33 and are rejected.
        if (!isStrLengthInRangeUTF8(tempName, APWIDS_SSID_RULE_MIN_LEN, 32)) {
            LOGGER.error("The name is wrong");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"ssidWhitelist"});
        }
        return true;
    }

    /**
     * Returns false for null. Otherwise it returns whether an estimated UTF-8 byte length falls
     * within min..max inclusive.
     */
    public boolean isStrLengthInRangeUTF8(String str, int min, int max) {
        if (str == null) {
            return false;
        }
        int length = str.length();

        // When StringUtil.isTrimStrEmpty(str) holds and the char count is within range, the string
        // passes without the byte count.
        if (StringUtil.isTrimStrEmpty(str) && length >= min && length <= max) {
            return true;
        } else {
            int strLenth = 0;
            // Counts each char on its own, so a character outside the Basic Multilingual Plane is
            // two chars above 0x7FF and counts 6.
            for (int i = 0; i < length; i++) {
                char ch = str.charAt(i);
                if (ch <= UNICODE1) {
                    strLenth += 1;
                } else if (ch <= UNICODE2) {
                    strLenth += NUM1;
                } else {
                    strLenth += NUM2;
                }
            }

            // Both bounds are inclusive: with min 1 and max 32, lengths 1 and 32 pass and 33
            // fails.
            if (strLenth >= min && strLenth <= max) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * validate  ManualContainDeviceList
     *
     * @param body ApWidsConfig
     */
    public void validateManualContainDeviceList(ApWidsConfig body) throws ValidatorException {
        // Same steps as the MAC white list, but errors name manualContainDeviceList and the limit
        // is 256.
        List<String> macList = body.getManualContainDeviceList();
        LOGGER.info("[validateManualContainDeviceList] macList is {}", CommonEncodeForLog.commonEncodeForLog(macList));
        if (CollectionUtil.isCollectionEmpty(macList)) {
            LOGGER.info("[validateMacWhiteList] validateManualContainDeviceList macList is null");
            return;
        }
        List<String> newMacList = null;
        newMacList = validateMacList(macList, MANUAL_CONTAIL_DEV);
        if (CollectionUtil.isCollectionEmpty(newMacList)) {
            LOGGER.info("[validateMacWhiteList] validateManualContainDeviceList newmacList is null");
            return;
        }
        if (newMacList.size() > APWIDS_MANUAL_CONTAIN_DEVICE_MAX_NUMBER) {
            String[] params =
                {MANUAL_CONTAIL_DEV, Integer.toString(APWIDS_MANUAL_CONTAIN_DEVICE_MAX_NUMBER)};
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", params);
        }
        body.setManualContainDeviceList(newMacList);
    }

    /**
     * validate  ProtectTerminalMACList
     *
     * @param body ApWidsConfig
     */
    public void validateProtectTerminalMACList(ApWidsConfig body) throws ValidatorException {
        // Same steps as the MAC white list, but errors name protectTerminalMACList and the limit
        // is 256.
        List<String> macList = body.getProtectTerminalMACList();
        LOGGER.info("[validateManualContainDeviceList] macList is {}", CommonEncodeForLog.commonEncodeForLog(macList));
        if (CollectionUtil.isCollectionEmpty(macList)) {
            LOGGER.info("[validateMacWhiteList] validateProtectTerminalMACList macList is null");
            return;
        }
        List<String> newMacList = null;
        newMacList = validateMacList(macList, "protectTerminalMACList");
        if (CollectionUtil.isCollectionEmpty(newMacList)) {
            LOGGER.info("[validateMacWhiteList] validateProtectTerminalMACList newmacList is null");
            return;
        }
        if (newMacList.size() > APWIDS_PROTECT_TERMINAL_MAC_MAX_NUMBER) {
            String[] params =
                {"protectTerminalMACList", Integer.toString(APWIDS_PROTECT_TERMINAL_MAC_MAX_NUMBER)};
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", params);
        }
        body.setProtectTerminalMACList(newMacList);
    }

    /**
     * validate oui
     *
     * @param oui String
     * @return boolean
     * @throws ValidatorException if invalid
     */

    public boolean validateOui(String oui) throws ValidatorException {
        // Mirrors validateMac for three-octet prefixes; every error names ouiWhitelist whatever
        // list the caller is handling.
        if (null == oui) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", new String[] {OUI_EWHITE_LIST});
        }
        Matcher matcher = CfgPatternConstants.OUI_ADDRESS_PATTERN.matcher(oui.trim());
        if (!matcher.matches()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {OUI_EWHITE_LIST});
        }
        if (BROADCAST_OUI_ADDRESS.equalsIgnoreCase(oui.trim())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {OUI_EWHITE_LIST});
        }
        if (ZERO_OUI_ADDRESS.equalsIgnoreCase(oui.trim())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {OUI_EWHITE_LIST});
        }
        // Only the first segment is read, so the MAC multicast test applies to an OUI unchanged.
        if (isMulticastMacAddress(oui.trim())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {OUI_EWHITE_LIST});
        }
        return true;
    }

    /**
     * validate OuiWhiteList
     *
     * @param body ApWidsConfig
     */
    public void validateOuiWhiteList(final ApWidsConfig body) throws ValidatorException {
        // Same steps as the MAC white list, using validateOuiList and a limit of 128.
        List<String> ouiList = body.getOuiWhiteList();
        LOGGER.info("[validateOuiWhiteList] ouiList is {}", CommonEncodeForLog.commonEncodeForLog(ouiList));
        if (CollectionUtil.isCollectionEmpty(ouiList)) {
            LOGGER.info("[validateOuiWhiteList] ouiList is null");
            return;
        }
        List<String> newOuiList = null;
        newOuiList = validateOuiList(ouiList);
        if (CollectionUtil.isCollectionEmpty(newOuiList)) {
            LOGGER.info("[validateMacWhiteList] ouiList is null");
            return;
        }
        if (newOuiList.size() > APWIDS_OUI_WHITE_LIST_MAX_NUMBER) {
            String[] params =
                {OUI_EWHITE_LIST, Integer.toString(APWIDS_OUI_WHITE_LIST_MAX_NUMBER)};
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", params);
        }
        body.setOuiWhiteList(newOuiList);
    }

    /**
     * Deduplicates the trimmed strings in input order, stores them trimmed, and throws on the first
     * invalid OUI.
     */
    public List<String> validateOuiList(final List<String> ouiList) throws ValidatorException {
        List<String> newList = new ArrayList<String>();
        Set<String> set = new HashSet<>();
        for (String element : ouiList) {
            if (validateOui(element)) {
                // The match is case-sensitive, so "AA:BB:CC" and "aa:bb:cc" are both kept.
                if (set.add(element.trim())) {
                    newList.add(element.trim());
                }
            }
        }
        return newList;
    }

    /**
     * validate SpoofSsidRuleList
     *
     * @param body ApWidsConfig
     */
    public void validateSpoofSsidRuleList(final ApWidsConfig body) throws ValidatorException {
        List<String> ssidRuleList = body.getSpoofingSSIDRuleList();
        LOGGER.info("[validateSpoofSsidRuleList] ssidRuleList is {}", CommonEncodeForLog.commonEncodeForLog(ssidRuleList));
        if (CollectionUtil.isCollectionEmpty(ssidRuleList)) {
            LOGGER.info("[validateSSIDWhiteList] ssidRuleList is null");
            return;
        }
        // Untrimmed entries are de-duplicated before validation, as in the SSID white list; at
        // most 64 distinct rules are allowed.
        List<String> newList = new ArrayList<String>();
        Set<String> set = new HashSet<>();
        for (String element : ssidRuleList) {
            if (set.add(element)) {
                if (validateSsidRule(element)) {
                    newList.add(element);
                }
            }
        }
        if (newList.size() > APWIDS_SPOOF_SSID_MAX_NUMBER) {
            String[] params =
                {"spoofingSSIDRuleList", Integer.toString(APWIDS_SPOOF_SSID_MAX_NUMBER)};
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", params);
        }
        body.setSpoofingSSIDRuleList(newList);
    }

    /**
     * validate spoofing ssid rule
     *
     * @param ssidRule String
     * @return boolean
     * @throws ValidatorException if invalid
     */
    public boolean validateSsidRule(String ssidRule) throws ValidatorException {
        String tempName = ssidRule;
        // Rules may be 1 to 48 estimated bytes: sixteen CJK characters count 48 and pass, and
        // seventeen count 51 and fail.
        if (!isStrLengthInRangeUTF8(tempName, APWIDS_SSID_RULE_MIN_LEN, APWIDS_SSID_RULE_MAX_LEN)) {
            LOGGER.error("The name is wrong");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{"spoofingSSIDRuleList"});
        }
        return true;
    }

    /**
     * Applies an add or remove request to the manual-contain MAC list of the stored configuration
     * and returns the result. The request MACs are not validated or trimmed here.
     */
    public List<String> validatorContainMacWithOldConfig(final ApWidsMacConfig body,
            DataObject oldConfig) throws ValidatorException {
        // instanceof is false for null, so a missing config and a config of another type both end
        // in the switch-disabled error.
        ApwidsBusiness oldwidsBusiness = oldConfig instanceof ApwidsBusiness ? (ApwidsBusiness)oldConfig : null;
        if (null == oldwidsBusiness) {
            LOGGER.info("[setContain] oldConfig is null");
            throw new ValidatorException(CONTAIN_SWITCH_DISABLE);
        }
        // Containment can be changed only while manual containment is already on in the stored
        // configuration.
        if (!oldwidsBusiness.getWidsDefense().getDefenseManualContainDevice()
                .isDefenseManualContainDeviceSwitch()) {
            throw new ValidatorException(CONTAIN_SWITCH_DISABLE);
        }
        List<String> oldMacList = null;
        if (oldwidsBusiness.getWidsDefense().getDefenseManualContainDevice().getDeviceMac() != null) {
            oldMacList =
                oldwidsBusiness.getWidsDefense().getDefenseManualContainDevice().getDeviceMac();
        } else {
            // A stored list that is absent starts empty, so an add request builds the list from
            // nothing.
            oldMacList = new ArrayList<String>();
        }
        // Unboxing a null containEnable throws NullPointerException, and so does a null
        // macEntityList in either loop. Adding skips MACs already present: old [A, B] plus [B, C]
        // gives [A, B, C].
        if (body.getContainEnable()) {
            for (String mac : body.getMacEntityList()) {
                if (!oldMacList.contains(mac)) {
                    oldMacList.add(mac);
                }
            }
        } else {
            for (String mac : body.getMacEntityList()) {
                if (oldMacList.contains(mac)) {
                    // mac is a String, so List.remove(Object) runs and removes the first equal
                    // element. Old [A, B, C] minus [B, D] gives [A, C]; D is ignored.
                    oldMacList.remove(mac);
                }
            }
        }

        // The 256 limit is checked on the merged list, so an add that would pass it throws and no
        // list is returned.
        if (oldMacList.size() > APWIDS_MANUAL_CONTAIN_DEVICE_MAX_NUMBER) {
            String[] parm =
                {"manualContainDeviceList", Integer.toString(APWIDS_MANUAL_CONTAIN_DEVICE_MAX_NUMBER)};
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", parm);
        }
        return oldMacList;
    }
}
