// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ConfigFrameworkCommonUtil {
    private static final ConfigFrameworkCommonUtil INSTANCE = new ConfigFrameworkCommonUtil();



    public static ConfigFrameworkCommonUtil getInstance() {
        return INSTANCE;
    }

    /** The special request's body read as the given class. */
    @SuppressWarnings("unchecked")
    public <R> R getSpecialNorthboundObject(Class<?> type, String json) {
        return (R) com.alibaba.fastjson.JSON.parseObject(json, type);
    }

    /** A new config message id per device id. */
    @SuppressWarnings("unchecked")
    public <R> R generateMassageId(List<String> deviceIds) {
        java.util.Map<String, String> ids = new java.util.HashMap<>();
        for (String deviceId : deviceIds) {
            ids.put(deviceId, "DEVICECONFIG_" + java.util.UUID.randomUUID());
        }
        return (R) ids;
    }

    /**
     * Points the handler at an object (site or device) for work that no request started, as a request would.
     */
    public com.huawei.campus.acm.configframework.model.ConfigObject getObjectType(
        com.huawei.campus.acm.configframework.handler.AbstractConfigHandler<?> handler, Object objectId,
        com.huawei.campus.acm.configframework.model.EConfigObjectType objectType, String tenantId, String operation) {
        com.huawei.campus.acm.configframework.model.ConfigObject object =
            new com.huawei.campus.acm.configframework.model.ConfigObject();
        object.setObjectId(objectId == null ? null : String.valueOf(objectId));
        object.setObjectType(objectType);
        object.setTenantId(tenantId);
        object.setOperation(operation);
        if (handler != null) {
            object.setPolicyIdentifier(handler.getBusinessClassName());
            handler.setConfigObject(object);
        }
        return object;
    }

    /**
     * Checks that the object is named and fills the config object with it, as a request would.
     */
    public void validateObjectId(String objectId, com.huawei.campus.acm.configframework.model.EConfigObjectType objectType,
        String tenantId, com.huawei.campus.acm.configframework.model.ConfigObject configObject)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException {
        if (objectId == null || objectId.isEmpty() || objectType == null) {
            throw new com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException(
                "publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {"objectId"});
        }
        configObject.setObjectId(objectId);
        configObject.setObjectType(objectType);
        configObject.setTenantId(tenantId);
    }

    public <R> R lockTemplate(String objectId, String policyIdentify) throws com.huawei.ncecommon.exceptionconvert.exception.BaseException {
        return null;
    }

    public <R> R generateMassageId(ArrayList<String> deviceIds) {
        return generateMassageId((List<String>) deviceIds);
    }

    @SuppressWarnings("unchecked")
    public <R> R setToList(Set<String> values) {
        return (R) (values == null ? new ArrayList<String>() : new ArrayList<>(values));
    }

    /** A new message id (UUID) per device id, for an RPC sent to those devices. */
    public java.util.Map<String, String> generateMassageIdForRPC(List<String> deviceIds) {
        java.util.Map<String, String> ids = new java.util.HashMap<>();
        for (String deviceId : deviceIds) {
            ids.put(deviceId, java.util.UUID.randomUUID().toString());
        }
        return ids;
    }

    private final java.util.Map<String, String> failedStates = new java.util.concurrent.ConcurrentHashMap<>();

    /** Marks the delivery of each message (device id to message id) failed with the error code. */
    public void updateAllConfigStateFailed(java.util.Map<String, String> messageIds, String errorCode) {
        if (messageIds != null) {
            for (String deviceId : messageIds.keySet()) {
                failedStates.put(deviceId, errorCode);
            }
        }
    }

    /** The error code of the device's last failed delivery, or null. */
    public String getFailedState(String deviceId) {
        return failedStates.get(deviceId);
    }
}
