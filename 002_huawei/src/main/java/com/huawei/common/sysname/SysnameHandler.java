/*
 * Handles the sysname device configuration feature in the config framework, registered through
 * @BusinessConfig for common NE types and device objects. Single and batch reconfiguration both
 * load the device through SysnameConfigUtil and take a stored config template, or seed one from
 * the device name. They then check the name with isLegalDeviceName and either push the template
 * with configTemplate2Device or record an alarm config state. Device events also route through
 * SysnameConfigUtil: creation calls configSysnameForDevices with the flag false, and joining a
 * device group seeds a template holding the device name. Modify and delete events only log. Fit AP
 * and distributed AP devices are not seeded on either path.
 */
package com.huawei.common.sysname;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.DeviceAddToSiteConfigModel;
import com.huawei.campus.acm.configframework.model.DeviceCreateModel;
import com.huawei.campus.acm.configframework.model.DeviceDeleteModel;
import com.huawei.campus.acm.configframework.model.DeviceModifyModel;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IDeviceAddToSiteConfigGenerator;
import com.huawei.campus.acm.configframework.pkg.IDeviceEventHandler;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.sysname.model.SysnameConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401.CommonSystemnameBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@BusinessConfig(name = "sysname",
    businessIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401.CommonSystemnameBusiness",
    neTypes = BusinessConfig.NeTypeEnum.COMMON,
    objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE)
public class SysnameHandler extends AbstractConfigHandler<SysnameConfig>
                            implements IDeviceEventHandler, IDeviceAddToSiteConfigGenerator {
    /**
     * Logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SysnameHandler.class);

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        // A non-null change yields a one-element list whose model only has operation set to 2; a
        // null change returns null rather than an empty list.
        if (null != changeConfig) {
            // 构造配置状态表数据
            ConfigFeatureItemStateModel sysnameStateModel = new ConfigFeatureItemStateModel();

            sysnameStateModel.setOperation(2);
    
            List<ConfigFeatureItemStateModel> sysnameConfigState = new ArrayList<>();
            sysnameConfigState.add(sysnameStateModel);
            return sysnameConfigState;
        } else {
            return null;
        }
    }

    @Override
    public Class<?> getUiConfigClass() {
        return SysnameConfig.class;
    }

    /**
     * Precondition: allDevices is non-empty, as both callers return early otherwise, and only its
     * first element is used. When configList has entries, its first template is returned.
     * Otherwise a template is seeded: Fit AP and distributed AP devices get null, and other
     * devices get a CommonSystemnameBusiness holding the device name, saved for that device and
     * tenant.
     */
    private ConfigTemplate getSysnameConfigTemplate(List<ConfigTemplate> configList,
                                                    List<DeviceEntity> allDevices) throws BaseException{
        if (!CollectionUtil.isCollectionEmpty(configList)) {
            return configList.get(0);
        } else {
            LOGGER.warn("[sysnameHandler] Reconfig ConfigTemplate is null . ");
    
            DeviceEntity sysnameDevice = allDevices.get(0);
    
            // 如果APType为“Fit AP”或distributed AP不需下发systemName配置
            String sysnameDeviceType = sysnameDevice.getApType();
            if ("Fit AP".equals(sysnameDeviceType) || "distributed AP".equals(sysnameDeviceType)) {
                LOGGER.warn("[sysnameHandler] device is fitap or distributeap.");
                return null;
            }
    
            //初始化设备配置
            String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401.CommonSystemnameBusiness";
            // policyIdentify is the same string as businessIdentify in this class's
            // @BusinessConfig and the key batchReconfig returns.
            AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
            String tenantId = sysnameDevice.getTenantId();
            ConfigTemplate configTemplate =
                    configHandler.getConfigTemplate(sysnameDevice.getId(), EConfigObjectType.DEVICE,
                            policyIdentify, tenantId);
            CommonSystemnameBusinessBuilder builder = new CommonSystemnameBusinessBuilder();
            builder.setName(sysnameDevice.getName());
            DataObject dataObject = builder.build();
            // The saved business object carries only the device name; no other field of
            // CommonSystemnameBusiness is set.
            configHandler.saveConfig(configTemplate, dataObject, tenantId);
            // 初始化配置完成后，再次获取配置模板数据
            return configHandler.getConfigTemplate(sysnameDevice.getId(), EConfigObjectType.DEVICE,
                    policyIdentify, tenantId);
        }
    }

    @Override
    public void reconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        LOGGER.info("[sysnameHandler] Reconfig deviceId {}.", deviceId);

        try {
            List<DeviceEntity> allSysnameDevices = SysnameConfigUtil.getDeviceEntitysExcludeSnmp(Arrays.asList(deviceId));
            // Only the single given device is looked up; an empty result ends reconfig before any
            // template is read or seeded.
            if (CollectionUtil.isCollectionEmpty(allSysnameDevices)) {
                return;
            }
            LOGGER.info("[sysnameHandler] Reconfig getDevicesInConfigObject:{}. ", allSysnameDevices.size());
            //获取待下发配置
            ConfigTemplate newSysnameDevConfig = getSysnameConfigTemplate(configList, allSysnameDevices);
            // 下发配置到设备
            if (newSysnameDevConfig != null) {
                LOGGER.info("[sysnameHandler] Reconfig device {},devConfig {}.", deviceId,
                        newSysnameDevConfig.toString());
    
                // The legality check uses the device's current name, not the name stored inside
                // the template.
                String sysnameDeviceName = allSysnameDevices.get(0).getName();
                // 检查设备名称是不是合法的
                if (SysnameConfigUtil.isLegalDeviceName(sysnameDeviceName)) {
                    LOGGER.info("[sysname] Reconfig deviceId {}, sysnameDeviceName {} .", deviceId,
                            sysnameDeviceName);
                    // The template's own object id and object type are used, with the type string
                    // parsed by paserFromString, and deviceId is the target device.
                    super.configTemplate2Device(newSysnameDevConfig.getObjectId(),
                            EConfigObjectType.paserFromString(newSysnameDevConfig.getObjectType()),
                            newSysnameDevConfig, deviceId);
                } else {
                    LOGGER.error("[sysname] Reconfig deviceId {}, sysnameDeviceName {} is not Legal DeviceName.",
                            deviceId, sysnameDeviceName);
                    // An illegal name is not pushed; an alarm config state is recorded instead,
                    // with a fresh DEVICECONFIG_ id on each attempt.
                    SysnameConfigUtil.alarmConfigStateUpdate(allSysnameDevices.get(0),
                            "DEVICECONFIG_" + UUIDUtil.generateUuid());
                }
            } else {
                LOGGER.warn("[sysnameHandler] there is no new snmp config");
            }
        } catch (BaseException e) {
            // A BaseException from lookup, seeding or pushing is logged and not rethrown.
            LOGGER.error("[sysname] Reconfig device {} error:.", deviceId, e);
        }
    }
    
    /**
     * 重配置，给批量任务使用
     *
     * @param deviceId deviceId
     * @param configList configList
     * @param type type
     * @return Map<String, DataObject>
     */
    @Override
    public Map<String, DataObject> batchReconfig(String deviceId, List<ConfigTemplate> configList, String type) {
        // Takes the same steps as reconfig but reports the outcome. It returns null for no device,
        // no template, an illegal name or a BaseException, and otherwise a one-entry map from the
        // sysname business identifier to the pushed template's content.
        try {
            // 获取设备
            List<DeviceEntity> deviceList = SysnameConfigUtil.getDeviceEntitysExcludeSnmp(
                    Arrays.asList(deviceId));
            if (CollectionUtil.isCollectionEmpty(deviceList)) {
                return null;
            }
            // 重配置
            ConfigTemplate newConfig = getSysnameConfigTemplate(configList, deviceList);
            if (newConfig == null) {
                LOGGER.warn("device no sysname config, deviceId {}", deviceId);
                return null;
            }
            String name = deviceList.get(0).getName();
            if (!SysnameConfigUtil.isLegalDeviceName(name)) {
                LOGGER.error("[sysname] Reconfig deviceId {}, deviceName {} is not Legal DeviceName.",
                        deviceId, name);
                // The caller gets null here just as for a missing device, so only the log and the
                // alarm state tell an illegal name apart.
                SysnameConfigUtil.alarmConfigStateUpdate(deviceList.get(0),
                    "DEVICECONFIG_" + UUIDUtil.generateUuid());
                return null;
            }
            LOGGER.info("[sysname] Reconfig deviceId {}, name {} .", deviceId, name);
            super.configTemplate2Device(newConfig.getObjectId(),
                    EConfigObjectType.paserFromString(newConfig.getObjectType()), newConfig, deviceId);
            // The value is the template content that was pushed, not a newly built object.
            Map<String, DataObject> changeConfigList = new HashMap<String, DataObject>();
            changeConfigList.put("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401.CommonSystemnameBusiness",
                    newConfig.getConfigContent());
            return changeConfigList;
        } catch (BaseException e) {
            LOGGER.error("[sysname] Reconfig device {} error:.", deviceId, e);
            return null;
        }
    }
    
    @Override
    public DataObject convertToChangeConfig(SysnameConfig body, DataObject oldConfig) throws BaseException {
        return null;
    }

    @Override
    public void validator(SysnameConfig body, DataObject oldConfig) throws BaseException {
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap)
        throws BaseException {
        return null;
    }
    /**
     * 配置sysname
     *
     * @param deviceId 设备id
     * @param isNeedToConfig 是否需要下发配置
     * @throws BaseException BaseException
     */
    private void configSysname(String deviceId, boolean isNeedToConfig) throws BaseException {
        // Only BusinessException is caught and logged; other BaseExceptions propagate to the
        // device event caller through the throws clause.
        try {
            SysnameConfigUtil.configSysnameForDevices(
                    SysnameConfigUtil.getDeviceEntitysExcludeSnmp(Arrays.asList(deviceId)),
                    isNeedToConfig);
        } catch (BusinessException e) {
            LOGGER.error("Fail to config device name modify, an exception caught:", e);
        }
    }

    @Override
    public void deviceCreate(DeviceCreateModel deviceCreateModel) throws BaseException {
        // isNeedToConfig is false here, whereas SysnameDeviceModifyListenerTask and
        // SysnameStackTask pass true to configSysnameForDevices.
        LOGGER.info("[SysnameHandler] deviceCreate start. {}", deviceCreateModel.getDeviceId());
        // 下发配置
        configSysname(deviceCreateModel.getDeviceId(), false);
    }

    @Override
    public void deviceModify(DeviceModifyModel deviceModifyModel) throws BaseException {
        // SysnameDeviceModifyListenerTask in this package consumes device modify messages and
        // configures changed names.
        LOGGER.info("[SysnameHandler] deviceModify start,{}", deviceModifyModel.getDeviceId());
        // 由单独的dmq队列进行处理
    }

    @Override
    public void deviceDelete(DeviceDeleteModel deviceDeleteModel) throws BaseException {
        // No sysname config is touched on deletion.
        LOGGER.info("[SysnameHandler] deviceDelete no nothing.{}",deviceDeleteModel.getDeviceId());
    }

    @Override
    public void deviceAddDeviceGroup(DeviceAddToSiteConfigModel device) throws BaseException {
        LOGGER.info("[sysnameHandler] deviceAddDeviceGroup deviceId {} deviceName {}.",
                device.getDeviceId(), device.getDeviceName());
        // Fit AP and distributed AP devices get no sysname template, the same rule
        // getSysnameConfigTemplate applies.
        String sysnameDeviceType = device.getApType();
        if ("Fit AP".equals(sysnameDeviceType) || "distributed AP".equals(sysnameDeviceType)) {
            LOGGER.info("[sysnameHandler] device is fitap or distributeap.");
            return;
        }
        String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401.CommonSystemnameBusiness";
        AbstractConfigHandler<?> configHandler =
                ConfigHandlerFactory.getConfigHandler(policyIdentify);
        String tenantId = device.getTenantId();
        // Seeds the template as getSysnameConfigTemplate does, but takes the name from the event
        // model, does not read the template back and pushes nothing to the device.
        ConfigTemplate configTemplate =
                configHandler.getConfigTemplate(device.getDeviceId(), EConfigObjectType.DEVICE,
                    policyIdentify, tenantId);
        CommonSystemnameBusinessBuilder builder = new CommonSystemnameBusinessBuilder();
        builder.setName(device.getDeviceName());
        DataObject dataObject = builder.build();
        configHandler.saveConfig(configTemplate, dataObject, tenantId);
    }
}
