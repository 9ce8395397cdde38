/*
 * Applies one interface-configuration template to one device and records the result on the
 * device's template binding. bindDeviceTemplate reads the device's stored LswInterfacesBusiness
 * config and validates it against the template. It then fills two parallel lists: changeConfigs,
 * to be sent to the device, and toSaveConfigs, to be stored. generateTemplateConfig,
 * deleteRedundantEthTrunk and recoverDefaultConfig each append the same entries to both lists, in
 * that order. saveConfig stores toSaveConfigs, the device status is set to SUCCESS, and
 * deployConfig sends changeConfigs with the GVLAN list and global application flags it computes; a
 * BaseException on the way marks the device FAIL instead.
 */
package com.huawei.lsw.lswinterface.util.devicetemp;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateRelSpi;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.devicetemplate.client.model.ErrorMsg;
import com.huawei.campus.devicetemplate.client.model.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.lsw.lswinterface.util.EthTrunkUtil;
import com.huawei.lsw.lswinterface.util.vlan.LswInterfaceMgrVlanUtil;
import com.huawei.lsw.lswinterface.util.vlan.LswInterfaceVlanUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswGvlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 绑定模板任务
 */
public class DeviceTemplateBindTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceTemplateBindTask.class);

    private final String tenantId;

    private final String deviceTemplateId;

    private final String deviceId;

    /**
     * Template content to apply; it can be null, since the caller passes null when the template's
     * stored content is not an LswInterfacesBusiness.
     */
    private final LswInterfacesBusiness templateConfig;

    /**
     * A BaseException that escapes bindDeviceTemplate's own handler is logged here and not
     * rethrown, so run() never ends in a checked failure.
     */
    @Override
    public void run() {
        try {
            bindDeviceTemplate(tenantId, deviceTemplateId, deviceId, templateConfig);
        } catch (BaseException e) {
            LOGGER.error("DeviceTemplateBindTask occurs BaseException.", e);
        }

    }

    private static void bindDeviceTemplate(String tenantId, String deviceTemplateId, String deviceId,
            LswInterfacesBusiness templateConfig) throws BaseException {
        try {
            LOGGER.info("bindDeviceTemplate start, deviceId: {} deviceTemplateId: {} templateConfig: {}", deviceId,
                    deviceTemplateId, templateConfig);
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory
                    .getConfigHandler(LswInterfacesBusiness.class.getName());
            // Loads the device's own stored interface config, the baseline the template is
            // compared against and the record that saveConfig reuses.
            ConfigTemplate deviceCfg = configHandler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                    LswInterfacesBusiness.class.getName(), tenantId);
            DataObject deviceOldConfig = deviceCfg.getConfigContent();
            // deviceConfig is null when the device has no stored content yet; later steps check
            // for that and skip device-dependent work.
            LswInterfacesBusiness deviceConfig = (LswInterfacesBusiness) deviceOldConfig;
            LOGGER.info("[bindDeviceTemplate] deviceConfig: {} ", deviceConfig);

            // A failed validation returns before anything is saved or deployed and leaves the
            // device's binding status untouched.
            if (!DeviceTemplateValidatorUtil.validator(deviceId, tenantId, deviceConfig, templateConfig)) {
                LOGGER.error("bindDeviceTemplate validator fail.");
                return;
            }

            List<LswInterface> changeConfigs = new ArrayList<>();
            List<LswInterface> toSaveConfigs = new ArrayList<>();

            // 生成模板下发配置
            generateTemplateConfig(templateConfig, deviceConfig, changeConfigs, toSaveConfigs);

            // 删除eth-trunk口
            if (deviceConfig != null && !CollectionUtil.isCollectionEmpty(deviceConfig.getLswInterface())) {
                // eth-trunk和物理口的关系
                Map<String, List<String>> ethTrunkMemberMap = EthTrunkUtil.getEthTrunkMemsMap(templateConfig);
                // 模板中所有的eth-trunk成员
                Set<String> ethTrunkMembers = EthTrunkUtil.getAllEthTrunMems(templateConfig);
                LOGGER.info("[bindDeviceTemplate] ethTrunkMemberMap:{}, all ethTrunkMembers: {}", ethTrunkMemberMap,
                        ethTrunkMembers);
                // 删除冗余eth-trunk口
                deleteRedundantEthTrunk(ethTrunkMemberMap, deviceConfig, changeConfigs, toSaveConfigs);
                // Runs only inside this block because recoverDefaultConfig reads deviceConfig's
                // interface list without a null check; a device with no stored interfaces has no
                // ports to reset.
                recoverDefaultConfig(templateConfig, deviceConfig, changeConfigs, toSaveConfigs);
            }
            // 保存
            saveConfig(tenantId, deviceId, deviceCfg, deviceConfig, toSaveConfigs);
            // SUCCESS is recorded after saving but before deploying; if deployConfig throws a
            // BaseException, the catch below overwrites it with FAIL.
            DeviceTemplateRelSpi.updateDeviceStatus(deviceId, StatusType.SUCCESS, null);

            // 下发
            deployConfig(configHandler, deviceConfig, changeConfigs, deviceId, tenantId);

            LOGGER.info("bindDeviceTemplate end.");
        } catch (BaseException e) {
            LOGGER.error("bindDeviceTemplate occurs BaseException.", e);
            ErrorMsg errorMsg = new ErrorMsg();
            // The same message key is resolved twice, once per locale, to fill both language
            // fields of the error.
            errorMsg.setEnMsg(MessageUtil.getMessage("publicinfocode.internal.err.0x00c80018", Locale.ENGLISH));
            errorMsg.setCnMsg(MessageUtil.getMessage("publicinfocode.internal.err.0x00c80018", Locale.CHINA));
            DeviceTemplateRelSpi.updateDeviceStatus(deviceId, StatusType.FAIL, errorMsg);
        }
    }

    /**
     * Nothing is stored when toSaveConfigs is empty. The content set on the record consists only
     * of the interfaces gathered during this bind: template interfaces, Eth-Trunk removals and
     * reset ports.
     */
    private static void saveConfig(String tenantId, String deviceId, ConfigTemplate deviceCfg,
            LswInterfacesBusiness deviceConfig, List<LswInterface> toSaveConfigs) {
        if (CollectionUtil.isCollectionEmpty(toSaveConfigs)) {
            LOGGER.error("toSaveConfigs is empty.");
            return;
        }

        ConfigTemplate configTemplate;
        // A null deviceConfig means the fetched record had no content, so a fresh AUTO_CREATE
        // record is built for the device with a random UUID instead of reusing deviceCfg.
        if (deviceConfig != null) {
            configTemplate = deviceCfg;
        } else {
            configTemplate = new ConfigTemplate();
            configTemplate.setObjectId(deviceId);
            configTemplate.setObjectType(EConfigObjectType.DEVICE.getValue());
            configTemplate.setTenantId(tenantId);
            configTemplate.setId(UUID.randomUUID().toString());
            configTemplate.setCreateType(CreateType.AUTO_CREATE);
            configTemplate.setPolicyIdentify(LswInterfacesBusiness.class.getName());
        }
        LswInterfacesBusinessBuilder toSaveBuilder = new LswInterfacesBusinessBuilder();
        toSaveBuilder.setLswInterface(toSaveConfigs);
        toSaveBuilder.setDeviceId(deviceId);
        configTemplate.setConfigContent(toSaveBuilder.build());

        LOGGER.info("saveConfig configTemplate: {}", configTemplate);
        BusinessConfigTemplateService templateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        templateService.updateTemplateConfig(configTemplate);
    }

    /** 
     * 恢复物理口默认配置
     * @param templateConfig
     * @param deviceConfig
     * @param changeConfigs
     * @param toSaveConfigs
     */
    private static void recoverDefaultConfig(LswInterfacesBusiness templateConfig, LswInterfacesBusiness deviceConfig,
            List<LswInterface> changeConfigs, List<LswInterface> toSaveConfigs) {
        // Physical ports are any interface whose name does not start with "Eth-Trunk". Example:
        // template GE0/0/1, device GE0/0/1, GE0/0/2 and Eth-Trunk1 gives one default entry, for
        // GE0/0/2. A null template leaves this list empty, so every device port is reset.
        List<String> templateEthernets = new ArrayList<>();
        if (null != templateConfig) {
            // 模板中的物理口列表
            templateEthernets = Optional.ofNullable(templateConfig.getLswInterface()).orElseGet(ArrayList::new)
                    .stream()
                    .filter(lswif -> !lswif.getInterfaceName().startsWith("Eth-Trunk"))
                    .map(lswif -> lswif.getInterfaceName())
                    .collect(Collectors.toList());
        }
        LOGGER.info("[bindDeviceTemplate] templateEthernets: {}", templateEthernets);
        // 设备上的物理口列表
        List<String> deviceEthernets = Optional.ofNullable(deviceConfig.getLswInterface())
                .orElseGet(ArrayList::new)
                .stream()
                .filter(lswif -> !lswif.getInterfaceName().startsWith("Eth-Trunk"))
                .map(lswif -> lswif.getInterfaceName())
                .collect(Collectors.toList());
        LOGGER.info("[bindDeviceTemplate] deviceEthernets: {}", deviceEthernets);

        // 将模板中不存在但设备存在的物理口配置成默认值
        for (String deviceEthernet : deviceEthernets) {
            // The match uses List.contains on names, so each device port is checked against the
            // whole template list.
            if (!templateEthernets.contains(deviceEthernet)) {
                LswInterfaceBuilder builder = new LswInterfaceBuilder();
                setDefaultBuilder(builder);
                builder.setInterfaceName(deviceEthernet);
                // build() is called once per list, so each list gets its own LswInterface object
                // with identical values.
                changeConfigs.add(builder.build());
                toSaveConfigs.add(builder.build());
            }
        }
    }

    /**
     * Fills a fixed set of port defaults and marks the entry with OperationBase.Replace. The
     * interface name is set by the caller afterwards. CollectDynamicMac is explicitly set to null.
     */
    private static void setDefaultBuilder(LswInterfaceBuilder builder) {
        builder.setAdministrativeStatus(true);
        builder.setAdminStatus(true);
        builder.setComplianceCdpStatus(false);
        builder.setPnpstartvlanSwitchEnable(true);
        builder.setDhcpSnooping(false);
        builder.setDhcpSnoopingTrusted(false);
        builder.setNdSnooping(false);
        builder.setNdSnoopingTrusted(false);
        builder.setNsMsgCheck(false);
        builder.setNaMsgCheck(false);
        builder.setRsMsgCheck(false);
        builder.setStp(true);
        builder.setStpEdgedPort("normal");
        builder.setLoopbackDetectEnabled(false);
        builder.setMdnsSnoopingEnable(false);
        builder.setArpSnoopingEnable(false);
        builder.setIpsgCheck(false);
        builder.setDaiCheck(false);
        builder.setStormControl(false);
        builder.setManualUpStream(false);
        builder.setPortSecurityEnable(false);
        builder.setPoweronLegacyLevel("normal");
        builder.setVoiceVlanEnable(false);
        builder.setCollectDynamicMac(null);
        builder.setTrust("dscp");
        builder.setCongestionMgr(false);
        builder.setTrafficShaping(false);
        builder.setLinkUpDownTrapEnable(true);
        builder.setOperation(OperationBase.Replace);
    }

    /** 
     * 删除冗余eth-trunk口
     * @param ethTrunkMemberMap
     * @param deviceConfig
     * @param changeConfigs
     * @param toSaveConfigs
     */
    private static void deleteRedundantEthTrunk(Map<String, List<String>> ethTrunkMemberMap,
            LswInterfacesBusiness deviceConfig, List<LswInterface> changeConfigs, List<LswInterface> toSaveConfigs) {
        // An Eth-Trunk on the device is removed when its name is not a key of the template's
        // member map. Example: device Eth-Trunk1 and Eth-Trunk2, template map keyed by Eth-Trunk1,
        // gives one removal, for Eth-Trunk2. Entries already marked Remove are skipped, so they
        // are not removed twice. The caller guarantees deviceConfig has a non-empty interface
        // list.
        for (LswInterface devConfig : deviceConfig.getLswInterface()) {
            if (!devConfig.getInterfaceName().startsWith("Eth-Trunk")
                    || OperationBase.Remove.equals(devConfig.getOperation())) {
                continue;
            }
            if (!ethTrunkMemberMap.containsKey(devConfig.getInterfaceName())) {
                // The removal copies the full device entry and only changes its operation to
                // Remove.
                LswInterfaceBuilder removeBuilder = new LswInterfaceBuilder(devConfig);
                removeBuilder.setOperation(OperationBase.Remove);
                changeConfigs.add(removeBuilder.build());
                toSaveConfigs.add(removeBuilder.build());
            }
        }
    }

    /**
     * Copies each template interface not marked Remove into both lists, adding the device's
     * current traffic policies as the old values. A null template adds nothing.
     */
    private static void generateTemplateConfig(LswInterfacesBusiness templateConfig, LswInterfacesBusiness dc,
            List<LswInterface> changeConfigs, List<LswInterface> toSaveConfigs) {
        if (templateConfig == null) {
            return;
        }
        for (LswInterface template : templateConfig.getLswInterface()) {
            if (OperationBase.Remove.equals(template.getOperation())) {
                continue;
            }
            LswInterfaceBuilder builder = new LswInterfaceBuilder(template);
            setDeviceOldTrafficPolicy(dc, template, builder);
            changeConfigs.add(builder.build());
            toSaveConfigs.add(builder.build());
        }
    }

    /**
     * Searches the device's interfaces for a non-removed entry with the same name and copies its
     * current inbound and outbound traffic policies into the old-policy fields. If several entries
     * match, the last one wins. If none match, the old fields keep whatever the template copy
     * held. They are cleared only when the device has no interfaces at all.
     */
    private static void setDeviceOldTrafficPolicy(LswInterfacesBusiness dc, LswInterface template,
            LswInterfaceBuilder builder) {
        // 设置设备上原有的入/出方向流策略
        if (null != dc && !CollectionUtil.isCollectionEmpty(dc.getLswInterface())) {
            for (LswInterface lswInterface : dc.getLswInterface()) {
                if (lswInterface.getInterfaceName().equals(template.getInterfaceName())
                        && !OperationBase.Remove.equals(lswInterface.getOperation())) {
                    builder.setOldInboundTrafficPolicy(lswInterface.getInboundTrafficPolicy());
                    builder.setOldOutboundTrafficPolicy(lswInterface.getOutboundTrafficPolicy());
                }
            }
        } else {
            builder.setOldInboundTrafficPolicy(null);
            builder.setOldOutboundTrafficPolicy(null);
        }
    }

    /**
     * Nothing is sent when changeConfigs is empty. Otherwise the payload combines the changed
     * interfaces, a GVLAN list and two global flags.
     */
    private static void deployConfig(AbstractConfigHandler<?> configHandler, LswInterfacesBusiness deviceConfig,
            List<LswInterface> changeConfigs, String deviceId, String tenantId) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(changeConfigs)) {
            LOGGER.error("changeConfigs is null.");
            return;
        }
        LswInterfacesBusinessBuilder configBuilder = new LswInterfacesBusinessBuilder();
        configBuilder.setDeviceId(deviceId);
        LOGGER.info("deployConfig changeConfigs: {}", changeConfigs);
        configBuilder.setLswInterface(changeConfigs);

        // 设置GVLAN表与SAC
        MgrvlanBusiness deviceMgrvlanCfg = LswInterfaceMgrVlanUtil.getDeviceMgrvlanCfg(deviceId, tenantId);
        // The GVLAN list is derived from the device's previous config, the pending changes and the
        // device's management VLAN config, so it must be computed after changeConfigs is complete.
        List<LswGvlanBusiness> toDeployGvlanList = LswInterfaceVlanUtil.caculateVlan(deviceConfig, changeConfigs,
                deviceId, deviceMgrvlanCfg);
        configBuilder.setLswGvlanBusiness(toDeployGvlanList);
        calculateAppGlobalEnable(configBuilder, changeConfigs);

        // 下发配置
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
                .generateMassageId(Arrays.asList(deviceId));
        // The message id map is generated for this single device id. The change is dispatched
        // under the LswInterfacesBusiness policy name.
        configHandler.config(messageIdMap, LswInterfacesBusiness.class.getName(),
                configBuilder.build(), "boardInterfaceDelete");
    }

    /**
     * Each flag is an OR over all changed interfaces, and a null value counts as false through
     * BooleanUtils.isTrue. Example: appDpiEnable values true, null and false give sacEnable true;
     * all null gives false.
     */
    private static void calculateAppGlobalEnable(LswInterfacesBusinessBuilder interfacesBuilder,
            List<LswInterface> changeConfigs) {
        boolean sacEnable = false;
        boolean globalAppStatisticsEnable = false;
        for (LswInterface interfaceConfig : changeConfigs) {
            sacEnable = BooleanUtils.isTrue(interfaceConfig.isAppDpiEnable()) | sacEnable;
            globalAppStatisticsEnable =
                    BooleanUtils.isTrue(interfaceConfig.isAppTrafficStatisticsEnable()) | globalAppStatisticsEnable;
        }

        interfacesBuilder.setGlobalAppStatisticsEnable(globalAppStatisticsEnable);
        interfacesBuilder.setSacEnable(sacEnable);
    }

    /** 
     * 构造器
     * @param tenantId
     * @param deviceTemplateId
     * @param deviceId
     * @param templateConfig
     */
    public DeviceTemplateBindTask(String tenantId, String deviceTemplateId, String deviceId,
            LswInterfacesBusiness templateConfig) {
        // The constructor only stores its arguments; all work happens in run().
        this.tenantId = tenantId;
        this.deviceTemplateId = deviceTemplateId;
        this.deviceId = deviceId;
        this.templateConfig = templateConfig;
    }
}
