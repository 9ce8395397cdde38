/*
 * Validates AR interface configuration bodies against a panel's interface list and normalizes them
 * in place, for either a device group (validateGroupConfig) or a single device
 * (validateDeviceConfig). Both entry points walk each ArInterfaceConfig in the same order: they
 * check the name against the panel, default the enable flag, clean the description, settle speed
 * and duplex, hand VLAN checks to VlanValidator, and resolve referenced traffic policies from the
 * group's stored configuration. The device path also checks access type and port attribute. The
 * first failed check throws ValidatorException, and interfaces handled before it stay modified.
 * One shared instance is handed out by getInstance; it holds no fields besides static constants.
 */
package com.huawei.ar.commoninterface.validator;

import com.google.common.collect.ImmutableSet;
import com.huawei.ar.commoninterface.model.ArInterfaceBox;
import com.huawei.ar.commoninterface.model.ArInterfaceConfig;
import com.huawei.ar.commoninterface.model.EnumPortAttribute;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.common.uplinkmng.model.EnumUplinkAccessType;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.TrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.TrafficPolicyBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validator of AR ArInterface.
 */
public class ArInterfaceValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArInterfaceValidator.class);

    private static final String HALF = "half";

    private static final String FULL = "full";

    /**
     * CHBEGIN and CHEND are the inclusive bounds of the char range that isContainsChinese rejects
     * in descriptions. The bounds are compared against single UTF-16 code units, not code points.
     */
    private static final char CHBEGIN = 19968;

    private static final char CHEND = 40891;

    /**
     * Access types accepted by validateParamAccessType. A non-null type outside these four is
     * rejected, and a null type skips the check.
     */
    private static final Set<EnumUplinkAccessType> UPLINKACCESSTYPE = ImmutableSet
            .of(EnumUplinkAccessType.DHCPCLIENT, EnumUplinkAccessType.PPPOE, EnumUplinkAccessType.STATICIP,
                    EnumUplinkAccessType.VDSL);

    /**
     * Eagerly created at class load, so getInstance never returns null and needs no locking.
     */
    private static ArInterfaceValidator instance = new ArInterfaceValidator();

    /**
     * get instance
     * <p>
     * getInstance
     * </p>
     *
     * @return ArInterfaceValidator
     */
    public static ArInterfaceValidator getInstance() {
        return instance;
    }

    /**
     * validateGroupConfig
     * <p>
     * validateGroupConfig
     * </p>
     *
     * @param body             ArInterfaceBox
     * @param supportIfpanelMap Map(String, PanelInfo)
     * @param tenantId         String
     * @param deviceGroupId    deviceGroupId
     * @throws BaseException BaseException
     */
    public void validateGroupConfig(ArInterfaceBox body, Map<String, PanelInfo> supportIfpanelMap,
                                    String tenantId,
                                    String deviceGroupId) throws BaseException {
        if (null == body) {
            throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
        }

        String panelName = body.getPanelName();
        // The single-interface flag is cleared before any later check, so a group body leaves here
        // without it even if validation then throws.
        body.setUpdateSingleIf(null);
        if (StringUtil.isTrimStrEmpty(panelName)) {
            throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
        }
        // The trimmed name is written back and also used as the lookup key, so " P1 " is stored as
        // "P1" and must match a key "P1" in supportIfpanelMap.
        String panelNameTrim = panelName.trim();
        body.setPanelName(panelNameTrim);
        if (!supportIfpanelMap.containsKey(panelNameTrim)) {
            throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
        }
        List<ArInterfaceConfig> ifConfigList = body.getInterfaceConfigs();
        if (CollectionUtil.isCollectionEmpty(ifConfigList)) {
            throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
        }
        PanelInfo panelInfo = supportIfpanelMap.get(panelNameTrim);

        // Map of the panel's interfaces keyed by interface name; validateInterfaceName accepts
        // only names present here.
        Map<String, InterfaceInfo> panelIfMap = InterfaceUtil.parseIfpanel(panelInfo);

        for (ArInterfaceConfig ifInfo : body.getInterfaceConfigs()) {
            ifInfo.setIfName(validateInterfaceName(ifInfo.getIfName(), panelIfMap));
            // A missing enable flag means enabled; an explicit false is kept.
            if (null == ifInfo.getEnable()) {
                ifInfo.setEnable(true);
            }
            ifInfo.setDescription(validateDescription(ifInfo.getDescription()));

            validateNegotiation(ifInfo);
            VlanValidator.validateDefaultVlan(ifInfo);
            ifInfo.setTrunkVlan(VlanValidator.validateTrunkVlan(ifInfo.getTrunkVlan()));

            // validate traffic strategy
            validateTrafficStrategy(ifInfo, tenantId, deviceGroupId);
            LOGGER.info("[validateTrafficStrategy] ifInfo is {}",
                    CommonEncodeForLog.commonEncodeForLog(ifInfo.toString()));

        }
    }

    /**
     * Returns at once when both policy ids are blank. Otherwise it loads the group's stored config
     * for the "arTrafficPolicy" identify and indexes its policies by id. For each direction whose
     * id and name are both non-blank, it checks the pair with validatePolicyExist and then records
     * the device policy name. A direction with an id but a blank name is neither checked nor given
     * a device policy name.
     */
    private void validateTrafficStrategy(ArInterfaceConfig ifInfo, String tenantId, String deviceGroupId)
            throws BaseException {
        LOGGER.info("[validateTrafficStrategy] begin ifInfo={},deviceGroupId={}",
                CommonEncodeForLog.commonEncodeForLog(ifInfo),
                CommonEncodeForLog.commonEncodeForLog(deviceGroupId));
        // check whether need validate
        if (StringUtil.isTrimStrEmpty(ifInfo.getDownTrafficPolicyId())
                && StringUtil.isTrimStrEmpty(ifInfo.getUpTrafficPolicyId())) {
            LOGGER.info("[validateTrafficStrategy] down&up policy is null return");
            return;
        }

        // check policy exist
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("arTrafficPolicy");
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
        ConfigTemplate template = AbstractConfigHandler.getConfig(deviceGroupId, EConfigObjectType.DEVICE_GROUP,
                policyIdentify, tenantId);
        // The handler turns the stored template content into a data object. A null result means
        // the group has no traffic-policy config, so any referenced policy is reported missing.
        DataObject dataObject = configHandler.filterOldConfig(template.getConfigContent());
        if (null == dataObject) {
            LOGGER.info("[validatePolicyExist] dataObject null");
            throw new ValidatorException(
                    "publicinfocode.data.not.exist.0x00c80014", new String[]{"policy"});
        }
        // The cast relies on this handler producing TrafficPolicies for the identify above.
        TrafficPolicies oldTrafficPolicies = (TrafficPolicies) dataObject;
        // Keyed by policy id; if ids repeat, the later policy in the list replaces the earlier
        // one.
        Map<String, TrafficPolicyBusiness> policyMap = new HashMap<>();
        for (TrafficPolicyBusiness oldPolicy : oldTrafficPolicies.getTrafficPolicyBusiness()) {
            policyMap.put(oldPolicy.getId(), oldPolicy);
        }

        // The device policy name gets this prefix, e.g. a stored device policy name "gold" is
        // saved as "policy_gold".
        String name = "policy_";
        if (!StringUtil.isTrimStrEmpty(ifInfo.getDownTrafficPolicyId())
                && !StringUtil.isTrimStrEmpty(ifInfo.getDownTrafficPolicyName())) {
            LOGGER.info("[validateTrafficStrategy] DownTrafficPolicy not null");
            validatePolicyExist(ifInfo.getDownTrafficPolicyId(), ifInfo.getDownTrafficPolicyName(),
                    policyMap);
            // The map lookup is non-null here because validatePolicyExist has already thrown for
            // an unknown id.
            ifInfo.setDownDevicePolicyName(name + policyMap.get(ifInfo.getDownTrafficPolicyId())
                    .getDevicePolicyName());
        }

        if (!StringUtil.isTrimStrEmpty(ifInfo.getUpTrafficPolicyId())
                && !StringUtil.isTrimStrEmpty(ifInfo.getUpTrafficPolicyName())) {
            LOGGER.info("[validateTrafficStrategy] UpTrafficPolicy not null");
            validatePolicyExist(ifInfo.getUpTrafficPolicyId(), ifInfo.getUpTrafficPolicyName(), policyMap);
            ifInfo.setUpDevicePolicyName(name + policyMap.get(ifInfo.getUpTrafficPolicyId()).getDevicePolicyName());
        }
    }

    /**
     * Passes only when the id maps to a stored policy whose name is non-null and equal, by
     * StringUtil.equal, to the requested name. For example, if id "p1" is stored with name "gold"
     * and the request says "silver", it throws with "silver" as the message argument.
     */
    private void validatePolicyExist(String trafficPolicyId, String trafficPolicyName,
                                     Map<String, TrafficPolicyBusiness> policyMap) throws BaseException {
        LOGGER.info("[validatePolicyExist] TrafficPolicy trafficPolicyId={},trafficPolicyName={}",
                CommonEncodeForLog.commonEncodeForLog(trafficPolicyId),
                CommonEncodeForLog.commonEncodeForLog(trafficPolicyName));

        if (null == policyMap.get(trafficPolicyId) || null == policyMap.get(trafficPolicyId).getPolicyName()
                || !StringUtil.equal(policyMap.get(trafficPolicyId).getPolicyName(), trafficPolicyName)) {
            LOGGER.info("[validatePolicyExist] trafficPolicyName error");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[]{trafficPolicyName});
        }
    }

    /**
     * A null auto-negotiation flag defaults to on. When on, any supplied speed and duplex are
     * overwritten with 1000 and full. When off, speed and duplex are defaulted and validated, and
     * 1000 with half is then rejected. For example, off/100/half passes, while off/null/half
     * becomes 1000/half and throws.
     */
    private void validateNegotiation(ArInterfaceConfig ifInfo) throws ValidatorException {
        LOGGER.debug("[validateNegotiation] start.");
        if (null == ifInfo.getAutoNegotiationEnable()) {
            ifInfo.setAutoNegotiationEnable(true);
        }

        // Unboxing is safe here because the null case was replaced just above.
        if (ifInfo.getAutoNegotiationEnable()) {
            ifInfo.setSpeed(1000);
            ifInfo.setDuplex(FULL);
        } else {
            validateSpeed(ifInfo);
            validateDuplex(ifInfo);

            if (1000 == ifInfo.getSpeed()) {
                // 1000全双工，1000只支持全双工，10，100支持全双工和半双工
                if (HALF.equals(ifInfo.getDuplex())) {
                    throw new ValidatorException(
                            "core.validator.network.interface.support.auto.port.error.0304190025");
                }
            }
        }
    }

    /**
     * Called only from the per-interface loop in validateDeviceConfig, not from group validation.
     * The access type is checked before the port attribute, and both checks are skipped when the
     * access type is null.
     */
    private void validateUpLinkPortLogic(ArInterfaceConfig ifInfo) throws ValidatorException {
        LOGGER.debug("[validateUpLinkPortLogic] start.");
        validateParamAccessType(ifInfo);
        validateParamPortAttribute(ifInfo);
    }

    /**
     * Once an access type is set, a port attribute becomes mandatory and must be LAN,
     * MANUL_SET_WAN, PRE_SET_WAN or CONNECT_TO_AC; anything else throws.
     */
    private void validateParamPortAttribute(ArInterfaceConfig ifInfo) throws ValidatorException {
        if (null != ifInfo.getAccessType()) {
            if (null == ifInfo.getPortAttribute()) {
                LOGGER.info("PortAttribute {} is null ", ifInfo.getPortAttribute());
                throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
            }

            if (!EnumPortAttribute.LAN.equals(ifInfo.getPortAttribute()) && !EnumPortAttribute.MANUL_SET_WAN
                    .equals(ifInfo.getPortAttribute()) && !EnumPortAttribute.PRE_SET_WAN
                    .equals(ifInfo.getPortAttribute()) && !EnumPortAttribute.CONNECT_TO_AC
                    .equals(ifInfo.getPortAttribute())) {
                LOGGER.info("PortAttribute {} is not validate format ", ifInfo.getPortAttribute());
                throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
            }
        }
    }

    private void validateParamAccessType(ArInterfaceConfig ifInfo) throws ValidatorException {
        if (null != ifInfo.getAccessType()) {
            if (!UPLINKACCESSTYPE.contains(ifInfo.getAccessType())) {
                LOGGER.info("accessType {} is not validate format", ifInfo.getAccessType());
                throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001",
                        new String[]{ifInfo.getAccessType().toString()});
            }
        }
    }

    /**
     * Trims the name and returns it if the panel map has that key. A blank name and an unknown
     * name throw the same error, so callers cannot tell them apart.
     */
    private String validateInterfaceName(String interfaceName, Map<String, InterfaceInfo> panelIfMap)
            throws ValidatorException {

        LOGGER.debug("[validateInterfaceName] start.");
        String interfaceNameTrim = StringUtil.trimString(interfaceName);
        if (!StringUtil.isStringEmpty(interfaceNameTrim)) {
            if (panelIfMap.containsKey(interfaceNameTrim)) {
                return interfaceNameTrim;
            } else {
                throw new ValidatorException("core.validator.network.fwinterface.name.not.exist.0304190006");
            }
        }
        // interface name empty error
        throw new ValidatorException("core.validator.network.fwinterface.name.not.exist.0304190006");
    }

    /**
     * Blank input (as StringUtil.isTrimStrEmpty judges it) returns null, which clears the stored
     * description. Otherwise the trimmed text must pass the 0 to 242 length check and contain no
     * question mark or char in the CHBEGIN–CHEND range. For example, "  to lobby  " is returned as
     * "to lobby".
     */
    private String validateDescription(String description) throws ValidatorException {
        LOGGER.debug("[validateDescription] start.");
        String descriptionTrim = null;
        if (StringUtil.isTrimStrEmpty(description)) {
        } else {
            descriptionTrim = description.trim();
            if (!StringUtil.isTrimStrEmpty(descriptionTrim)) {
                if (!RegularUtil.isStrLengthInRange(descriptionTrim, 0, 242)) {
                    throw new ValidatorException(
                            "core.validator.network.fwinterface.description.formaterror.0304190009");
                }
            }

            // Both the ASCII question mark and its fullwidth form are rejected.
            if (descriptionTrim.contains("?") || descriptionTrim.contains("？")) {
                throw new ValidatorException("core.validator.network.fwinterface.description.formaterror.0304190009");
            }

            if (isContainsChinese(descriptionTrim)) {
                throw new ValidatorException("core.validator.network.fwinterface.description.formaterror.0304190009");
            }

            return descriptionTrim;
        }
        return descriptionTrim;
    }

    /**
     * isContainsChinese
     * <p>
     * isContainsChinese
     * </p>
     *
     * @param name String
     * @return boolean
     */
    private boolean isContainsChinese(String name) {
        LOGGER.debug("[isContainsChinese] start.");
        char[] nameChars = name.toCharArray();
        for (char ch : nameChars) {
            // The first char inside the inclusive CHBEGIN–CHEND range makes the method return true
            // at once; an empty string or one with every char outside the range returns false.
            if (ch < CHBEGIN || ch > CHEND) {

            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing speed defaults to 1000, and only 10, 100 or 1000 are accepted, e.g. 1000 passes
     * and 2500 throws. The default is written back before unboxing, so the int read cannot fail on
     * null.
     */
    private void validateSpeed(ArInterfaceConfig newConfig) throws ValidatorException {
        LOGGER.debug("[validateSpeed] start.");
        if (null == newConfig.getSpeed()) {
            newConfig.setSpeed(1000);
        }

        int speed = newConfig.getSpeed();
        // 如果不在允许的速率范围内
        if (speed != 1000 && speed != 100 && speed != 10) {
            throw new ValidatorException("core.validator.network.fwinterface.speed.error.0304190010");
        }
    }

    /**
     * A missing duplex defaults to full. The value is trimmed and written back before the check,
     * so " half " is stored as "half" and passes, while "auto" throws.
     */
    private void validateDuplex(ArInterfaceConfig newConfig) throws ValidatorException {
        LOGGER.debug("[validateDuplex] start.");
        if (null == newConfig.getDuplex()) {
            newConfig.setDuplex(FULL);
        }

        String duplex = newConfig.getDuplex();
        duplex = duplex.trim();
        newConfig.setDuplex(duplex);
        // 如果不在允许的双工模式范围内
        if (!StringUtil.equal(duplex, HALF) && !StringUtil.equal(duplex, FULL)) {
            throw new ValidatorException("core.validator.network.fwinterface.duplex.error.0304190011");
        }
    }

    /**
     * validateDeviceConfig
     * <p>
     * validateDeviceConfig
     * </p>
     *
     * @param body       ArInterfaceBox
     * @param panelInfo  PanelInfo
     * @param tenantId   String
     * @param deviceGroupId   deviceGroupId
     * @param oldIfMap   Map(String, ArInterfaceBuilder)
     * @throws BaseException BaseException
     */
    public void validateDeviceConfig(ArInterfaceBox body, PanelInfo panelInfo,
                                     Map<String, ArInterfaceBuilder> oldIfMap,
                                     String tenantId,
                                     String deviceGroupId)
            throws BaseException {
        // A true updateSingleIf is cleared on both the body and the local copy, so true and null
        // both run the full per-interface validation, which here also includes the uplink checks.
        // Only an explicit false takes the short path. There, each name is just trimmed and must
        // be a key of oldIfMap (the existing interfaces), and no other field is defaulted or
        // checked.
        LOGGER.info("[validateDeviceConfig] start");
        if (null == body) {
            throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
        }
        List<ArInterfaceConfig> ifConfigList = body.getInterfaceConfigs();

        // An empty or missing interface list is rejected before the flag is read, so even the
        // name-only path needs at least one entry.
        if (CollectionUtil.isCollectionEmpty(ifConfigList)) {
            throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
        }

        Boolean updateSingleIf = body.getUpdateSingleIf();

        if (null != updateSingleIf) {
            if (updateSingleIf) {
                updateSingleIf = null;
                body.setUpdateSingleIf(null);
            }
        }
        // 接口面板信息
        Map<String, InterfaceInfo> panelIfMap = InterfaceUtil.parseIfpanel(panelInfo);

        if (null == updateSingleIf) {
            for (ArInterfaceConfig ifInfo : ifConfigList) {
                ifInfo.setIfName(validateInterfaceName(ifInfo.getIfName(), panelIfMap));
                if (null == ifInfo.getEnable()) {
                    ifInfo.setEnable(true);
                }
                ifInfo.setDescription(validateDescription(ifInfo.getDescription()));

                validateNegotiation(ifInfo);
                VlanValidator.validateDefaultVlan(ifInfo);
                ifInfo.setTrunkVlan(VlanValidator.validateTrunkVlan(ifInfo.getTrunkVlan()));
                // validate traffic strategy
                validateTrafficStrategy(ifInfo, tenantId, deviceGroupId);

                validateUpLinkPortLogic(ifInfo);
            }
        } else {
            for (ArInterfaceConfig ifInfo : ifConfigList) {
                ifInfo.setIfName(validateDeviceIfName(ifInfo.getIfName(), oldIfMap));
            }
        }
    }

    /**
     * Same trimming and error handling as validateInterfaceName, but the name must already be a
     * key of oldIfMap rather than of the panel map.
     */
    private String validateDeviceIfName(String ifName, Map<String, ArInterfaceBuilder> oldIfMap)
            throws ValidatorException {
        LOGGER.debug("[validateDeviceIfName] start.");
        String interfaceNameTrim = StringUtil.trimString(ifName);
        if (!StringUtil.isStringEmpty(interfaceNameTrim)) {
            if (oldIfMap.containsKey(interfaceNameTrim)) {
                return interfaceNameTrim;
            } else {
                throw new ValidatorException("core.validator.network.fwinterface.name.not.exist.0304190006");
            }
        }
        // interface name empty error
        throw new ValidatorException("core.validator.network.fwinterface.name.not.exist.0304190006");
    }
}
