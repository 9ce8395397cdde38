/*
 * Builds operation-log records for updates to AR interface configuration. convertToLogForUI sets
 * the log id, the update operation key and WARNING level, and starts the detail list with device
 * id, device name and the ESN looked up from the id. setInterfaceConfig then appends the panel and
 * interface values and the English and Chinese error details, and stores the list on the log
 * object. Details are positional: each branch of setInterfaceConfig appends exactly ten entries
 * before the two error entries, so every record has fifteen details in a fixed order.
 */
package com.huawei.ar.arinterface;

import com.huawei.ar.commoninterface.model.ArInterfaceBox;
import com.huawei.ar.commoninterface.model.ArInterfaceConfig;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * 接口管理日志相关工具类
 */
public final class ArInterfaceLogUtil {

    /**
     * Count of blank entries used when the object is not an ArInterfaceBox: the panel slot plus
     * nine interface slots.
     */
    private static final int LOG_MAX_LEN = 10;
    /**
     * Count of blank entries for a box with no interface configs, matching the nine values the
     * other branch writes after the panel name.
     */
    private static final int INTERFACE_CONFIG_PARAM_NUM = 9;

    private static final String LOG_ID = "01:73:10:9c";

    private static final String OPERATION_UPDATE = "log.operation.configframework.config.update.arinterface.operation";
    private static final String OPERATION_OBJECT = "log.operation.configframework.arinterface.object";
    private static final String AR_INTERFACE_HAFL_DUPLEX_LOG
        = "log.operation.configframework.arinterface.half.duplex";
    private static final String AR_INTERFACE_FULL_DUPLEX_LOG
        = "log.operation.configframework.arinterface.full.duplex";

    private ArInterfaceLogUtil() {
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
        // The log object passed in is changed in place and also returned.
        setConfigFrameworkLogObject(configFrameworkLogObject, LOG_ID, OPERATION_UPDATE, WriteOperationLogInput.Level.WARNING);
        List<String> operationDetails = new ArrayList<>();
        operationDetails.add(objectId);
        operationDetails.add(objName);
        // The ESN is looked up from the device id and becomes the third detail.
        operationDetails.add(CommonDeviceUtil.getEsnByDeviceId(objectId));
        setInterfaceConfig(configFrameworkLogObject, northboundObject, exception, operationDetails);
        configFrameworkLogObject.setOperationObjectKey(OPERATION_OBJECT);
        return configFrameworkLogObject;
    }

    /**
     * 设置日志配置
     *
     * @param configFrameworkLogObject
     *           日志对象
     * @param northboundObject
     *           配置对象
     * @param exception 异常
     * @param operationDetails 操作详情
     */
    public static void setInterfaceConfig(ConfigFrameworkLogObject configFrameworkLogObject,
        Object northboundObject, BaseException exception, List<String> operationDetails) {
        // Any object that is not an ArInterfaceBox, null included, yields ten empty strings.
        if (!(northboundObject instanceof ArInterfaceBox)) {
            String[] params = new String[LOG_MAX_LEN];
            Arrays.fill(params, "");
            operationDetails.addAll(Arrays.asList(params));
        } else {
            operationDetails.add(valueOf(((ArInterfaceBox) northboundObject).getPanelName()));
            if (CollectionUtil.isCollectionEmpty(((ArInterfaceBox) northboundObject).getInterfaceConfigs())) {
                String[] params = new String[INTERFACE_CONFIG_PARAM_NUM];
                Arrays.fill(params, "");
                operationDetails.addAll(Arrays.asList(params));
            } else {
                List<ArInterfaceConfig> configList = ((ArInterfaceBox) northboundObject).getInterfaceConfigs();
                operationDetails.add(convertToIfNames(configList));
                // Only the first config's settings are written; the other configs appear only by
                // name in the list built by convertToIfNames.
                ArInterfaceConfig config = configList.get(0);
                operationDetails.add(valueOf(config.getDescription()));
                operationDetails.add(valueOf(config.getEnable()));
                operationDetails.add(valueOf(config.getDefaultVlanId()));
                operationDetails.add(valueOf(config.getTrunkVlan()));
                operationDetails.add(valueOf(config.getAutoNegotiationEnable()));
                operationDetails.add(valueOf(config.getSpeed()));
                // Duplex is written twice, once for English and once for Chinese, so "half"
                // becomes the half-duplex message in each locale.
                operationDetails.add(convertDuplex(config.getDuplex(), Locale.US));
                operationDetails.add(convertDuplex(config.getDuplex(), Locale.CHINA));
            }
        }
        // The two error entries come from the exception, in English and then in Chinese.
        operationDetails.add(OprationLogUtil.getErrorDetail(exception));
        operationDetails.add(OprationLogUtil.getErrorCNDetail(exception));
        configFrameworkLogObject.setOperationDetails(operationDetails);
    }

    /**
     * Only the exact values "half" and "full" are translated; any other value goes through
     * valueOf, so null becomes "".
     */
    private static String convertDuplex(String duplex, Locale locale) {
        if (StringUtil.equal(duplex, "half")) {
            return MessageUtil.getMessage(AR_INTERFACE_HAFL_DUPLEX_LOG, locale);
        } else if (StringUtil.equal(duplex, "full")) {
            return MessageUtil.getMessage(AR_INTERFACE_FULL_DUPLEX_LOG, locale);
        } else {
            return valueOf(duplex);
        }
    }

    /**
     * 转ifName列表
     *
     * @param configList
     *              子接口配置
     * @return string形式的ifName列表
     */
    private static String convertToIfNames(List<ArInterfaceConfig> configList) {
        // Names are collected in list order, and List.toString renders them as, e.g., "[GE0/0/1,
        // GE0/0/2]", with a null name shown as "null".
        List<String> ifNames = configList.stream()
                .map(ArInterfaceConfig::getIfName)
                .collect(Collectors.toList());
        // This branch is reached only for an empty configList and gives the same "[]" that
        // toString would.
        if (CollectionUtil.isCollectionEmpty(ifNames)) {
            return "[]";
        } else {
            return ifNames.toString();
        }
    }

    /**
     * 给日志的默认字段赋值
     *
     * @param configFrameworkLogObject
     *              日志对象
     * @param logId 日志Id
     * @param operationKey
     *              操作key
     * @param level 日志level
     */
    public static void setConfigFrameworkLogObject(ConfigFrameworkLogObject configFrameworkLogObject,
                                             String logId, String operationKey, WriteOperationLogInput.Level level) {
        configFrameworkLogObject.setLogId(logId);
        configFrameworkLogObject.setOperationKey(operationKey);
        configFrameworkLogObject.setLevel(level);
    }

    /**
     * 将一个对象转为字符串
     *
     * @param object
     *              需要转换的对象可以为空
     * @return 转换后的字符串
     */
    private static <E> String valueOf(final E object) {
        // Null becomes "" rather than "null", so missing fields show as blank in the log details.
        return object == null ? "" : String.valueOf(object);
    }
}
