/*
 * Validates user-entered firewall NAT settings held in a DeviceNatConfig and normalizes them in
 * place before they are used. The checks cover the original source address, the optional new
 * source address pool, the source and destination security zones, and the original and new
 * destination addresses. The new source pool is compared with the pools of the other existing NAT
 * entries, taken from the old FwnatBusiness data, so that their addresses do not overlap. The
 * destination checks return how many addresses they cover. Every failure is a ValidatorException
 * carrying a message code and the name of the bad parameter.
 */
package com.huawei.fw.fwnat.validator;

import com.huawei.campus.acm.cbbs.util.CommonIpUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.campus.cfgservice.util.constants.CfgPatternConstants;
import com.huawei.common.util.ProfileRelUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnat.model.DeviceNatConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.FwnatBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.DeviceNat;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: NAT config validate class
 *
 */
public final class FwNatValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwNatValidatorUtil.class);

    /**
     * Parameter names passed in ValidatorException arguments so the error can point at the
     * offending field; the other name constants below serve the same purpose.
     */
    private static final String NEW_SOURCE_IP_GROUP = "newSourceIpGroup";

    private static final String OLD_SOURCE_IP = "oldSourceIp";

    /**
     * Upper bound on zone entries per direction, applied after trimming and de-duplication.
     */
    private static final int MAX_NUMBER_ZONE = 16;

    /**
     * IP_LENGTH, IP_LENGTH_FLAG and IP_NUMBER_MAX are used only by getIPCount: four octets,
     * exponent 3 minus the octet index, and base 256.
     */
    private static final int IP_LENGTH = 4;

    private static final int IP_LENGTH_FLAG = 3;

    private static final int IP_NUMBER_MAX = 256;

    private static final String NEW_DESTATION_IP_GROUP = "newDestinationIpGroup";

    private static final String OLD_DESTINATION_IP = "oldDestinationIp";

    private FwNatValidatorUtil() {
    }

    /**
     * check deviceNatConfig only Source
     *
     * @param oldConfig old Config
     * @param uiDeviceNat ui config that need to add or modify
     * @throws ValidatorException check fail
     */
    public static void checkOnlySource(DataObject oldConfig, DeviceNatConfig uiDeviceNat) throws ValidatorException {
        LOGGER.debug("checkOnlySource start.");

        // 1.check oldSourceIp
        checkOldSourceAddress(uiDeviceNat);

        // 2.check newSourceIpGroup
        if (null != uiDeviceNat.getSourceConvert() && 1 == uiDeviceNat
                .getSourceConvert().intValue()) {
            // Source conversion counts as enabled only when the value is exactly 1. The new source
            // pool is then required and must not overlap the pools of other NAT entries.
            checkNewSourceAddressGroup(uiDeviceNat, oldConfig);
        } else {
            // Any other value, including null, is normalized to 0 and the pool is cleared, so no
            // pool is kept while conversion is off.
            uiDeviceNat.setSourceConvert(0);
            uiDeviceNat.setNewSourceIpGroup(null);
        }
    }

    /**
     * check deviceNatConfig secruity zone
     *
     * @param uiDeviceNat ui config that need to add or modify
     * @param cobject config object providing the tenant id
     * @throws ValidatorException check fail
     */
    public static void checkSecurityZone(DeviceNatConfig uiDeviceNat, ConfigObject cobject) throws ValidatorException {
        List<String> sourceZone = uiDeviceNat.getSourceZones();
        List<String> destinationZone = uiDeviceNat.getDestinationZones();
        if (CollectionUtil.isCollectionEmpty(sourceZone) && CollectionUtil.isCollectionEmpty(destinationZone)) {
            // With both sides empty the zone lists are not replaced and no tenant lookup is made.
            return;
        }
        // The reserved zone id is rejected only on the destination side; a source list may still
        // contain it.
        if (!CollectionUtil.isCollectionEmpty(destinationZone) && destinationZone.contains(
                "00000000-0000-0000-0000-000000000001")) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"00000000-0000-0000-0000-000000000001"});
        }

        // The tenant id scopes the zone validation done by ProfileRelUtil.validateZoneList.
        String tenantId = cobject.getTenantId();

        // Each list is replaced by its cleaned copy. An empty or null input comes back as null,
        // while a list holding only blank strings comes back as an empty list.
        uiDeviceNat.setSourceZones(checkZoneList(tenantId, sourceZone, "sourceZones"));

        uiDeviceNat.setDestinationZones(checkZoneList(tenantId, destinationZone, "destinationZones"));

    }

    /**
     * Trims each entry, drops empty ones and removes duplicates, keeping the order of first
     * occurrence. For example, [" z1", "z1", ""] becomes ["z1"]. It then enforces the 16-entry
     * limit and validates the zones against the tenant.
     */
    private static List<String> checkZoneList(String tenantId, List<String> zoneValue, String paramName)
            throws ValidatorException {
        List<String> resultZone = null;

        if (!CollectionUtil.isCollectionEmpty(zoneValue)) {
            resultZone = zoneValue.stream().map(StringUtil::trimString).filter(StringUtil::isNotEmpty).distinct()
                    .collect(Collectors.toList());
        }
        if (!CollectionUtil.isCollectionEmpty(resultZone)) {
            // The limit applies to distinct entries, so 20 inputs that contain 5 duplicates give
            // 15 entries and pass.
            if (resultZone.size() > MAX_NUMBER_ZONE) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{paramName});
            }
            ProfileRelUtil.validateZoneList(tenantId, resultZone);
        }

        return resultZone;
    }

    /**
     * Accepts either a "start-end" range with start strictly below end, or an "ip/mask" value. A
     * null value or a bare IP without a mask is rejected. A string containing "/" always takes the
     * mask branch, even if it also contains "-".
     */
    private static void checkOldSourceAddress(DeviceNatConfig pbrConfig) throws ValidatorException {
        String sourceIp = pbrConfig.getOldSourceIp();
        if (null == sourceIp) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{OLD_SOURCE_IP});
        } else if (!sourceIp.contains("/") && sourceIp.contains("-")) {
            String[] range = StringUtil.trimString(sourceIp).split("-", -1);
            String start = range[0];
            String end = range[1];
            if (!ConfigPackgeUtil.isIpPattern(start) || !ConfigPackgeUtil.isIpPattern(end)
                    || CommonIpUtil.ip2Long(start) >= CommonIpUtil.ip2Long(end)) {
                LOGGER.info("[checkOldSourceAddress] Incorrect start or end Ip.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{OLD_SOURCE_IP});
            }
        } else {
            String ipWithMask = StringUtil.trimString(sourceIp);
            // The "/" and "-" tests above looked at the untrimmed string; only the mask check
            // works on the trimmed value.
            validatorIpWithMask(ipWithMask);
        }
    }

    private static void validatorIpWithMask(String ipWithMask) throws ValidatorException {
        if (!ipWithMask.contains("/")) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{OLD_SOURCE_IP});
        }
        String[] ipMaskArray = ipWithMask.split("/");
        if (ipMaskArray.length != 2 || !ConfigPackgeUtil.isIpPattern(ipMaskArray[0])
                || !CfgPatternConstants.MASK_PATTERN.matcher(ipMaskArray[1])
                .matches()) {
            LOGGER.info("Incorrect IP or Mask.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{OLD_SOURCE_IP});
        }
    }

    /**
     * check deviceNat newSourceIpGroup
     *
     * @param pbrConfig ui config that need to add or modify
     * @param oldConfig old config data
     * @throws ValidatorException check fail
     */
    private static void checkNewSourceAddressGroup(DeviceNatConfig pbrConfig, DataObject oldConfig)
            throws ValidatorException {
        LOGGER.debug("checkNewSourceAddressGroup start.");
        // Each entry in this list is rewritten in place to its trimmed form, so the caller's
        // config holds the normalized pool after the check.
        List<String> sourceAddressList = pbrConfig.getNewSourceIpGroup();
        if (CollectionUtil.isCollectionEmpty(sourceAddressList)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{NEW_SOURCE_IP_GROUP});
        } else {
            // With no old config, or no existing NAT entries, the overlap checks run over an empty
            // list and pass.
            List<DeviceNat> oldDeviceNats = new ArrayList<>();
            // oldConfig is read through a cast to FwnatBusiness to reach the existing NAT entries.
            if (null != oldConfig && !CollectionUtil
                    .isCollectionEmpty(((FwnatBusiness) oldConfig).getDeviceNat())) {
                oldDeviceNats = ((FwnatBusiness) oldConfig).getDeviceNat();
            }
            for (String sourceIp : sourceAddressList) {
                // An entry containing "-" is treated as a range and any other entry as a single
                // address; no mask form is accepted in the pool.
                if (-1 != sourceIp.indexOf("-")) {
                    String[] range = StringUtil.trimString(sourceIp).split("-", -1);
                    String start = range[0];
                    String end = range[1];
                    checkIpRangeLegal(start, end, NEW_SOURCE_IP_GROUP);
                    /* modify the ip -to ip */
                    int index = sourceAddressList.indexOf(sourceIp);
                    sourceAddressList.set(index, start + "-" + end);
                    // Overlap is tested only against the pools of other NAT entries, not against
                    // other entries of this same list.
                    checkRepeatSourceAddressGroup(pbrConfig, start, end, oldDeviceNats);
                } else {
                    String ipWithoutMask = StringUtil.trimString(sourceIp);
                    checkIpLegal(ipWithoutMask, NEW_SOURCE_IP_GROUP);
                    int index = sourceAddressList.indexOf(sourceIp);
                    sourceAddressList.set(index, ipWithoutMask);
                    checkRepeatSingleSourceAddressGroup(pbrConfig, ipWithoutMask, oldDeviceNats);
                }
            }
        }
    }

    /**
     * Shared by the source pool and destination checks. Both ends must match isIpPattern and start
     * must be strictly below end; errorMsg is the parameter name reported.
     */
    private static void checkIpRangeLegal(String start, String end, String errorMsg)
            throws ValidatorException {
        if (!ConfigPackgeUtil.isIpPattern(start) || !ConfigPackgeUtil.isIpPattern(end)
                || CommonIpUtil.ip2Long(start) >= CommonIpUtil.ip2Long(end)) {
            LOGGER.info("[checkNewDestionationAddressGroup] Incorrect start or end Ip.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{errorMsg});
        }

    }

    /**
     * Compares the new range with every pool entry of every existing NAT entry. The entry whose id
     * matches the config being edited is skipped, so changing a rule does not clash with its own
     * stored pool. A config with a null id, such as a new one, is compared with all entries.
     */
    private static void checkRepeatSourceAddressGroup(DeviceNatConfig pbrConfig, String startIp, String endIp,
            List<DeviceNat> oldDeviceNats) throws ValidatorException {
        LOGGER.debug("checkRepeatSourceAddressGroup start.");
        String id = pbrConfig.getId();
        /* convert the start ip or end ip to Long */
        long startCheckNumber = CommonIpUtil.ip2Long(StringUtil.trimString(startIp));
        long endCheckNumber = CommonIpUtil.ip2Long(StringUtil.trimString(endIp));
        String oldIp;
        for (DeviceNat oldNat : oldDeviceNats) {
            List<String> oldIps = oldNat.getNewSourceIpGroup();
            if (null != oldIps && (id == null || !id.equals(oldNat.getId()))) {
                for (String iOldIp : oldIps) {
                    oldIp = iOldIp;
                    checkIpRepeat(startCheckNumber, endCheckNumber, oldIp, NEW_SOURCE_IP_GROUP);
                }
            }

        }
    }

    /**
     * Only the address pattern is checked here; no range or uniqueness test is made.
     */
    private static void checkIpLegal(String ipAddress, String errorMsg) throws ValidatorException {
        if (!ConfigPackgeUtil.isIpPattern(ipAddress)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{errorMsg});
        }

    }

    /**
     * Same traversal as checkRepeatSourceAddressGroup, including the skip of the entry with the
     * same id, but for a single new address.
     */
    private static void checkRepeatSingleSourceAddressGroup(DeviceNatConfig pbrConfig, String strIp,
            List<DeviceNat> oldDeviceNats) throws ValidatorException {
        LOGGER.debug("checkRepeatSingleSourceAddressGroup start.");
        String id = pbrConfig.getId();
        /* Convert strIp into Long */
        long checkNumber = CommonIpUtil.ip2Long(
                StringUtil.trimString(strIp));
        String oldIp;
        for (DeviceNat oldNat : oldDeviceNats) {
            List<String> oldIps = oldNat.getNewSourceIpGroup();
            if (null != oldIps && (id == null || !id.equals(oldNat.getId()))) {
                for (String iOldIp : oldIps) {
                    oldIp = iOldIp;
                    checkSingleIpRepeat(oldIp, checkNumber, NEW_SOURCE_IP_GROUP);
                }
            }
        }
    }

    private static void checkIpRepeat(long startCheckNumber, long endCheckNumber, String oldIp, String errorMsg)
            throws ValidatorException {
        LOGGER.debug("checkIpRepeat start.");
        if (-1 != oldIp.indexOf("-")) {
            String[] range = StringUtil.trimString(oldIp).split("-");
            String start = range[0];
            String end = range[1];
            if (startCheckNumber >= CommonIpUtil.ip2Long(start) && startCheckNumber <= CommonIpUtil.ip2Long(end)) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{errorMsg});
            } else if (endCheckNumber >= CommonIpUtil.ip2Long(start) && endCheckNumber <= CommonIpUtil.ip2Long(end)) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{errorMsg});
            } else if (startCheckNumber <= CommonIpUtil.ip2Long(start) && endCheckNumber >= CommonIpUtil.ip2Long(end)) {
                // the new range fully covers the old range
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{errorMsg});
            }

        } else {
            String ip = StringUtil.trimString(oldIp);
            if (startCheckNumber <= CommonIpUtil.ip2Long(ip) && endCheckNumber >= CommonIpUtil.ip2Long(ip)) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{errorMsg});
            }
        }

    }

    /**
     * A single new address conflicts when it falls within an old range, ends included, or equals
     * an old single address.
     */
    private static void checkSingleIpRepeat(String oldIp, long checkNumber, String errorMsg) throws ValidatorException {
        LOGGER.debug("checkSingleIpRepeat start.");
        if (-1 != oldIp.indexOf("-")) {
            String[] range = StringUtil.trimString(oldIp).split("-");
            String start = range[0];
            String end = range[1];
            if (checkNumber >= CommonIpUtil.ip2Long(start) && checkNumber <= CommonIpUtil.ip2Long(end)) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{errorMsg});
            }

        } else {
            String ip = StringUtil.trimString(oldIp);
            if (checkNumber == CommonIpUtil.ip2Long(ip)) {
                throw new ValidatorException("publicinfocode.object.exist.0x00c80005", new String[]{errorMsg});
            }
        }
    }

    /**
     * check deviceNat newDestinationIpGroup,return actual IP number
     *
     * @param pbrConfig ui config that need to add or modify
     * @return IP number
     * @throws ValidatorException check fail
     */
    public static int checkNewDestionationAddressGroup(DeviceNatConfig pbrConfig) throws ValidatorException {
        List<String> sourceAddressList = pbrConfig.getNewDestinationIpGroup();
        // The destination pool must hold exactly one entry, so the loop below runs once.
        if (CollectionUtil.isCollectionEmpty(sourceAddressList) || sourceAddressList.size() > 1) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{NEW_DESTATION_IP_GROUP});
        }
        int number = 0;
        for (String sourceIp : sourceAddressList) {
            if (-1 != sourceIp.indexOf("-")) {
                String[] range = StringUtil.trimString(sourceIp).split("-", -1);
                String start = range[0];
                String end = range[1];
                checkIpRangeLegal(start, end, NEW_DESTATION_IP_GROUP);
                /* modify the ip -to ip */
                int index = sourceAddressList.indexOf(sourceIp);
                sourceAddressList.set(index, start + "-" + end);

                number += getIPCount(start, end);
            } else {
                String ipWithoutMask = StringUtil.trimString(sourceIp);
                checkIpLegal(ipWithoutMask, NEW_DESTATION_IP_GROUP);
                int index = sourceAddressList.indexOf(sourceIp);
                sourceAddressList.set(index, ipWithoutMask);
                number++;
            }
        }
        LOGGER.info("checkNewDestionationAddressGroup number is {}", number);
        return number;
    }

    /**
     * check deviceNat oldDestinationIp,return actual IP number
     *
     * @param pbrConfig ui config that need to add or modify
     * @return IP number
     * @throws ValidatorException check fail
     */
    public static int checkOldDestionationAddress(DeviceNatConfig pbrConfig) throws ValidatorException {
        String sourceIp = pbrConfig.getOldDestinationIp();
        if (null == sourceIp) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{OLD_DESTINATION_IP});
        } else {
            int number = 0;
            if (sourceIp.contains("-")) {
                String[] range = StringUtil.trimString(sourceIp).split("-", -1);
                String start = range[0];
                String end = range[1];
                if (!ConfigPackgeUtil.isIpPattern(start) || !ConfigPackgeUtil.isIpPattern(end)
                        || CommonIpUtil.ip2Long(start) >= CommonIpUtil.ip2Long(end)) {
                    LOGGER.info("[checkOldDestionationAddress] Incorrect start or end Ip.");
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{OLD_DESTINATION_IP});
                }
                number = getIPCount(start, end);
            } else {
                String ip = StringUtil.trimString(sourceIp);
                validatorIp(ip);
                number = 1;
            }
            return number;
        }
    }

    private static int getIPCount(String ip1, String ip2) {
        int res = 1;
        String[] ip1s = ip1.split("\\.");
        String[] ip2s = ip2.split("\\.");
        for (int i = 0; i < IP_LENGTH; i++) {
            // weight of each octet difference is 256^(3 - i)
            int j = (int) Math.pow(IP_NUMBER_MAX, Math.abs(IP_LENGTH_FLAG - i));
            res += (Integer.parseInt(ip2s[i]) - Integer.parseInt(ip1s[i])) * j;
        }
        return res;
    }

    /**
     * A pattern-only check for a bare address, whose errors always name oldDestinationIp.
     */
    private static void validatorIp(String ip) throws ValidatorException {
        if (!ConfigPackgeUtil.isIpPattern(ip)) {
            LOGGER.info("Incorrect IP or Mask.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{OLD_DESTINATION_IP});
        }
    }

}
