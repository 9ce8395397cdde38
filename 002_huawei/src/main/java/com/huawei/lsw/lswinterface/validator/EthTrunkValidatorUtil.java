/*
 * Validates Eth-Trunk interface requests against the stored switch-interface configuration and the
 * device's default interface list. Creation goes from validatorTrunkAggregation to
 * paramCreateEthValidator, which checks member names and count, compares members with the stored
 * trunks in checkEthTrunkMember, and for a new trunk picks a number with getNextEthTrunkNum.
 * validatorEthTrunk (device) and validatorDeviceTemplateEthTrunk (template) run ordered parameter
 * checks, and ethTrunkMemberValidator checks member ports. The class holds no mutable state, but
 * some checks change the request they are given: the trunk name, the description and the member ND
 * check flags.
 */
package com.huawei.lsw.lswinterface.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.model.InterfaceInfo;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.lsw.lswinterface.util.EthTrunkUtil;
import com.huawei.lsw.lswinterface.util.InterfaceStaticMap;
import com.huawei.lsw.lswinterface.util.LswInterfaceCommonUtil;
import com.huawei.lsw.lswinterface.validator.lacp.EthTrunkLacpValidatorUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Interface class involves a specific class verification
 */
public final class EthTrunkValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(EthTrunkValidatorUtil.class);
    /**
     * Compared against the trimmed work mode in both parameter checkers; only this mode leads to
     * the LACP sub-configuration check.
     */
    private static final String LACP = "lacp";

    /**
     * Only static methods are used, so the class is never instantiated.
     */
    private EthTrunkValidatorUtil() {
    }

    /**
     * Verification modes for creating trunk ports
     *
     * @param interfaceInfoList
     *            ReqData
     * @param config
     *            Dbdata
     * @param defaultConfigMap
     *            defaultConfigMap
     * @param objectId
     *            Object identification
     * @throws BaseException
     *             BaseException
     */

    public static void validatorTrunkAggregation(List<LswInterfaceInfoConfig> interfaceInfoList, DataObject config,
                                                 Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap,
                                                 String objectId)
        throws BaseException {
        // Exactly one request is accepted; an empty list also fails (size 0 is not 1), so every
        // later get(0) on this list has an element.
        if (1 != interfaceInfoList.size()) {
            LOGGER.error("validatorTrunkAggregation: can only create one eth-trunk port one time.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"interfaceInfoList"});
        } else {
            // The member list of the single request goes to LswInterfaceCommonUtil.isSamePortType
            // before any stored data is looked at.
            LswInterfaceCommonUtil.isSamePortType(interfaceInfoList.get(0).getInterfaceInfo()
                .getInterfaceMemberList());
        }
        // A config of any other type, or null, reaches paramCreateEthValidator as a null dbCfg,
        // which is then handed to EthTrunkUtil.getEthTrunkMemsMap.
        LswInterfacesBusiness lswInterfacesBusiness = null;
        if (config instanceof LswInterfacesBusiness) {
            lswInterfacesBusiness = (LswInterfacesBusiness) config;
        }
        paramCreateEthValidator(interfaceInfoList, lswInterfacesBusiness, defaultConfigMap, objectId);
    }

    /**
     * Eth Trunk name valid
     *
     * @param config
     *            Datebase Data
     * @param interfaceName
     *            eth name
     * @throws ValidatorException
     *             ValidatorException
     */

    public static void validatorEthTrunkName(DataObject config, String interfaceName)
        throws ValidatorException {
        try {
            // The trunk number is the text after the last 'k'; for "Eth-Trunk12" the index is 8
            // and "12" parses to 12. With no 'k' the index is -1, the whole name is parsed and the
            // NumberFormatException branch gives the same error.
            int lastTrunkCharIndex = interfaceName.lastIndexOf('k');
            int ethTrunkNum = Integer.parseInt(interfaceName.substring((lastTrunkCharIndex + 1),
                interfaceName.length()));
            // Accepted numbers run from 0 to 511 inclusive; a number outside that range gets the
            // same error code as a non-numeric suffix.
            if (ethTrunkNum < 0 || ethTrunkNum > 511) {
                throw new ValidatorException("core.validator.network.lswinterface."
                    + "ethtrunk.num.error.0x00f30109");
            }
        } catch (NumberFormatException e) {
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.num.error.0x00f30109");
        }

        // The existence test runs only after the number is accepted, so a malformed name never
        // reaches the stored-config lookup.
        if (!isEthTrunkExisted(config, interfaceName)) {
            throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.not.exist.error.0x00f30110",
                new String[] {interfaceName});
        }
    }

    /**
     * Verify Eth Trunk interface is existed
     *
     * @param config
     *            dbData
     * @param interfaName
     *            interface Name
     * @return boolean
     * @throws ValidatorException
     *             ValidatorException
     */
    public static boolean isEthTrunkExisted(DataObject config, String interfaName)
        throws ValidatorException {
        // Any config that is not LswInterfacesBusiness, including null, counts as "no such trunk"
        // instead of an error.
        if (!(config instanceof LswInterfacesBusiness)) {
            return false;
        }
        LswInterfacesBusiness oldInterfaceConfig = (LswInterfacesBusiness) config;
        if (CollectionUtil.isCollectionEmpty(oldInterfaceConfig.getLswInterface())) {
            return false;
        }
        for (LswInterface lswInterface : oldInterfaceConfig.getLswInterface()) {
            // The match ignores case, so "eth-trunk3" finds a stored "Eth-Trunk3"; interfaName is
            // the receiver of the call, so it must not be null.
            if (interfaName.equalsIgnoreCase(lswInterface.getInterfaceName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check the new configuration of trunk port user
     *
     * @param lswInterfaceInfoConfig
     *            NewConfigData
     * @param globalParam
     *            globalParam
     * @param policys
     *            policys info
     * @param deviceEntity
     *            Device Entity
     * @param interfaceName
     *            interfaceName
     * @throws BaseException
     *             BaseException
     */

    public static void validatorEthTrunk(LswInterfaceInfoConfig lswInterfaceInfoConfig, GlobalParam globalParam,
                                         LswtrafficPolicies policys, DeviceEntity deviceEntity,
                                         String interfaceName)
        throws BaseException {
        // The request is encoded with CommonEncodeForLog before logging.
        LOGGER.info("[EthTrunkValidatorUtil] validatorEthTrunk,lswInterfaceInfoConfig is {}.",
            CommonEncodeForLog.commonEncodeForLog(lswInterfaceInfoConfig));
        // A request without LswInterfaceConfig is rejected before the device or any parameter is
        // looked at.
        if (null == lswInterfaceInfoConfig.getLswInterfaceConfig()) {
            LOGGER.error("the eth-trunk config is null when update the eth-trunk config.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"lswInterfaceConfig"});
        }
        // The device must be known, because its tenant id, software version and the entity itself
        // are used by the steps below; the steps run in order and the first failing one throws.
        if (null == deviceEntity) {
            throw new ValidatorException("core.validator.device.does.not.exist.or.not.added.devicegroup.error.0x00f30092");
        }
        // 1.Verify the trunk port settings
        deviceListValidatorTrunk(lswInterfaceInfoConfig, policys, deviceEntity.getTenantId(),
            interfaceName);

        // 2.Verification Management VLAN and interface VLAN conflicts
        MgrVlanValidatorUtil.validateMngVlanWhenEthTrunkUpIf(lswInterfaceInfoConfig, globalParam.getConfigObject(),
                deviceEntity);

        // 3.Validate minimum R11SPC550 version
        if (null != deviceEntity.getSoftwareVersion()) {
            // The version check runs only when the device reports a software version; a null
            // version skips it and validation goes on to the voice VLAN step.
            LOGGER.info("deviceEntity.getSoftwareVersion() is {}", deviceEntity.getSoftwareVersion());
            if (LswInterfaceCommonUtil.isLowerThanR11SPC550Version(deviceEntity.getSoftwareVersion())) {
                throw new ValidatorException("core.validator.ethtrunk.version.not.support.error.0x00f300b6");
            }
        }

        // 4. Validate voice vlan
        LldpBusiness lldpBusiness = globalParam.getLldpConfig();
        // The LLDP part of globalParam is what the voice VLAN check is made against.
        LswInterfaceValidator.validateVoiceVlan(lswInterfaceInfoConfig, lldpBusiness);
    }

    /**
     * 模板-verification trunk端口参数是否合法
     *
     * @param lswInterfaceInfoConfig
     *            NewConfigData
     * @throws BaseException
     *             BaseException
     */
    public static void validatorDeviceTemplateEthTrunk(LswInterfaceInfoConfig lswInterfaceInfoConfig)
        throws BaseException {
        // The template variant has no device, traffic policies or global parameters, so it runs
        // only the parameter checks of deviceTemplateValidatorTrunk.
        LOGGER.info("[EthTrunkValidatorUtil] validatorEthTrunk,lswInterfaceInfoConfig is {}.",
            CommonEncodeForLog.commonEncodeForLog(lswInterfaceInfoConfig));
        if (null == lswInterfaceInfoConfig.getLswInterfaceConfig()) {
            LOGGER.error("the eth-trunk config is null when update the eth-trunk config.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"lswInterfaceConfig"});
        }
        // 1.Verify the trunk port settings
        deviceTemplateValidatorTrunk(lswInterfaceInfoConfig);
    }

    /**
     * paramCreateEthValidator
     *
     * @param interfaceInfoList
     *            interfaceInfoList
     * @param dbCfg
     *            dbConfig
     * @param defaultConfigMap
     *            defaultConfig
     * @param objectId
     *            Object Id
     * @throws BaseException
     *             BaseException
     */
    public static void paramCreateEthValidator(List<LswInterfaceInfoConfig> interfaceInfoList,
                                               LswInterfacesBusiness dbCfg,
                                               Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap,
                                               String objectId)
        throws BaseException {
        LOGGER.debug("[EthTrunkValidatorUtil] paramCreateEthValidator");

        // The callers pass a list of exactly one request, so only the first entry is examined.
        InterfaceInfo ifInfo = interfaceInfoList.get(0).getInterfaceInfo();
        // The device's default interfaces are looked up by objectId; the result, possibly null
        // when the key is absent, is turned into a name-to-default map.
        List<DefaultInterfaceConfigsDto> defInterfaceConfigList = defaultConfigMap.get(objectId);
        Map<String, DefaultInterfaceConfigsDto> nameDefIfMap =
            InterfaceStaticMap.getIfNameAndDefConfigMap(defInterfaceConfigList);

        // 1. Eth-trunk member interfaces whether meet the trunk interface specifications
        for (String memberInterfaceName : ifInfo.getInterfaceMemberList()) {
            // Each member name is checked against that map, so a member must be an interface the
            // device is known to have.
            LswInterfaceValidator.validateInterfaceName(memberInterfaceName, nameDefIfMap);
        }

        // 2. Whether the number of members of the current Eth-Trunk aggregation exceeds 64
        List<String> ethTrunkMembers = ifInfo.getInterfaceMemberList();
        int newTrunkMemberNum = ethTrunkMembers.size();
        // Up to 64 members are accepted; 65 or more fail with the limit 64 as a message parameter.
        if (newTrunkMemberNum > 64) {
            String[] params = new String[] {"Eth-Trunk members",
                Integer.toString(64)};
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                params);
        }

        // 3. An existing Eth-Trunk must keep at least one of its old members
        String inputInterfaceName = ifInfo.getInterfaceName();

        // Stored trunks as trunk name to member names; for a new trunk the key set is what the
        // number choice is made against.
        Map<String, List<String>> ethTrunkMemberInterfaces = EthTrunkUtil.getEthTrunkMemsMap(dbCfg);
        if (ethTrunkMemberInterfaces.containsKey(inputInterfaceName)) {
            List<String> oldMembers = ethTrunkMemberInterfaces.get(inputInterfaceName);
            // Example: stored members [GE0/0/1, GE0/0/2] and new members [GE0/0/3] share nothing
            // and are rejected here; [GE0/0/2, GE0/0/3] passes this step but still has to hold
            // every old member in checkEthTrunkMember.
            if (isAllNewMember(oldMembers, ethTrunkMembers)) {
                throw new ValidatorException("core.validator.network.lswinterface.ethtrunk.existed.error.0x00f30108",
                    new String[] {inputInterfaceName});
            }
        }
        // 4. Create a member to check the environment for creating a scene
        if (!CollectionUtil.isMapEmpty(ethTrunkMemberInterfaces)) {
            // A true result means the name is a stored trunk that has been fully checked, so the
            // method ends and keeps the name as given; false goes on to numbering.
            if (checkEthTrunkMember(ethTrunkMembers, ethTrunkMemberInterfaces, inputInterfaceName)) {
                return;
            }
        }

        // 5.Compute the next available trunk port number
        Integer nextEthTrunkNum = getNextEthTrunkNum(ethTrunkMemberInterfaces.keySet(), inputInterfaceName);
        ifInfo.setInterfaceName("Eth-Trunk" + nextEthTrunkNum);
    }

    /**
     * Returns true when no new member is in the old list; an empty new list also gives true.
     */
    private static boolean isAllNewMember(List<String> oldMermebers, List<String> newMembers) {
        for (String newMember : newMembers) {
            if (oldMermebers.contains(newMember)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when inputInterfaceName is a stored trunk (checked or with no members), false
     * when it is a new trunk; it throws when the members break the rules.
     */
    private static boolean checkEthTrunkMember(List<String> ethTrunkMembers,
                                               Map<String, List<String>> ethTrunkMemberInterfaces,
                                               String inputInterfaceName)
        throws BaseException {
        LOGGER.debug("[EthTrunkValidatorUtil] checkEthTrunkMember");

        // 1. Check if a new trunk interface member already exists in an Eth-Trunk group
        EthTrunkValidatorUtilHelper.validateInEthTrunk(ethTrunkMemberInterfaces, inputInterfaceName, ethTrunkMembers);

        // 2. Check the new interface member and the old interface member in the original trunk group
        if (ethTrunkMemberInterfaces.containsKey(inputInterfaceName)) {
            List<String> oldEthTrunkMembers = ethTrunkMemberInterfaces.get(inputInterfaceName);
            // A stored trunk with no members is logged and reported as handled, so it skips the
            // superset check and keeps its name.
            if (CollectionUtil.isCollectionEmpty(oldEthTrunkMembers)) {
                LOGGER.error("the eth-trunk {}  members is null",
                    CommonEncodeForLog.commonEncodeForLog(inputInterfaceName));
                return true;
            }
            // The new member list must contain every old member; with old [A, B] and new [B, C]
            // this fails on A, so members can be added but not removed here.
            for (String oldMember : oldEthTrunkMembers) {
                if (!ethTrunkMembers.contains(oldMember)) {
                    throw new ValidatorException("core.validator.network.lswinterface.not.contain."
                        + "exist.member.error.0x00f30086",
                        new String[] {oldMember, inputInterfaceName});
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Calculate the next available trunk port number
     *
     * @param ethTrunkNameList
     *            ethTrunkNameList
     * @param inputInterfaceName
     *            inputInterfaceName
     * @return int
     * @throws BaseException
     *             BaseException
     */
    private static int getNextEthTrunkNum(Set<String> ethTrunkNameList, String inputInterfaceName)
        throws BaseException {
        LOGGER.debug("[EthTrunkValidatorUtil] getNextEthTrunkNum");
        // Null when no trunks are stored; both the helper and checkInputEthTrunkNumIsVaild get
        // that null as it is.
        List<Integer> numList = getOldEthTrunkNum(ethTrunkNameList);
        if (StringUtil.isStringEmpty(inputInterfaceName)) {
            // With no name given, EthTrunkValidatorUtilHelper.getEthTrunkNum picks the number from
            // the used ones.
            return EthTrunkValidatorUtilHelper.getEthTrunkNum(numList);
        } else if (StringUtil.toLowerCase(inputInterfaceName)
            .startsWith(StringUtil.toLowerCase("Eth-Trunk"))) {
            try {
                // The prefix test lowercases both sides, so "ETH-TRUNK5" is accepted; substring(9)
                // then drops the nine-character prefix, "Eth-Trunk12" giving "12". A space before
                // the digits stays in the suffix and makes parsing fail.
                String numStr = inputInterfaceName.trim().substring(9);
                int inputNum = Integer.parseInt(numStr);
                // A parsed number that is out of range or already used gets the same
                // invalid-parameter error as a name that does not parse.
                if (checkInputEthTrunkNumIsVaild(inputNum, numList)) {
                    return inputNum;
                } else {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[]{"interfaceName"});
                }
            } catch (NumberFormatException exception) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"interfaceName"});
            }
        } else {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"interfaceName"});
        }
    }

    private static boolean checkInputEthTrunkNumIsVaild(int inputNum, List<Integer> numList) {
        LOGGER.debug("[EthTrunkValidatorUtil] checkInputEthTrunkNumIsVaild");
        // Accepted numbers run from 1 to 511; with used numbers [1, 3] an input of 3 gives false
        // and 2 gives true, and a null or empty list accepts any number in range.
        if (inputNum < 1 || inputNum > 511) {
            return false;
        }
        if (CollectionUtil.isCollectionEmpty(numList)) {
            return true;
        }
        return !numList.contains(inputNum);
    }

    /**
     * Obtain the number of trunk ports in the database
     *
     * @param ethTrunkNameList
     *            ethTrunk Port List
     * @return list number
     */
    private static List<Integer> getOldEthTrunkNum(Set<String> ethTrunkNameList) {
        LOGGER.debug("[EthTrunkValidatorUtil] getOldEthTrunkNum");
        // An empty or null set gives null instead of an empty list.
        if (CollectionUtil.isCollectionEmpty(ethTrunkNameList)) {
            return null;
        }
        List<Integer> numList = new ArrayList<>();
        for (String ethTrunkName : ethTrunkNameList) {
            // Only names starting with "Eth-Trunk" in exactly this case are counted, and the text
            // after it must be an integer; otherwise the NumberFormatException leaves this method,
            // and getNextEthTrunkNum calls it outside its try block.
            if (ethTrunkName.startsWith("Eth-Trunk")) {
                numList.add(Integer.parseInt(ethTrunkName.substring(9)));
            }
        }
        return numList;
    }

    private static void deviceListValidatorTrunk(LswInterfaceInfoConfig interfaceInfoConfig,
                                                 LswtrafficPolicies policys, String tenantId,
                                                 String interfaceName)
        throws ValidatorException {
        // Checks run in the order below and the first failure throws; the description is also
        // rewritten on the request with the value returned by validateDescription.
        LOGGER.debug("[EthTrunkValidatorUtil] deviceListValidatorTrunk");

        // 1.Verify common parameters
        LswInterfaceConfig newConfig = interfaceInfoConfig.getLswInterfaceConfig();
        // A null administrative status is rejected before the application-recognition,
        // description, link type and VLAN checks.
        if (null == newConfig.getAdministrativeStatus()) {
            LOGGER.error("the parameter administrativeStatus is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"administrativeStatus"});
        }
        // 1.1 Application recognition and traffic statistics are not supported on Eth-Trunk
        validateEthTrunkSac(newConfig);

        // 2.Verify interface description length and character format
        newConfig.setDescription(LswInterfaceValidator.validateDescription(newConfig.getDescription()));

        // 3.Verify port connection type
        PortVlanValidatorUtil.validateLinkType(newConfig.getLinkType());

        // 4. Verify whether Ethernet 0 trunk ports are allowed to configure Trunk and Default link types
        PortVlanValidatorUtil.validatorEthTrunk0LinkType(newConfig.getLinkType(), interfaceName);

        // 5. Port vlan range verification
        PortVlanValidatorUtil.validatePortVlan(newConfig);

        // 6.Verify the working mode parameters
        if (newConfig.getWorkMode() == null
            || (!StringUtil.equal(newConfig.getWorkMode().trim(), LACP))
            && (!StringUtil.equal(newConfig.getWorkMode().trim(), "manual"))) {
            // Reached when the work mode is null or, trimmed, is neither "lacp" nor "manual"; the
            // null test comes first, so trim is never called on null.
            LOGGER.error("The eth-trunk port work mode is invalid");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"workMode"});
        }

        // 7.Verify Snooping/UDLD/STP
        LswInterfaceValidator.validateSnoopingAndIsolationAndStp(newConfig);

        // 7.1 Verify loopback detect parameters
        LoopbackDetectValidatorUtil.validateLoopbackDetect(newConfig);

        // 9.Verify traffic policy parameters
        TrafficPolicyValidatorUtil.validateTrafficPolicy(newConfig.getInboundTrafficPolicy(),
            newConfig.getOutboundTrafficPolicy(), policys, tenantId);

        // 10.Verify pnpStart switch
        if (null == newConfig.getEthPnpStartSwitchEnable()) {
            // The PnP start switch must be set explicitly; a null value is rejected even though
            // the other fields above accept null.
            LOGGER.error("the parameter eth-trunk pnpStart Switch is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"eth-trunk pnpStart Switch"});
        }

        // 11.verification lacp configuration
        if (StringUtil.equal(newConfig.getWorkMode().trim(), LACP)) {
            LOGGER.info("the parameter workmode of eth-trunk is lacp");
            // Only LACP mode validates the LACP sub-configuration; manual mode skips it.
            EthTrunkLacpValidatorUtil.getInstance().validateEthTrunk(newConfig.getEthTrunkLacpConfig());
        }

        // 12.Verify packetFilter Range parameters
        PortSecurityValidatorUtil.validatePortSecurityRange(newConfig);
    }

    private static void deviceTemplateValidatorTrunk(LswInterfaceInfoConfig interfaceInfoConfig)
        throws ValidatorException {
        // Same order as deviceListValidatorTrunk but without the Eth-Trunk0 link-type step and the
        // traffic-policy step, since a template has no interface name or tenant policies.
        LOGGER.debug("[EthTrunkValidatorUtil] deviceListValidatorTrunk");

        // 1.Verify common parameters
        LswInterfaceConfig newConfig = interfaceInfoConfig.getLswInterfaceConfig();
        // A null administrative status is rejected before any other template check.
        if (null == newConfig.getAdministrativeStatus()) {
            LOGGER.error("the parameter administrativeStatus is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"administrativeStatus"});
        }
        // 1.1 Application recognition and traffic statistics are not supported on Eth-Trunk
        validateEthTrunkSac(newConfig);

        // 2.Verify interface description length and character format
        newConfig.setDescription(LswInterfaceValidator.validateDescription(newConfig.getDescription()));

        // 3.Verify port connection type
        PortVlanValidatorUtil.validateLinkType(newConfig.getLinkType());

        // 4. Port vlan range verification
        PortVlanValidatorUtil.validatePortVlan(newConfig);

        // 5.Verify the working mode parameters
        if (newConfig.getWorkMode() == null
            || (!StringUtil.equal(newConfig.getWorkMode().trim(), LACP))
            && (!StringUtil.equal(newConfig.getWorkMode().trim(), "manual"))) {
            // Reached when the work mode is null or, trimmed, is neither "lacp" nor "manual"; the
            // null test comes first.
            LOGGER.error("The eth-trunk port work mode is invalid");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"workMode"});
        }

        // 6.Verify Snooping/UDLD/STP
        LswInterfaceValidator.validateSnoopingAndIsolationAndStp(newConfig);

        // 6.1 Verify loopback detect parameters
        LoopbackDetectValidatorUtil.validateLoopbackDetect(newConfig);

        // 7.Verify pnpStart switch
        if (null == newConfig.getEthPnpStartSwitchEnable()) {
            // The PnP start switch must be set explicitly in templates too.
            LOGGER.error("the parameter eth-trunk pnpStart Switch is null.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[]{"eth-trunk pnpStart Switch"});
        }

        // 8.verification lacp configuration
        if (StringUtil.equal(newConfig.getWorkMode().trim(), LACP)) {
            LOGGER.info("the parameter workmode of eth-trunk is lacp");
            // As on devices, only LACP mode checks the LACP sub-configuration.
            EthTrunkLacpValidatorUtil.getInstance().validateEthTrunk(newConfig.getEthTrunkLacpConfig());
        }

        // 9. Verify packetFilter Range parameters
        PortSecurityValidatorUtil.validatePortSecurityRange(newConfig);
    }

    /**
     * eth trunk port member verification
     *
     * @param interfaceInfoConfigList
     *            newConfigData
     * @param defaultDeviceifMap
     *            defaultDeviceifMap
     * @param globalParam
     *            globalParam
     * @param oldConfig
     *            dbData
     * @throws ValidatorException
     *             ValidatorException
     */
    public static void ethTrunkMemberValidator(List<LswInterfaceInfoConfig> interfaceInfoConfigList,
                                               Map<String, List<DefaultInterfaceConfigsDto>> defaultDeviceifMap,
                                               GlobalParam globalParam,
                                               DataObject oldConfig)
        throws ValidatorException {
        // Without a stored LswInterfacesBusiness the method returns at once, so none of the
        // requests is checked.
        if (!(oldConfig instanceof LswInterfacesBusiness)) {
            return;
        }
        LswInterfacesBusiness oldBusiness = (LswInterfacesBusiness) oldConfig;
        // key: ethTrunk Member, value : ethTrunk.administrativeStatus
        Map<String, Boolean> ethTrunk2AdministrativeStatus = new HashMap<>();
        // Builds member name to parent-trunk administrative status from the stored interfaces,
        // skipping entries without a name or member list; a member listed under two trunks keeps
        // the status of the last one visited.
        Optional.ofNullable(oldBusiness.getLswInterface())
            .orElseGet(ArrayList::new).stream()
            .filter(lswInterface -> null != lswInterface.getInterfaceName())
            .filter(lswInterface -> null != lswInterface.getInterfaceMembers())
            .forEach(lswInterface -> lswInterface.getInterfaceMembers()
            .forEach(name -> {
                ethTrunk2AdministrativeStatus.put(name, lswInterface.isAdministrativeStatus());
            }));
        for (LswInterfaceInfoConfig interfaceInfoConfig : interfaceInfoConfigList) {
            // Each request must carry InterfaceInfo, because its name is the key for the status
            // lookup.
            if (null == interfaceInfoConfig.getInterfaceInfo()) {
                throw new ValidatorException("core.validator.network.lswinterface.configdata.error.0304200001");
            }

            LswInterfaceConfig newConfig = interfaceInfoConfig.getLswInterfaceConfig();
            InterfaceInfo interfaceInfo = interfaceInfoConfig.getInterfaceInfo();
            // A member of a trunk stored as administratively down cannot be switched up; if the
            // trunk status is null or the port is in no trunk, the lookup is null and this check
            // passes.
            if (Boolean.FALSE.equals(ethTrunk2AdministrativeStatus.get(interfaceInfo.getInterfaceName()))
                    && Boolean.TRUE.equals(newConfig.getAdministrativeStatus())) {
                throw new ValidatorException(
                        "core.validator.network.lswinterface.administrativestatus.error.0304200011");
            }

            // Every request in the list is treated as a member port and must keep the default
            // settings.
            if (!isMemberEthTrunkConfigDefault(newConfig)) {
                throw new ValidatorException(
                    "core.validator.network.lswinterface.member.not.support.0x00f30107",
                    new String[] {interfaceInfo.getInterfaceName()});
            }
            // The general interface checks run after the default check, so they see the ND flags
            // it has just cleared.
            LswInterfaceValidator.deviceListValidator(interfaceInfoConfig, defaultDeviceifMap, globalParam,
                globalParam.getTrafficPolicyconfig());
        }
    }

    private static void validateEthTrunkSac(LswInterfaceConfig newConfig) throws ValidatorException {
        //applicationRecognitionEnable
        if (null != newConfig.getAppDpiEnable()) {
            // Any value, false included, is rejected; only an unset (null) field passes.
            throw new ValidatorException("core.validator.network.lswinterface.app.note.support.0x00f00001");
        }
        //appTrafficStatisticsEnable
        if (null != newConfig.getAppTrafficStatisticsEnable()) {
            // Same rule for traffic statistics: the field must be absent.
            throw new ValidatorException("core.validator.network.lswinterface.app.note.support.0x00f00001");
        }
    }

    /**
     * Check that the EthTrunk member keeps the default configuration,
     * i.e. no parameter other than the defaults is configured
     *
     * @param lswInterface  ethTrunk Config
     * @return default
     */
    private static boolean isMemberEthTrunkConfigDefault(LswInterfaceConfig lswInterface) {
        //linkType
        if (null != lswInterface.getLinkType()
            && !lswInterface.getLinkType().equals("trunk")) {
            // A null field counts as default; otherwise the link type must be "trunk", the VLAN id
            // 1 and the allowed VLANs the string "1". Any other value is logged and makes the
            // member non-default.
            LOGGER.info("lswInterface.getLinkType() is {}.",
                CommonEncodeForLog.commonEncodeForLog(lswInterface.getLinkType()));
            return false;
        }
        //vlanId
        if (null != lswInterface.getVlanId() && !lswInterface.getVlanId().equals(1)) {
            LOGGER.info("lswInterface.getVlanId() is {}.",
                CommonEncodeForLog.commonEncodeForLog(lswInterface.getVlanId()));
            return false;
        }
        if (null != lswInterface.getAllowThroughVlan() && !lswInterface.getAllowThroughVlan().equals("1")) {
            LOGGER.info("lswInterface.getAllowThroughVlan() is {}.",
                CommonEncodeForLog.commonEncodeForLog(lswInterface.getAllowThroughVlan()));
            return false;
        }
        //manualUpStream
        if (Boolean.TRUE.equals(lswInterface.getManualUpStream())) {
            // manualUpStream may be null or false; only true is rejected.
            LOGGER.info("EthTrunk Member Interface, manualUpStream cannot be true.");
            return false;
        }
        return isMemberEthTrunkAdvancedConfigDefault(lswInterface);
    }

    private static boolean isMemberEthTrunkAdvancedConfigDefault(LswInterfaceConfig lswInterface) {
        //advanced field
        if (null != lswInterface.getInterfaceIsolation()) {
            // Any isolation value, whether true or false, counts as non-default.
            LOGGER.info("lswInterface.isInterfaceIsolation() is {}.",
                CommonEncodeForLog.commonEncodeForLog(lswInterface.getInterfaceIsolation()));
            return false;
        }
        //SPANNING_TREE_KEY
        if (LswInterfaceValidator.isStpDefault(lswInterface)) {
            // The member is rejected whenever LswInterfaceValidator.isStpDefault returns true; the
            // DHCP snooping, ND snooping and port security calls below follow the same pattern.
            return false;
        }
        //DHCP_SNOOPING_KEY
        if (LswInterfaceValidator.isDhcpSnoopingDefault(lswInterface)) {
            return false;
        }
        //ND Snooping
        if (LswInterfaceValidator.isNdSnoopingDefault(lswInterface)) {
            return false;
        }
        //portSecurity
        if (LswInterfaceValidator.isPortSecurityDefault(lswInterface)) {
            return false;
        }
        // Member ports keep the ND message checks disabled
        lswInterface.setNaMsgCheck(false);
        lswInterface.setNsMsgCheck(false);
        lswInterface.setRsMsgCheck(false);
        return true;
    }
}
