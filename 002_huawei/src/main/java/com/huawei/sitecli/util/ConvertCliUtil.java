/*
 * Fills operation-log objects for CLI create and delete actions and resolves configuration object
 * ids to display names for log details. setPostConfig and setDeleteConfigs each set the log id,
 * keys and level, then append details in a fixed order: the affected names, followed either by two
 * empty strings or by the error text in Chinese and US English. getObjectName, setDetail and
 * getObjType turn a config object into a name and a type label. The shared name resolver is the
 * only static state.
 */
package com.huawei.sitecli.util;

import com.huawei.campus.acm.configframework.log.ObjectId2ObjectNameLog;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionMessagePackager;
import com.huawei.sitecli.cli.model.CliBusinessConfig;
import com.huawei.sitecli.cli.model.CliConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * ConvertCliUtil
 *
 */
@SuppressWarnings("all")
public final class ConvertCliUtil {
    /**
     * One resolver is shared by all name lookups.
     */
    private static final ObjectId2ObjectNameLog LOGUTIL = new ObjectId2ObjectNameLog();

    private ConvertCliUtil() {
    }

    /**
     * getInstance
     *
     * @return ConvertCliUtil
     */
    public static ConvertCliUtil getInstance() {
        // The holder class is initialised on the first call, and JVM class initialisation yields a
        // single instance; all the other methods are static, so the instance carries no state.
        return ConvertMaxCliUtilHolder.INSTANCE;
    }

    private static class ConvertMaxCliUtilHolder {
        private static final ConvertCliUtil INSTANCE = new ConvertCliUtil();
    }

    /**
     * setPostConfig
     *
     * @param configFrameworkLogObject configFrameworkLogObject
     * @param data data
     * @param ex ex
     */
    public static void setPostConfig(ConfigFrameworkLogObject configFrameworkLogObject,
        Object data, BaseException ex) {
        configFrameworkLogObject.setLogId("01:73:10:75");
        configFrameworkLogObject.setOperationKey("log.operation.configframework.cli.create");
        configFrameworkLogObject.setOperationObjectKey("log.operation.configframework.cli.third.global.object");
        configFrameworkLogObject.setLevel(WriteOperationLogInput.Level.NOTICE);
        // Entries are appended to the log object's own detail list, so their positions depend on
        // what it already holds.
        List<String> operationDetails = configFrameworkLogObject.getOperationDetails();
        List<String> name = new ArrayList<>();
        List<String> desc = new ArrayList<>();
        if (data instanceof CliBusinessConfig) {
            CliBusinessConfig cliBusinessConfig = (CliBusinessConfig) data;
            if (!CollectionUtil.isCollectionEmpty(cliBusinessConfig.getCliList())) {
                // Names and descriptions are gathered in list order, so the two detail strings
                // line up. For example, configs "a" and "b" yield "[a, b]". Data of another type
                // yields "[]" twice.
                for (CliConfig config: cliBusinessConfig.getCliList()) {
                    name.add(config.getName());
                    desc.add(config.getDescription());
                }
            }
        }
        operationDetails.add(name.toString());
        operationDetails.add(desc.toString());
        // On success no result is set here, so the log object keeps its existing result; only
        // failure is set explicitly.
        if (ex == null) {
            operationDetails.add("");
            operationDetails.add("");
        } else {
            configFrameworkLogObject.setLogResult(WriteOperationLogInput.Result.FAILURE);
            operationDetails.add(ExceptionMessagePackager.pack(
                ex.getErrorCode(), ex.getParams(), Locale.CHINA));
            operationDetails.add(ExceptionMessagePackager.pack(
                ex.getErrorCode(), ex.getParams(), Locale.US));
        }
    }

    /**
     * getObjectName
     *
     * @param objectId objectId
     * @param objectType objectType
     * @return String
     */
    public static String getObjectName(String objectId, String objectType) {
        // The resolver key is the id and the type joined by ";", for example "dev1;device".
        return (String) LOGUTIL.toName(objectId + ";" + objectType);
    }

    /**
     * setDetail
     *
     * @param operationDetails operationDetails
     * @param configObject configObject
     */
    public static void setDetail(List<String> operationDetails, ConfigObject configObject) {
        String objectName = getObjectName(configObject.getObjectId(),
            configObject.getObjectType().getValue());
        // When the name cannot be resolved, the raw object id is logged instead.
        operationDetails.add(objectName == null ? configObject.getObjectId() : objectName);
        operationDetails.add(getObjType(configObject.getObjectType()));
    }

    /**
     * Fills a delete-operation log at WARNING level, listing each id with its name from idNameMap.
     * For example, id "1" mapped to "x" gives "[(1,x)]", and an id missing from the map gives
     * "(1,)". Then it appends two empty strings with SUCCESSFUL on success, or the Chinese and US
     * English error text with FAILURE.
     */
    public static void setDeleteConfigs(List<String> ids, BaseException ex, ConfigFrameworkLogObject logObject,
        Map<String, String> idNameMap) {
        // 设置日志相关信息
        logObject.setLogId("01:73:10:76");
        logObject.setOperationKey("log.operation.configframework.cli.delete");
        logObject.setOperationObjectKey("log.operation.configframework.cli.third.global.object");
        logObject.setLevel(WriteOperationLogInput.Level.WARNING);
        List<String> names = new ArrayList<>();
        for (String id: ids) {
            names.add('(' + id + ',' + idNameMap.getOrDefault(id, "") + ')');
        }
        List<String> logParams = logObject.getOperationDetails();
        logParams.add(names.toString());
        if (ex == null) {
            logObject.setLogResult(WriteOperationLogInput.Result.SUCCESSFUL);
            logParams.add("");
            logParams.add("");
        } else {
            logObject.setLogResult(WriteOperationLogInput.Result.FAILURE);
            logParams.add(ExceptionMessagePackager.pack(
                ex.getErrorCode(), ex.getParams(), Locale.CHINA));
            logParams.add(ExceptionMessagePackager.pack(
                ex.getErrorCode(), ex.getParams(), Locale.US));
        }
    }

    /**
     * getObjType
     *
     * @param type type
     * @return String
     */
    public static String getObjType(EConfigObjectType type) {
        // A null type yields an empty label rather than an exception.
        if (null == type) {
            return "";
        }
        // Device groups are labelled "site" instead of their enum value; every other type uses its
        // value.
        if (type == EConfigObjectType.DEVICE_GROUP) {
            return "site";
        }
        return type.getValue();
    }
}
