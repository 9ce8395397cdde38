/*
 * Validates firewall NAT configuration objects before they are applied, and rewrites some of their
 * fields along the way. `validatorFwNatConfig` checks the top-level config.
 * `validatorDeviceNatConfig` requires exactly one device NAT policy and checks its id. It then
 * runs either a priority-only check or the full chain: name, description, conversion mode,
 * per-mode checks and count. The per-mode checks clear the fields that do not belong to the chosen
 * conversion mode. For destination translation they count old and new addresses and ports, and
 * require those counts to match in a way that depends on the destination mode. Port strings are
 * comma lists of single ports or "a-b" ranges; they are normalised through
 * `FwNatConfigValidator.checkRepeatPort`, capped at 64 entries and, for service ports, written
 * back into the input.
 */
package com.huawei.fw.fwnat.validator;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnat.model.DeviceNatConfig;
import com.huawei.fw.fwnat.model.FwNatConfig;
import com.huawei.fw.fwnat.model.ServiceConfig;
import com.huawei.fw.fwpolicybasedroute.validator.PortSegment;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FwNatValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwNatValidator.class);

    private static final String PBR_PROTOCOL_TCP = "tcp";

    private static final String PBR_PROTOCOL_UDP = "udp";

    /**
     * Service types accepted by `validatorProtocol`; any value other than "tcp" or "udp" is
     * rejected.
     */
    private static final Set<String> PROTOCAL_NUMS = Sets.newHashSet(PBR_PROTOCOL_TCP, PBR_PROTOCOL_UDP);

    private static final String ADDRESS_TO_ADDRESS = "address-to-address";

    private static final String PORT_TO_ADDRESS = "port-to-address";

    private static final String PORT_TO_PORT = "port-to-port";

    private static final String ADDERSS_TO_PORT = "address-to-port";

    private static final String NEW_DESTATION_IP_GROUP = "newDestinationIpGroup";

    private static final String CONVERSIONMODE = "conversionMode";

    private static final String SOURCE_PORT = "sourcePort";

    private static final String DESTINATION_PORT = "destinationPort";

    private static final String DEST_PORT = "destPort";

    private static final String OLD_DESTINATION_IP = "oldDestinationIp";

    /**
     * The four accepted destination modes, filled once in the static block; `checkDestinationMode`
     * and `checkIpOrPortNum` test membership here.
     */
    private static List<String> destinationMode = Lists.newArrayList();

    /**
     * Accepted conversion modes 0 to 3. The switch in `checkDeviceNatByMode` has one case for
     * each, so adding a value here also needs a new case there.
     */
    private static List<Integer> conversionModeList;

    /**
     * Created eagerly at class load. The constructor is private and every field is static, so all
     * callers share one stateless validator.
     */
    private static FwNatValidator fwNatValidatorInstanse = new FwNatValidator();

    static {
        destinationMode.add(ADDRESS_TO_ADDRESS);
        destinationMode.add(PORT_TO_ADDRESS);
        destinationMode.add(PORT_TO_PORT);
        destinationMode.add(ADDERSS_TO_PORT);
        conversionModeList = Lists.newArrayList();
        conversionModeList.add(1);
        conversionModeList.add(2);
        conversionModeList.add(3);
        conversionModeList.add(0);
    }

    /**
     * Instance obtaining
     *
     * @return instance
     */
    public static FwNatValidator getInstanse() {
        return fwNatValidatorInstanse;
    }

    private FwNatValidator() {
    }

    /**
     * FwNatConfig validate
     *
     * @param fwnatcf fwnatcf
     * @throws ValidatorException ValidatorException
     */
    public void validatorFwNatConfig(FwNatConfig fwnatcf) throws ValidatorException {
        LOGGER.debug("validatorFwNatConfig start.");
        if (null == fwnatcf) {
            throw new ValidatorException("core.validator.network.nat.config.null.0304180001");
        }
        // The NAT mode is overwritten before the natEnable check, so even a config that then fails
        // validation leaves this method with natMode set to "simple".
        fwnatcf.setNatMode("simple");

        // Only the presence of natEnable is checked here; its value is not inspected.
        if (null == fwnatcf.getNatEnable()) {
            throw new ValidatorException("core.validator.network.nat.config.mode.error.0304180002");
        }
    }

    /**
     * DeviceNatConfig validate
     *
     * @param fwnatcf fwnatcf
     * @param oldConfig   oldConfig
     * @param cobject     cobject
     * @throws ValidatorException ValidatorException
     */
    public void validatorDeviceNatConfig(FwNatConfig fwnatcf, DataObject oldConfig, ConfigObject cobject)
            throws ValidatorException {
        LOGGER.debug("validatorDeviceNatConfig start.");
        // A null config and an empty or null policy list share one error code.
        if (null == fwnatcf || CollectionUtil.isCollectionEmpty(fwnatcf.getDeviceNatPolicys())) {
            throw new ValidatorException("core.validator.network.nat.config.null.0304180001");
        }
        List<DeviceNatConfig> configList = fwnatcf.getDeviceNatPolicys();
        // More than one policy is rejected, so together with the check above exactly one policy is
        // accepted.
        if (configList.size() > 1) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"natListSize"});
        }
        DeviceNatConfig uiDeviceNat = configList.get(0);
        // The id check runs for every operation, before the branch on priority.
        FwNatConfigValidator.checkId(uiDeviceNat, oldConfig, cobject);

        // A non-create request that carries a priority is treated as a priority-only change: none
        // of the name, mode or count checks in the else branch run. On create, the priority does
        // not affect this choice and the full checks always run.
        if (null != uiDeviceNat.getPriority() && !"create".equals(cobject.getOperation())) {
            FwNatConfigValidator.checkUpdatePriority(oldConfig, uiDeviceNat);
        } else {
            FwNatConfigValidator.checkName(uiDeviceNat, oldConfig);
            FwNatConfigValidator.checkDescription(uiDeviceNat);
            // Only non-create requests compare the conversion mode against the stored config.
            if (!"create".equals(cobject.getOperation())) {
                FwNatConfigValidator.checkConversionMode(uiDeviceNat, oldConfig);
            }
            checkDeviceNatByMode(uiDeviceNat, oldConfig, cobject);
            // The count check runs last, so it sees the fields already cleared by
            // `checkDeviceNatByMode`.
            FwNatConfigValidator.checkNum(uiDeviceNat, oldConfig);
        }
    }

    /**
     * Validates the policy according to its conversion mode and nulls the fields that mode does
     * not use. Mode 0 requires at least one match field and clears every translation field. Mode 1
     * checks the source side and clears the destination translation. Mode 2 clears the source
     * fields and destination zones, then checks the destination mode. Mode 3 clears the
     * destination zones and checks both sides.
     */
    private void checkDeviceNatByMode(DeviceNatConfig uiDeviceNat, DataObject oldConfig, ConfigObject cobject)
            throws ValidatorException {
        LOGGER.debug("checkDeviceNatByMode start.");
        if (isModeIllegal(uiDeviceNat)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {CONVERSIONMODE});
        }
        Integer conversionMode = uiDeviceNat.getConversionMode();
        // Unboxing here cannot throw because `isModeIllegal` has already rejected a null mode.
        switch (conversionMode) {
        case 0:
            checkModeNotParam(uiDeviceNat);
            uiDeviceNat.setDestinationMode(null);
            uiDeviceNat.setSourceConvert(null);
            // In mode 0 the source check runs only when an old source IP is given, whereas mode 1
            // and mode 3 run it unconditionally.
            if (StringUtil.isNotEmpty(uiDeviceNat.getOldSourceIp())) {
                FwNatValidatorUtil.checkOnlySource(oldConfig, uiDeviceNat);
            }

            if (StringUtil.isNotEmpty(uiDeviceNat.getOldDestinationIp())) {
                FwNatValidatorUtil.checkOldDestionationAddress(uiDeviceNat);
            }
            uiDeviceNat.setNewSourceIpGroup(null);
            uiDeviceNat.setNewDestinationIpGroup(null);
            uiDeviceNat.setServiceList(null);
            break;
        case 1:
            FwNatValidatorUtil.checkOnlySource(oldConfig, uiDeviceNat);
            if (StringUtil.isNotEmpty(uiDeviceNat.getOldDestinationIp())) {
                FwNatValidatorUtil.checkOldDestionationAddress(uiDeviceNat);
            }
            uiDeviceNat.setDestinationMode(null);
            uiDeviceNat.setNewDestinationIpGroup(null);
            uiDeviceNat.setServiceList(null);
            break;
        case 2:
            uiDeviceNat.setOldSourceIp(null);
            uiDeviceNat.setDestinationZones(null);
            uiDeviceNat.setNewSourceIpGroup(null);
            checkDestinationMode(uiDeviceNat);
            break;
        case 3:
            uiDeviceNat.setDestinationZones(null);
            FwNatValidatorUtil.checkOnlySource(oldConfig, uiDeviceNat);
            checkDestinationMode(uiDeviceNat);
            break;
        default:
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"conversionMode"});
        }
        // The security-zone check runs after the mode-specific clearing, so it sees the adjusted
        // policy, for example without destination zones in mode 2 or 3.
        FwNatValidatorUtil.checkSecurityZone(uiDeviceNat, cobject);
    }

    private void checkModeNotParam(DeviceNatConfig uiDeviceNat) throws ValidatorException {
        // Throws only when all four match fields are empty; any single one of them is enough to
        // pass.
        if (StringUtil.isStringEmpty(uiDeviceNat.getOldSourceIp())
                && StringUtil.isStringEmpty(uiDeviceNat.getOldDestinationIp())
                && CollectionUtil.isCollectionEmpty(uiDeviceNat.getSourceZones())
                && CollectionUtil.isCollectionEmpty(uiDeviceNat.getDestinationZones())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"oldSourceIp,sourceZone,oldDestinationIp,destinationZone"});
        }

    }

    private boolean isModeIllegal(DeviceNatConfig uiDeviceNat) {
        // True when the mode is null or is not one of 0, 1, 2 or 3.
        return null == uiDeviceNat.getConversionMode() || !conversionModeList.contains(uiDeviceNat.getConversionMode());
    }

    /**
     * Validates the destination mode, then gathers four counts: old destination addresses, old
     * service ports, new destination addresses and new destination ports. It passes them to
     * `checkIpOrPortNum`, which enforces the pairing rules for that mode.
     */
    private void checkDestinationMode(DeviceNatConfig uiDeviceNat) throws ValidatorException {
        LOGGER.debug("checkDestinationMode start.");
        if (null == uiDeviceNat.getDestinationMode()
                || !destinationMode.contains(uiDeviceNat.getDestinationMode())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"destinationMode"});
        }
        int oldDestIpNumber = 0;
        int oldPortNumber = 0;
        int newDestIpNumber = 0;
        int newPortNumber = 0;
        // For address-to-address the service list is discarded and oldPortNumber stays 0; every
        // other mode counts the ports of the service's destPort.
        if (!ADDRESS_TO_ADDRESS.equals(uiDeviceNat.getDestinationMode())) {
            oldPortNumber = checkService(uiDeviceNat);
        } else {
            uiDeviceNat.setServiceList(null);
        }
        // Both util calls return the number of addresses they accepted, and these counts feed the
        // matching rules.
        oldDestIpNumber = FwNatValidatorUtil.checkOldDestionationAddress(uiDeviceNat);
        newDestIpNumber = FwNatValidatorUtil.checkNewDestionationAddressGroup(uiDeviceNat);

        // Translated ports are required for every mode except address-to-address; there
        // destinationPort is never read and newPortNumber stays 0.
        if (!ADDRESS_TO_ADDRESS.equals(uiDeviceNat.getDestinationMode())) {
            if (StringUtil.isTrimStrEmpty(uiDeviceNat.getDestinationPort())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {DESTINATION_PORT});
            }
            newPortNumber = validatorConvertDestinationPort(uiDeviceNat.getDestinationPort());
        }
        checkIpOrPortNum(uiDeviceNat, oldDestIpNumber, oldPortNumber, newDestIpNumber, newPortNumber);
    }

    /**
     * Dispatches on destination mode. The membership check repeats the one in
     * `checkDestinationMode`, so this method also rejects a bad mode when called on its own.
     */
    private void checkIpOrPortNum(DeviceNatConfig pbrConfig, int oldDestIpNumber, int oldPortNumber,
            int newDestIpNumber, int newPortNumber) throws ValidatorException {
        LOGGER.info("checkIpOrPortNum  oldip is {} old port number is {}  newDestIpNumber is {} newPortNumber is {}",
                oldDestIpNumber, oldPortNumber, newDestIpNumber, newPortNumber);
        if (null == pbrConfig.getDestinationMode()
                || !destinationMode.contains(pbrConfig.getDestinationMode())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"destinationMode"});
        }

        // Address-to-address maps addresses one to one, so three old destination IPs need a new
        // group of exactly three addresses.
        if (ADDRESS_TO_ADDRESS.equals(pbrConfig.getDestinationMode()) && (oldDestIpNumber != newDestIpNumber)) {
            throw new ValidatorException("core.validator.network.nat.config.same.number.error.0304180003",
                    new String[] {OLD_DESTINATION_IP, NEW_DESTATION_IP_GROUP});
        }
        if (PORT_TO_PORT.equals(pbrConfig.getDestinationMode())) {
            checkPortToPortNumber(oldDestIpNumber, oldPortNumber, newDestIpNumber, newPortNumber);
        }
        if (PORT_TO_ADDRESS.equals(pbrConfig.getDestinationMode())) {
            checkPortToAddressNumber(oldDestIpNumber, oldPortNumber, newDestIpNumber, newPortNumber);
        }
        if (ADDERSS_TO_PORT.equals(pbrConfig.getDestinationMode())) {
            checkAddressToPortNumber(oldDestIpNumber, oldPortNumber, newDestIpNumber, newPortNumber);
        }
    }

    /**
     * Port-to-port needs one old and one new address and equal port counts. For example, destPort
     * "80-81" (2 ports) may map to destinationPort "8080,8081" (2 ports) but not to "8080" (1
     * port).
     */
    private void checkPortToPortNumber(int oldDestIpNumber,
            int oldPortNumber, int newDestIpNumber, int newPortNumber) throws ValidatorException {
        LOGGER.debug("checkPortToPortNumber start.");
        if (oldPortNumber != newPortNumber) {
            throw new ValidatorException("core.validator.network.nat.config.same.number.error.0304180003",
                    new String[] {DEST_PORT, DESTINATION_PORT});
        }
        if (1 != oldDestIpNumber) {
            throw new ValidatorException("core.validator.network.nat.config.single.number.error.0304180004",
                    new String[] {OLD_DESTINATION_IP});
        }
        if (1 != newDestIpNumber) {
            throw new ValidatorException("core.validator.network.nat.config.single.number.error.0304180004",
                    new String[] {NEW_DESTATION_IP_GROUP});
        }
    }

    /**
     * Port-to-address spreads old ports over new addresses. It needs one old address, one new
     * port, and as many new addresses as old ports; destPort "80,443" (2) needs a new group of 2
     * addresses.
     */
    private void checkPortToAddressNumber(int oldDestIpNumber,
            int oldPortNumber, int newDestIpNumber, int newPortNumber) throws ValidatorException {
        LOGGER.debug("checkPortToAddressNumber start.");
        if (oldPortNumber != newDestIpNumber) {
            throw new ValidatorException("core.validator.network.nat.config.same.number.error.0304180003",
                    new String[] {DEST_PORT, NEW_DESTATION_IP_GROUP});
        }
        if (1 != oldDestIpNumber) {
            throw new ValidatorException("core.validator.network.nat.config.single.number.error.0304180004",
                    new String[] {OLD_DESTINATION_IP});
        }
        if (1 != newPortNumber) {
            throw new ValidatorException("core.validator.network.nat.config.single.number.error.0304180004",
                    new String[] {DESTINATION_PORT});
        }
    }

    /**
     * Address-to-port maps several old addresses onto ports of one new address. It needs one new
     * address, one old port, and as many new ports as old addresses; three old IPs need
     * destinationPort with 3 ports, such as "8001-8003".
     */
    private void checkAddressToPortNumber(int oldDestIpNumber,
            int oldPortNumber, int newDestIpNumber, int newPortNumber) throws ValidatorException {
        LOGGER.debug("checkAddressToPortNumber start.");
        if (oldDestIpNumber != newPortNumber) {
            throw new ValidatorException("core.validator.network.nat.config.same.number.error.0304180003",
                    new String[] {OLD_DESTINATION_IP, DESTINATION_PORT});
        }
        if (1 != newDestIpNumber) {
            throw new ValidatorException("core.validator.network.nat.config.single.number.error.0304180004",
                    new String[] {NEW_DESTATION_IP_GROUP});
        }
        if (1 != oldPortNumber) {
            throw new ValidatorException("core.validator.network.nat.config.single.number.error.0304180004",
                    new String[] {DEST_PORT});
        }
    }

    /**
     * Accepts a service list of at most one entry and returns the destPort count of that entry. A
     * null or empty list returns 0, which then fails any rule that expects a port count of 1 or
     * more.
     */
    private int checkService(DeviceNatConfig pbrConfig) throws ValidatorException {
        LOGGER.debug("checkService start.");
        List<ServiceConfig> protocols = pbrConfig.getServiceList();
        if (null != protocols && protocols.size() > 1) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"serviceList"});
        }
        int oldPortNumber = 0;
        if (CollectionUtil.isCollectionEmpty(protocols)) {
            return oldPortNumber;
        }
        Set<String> protocolIds = new HashSet<>();
        for (ServiceConfig proCfg : protocols) {
            if (protocolIds.contains(proCfg.getServiceType())) {
                throw new ValidatorException("publicinfocode.specified.instance.exist.0x00c80041");
            }
            protocolIds.add(proCfg.getServiceType());
            // With at most one service, the returned count is that service's destination port
            // count.
            oldPortNumber = validatorProtocol(proCfg);
        }
        return oldPortNumber;
    }

    private int validatorProtocol(ServiceConfig proCfg) throws ValidatorException {
        if (null == proCfg.getServiceType()) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"serviceType"});
        }
        String protocolNum = proCfg.getServiceType();
        if (!PROTOCAL_NUMS.contains(protocolNum)) {
            LOGGER.info("The value can be only tcp(6), udp(17)");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"serviceType"});
        }
        if (!PBR_PROTOCOL_TCP.equals(protocolNum) && !PBR_PROTOCOL_UDP.equals(protocolNum)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"serviceType"});
        }
        // The source ports are validated and normalised first; only the destination port count is
        // returned.
        validatorSourcePort(proCfg);
        return validatorDestinationPort(proCfg);
    }

    /**
     * Returns 0 when destPort is absent. Otherwise each comma entry is trimmed and blank entries
     * are skipped. Entries containing "-" go through the range validator and the others through
     * the single-port validator. A list with no usable entry, such as ",,", is rejected.
     */
    private int validatorDestinationPort(ServiceConfig proCfg) throws ValidatorException {
        LOGGER.debug("validatorDestinationPort start.");
        if (null == proCfg.getDestPort()) {
            return 0;
        }
        int number;
        String destPorts = StringUtil.trimString(proCfg.getDestPort());
        String[] destPortArray = destPorts.split(",");
        List<PortSegment> portList = new java.util.ArrayList<>();
        for (String destPortIndex : destPortArray) {
            destPortIndex = StringUtil.trimString(destPortIndex);
            if ("".equals(destPortIndex)) {
                continue;
            }
            if (destPortIndex.indexOf("-") != -1) {
                portList.add(FwNatConfigValidator.validatorPortSegment(destPortIndex, "destPort"));
            } else {
                portList.add(FwNatConfigValidator.validatorPortSingle(destPortIndex, "destPort"));
            }
        }
        if (CollectionUtil.isCollectionEmpty(portList)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"destPort"});
        }
        // Ports are counted from the string that `checkRepeatPort` returns, not from the raw
        // input.
        String newDestPorts = FwNatConfigValidator.checkRepeatPort(portList);
        checkLimitPortNum(newDestPorts, "destPort");
        String[] newDestPortArray = newDestPorts.split(",");
        number = 0;
        // Each single port counts 1 and each range counts its span plus 1. For example,
        // "80,100-102" gives 1 + (102 - 100 + 1) = 4; because of `Math.abs`, "102-100" would also
        // count 3.
        for (String newDestPortIndex : newDestPortArray) {
            newDestPortIndex = StringUtil.trimString(newDestPortIndex);
            if ("".equals(newDestPortIndex)) {
                continue;
            }
            if (newDestPortIndex.indexOf("-") != -1) {
                String[] port = newDestPortIndex.split("-");
                number = number + Math.abs(Integer.parseInt(port[1].trim()) - Integer.parseInt(port[0].trim())) + 1;
            } else {
                number = number + 1;
            }
        }
        // The normalised string replaces the caller's destPort, so the service object is changed
        // even though this method only validates and counts.
        proCfg.setDestPort(newDestPorts);
        return number;
    }

    /**
     * Same parsing and counting as `validatorDestinationPort`, applied to the translated
     * destinationPort string. It does not write the normalised value back, and error messages name
     * destinationPort. The null branch returns 0, but `checkDestinationMode` only calls it after
     * rejecting a blank value.
     */
    private int validatorConvertDestinationPort(String destinationPort) throws ValidatorException {
        LOGGER.debug("validatorConvertDestinationPort start.");
        int number = 0;
        if (null == destinationPort) {
            return number;
        }
        String sourcePorts = StringUtil.trimString(destinationPort);
        String[] sourcePortArray = sourcePorts.split(",");
        List<PortSegment> portList = new java.util.ArrayList<>();
        for (String sourcePortIndex : sourcePortArray) {
            sourcePortIndex = StringUtil.trimString(sourcePortIndex);
            if ("".equals(sourcePortIndex)) {
                continue;
            }
            if (sourcePortIndex.indexOf("-") != -1) {
                portList.add(FwNatConfigValidator.validatorPortSegment(sourcePortIndex, "destinationPort"));
            } else {
                portList.add(FwNatConfigValidator.validatorPortSingle(sourcePortIndex, "destinationPort"));
            }
        }
        if (CollectionUtil.isCollectionEmpty(portList)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"destinationPort"});
        }
        String newSourcePorts = FwNatConfigValidator.checkRepeatPort(portList);
        checkLimitPortNum(newSourcePorts, DESTINATION_PORT);
        String[] newDestPortArray = newSourcePorts.split(",");
        for (String newDestPortIndex : newDestPortArray) {
            newDestPortIndex = StringUtil.trimString(newDestPortIndex);
            if ("".equals(newDestPortIndex)) {
                continue;
            }
            if (newDestPortIndex.indexOf("-") != -1) {
                String[] port = newDestPortIndex.split("-");
                number = number + Math.abs(Integer.parseInt(port[1].trim()) - Integer.parseInt(port[0].trim())) + 1;
            } else {
                number = number + 1;
            }
        }
        return number;
    }

    /**
     * Source ports are optional: an empty value returns without change. A given value is parsed
     * like destPort, normalised and written back, but not counted, so source ports play no part in
     * the count matching.
     */
    private void validatorSourcePort(ServiceConfig proCfg) throws ValidatorException {
        LOGGER.debug("validatorSourcePort start.");
        String sourcePorts = StringUtil.trimString(proCfg.getSourcePort());
        if (StringUtil.isStringEmpty(sourcePorts)) {
            return;
        }
        String[] sourcePortArray = sourcePorts.split(",");
        List<PortSegment> portList = new java.util.ArrayList<>();
        for (String sourcePortIndex : sourcePortArray) {
            sourcePortIndex = StringUtil.trimString(sourcePortIndex);
            if ("".equals(sourcePortIndex)) {
                continue;
            }
            if (sourcePortIndex.indexOf("-") != -1) {
                portList.add(FwNatConfigValidator.validatorPortSegment(sourcePortIndex, SOURCE_PORT));
            } else {
                portList.add(FwNatConfigValidator.validatorPortSingle(sourcePortIndex, SOURCE_PORT));
            }
        }
        if (CollectionUtil.isCollectionEmpty(portList)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {SOURCE_PORT});
        }
        String newSourcePorts = FwNatConfigValidator.checkRepeatPort(portList);
        checkLimitPortNum(newSourcePorts, SOURCE_PORT);
        proCfg.setSourcePort(newSourcePorts);

    }

    /**
     * The 64 limit counts comma-separated entries, not individual ports, so a single range
     * "1-1000" counts as one entry. The error carries the field name and the limit.
     */
    private void checkLimitPortNum(String ports, String errorObject) throws ValidatorException {
        LOGGER.info("ports is {}", ports);
        String[] destPortArray = ports.split(",");
        if (destPortArray.length > 64) {
            String[] parm = new String[] {errorObject, Integer.toString(64)};
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024", parm);
        }
    }

}
