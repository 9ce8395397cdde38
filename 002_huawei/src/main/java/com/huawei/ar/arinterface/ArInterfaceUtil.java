/*
 * Static helpers for AR interface configuration used with the config framework. getFailedConfig
 * rebuilds interfaces whose delivery failed, using each interface's device-level builder or
 * falling back to the device-group builder. getConfigItemList turns a changed ArInterfaces object
 * into per-interface state items. The other methods hand their work to the uplink-port helper, the
 * validator, ArInterfaceLogUtil and the tenant config service. In the validate methods, operation
 * codes 0, 1 and 2 pair with the inputs "create", "delete" and "update".
 */
package com.huawei.ar.arinterface;

import com.huawei.ar.commoninterface.model.ArInterfaceBox;
import com.huawei.ar.commoninterface.validator.ArInterfaceValidator;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.tenantservice.api.TenantConfigService;
import com.huawei.campus.cfgservice.spi.tenantservice.model.FeatureDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.uplinkmng.model.UplinkPort;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ArInterfaces;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description : AR接口工具类
 */
public final class ArInterfaceUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ArInterfaceUtil.class);

    private ArInterfaceUtil() {
    }

    public static UplinkPort getUplinkPort(String deviceId) throws BusinessException {
        // Passes the device id to UpLinkPortUtil and returns its result unchanged.
        return UpLinkPortUtil.getUplinkPort(deviceId);
    }

    /**
     * 获取配置失败的接口
     *
     * @param stateContents 配置失败的ifName列表。
     * @param operationInput 操作类型：创建、删除，设备组修改的操作是更新。
     * @param deviceIfMap 设备上的接口
     * @param groupIfMap 设备组的接口。
     * @return 需要重新下发到设备的接口列表。
     */
    public static List<ArInterface> getFailedConfig(List<FeatureItemStateContent> stateContents, String operationInput,
        Map<String, ArInterfaceBuilder> deviceIfMap, Map<String, ArInterfaceBuilder> groupIfMap) {
        LOGGER.debug("getFailedConfig begin");
        List<ArInterface> reConfigList = new ArrayList<>();
        // Each state item's id is an interface name and is used as the key into both maps.
        for (FeatureItemStateContent item : stateContents) {
            String ifName = item.getId();
            int operation = item.getOperation();
            // 操作类型与输入不一致时，跳过
            if (validateOperation(operation, operationInput)) {
                continue;
            }
            // 删除操作：按设备上的接口移除
            if (1 == operation) {
                ArInterfaceBuilder ifBuilder = deviceIfMap.get(ifName);
                // setOperation changes the builder held in the caller's map, so later builds from
                // that map entry carry this operation too.
                ifBuilder.setOperation(OperationBase.Remove);
                reConfigList.add(ifBuilder.build());
                continue;
            }
            if (deviceIfMap.containsKey(ifName)) {
                ArInterfaceBuilder ifBuilder = deviceIfMap.get(ifName);
                // A null single-config flag counts as enabled, so the device's own builder is
                // resent with Replace; only an explicit false falls through to the group map.
                if (null == ifBuilder.isSingleConfigEnable() || ifBuilder.isSingleConfigEnable()) {
                    ifBuilder.setOperation(OperationBase.Replace);
                    reConfigList.add(ifBuilder.build());
                    continue;
                }
            }
            // 如果接口不是单个接口配置，非删除操作，走设备组再配置一次
            if (groupIfMap.containsKey(ifName)) {
                ArInterfaceBuilder ifBuilder = groupIfMap.get(ifName);
                ifBuilder.setOperation(OperationBase.Replace);
                reConfigList.add(ifBuilder.build());
            }
        }
        return reConfigList;
    }
    /**
     * Returns true to mean skip: when the pair is none of 1 with "delete", 2 with "update" or 0
     * with "create".
     */
    private static boolean validateOperation(int operation, String operationInput) {
        return !(validateDeleteOperation(operation, operationInput) || validateUpdateOperation(operation, operationInput)
            || validateCreateOperation(operation, operationInput));
    }
    private static boolean validateDeleteOperation(int operation, String operationInput) {
        return operation == 1 && "delete".equalsIgnoreCase(operationInput);
    }
    private static boolean validateUpdateOperation(int operation, String operationInput) {
        return operation == 2 && "update".equalsIgnoreCase(operationInput);
    }
    private static boolean validateCreateOperation(int operation, String operationInput) {
        return operation == 0
            && "create".equalsIgnoreCase(operationInput);
    }
    /**
     * 校验设备配置
     *
     * @param body
     *            设备接口请求参数
     * @param panelInfo
     *            接口面板信息
     * @param oldIfMap
     *            旧的对象接口信息
     * @param tenantId
     *            租户ID
     * @param deviceGroupId
     *            设备组ID
     * @throws BaseException
     *             校验异常
     */
    public static void validateDeviceConfig(ArInterfaceBox body, PanelInfo panelInfo,
        Map<String, ArInterfaceBuilder> oldIfMap, String tenantId, String deviceGroupId) throws BaseException {
        LOGGER.debug("validateDeviceConfig start");
        // Validation is done by the shared ArInterfaceValidator instance, and its BaseException
        // reaches the caller.
        ArInterfaceValidator.getInstance().validateDeviceConfig(body, panelInfo, oldIfMap, tenantId, deviceGroupId);
    }

    /**
     * 转换AR接口配置成操作日志
     *
     * @param configFrameworkLogObject
     *            传入的需要赋值的logObject
     * @param objectId
     *            日志显示需要的deviceId
     * @param objName
     *            日志显示需要的deviceName
     * @param northboundObject
     *            北向配置
     * @param exception
     *            异常
     * @return 插入后的返回的日志记录
     */
    public static ConfigFrameworkLogObject convertToLogForUI(ConfigFrameworkLogObject configFrameworkLogObject,
        String objectId, String objName, Object northboundObject, BaseException exception) {
        LOGGER.debug("convertToLogForUI start");
        // Passes the same arguments to ArInterfaceLogUtil and returns the log object it fills.
        return ArInterfaceLogUtil.convertToLogForUI(configFrameworkLogObject, objectId, objName, northboundObject,
            exception);
    }

    /**
     * 从变更配置中获取所有的状态模型
     *
     * @param changeConfig 需要变更的配置
     * @return 状态模型
     */
    public static List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();

        // Any other DataObject, null included, is logged as an error and gives an empty list
        // rather than an exception.
        if (changeConfig instanceof ArInterfaces) {
            ArInterfaces changeInterfaces = (ArInterfaces) changeConfig;
            if (CollectionUtil.isCollectionEmpty(changeInterfaces.getArInterface())) {
                return result;
            }
            List<ArInterface> interfaceList = changeInterfaces.getArInterface();
            for (ArInterface interfaceConfig : interfaceList) {
                ConfigFeatureItemStateModel interfaceItem = new ConfigFeatureItemStateModel();
                // The interface name serves as both id and display name, and every item gets
                // operation 2, the code getFailedConfig pairs with "update".
                interfaceItem.setId(interfaceConfig.getName());
                interfaceItem.setName(interfaceConfig.getName());
                interfaceItem.setOperation(2);
                result.add(interfaceItem);
            }
        } else {
            LOGGER.error("changeConfig instanceof failed.");
        }
        return result;
    }

    /**
     * 根据租户ID获取租户特性
     *
     * @param tenantId 租户ID
     * @return 租户特性
     */
    public static String getFeatureByTenantId(String tenantId) throws BusinessException {
        LOGGER.debug("getFeatureByTenantId.");
        // The TenantConfigService bean is fetched from the Spring context on each call, and the
        // feature string of the returned DTO is passed back.
        FeatureDto featureDto = SpringBeanFactory.getBean(TenantConfigService.class).getFeature(tenantId);
        return featureDto.getFeature();
    }
}
