/*
 * Checks that the app DPI flag requested for switch interfaces matches the SAC resource mode set
 * up for the device or device group, and that app monitoring references on the device still leave
 * DPI on. validatorSac handles a single device: isSacConfig decides SAC from the group template
 * and then the device template. The stored and requested DPI flags are then merged by interface
 * name, and isAppMonitorNeReference is asked whether the device is referenced.
 * validatorDeviceTemplateSac handles device templates in two stages. It first checks the group
 * templates of all the template's devices, then hands off to validateDeviceSacConfig, which uses
 * isSacEnable to check each interface's own device template.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.ne.serviceapi.client.api.NeReferenceClient;
import com.huawei.campus.cfgservice.ne.serviceapi.client.model.NeReferenceParam;
import com.huawei.campus.cfgservice.ne.serviceapi.client.model.NeReferenceParams;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述 校验接口应用识别配置与SAC资源模式、应用监控引用关系是否匹配
 */
public final class SacValidatorUtil {
    private static final Logger log = LoggerFactory.getLogger(SacValidatorUtil.class);

    private SacValidatorUtil() { }

    /**
     * 校验设备SAC配置参数
     *
     * @param uiInterfaceConfig 前端下发接口配置数据
     * @param globalParam 配置信息
     * @throws ValidatorException 校验异常
     */
    public static void validatorSac(List<LswInterfaceInfoConfig> uiInterfaceConfig, GlobalParam globalParam)
            throws ValidatorException {
        // The SAC decision is made once per call, from the tenant and from the entity found under
        // the current device id. That id must be present in getDeviceIdToDevice, because
        // isSacConfig reads the entity's group id and id.
        boolean isSac = isSacConfig(
                globalParam.getConfigObject().getTenantId(),
                globalParam.getDeviceIdToDevice().get(globalParam.getDeviceId()));
        // Stored interface flags seed the map first, so interfaces not touched by this request
        // still count in the reference check below. If the stored config is absent or of another
        // type, the map starts empty.
        DataObject oldConfig = globalParam.getLswinterfaceConfig();
        Map<String, Boolean> interfaceDpi = new HashMap<>();
        if (oldConfig instanceof LswInterfacesBusiness) {
            LswInterfacesBusiness oldLswInterfaces = (LswInterfacesBusiness) oldConfig;
            for (LswInterface lswInterface : oldLswInterfaces.getLswInterface()) {
                interfaceDpi.put(lswInterface.getInterfaceName(), lswInterface.isAppDpiEnable());
            }
        }
        // Each requested interface is checked against the SAC result and then overwrites the
        // stored flag under the same interface name. This lets a request turn DPI off on an
        // interface that had it on.
        for (LswInterfaceInfoConfig uiConfig : uiInterfaceConfig) {
            LswInterfaceConfig lswInterfaceConfig = uiConfig.getLswInterfaceConfig();
            // Boolean.TRUE.equals treats a null flag as off. The first DPI-enabled interface on a
            // non-SAC device ends validation with this error.
            if (!isSac && Boolean.TRUE.equals(lswInterfaceConfig.getAppDpiEnable())) {
                throw new ValidatorException("core.validator.network.lswinterface.sac.not.cfg.error.0x00f30119");
            }
            interfaceDpi.put(uiConfig.getInterfaceInfo().getInterfaceName(), lswInterfaceConfig.getAppDpiEnable());
        }
        // The reference query runs only after every requested interface has passed the SAC check,
        // so a non-SAC rejection is raised before any remote call.
        boolean isReference = isAppMonitorNeReference(globalParam);
        boolean sacEnable = false;
        // sacEnable becomes true if any interface, stored or requested, ends with DPI true.
        // Example: stored {GE0/0/1=true, GE0/0/2=false} and a request setting GE0/0/1 to false
        // leaves no true value, so sacEnable stays false.
        for (Map.Entry<String, Boolean> dpiEnable : interfaceDpi.entrySet()) {
            if (Boolean.TRUE.equals(dpiEnable.getValue())) {
                sacEnable = true;
            }
        }
        // The change is rejected only when the device is referenced by app monitoring and no
        // interface keeps DPI on. With no reference, or a failed query, any mix of flags passes
        // this step.
        if (isReference && !sacEnable) {
            throw new ValidatorException("core.validator.network.lswinterface.app.reference.error.0x00f30120");
        }
    }

    /**
     * 查询应用监控是否被其实例引用
     *
     * @param globalParam 全局配置参数
     * @return true表示存在引用，查询失败或无引用返回false
     */
    private static boolean isAppMonitorNeReference(GlobalParam globalParam) {
        try {
            // Sends one query entry asking for references of type LswAppMonitorConfig on the
            // current device id.
            NeReferenceParams neReferenceParams = new NeReferenceParams();
            NeReferenceParam param = new NeReferenceParam();
            param.setNeId(globalParam.getDeviceId());
            param.setResourceType("LswAppMonitorConfig");
            neReferenceParams.addParamsItem(param);
            NeReferenceClient neReferenceClient = InnerServiceFactory.getInstance()
                .create(NeReferenceClient.class);
            NeReferenceParams clientReference = neReferenceClient.getReference(neReferenceParams);
            // A null reply, or a reply with no params, counts as no reference. Any non-empty
            // params list counts as referenced.
            if (clientReference == null || CollectionUtil.isCollectionEmpty(clientReference.getParams())) {
                return false;
            }
            return true;
        } catch (ServiceException | FrameworkException e) {
            log.error("query reference error", e);
            return false;
        }
    }

    /**
     * 功能描述 校验设备组下是否存在Sac配置
     *
     * @param uiInterfaceConfig Ui传递的接口配置
     * @param globalParam 万能参数类
     * @throws ValidatorException 校验异常类型
     */
    public static void validatorDeviceTemplateSac(List<LswInterfaceInfoConfig> uiInterfaceConfig,
            GlobalParam globalParam) throws ValidatorException {
        List<String> allDeviceIds = globalParam.getDeviceTemplateDeviceIds();
        // With no device ids there is nothing to check, and the request is accepted without any
        // SAC check.
        if (CollectionUtil.isCollectionEmpty(allDeviceIds)) {
            return;
        }
        // Collects the distinct device group ids of all template devices. Each device id must be
        // present in getDeviceIdToDevice.
        Set<String> siteIds = new HashSet<>();
        for (String deviceId : allDeviceIds) {
            siteIds.add(globalParam.getDeviceIdToDevice().get(deviceId).getDeviceGroupId());
        }
        Map<String, ConfigTemplate> sacConfigMap = CommonUtil.getTemplates(
                new ArrayList<>(siteIds), globalParam.getConfigObject().getTenantId(),
                LswresourcemodeBusiness.class.getName());
        // isSac starts true, so an empty template map, or one with no LswresourcemodeBusiness
        // content, passes this stage. The first template whose mode int value is not 1 turns it
        // false and ends the scan.
        boolean isSac = true;
        for (Map.Entry<String, ConfigTemplate> entry : sacConfigMap.entrySet()) {
            if (!(entry.getValue().getConfigContent() instanceof LswresourcemodeBusiness)) {
                continue;
            }
            LswresourcemodeBusiness lswresourcemodeBusiness = (LswresourcemodeBusiness) entry.getValue()
                    .getConfigContent();
            LswresourcemodeBusiness.Lswresourcemode mode = lswresourcemodeBusiness.getLswresourcemode();
            if (mode.getIntValue() != 1) {
                isSac = false;
                break;
            }
        }
        // If any group template is not in mode 1, every interface requesting DPI is rejected,
        // whichever device it belongs to.
        for (LswInterfaceInfoConfig uiConfig : uiInterfaceConfig) {
            if (!isSac && Boolean.TRUE.equals(uiConfig.getLswInterfaceConfig().getAppDpiEnable())) {
                throw new ValidatorException("core.validator.network.lswinterface.sac.not.cfg.error.0x00f30119");
            }
        }

        // After the group stage passes, each interface is checked against the device template of
        // the device it belongs to.
        validateDeviceSacConfig(allDeviceIds, globalParam.getConfigObject().getTenantId(), uiInterfaceConfig);
    }

    /**
     * 功能描述 校验设备模板中是否存在device对应的Sac模式配置
     *
     * @param allDeviceIds 设备Id
     * @param tenantId 租户
     * @param uiInterfaceConfig Ui传递接口配置
     * @throws ValidatorException 异常处理类型
     */
    private static void validateDeviceSacConfig(
        List<String> allDeviceIds, String tenantId, List<LswInterfaceInfoConfig> uiInterfaceConfig)
            throws ValidatorException {
        // Device-level resource-mode template contents, keyed by device id.
        Map<String, DataObject> sacDeviceConfig = CommonUtil.getTemplateContents(
                allDeviceIds, tenantId, LswresourcemodeBusiness.class.getName());
        Map<String, String> deviceIdAndResourceModeMap = new HashMap<>();
        for (Map.Entry<String, DataObject> entry : sacDeviceConfig.entrySet()) {
            if (!(entry.getValue() instanceof LswresourcemodeBusiness)) {
                continue;
            }
            LswresourcemodeBusiness lswresourcemodeBusiness = (LswresourcemodeBusiness) entry.getValue();
            // Only the first device entry of each template is read. An entry whose operation is
            // Remove leaves that device out of the map, the same as having no template.
            if (!CollectionUtil.isCollectionEmpty(lswresourcemodeBusiness.getLswresourcemodeDevice())
                    && !OperationBase.Remove.equals(lswresourcemodeBusiness.getLswresourcemodeDevice().get(0).
                            getOperation())) {
                // Stores the resource mode name, which isSacEnable compares with the literal sac.
                deviceIdAndResourceModeMap.put(entry.getKey(),
                        lswresourcemodeBusiness.getLswresourcemodeDevice().get(0).getResourcemode().getName());
            }
        }
        // An interface with DPI on is rejected if its device has no recorded mode or a mode other
        // than sac. Interfaces with DPI off or null pass.
        for (LswInterfaceInfoConfig uiConfig : uiInterfaceConfig) {
            String interfaceDeviceId = uiConfig.getInterfaceInfo().getInterfaceDeviceId();
            if (!isSacEnable(deviceIdAndResourceModeMap, interfaceDeviceId)
                    && Boolean.TRUE.equals(uiConfig.getLswInterfaceConfig().getAppDpiEnable())) {
                throw new ValidatorException("core.validator.network.lswinterface.sac.not.cfg.error.0x00f30119");
            }
        }
    }

    /**
     * 功能描述 判断设备是否开启SacMode模式
     *
     * @param deviceIdAndResourceModeMap 资源模式和设备id的对应关系Map
     * @param interfaceDeviceId Ui传递过来的接口绑定设备id
     * @return boolean
     */
    private static boolean isSacEnable(Map<String, String> deviceIdAndResourceModeMap, String interfaceDeviceId) {
        // An empty map or a missing device id gives false, so in this path a device without a
        // device template can't enable DPI.
        if (!CollectionUtil.isMapEmpty(deviceIdAndResourceModeMap)
                && deviceIdAndResourceModeMap.containsKey(interfaceDeviceId)) {
            return "sac".equals(deviceIdAndResourceModeMap.get(interfaceDeviceId));
        }
        return false;
    }

    /**
     * 功能描述 获取SAC资源模式配置
     *
     * @param tenantId 租户Id
     * @param deviceEntity 设备实体对象
     * @return true表示Sac资源模式，false表示非Sac资源模式配置
     * @throws ValidatorException 拦截异常类型
     */
    private static boolean isSacConfig(String tenantId, DeviceEntity deviceEntity) throws ValidatorException {
        // Starts from the device group template: true only if the first template holds
        // LswresourcemodeBusiness content with mode int value 1, otherwise false.
        List<ConfigTemplate> sacConfig = CommonUtil.getTemplate(deviceEntity.getDeviceGroupId(),
                EConfigObjectType.DEVICE_GROUP.getValue(), LswresourcemodeBusiness.class.getName(), tenantId);
        boolean isSac = false;
        if (!CollectionUtil.isCollectionEmpty(sacConfig)
                && sacConfig.get(0).getConfigContent() instanceof LswresourcemodeBusiness) {
            LswresourcemodeBusiness lswresourcemodeBusiness = (LswresourcemodeBusiness)sacConfig.get(0).getConfigContent();
            LswresourcemodeBusiness.Lswresourcemode mode = lswresourcemodeBusiness.getLswresourcemode();
            isSac = mode.getIntValue() == 1;
        }
        // When a device template's first LswresourcemodeDevice entry exists, it replaces the group
        // result completely. The result is then true only when that entry's resource mode int
        // value is 0 and its operation is not Remove. Example: a group in mode 1 gives true, but a
        // device entry with mode value 1 turns it false.
        List<ConfigTemplate> sacDeviceConfig = CommonUtil.getTemplate(deviceEntity.getId(),
                EConfigObjectType.DEVICE.getValue(), LswresourcemodeBusiness.class.getName(), tenantId);
        if (!CollectionUtil.isCollectionEmpty(sacDeviceConfig) && sacDeviceConfig.get(0).getConfigContent() instanceof LswresourcemodeBusiness) {
            LswresourcemodeBusiness lswresourcemodeBusiness = (LswresourcemodeBusiness)sacDeviceConfig.get(0).getConfigContent();
            List<LswresourcemodeDevice> lswResourceModeDeviceList = lswresourcemodeBusiness.getLswresourcemodeDevice();
            // A device template with an empty device list leaves the group result unchanged.
            if (!CollectionUtil.isCollectionEmpty(lswResourceModeDeviceList)) {
                LswresourcemodeDevice lswresourcemodeDevice = lswResourceModeDeviceList.get(0);
                isSac = lswresourcemodeDevice.getResourcemode().getIntValue() == 0 && !OperationBase.Remove.equals(
                        lswresourcemodeDevice.getOperation());
            }
        }
        return isSac;
    }
}
