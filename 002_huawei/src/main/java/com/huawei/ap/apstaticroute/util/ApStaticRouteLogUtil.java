/*
 * Fills a ConfigFrameworkLogObject for create, update and delete operations on AP static routes.
 * Both public methods first call setApStaticRouteCommonLogInfo, which sets the service and object
 * keys and starts the detail list with device name, device id and ESN. Each method then appends
 * entries for its operation and ends with the English and Chinese error details from
 * OprationLogUtil. Entries are added in a fixed order, so moving a call changes the position of
 * every later value in the list.
 */
package com.huawei.ap.apstaticroute.util;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.common.staticroute.CommonStaticRouteDto;
import com.huawei.common.util.CommonDeviceUtil;
import com.huawei.common.util.logutil.OprationLogUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public final class ApStaticRouteLogUtil {
    /**
     * One log id per operation: create for POST and update for any other method in
     * converToApStaticRouteLog, and delete in setDeleteLogInfo.
     */
    private static final String CREATE_LOG_ID = "01:73:10:7f";
    private static final String UPDATE_LOG_ID = "01:73:10:80";
    private static final String DELETE_LOG_ID = "01:73:10:81";

    private ApStaticRouteLogUtil() {
    }

    /**
     * 转换配置日志信息
     *
     * @param configFrameworkLogObject 信息
     * @param northboundObject 北向模型
     * @param deviceId 设备ID
     * @param deviceName 设备名称
     * @param baseException 异常
     */
    public static void converToApStaticRouteLog(ConfigFrameworkLogObject configFrameworkLogObject,
            Object northboundObject, String deviceId, String deviceName, BaseException baseException) {
        List<String> operateDetails = setApStaticRouteCommonLogInfo(configFrameworkLogObject, deviceId, deviceName,
                baseException);

        // A northbound object that is not a CommonStaticRouteDto, including null, is replaced by a
        // new CommonStaticRouteDto, so the detail steps below still have an object to read.
        CommonStaticRouteDto assumptionRouterOperate = getApStaticRouteDto(northboundObject);
        // Only an exact "POST" counts as create; every other method, such as PUT, is logged as an
        // update and also records the route id.
        if ("POST".equals(configFrameworkLogObject.getRequest().getMethod())) {
            configFrameworkLogObject.setLogId(CREATE_LOG_ID);
            configFrameworkLogObject.setOperationKey("log.operation.configframework.apstaticroute.create");
        } else {
            configFrameworkLogObject.setLogId(UPDATE_LOG_ID);
            configFrameworkLogObject.setOperationKey("log.operation.configframework.apstaticroute.update");
            // Update details end up as name, device id, ESN, route id, destination, mask, next
            // address, description, error, CN error; create details have no route id, so every
            // later entry sits one position earlier.
            operateDetails.add(assumptionRouterOperate.getId());
        }

        setLogDetails(assumptionRouterOperate, operateDetails);
        operateDetails.add(OprationLogUtil.getErrorDetail(baseException));
        operateDetails.add(OprationLogUtil.getErrorCNDetail(baseException));
        configFrameworkLogObject.setOperationDetails(operateDetails);
    }

    /**
     * 设置删除日志信息
     *
     * @param configFrameworkLogObject 信息
     * @param botRouteIdList 删除的路由id
     * @param baseException 异常
     * @param configObject 配置资源数据
     */
    public static void setDeleteLogInfo(ConfigFrameworkLogObject configFrameworkLogObject,
            List<String> botRouteIdList,
            BaseException baseException,
            ConfigObject configObject) {
        // The device id comes from the config object, and the name is looked up from that id
        // rather than passed in.
        String deviceId = configObject.getObjectId();
        List<String> operateDetails = setApStaticRouteCommonLogInfo(configFrameworkLogObject, deviceId,
                CommonDeviceUtil.getDeviceNameByDeviceId(deviceId), baseException);

        // All route ids go into one entry: ids a and b give "[a,b]", an empty list gives "[]" and
        // a null list gives an empty string.
        operateDetails
                .add(Optional.ofNullable(botRouteIdList)
                        .map(item -> item.stream().collect(Collectors.joining(",", "[", "]"))).orElse(""));

        configFrameworkLogObject.setLogId(DELETE_LOG_ID);
        configFrameworkLogObject.setOperationKey("log.operation.configframework.apstaticroute.delete");
        operateDetails.add(OprationLogUtil.getErrorDetail(baseException));
        operateDetails.add(OprationLogUtil.getErrorCNDetail(baseException));
        configFrameworkLogObject.setOperationDetails(operateDetails);
    }

    private static CommonStaticRouteDto getApStaticRouteDto(Object northboundObject) {
        if (northboundObject instanceof CommonStaticRouteDto) {
            return (CommonStaticRouteDto) northboundObject;
        } else {
            return new CommonStaticRouteDto();
        }
    }

    /**
     * 设置公共日志
     *
     * @param configFrameworkLogObject 信息
     * @param deviceId 设备id
     * @param deviceName 设备名称
     * @param baseException 异常
     * @return 日志详情列表
     */
    private static List<String> setApStaticRouteCommonLogInfo(ConfigFrameworkLogObject configFrameworkLogObject,
            String deviceId,
            String deviceName, BaseException baseException) {
        configFrameworkLogObject.setServiceNameKey("log.operation.configframework.config.service");
        configFrameworkLogObject.setOperationObjectKey("log.operation.configframework.apstaticroute.object");
        List<String> operateDetails = new ArrayList<>();

        // 无权限异常时只记录设备id，不显示设备名称和ESN
        if (isNoRightException(baseException)) {
            // Blanks keep the places of the name and ESN, so the device id stays second in both
            // branches.
            operateDetails.add("");
            operateDetails.add(deviceId);
            operateDetails.add("");
        } else {
            // A null device name is logged as an empty string, and the ESN is looked up from the
            // device id.
            operateDetails.add(Optional.ofNullable(deviceName).orElse(""));
            operateDetails.add(deviceId);
            operateDetails.add(CommonDeviceUtil.getEsnByDeviceId(deviceId));
        }

        return operateDetails;
    }

    private static boolean isNoRightException(BaseException exception) {
        // Only this permission error code counts as a no-right case; a null exception takes the
        // normal branch.
        return exception != null && "publicinfocode.no.all.site.permission.0x00c8005b".equals(exception.getErrorCode());
    }

    /**
     * 创建或者修改日志详情
     *
     * @param changeConfig 新配置
     * @param operateDetails 详情
     */
    private static void setLogDetails(CommonStaticRouteDto changeConfig,
            List<String> operateDetails) {
        // Adds four entries in a fixed order (destination IP, mask, next address, description) and
        // writes any null field as an empty string.
        CommonStaticRouteDto staticRoute = changeConfig;
        operateDetails.add(Optional.ofNullable(staticRoute.getDestinationIp()).orElse(""));
        operateDetails.add(Optional.ofNullable(staticRoute.getMask()).orElse(""));
        operateDetails.add(Optional.ofNullable(staticRoute.getNextAddress()).orElse(""));
        operateDetails.add(Optional.ofNullable(staticRoute.getDescription()).orElse(""));
    }
}
