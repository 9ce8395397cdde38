/*
 * Revises a device's stored management-VLAN template when the controller's business IP, the
 * device's upstream port or the recorded config state no longer match it, and resends the full
 * config when needed. run is the entry point: it locks and loads the stored MgrvlanBusiness
 * template and returns "SUCCESS" early on any gap. Otherwise it passes a builder copy to doRevise,
 * which updates that builder in place through isSouthIpChanged and isUpstreamIntChanged and saves
 * it if either changed. If a resend is needed, doRevise flags the device in the send-all cache,
 * sets upstream port VLANs, then calls the handler's updateConfigState and synconfig.
 */
package com.huawei.common.mgrvlan;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.revisecfg.model.SendAllEntity;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.api.ConfigStateType;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.api.FeatureStateContent;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.lsw.snoopingvlan.util.SnoopingVlanUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mgrvlan config revise task
 *
 */
public final class MgrvlanReviseConfigTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrvlanReviseConfigTask.class);

    /**
     * Exact interface name that handleEthtrunk0 swaps for a real upstream Eth-Trunk;
     * filterUpStreamPort also counts it as upstream in any letter case.
     */
    private static final String ETHTRUNK0 = "Eth-Trunk0";

    /**
     * The only instance is the one held by SingleTonHoler; the class keeps no mutable fields, so
     * calls share no state beyond their arguments.
     */
    private MgrvlanReviseConfigTask() {
    }

    /**
     * instance
     *
     * @return MgrvlanReviseConfigTask
     */
    public static MgrvlanReviseConfigTask getInstance() {
        // Holder idiom: the JVM initializes SingleTonHoler on first access, which gives lazy,
        // thread-safe creation without locking.
        return SingleTonHoler.INSTANCE;
    }

    /**
     * run
     *
     * @param deviceEntity deviceEntity
     * @param handler      handler
     * @return revise result
     */
    @HWTransactional
    public String run(DeviceEntity deviceEntity, MgrvlanHandler handler) {
        // With no upstream port there is nothing to compare, so the revise is skipped. This check
        // also keeps the later get(0) calls in isUpstreamIntChanged from reading an empty list or
        // a null first entry.
        if (CollectionUtil.isCollectionEmpty(deviceEntity.getUpstreamInterfaces()) || Objects.isNull(deviceEntity.getUpstreamInterfaces().get(0))) {
            return "SUCCESS";
        }

        try {
            BusinessConfigTemplateService templateService =
                    SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            // A missing bean is treated as nothing to revise, not as an error.
            if (Objects.isNull(templateService)) {
                LOGGER.error("get template service error.");
                return "SUCCESS";
            }

            // The mgrvlan template for this device is locked before it is read, so the read and
            // the possible saveConfig below happen after the lock call.
            templateService.lockTemplate(deviceEntity.getId(),
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness");
            // getConfigTemplate returns an empty ConfigTemplate when no data is found, so
            // oldConfig can be null here.
            ConfigTemplate tempData = getConfigTemplate(templateService, deviceEntity);

            // 模版存储协议
            DataObject oldConfig = tempData.getConfigContent();
            // instanceof is false for null too, so both a missing template and content of another
            // type end here.
            if (!(oldConfig instanceof MgrvlanBusiness)) {
                LOGGER.info("[MgrvlanHanlder] LswConfigReviseTask, oldConfig is null.");
                return "SUCCESS";
            }
            MgrvlanBusiness oldLswmgrvlanBusiness = (MgrvlanBusiness) oldConfig;
            // Without a management VLAN there is nothing to revise. This also guarantees a
            // non-null VLAN ID for setInterfaceVlan and validateMgrVlanInUpIntfConfig.
            if (oldLswmgrvlanBusiness.getManagementVlanId() == null) {
                return "SUCCESS";
            }
            LOGGER.info("[MgrvlanHanlder] oldLswmgrvlanBusiness is {}", oldLswmgrvlanBusiness);
            // doRevise mutates this builder copy. tempData keeps the old content until saveConfig
            // replaces it.
            MgrvlanBusinessBuilder mgrvlanConfig = new MgrvlanBusinessBuilder(oldLswmgrvlanBusiness);
            return doRevise(deviceEntity, handler, tempData, mgrvlanConfig);
        } catch (BaseException ex) {
            // Only BaseException is caught; it is logged and run still reports "SUCCESS". Runtime
            // exceptions propagate to the caller.
            LOGGER.error("[MgrvlanHanlder]:Failed to execute LswConfigReviseTask.", ex);
        }
        return "SUCCESS";
    }

    /**
     * 处理eth-trunk0
     *
     * @param deviceEntity device
     */
    private void handleEthtrunk0(DeviceEntity deviceEntity) {
        // Runs only when the first upstream name equals "Eth-Trunk0". It reads the device's LSW
        // interfaces template to find the real upstream trunk.
        if (StringUtil.equal(deviceEntity.getUpstreamInterfaces().get(0), ETHTRUNK0)) {
            LOGGER.info("device upstream port is ethtrunk0");
            CommonResult<ConfigTemplate> commonResult = (
                    SpringBeanFactory.getBean(
                            BusinessConfigTemplateService.class)
            ).getConfigTemplate(deviceEntity.getId(), "device",
                    "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness",
                    deviceEntity.getTenantId());
            // Takes the first post-call template of a successful result. From its interfaces it
            // keeps any that are not marked Remove, whose name starts with "Eth-Trunk" and whose
            // upstream flag is TRUE, and picks any one of them. Any missing step yields an empty
            // stream and so no name. Eth-Trunk0 itself passes the prefix test, so it can be picked
            // again.
            Optional<String> name = Optional.ofNullable(commonResult).filter(CommonResult::isSuccess)
                    .map(CommonResult::getPostCall)
                    .filter(list -> !CollectionUtil.isCollectionEmpty(list))
                    .map(list -> list.get(0))
                    .map(ConfigTemplate::getConfigContent)
                    .filter(obj -> obj instanceof LswInterfacesBusiness)
                    .map(obj -> (LswInterfacesBusiness) obj)
                    .map(LswInterfacesBusiness::getLswInterface)
                    .orElseGet(ArrayList::new)
                    .stream()
                    .filter(inf -> !OperationBase.Remove.equals(inf.getOperation()))
                    .filter(inf -> inf.getInterfaceName().startsWith("Eth-Trunk"))
                    .filter(inf -> Boolean.TRUE.equals(inf.isUpstream()))
                    .map(LswInterface::getInterfaceName)
                    .findAny();
            // No match leaves the upstream list as it was, so Eth-Trunk0 is then compared as is.
            if (!name.isPresent()) {
                return;
            }
            // The device's own list is changed in place, so it must be mutable. Example:
            // [Eth-Trunk0] becomes [Eth-Trunk3], and the following get(0) in isUpstreamIntChanged
            // reads Eth-Trunk3.
            deviceEntity.getUpstreamInterfaces().clear();
            deviceEntity.getUpstreamInterfaces().add(name.get());
        }
    }

    /**
     * Returns "COPY_CONFIG" when config was resent and "SUCCESS" otherwise. The non-short-circuit
     * | makes both change checks run, so the builder gets both the new IP and the new port even
     * when the first one already changed. A save always forces a resend.
     */
    private String doRevise(DeviceEntity deviceEntity, MgrvlanHandler handler, ConfigTemplate tempData,
                            MgrvlanBusinessBuilder mgrvlanConfig) throws BaseException {
        // 校验服务流是否有变化，若有变化保存最新配置
        boolean needSave = isSouthIpChanged(mgrvlanConfig) | isUpstreamIntChanged(deviceEntity, mgrvlanConfig);

        // 校验是否需要下发全量配置
        boolean needConfig = needReviseConfig4Mgrvlan(mgrvlanConfig, deviceEntity, handler) || needSave;

        // Message IDs are generated for this single device before the branch, even when nothing is
        // sent.
        List<String> deviceIdList = Collections.singletonList(deviceEntity.getId());
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceIdList);

        // The revised template is saved before sending, so the stored template matches what is
        // pushed.
        if (needSave) {
            saveConfig(tempData, mgrvlanConfig.build());
        }
        if (needConfig) {
            LOGGER.error("doRevise config");
            ICacheService cacheService = CacheServiceMgr.getCacheService();
            ICache sendAllCache = cacheService.getCache("ac_campus_config_sendallflag");
            // If the send-all cache is absent, the flag is skipped but the config is still sent.
            if (null != sendAllCache) {
                SendAllEntity sendAllInfo = new SendAllEntity();
                sendAllInfo.setDeviceId(deviceEntity.getId());
                sendAllInfo.setSendAll(true);
                sendAllCache.putKv(deviceEntity.getId(), sendAllInfo);
            }
            // Upstream port VLANs are set before the mgrvlan config is synced.
            setInterfaceVlan(deviceEntity, mgrvlanConfig);
            config(handler, mgrvlanConfig, messageIdMap);
            return "COPY_CONFIG";
        } else {
            return "SUCCESS";
        }
    }

    /**
     * Only a stored controller IP that is set and differs from the current business IP counts as a
     * change. The builder then takes the new IP, so the stored value "A" becomes "B" if the deploy
     * IP is "B". A null stored IP is left untouched and never triggers a resend.
     */
    private boolean isSouthIpChanged(MgrvlanBusinessBuilder deviceIDmvConfig) {
        // 判断southip是否变化，若有变化，需要下发
        String deployIp = IDeployInfoSpi.getInstance().getBusinessIP();
        String configIp = deviceIDmvConfig.getControllerIp();
        if (configIp != null && !StringUtil.equal(configIp, deployIp)) {
            deviceIDmvConfig.setControllerIp(deployIp);
            return true;
        } else {
            return false;
        }
    }

    /**
     * handleEthtrunk0 runs first, so the comparison uses the resolved trunk name. On a mismatch
     * the builder's port name is overwritten with the new first entry, and true is returned.
     */
    private boolean isUpstreamIntChanged(DeviceEntity deviceEntity, MgrvlanBusinessBuilder deviceIDmvConfig) {
        handleEthtrunk0(deviceEntity);
        String upStreamPort = deviceEntity.getUpstreamInterfaces().get(0);
        LOGGER.info("needReviseConfig4Mgrvlan upStreamPort is {}", upStreamPort);
        // 判断上行口是否有变化，若有变化，需要下发
        if (!upStreamPort.equals(deviceIDmvConfig.getDeviceUpPortName())) {
            LOGGER.info("upstream intf changed, new deviceUpIntf is {}, old is {}", upStreamPort,
                    deviceIDmvConfig.getDeviceUpPortName());
            deviceIDmvConfig.setDeviceUpPortName(deviceEntity.getUpstreamInterfaces().get(0));
            return true;
        } else {
            return false;
        }
    }

    private void setInterfaceVlan(DeviceEntity deviceEntity, MgrvlanBusinessBuilder configBuilder) throws BaseException {
        // Does nothing unless at least one of the two upstream flags is TRUE; a null flag counts
        // as off.
        if (!Boolean.TRUE.equals(configBuilder.isAutoAddUpstreamPort())
                && !Boolean.TRUE.equals(configBuilder.isPvidEnableUpstreamPort())) {
            return;
        }
        // Example: VLAN 100 with auto-add TRUE and PVID off calls setInterfaceDefaultVlan with
        // "100" and null. Each disabled flag passes null in its slot.
        String vlan = String.valueOf(configBuilder.getManagementVlanId());
        MgrvlanSetInterfaceUtil.getInstance().setInterfaceDefaultVlan(deviceEntity.getId(), deviceEntity.getTenantId(),
                Boolean.TRUE.equals(configBuilder.isAutoAddUpstreamPort()) ? vlan : null,
                Boolean.TRUE.equals(configBuilder.isPvidEnableUpstreamPort()) ? vlan : null);
    }

    /**
     * The config state is updated before syncing. build() is called twice, so each call receives
     * its own object built from the same builder state.
     */
    private void config(MgrvlanHandler handler, MgrvlanBusinessBuilder deviceMgrvlanBusinessBuilder,
                        Map<String, String> messageIdMap) throws BaseException {
        handler.updateConfigState("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
                deviceMgrvlanBusinessBuilder.build(), messageIdMap);
        handler.synconfig(messageIdMap,
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
                deviceMgrvlanBusinessBuilder.build(), null);
    }

    /**
     * Decides whether a full resend is needed even without a stored change. It returns true if any
     * mgrvlan state item failed, and false if there is neither a management VLAN nor any static
     * management VLAN. When auto-add is on, it also returns true if any upstream interface has a
     * failed state or lacks the management VLAN in its config.
     */
    private boolean needReviseConfig4Mgrvlan(MgrvlanBusinessBuilder deviceIDmvConfig, DeviceEntity deviceEntity,
                                             MgrvlanHandler handler) throws BaseException {
        String deviceId = deviceEntity.getId();
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        ConfigStateType configStateType = configStateService.queryConfigStateByDeviceId(deviceId);
        Map<String, FeatureStateContent> deviceConfigStates = configStateType.getConfigStates();
        if (!validateMgrVlanSuccess(deviceConfigStates)) {
            LOGGER.info("mgrVlan config state failed, need getConfigBuilder");
            return true;
        }
        if (deviceIDmvConfig.getManagementVlanId() == null &&
                CollectionUtil.isCollectionEmpty(deviceIDmvConfig.getAllStaticManagementVlanId())) {
            return false;
        }
        if (null != deviceIDmvConfig.isAutoAddUpstreamPort() && deviceIDmvConfig.isAutoAddUpstreamPort()) {
            String tenantId = deviceEntity.getTenantId();
            ConfigTemplate configTemplate = handler.getConfigTemplate(deviceId, EConfigObjectType.DEVICE,
                    EPolicyIdentify.LSW_INTERFACE.getValue(), tenantId);

            // A null content gives an empty interface list, so anyMatch returns false.
            LswInterfacesBusiness lswInterfacesBusiness = (LswInterfacesBusiness) configTemplate.getConfigContent();
            LOGGER.info("needReviseConfig4Mgrvlan lswInterfacesBusiness is {}", lswInterfacesBusiness);
            return Optional.ofNullable(lswInterfacesBusiness)
                    .map(LswInterfacesBusiness::getLswInterface)
                    .orElseGet(ArrayList::new)
                    .stream()
                    .filter(lswInterface -> filterUpStreamPort(lswInterface))
                    .anyMatch(lswInterface -> (!validateUpIntfSuccess(deviceConfigStates, lswInterface.getInterfaceName()))
                            || (!validateMgrVlanInUpIntfConfig(deviceIDmvConfig.getManagementVlanId(), lswInterface)));
        }
        return false;
    }

    /**
     * 过滤上行口
     *
     * @param lswInterface lsw Interface
     * @return result
     */
    private boolean filterUpStreamPort(LswInterface lswInterface) {
        // A null flag counts as false. The Eth-Trunk0 name counts as upstream regardless of both
        // flags.
        boolean isUpstream = null != lswInterface.isUpstream() && lswInterface.isUpstream();
        boolean isManualUpStream = null != lswInterface.isManualUpStream() && lswInterface.isManualUpStream();
        return isUpstream || isManualUpStream || ETHTRUNK0.equalsIgnoreCase(lswInterface.getInterfaceName());
    }

    /**
     * Trunk ports must list the VLAN in their allowed VLANs once normalised and expanded into IDs;
     * an invalid allow string returns false, which asks for a revise. Access ports must carry it
     * as their VLAN, so access VLAN 20 with management VLAN 100 gives false. Any other link type,
     * null included, passes.
     */
    private boolean validateMgrVlanInUpIntfConfig(Integer managementVlanId, LswInterface upStreamInterface) {
        if ("trunk".equals(upStreamInterface.getLinkType())) {
            String allowThroughVlan = upStreamInterface.getAllowThroughVlan();
            try {
                allowThroughVlan = SnoopingVlanUtil.validateVlan(allowThroughVlan);
            } catch (BaseException e) {
                return false;
            }
            List<String> vlanIds = SnoopingVlanUtil.getVlanIds(allowThroughVlan);
            return vlanIds.contains(managementVlanId.toString());
        } else {
            return !"access".equals(upStreamInterface.getLinkType())
                    || (null != managementVlanId && managementVlanId.equals(upStreamInterface.getVlanId()));
        }
    }

    /**
     * Returns true when nothing is recorded: no states, no mgrvlan entry, no LSW interface entry
     * or no items. It returns false only if an item whose ID equals the interface name has a
     * nonzero state; 0 is treated as success.
     */
    private boolean validateUpIntfSuccess(Map<String, FeatureStateContent> deviceConfigStates, String interfaceName) {
        if (CollectionUtil.isMapEmpty(deviceConfigStates)) {
            return true;
        }
        if (null == deviceConfigStates.get("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness")) {
            return true;
        }
        FeatureStateContent featureStateContent = deviceConfigStates.get(EPolicyIdentify.LSW_INTERFACE.getValue());
        if (null == featureStateContent) {
            return true;
        }
        List<FeatureItemStateContent> contents = featureStateContent.getFeatureItems();
        if (CollectionUtil.isCollectionEmpty(contents)) {
            return true;
        }
        for (FeatureItemStateContent content : contents) {
            if (interfaceName.equals(content.getId()) && 0 != content.getState()) {
                LOGGER.info("validateUpIntfSuccess return false");
                return false;
            }
        }
        return true;
    }

    /**
     * Any mgrvlan item with a nonzero state means failure. No map, no mgrvlan entry or no items
     * all count as success.
     */
    private boolean validateMgrVlanSuccess(Map<String, FeatureStateContent> deviceConfigStates) {
        if (CollectionUtil.isMapEmpty(deviceConfigStates)) {
            return true;
        }
        if (null == deviceConfigStates.get("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness")) {
            return true;
        }
        List<FeatureItemStateContent> contents =
                deviceConfigStates.get("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness").getFeatureItems();
        if (!CollectionUtil.isCollectionEmpty(contents)) {
            for (FeatureItemStateContent content : contents) {
                if (0 != content.getState()) {
                    LOGGER.info("validateMgrVlanSuccess config state is not success");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Throws a BusinessException if the bean is missing; in run that is caught and logged. The
     * passed template object is updated in place before it is saved.
     */
    private void saveConfig(ConfigTemplate configTemplate, DataObject config) throws BaseException {
        BusinessConfigTemplateService bussinessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        if (null == bussinessConfigTemplateService) {
            LOGGER.error("[LswConfigReviseTask] getConfig: can not get bussinessService.");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }
        configTemplate.setConfigContent(config);
        bussinessConfigTemplateService.saveConfigTemplate(configTemplate);
    }

    /**
     * Uses the raw CommonResult and casts its first post-call element. Null, missing or empty
     * results give a new ConfigTemplate whose content run then treats as absent.
     */
    private ConfigTemplate getConfigTemplate(BusinessConfigTemplateService templateService, DeviceEntity deviceEntity) {
        CommonResult rpcRes = templateService.getConfigTemplate(deviceEntity.getId(),
                EConfigObjectType.DEVICE.getValue(),
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
                deviceEntity.getTenantId());
        if (null == rpcRes || null == rpcRes.getPostCall() || 0 == rpcRes.getPostCall().size()) {
            LOGGER.warn("Cann'tf get template data.res :{}", CommonEncodeForLog.commonEncodeForLog(rpcRes));
            return new ConfigTemplate();
        }
        return (ConfigTemplate) rpcRes.getPostCall().get(0);
    }

    /**
     * Holds the single instance; loaded only when getInstance first reads INSTANCE.
     */
    private static class SingleTonHoler {
        private static final MgrvlanReviseConfigTask INSTANCE = new MgrvlanReviseConfigTask();
    }
}
