/*
 * Checks and normalizes access point interface requests at device level and at group level,
 * editing the request body in place before it is applied. The device path
 * (validateDistriApInterface) finds the panel from the device type, parses the old configuration
 * into a name map, runs validateDeviceConfig and then checks LLDP against the device's group
 * template. The group path (validateGroupConfig) checks the panel name, the scene fields, the
 * interface names through confIfNames, and then LLDP. Fields that do not fit the chosen scene are
 * cleared, defaults are filled in and interface names are trimmed and deduplicated. Each failure
 * throws ValidatorException with a message key.
 */
package com.huawei.ap.commoninterface.validator;

import com.huawei.ap.commoninterface.distri.model.DistriApIfsConfigBox;
import com.huawei.ap.commoninterface.distri.model.DistriApInterfaceConfig;
import com.huawei.ap.commoninterface.util.CentralApInterfaceUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.CentralApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DistriApInterfaceValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DistriApInterfaceValidator.class);

    /**
     * Eager singleton that holds no per-call state, so one instance serves every caller.
     */
    private static DistriApInterfaceValidator instance = new DistriApInterfaceValidator();

    private DistriApInterfaceValidator() {
    }

    public static DistriApInterfaceValidator getInstance() {
        return instance;
    }

    /**
     * 昆仑ap接口管理配置校验
     *
     * @param body          body
     * @param panelInfo     网元面板信息
     * @param oldConfigMap  老的配置数据
     * @throws ValidatorException ValidatorException
     */
    public void validateDeviceConfig(DistriApIfsConfigBox body, PanelInfo panelInfo,
                                     Map<String, CentralApInterfaceBuilder> oldConfigMap) throws ValidatorException {
        LOGGER.info("DistriApInterfaceHandler validateDeviceConfig start");
        validateNull(body, "core.validator.network.fwinterface.configdata.error.0304190001");
        // Device-level requests never keep a panel name; the panel comes from the panelInfo
        // argument instead.
        body.setPanelName(null);
        Boolean updateSingleIf = body.getUpdateSingleIf();
        // A true flag is reset to null, so only an explicit false takes the name-only branch
        // below; null or true run full validation. The body leaves with the flag either null or
        // false.
        if (null != updateSingleIf && updateSingleIf) {
            updateSingleIf = null;
            body.setUpdateSingleIf(null);
        }
        List<String> configIfNames = body.getConfigIfNames();
        if (CollectionUtil.isCollectionEmpty(configIfNames)) {
            throw new ValidatorException("core.validator.network.cloudapinterface.name.not.exist.0304071003");
        }
        if (null == updateSingleIf) {
            // The shared ifConfig is checked once, before the name loop. validateInterfaceAbility
            // may then still force enable to true for a wan port.
            DistriApInterfaceConfig ifInfo = personalizedConfInterface(body);
            Set<String> ifNames = new HashSet<>();
            String ifNameTemp = null;
            Map<String, InterfaceInfo> panelIfMap = InterfaceUtil.parseIfpanel(panelInfo);
            for (String ifName : configIfNames) {
                // The returned name, not the raw input, is used as the key into panelIfMap and
                // stored in the set.
                ifNameTemp = ApInterfaceCommonValidator.validateInterfaceName(ifName, panelIfMap);
                validateInterfaceAbility(ifNameTemp, ifInfo, panelIfMap);
                ifNames.add(ifNameTemp);
            }
            // ifNameTemp holds the last name from the loop, which ran at least once because
            // configIfNames was checked as non-empty. Every collected name must share that name's
            // ability. For example, one "wan" port and one "lan" port together throw the same-time
            // wan/lan error.
            String interfaceAility = panelIfMap.get(ifNameTemp).getInterfaceAbility();
            for (String ifName : ifNames) {
                if (!interfaceAility.equals(panelIfMap.get(ifName).getInterfaceAbility())) {
                    throw new ValidatorException(
                            "core.validator.network.apinterface.unsupport.config.at.same.time.wan.lan.error.0304071061");
                }
            }
            // The HashSet removes duplicate names, so the stored list may be shorter than the
            // input and in a different order.
            body.setConfigIfNames(new ArrayList<>(ifNames));
        } else {
            Set<String> ifNames = new HashSet<>();
            for (String ifName : configIfNames) {
                // In the name-only path, ifConfig is not checked. Each trimmed name only has to
                // exist in the old configuration.
                ifNames.add(validateDeviceIfName(ifName, oldConfigMap));
            }
            body.setConfigIfNames(new ArrayList<>(ifNames));
        }
    }

    /**
     * 单个接口属性校验
     *
     * @param body body
     * @return DistriApInterfaceConfig
     * @throws ValidatorException ValidatorException
     */
    private DistriApInterfaceConfig personalizedConfInterface(DistriApIfsConfigBox body)
            throws ValidatorException {
        // validateIfInfo rejects a null config, defaults enable and trims the scene before the
        // scene is compared below.
        DistriApInterfaceConfig ifInfo = body.getIfConfig();
        validateIfInfo(ifInfo);
        LOGGER.info("DistriApInterfaceConfig start");
        // In the root scene every VLAN, speed, mode and snooping field is dropped. A root
        // interface cannot be disabled.
        if (StringUtil.equal(ifInfo.getSence(), "root")) {
            // 接口没有任何属性
            ifInfo.setBridgeVlanId(null);
            ifInfo.setDhcpSnooping(null);
            ifInfo.setMaxSpeed(null);
            ifInfo.setPermitVlanList(null);
            ifInfo.setSwVlanId(null);
            ifInfo.setTransmitMode(null);
            ifInfo.setTrunkVlan(null);
            // getEnable cannot be null here because validateIfInfo defaulted it to true.
            if (!ifInfo.getEnable()) {
                throw new ValidatorException("core.validator.network.apinterface.wan.unsupport.error.0304071063");
            }
        } else if (StringUtil.equal(ifInfo.getSence(), "endpoint")) {
            ifInfo.setBridgeVlanId(null);
            ifInfo.setDhcpSnooping(null);
            ifInfo.setMaxSpeed(null);
            ifInfo.setTransmitMode(null);
            // At device level the endpoint scene drops permitVlanList and checks trunkVlan against
            // swVlanId. The group path instead drops trunkVlan and checks permitVlanList.
            ifInfo.setPermitVlanList(null);
            ApInterfaceCommonValidator.validateVlanId(ifInfo.getSwVlanId());
            ifInfo.setTrunkVlan(ApInterfaceCommonValidator.validateTrunkVlan(ifInfo.getTrunkVlan(),
                    ifInfo.getSwVlanId()));
        } else if (StringUtil.equal(ifInfo.getSence(), "accessStrict")) {
            validateDirectPc(ifInfo);
        } else {
            // Any scene other than root, endpoint or accessStrict is rejected.
            throw new ValidatorException("core.validator.network.cloudapinterface.unsupport.sence.0304071007");
        }
        return ifInfo;
    }

    /**
     * 空对象校验
     *
     * @param obj     obj
     * @param errorMsg errorMsg
     * @throws ValidatorException ValidatorException
     */
    private void validateNull(Object obj, String errorMsg) throws ValidatorException {
        // Logs, then throws the caller's message key, so each caller picks its own error.
        if (null == obj) {
            LOGGER.error("obj is null");
            throw new ValidatorException(errorMsg);
        }
    }

    /**
     * 接口属性非空校验
     *
     * @param ifInfo ifInfo
     * @throws ValidatorException ValidatorException
     */
    private void validateIfInfo(DistriApInterfaceConfig ifInfo) throws ValidatorException {
        LOGGER.info("validateIfInfo start");
        if (null == ifInfo) {
            throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
        }
        if (null == ifInfo.getEnable()) {
            // A missing enable flag means enabled.
            ifInfo.setEnable(true);
        }
        // The description is replaced by the value the common validator returns.
        ifInfo.setDescription(ApInterfaceCommonValidator.validateDescription(ifInfo.getDescription()));
        if (null == ifInfo.getSence()) {
            throw new ValidatorException("core.validator.network.cloudapinterface.unsupport.sence.0304071007");
        }
        // The scene is trimmed so that later equality checks match input such as " root ".
        ifInfo.setSence(ifInfo.getSence().trim());
    }

    /**
     * 昆仑ap接口管理分组配置校验
     *
     * @param body             body
     * @param supportIfpanelMap 网元面板信息
     * @param configObject  配置对象
     * @throws ValidatorException ValidatorException
     */
    public void validateGroupConfig(DistriApIfsConfigBox body, Map<String, PanelInfo> supportIfpanelMap,
                                    ConfigObject configObject) throws ValidatorException {
        LOGGER.info("GdistriApInterfaceHandler validateGroupConfig start");
        if (null == body) {
            throw new ValidatorException("core.validator.network.fwinterface.configdata.error.0304190001");
        }
        // Group configuration never uses the single-interface flag, so it is always cleared here.
        body.setUpdateSingleIf(null);
        String panelNameTrim = StringUtil.trimString(body.getPanelName());
        // The panel name must be non-blank after trimming and must be a key of supportIfpanelMap.
        // The trimmed form is written back and used for the lookup in confIfNames.
        if (StringUtil.isTrimStrEmpty(panelNameTrim) || !supportIfpanelMap.containsKey(panelNameTrim)) {
            throw new ValidatorException("core.validator.network.apinterface.panelname.error.0304071062");
        }
        body.setPanelName(panelNameTrim);
        DistriApInterfaceConfig ifInfo = body.getIfConfig();
        validateIfInfo(ifInfo);
        if (StringUtil.equal(ifInfo.getSence(), "root")) {
            // 接口没有任何属性
            ifInfo.setSwVlanId(null);
            ifInfo.setTrunkVlan(null);
            ifInfo.setPermitVlanList(null);
            ifInfo.setDhcpSnooping(null);
            ifInfo.setTransmitMode(null);
            ifInfo.setBridgeVlanId(null);
            ifInfo.setMaxSpeed(null);

            if (!ifInfo.getEnable()) {
                throw new ValidatorException("core.validator.network.apinterface.wan.unsupport.error.0304071063");
            }
        } else if (StringUtil.equal(ifInfo.getSence(), "endpoint")) {
            ifInfo.setBridgeVlanId(null);
            ifInfo.setDhcpSnooping(null);
            ifInfo.setMaxSpeed(null);
            ifInfo.setTransmitMode(null);

            ApInterfaceCommonValidator.validateVlanId(ifInfo.getSwVlanId());
            // Group endpoints carry no trunk VLAN. The permitted VLAN list is checked against the
            // group's object id and the switch VLAN.
            ifInfo.setTrunkVlan(null);
            ApInterfaceCommonValidator.validateVlanConfig(ifInfo.getPermitVlanList(),
                        configObject.getObjectId(),
                        ifInfo.getSwVlanId());
        } else if (StringUtil.equal(ifInfo.getSence(), "accessStrict")) {
            validateDirectPc(ifInfo);
        } else {
            throw new ValidatorException("core.validator.network.cloudapinterface.unsupport.sence.0304071007");
        }
        // Names are checked after the scene block because validateInterfaceAbility compares each
        // port's ability with the trimmed scene. The config object's id serves as the site id for
        // the LLDP template lookup.
        confIfNames(body, supportIfpanelMap, panelNameTrim, ifInfo);
        validateLldp(body, configObject.getObjectId(), configObject.getTenantId());
    }

    /**
     * 接口名称校验
     *
     * @param body            body
     * @param supportIfpanelMap 网元面板信息
     * @param panelNameTrim    panelNameTrim
     * @param ifInfo           ifInfo
     * @throws ValidatorException ValidatorException
     */
    private void confIfNames(DistriApIfsConfigBox body, Map<String, PanelInfo> supportIfpanelMap,
                             String panelNameTrim, DistriApInterfaceConfig ifInfo) throws ValidatorException {
        LOGGER.info("GdistriApInterfaceHandler confIfNames start");
        List<String> configIfNames = body.getConfigIfNames();
        if (CollectionUtil.isCollectionEmpty(configIfNames)) {
            throw new ValidatorException("core.validator.network.cloudapinterface.name.not.exist.0304071003");
        }
        Set<String> ifNames = new HashSet<>();
        String ifNameTemp = null;
        // The panel exists because validateGroupConfig already checked that this trimmed key is in
        // the map.
        PanelInfo panelInfo = supportIfpanelMap.get(panelNameTrim);
        Map<String, InterfaceInfo> panelIfMap = InterfaceUtil.parseIfpanel(panelInfo);
        for (String ifName : configIfNames) {
            ifNameTemp = ApInterfaceCommonValidator.validateInterfaceName(ifName, panelIfMap);
            ifNames.add(ifNameTemp);
            validateInterfaceAbility(ifNameTemp, ifInfo, panelIfMap);
        }
        // As in validateDeviceConfig, all selected ports must share the ability of the last port
        // handled, so wan and lan ports cannot be configured together.
        String interfaceAility = panelIfMap.get(ifNameTemp).getInterfaceAbility();
        for (String ifName : ifNames) {
            if (!interfaceAility.equals(panelIfMap.get(ifName).getInterfaceAbility())) {
                throw new ValidatorException(
                        "core.validator.network.apinterface.unsupport.config.at.same.time.wan.lan.error.0304071061");
            }
        }
        // The deduplicated names replace the request's list. Their order follows the HashSet, not
        // the input.
        body.setConfigIfNames(new ArrayList<>(ifNames));
    }

    /**
     * 直连PC场景配置
     *
     * @param ifInfo ifInfo
     * @throws ValidatorException ValidatorException
     */
    private void validateDirectPc(DistriApInterfaceConfig ifInfo) throws ValidatorException {
        LOGGER.info("validateDirectPc start");
        // A direct-PC (accessStrict) port uses no switch VLANs or speed limit. DHCP snooping
        // defaults to off when it is not given.
        ifInfo.setMaxSpeed(null);
        ifInfo.setSwVlanId(null);
        ifInfo.setTrunkVlan(null);
        ifInfo.setPermitVlanList(null);
        if (null == ifInfo.getDhcpSnooping()) {
            ifInfo.setDhcpSnooping(false);
        }
        // The transmit mode must be exactly "nat" or "bridge". NAT drops the bridge VLAN, while
        // bridge needs a valid bridge VLAN id. A null mode throws.
        if (StringUtil.equal(ifInfo.getTransmitMode(), "nat")) {
            ifInfo.setBridgeVlanId(null);
        } else if (StringUtil.equal(ifInfo.getTransmitMode(), "bridge")) {
            ApInterfaceCommonValidator.validateVlanId(ifInfo.getBridgeVlanId());
        } else {
            throw new ValidatorException("core.validator.network.cloudapinterface.transmitmode.error.0304071015");
        }
    }

    /**
     * 接口存在性校验
     *
     * @param name          name
     * @param oldConfigMap 老配置
     * @return String
     * @throws ValidatorException ValidatorException
     */
    private String validateDeviceIfName(String name, Map<String, CentralApInterfaceBuilder> oldConfigMap)
            throws ValidatorException {
        String interfaceNameTrim = StringUtil.trimString(name);
        // An empty trimmed name, or one missing from the old interface map, throws "name not
        // exist". Only existing interfaces can be edited this way.
        if (StringUtil.isStringEmpty(interfaceNameTrim) || !oldConfigMap.containsKey(interfaceNameTrim)) {
            throw new ValidatorException("core.validator.network.cloudapinterface.name.not.exist.0304071003");
        }
        return interfaceNameTrim;
    }

    /**
     * 接口属性校验
     *
     * @param interfaceName ifName
     * @param ifInfo        ifInfo
     * @param panelIfMap    面板信息
     * @throws ValidatorException ValidatorException
     */
    private void validateInterfaceAbility(String interfaceName, DistriApInterfaceConfig ifInfo,
                                          Map<String, InterfaceInfo> panelIfMap) throws ValidatorException {
        // Callers invoke this right after validateInterfaceName on the same panelIfMap, and they
        // pass that method's returned name.
        InterfaceInfo def = panelIfMap.get(interfaceName);
        String defability = def.getInterfaceAbility();
        /* 接口场景 * */
        if (StringUtil.equal(defability, "wan")) {
            if (!StringUtil.equal(ifInfo.getSence(), "root")) {
                throw new ValidatorException("core.validator.network.cloudapinterface.unsupport.sence.0304071007");
            }
            // A wan port has no enable switch, so it is always stored as enabled.
            ifInfo.setEnable(true); // wan口没有enable开关
        } else if (StringUtil.equal(defability, "lan")) {
            if (!StringUtil.equal(ifInfo.getSence(), "endpoint")
                        && !StringUtil.equal(ifInfo.getSence(), "accessStrict")) {
                throw new ValidatorException("core.validator.network.cloudapinterface.unsupport.sence.0304071007");
            }
        } else if (StringUtil.equal(defability, "wanorlan")) {
            if (!StringUtil.equal(ifInfo.getSence(), "endpoint")
                        && !StringUtil.equal(ifInfo.getSence(), "accessStrict")
                        && !StringUtil.equal(ifInfo.getSence(), "root")) {
                throw new ValidatorException("core.validator.network.cloudapinterface.unsupport.sence.0304071007");
            }
        }
    }

    /**
     * validate Lldp
     *
     * @param body     body
     * @param siteId   site or devicegroup id
     * @param tenantId tenantId
     * @throws ValidatorException ValidatorException
     */
    public void validateLldp(DistriApIfsConfigBox body, String siteId, String tenantId) throws ValidatorException {
        LOGGER.info("DistriApInterfaceHandler validateLldp start");
        DistriApInterfaceConfig ifInfo = body.getIfConfig();
        // Without an interface config there is nothing to compare with the global setting.
        if (null == ifInfo) {
            return;
        }
        if (null == ifInfo.getLldpStatus()) {
            // A missing interface LLDP status defaults to enabled. That default can make the check
            // below fail when LLDP is off globally.
            ifInfo.setLldpStatus(true);
        }
        ifInfo.setLldpStatus(ifInfo.getLldpStatus());
        // Loads the LLDP business template of the device group, or of the site id passed by the
        // group path. Only the first template in the list is read.
        List<ConfigTemplate> lldpConfig = CommonUtil.getTemplate(siteId, EConfigObjectType.DEVICE_GROUP.getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lldp.rev171227.LldpBusiness",
                tenantId);
        if (CollectionUtil.isCollectionEmpty(lldpConfig)) {
            LOGGER.error("get lldp config template failed.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"lldp"});
        }
        DataObject config = lldpConfig.get(0).getConfigContent();
        if (null == config) {
            LOGGER.error("lldp config is null.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {"lldp"});
        }
        LldpBusiness lldp = (LldpBusiness) config;
        // LLDP counts as globally on when the flag is absent or true. The request fails only when
        // it is globally off and the interface asks for it. For example, a global false with an
        // interface null (defaulted to true) throws.
        boolean globalLldp = null == lldp.isLldpEnable() || lldp.isLldpEnable();
        LOGGER.info("lldp enable:{}", globalLldp);
        if (!globalLldp && ifInfo.getLldpStatus()) {
            throw new ValidatorException("core.validator.network.arinterface.lldp.error.0x00f30109");
        }
    }

    /**
     * 昆仑ap接口管理配置校验
     *
     * @param body               body
     * @param oldConfig          老的配置数据
     * @param configObject       devicegroup/deviceId
     * @param supportIfpanelMap  网元面板信息
     * @param deviceTypeToPanelMap deviceTypeToPanelMap
     * @throws ValidatorException ValidatorException
     * @throws BusinessException  BusinessException
     */
    public void validateDistriApInterface(DistriApIfsConfigBox body, DataObject oldConfig, ConfigObject configObject,
                                          Map<String, PanelInfo> supportIfpanelMap,
                                          Map<String, String> deviceTypeToPanelMap) throws ValidatorException,
            BusinessException {
        LOGGER.info("DistriApInterfaceHandler validateDistriApInterface start");
        // The device type selects a panel name, and that name selects the panel definition.
        // validateDeviceConfig uses this panel to check port names and abilities.
        String panelName = deviceTypeToPanelMap.get(configObject.getDeviceType());
        PanelInfo panelInfo = supportIfpanelMap.get(panelName);
        // The old configuration becomes a map from interface name to builder. The name-only path
        // checks names against this map.
        Map<String, CentralApInterfaceBuilder> oldIfMap = CentralApInterfaceUtil.parseBusinessIf(oldConfig);
        validateDeviceConfig(body, panelInfo, oldIfMap);
        // The device is loaded after the body passes validation. Its group id, not the device id,
        // locates the LLDP template.
        DeviceEntity device = CommonUtil.getDeviceEntity(configObject.getObjectId());
        if (null == device) {
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
        validateLldp(body, device.getDeviceGroupId(), configObject.getTenantId());
    }
}
