/*
 * Fills a framework log record for a group AR interface update. It applies this class's fixed log
 * id, update operation key and WARNING level through ArInterfaceLogUtil, attaches the object id
 * and name as operation details with the northbound object and any exception, and then sets the
 * operation object key.
 */
package com.huawei.ar.grouparinterface;

import com.huawei.ar.arinterface.ArInterfaceLogUtil;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

/**
 * logUtil
 *
 */
public final class GroupArInterfaceLogUtil {
    private static final String LOG_ID = "01:73:10:9d";
    private static final String OPERATION_UPDATE = "log.operation.configframework.config.update.grouparinterface.operation";
    private static final String OPERATION_OBJECT = "log.operation.configframework.grouparinterface.object";

    private GroupArInterfaceLogUtil() {
    }

    /**
     * Changes and returns the caller's logObject instead of creating a new record.
     */
    public static ConfigFrameworkLogObject convertToLogForUI(ConfigFrameworkLogObject logObject, String objectId,
                                                             String objName, Object northboundObject, BaseException exception) {
        ArInterfaceLogUtil.setConfigFrameworkLogObject(logObject, LOG_ID, OPERATION_UPDATE, WriteOperationLogInput.Level.WARNING);

        // The details list holds the object id first and the object name second, and is passed in
        // that order together with the northbound object and exception.
        List<String> operationDetails = new ArrayList<>();
        operationDetails.add(objectId);
        operationDetails.add(objName);
        ArInterfaceLogUtil.setInterfaceConfig(logObject, northboundObject, exception, operationDetails);

        // This key is set after setInterfaceConfig, so it is the last value written to the
        // returned record.
        logObject.setOperationObjectKey(OPERATION_OBJECT);
        return logObject;
    }

}
