/*
 * Validates switch-interface configuration requests against per-device default interface settings
 * and the stored interface configuration, throwing ValidatorException with a message key on the
 * first rule that fails. The entry points deviceListValidator and deviceTemplateValidator
 * normalize display labels in the request, resolve the default interface entry by trimmed name,
 * clear PoE for ports without PoE ability, and run storm-control checks. Both then share
 * commonValidator for the remaining field checks, which also rewrite the description in place.
 * Separate public checks cover voice VLAN, the Eth-Trunk0 work mode, trust settings and PVIDs that
 * are locked while negotiation is in progress. The is...Default helpers only read a config and
 * report whether a feature is switched on or moved away from its plain setting.
 */
package com.huawei.lsw.lswinterface.validator;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.commontool.ConfigPackgeUtil;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.constants.LswInterfaceConstants;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.model.InterfaceInfo;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.lsw.lswinterface.util.InterfaceStaticMap;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * validator class LswInterfaceValidator
 */
public final class LswInterfaceValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswInterfaceValidator.class);

    /**
     * Sole instance handed out by getInstance; all checks are static methods and the class has no
     * instance fields, so the shared object holds nothing to change.
     */
    private static final LswInterfaceValidator INSTANCE = new LswInterfaceValidator();

    /**
     * Compared against the default PoE ability text and accepted as one of the three STP
     * edged-port values.
     */
    private static final String STR_FALSE = "false";

    private LswInterfaceValidator() {

    }

    public static LswInterfaceValidator getInstance() {

        return INSTANCE;
    }

    /**
     * Rejects a config whose DHCP snooping flag is null; an explicit false passes, only absence
     * fails.
     */
    private static void validateDhcp(LswInterfaceConfig newConfig) throws ValidatorException {
        LOGGER.debug("[LswInterfaceValidator] validateDhcp");
        if (null == newConfig.getDhcpSnooping()) {
            throw new ValidatorException("core.validator.network.lswinterface.dhcp.error.0304200012");
        }
    }

    /**
     * normalize duplex mode and link type values before saving
     *
     * @param interfaceInfoConfig interfaceInfoConfig
     */
    private static void setBodyConfig(LswInterfaceInfoConfig interfaceInfoConfig) {
        // Exact labels are rewritten: "Half-duplex" becomes "half", "Full-duplex" becomes "full",
        // "Access" becomes "access" and "Trunk" becomes "trunk", while null and every other value
        // stay untouched. The request object itself is changed, which is why both validators call
        // this before anything reads duplex mode or link type.
        if (null != interfaceInfoConfig.getLswInterfaceConfig().getDuplexMode()
                && StringUtil.equal(interfaceInfoConfig.getLswInterfaceConfig().getDuplexMode(), "Half-duplex")) {
            interfaceInfoConfig.getLswInterfaceConfig().setDuplexMode("half");
        }
        if (null != interfaceInfoConfig.getLswInterfaceConfig().getDuplexMode()
                && StringUtil.equal(interfaceInfoConfig.getLswInterfaceConfig().getDuplexMode(), "Full-duplex")) {
            interfaceInfoConfig.getLswInterfaceConfig().setDuplexMode("full");
        }
        if (null != interfaceInfoConfig.getLswInterfaceConfig().getLinkType()
                && StringUtil.equal(interfaceInfoConfig.getLswInterfaceConfig().getLinkType(), "Access")) {
            interfaceInfoConfig.getLswInterfaceConfig().setLinkType("access");
        }
        if (null != interfaceInfoConfig.getLswInterfaceConfig().getLinkType()
                && StringUtil.equal(interfaceInfoConfig.getLswInterfaceConfig().getLinkType(), "Trunk")) {
            interfaceInfoConfig.getLswInterfaceConfig().setLinkType("trunk");
        }
    }

    /**
     * The interface name must exist in the default configuration
     *
     * @param interfaceName              interfaceName
     * @param defaultInterfaceConfigMap defaultInterfaceConfigMap
     * @return interfaceNameTrim
     */
    public static String validateInterfaceName(String interfaceName,
        Map<String, DefaultInterfaceConfigsDto> defaultInterfaceConfigMap) throws ValidatorException {
        LOGGER.debug("[LswInterfaceValidator] validateInterfaceName");
        // Trimming first means a request name like " port1 " matches the key "port1"; the trimmed
        // value is returned so callers can store the cleaned name back into the request.
        String interfaceNameTrim = StringUtil.trimString(interfaceName);
        // A null or blank name, a null or empty default map, or a name that is not a key all raise
        // the same not-exist error, so after this returns the caller can look the returned name up
        // in the map.
        if (StringUtil.isStringEmpty(interfaceNameTrim) || (CollectionUtil.isMapEmpty(defaultInterfaceConfigMap)
                || (!defaultInterfaceConfigMap.containsKey(interfaceNameTrim)))) {
            throw new ValidatorException("core.validator.network.lswinterface.name.not.exist.0304200006");
        }
        return interfaceNameTrim;
    }

    /**
     * Description of the interface must not exceed the maximum length or contain '?'
     *
     * @param description description
     * @return trimmed description, or null when the description is empty
     */
    public static String validateDescription(String description) throws ValidatorException {
        LOGGER.debug("[LswInterfaceValidator] validateDescription");
        // Stays null for null, empty or whitespace-only input, so a blank description comes back
        // as null rather than as an empty string.
        String descriptionTrim = null;
        if (!StringUtil.isTrimStrEmpty(description)) {
            descriptionTrim = description.trim();
            // The length is taken from the trimmed text through CommonUtil.getUTF8Length, so
            // surrounding spaces do not count toward the 242 limit; the '?' test runs on the raw
            // text, which gives the same answer because trimming removes only whitespace.
            int length = CommonUtil.getUTF8Length(descriptionTrim);
            if (length > 242 || description.contains("?")) {
                LOGGER.error("[LswInterfaceValidator] The description of interface is invalide");
                throw new ValidatorException("core.validator.network.lswinterface.description.error.0304200017");
            }
        }
        return descriptionTrim;
    }

    /**
     * determine the status of nd snooping.
     *
     * @param lswInterface lswInterface
     * @return The value is true when the status of nd snooping is enabled, otherwise is false.
     */
    public static boolean isNdSnoopingDefault(LswInterfaceConfig lswInterface) {
        // Returns true when either NdSnooping or NdSnoopingTrusted is explicitly true; null counts
        // as off, so a config with both flags null yields false, and only the first matching flag
        // is logged.
        if (null != lswInterface.getNdSnooping() && lswInterface.getNdSnooping()) {
            LOGGER.info("[LswInterfaceValidator] isNdSnooping() is {}.",
                CommonEncodeForLog.commonEncodeForLog(lswInterface.getNdSnooping()));
            return true;
        }
        if (null != lswInterface.getNdSnoopingTrusted() && lswInterface.getNdSnoopingTrusted()) {
            LOGGER.info("[LswInterfaceValidator] isNdSnoopingTrusted() is {}.",
                CommonEncodeForLog.commonEncodeForLog(lswInterface.getNdSnoopingTrusted()));
            return true;
        }
        return false;
    }

    /**
     * determine the status of dhcp snooping.
     *
     * @param lswInterface lswInterface
     * @return The value is true when the status of dhcp snooping is enabled, otherwise is false.
     */
    public static boolean isDhcpSnoopingDefault(LswInterfaceConfig lswInterface) {
        // Same rule as the ND check: true when DHCP snooping or its trusted flag is explicitly
        // true, false when both are false or null.
        if (null != lswInterface.getDhcpSnooping() && lswInterface.getDhcpSnooping()) {
            LOGGER.info("[LswInterfaceValidator] isDhcpSnooping() is {}.",
                CommonEncodeForLog.commonEncodeForLog(lswInterface.getDhcpSnooping()));
            return true;
        }
        if (null != lswInterface.getDhcpSnoopingTrusted() && lswInterface.getDhcpSnoopingTrusted()) {
            LOGGER.info("[LswInterfaceValidator] isDhcpSnoopingTrusted() is {}.",
                CommonEncodeForLog.commonEncodeForLog(lswInterface.getDhcpSnoopingTrusted()));
            return true;
        }
        return false;
    }

    /**
     * determine the status of stp.
     *
     * @param lswInterface lswInterface
     * @return The value is true when stp is disabled or the stp edged port is not "normal", otherwise is false.
     */
    public static boolean isStpDefault(LswInterfaceConfig lswInterface) {
        // True when STP is explicitly false, or when the edged-port value is present and differs
        // from "normal", such as "true" or "false"; a null STP flag with a null or "normal" edged
        // port yields false.
        if (null != lswInterface.getStp() && !lswInterface.getStp()) {
            LOGGER.info("[LswInterfaceValidator] getStp() is {}.",
                CommonEncodeForLog.commonEncodeForLog(lswInterface.getStp()));
            return true;
        }
        if (null != lswInterface.getStpEdgedPort() && !lswInterface.getStpEdgedPort().equals("normal")) {
            LOGGER.info("[LswInterfaceValidator] getStpEdgedPort() is {}.",
                CommonEncodeForLog.commonEncodeForLog(lswInterface.getStpEdgedPort()));
            return true;
        }
        return false;
    }

    /**
     * validator device params
     *
     * @param ifInfo          ifInfo
     * @param defaultDeviceifMap defaultifMap
     * @param globalParam globalParam
     * @param policys   policys
     * @throws ValidatorException ValidatorException
     */
    public static void deviceListValidator(LswInterfaceInfoConfig ifInfo,
            Map<String, List<DefaultInterfaceConfigsDto>> defaultDeviceifMap, GlobalParam globalParam,
            LswtrafficPolicies policys) throws ValidatorException {
        LOGGER.debug("[LswInterfaceValidator] deviceListValidator");
        // Normalization has to run first because the link-type and duplex checks further down read
        // the rewritten values.
        setBodyConfig(ifInfo);
        List<String> ifNames = new ArrayList<>();
        InterfaceInfo interfaceInfo = ifInfo.getInterfaceInfo();
        LswInterfaceConfig ifnewConfig = ifInfo.getLswInterfaceConfig();
        String interfaceName = interfaceInfo.getInterfaceName();
        String interfaceDeviceId = interfaceInfo.getInterfaceDeviceId();
        // Default entries are picked by the device id carried in the request's interface info,
        // whereas the device for storm control below is fetched by the config object id held in
        // globalParam.
        Map<String, DefaultInterfaceConfigsDto> nameDefIfMap = InterfaceStaticMap
                .getIfNameAndDefConfigMap(defaultDeviceifMap.get(interfaceDeviceId));
        // The trimmed name replaces the request's name; validateInterfaceName throws unless it is
        // a key of nameDefIfMap, which is what makes the lookup below possible.
        interfaceInfo.setInterfaceName(validateInterfaceName(interfaceName, nameDefIfMap));
        if (!ifNames.contains(interfaceInfo.getInterfaceName())) {
            ifNames.add(interfaceInfo.getInterfaceName());
        }
        DefaultInterfaceConfigsDto defaultIfCfg = nameDefIfMap.get(interfaceInfo.getInterfaceName());
        // A default PoE ability of "false" clears any requested PoE value, so the PoE and
        // time-range checks in commonValidator see null for a port without PoE.
        if (StringUtil.equal(defaultIfCfg.getPoeAbility(), STR_FALSE)) {
            ifnewConfig.setPoe(null);
        }
        // A BusinessException from the device lookup is only logged, and storm control is then
        // skipped instead of failing the request; storm control receives the interface name as
        // sent, not the trimmed one.
        try {
            DeviceEntity devices = IDeviceApi.getInstance()
                    .getDeviceById(globalParam.getConfigObject().getObjectId()).getData();
            StormControlValidatorUtil.validatestormControl(ifnewConfig, interfaceName, devices, globalParam);
        } catch (BusinessException e) {
            LOGGER.error("getDeviceById occurs error.");
        }
        // Inbound and outbound traffic policies are checked against the supplied policies for the
        // config object's tenant; the template path does not run this check.
        TrafficPolicyValidatorUtil.validateTrafficPolicy(ifInfo.getLswInterfaceConfig().getInboundTrafficPolicy(),
                ifInfo.getLswInterfaceConfig().getOutboundTrafficPolicy(), policys,
                globalParam.getConfigObject().getTenantId());
        commonValidator(ifInfo, globalParam, ifnewConfig, interfaceName, defaultIfCfg);
    }

    /**
     * validate pnpStartSwitchEnable
     *
     * @param newConfig LswInterfaceConfig
     * @throws ValidatorException ValidatorException
     */
    private static void pnpStartSwitchEnable(LswInterfaceConfig newConfig) throws ValidatorException {
        // Fails only when both flags are explicitly FALSE; a null in either one passes, so a
        // request that omits the LLDP status is not rejected here.
        if (Boolean.FALSE.equals(newConfig.getPnpStartSwitchEnable())
            && (Boolean.FALSE.equals(newConfig.getLldpStatus()))) {
            throw new ValidatorException("core.validator.network.lswinterface.pnpStartSwitchEnable.lldp.mismatch.0x00f3011a");
        }
    }

    /**
     * validator template params
     *
     * @param ifInfo          ifInfo
     * @param defaultDeviceifMap defaultifMap
     * @param globalParam globalParam
     * @throws ValidatorException ValidatorException
     */
    public static void deviceTemplateValidator(LswInterfaceInfoConfig ifInfo,
            Map<String, List<DefaultInterfaceConfigsDto>> defaultDeviceifMap, GlobalParam globalParam)
            throws ValidatorException {
        LOGGER.debug("[LswInterfaceValidator] deviceListValidator");
        setBodyConfig(ifInfo);
        List<String> ifNames = new ArrayList<>();
        InterfaceInfo interfaceInfo = ifInfo.getInterfaceInfo();
        LswInterfaceConfig ifnewConfig = ifInfo.getLswInterfaceConfig();
        String interfaceName = interfaceInfo.getInterfaceName();
        String objectId = globalParam.getConfigObject().getObjectId();
        // Templates key their default interface list by the config object id rather than by a
        // device id taken from the request.
        Map<String, DefaultInterfaceConfigsDto> nameDefIfMap = InterfaceStaticMap
                .getIfNameAndDefConfigMap(defaultDeviceifMap.get(objectId));
        interfaceInfo.setInterfaceName(validateInterfaceName(interfaceName, nameDefIfMap));
        if (!ifNames.contains(interfaceInfo.getInterfaceName())) {
            ifNames.add(interfaceInfo.getInterfaceName());
        }
        DefaultInterfaceConfigsDto defaultIfCfg = nameDefIfMap.get(interfaceInfo.getInterfaceName());
        if (StringUtil.equal(defaultIfCfg.getPoeAbility(), STR_FALSE)) {
            ifnewConfig.setPoe(null);
        }
        // A template has no device entity, so storm control is passed null for it.
        StormControlValidatorUtil.validatestormControl(ifnewConfig, interfaceName, null, globalParam);
        commonValidator(ifInfo, globalParam, ifnewConfig, interfaceName, defaultIfCfg);
    }

    /**
     * device & template validator common code
     *
     * @param ifInfo          ifInfo
     * @param globalParam     globalParam
     * @param ifnewConfig     ifnewConfig
     * @param interfaceName   interfaceName
     * @param defaultIfCfg    defaultIfCfg
     * @throws ValidatorException ValidatorException
     */
    private static void commonValidator(LswInterfaceInfoConfig ifInfo, GlobalParam globalParam,
            LswInterfaceConfig ifnewConfig, String interfaceName, DefaultInterfaceConfigsDto defaultIfCfg)
            throws ValidatorException {
        // Negotiation settings are checked before any administrative-status rule, so their errors
        // surface first.
        PortPhyValidatorUtil.validateNego(ifnewConfig, interfaceName);
        // A port whose default stream value is "up" may not be set down administratively; whether
        // the requested status counts as false is decided by ConfigPackgeUtil.comparedBoolean.
        if (StringUtil.equal(defaultIfCfg.getStream(), "up")
                && ConfigPackgeUtil.comparedBoolean(false, ifnewConfig.getAdministrativeStatus())) {
            throw new ValidatorException("core.validator.network.lswinterface.up.error.0304200021");
        }
        LswInterfaceConfig newConfig = ifInfo.getLswInterfaceConfig();
        // A missing administrative status is rejected even when the stream rule above passed.
        if (null == newConfig.getAdministrativeStatus()) {
            throw new ValidatorException("core.validator.network.lswinterface.administrativestatus.error.0304200010");
        }
        // The request's description is replaced by its trimmed form, or by null when blank.
        newConfig.setDescription(LswInterfaceValidator.validateDescription(newConfig.getDescription()));
        PortVlanValidatorUtil.validateLinkType(newConfig.getLinkType());
        PortVlanValidatorUtil.validatePortVlan(newConfig);
        validateSnoopingAndIsolationAndStp(newConfig);
        LoopbackDetectValidatorUtil.validateLoopbackDetect(newConfig);
        PortPhyValidatorUtil.validatePoeAndTimeRange(newConfig, globalParam.getConfigObject().getTenantId());
        PortVlanValidatorUtil.validateDeviceDeployVlan(newConfig);
        // The default entry's device type is written into the shared globalParam before it is
        // handed to validatorQos, and it stays set after this method returns.
        globalParam.setDeviceType(defaultIfCfg.getDeviceType());
        QosValidatorUtil.validatorQos(newConfig, interfaceName, globalParam);
        // 校验pnpStartSwitchEnable字段以及联动接口lldpStatus
        pnpStartSwitchEnable(newConfig);
    }

    /**
     * Checks voice VLAN settings only when voice VLAN is enabled: the mode must be in
     * LswInterfaceConstants.VOICEVLAN_MODES, the id must lie in 2 to 4094, and global LLDP must be
     * on, where a null lldpBusiness, a null LLDP flag or false all raise the LLDP error. On
     * success it also fills in the mode description.
     */
    public static void validateVoiceVlan(LswInterfaceInfoConfig interfaceInfoConfig, LldpBusiness lldpBusiness)
        throws ValidatorException {
        LOGGER.debug("[LswInterfaceValidator] validateVoiceVlan");
        LswInterfaceConfig newConfig = interfaceInfoConfig.getLswInterfaceConfig();

        // 若语音VLAN属性没打开，不需要校验，直接返回
        if (!newConfig.isVoiceVlanEnable()) {
            return;
        }

        if (!LswInterfaceConstants.VOICEVLAN_MODES.contains(newConfig.getVoiceVlanMode())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"voiceVlanMode"});
        }

        // checkVoiceVlanId returns true for an unusable id, so null, 1 or 4095 are rejected while
        // 2 and 4094 pass.
        if (checkVoiceVlanId(newConfig.getVoiceVlanId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"voiceVlanId"});
        }

        // 依赖LLDP配置开关，不能单独配置
        Optional.ofNullable(lldpBusiness)
            .map(LldpBusiness::isLldpEnable)
            .filter(enable -> enable).orElseThrow(
            () -> new ValidatorException("core.validator.voicevlan.rely.lldp.enable.error.0x00f300b5"));

        // 非Eth接口不能关闭lldp
        String interfaceName = interfaceInfoConfig.getInterfaceInfo().getInterfaceName();
        // Only an explicit false LLDP status is rejected, and only for names not starting with
        // "Eth" (case-sensitive); a null name or a null status passes.
        if (null != interfaceName && !interfaceName.startsWith("Eth") && null != newConfig.getLldpStatus()
            && !newConfig.getLldpStatus()) {
            throw new ValidatorException("core.validator.voicevlan.rely.lldp.enable.error.0x00f300b5");
        }

        // Any accepted mode other than "tag" gets the client MAC address and mask description.
        if ("tag".equals(newConfig.getVoiceVlanMode())) {
            newConfig.setVoiceVlanModeDesc("VLAN");
        } else {
            newConfig.setVoiceVlanModeDesc("Client MAC Address and Mask");
        }
    }

    private static boolean checkVoiceVlanId(Integer voiceVlanId) {
        LOGGER.debug("[LswInterfaceValidator] checkVoiceVlanId");
        return voiceVlanId == null || voiceVlanId < 2
            || voiceVlanId > 4094;
    }

    /**
     * validate snooping, isolation
     *
     * @param newConfig newConfig
     * @throws ValidatorException ValidatorException
     */
    public static void validateSnoopingAndIsolationAndStp(LswInterfaceConfig newConfig) throws ValidatorException {
        LOGGER.debug("[LswInterfaceValidator] validateSnoopingAndIsolationAndStp newConfig is {} :",
            newConfig.getStpEdgedPort());

        // validateDhcp and the Optional checks below require all four snooping flags to be
        // present; the first null flag names its field in the error.
        LswInterfaceValidator.validateDhcp(newConfig);
        Optional.ofNullable(newConfig.getDhcpSnooping()).orElseThrow(() -> new ValidatorException(
            "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"DhcpSnooping"}));
        Optional.ofNullable(newConfig.getDhcpSnoopingTrusted()).orElseThrow(() -> new ValidatorException(
            "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"DhcpSnoopingTrusted"}));
        Optional.ofNullable(newConfig.getNdSnooping()).orElseThrow(() -> new ValidatorException(
            "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"NdSnooping"}));
        Optional.ofNullable(newConfig.getNdSnoopingTrusted()).orElseThrow(() -> new ValidatorException(
            "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"NdSnoopingTrusted"}));

        // The edged port must be exactly "normal", "true" or "false"; null is rejected as well.
        if (isStpEdgedPortInvalid(newConfig.getStpEdgedPort())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"StpEdgedPort"});
        }
        // With ND snooping on, the NA, NS and RS message-check settings must all be present; with
        // it off or null they may be null.
        if (null != newConfig.getNdSnooping() && newConfig.getNdSnooping() && checkNaNsRsNull(newConfig)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"NdMsgCheck"});
        }
    }

    private static boolean isStpEdgedPortInvalid(String stpEdgedPort) {
        LOGGER.debug("[LswInterfaceValidator] isStpEdgedPortInvalid");
        return stpEdgedPort == null || (!stpEdgedPort.equals("normal") && !stpEdgedPort.equals("true")
            && !stpEdgedPort.equals(STR_FALSE));
    }

    /**
     * True when at least one of the three message-check settings is null.
     */
    private static boolean checkNaNsRsNull(LswInterfaceConfig newConfig) {
        LOGGER.debug("[LswInterfaceValidator] checkNaNsRsNull");
        return newConfig.getNaMsgCheck() == null || newConfig.getNsMsgCheck() == null
            || newConfig.getRsMsgCheck() == null;
    }

    /**
     * Blocks a change to the work mode of Eth-Trunk0: the stored mode comes from the first
     * Eth-Trunk0 entry in the existing config, names compared ignoring case, and every request
     * entry for that name must carry an equal mode. Returns without checking when the stored
     * config is not an LswInterfacesBusiness (null included) or the request list is null or empty.
     */
    public static void isEthWorkModeChange(DataObject config, List<LswInterfaceInfoConfig> interfaceInfoConfigList)
        throws ValidatorException {
        if (!(config instanceof LswInterfacesBusiness) || CollectionUtil.isCollectionEmpty(interfaceInfoConfigList)) {
            return;
        }

        LswInterfacesBusiness oldInterfaceConfig = (LswInterfacesBusiness) config;
        String workmode = null;
        if (null != oldInterfaceConfig.getLswInterface()) {
            for (LswInterface lswInterface : oldInterfaceConfig.getLswInterface()) {
                if ("Eth-Trunk0".equalsIgnoreCase(lswInterface.getInterfaceName())) {
                    workmode = lswInterface.getWorkMode();
                    break;
                }
            }
        }
        // No stored Eth-Trunk0 or a null stored mode disables the check; otherwise a request mode
        // of null also counts as different and is rejected.
        if (null != workmode) {
            for (LswInterfaceInfoConfig lswInterfaceInfoConfig : interfaceInfoConfigList) {
                if ("Eth-Trunk0"
                    .equalsIgnoreCase(lswInterfaceInfoConfig.getInterfaceInfo().getInterfaceName()) && !workmode
                    .equals(lswInterfaceInfoConfig.getLswInterfaceConfig().getWorkMode())) {
                    throw new ValidatorException(
                        "core.validator.network.lswinterface.not.default.config.error.0x00f30087");
                }
            }
        }
    }


    /**
     * Validate the interface trust configuration by name and by rule, then the negotiated pvid.
     * interfaceInfoConfigList is a request object, oldConfig is the existing configuration
     *
     * @param interfaceInfoConfigList interfaceInfoConfigList
     * @param oldConfig               oldConfig
     * @throws ValidatorException ValidatorException
     */
    public static void validateTrust(List<LswInterfaceInfoConfig> interfaceInfoConfigList, DataObject oldConfig)
        throws ValidatorException {
        // The order decides which error surfaces first: name-based trust checks, then rule-based
        // checks against the stored config, then the locked-PVID check.
        LswInterfaceTrustValidatorUtil.validateTrustByName(interfaceInfoConfigList);
        LswInterfaceTrustValidatorUtil.validateTrustByRule(interfaceInfoConfigList, oldConfig);
        validateNegotiatedPvid(interfaceInfoConfigList, oldConfig);
    }

    /**
     * 协商过程中不允许修改LSW协商的Pvid
     *
     * @param interfaceInfoConfigList interfaceInfoConfigList
     * @param oldConfig               oldConfig
     * @throws ValidatorException ValidatorException
     */
    private static void validateNegotiatedPvid(List<LswInterfaceInfoConfig> interfaceInfoConfigList,
        DataObject oldConfig) throws ValidatorException {
        // Maps each interface that is currently negotiating to its stored link type and VLAN id
        // joined as text; an empty map means nothing is locked and the loop is skipped.
        Map<String, String> pvidInfoMap = LswInterfaceValidator.getPvidInfoMap(oldConfig);
        // 仅当请求接口列表和协商接口信息都不为空时才校验
        if (!CollectionUtil.isCollectionEmpty(interfaceInfoConfigList) && !pvidInfoMap.isEmpty()) {
            // For every request entry the Eth-Trunk member check runs first, even when the entry
            // does not turn negotiation on; a missing interface info gives a null member list and
            // a null name.
            for (LswInterfaceInfoConfig lswInterfaceInfoConfig : interfaceInfoConfigList) {
                // 校验协商过程中的接口是否为eth trunk, 且另一个接口正在协商过程中
                LswInterfaceValidator.validateNegotiatedPvid4EthTrunk(Optional
                    .ofNullable(lswInterfaceInfoConfig.getInterfaceInfo()).map(InterfaceInfo::getInterfaceMemberList)
                    .orElse(null), pvidInfoMap.keySet());
                String ifName = Optional.ofNullable(lswInterfaceInfoConfig.getInterfaceInfo())
                    .map(InterfaceInfo::getInterfaceName)
                    .orElse(null);
                LswInterfaceConfig lswInterfaceConfig = lswInterfaceInfoConfig.getLswInterfaceConfig();
                // The comparison runs only when the entry names a negotiating interface and
                // explicitly sets pnpStartSwitchEnable to TRUE.
                if (lswInterfaceConfig != null && pvidInfoMap.containsKey(ifName)
                    && Boolean.TRUE.equals(lswInterfaceConfig.getPnpStartSwitchEnable())) {
                    StringBuilder temp = new StringBuilder();
                    // Joined the same way getPvidInfoMap builds the stored value: against stored
                    // "access100", link type "access" with VLAN 100 passes, while "trunk" with
                    // VLAN 100 gives "trunk100" and is rejected; a null part is appended as the
                    // text "null".
                    temp.append(lswInterfaceConfig.getLinkType()).append(lswInterfaceConfig.getVlanId());
                    if (!StringUtils.equals(temp.toString(), pvidInfoMap.get(ifName))) {
                        throw new ValidatorException(
                            "core.validator.network.lswinterface.pvid.cannot.modify.error.0304200023",
                            new String[]{ifName, ifName});
                    }
                }
            }
        }
    }

    // 校验协商过程中的接口是否为eth trunk, 且另一个接口正在协商过程中
    private static void validateNegotiatedPvid4EthTrunk(List<String> interfaceMemberList, Set<String> pvidIntfNames)
        throws ValidatorException {
        // Throws on the first member that appears among the negotiating interface names; a null or
        // empty member list or name set passes.
        if (!CollectionUtil.isCollectionEmpty(interfaceMemberList) && !CollectionUtil
            .isCollectionEmpty(pvidIntfNames)) {
            for (String intfMember : interfaceMemberList) {
                if (pvidIntfNames.contains(intfMember)) {
                    throw new ValidatorException(
                        "core.validator.network.lswinterface.pvid.cannot.ethtrunk.error.0304220024",
                        new String[] {intfMember});
                }
            }
        }
    }

    /**
     * Keeps only interfaces whose PVID flag and PnP start VLAN switch are both TRUE, with null
     * counting as off. A config that is null or not an LswInterfacesBusiness gives an empty map,
     * and a repeated interface name keeps the later entry's value.
     */
    private static Map<String, String> getPvidInfoMap(DataObject oldConfig) {
        Map<String, String> resMap = new HashMap<>();
        if (!(oldConfig instanceof LswInterfacesBusiness)) {
            LOGGER.error("getPvidInfoMap begin and oldConifg is not LswInterfacesBusiness");
            return resMap;
        }
        List<LswInterface> lswInterfaceList = ((LswInterfacesBusiness) oldConfig).getLswInterface();
        if (!CollectionUtil.isCollectionEmpty(lswInterfaceList)) {
            for (LswInterface lswInterface : lswInterfaceList) {
                if (Boolean.TRUE.equals(lswInterface.isPvidEnable()) && Boolean.TRUE
                    .equals(lswInterface.isPnpstartvlanSwitchEnable())) {
                    StringBuilder linkTypeAndVlanStr = new StringBuilder();
                    linkTypeAndVlanStr.append(lswInterface.getLinkType()).append(lswInterface.getVlanId());
                    resMap.put(lswInterface.getInterfaceName(), linkTypeAndVlanStr.toString());
                }
            }
        }
        LOGGER.info("getPvidInfoMap end and map={}", resMap);
        return resMap;
    }

    /**
     * check isPortSecurityEnable value.
     *
     * @param lswInterface lswInterface
     * @return The value is true when the status of port secutity is enabled, otherwise is false.
     */
    public static boolean isPortSecurityDefault(LswInterfaceConfig lswInterface) {
        // True only when port security is explicitly enabled; null or false give false.
        if (null != lswInterface.getPortSecurityEnable() && lswInterface.getPortSecurityEnable()) {
            LOGGER.info("[LswInterfaceValidator] isPortSecurityEnable() is {}.",
                CommonEncodeForLog.commonEncodeForLog(lswInterface.getPortSecurityEnable()));
            return true;
        }
        return false;
    }
}
