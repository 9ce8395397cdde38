/*
 * Validates switch-interface configuration requests for a single device, for a device template, or
 * for every device bound to a template. Each entry point first checks that the body has a
 * non-empty interface list whose first entry carries interface info. It then loads current and
 * default interface configuration into two maps, runs the interface checks, and runs the LLDP
 * proxy check last. The interface checks branch on the operation: the create and update paths
 * decide whether Eth-Trunk rules apply, and otherwise ordinary Ethernet port rules run. A failed
 * rule raises a ValidatorException carrying a message key, and the template-wide path reuses the
 * single-device path once per device.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.nereference.INeReferenceApi;
import com.huawei.campus.cfgservice.spi.nereference.model.NeGlobalVlanSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParam;
import com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams;
import com.huawei.campus.cfgservice.spi.nereference.model.NeSpiEntity;
import com.huawei.campus.devicetemplate.client.model.DeviceTemp;
import com.huawei.common.devicevlan.util.DeviceVlanUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.model.InterfaceInfo;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.lsw.lswinterface.model.LswInterfacesConfig;
import com.huawei.lsw.lswinterface.validator.EthTrunkValidatorUtil;
import com.huawei.lsw.lswinterface.validator.LLdpProxyValidatorUtil;
import com.huawei.lsw.lswinterface.validator.LldpCdpValidatorUtil;
import com.huawei.lsw.lswinterface.validator.LswInterfaceValidator;
import com.huawei.lsw.lswinterface.validator.MgrVlanValidatorUtil;
import com.huawei.lsw.lswinterface.validator.PortSecurityValidatorUtil;
import com.huawei.lsw.lswinterface.validator.PortVlanValidatorUtil;
import com.huawei.lsw.lswinterface.validator.lacp.LacpPriorityValidatorUtil;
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
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validator Util
 *
 */
public final class ValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ValidatorUtil.class);

    /**
     * Name prefix that marks an interface as an Eth-Trunk; each branch here tests it with a
     * case-sensitive startsWith, so "Eth-Trunk1" matches.
     */
    private static final String ETHTRUNK = "Eth-Trunk";

    /**
     * Operation values compared with ConfigObject.getOperation() in isEthTrunk; any other value,
     * including null, leaves the Eth-Trunk flag false.
     */
    private static final String CONFIG_OPERATION_CREATE = "create";

    private static final String CONFIG_OPERATION_UPDATE = "update";

    /**
     * Not instantiable; all members are static.
     */
    private ValidatorUtil() {
    }

    /**
     * validator
     *
     * @param body LswInterfacesConfig
     * @param globalParam global param
     * @param vlanList vlan list
     * @throws BaseException baseException
     */
    public static void validator(LswInterfacesConfig body, GlobalParam globalParam, List<String> vlanList)
            throws BaseException {
        // Only the first entry's interface info is checked here; a null body, an empty list or a
        // first entry without interface info all raise the same configdata error.
        if (null != body && !CollectionUtil.isCollectionEmpty(body.getLswInterfaceInfoConfigList())
                && null != body.getLswInterfaceInfoConfigList().get(0).getInterfaceInfo()) {
            String interfaceDeviceId = globalParam.getDeviceId();
            // A missing device id and an id absent from the device map both raise the same
            // deviceid error key.
            if (null == interfaceDeviceId) {
                throw new ValidatorException("core.validator.network.lswinterface.deviceid.error.0304200003");
            }
            DeviceEntity deviceEntity = globalParam.getDeviceIdToDevice().get(interfaceDeviceId);
            if (null == deviceEntity) {
                throw new ValidatorException("core.validator.network.lswinterface.deviceid.error.0304200003");
            }

            // Both maps start empty and are filled by SetCurrentConfigUtil from the device entity;
            // the same two maps then feed both the interface checks and the LLDP proxy check, so
            // the fill must come first.
            Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap = new HashMap<>();
            Map<String, List<LswInterface>> currentIfConfigMap = new HashMap<>();

            // 获取当前所有的以太网端口
            SetCurrentConfigUtil.setCurrentConfig(defaultConfigMap, currentIfConfigMap, globalParam, deviceEntity);

            List<LswInterfaceInfoConfig> interfaceInfoConfigList = body.getLswInterfaceInfoConfigList();

            // 以太网端口校验
            validatorIf(interfaceInfoConfigList, currentIfConfigMap, defaultConfigMap, globalParam, vlanList);

            // LLDP代理校验
            LLdpProxyValidatorUtil.validateLldpProxy(interfaceInfoConfigList, defaultConfigMap, currentIfConfigMap,
                    globalParam.getConfigObject().getObjectId(), deviceEntity.getModel());
        } else {
            LOGGER.error("lsw interface config data error");
            throw new ValidatorException("core.validator.network.lswinterface.configdata.error.0304200001");
        }
    }

    /**
     * DEVICE_TEMPLATE校验
     *
     * @param body LswInterfacesConfig
     * @param globalParam global param
     * @throws BaseException baseException
     */
    public static void validatorDeviceTemplate(LswInterfacesConfig body, GlobalParam globalParam)
            throws BaseException {
        // Same guard as in validator, raising the same configdata error key.
        if (null != body && !CollectionUtil.isCollectionEmpty(body.getLswInterfaceInfoConfigList())
                && null != body.getLswInterfaceInfoConfigList().get(0).getInterfaceInfo()) {
            // The template is looked up by tenant id and the config object's id, so on this path
            // the object id is the template id; an unknown template raises the invalid-parameter
            // key with that id as its argument.
            DeviceTemp deviceTemp = DeviceTemplateSpi
                    .getDeviceTempByTempId(globalParam.getConfigObject().getTenantId(),
                    globalParam.getConfigObject().getObjectId());
            if (null == deviceTemp) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                        new String[]{globalParam.getConfigObject().getObjectId()});
            }
            // The template's NE type is used as the device model, both for loading defaults and
            // for the LLDP proxy check.
            String deviceModel = deviceTemp.getNeType();
            LOGGER.info("validatorDeviceTemplate deviceModel is {}", deviceModel);

            // Unlike the device path, no device entity or VLAN list is involved; the maps are
            // filled from the template model, and later VLAN checks on this path receive null.
            Map<String, List<LswInterface>> currentIfConfigMap = new HashMap<>();
            Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap = new HashMap<>();
            // 获取当前所有的以太网端口
            SetTemplateCurrentConfigUtil.setDeviceTemplateCurrentConfig(defaultConfigMap, currentIfConfigMap,
                    globalParam, deviceModel);

            List<LswInterfaceInfoConfig> interfaceInfoConfigList = body.getLswInterfaceInfoConfigList();
            // 以太网端口校验
            validatorDeviceTemplateIf(interfaceInfoConfigList, currentIfConfigMap, defaultConfigMap, globalParam);

            // LLDP代理校验
            LLdpProxyValidatorUtil.validateLldpProxy(interfaceInfoConfigList, defaultConfigMap, currentIfConfigMap,
                    globalParam.getConfigObject().getObjectId(), deviceModel);
        } else {
            LOGGER.error("lsw interface config data error");
            throw new ValidatorException("core.validator.network.lswinterface.configdata.error.0304200001");
        }
    }

    /**
     * validatorAllTemplateDevices
     *
     * @param body LswInterfacesConfig
     * @param globalParam global param
     * @throws BaseException baseException
     */
    public static void validatorAllTemplateDevices(LswInterfacesConfig body, GlobalParam globalParam)
            throws BaseException {
        LOGGER.info("validatorAllTemplateDevices start");
        List<String> allDeviceIds = globalParam.getDeviceTemplateDeviceIds();

        // No devices bound to the template means nothing to check, so the method returns without
        // error.
        if (CollectionUtil.isCollectionEmpty(allDeviceIds)) {
            return;
        }

        // 获取所有可用的device vlan
        List<NeSpiEntity> neList = new ArrayList<>();
        for (String deviceId : allDeviceIds) {
            NeGlobalVlanSpiEntity neGlobalVlanSpiEntity = new NeGlobalVlanSpiEntity();
            neGlobalVlanSpiEntity.setNeId(deviceId);
            neList.add(neGlobalVlanSpiEntity);
        }

        Map<String, List<String>> deviceIdToVlanList = new HashMap<>();
        NeReferenceSpiParams result = INeReferenceApi.getInstance().getNeReferenceList(neList);
        if (null != result && !CollectionUtil.isCollectionEmpty(result.getParams())) {
            for (NeReferenceSpiParam neReferenceSpiParam : result.getParams()) {
                // Each result value is parsed into a VLAN set and VLAN "1" is always added, so a
                // device whose value parses to {10, 20} maps to a list of 1, 10 and 20. A device
                // with no result gets no map entry and is later validated with a null VLAN list.
                Set<String> vlanSet = DeviceVlanUtil.fmValuesStrToSet(neReferenceSpiParam.getValue());
                vlanSet.add("1");
                deviceIdToVlanList.put(neReferenceSpiParam.getNeId(), new ArrayList<>(vlanSet));
            }
        }

        String tenantId = globalParam.getConfigObject().getTenantId();

        for (String deviceId : allDeviceIds) {
            // deviceGlobalParam is the same object as globalParam, not a copy, so each iteration
            // overwrites its device id, LLDP, traffic policy, site and config object. After the
            // loop, globalParam holds the last device's values.
            GlobalParam deviceGlobalParam = globalParam;
            deviceGlobalParam.setDeviceId(deviceId);

            // A fresh DEVICE config object replaces the template one, so validator sees the device
            // id as the object id and the device model as the device type; the tenant and
            // operation carry over from the request.
            ConfigObject configObject = new ConfigObject();
            configObject.setObjectId(deviceId);
            configObject.setObjectType(EConfigObjectType.DEVICE);
            // Every id returned by getDeviceTemplateDeviceIds must be present in the device map,
            // because its name, model, ESN and group id are read without a null check.
            DeviceEntity deviceEntity = globalParam.getDeviceIdToDevice().get(deviceId);
            configObject.setObjectName(deviceEntity.getName());
            configObject.setDeviceType(deviceEntity.getModel());
            configObject.setPolicyIdentifier(
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness");
            configObject.setTenantId(tenantId);
            configObject.setOperation(globalParam.getConfigObject().getOperation());
            LldpBusiness lldpBusiness = globalParam.getDeviceIdTolldpConfig().get(deviceId);
            deviceGlobalParam.setLldpConfig(lldpBusiness);

            deviceGlobalParam.setConfigObject(configObject);
            deviceGlobalParam.setSiteId(deviceEntity.getDeviceGroupId());

            LswtrafficPolicies lswtrafficPolicies = globalParam.getDeviceIdToTrafficPolicy().get(deviceId);
            deviceGlobalParam.setTrafficPolicyconfig(lswtrafficPolicies);

            // newConfig is the same body object, so the device id, ESN, name and interface list
            // are overwritten in place on each iteration.
            LswInterfacesConfig newConfig = body;
            newConfig.setDeviceId(deviceId);
            newConfig.setDeviceEsn(deviceEntity.getEsn());
            newConfig.setDeviceName(deviceEntity.getName());

            // Stamps the template's interface entries with this device's id and name so the
            // device-level checks resolve them against this device.
            List<LswInterfaceInfoConfig> lswInterfaceInfoConfigs = convertTemplateToDevice(
                    body.getLswInterfaceInfoConfigList(), deviceId, deviceEntity.getName());

            newConfig.setLswInterfaceInfoConfigList(lswInterfaceInfoConfigs);
            // Runs the full single-device validation; the first device that fails stops the loop
            // with its exception.
            validator(newConfig, deviceGlobalParam, deviceIdToVlanList.get(deviceId));
        }
    }

    /**
     * Sets the device id and name on each entry's interface info and returns the entries in a new
     * list. The entries themselves are modified in place, so the input list and the result hold
     * the same objects, and later devices overwrite earlier stamps. An empty input gives an empty
     * list.
     */
    private static List<LswInterfaceInfoConfig> convertTemplateToDevice(
            List<LswInterfaceInfoConfig> templateCfg, String deviceId, String deviceName) {

        if (CollectionUtil.isCollectionEmpty(templateCfg)) {
            return new ArrayList<>();
        }

        List<LswInterfaceInfoConfig> lswInterfaceInfoConfigs = new ArrayList<>();
        for (LswInterfaceInfoConfig lswInterfaceInfoConfig : templateCfg) {
            // Interface info must be non-null for every entry, or the setters below throw
            // NullPointerException.
            InterfaceInfo interfaceInfo = lswInterfaceInfoConfig.getInterfaceInfo();

            interfaceInfo.setInterfaceDeviceId(deviceId);
            interfaceInfo.setInterfaceDeviceName(deviceName);

            lswInterfaceInfoConfig.setInterfaceInfo(interfaceInfo);

            lswInterfaceInfoConfigs.add(lswInterfaceInfoConfig);
        }

        return lswInterfaceInfoConfigs;
    }

    /**
     * Template-side interface checks: trust and LACP priority first, then isEthTrunk picks the
     * branch. Compared with validatorIf, it skips the LLDP/CDP check, the global VLAN check on the
     * trunk branch and the stack-port pre-check on the plain Ethernet branch.
     */
    private static void validatorDeviceTemplateIf(List<LswInterfaceInfoConfig> interfaceInfoConfigList,
            Map<String, List<LswInterface>> currentIfConfigMap,
            Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap, GlobalParam globalParam)
            throws BaseException {
        LOGGER.info("validatorDeviceTemplateIf start");
        DataObject config = globalParam.getLswinterfaceConfig();
        // 校验Trust配置
        LswInterfaceValidator.validateTrust(interfaceInfoConfigList, config);
        // 校验以太网端口的lacp优先级
        LacpPriorityValidatorUtil.getInstance().validateEthernetLacp(config, interfaceInfoConfigList);

        // isEthTrunk may itself throw on trunk name or aggregation rules before any per-port rule
        // runs.
        boolean isEthTrunkcfg = isEthTrunk(interfaceInfoConfigList, config, defaultConfigMap,
                globalParam.getConfigObject());
        // Eth-Trunk配置校验
        if (isEthTrunkcfg) {
            // Eth-Trunk entries get the template trunk check. For each other entry,
            // validatorNormal runs over the whole list, so with two non-trunk entries the whole
            // list is validated twice.
            for (LswInterfaceInfoConfig lswInterfaceInfoConfig : interfaceInfoConfigList) {
                String interfaceName = lswInterfaceInfoConfig.getInterfaceInfo().getInterfaceName();
                if (interfaceName.startsWith(ETHTRUNK)) {
                    EthTrunkValidatorUtil.validatorDeviceTemplateEthTrunk(lswInterfaceInfoConfig);
                } else {
                    validatorNormal(interfaceInfoConfigList, config, currentIfConfigMap, defaultConfigMap, globalParam);
                }
            }
        } else {
            validatorDeviceTemplateEthernet(interfaceInfoConfigList, defaultConfigMap, config, globalParam);
        }
    }

    /**
     * Device-side interface checks, in order: LLDP/CDP, trust, LACP priority, then either the
     * Eth-Trunk branch or the stack-port and Ethernet checks.
     */
    private static void validatorIf(List<LswInterfaceInfoConfig> interfaceInfoConfigList,
            Map<String, List<LswInterface>> currentIfConfigMap,
            Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap, GlobalParam globalParam,
            List<String> vlanList) throws BaseException {
        // The device was already confirmed present in validator, so this lookup is non-null when
        // reached through it.
        DeviceEntity deviceEntity = globalParam.getDeviceIdToDevice().get(globalParam.getDeviceId());
        // 校验LLDP和CDP配置
        LldpCdpValidatorUtil.validatorLldpCdp(interfaceInfoConfigList, globalParam);

        DataObject config = globalParam.getLswinterfaceConfig();

        // 校验Trust配置
        LswInterfaceValidator.validateTrust(interfaceInfoConfigList, config);

        // 校验以太网端口的lacp优先级
        LacpPriorityValidatorUtil.getInstance().validateEthernetLacp(config, interfaceInfoConfigList);

        boolean isEthTrunkcfg = isEthTrunk(interfaceInfoConfigList, config, defaultConfigMap,
                globalParam.getConfigObject());

        // Eth-Trunk配置校验
        if (isEthTrunkcfg) {
            // 配置eth-trunk时，VLAN的校验
            PortVlanValidatorUtil.validateGlobalVlan(interfaceInfoConfigList, vlanList, globalParam);
            for (LswInterfaceInfoConfig lswInterfaceInfoConfig : interfaceInfoConfigList) {
                String interfaceName = lswInterfaceInfoConfig.getInterfaceInfo().getInterfaceName();
                if (interfaceName.startsWith(ETHTRUNK)) {
                    EthTrunkValidatorUtil.validatorEthTrunk(lswInterfaceInfoConfig, globalParam,
                            globalParam.getTrafficPolicyconfig(), deviceEntity, interfaceName);
                } else {
                    validatorNormal(interfaceInfoConfigList, config, currentIfConfigMap, defaultConfigMap, globalParam);
                }
            }
        } else {
            // When validatorStack returns true, the Ethernet checks are skipped entirely and the
            // method returns.
            boolean isStack = validatorStack(interfaceInfoConfigList, currentIfConfigMap);
            if (isStack) {
                return;
            }
            validatorEthernet(interfaceInfoConfigList, defaultConfigMap, config, globalParam, vlanList);
        }
    }

    /**
     * Runs validatorStackPort and stops there when it returns true; otherwise it runs the Ethernet
     * checks with a null VLAN list.
     */
    private static void validatorNormal(List<LswInterfaceInfoConfig> interfaceInfoConfigList, DataObject config,
            Map<String, List<LswInterface>> currentIfConfigMap,
            Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap, GlobalParam globalParam)
            throws BaseException {
        // 校验堆叠口限制
        boolean isStack = validatorStackPort(interfaceInfoConfigList, currentIfConfigMap);
        if (isStack) {
            return;
        }
        validatorEthernet(interfaceInfoConfigList, defaultConfigMap, config, globalParam, null);
    }

    private static boolean validatorStackPort(List<LswInterfaceInfoConfig> interfaceInfoConfigList,
            Map<String, List<LswInterface>> currentIfConfigMap) throws ValidatorException {
        return validatorStack(interfaceInfoConfigList, currentIfConfigMap);
    }

    /**
     * For update, the result is true only when some Eth-Trunk entry lists members. Each such trunk
     * name is checked against the current config, and the work-mode change check runs over all
     * entries. For create, trunk aggregation is checked and the result is always true. For
     * example, an update with Eth-Trunk1 holding two members gives true, while an update touching
     * only GE0/0/1 gives false.
     */
    private static boolean isEthTrunk(List<LswInterfaceInfoConfig> interfaceInfoConfigList,
            DataObject config, Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap,
            ConfigObject configObject) throws BaseException {
        boolean isEthTrunkcfg = false;
        String operation = configObject.getOperation();
        if (CONFIG_OPERATION_UPDATE.equals(operation)) {
            for (LswInterfaceInfoConfig lswInterfaceInfoConfig : interfaceInfoConfigList) {
                if (lswInterfaceInfoConfig.getInterfaceInfo().getInterfaceName().startsWith(ETHTRUNK)
                        && !CollectionUtil
                                .isCollectionEmpty(lswInterfaceInfoConfig.getInterfaceInfo().getInterfaceMemberList())) {
                    EthTrunkValidatorUtil.validatorEthTrunkName(config,
                            lswInterfaceInfoConfig.getInterfaceInfo().getInterfaceName());
                    isEthTrunkcfg = true;
                }
            }
            // Its return value is not used here.
            LswInterfaceValidator.isEthWorkModeChange(config, interfaceInfoConfigList);
        } else if (CONFIG_OPERATION_CREATE.equals(operation)) {
            EthTrunkValidatorUtil.validatorTrunkAggregation(interfaceInfoConfigList, config, defaultConfigMap,
                    configObject.getObjectId());
            isEthTrunkcfg = true;
        }
        LOGGER.info("isEthTrunkcfg is {}", isEthTrunkcfg);
        return isEthTrunkcfg;
    }

    /**
     * If isAlreadyEthTrunkMembers reports existing trunk members, only the member checks run on
     * the list it was given. Otherwise the VLAN check runs once over all entries, and each
     * non-trunk entry goes through management VLAN, device capability, voice VLAN and
     * port-security range checks, in that order.
     */
    private static void validatorEthernet(List<LswInterfaceInfoConfig> interfaceInfoConfigList,
            Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap, DataObject config,
            GlobalParam globalParam, List<String> vlanList) throws BaseException {
        // 判断是否真包含成员口
        List<LswInterfaceInfoConfig> ethTrunkMemberConfigList = new ArrayList<>();

        if (EthTrunkUtil.isAlreadyEthTrunkMembers(interfaceInfoConfigList, ethTrunkMemberConfigList, config)) {
            EthTrunkValidatorUtil.ethTrunkMemberValidator(ethTrunkMemberConfigList, defaultConfigMap,
                    globalParam, config);
        } else {
            // 校验 Eth0/0/x 类型接口
            // 配置端口时，PVID的校验
            PortVlanValidatorUtil.validateGlobalVlan(interfaceInfoConfigList, vlanList, globalParam);

            // The LLDP config is read once and reused for each port's voice VLAN check.
            LldpBusiness lldpBusiness = globalParam.getLldpConfig();
            for (LswInterfaceInfoConfig interfaceInfoConfig : interfaceInfoConfigList) {
                // Eth-Trunk entries are skipped here because they are covered by the trunk checks.
                if (interfaceInfoConfig.getInterfaceInfo().getInterfaceName().startsWith(ETHTRUNK)) {
                    continue;
                }
                MgrVlanValidatorUtil.validateMngVlanInUpIntf(interfaceInfoConfig, defaultConfigMap,
                        globalParam.getMgrvlanConfig());
                // 设备能力级校验
                LswInterfaceValidator.deviceListValidator(interfaceInfoConfig, defaultConfigMap, globalParam,
                        globalParam.getTrafficPolicyconfig());
                LswInterfaceValidator.validateVoiceVlan(interfaceInfoConfig, lldpBusiness);
                PortSecurityValidatorUtil.validatePortSecurityRange(interfaceInfoConfig.getLswInterfaceConfig());
            }
        }
    }

    /**
     * Template counterpart of validatorEthernet: the VLAN check gets a null list, capability
     * checks use deviceTemplateValidator, and there are no management VLAN or voice VLAN checks.
     */
    private static void validatorDeviceTemplateEthernet(List<LswInterfaceInfoConfig> interfaceInfoConfigList,
            Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap, DataObject config,
            GlobalParam globalParam) throws BaseException {
        LOGGER.info("validatorDeviceTemplateEthernet start");
        // 判断是否真包含成员口
        List<LswInterfaceInfoConfig> ethTrunkMemberConfigList = new ArrayList<>();

        if (EthTrunkUtil.isAlreadyEthTrunkMembers(interfaceInfoConfigList, ethTrunkMemberConfigList, config)) {
            EthTrunkValidatorUtil.ethTrunkMemberValidator(ethTrunkMemberConfigList, defaultConfigMap,
                    globalParam, config);
        } else {
            // 校验 Eth0/0/x 类型接口
            // 配置端口时，PVID的校验
            PortVlanValidatorUtil.validateGlobalVlan(interfaceInfoConfigList, null, globalParam);

            for (LswInterfaceInfoConfig interfaceInfoConfig : interfaceInfoConfigList) {
                if (interfaceInfoConfig.getInterfaceInfo().getInterfaceName().startsWith(ETHTRUNK)) {
                    continue;
                }
                // 设备能力级校验
                LswInterfaceValidator.deviceTemplateValidator(interfaceInfoConfig, defaultConfigMap,
                        globalParam);
                PortSecurityValidatorUtil.validatePortSecurityRange(interfaceInfoConfig.getLswInterfaceConfig());
            }
        }
    }

    /**
     * Entries that LswInterfaceCommonUtil.isStackPort accepts are skipped. Each other entry has
     * its description normalized and must carry none of the settings listed in
     * isStackPortConfigNotSupportConfig. The result is true once at least one entry has been
     * checked, and false for an empty list.
     */
    private static boolean validatorStack(List<LswInterfaceInfoConfig> interfaceInfoConfigList,
            Map<String, List<LswInterface>> currentIfConfigMap) throws ValidatorException {
        LOGGER.debug("validatorStack start");
        boolean isStackPort = false;
        for (LswInterfaceInfoConfig interfaceInfoConfig : interfaceInfoConfigList) {
            if (LswInterfaceCommonUtil.isStackPort(currentIfConfigMap, interfaceInfoConfig)) {
                continue;
            }
            // The normalized description is written back into the request object, so callers see
            // the changed value after validation.
            LswInterfaceConfig newConfig = interfaceInfoConfig.getLswInterfaceConfig();
            // 端口描述
            newConfig.setDescription(LswInterfaceValidator.validateDescription(
                    newConfig.getDescription()));
            // Missing interface info yields an empty port name in the error arguments.
            isStackPortConfigNotSupportConfig(newConfig, Optional.ofNullable(interfaceInfoConfig.getInterfaceInfo())
                    .map(InterfaceInfo::getInterfaceName)
                    .orElseGet(String::new));
            isStackPort = true;
        }
        return isStackPort;
    }

    /**
     * Passes only when ND snooping, STP, voice VLAN, PoE, trust, application DPI and both traffic
     * policies are all unset, with empty strings counting as unset. Setting only trust to a
     * non-empty value, for example, throws the stack-port error naming the port.
     */
    private static void isStackPortConfigNotSupportConfig(LswInterfaceConfig newConfig, String portName)
            throws ValidatorException {
        LOGGER.debug("isStackPortConfigNotSupportConfig start");
        boolean isBaseInfoNotConfiged = newConfig.getNdSnooping() == null && newConfig.getStp() == null
                && !newConfig.isVoiceVlanEnable();
        boolean isIntfInfoNotConfiged = newConfig.getPoe() == null && StringUtil.isStringEmpty(newConfig.getTrust())
                && newConfig.getAppDpiEnable() == null;
        boolean isTrafficPolicyNotConfiged = StringUtil.isStringEmpty(newConfig.getInboundTrafficPolicy())
                && StringUtil.isStringEmpty(newConfig.getOutboundTrafficPolicy());
        if (isBaseInfoNotConfiged && isIntfInfoNotConfiged && isTrafficPolicyNotConfiged) {
            return;
        }
        throw new ValidatorException("core.validator.network.lswinterface.stackport.not.support.error.0x00f30121",
                new String[]{portName});
    }
}
