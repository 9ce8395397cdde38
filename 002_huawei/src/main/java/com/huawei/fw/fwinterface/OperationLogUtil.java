/*
 * Fills a ConfigFrameworkLogObject for creating, updating, resetting and deleting firewall
 * interfaces. Each logging path sets a log ID and operation key, the shared service and object
 * keys, and WARNING level. It also sets a success or failure result depending only on whether an
 * exception was passed. Parameters form an ordered list that starts with the device name and ESN
 * from fillDevInfo, followed by the values specific to the operation. The list is handed to
 * OperationLogHelper with the exception before it is stored as the operation details.
 */
package com.huawei.fw.fwinterface;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.operationlog.OperationLogHelper;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwinterface.model.FwInterfaceConfig;
import com.huawei.fw.fwinterface.model.FwInterfaceResetConfig;
import com.huawei.fw.fwinterface.model.FwInterfacesConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 防火墙接口操作日志工具类
 *
 */
public final class OperationLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(OperationLogUtil.class);

    /**
     * Placeholder for any value that is absent or could not be read.
     */
    private static final String SPACE = "";

    /**
     * Number of update parameters after the device fields: interface names, eleven config fields
     * and the member lists, 1 + 11 + 1 = 13. The null-config branch pads with this many
     * placeholders so positions line up.
     */
    private static final int PARA_LENGTH = 13;

    private OperationLogUtil() {

    }

    /**
     * 记录创建或修改防火墙接口的操作日志
     *
     * @param request 请求，POST视为创建
     * @param logObject 日志对象
     * @param northConfig 北向下发的配置
     * @param deviceId 设备ID
     * @param exception 操作异常，成功时为null
     * @return 日志对象
     */
    public static ConfigFrameworkLogObject logUpdateFwNetwork(HttpServletRequest request,
            ConfigFrameworkLogObject logObject, FwInterfacesConfig northConfig, String deviceId,
            BaseException exception) {
        logObject.setServiceNameKey("log.operation.configframework.config.service");
        logObject.setOperationObjectKey("log.operation.configframework.fwinterface.object");
        logObject.setLevel(WriteOperationLogInput.Level.WARNING);
        // Only a POST request counts as creation; any other method is logged as an update.
        if ("post".equalsIgnoreCase(request.getMethod())) {
            generateCreateLog(logObject);
        } else {
            generateUpdateLog(logObject);
        }
        generateUpdateParams(logObject, northConfig, deviceId, exception);
        // The result depends only on whether an exception was passed, not on the contents of the
        // config.
        if (null != exception) {
            logObject.setLogResult(WriteOperationLogInput.Result.FAILURE);
        } else {
            logObject.setLogResult(WriteOperationLogInput.Result.SUCCESSFUL);
        }
        return logObject;
    }

    /**
     * 设置修改防火墙接口日志的ID和操作
     *
     * @param logObject 日志对象
     */
    private static void generateUpdateLog(ConfigFrameworkLogObject logObject) {
        logObject.setLogId("01:73:10:59");
        logObject.setOperationKey("log.operation.configframework.fwinterface.update");
    }

    /**
     * 记录重置逻辑口日志（重置）
     *
     * @param logObject 日志对象
     * @return 日志对象
     */
    public static ConfigFrameworkLogObject logDeleteFwInterface(ConfigFrameworkLogObject logObject,
        Object northboundObject, String deviceId, BaseException exception) {
        // Anything other than a reset config leaves the log object untouched, with no ID, key or
        // result set.
        if (!(northboundObject instanceof FwInterfaceResetConfig)) {
            return logObject;
        }
        logObject.setLogId("01:73:10:b6");
        logObject.setOperationKey("log.operation.configframework.fwinterface.reset");
        // The interface names of the reset request fill the same slot as the IDs of a delete.
        setDeleteLoggerParam(logObject, deviceId, ((FwInterfaceResetConfig) northboundObject).getInterfaceNames(),
            exception);
        return logObject;
    }

    /**
     * 记录删除防火墙的操作日志（删除）
     *
     * @param logObject 日志对象
     * @return 日志对象
     */
    public static ConfigFrameworkLogObject logDeleteFwNetwork(ConfigFrameworkLogObject logObject, String deviceId,
        List<String> ids,
        BaseException ex) {
        logObject.setLogId("01:73:10:5a");
        logObject.setOperationKey("log.operation.configframework.fwinterface.delete");
        setDeleteLoggerParam(logObject, deviceId, ids, ex);
        return logObject;
    }

    /**
     * Builds the parameter list for delete and reset: device name, ESN, then the ID list in its
     * toString form such as [a, b]. ids must be non-null.
     */
    private static void setDeleteLoggerParam(ConfigFrameworkLogObject logObject, String deviceId, List<String> ids,
        BaseException ex) {
        logObject.setServiceNameKey("log.operation.configframework.config.service");
        logObject.setOperationObjectKey("log.operation.configframework.fwinterface.object");
        logObject.setLevel(WriteOperationLogInput.Level.WARNING);
        List<String> params = new ArrayList<>();
        fillDevInfo(logObject.getTenantId(), deviceId, params);
        params.add(ids.toString());
        if (null != ex) {
            logObject.setLogResult(WriteOperationLogInput.Result.FAILURE);
        } else {
            logObject.setLogResult(WriteOperationLogInput.Result.SUCCESSFUL);
        }
        OperationLogHelper.setErrorDetail(ex, params);
        logObject.setOperationDetails(params);
    }

    /**
     * 设置创建防火墙接口日志的ID和操作
     *
     * @param logObject 日志对象
     */
    private static void generateCreateLog(ConfigFrameworkLogObject logObject) {
        logObject.setLogId("01:73:10:58");
        logObject.setOperationKey("log.operation.configframework.fwinterface.create");

    }

    /**
     * 设置修改防火墙日志的参数
     *
     * @param logObject   创建日志对象
     * @param northConfig 北向下发的配置
     */
    private static void generateUpdateParams(ConfigFrameworkLogObject logObject, FwInterfacesConfig northConfig,
        String deviceId, BaseException e) {
        List<String> params = new ArrayList<>();
        fillDevInfo(logObject.getTenantId(), deviceId, params);
        // A missing config still yields the same parameter count as a present one.
        if (null == northConfig) {
            //无配置时参数均填空
            String[] spaceParams = new String[PARA_LENGTH];
            Arrays.fill(spaceParams, SPACE);
            params.addAll(Arrays.asList(spaceParams));
        } else {
            List<String> interfaceNames = new ArrayList<>();
            // Names are gathered only when the interface list exists; otherwise this slot logs as
            // [].
            if (northConfig.getInterfaceInfoList() != null) {
                northConfig.getInterfaceInfoList().forEach(itf -> interfaceNames.add(itf.getInterfaceName()));
            }
            params.add(interfaceNames.toString());
            // The config part must be present whenever northConfig is, because its getters are
            // called without a null check.
            FwInterfaceConfig fwInterfaceConfig = northConfig.getFwInterfaceConfig();
            params.add(getParamStr(fwInterfaceConfig.getDescription()));
            params.add(getParamStr(fwInterfaceConfig.getEnable()));
            params.add(getParamStr(fwInterfaceConfig.getAutoNegotiationEnable()));
            params.add(getParamStr(fwInterfaceConfig.getDuplex()));
            params.add(getParamStr(fwInterfaceConfig.getLinkType()));
            params.add(getParamStr(fwInterfaceConfig.getSpeed()));
            params.add(getParamStr(fwInterfaceConfig.getDefaultVlan()));
            params.add(getParamStr(fwInterfaceConfig.getTrunkVlan()));
            params.add(getParamStr(fwInterfaceConfig.getPnpStartSwitchEnable()));
            params.add(getParamStr(fwInterfaceConfig.getZoneProfileId()));
            params.add(getParamStr(fwInterfaceConfig.getZoneProfileName()));
            if (CollectionUtil.isCollectionEmpty(northConfig.getInterfaceInfoList())) {
                params.add("[]");
            } else {
                // Member lists of all interfaces are joined with no separator: an interface with
                // members [a] and one with a null list log as [a][].
                StringBuilder sb = new StringBuilder();
                northConfig.getInterfaceInfoList()
                    .forEach(itf -> sb.append(
                        itf.getInterfaceMemberList() == null ? "[]" : itf.getInterfaceMemberList().toString()));
                params.add(sb.toString());
            }
        }
        // The exception, which may be null, is handed over only after every field is in the list.
        OperationLogHelper.setErrorDetail(e, params);
        logObject.setOperationDetails(params);
    }

    /**
     * Null becomes the placeholder; any other value uses its toString form.
     */
    private static String getParamStr(Object obj) {
        return obj == null ? SPACE : obj.toString();
    }

    /**
     * Always appends exactly two entries, name then ESN, so later parameters keep fixed positions.
     * Placeholders are used when the lookup returns nothing, when the device belongs to another
     * tenant than the log object, or when the lookup throws BusinessException. A null ESN on its
     * own becomes a placeholder.
     */
    private static void fillDevInfo(String tenantId, String devId, List<String> params) {
        try {
            ServiceCommResult<DeviceEntity> rpcResultDevice = IDeviceApi.getInstance().getDeviceById(devId);
            if (null == rpcResultDevice || null == rpcResultDevice.getData() || !tenantId
                .equals(rpcResultDevice.getData().getTenantId())) {
                LOGGER.error("get device null.");
                params.add(SPACE);
                params.add(SPACE);
            } else {
                DeviceEntity device = rpcResultDevice.getData();
                params.add(device.getName());
                params.add(device.getEsn() == null ? SPACE : device.getEsn());
            }
        } catch (BusinessException e) {
            LOGGER.error("get device exception:", e);
            params.add(SPACE);
            params.add(SPACE);
        }
    }

}
