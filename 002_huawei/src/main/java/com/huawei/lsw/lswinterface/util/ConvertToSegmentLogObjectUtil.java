/*
 * Turns a lsw-interface configuration request into operation-log entries for either a device
 * template or a single device, chosen by the object type string. For each entry in the request's
 * interface list it builds one log object. That object's positional detail list starts with the
 * fields from ConvertToLogObjectDetailUtil and ends with the member-port text and two application
 * flags, before OperationLogHelper adds the error details. When the body is not an
 * LswInterfacesConfig or its list is empty, the result is a single failure entry with a fixed
 * 78-slot detail array. Device and template names are looked up once per call, and a failed lookup
 * is logged and leaves the name null.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.devicetemplate.client.model.DeviceTemp;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswInterfaceInfoConfig;
import com.huawei.lsw.lswinterface.model.LswInterfacesConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConvertToSegmentLogObjectUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToSegmentLogObjectUtil.class);

    /**
     * Number of positional slots in a failure entry's detail list; the last two, 76 and 77, hold
     * the English and Chinese error detail.
     */
    private static final int LOG_MAX_LEN = 78;

    /**
     * Slot of the failure detail list that receives the object type; slot 0 receives the object
     * id.
     */
    private static final int LOG_OBJECT_TYPE_INDEX = 3;

    private static final int LOG_INDEX = 2;

    private ConvertToSegmentLogObjectUtil() {
    }

    /**
     * 组装lsw-interrface相关的operationlog对象
     *
     * @param request 前端请求对象
     * @param objectId 对象ID
     * @param objectType 对象类型
     * @param northboundObject 北向对象，反序列化json对象
     * @param exception BaseException
     * @return 操作日志列表
     */
    public static List<ConfigFrameworkLogObject> convertToSegmentLogObject(HttpServletRequest request, String objectId,
                                                                           String objectType, Object northboundObject,
                                                                           BaseException exception) {
        LOGGER.info("start to convertToSegmentLogObject");

        // Caller's tenant: the device branch uses it to withhold device name and ESN from other
        // tenants, and the template branch passes it to the template lookup.
        String tenantId = TenantServiceUtil.getTenant(request).getTenantId();
        // Exact string comparison against the enum values; any other type, including null, falls
        // through to the empty-list branch.
        if (EConfigObjectType.DEVICETEMPLATE.getValue().equals(objectType)) {
            return generateLogForDeviceTemplate(objectId, tenantId, northboundObject, exception);
        } else if (EConfigObjectType.DEVICE.getValue().equals(objectType)) {
            return generateLogForDevice(request, objectId, tenantId, northboundObject, exception);
        } else {
            LOGGER.error("invalid objectType {}", objectType);
            // An empty, mutable list means no operation log is produced for an unsupported object
            // type.
            return new ArrayList<>();
        }
    }

    private static List<ConfigFrameworkLogObject> generateLogForDevice(HttpServletRequest request, String objectId,
                                                                       String tenantId, Object northboundObject,
                                                                       BaseException exception) {
        List<ConfigFrameworkLogObject> configFrameworkLogObjects = new ArrayList<>();
        // instanceof is also false for null, so a missing body still yields one failure entry
        // instead of an exception.
        if (!(northboundObject instanceof LswInterfacesConfig)) {
            return addErrorLogObject(configFrameworkLogObjects, objectId, EConfigObjectType.DEVICE.getValue(),
                    exception);
        }
        List<LswInterfaceInfoConfig> lswInterfaceInfoConfigs =
                ((LswInterfacesConfig) northboundObject).getLswInterfaceInfoConfigList();
        if (CollectionUtil.isCollectionEmpty(lswInterfaceInfoConfigs)) {
            return addErrorLogObject(configFrameworkLogObjects, objectId, EConfigObjectType.DEVICE.getValue(),
                    exception);
        }

        // Looked up once, outside the loop, because every log object built for this request refers
        // to the same device.
        DeviceEntity deviceEntity = getDeviceEntity(objectId);
        String deviceName = null;
        String deviceEsn = null;
        // Name and ESN are filled only when the device exists and belongs to the caller's tenant;
        // otherwise both stay null in the detail list.
        if (deviceEntity != null && tenantId.equals(deviceEntity.getTenantId())) {
            deviceName = deviceEntity.getName();
            deviceEsn = deviceEntity.getEsn();
        }

        // One log object per interface entry; for example, a body with three entries yields three
        // log objects that share the same device name and ESN.
        for (LswInterfaceInfoConfig lswInterfaceInfoConfig : lswInterfaceInfoConfigs) {
            ConfigFrameworkLogObject logObject = new ConfigFrameworkLogObject();
            logObject.setOperationObjectKey("log.operation.configframework.lswinterface.object");
            logObject.setLogId("01:73:10:04");
            logObject.setOperationKey("log.operation.configframework.lswinterface.update");
            // The HTTP method decides the operation key: POST is logged as create, and every other
            // method keeps the update key.
            if ("POST".equals(request.getMethod())) {
                logObject.setOperationKey("log.operation.configframework.lswinterface.create");
            }
            logObject.setLevel(WriteOperationLogInput.Level.WARNING);
            logObject.setServiceNameKey("log.operation.netconfcommon.config.service");
            List<String> operationDetail =
                    ConvertToLogObjectDetailUtil.generateOperationDetail(objectId, deviceName, deviceEsn,
                            EConfigObjectType.DEVICE.getValue(), lswInterfaceInfoConfig);
            // Appended in a fixed order after the common fields: member-port text, DPI flag, then
            // traffic-statistics flag. getMemberPort reads the first entry of the whole body, so
            // every log object in this loop receives the same member-port text.
            // getLswInterfaceConfig must be non-null for each entry.
            operationDetail.add(getMemberPort((LswInterfacesConfig) northboundObject));
            operationDetail.add(ConvertToLogObjectDetailUtil.valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig()
                    .getAppDpiEnable()));
            operationDetail.add(ConvertToLogObjectDetailUtil.valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig()
                    .getAppTrafficStatisticsEnable()));
            // Called only once all positional details are appended, and before the list is
            // attached to the log object.
            OperationLogHelper.setErrorDetail(exception, logObject, operationDetail);
            logObject.setOperationDetails(operationDetail);
            configFrameworkLogObjects.add(logObject);
        }
        return configFrameworkLogObjects;
    }

    /**
     * Returns null when the lookup throws BusinessException or its response carries no data, so
     * callers must handle null.
     */
    private static DeviceEntity getDeviceEntity(String objectId) {
        DeviceEntity deviceEntity = null;
        try {
            deviceEntity = IDeviceApi.getInstance().getDeviceById(objectId).getData();
        } catch (BusinessException ex) {
            LOGGER.error("getDeviceById occurs BusinessException.");
        }
        return deviceEntity;
    }

    /**
     * Builds the failure entry used when the body cannot be read as interface entries, appends it
     * to the given list and returns that same list.
     */
    private static List<ConfigFrameworkLogObject> addErrorLogObject(
            List<ConfigFrameworkLogObject> configFrameworkLogObjects, String objectId, String objectType,
            BaseException exception) {
        ConfigFrameworkLogObject logObject = new ConfigFrameworkLogObject();
        logObject.setOperationObjectKey("log.operation.configframework.lswinterface.object");
        logObject.setLogId("01:73:10:04");
        logObject.setOperationKey("log.operation.configframework.lswinterface.update");
        logObject.setLevel(WriteOperationLogInput.Level.WARNING);
        logObject.setServiceNameKey("log.operation.netconfcommon.config.service");

        // All 78 slots start as empty strings, so unused positions are empty text rather than
        // null; only slots 0, 3, 76 and 77 are set below.
        String[] params = new String[LOG_MAX_LEN];
        Arrays.fill(params, "");
        params[0] = objectId;
        params[LOG_OBJECT_TYPE_INDEX] = objectType;
        // With no exception both error slots stay empty; otherwise slot 76 gets the English detail
        // and slot 77 the Chinese detail.
        if (null == exception) {
            params[LOG_MAX_LEN - 2] = "";
            params[LOG_MAX_LEN - 1] = "";
        } else {
            params[LOG_MAX_LEN - 2] = OperationLogHelper.getEnErrorDetail(exception);
            params[LOG_MAX_LEN - 1] = OperationLogHelper.getCnErrorDetail(exception);
        }
        logObject.setLogResult(WriteOperationLogInput.Result.FAILURE);
        // Arrays.asList returns a fixed-size list backed by params, so nothing can be appended to
        // these details afterwards.
        logObject.setOperationDetails(Arrays.asList(params));
        configFrameworkLogObjects.add(logObject);
        return configFrameworkLogObjects;
    }

    /**
     * Follows the same flow as generateLogForDevice, with three differences: the name comes from
     * the tenant's device template, no ESN is passed, and create versus update is decided per
     * entry instead of by HTTP method.
     */
    private static List<ConfigFrameworkLogObject> generateLogForDeviceTemplate(String objectId, String tenantId,
                                                                               Object northboundObject,
                                                                               BaseException exception) {
        List<ConfigFrameworkLogObject> configFrameworkLogObjects = new ArrayList<>();
        if (!(northboundObject instanceof LswInterfacesConfig)) {
            return addErrorLogObject(configFrameworkLogObjects, objectId, EConfigObjectType.DEVICETEMPLATE.getValue(),
                    exception);
        }
        List<LswInterfaceInfoConfig> lswInterfaceInfoConfigs =
                ((LswInterfacesConfig) northboundObject).getLswInterfaceInfoConfigList();
        if (CollectionUtil.isCollectionEmpty(lswInterfaceInfoConfigs)) {
            return addErrorLogObject(configFrameworkLogObjects, objectId, EConfigObjectType.DEVICETEMPLATE.getValue(),
                    exception);
        }

        // Resolved once for the whole request; null when the template is missing or the lookup
        // fails.
        String objName = getDeviceTemplateName(objectId, tenantId);

        for (LswInterfaceInfoConfig lswInterfaceInfoConfig : lswInterfaceInfoConfigs) {
            ConfigFrameworkLogObject logObject = new ConfigFrameworkLogObject();
            logObject.setOperationObjectKey("log.operation.configframework.lswinterface.object");
            logObject.setLogId("01:73:10:04");
            logObject.setOperationKey("log.operation.configframework.lswinterface.update");
            // An entry is logged as create only when its interface info exists and lists at least
            // one member; otherwise it keeps the update key.
            if (null != lswInterfaceInfoConfig.getInterfaceInfo()) {
                if (!CollectionUtil.isCollectionEmpty(lswInterfaceInfoConfig.getInterfaceInfo()
                        .getInterfaceMemberList())) {
                    logObject.setOperationKey("log.operation.configframework.lswinterface.create");
                }
            }
            logObject.setLevel(WriteOperationLogInput.Level.WARNING);
            logObject.setServiceNameKey("log.operation.netconfcommon.config.service");
            // Passes null in the position where the device path passes the ESN.
            List<String> operationDetail =
                    ConvertToLogObjectDetailUtil.generateOperationDetail(objectId, objName, null,
                            EConfigObjectType.DEVICETEMPLATE.getValue(), lswInterfaceInfoConfig);
            operationDetail.add(getMemberPort((LswInterfacesConfig) northboundObject));
            operationDetail.add(ConvertToLogObjectDetailUtil.valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig()
                    .getAppDpiEnable()));
            operationDetail.add(ConvertToLogObjectDetailUtil.valueOf(lswInterfaceInfoConfig.getLswInterfaceConfig()
                    .getAppTrafficStatisticsEnable()));
            OperationLogHelper.setErrorDetail(exception, logObject, operationDetail);
            logObject.setOperationDetails(operationDetail);
            configFrameworkLogObjects.add(logObject);
        }
        return configFrameworkLogObjects;
    }

    /**
     * Looks up the template within the given tenant; a missing template or any BaseException from
     * the lookup yields null, and the exception is logged.
     */
    private static String getDeviceTemplateName(String objectId, String tenantId) {
        String objName = null;
        try {
            DeviceTemp deviceTemp = DeviceTemplateSpi.getDeviceTempByTempId(tenantId, objectId);
            if (deviceTemp != null) {
                objName = deviceTemp.getName();
            }
        } catch (BaseException e) {
            LOGGER.error("getDeviceTempByTempId occurs BusinessException.");
        }
        return objName;
    }

    /**
     * Renders the member list of the first interface entry as bracketed, comma-joined text; for
     * example, members whose text is A and B give "[A,B]". Returns an empty string when the entry
     * list, the first entry's interface info or its member list is null or empty.
     */
    private static String getMemberPort(LswInterfacesConfig northboundObject) {
        if (!CollectionUtil.isCollectionEmpty(northboundObject.getLswInterfaceInfoConfigList()) &&
                northboundObject.getLswInterfaceInfoConfigList().get(0).getInterfaceInfo() != null &&
                !CollectionUtil.isCollectionEmpty(northboundObject.getLswInterfaceInfoConfigList().get(0)
                        .getInterfaceInfo().getInterfaceMemberList())) {
            return "[" + StringUtils.join(northboundObject.getLswInterfaceInfoConfigList().get(0).getInterfaceInfo()
                    .getInterfaceMemberList(), ",") + "]";
        } else {
            return "";
        }
    }
}
