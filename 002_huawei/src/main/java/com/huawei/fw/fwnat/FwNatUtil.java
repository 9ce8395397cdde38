/*
 * Supports NAT policy deployment in two ways. updateConfigState builds one config-state record for
 * a device under the NAT feature key and sends it to ConfigStateService. setLogInfo fills an
 * operation log from the first NAT policy, the device, the request method and the exception. The
 * log details are positional strings, so the order of the helper calls fixes each field's
 * position. Every helper adds a placeholder for a missing value, so later positions never shift.
 */
package com.huawei.fw.fwnat;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configstate.model.ConfigStateModel;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnat.model.DeviceNatConfig;
import com.huawei.fw.fwnat.model.FwNatConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FwNatUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwNatUtil.class);

    private static final String FWNAT_CREATE_METHOD = "POST";

    private static final String FWNAT_UPDATE_METHOD = "PUT";

    private static final String EMPTY_STR = "";

    private static final String EMPTY_ARRAY_STR = "[]";

    private static final String FWNAT_OPERATION_CREATE = "log.operation.configframework.fwnat.device.create";

    private static final String FWNAT_OPERATION_UPDATE = "log.operation.configframework.fwnat.device.update";

    private static final String FWNAT_OPERATION_OBJECT = "log.operation.configframework.fwnat.object";

    private FwNatUtil() {
    }

    /**
     * 更新配置状态
     *
     * @param deviceId deviceId
     * @param messageId 下发id
     * @param operation 配置下发情况
     * @param errorInfo 下发错误信息
     * @throws BusinessException 下发错误信息
     */
    public static void updateConfigState(String deviceId, String messageId, int operation, String errorInfo)
            throws BusinessException {
        // An unknown device is only logged, and no state is written.
        DeviceEntity device = CommonUtil.getDeviceEntity(deviceId);
        if (null == device) {
            LOGGER.info("device info is null.");
            return;
        }
        LOGGER.debug("device info: {}.", CommonEncodeForLog.commonEncodeForLog(device));
        ConfigStateModel configState = new ConfigStateModel();
        // UUID.fromString throws IllegalArgumentException when the device id, or a non-null group
        // id, is not in UUID form.
        configState.setDeviceId(UUID.fromString(deviceId));
        configState.setTenantId(device.getTenantId());
        configState.setDeviceGroupId(
            device.getDeviceGroupId() == null ? null : UUID.fromString(device.getDeviceGroupId()));
        configState.setDeviceType(device.getType());
        configState.setEsn(device.getEsn());
        configState.setDeviceName(device.getName());
        configState.setMessageId(messageId);
        Set<ConfigFeatureItemStateModel> natItemSet = new HashSet<>();
        // One item carries the outcome and error text for the whole NAT feature; no object id is
        // set.
        ConfigFeatureItemStateModel natItem = new ConfigFeatureItemStateModel();
        natItem.setOperation(operation);
        natItem.setErrorMessage(errorInfo);
        natItemSet.add(natItem);
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        String featureIdenty = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
            + "fwnat.rev160314.FwnatBusiness";
        configStateMap.put(featureIdenty, natItemSet);
        configState.setConfigState(configStateMap);
        List<ConfigStateModel> configStateList = new ArrayList<>();
        configStateList.add(configState);
        ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
        configStateService.deployConfigStateListUpdate(configStateList);
    }

    /**
     * 判断普通字符串是否不为空
     *
     * @param strPage strPage
     * @return boolean boolean
     */
    public static boolean isNotEmptyStr(String strPage) {
        // Whitespace-only text counts as empty. For example, "  " gives false and " a " gives
        // true.
        return null != strPage && StringUtil.isNotEmpty(strPage.trim());
    }

    /**
     * 设置一键部署日志
     *
     * @param logObject logObject
     * @param objId objId
     * @param fwNatConfig fwNatConfig
     * @param exception exception
     */
    public static void setLogInfo(ConfigFrameworkLogObject logObject, String objId,
        FwNatConfig fwNatConfig, BaseException exception) {
        // 日志操作的NAT策略对象
        List<DeviceNatConfig> deviceNatConfig = fwNatConfig.getDeviceNatPolicys();
        // With no policies, the log object is left untouched.
        if (CollectionUtil.isCollectionEmpty(deviceNatConfig)) {
            return;
        }
        // Only the first policy is logged, even when the list holds several.
        DeviceNatConfig natConfig = deviceNatConfig.get(0);
        List<String> operationDetail = new ArrayList<>();
        // The details are built in this order: device name, ESN, policy name, conversion mode,
        // destination mode, source zones, destination zones, old source IP and old destination IP.
        // Priority follows for PUT only, then the error detail and the error CN detail.
        addDeviceInfoForLog(operationDetail, objId);
        // 设置NAT策略信息
        setFwNatConfigLog(operationDetail, natConfig);
        logObject.setOperationObjectKey(FWNAT_OPERATION_OBJECT);
        // 日志描述为新建、修改
        String method = logObject.getRequest().getMethod();
        // A switch on a null String throws NullPointerException, so the request method must be
        // set.
        switch (method) {
            case FWNAT_CREATE_METHOD:
                setConfigFrameworkLogObject(logObject, "01:73:10:8e",
                    FWNAT_OPERATION_CREATE, WriteOperationLogInput.Level.NOTICE);
                break;
            case FWNAT_UPDATE_METHOD:
                setConfigFrameworkLogObject(logObject, "01:73:10:8f",
                    FWNAT_OPERATION_UPDATE, WriteOperationLogInput.Level.WARNING);
                // Priority is appended only for updates, so an update record has one more entry
                // than a create record.
                operationDetail.add(natConfig.getPriority() == null ? EMPTY_STR : String.valueOf(natConfig.getPriority()));
                break;
            // For other methods no log id, key or level is set, but the details are still stored.
            default:
                break;
        }
        // 策略发布错误信息
        operationDetail.add(OprationLogUtil.getErrorDetail(exception));
        operationDetail.add(OprationLogUtil.getErrorCNDetail(exception));
        logObject.setOperationDetails(operationDetail);
    }

    private static void setFwNatConfigLog(List<String> operationDetail, DeviceNatConfig natConfig) {
        // A null field becomes "" or "[]", so each field keeps its position.
        operationDetail.add(natConfig.getName() == null ? EMPTY_STR : natConfig.getName());
        // 转换模式
        setConversionModeLog(operationDetail, natConfig);
        operationDetail.add(natConfig.getDestinationMode() == null ? EMPTY_STR : natConfig.getDestinationMode());
        operationDetail.add(natConfig.getSourceZones() == null ? EMPTY_ARRAY_STR : natConfig.getSourceZones().toString());
        operationDetail.add(
            natConfig.getDestinationZones() == null ? EMPTY_ARRAY_STR : natConfig.getDestinationZones().toString());
        operationDetail.add(natConfig.getOldSourceIp() == null ? EMPTY_STR : natConfig.getOldSourceIp());
        operationDetail.add(natConfig.getOldDestinationIp() == null ? EMPTY_STR : natConfig.getOldDestinationIp());
    }

    private static void setConversionModeLog(List<String> operationDetail, DeviceNatConfig natConfig) {
        if (natConfig.getConversionMode() == null) {
            operationDetail.add(EMPTY_STR);
        } else {
            // Codes 0 to 3 map to fixed labels. Null or any other value adds "", so exactly one
            // entry is always added.
            switch (natConfig.getConversionMode()) {
                case 0:
                    operationDetail.add("no nat");
                    break;
                case 1:
                    operationDetail.add("source");
                    break;
                case 2:
                    operationDetail.add("destination");
                    break;
                case 3:
                    operationDetail.add("source and destination");
                    break;
                default:
                    operationDetail.add(EMPTY_STR);
                    break;
            }
        }
    }

    private static void setConfigFrameworkLogObject(ConfigFrameworkLogObject configFrameworkLogObject, String logId,
        String operationKey, WriteOperationLogInput.Level level) {
        configFrameworkLogObject.setLogId(logId);
        configFrameworkLogObject.setOperationKey(operationKey);
        configFrameworkLogObject.setLevel(level);
    }

    private static void addDeviceInfoForLog(List<String> detailList, String deviceId) {
        // Every path adds exactly two entries, name and ESN, so the later positions stay fixed.
        if (StringUtil.isStringEmpty(deviceId)) {
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
            return;
        }
        try {
            DeviceEntity device = IDeviceApi.getInstance().getDeviceById(deviceId).getData();
            if (device == null) {
                detailList.add(EMPTY_STR);
                detailList.add(EMPTY_STR);
                return;
            }
            detailList.add(device.getName());
            detailList.add(device.getEsn());
        } catch (BusinessException e) {
            LOGGER.error("get deviceInfo failed in write fwNat operation log.", e);
            detailList.add(EMPTY_STR);
            detailList.add(EMPTY_STR);
        }
    }
}
