/*
 * Turns off STP edge-port behaviour on an LSW switch's upstream port when the device group's STP
 * protection template has BPDU protection with upstream handling enabled for this device. run
 * screens out non-LSW devices, devices without upstream interfaces, Eth-Trunk uplinks and devices
 * the protection template doesn't select, then hands off to handleReviseConfig. That method locks
 * the device's interface template and reads the stored device-level interface config. It then lets
 * upStreamConfig collect per-interface entries: the new uplink set to stpEdgedPort "false" and a
 * previous uplink restored to "normal". The collected body is serialized and sent as an "update"
 * through the business config service against the device group; every path returns "SUCCESS".
 */
package com.huawei.lsw.lswstp;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.FrameworkNorthboundCommonData;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonutil.DefaultInterfaceConfigsUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.lsw.lswinterface.model.InterfaceInfo;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.lsw.lswinterface.model.LswInterfacesConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.LswStpProtection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.lsw.stp.protection.StpProtectionConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LswStpReviseTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpReviseTask.class);

    /**
     * The result is "SUCCESS" on every path, whether the port was revised, skipped or an error was
     * caught, so only the log shows what happened. The cheap entity checks run before any template
     * is read.
     */
    public String run(DeviceEntity entity) {
        // The comparison ignores case, so a type of "lsw" also continues; any other type exits
        // here.
        if (!"LSW".equalsIgnoreCase(entity.getType())) {
            LOGGER.info("start revice lsw stp !");
            return "SUCCESS";
        }

        if (CollectionUtil.isCollectionEmpty(entity.getUpstreamInterfaces())) {
            return "SUCCESS";
        }

        // Only the first upstream interface is considered; makeInterfaceInfo and
        // getDefaultInterfaceCongfigs read the same index 0, so default entries use this same
        // name.
        String upStreamInterface = entity.getUpstreamInterfaces().get(0);
        LOGGER.info("device up stream interface is {}", upStreamInterface);

        // Only a name prefix is checked, so "Eth-Trunk1" exits here while "GigabitEthernet0/0/1"
        // continues.
        if (upStreamInterface.startsWith("Eth-Trunk")) {
            LOGGER.info("upStreamInterface.startsWith");
            return "SUCCESS";
        }

        // 接口加入到BPDU保护，且该接口为上联口
        try {
            // Protection settings are stored per device group, so the group id is the lookup key
            // and the device is matched by its id below.
            ConfigTemplate oldTemplate = AbstractConfigHandler.getConfig(entity.getDeviceGroupId(),
                EConfigObjectType.DEVICE_GROUP, LswStpProtection.class.getName(), entity.getTenantId());

            // A missing template, or content of another type, means nothing is revised.
            if (null == oldTemplate || !(oldTemplate.getConfigContent() instanceof LswStpProtection)) {
                return "SUCCESS";
            }

            LswStpProtection lswstpprotection = (LswStpProtection) oldTemplate.getConfigContent();
            // A null config list becomes an empty one, so the stream below yields false instead of
            // failing.
            List<StpProtectionConfig> stpProtectionConfig = Optional.ofNullable(
                lswstpprotection.getStpProtectionConfig()).orElseGet(ArrayList::new);
            // True only if some entry passes judgeContinueConfigInterface and its device id equals
            // this device's id; entries for other devices in the group are ignored.
            boolean continueConfigInterface = stpProtectionConfig.stream()
                .filter(this::judgeContinueConfigInterface)
                .map(StpProtectionConfig::getDeviceId)
                .anyMatch(entity.getId()::equals);

            if (!continueConfigInterface) {
                return "SUCCESS";
            }

            return handleReviseConfig(entity, upStreamInterface);
        } catch (BaseException e) {
            // Exceptions from reading templates or sending config are logged and swallowed; the
            // caller still gets "SUCCESS".
            LOGGER.error("Revice lsw config error!", e);
            return "SUCCESS";
        }
    }

    // BPDUProtection不为空，且为true，UpstreamEnable为true
    private boolean judgeContinueConfigInterface(StpProtectionConfig config) {
        // A null upstreamEnable counts as false.
        return config.isBpduProtection() != null
            && config.isBpduProtection() && unpackageBoolean(config.isUpstreamEnable());
    }

    /**
     * Runs the lookup, build and send in one transaction. The template lock on the device id and
     * the LSW_INTERFACE policy is taken before the current interface config is read. The method
     * returns without sending anything in two cases: when no handler exists for
     * LswInterfacesBusiness, or when upStreamConfig reports that the uplink already needs no
     * change.
     */
    @HWTransactional
    private String handleReviseConfig(DeviceEntity entity, String upStreamInterface) throws BaseException {
        AbstractConfigHandler configHandler = ConfigHandlerFactory
            .getConfigHandler(LswInterfacesBusiness.class.getName());
        // A missing handler ends the task before the lock is taken or anything is written.
        if (null == configHandler) {
            LOGGER.error("get configHandler failed!");
            return "SUCCESS";
        }

        BusinessConfigTemplateService templateService = SpringBeanFactory.getBean(
            BusinessConfigTemplateService.class);

        templateService.lockTemplate(entity.getId(), EPolicyIdentify.LSW_INTERFACE.getValue());

        // Unlike the protection settings, the interface config is looked up per device.
        ConfigTemplate oldTemplate = AbstractConfigHandler
            .getConfig(entity.getId(), EConfigObjectType.DEVICE, LswInterfacesBusiness.class.getName(),
                entity.getTenantId());

        LswInterfacesConfig northboundBody = new LswInterfacesConfig();
        // With stored config the body lists only the interfaces that change; without it, a single
        // default entry for the upstream port is built instead.
        if (null != oldTemplate && oldTemplate.getConfigContent() instanceof LswInterfacesBusiness) {
            LswInterfacesBusiness lswIntsOld = (LswInterfacesBusiness) oldTemplate.getConfigContent();
            // An interface list that CollectionUtil reports as empty is rebuilt as an empty
            // ArrayList, so both streams below have a list to run on and simply find nothing.
            if (CollectionUtil.isCollectionEmpty(lswIntsOld.getLswInterface())) {
                LswInterfacesBusinessBuilder builder = new LswInterfacesBusinessBuilder(lswIntsOld);
                builder.setLswInterface(new ArrayList<>());
                lswIntsOld = builder.build();
            }
            // 获取新上联口
            LswInterface newUpStreamInterface = lswIntsOld.getLswInterface().stream()
                .filter(lswInterface -> upStreamInterface.equals(lswInterface.getInterfaceName()))
                .findFirst()
                .orElse(null);
            // 获取当前上联口
            LswInterface currentUpStreamInterface = lswIntsOld.getLswInterface().stream()
                .filter(lswInterface -> isUpstreamInterface(lswInterface))
                .findFirst()
                .orElse(null);
            // The list is attached to the body before upStreamConfig fills it, so the entries
            // added there are the ones sent.
            List<LswInterfaceInfoConfig> lswInterfaceInfoConfigList = new ArrayList<>();
            northboundBody.setLswInterfaceInfoConfigList(lswInterfaceInfoConfigList);
            northboundBody.setNormalizing(false);
            northboundBody.setIsDisplayMode(false);
            northboundBody.setDeviceId(entity.getId());
            northboundBody.setDeviceEsn(entity.getEsn());
            northboundBody.setDeviceName(entity.getName());

            // true means the uplink is already a non-edge port; returning here skips config, so no
            // update is sent.
            if (upStreamConfig(entity, newUpStreamInterface, currentUpStreamInterface, lswInterfaceInfoConfigList,
                upStreamInterface)) {
                return "SUCCESS";
            }
        } else {
            LOGGER.info("Old config is empty!");
            makeDefaultNorthboundObject(entity, northboundBody);
        }

        // config addresses the device group; the switch itself is identified by the deviceId set
        // in the body.
        config(entity, northboundBody, "update");

        return "SUCCESS";
    }

    /**
     * Fills the same header fields as the other branch. It adds a single entry for the entity's
     * first upstream interface, carrying the settings from makeDefaultInterface.
     */
    private void makeDefaultNorthboundObject(DeviceEntity entity, LswInterfacesConfig northboundBody) {
        northboundBody.setNormalizing(false);
        northboundBody.setIsDisplayMode(false);
        northboundBody.setDeviceId(entity.getId());
        northboundBody.setDeviceEsn(entity.getEsn());
        northboundBody.setDeviceName(entity.getName());
        List<LswInterfaceInfoConfig> lswInterfaceInfoConfigList = new ArrayList<>();
        LswInterfaceInfoConfig lswInterfaceInfoConfig = new LswInterfaceInfoConfig();
        lswInterfaceInfoConfigList.add(lswInterfaceInfoConfig);
        northboundBody.setLswInterfaceInfoConfigList(lswInterfaceInfoConfigList);
        makeInterfaceInfo(lswInterfaceInfoConfig, entity);
        makeDefaultInterface(entity, lswInterfaceInfoConfig);
    }

    /**
     * Compares two uplinks. The new one is the interface named as uplink in the device entity; the
     * current one is the interface flagged isUpstream in stored config. Returns true only when
     * both are the same interface and its stpEdgedPort is already "false". Example: entity uplink
     * GE0/0/2, stored uplink GE0/0/1, so GE0/0/2 is added with "false", then GE0/0/1 is added with
     * "normal" unless it is a member of GE0/0/2.
     */
    private boolean upStreamConfig(DeviceEntity entity, LswInterface newUpStreamInterface,
        LswInterface currentUpStreamInterface, List<LswInterfaceInfoConfig> lswInterfaceInfoConfigList,
        String upStreamInterface) {
        // 新上联口和当前上联口都存在
        if (null != newUpStreamInterface && null != currentUpStreamInterface) {
            // 上联口校验
            if (currentUpStreamInterface.getInterfaceName().equals(upStreamInterface)) {
                // Plain string comparison: null or any value other than "false" falls through and
                // is rewritten.
                if ("false".equals(currentUpStreamInterface.getStpEdgedPort())) {
                    LOGGER.info("Need not to revice!");
                    return true;
                }

                LswInterfaceInfoConfig lswInterfaceInfoConfig = new LswInterfaceInfoConfig();
                makeInterfaceInfo(lswInterfaceInfoConfig, entity, currentUpStreamInterface);
                // makeInterfaceByLswInterface below replaces the config set here, so the entry
                // keeps the stored interface's settings with only stpEdgedPort changed.
                makeDefaultInterface(entity, lswInterfaceInfoConfig);
                LswInterfaceBuilder newBuilder = new LswInterfaceBuilder(currentUpStreamInterface);
                newBuilder.setStpEdgedPort("false");
                makeInterfaceByLswInterface(newBuilder.build(), lswInterfaceInfoConfig);
                lswInterfaceInfoConfigList.add(lswInterfaceInfoConfig);
            } else {
                // 更新新的上联
                LswInterfaceInfoConfig newLswInterfaceInfoConfig = new LswInterfaceInfoConfig();
                makeInterfaceInfoConfigByLswInterface(newLswInterfaceInfoConfig, entity,
                    newUpStreamInterface, "false");
                lswInterfaceInfoConfigList.add(newLswInterfaceInfoConfig);
                // 恢复当前上联的默认值
                packageOldInterace(newUpStreamInterface, currentUpStreamInterface, entity, lswInterfaceInfoConfigList);
            }
        }

        // 当前未上联，新上联口
        if (null != newUpStreamInterface && null == currentUpStreamInterface) {
            // No interface is flagged as uplink yet, so only the new one is set to non-edge and
            // nothing needs restoring.
            LswInterfaceInfoConfig newLswInterfaceInfoConfig = new LswInterfaceInfoConfig();
            makeInterfaceInfoConfigByLswInterface(newLswInterfaceInfoConfig, entity, newUpStreamInterface, "false");
            lswInterfaceInfoConfigList.add(newLswInterfaceInfoConfig);
        }

        // 新上联口为空
        if (null == newUpStreamInterface) {
            // 默认值
            LswInterfaceInfoConfig lswInterfaceInfoConfig = new LswInterfaceInfoConfig();
            // The entity names an uplink that stored config doesn't contain. The entry therefore
            // takes its name from the entity's first upstream interface and its settings from the
            // model defaults.
            makeInterfaceInfo(lswInterfaceInfoConfig, entity);
            makeDefaultInterface(entity, lswInterfaceInfoConfig);
            lswInterfaceInfoConfigList.add(lswInterfaceInfoConfig);
            if (null != currentUpStreamInterface) {
                // 保留之前上联口
                LswInterfaceInfoConfig newLswInterfaceInfoConfig = new LswInterfaceInfoConfig();
                // The stored settings of the flagged interface are sent with stpEdgedPort set to
                // "normal".
                makeInterfaceInfoConfigByLswInterface(newLswInterfaceInfoConfig, entity,
                    currentUpStreamInterface, "normal");
                lswInterfaceInfoConfigList.add(newLswInterfaceInfoConfig);
            }
        }
        // Reached in every case except the already-correct uplink, including when both interfaces
        // exist but differ.
        return false;
    }

    /**
     * Adds a "normal" entry for the old uplink only when the new uplink has no member list or its
     * members don't include the old name. If new members are [GE0/0/1] and the current uplink is
     * GE0/0/1, no separate entry is added for it.
     */
    private void packageOldInterace(LswInterface newUpStreamInterface, LswInterface currentUpStreamInterface,
        DeviceEntity entity, List<LswInterfaceInfoConfig> lswInterfaceInfoConfigList) {
        if (null == newUpStreamInterface.getInterfaceMembers()
            || !newUpStreamInterface.getInterfaceMembers().contains(currentUpStreamInterface.getInterfaceName())) {
            LswInterfaceInfoConfig oldLswInterfaceInfoConfig = new LswInterfaceInfoConfig();
            makeInterfaceInfoConfigByLswInterface(oldLswInterfaceInfoConfig, entity,
                currentUpStreamInterface, "normal");
            lswInterfaceInfoConfigList.add(oldLswInterfaceInfoConfig);
        }
    }

    /**
     * Null counts as false.
     */
    private boolean unpackageBoolean(Boolean isUpstream) {
        return null != isUpstream && isUpstream;
    }

    /**
     * The entry's info carries the member list, so aggregated interfaces keep their members. The
     * config comes from a copy made through LswInterfaceBuilder with only stpEdgedPort replaced.
     */
    private void makeInterfaceInfoConfigByLswInterface(LswInterfaceInfoConfig newLswInterfaceInfoConfig,
        DeviceEntity entity, LswInterface lswInterface, String stpEdgedPort) {
        InterfaceInfo interfaceInfo = new InterfaceInfo();
        interfaceInfo.setInterfaceDeviceId(entity.getId());
        interfaceInfo.setInterfaceName(lswInterface.getInterfaceName());
        interfaceInfo.setInterfaceMemberList(lswInterface.getInterfaceMembers());
        newLswInterfaceInfoConfig.setInterfaceInfo(interfaceInfo);
        LswInterfaceBuilder newBuilder = new LswInterfaceBuilder(lswInterface);
        newBuilder.setStpEdgedPort(stpEdgedPort);
        makeInterfaceByLswInterface(newBuilder.build(), newLswInterfaceInfoConfig);
    }

    /**
     * The policy is looked up by the string "lswinterface", and the body is serialized to JSON
     * with the shared Gson instance. Any BaseException from the service propagates to run, which
     * logs it.
     */
    private void config(DeviceEntity entity, LswInterfacesConfig northboundBody, String configOperation)
            throws BaseException {
        FrameworkNorthboundCommonData inputData = new FrameworkNorthboundCommonData();
        inputData.setObjectId(entity.getDeviceGroupId());
        inputData.setObjectType(EConfigObjectType.DEVICE_GROUP);
        inputData.setPolicyIdentify(EPolicyIdentify.getPolicyIdentifyValue("lswinterface"));
        inputData.setNorthboundBody(GeneralConstants.GSON.toJson(northboundBody));
        inputData.setTenantId(entity.getTenantId());
        inputData.setOperation(configOperation);
        LOGGER.info("config inputData is {}", inputData);
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(BusinessConfigService.class);
        businessConfigService.config(inputData);
    }

    private void makeInterfaceByLswInterface(LswInterface lswInterface,
        LswInterfaceInfoConfig lswInterfaceInfoConfig) {
        // The config is built from the whole interface, so every stored field is sent, not only
        // stpEdgedPort.
        LswInterfaceConfig lswInterfaceConfig = new LswInterfaceConfig(lswInterface);
        lswInterfaceInfoConfig.setLswInterfaceConfig(lswInterfaceConfig);
    }

    /**
     * Name-only variant for default entries: takes the entity's first upstream interface and sets
     * no member list.
     */
    private void makeInterfaceInfo(LswInterfaceInfoConfig lswInterfaceInfoConfig, DeviceEntity entity) {
        InterfaceInfo interfaceInfo = new InterfaceInfo();
        interfaceInfo.setInterfaceDeviceId(entity.getId());
        interfaceInfo.setInterfaceName(entity.getUpstreamInterfaces().get(0));
        lswInterfaceInfoConfig.setInterfaceInfo(interfaceInfo);
    }

    private void makeInterfaceInfo(LswInterfaceInfoConfig lswInterfaceInfoConfig,
        DeviceEntity entity, LswInterface lswInterface) {
        InterfaceInfo interfaceInfo = new InterfaceInfo();
        interfaceInfo.setInterfaceDeviceId(entity.getId());
        interfaceInfo.setInterfaceName(lswInterface.getInterfaceName());
        interfaceInfo.setInterfaceMemberList(lswInterface.getInterfaceMembers());
        lswInterfaceInfoConfig.setInterfaceInfo(interfaceInfo);
    }

    /**
     * Prefers the model's default config for the uplink port, forcing stpEdgedPort "false" and
     * allowThroughVlan "1". Without one it builds a trunk on VLAN 1 with admin up and snooping, ND
     * message checks, storm control and isolation all off.
     */
    private void makeDefaultInterface(DeviceEntity entity, LswInterfaceInfoConfig lswInterfaceInfoConfig) {
        DefaultInterfaceConfigsDto defaultInterfaceConfigs = getDefaultInterfaceCongfigs(entity);
        // 缺省配置模板中找到了设备的上联口
        if (null != defaultInterfaceConfigs) {
            LswInterfaceConfig lswInterfaceConfig = new LswInterfaceConfig(defaultInterfaceConfigs);
            lswInterfaceConfig.setStpEdgedPort("false");
            lswInterfaceConfig.setAllowThroughVlan("1");
            lswInterfaceInfoConfig.setLswInterfaceConfig(lswInterfaceConfig);
            return;
        }
        // 没有找到则设置一个接口默认值
        LswInterfaceConfig lswInterfaceConfig = new LswInterfaceConfig();
        lswInterfaceInfoConfig.setLswInterfaceConfig(lswInterfaceConfig);
        lswInterfaceConfig.setDescription("");
        lswInterfaceConfig.setAdministrativeStatus(true);
        lswInterfaceConfig.setLinkType("trunk");
        lswInterfaceConfig.setVlanId(1);
        lswInterfaceConfig.setAllowThroughVlan("1");
        lswInterfaceConfig.setStormControl(false);
        lswInterfaceConfig.setDhcpSnooping(false);
        lswInterfaceConfig.setDhcpSnoopingTrusted(false);
        lswInterfaceConfig.setNdSnooping(false);
        lswInterfaceConfig.setNaMsgCheck(false);
        lswInterfaceConfig.setNsMsgCheck(false);
        lswInterfaceConfig.setRsMsgCheck(false);
        lswInterfaceConfig.setNdSnoopingTrusted(false);
        lswInterfaceConfig.setStpEdgedPort("false");
        lswInterfaceConfig.setInterfaceIsolation(false);
    }

    /**
     * Returns the first default entry for the entity's model whose ifName equals the first
     * upstream interface, or null when none matches.
     */
    private DefaultInterfaceConfigsDto getDefaultInterfaceCongfigs(DeviceEntity entity) {
        List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsDtoList = DefaultInterfaceConfigsUtil
            .getDefaultInterfacesByDeviceType(entity.getModel());

        String upstreamInterface = entity.getUpstreamInterfaces().get(0);

        return defaultInterfaceConfigsDtoList.stream()
            .filter(defaultConfig -> defaultConfig.getIfName().equals(upstreamInterface))
            .findFirst()
            .orElse(null);
    }

    /**
     * Uses the stored flag, unlike the name match used for the new uplink; a null isUpstream
     * doesn't count.
     */
    private boolean isUpstreamInterface(LswInterface lswInterface) {
        return unpackageBoolean(lswInterface.isUpstream());
    }
}
