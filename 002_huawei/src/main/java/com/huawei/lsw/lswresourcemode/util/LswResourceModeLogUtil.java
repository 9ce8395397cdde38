/*
 * Fills a ConfigFrameworkLogObject with operation-log data for add, update and reset requests on
 * resource modes. setLogInfo chooses a branch from the request path, and the branch sets the log
 * id, the operation key and the object key for that request type, then appends the mode and
 * per-device details. setLogInfo finally appends the English and Chinese error details taken from
 * the exception. A device's name and ESN are shown only when its tenant matches the caller's
 * domain. The details list therefore reads: opObj, logId, the mode (add and update only), the
 * English device detail, the Chinese device detail, and the two error details.
 */
package com.huawei.lsw.lswresourcemode.util;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.security.api.TokenHelper;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.lsw.lswresourcemode.model.AddLswResourceModeConfig;
import com.huawei.lsw.lswresourcemode.model.DeleteLswResourceModeConfig;
import com.huawei.lsw.lswresourcemode.model.DeviceSlotInfo;
import com.huawei.lsw.lswresourcemode.model.UpdateLswResourceModeConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Operation log helper for lsw resource mode.
 */
public final class LswResourceModeLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswResourceModeLogUtil.class);

    /**
     * Shown for a device whose slot list is null or empty, so its detail still prints an empty
     * list.
     */
    private static final String EMPTY_ARRAY_STR = "[]";

    /**
     * Fills both detail positions when the request has no devices.
     */
    private static final String EMPTY_STR = "";

    /**
     * resource mode log detail
     */
    private static final String RESOURCE_MODE_LOG_DETAIL = "log.operation.device.config.resourcemode.detail";

    /**
     * resource mode operation object
     */
    private static final String RESOURCE_MODE_OPERATION_OBJECT =
        "log.operation.device.config.resourcemode.object";

    /**
     * resource mode create operation
     */
    private static final String CREATE_RESOURCE_MODE_OPERATION_KEY =
        "log.operation.device.config.resourcemode.operation.create";

    /**
     * resource mode update operation
     */
    private static final String UPDATE_RESOURCE_MODE_OPERATION_KEY =
        "log.operation.device.config.resourcemode.operation.update";

    /**
     * resource mode delete operation
     */
    private static final String DELETE_RESOURCE_MODE_OPERATION_KEY =
        "log.operation.device.config.resourcemode.operation.delete";

    /**
     * resource mode delete all operation
     */
    private static final String DELETE_ALL_RESOURCE_MODE_OPERATION_KEY =
        "log.operation.device.config.resourcemode.operation.delete.all";

    /**
     * resource mode create log id
     */
    private static final String CREATE_RESOURCE_MODE_LOG_ID = "01:73:10:aa";

    /**
     * resource mode update log id
     */
    private static final String UPDATE_RESOURCE_MODE_LOG_ID = "01:73:10:ab";

    /**
     * resource mode delete log id
     */
    private static final String DELETE_RESOURCE_MODE_LOG_ID = "01:73:10:ad";

    /**
     * resource mode delete all log id
     */
    private static final String DELETE_ALL_RESOURCE_MODE_LOG_ID = "01:73:10:ac";

    private LswResourceModeLogUtil() {
    }

    /**
     * opObj and logId always lead the details list, and the caller's domain is read from the
     * request token so that device names can be checked against it.
     */
    public static void setLogInfo(ConfigFrameworkLogObject configFrameworkLogObject,
                                  String logId, String opObj, Object obj,
                                  BaseException bE) {
        List<String> operationDetails = new ArrayList<>();

        operationDetails.add(opObj);
        operationDetails.add(logId);
        String domain = TokenHelper.getDomain(configFrameworkLogObject.getRequest()).getId();

        String contextPath = configFrameworkLogObject.getRequest().getPathInfo();
        // The path is matched by substring, in the order add, update, reset; if none matches, the
        // method returns before setting details, leaving the log object unchanged.
        if (contextPath.contains("addPersonalization")) {
            setLogDetailForAdd(configFrameworkLogObject, obj, operationDetails, domain);
        } else if (contextPath.contains("updatePersonalization")) {
            setLogDetailForUpdate(configFrameworkLogObject, obj, operationDetails, domain);
        } else if (contextPath.contains("resetGlobalConfig")) {
            setLogDetailForDelete(configFrameworkLogObject, obj, operationDetails, domain);
        } else {
            return;
        }
        // Error details are appended even when a branch returned early on an unexpected body type,
        // and in that case the list has no mode or device entries.
        operationDetails.add(OprationLogUtil.getErrorDetail(bE));
        operationDetails.add(OprationLogUtil.getErrorCNDetail(bE));
        configFrameworkLogObject.setOperationDetails(operationDetails);
    }

    /**
     * Handles the reset path; both delete variants share one operation object key but differ in
     * log id and operation key.
     */
    private static void setLogDetailForDelete(ConfigFrameworkLogObject configFrameworkLogObject,
                                              Object obj,
                                              List<String> operationDetails,
                                              String domain) {
        LOGGER.info("write log for delete broadcast");
        if (!(obj instanceof DeleteLswResourceModeConfig)) {
            return;
        }
        DeleteLswResourceModeConfig deleteLswResourceModeConfig = (DeleteLswResourceModeConfig) obj;
        configFrameworkLogObject.setOperationObjectKey(RESOURCE_MODE_OPERATION_OBJECT);
        // Select-all adds no device details, so the list moves straight from logId to the error
        // details; the early setOperationDetails stores the same list that setLogInfo sets again
        // after adding errors.
        if (deleteLswResourceModeConfig.isSelectedAll()) {
            configFrameworkLogObject.setLogId(DELETE_ALL_RESOURCE_MODE_LOG_ID);
            configFrameworkLogObject.setOperationKey(DELETE_ALL_RESOURCE_MODE_OPERATION_KEY);
            configFrameworkLogObject.setOperationDetails(operationDetails);
        } else {
            configFrameworkLogObject.setLogId(DELETE_RESOURCE_MODE_LOG_ID);
            configFrameworkLogObject.setOperationKey(DELETE_RESOURCE_MODE_OPERATION_KEY);
            // A selective delete adds device details but no mode entry, so its list has one
            // element fewer than add or update.
            List<DeviceSlotInfo> deviceSlotInfoList = deleteLswResourceModeConfig.getDeviceSlotList();
            setCommonLogDetail(operationDetails, deviceSlotInfoList, domain);
        }
    }

    private static void setLogDetailForUpdate(final ConfigFrameworkLogObject configFrameworkLogObject,
                                              Object obj,
                                              List<String> operationDetails,
                                              String domain) {
        LOGGER.info("write log for update resource mode");
        if (!(obj instanceof UpdateLswResourceModeConfig)) {
            return;
        }
        configFrameworkLogObject.setOperationObjectKey(RESOURCE_MODE_OPERATION_OBJECT);
        configFrameworkLogObject.setLogId(UPDATE_RESOURCE_MODE_LOG_ID);
        configFrameworkLogObject.setOperationKey(UPDATE_RESOURCE_MODE_OPERATION_KEY);
        UpdateLswResourceModeConfig updateLswResourceModeConfig = (UpdateLswResourceModeConfig) obj;
        String resourceMode = updateLswResourceModeConfig.getResourceMode();
        // A null mode is logged as an empty string, which keeps the later details in their fixed
        // positions.
        operationDetails.add(Optional.ofNullable(resourceMode).orElse(""));
        List<DeviceSlotInfo> deviceSlotInfoList = updateLswResourceModeConfig.getDeviceSlotList();
        setCommonLogDetail(operationDetails, deviceSlotInfoList, domain);
    }

    private static void setLogDetailForAdd(final ConfigFrameworkLogObject configFrameworkLogObject,
                                           Object obj,
                                           List<String> operationDetails,
                                           String domain) {
        LOGGER.info("write log for add resource mode");
        if (!(obj instanceof AddLswResourceModeConfig)) {
            return;
        }
        configFrameworkLogObject.setLogId(CREATE_RESOURCE_MODE_LOG_ID);
        configFrameworkLogObject.setOperationObjectKey(RESOURCE_MODE_OPERATION_OBJECT);
        configFrameworkLogObject.setOperationKey(CREATE_RESOURCE_MODE_OPERATION_KEY);
        AddLswResourceModeConfig addLswResourceModeConfig = (AddLswResourceModeConfig) obj;
        String resourceMode = addLswResourceModeConfig.getResourceMode();
        // As in the update branch, the mode entry is always present, and blank when absent.
        operationDetails.add(Optional.ofNullable(resourceMode).orElse(""));
        List<DeviceSlotInfo> deviceSlotInfoList = addLswResourceModeConfig.getDeviceSlotList();
        setCommonLogDetail(operationDetails, deviceSlotInfoList, domain);
    }

    /**
     * Always appends exactly two entries, the English detail and then the Chinese detail, so the
     * list positions that follow stay fixed.
     */
    private static void setCommonLogDetail(List<String> operationDetails,
                                           List<DeviceSlotInfo> deviceSlotInfoList,
                                           String domain) {
        if (CollectionUtil.isCollectionEmpty(deviceSlotInfoList)) {
            operationDetails.add(EMPTY_STR);
            operationDetails.add(EMPTY_STR);
            return;
        }
        // All device ids are collected first so that device entities are fetched in one query.
        List<String> deviceId =
            deviceSlotInfoList.stream().map(DeviceSlotInfo::getDeviceId).collect(Collectors.toList());
        final Map<String, DeviceEntity> deviceEntityMap = LswResourceModeViewUtil.queryDeviceInfoMap(deviceId);
        StringBuilder cbBuilderEN = new StringBuilder();
        StringBuilder cbBuilderCN = new StringBuilder();
        for (DeviceSlotInfo slotInfo : deviceSlotInfoList) {
            // entity is null when the id is empty, unknown, or owned by another tenant; name and
            // ESN then print blank, but the device id is still shown.
            DeviceEntity entity = getDeviceInfo(deviceEntityMap, slotInfo, domain);
            // Each device is formatted with the detail message key, whose four arguments are name,
            // ESN, device id and slot list, in US English, followed by "],".
            cbBuilderEN.append('[').append(MessageUtil.getMessage(
                RESOURCE_MODE_LOG_DETAIL,
                new String[] {
                    entity == null ? "" : Optional.ofNullable(entity.getName()).orElse(""),
                    entity == null ? "" : Optional.ofNullable(entity.getEsn()).orElse(""),
                    Optional.ofNullable(slotInfo.getDeviceId()).orElse(""),
                    getSlotInfoList(slotInfo)},
                Locale.US)).append("],");
            // The same four arguments are rendered again in the China locale for the Chinese
            // detail.
            cbBuilderCN.append('[').append(MessageUtil.getMessage(
                RESOURCE_MODE_LOG_DETAIL,
                new String[] {
                    entity == null ? "" : Optional.ofNullable(entity.getName()).orElse(""),
                    entity == null ? "" : Optional.ofNullable(entity.getEsn()).orElse(""),
                    Optional.ofNullable(slotInfo.getDeviceId()).orElse(""),
                    getSlotInfoList(slotInfo)},
                Locale.CHINA)).append("],");
        }
        // The trailing comma is dropped and the result wrapped in braces; for example, two devices
        // give "{[a],[b]}".
        operationDetails.add(cbBuilderEN.length() == 0 ? EMPTY_STR : "{" + cbBuilderEN
                .substring(0, cbBuilderEN.length() - 1) + "}");
        operationDetails.add(cbBuilderCN.length() == 0 ? EMPTY_STR : "{" + cbBuilderCN
                .substring(0, cbBuilderCN.length() - 1) + "}");
    }


    /**
     * A non-empty slot list is printed in List.toString form, such as "[1, 2]", and a null or
     * empty one as "[]".
     */
    private static String getSlotInfoList(DeviceSlotInfo slotInfo) {
        List<String> slotInfoList = slotInfo.getSlot();
        return CollectionUtil.isCollectionEmpty(slotInfoList) ? EMPTY_ARRAY_STR : slotInfoList.toString();
    }

    /**
     * Returns the device only when its tenant id equals the caller's domain under
     * StringUtil.equal; otherwise it returns null, so details from other tenants are hidden.
     */
    private static DeviceEntity getDeviceInfo(Map<String, DeviceEntity> deviceEntityMap,
                                              DeviceSlotInfo slotInfo, String domain) {
        String deviceId = slotInfo.getDeviceId();
        if (StringUtil.isStringEmpty(deviceId)) {
            return null;
        }
        return deviceEntityMap.get(deviceId) == null ? null
            : StringUtil.equal(domain, deviceEntityMap.get(deviceId).getTenantId())
            ? deviceEntityMap.get(deviceId) : null;
    }

}
