/*
 * Handles an interface shutdown notification. run finds the device from the notification's logic
 * session id and reads the first port-shutdown element's name and enabled values; it acts only
 * when enabled is exactly "false". configInterfaceShutdown then locks and reads the device's
 * LswInterfacesBusiness template and builds the interface entry with administrative status false,
 * using defaults when no live entry exists. It saves the full interface list back to the template
 * and deploys only the changed entry. Deployment first records a config state item for the
 * interface, then calls the handler's synconfig. All helpers are static; the only instance state
 * is the constructor's notification.
 */
package com.huawei.lsw.lswinterface.notify;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.initapi.IDefaultInterfaceConfigServiceApi;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.XmlOper;
import com.huawei.enterprise.naas.core.util.XmlUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 接口down事件处理
 */
public final class InterfaceShutdownProcessTask implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(InterfaceShutdownProcessTask.class);

    /**
     * Used only as the defaultVlanId of the fallback default config, built when no per-model entry
     * matches the interface name.
     */
    private static final int DEFAULT_VLAN_ID = 1;

    /**
     * Set once in the constructor; it supplies both the DOM document parsed in run and the logic
     * session id used for the device lookup.
     */
    private final NotificationBean notificationBean;

    /**
     * InterfaceShutdownProcessTask
     *
     * @param complianceNotificationBean bean
     */

    public InterfaceShutdownProcessTask(NotificationBean complianceNotificationBean) {
        notificationBean = complianceNotificationBean;
    }

    /**
     * run
     */

    @Override
    public void run() {
        log.info("[InterfaceShutdownEventTask]run is start, logicSessionId: {}", notificationBean.getLogicSessionId());
        // 根据设备逻辑id获取设备信息
        DeviceEntity deviceInfo = null;
        try {
            // A lookup failure thrown as BusinessException is logged and leaves deviceInfo null,
            // so run returns below without touching any configuration.
            deviceInfo = getDeviceInfoByLinkId(notificationBean.getLogicSessionId());
        } catch (BusinessException businessException) {
            log.info("fail to get deviceInfo(logicSessionId)");
        }
        if (null == deviceInfo) {
            return;
        }
        // 获取消息体
        Document xmlContent = notificationBean.getDoc();
        log.info("[InterfaceShutdownEventTask]resultDocument is {}", XmlUtil.toString(xmlContent));
        // 获取节点,并检查合规性
        Element root = xmlContent.getDocumentElement();
        // Only the first match of each element is used; any later port-shutdown, name or enabled
        // elements in the same notification are ignored.
        Element[] portShutdownElements = XmlOper.getElementsByName(root, "port-shutdown");
        if (portShutdownElements.length == 0) {
            log.error("[InterfaceShutdownEventTask] can not get port-shutdown node.");
            return;
        }
        Element portShutdownElement = portShutdownElements[0];
        Element[] nameElements = XmlOper.getElementsByName(portShutdownElement, "name");
        if (nameElements.length == 0) {
            log.error("[InterfaceShutdownEventTask] can not get name node.");
            return;
        }
        Element nameElement = nameElements[0];
        log.info("[InterfaceShutdownEventTask] shutdown interface: {}", nameElement.getTextContent());
        Element[] enabledElements = XmlOper.getElementsByName(portShutdownElement, "enabled");
        if (enabledElements.length == 0) {
            log.error("[InterfaceShutdownEventTask] can not get enabled node.");
            return;
        }
        Element enableElement = enabledElements[0];
        log.info("[InterfaceShutdownEventTask] shutdown interface enabled: {}", enableElement.getTextContent());
        // This is an exact string compare, so "true", "FALSE" or text with surrounding spaces all
        // skip the configuration step.
        if ("false".equals(enableElement.getTextContent())) {
            try {
                // Configuration errors are logged and not rethrown, so the runnable always ends
                // normally after a BaseException.
                configInterfaceShutdown(deviceInfo, nameElement.getTextContent());
            } catch (BaseException baseException) {
                log.error("configInterfaceShutdown occurs error {}.", baseException);
            }
        }
    }

    /**
     * Wraps the id in a one-element list and returns the first device of the result; it returns
     * null when the result is null, unsuccessful or empty.
     */
    private static DeviceEntity getDeviceInfoByLinkId(String linkId) throws BusinessException {
        List<String> linkIdList = new ArrayList<>();
        linkIdList.add(linkId);
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByLogicLinkIds(linkIdList);
        if (null == result || !result.isSuccessful() || CollectionUtil.isCollectionEmpty(result.getData())) {
            log.error("[InterfaceShutdownEventTask]device is null.");
            return null;
        }
        List<DeviceEntity> deviceList = result.getData();
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            log.error("[InterfaceShutdownEventTask]device list is empty.");
            return null;
        }
        return deviceList.get(0);
    }

    private static void configInterfaceShutdown(DeviceEntity deviceInfo, String interfaceName) throws BaseException {
        // 获取接口配置模板
        ConfigObject configObject = new ConfigObject();
        // The config object and the handler lookup use the same policy class name string; the same
        // literal is used as the state-map key in updateInterfaceConfigState, so these must stay
        // identical.
        configObject.setObjectId(deviceInfo.getId());
        configObject.setObjectType(EConfigObjectType.DEVICE);
        configObject.setTenantId(deviceInfo.getTenantId());
        configObject.setPolicyIdentifier(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness");
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness");
        configHandler.setConfigObject(configObject);
        // The lock is taken before the template is read, so the read here and the write in
        // saveConfig both come after the lock call.
        lockTemp(deviceInfo);
        ConfigTemplate configTemplate = configHandler.getConfigTemplate(deviceInfo.getId(), EConfigObjectType.DEVICE,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness",
                deviceInfo.getTenantId());
        DataObject oldConfig = configTemplate.getConfigContent();
        // The cast expects this policy's template to hold LswInterfacesBusiness content. Null
        // content means nothing is stored yet, and configWhenConfigNull builds the interface list
        // from scratch.
        LswInterfacesBusiness config = (LswInterfacesBusiness) oldConfig;
        if (config == null) {
            configWhenConfigNull(deviceInfo, interfaceName, configTemplate);
            return;
        }
        // Entries marked Remove are skipped, so an interface that is pending removal is treated as
        // absent and rebuilt from defaults.
        LswInterface shutdownIf = getShutdownInterface(config.getLswInterface(), interfaceName);
        LswInterfaceBuilder lswInterfaceBuilder;
        if (shutdownIf == null) {
            // A new entry takes the model defaults, then the interface name, administrative status
            // false and operation Replace.
            lswInterfaceBuilder = new LswInterfaceBuilder();
            // 获取默认接口配置
            DefaultInterfaceConfigsDto defaultInterfaceCongfig =
                    getDefaultInterfaceCongfigs(interfaceName, deviceInfo.getModel());
            fillDefaultConfig(lswInterfaceBuilder, defaultInterfaceCongfig);
            lswInterfaceBuilder.setInterfaceName(interfaceName);
            lswInterfaceBuilder.setAdministrativeStatus(false);
            lswInterfaceBuilder.setOperation(OperationBase.Replace);
        } else {
            // Boolean.FALSE.equals treats a null status as not down, so it proceeds. An interface
            // already down returns before any save or deploy, so a repeated notification for the
            // same port changes nothing.
            if (Boolean.FALSE.equals(shutdownIf.isAdministrativeStatus())) {

                log.info("no need to config shutdown.");
                return;
            }
            // The copy keeps every existing field, including its current operation; only the
            // administrative status is changed.
            lswInterfaceBuilder = new LswInterfaceBuilder(shutdownIf);
            lswInterfaceBuilder.setAdministrativeStatus(false);
        }
        List<LswInterface> toDeployConfigs = new ArrayList<>();
        List<LswInterface> toSaveConfigs = new ArrayList<>();
        // build is called once per list, so the deploy list and the save list each get their own
        // entry.
        toDeployConfigs.add(lswInterfaceBuilder.build());
        toSaveConfigs.add(lswInterfaceBuilder.build());
        // The saved list is the new entry followed by every stored entry with a different name.
        // Example: stored [A, B up, C] and B shut down gives save [B down, A, C] and deploy [B
        // down].
        generateSaveConfig(interfaceName, config, toSaveConfigs);

        // Both builders start from the stored config, so every field other than the interface list
        // carries over unchanged into both the saved and the deployed objects.
        LswInterfacesBusinessBuilder builder = new LswInterfacesBusinessBuilder(config);
        builder.setLswInterface(toSaveConfigs);
        LswInterfacesBusinessBuilder configBuilder = new LswInterfacesBusinessBuilder(config);
        configBuilder.setLswInterface(toDeployConfigs);
        // The save happens before the deploy, and deployConfig only logs its errors. A failed
        // deploy therefore still leaves the shutdown recorded in the template.
        saveConfig(configTemplate, builder);
        deployConfig(deviceInfo.getId(), interfaceName, configHandler, configBuilder);
    }

    /**
     * A null config or an empty interface list leaves toSaveConfigs unchanged. Names are compared
     * exactly, so every stored entry with the same name is dropped, including Remove-marked ones.
     */
    private static void generateSaveConfig(String interfaceName, LswInterfacesBusiness config,
                                           List<LswInterface> toSaveConfigs) {
        if (null != config && !CollectionUtil.isCollectionEmpty(config.getLswInterface())) {
            for (LswInterface lswInterface : config.getLswInterface()) {
                if (!interfaceName.equals(lswInterface.getInterfaceName())) {
                    toSaveConfigs.add(lswInterface);
                }
            }
        }
    }

    /**
     * A missing service bean raises BusinessException, which propagates out of
     * configInterfaceShutdown to run. The lock is keyed by device id and the LSW_INTERFACE policy
     * value.
     */
    private static void lockTemp(DeviceEntity deviceInfo) throws BaseException {
        BusinessConfigTemplateService bussinessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == bussinessConfigTemplateService) {
            log.error("[saveDeviceConfigTemplate] can not get bussinessService.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        bussinessConfigTemplateService.lockTemplate(deviceInfo.getId(), EPolicyIdentify.LSW_INTERFACE.getValue());
    }

    /**
     * Builds the same kind of entry as the new-entry branch of configInterfaceShutdown, but from
     * empty builders, so the saved and deployed lists both hold only this interface.
     */
    private static void configWhenConfigNull(DeviceEntity deviceInfo, String interfaceName,
                                             ConfigTemplate configTemplate) throws BaseException {
        LswInterfaceBuilder lswInterfaceBuilder = new LswInterfaceBuilder();
        // 获取默认接口配置
        DefaultInterfaceConfigsDto defaultInterfaceCongfig =
                getDefaultInterfaceCongfigs(interfaceName, deviceInfo.getModel());
        fillDefaultConfig(lswInterfaceBuilder, defaultInterfaceCongfig);
        lswInterfaceBuilder.setInterfaceName(interfaceName);
        lswInterfaceBuilder.setAdministrativeStatus(false);
        lswInterfaceBuilder.setOperation(OperationBase.Replace);
        List<LswInterface> toDeployConfigs = new ArrayList<>();
        toDeployConfigs.add(lswInterfaceBuilder.build());
        List<LswInterface> toSaveConfigs = new ArrayList<>();
        toSaveConfigs.add(lswInterfaceBuilder.build());

        LswInterfacesBusinessBuilder builder3 = new LswInterfacesBusinessBuilder();
        builder3.setLswInterface(toSaveConfigs);
        LswInterfacesBusinessBuilder configBuilder = new LswInterfacesBusinessBuilder();
        configBuilder.setLswInterface(toDeployConfigs);
        // A handler for the same policy name is fetched here; the handler configured by the caller
        // is not passed in.
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness");
        saveConfig(configTemplate, builder3);
        deployConfig(deviceInfo.getId(), interfaceName, configHandler, configBuilder);
    }

    private static void fillDefaultConfig(LswInterfaceBuilder lswInterfaceBuilder,
                                          DefaultInterfaceConfigsDto defaultInterfaceCongfig) {
        // Only auto-negotiation comes from the per-model default config; every other field below
        // is set to a fixed value whatever the model.
        lswInterfaceBuilder.setAutoNegotiationEnable(Boolean.valueOf(defaultInterfaceCongfig.
                getAutoNegotiationEnable()));

        lswInterfaceBuilder.setVoiceVlanEnable(false);
        lswInterfaceBuilder.setAdminStatus(true);
        lswInterfaceBuilder.setComplianceCdpStatus(false);
        lswInterfaceBuilder.setPnpstartvlanSwitchEnable(true);
        lswInterfaceBuilder.setDhcpSnooping(false);
        lswInterfaceBuilder.setDhcpSnoopingTrusted(false);
        lswInterfaceBuilder.setNdSnooping(false);
        lswInterfaceBuilder.setNdSnoopingTrusted(false);
        lswInterfaceBuilder.setNaMsgCheck(false);
        lswInterfaceBuilder.setNsMsgCheck(false);
        lswInterfaceBuilder.setRsMsgCheck(false);
        lswInterfaceBuilder.setArpSnoopingEnable(false);
        lswInterfaceBuilder.setMdnsSnoopingEnable(false);
        lswInterfaceBuilder.setIpsgCheck(false);
        lswInterfaceBuilder.setDaiCheck(false);
        lswInterfaceBuilder.setTrust("dscp");
        lswInterfaceBuilder.setStp(true);
        lswInterfaceBuilder.setStpEdgedPort("normal");
        lswInterfaceBuilder.setStormControl(false);
        lswInterfaceBuilder.setLoopbackDetectEnabled(false);
        lswInterfaceBuilder.setLinkUpDownTrapEnable(true);
        lswInterfaceBuilder.setLinkUpDownTrapEnable(true);
        lswInterfaceBuilder.setManualUpStream(false);
    }

    /**
     * 获取接口默认配置
     */
    private static DefaultInterfaceConfigsDto getDefaultInterfaceCongfigs(String interfaceName, String deviceModel) {
        log.info("getDefaultInterfaceCongfigs start. interfaceName = {}, deviceModel = {}", interfaceName, deviceModel);
        IDefaultInterfaceConfigServiceApi defaultInterfaceConfigServiceApi =
                SpringBeanFactory.getBean(IDefaultInterfaceConfigServiceApi.class);
        List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsDtos =
                defaultInterfaceConfigServiceApi.getDefaultConfigsByDeviceType(deviceModel);
        // The fallback holds only the interface name and VLAN 1. It is returned when the service
        // gives no list, or when no entry has exactly this name. Example: the list holds GE0/0/1
        // and GE0/0/2 and the query is for GE0/0/3, so the fallback is returned.
        DefaultInterfaceConfigsDto defaultResult =
                DefaultInterfaceConfigsDto.builder().ifName(interfaceName).defaultVlanId(DEFAULT_VLAN_ID).build();
        if (CollectionUtil.isCollectionEmpty(defaultInterfaceConfigsDtos)) {
            log.error("can not get default interfaces.");
            return defaultResult;
        }
        // The first entry whose ifName equals the requested name wins; later duplicates for the
        // same name are never used.
        return defaultInterfaceConfigsDtos.stream()
                .filter(intcfg -> intcfg.getIfName().equals(interfaceName))
                .findFirst().orElse(defaultResult);
    }

    private static void saveConfig(ConfigTemplate configTemplate, LswInterfacesBusinessBuilder builder) {
        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // The template's whole content is replaced by the builder result before it is persisted.
        configTemplate.setConfigContent(builder.build());
        templateService.updateTemplateConfig(configTemplate);
    }

    private static void deployConfig(String deviceId, String interfaceName, AbstractConfigHandler<?> configHandler,
                                     LswInterfacesBusinessBuilder configBuilder) {
        // Generates a message id map for the single device. The same map goes to both the state
        // update and synconfig, so both refer to the same message.
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().
                generateMassageId(Arrays.asList(deviceId));
        try {
            // The state is recorded before the sync. If the state update throws, synconfig is not
            // called, and either failure is only logged.
            updateInterfaceConfigState(messageIdMap, interfaceName);
            configHandler.synconfig(messageIdMap, EPolicyIdentify.LSW_INTERFACE.getValue(),
                    configBuilder.build(), null);
        } catch (BaseException base) {
            log.error("config interface shutdown occurs error {}", base);
        }
    }

    private static void updateInterfaceConfigState(Map<String, String> messageIdMap, String interfaceName)
            throws BaseException, BaseException {
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        List<ConfigFeatureItemStateModel> configState = getConfigItemList(interfaceName);
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        // The map has a single key, the policy class name that is also passed as the first
        // argument, with a one-item set for the interface.
        configStateMap.put(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness",
                new HashSet<>(configState));
        businessConfigService.updateConfigState(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness",
                messageIdMap, configStateMap);
    }

    private static List<ConfigFeatureItemStateModel> getConfigItemList(String interfaceName) {
        // Both id and name are the interface name; the operation code 2 is passed through as is.
        ConfigFeatureItemStateModel interfaceItem = new ConfigFeatureItemStateModel();
        interfaceItem.setId(interfaceName);
        interfaceItem.setName(interfaceName);
        interfaceItem.setOperation(2);
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        result.add(interfaceItem);
        return result;
    }

    /**
     * Returns the first entry that is not marked Remove and has exactly this name. It returns null
     * for a null or empty list, or when nothing matches.
     */
    private static LswInterface getShutdownInterface(List<LswInterface> allInterface, String interfaceName) {
        if (CollectionUtil.isCollectionEmpty(allInterface)) {
            return null;
        }
        for (LswInterface lswInterface : allInterface) {
            if (!OperationBase.Remove.equals(lswInterface.getOperation())
                    && interfaceName.equals(lswInterface.getInterfaceName())) {
                return lswInterface;
            }
        }
        return null;
    }
}
