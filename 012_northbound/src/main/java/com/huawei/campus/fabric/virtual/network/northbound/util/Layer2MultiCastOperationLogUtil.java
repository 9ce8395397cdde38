/*
 * Builds operation-log records for layer-2 multicast create, update and delete.
 * writeUpdateOperationLog handles create and update through one converter, and writeDeleteLog
 * handles deletes from a list of names. Each record carries a positional detail list that ends
 * with either two blanks or a bilingual error message built from an optional exception. Tenant
 * data is taken from the request headers before the record is passed to LogUtil.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.fabric.common.util.CommonLogInfoUtil;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.virtual.multicast.yaml.model.DeviceInfo;
import com.huawei.campus.virtual.multicast.yaml.model.DeviceInterfaceInfo;
import com.huawei.campus.virtual.multicast.yaml.model.MulticastDto;
import com.huawei.campus.virtual.multicast.yaml.model.MulticastSourceInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 二层组播操作日志记录类
 **/
public final class Layer2MultiCastOperationLogUtil {
    private static final Logger log = LoggerFactory.getLogger(Layer2MultiCastOperationLogUtil.class);

    /**
     * Longest text checkNullOrEmpty keeps before cutting it and appending "...".
     */
    private static final int MAX_LENGTH = 128;

    /**
     * Length of the ", " separator tail; buildSourceInfo uses it to locate the trailing comma.
     */
    private static final int NUMBER_TWO = 2;

    private Layer2MultiCastOperationLogUtil() {
    }

    /**
     * 下发成功进行日志打印
     *
     * @param request http请求信息
     * @param input dto
     * @param operation operation
     * @param exception 异常信息，可为空
     */
    public static void writeUpdateOperationLog(HttpHeaders request, MulticastDto input, String operation,
        BaseException exception) {
        // For an operation other than create or update, the record is written with an empty id, an
        // empty action and an empty detail list.
        String id = "";
        String action = "";
        WriteOperationLogInput.Level level = WriteOperationLogInput.Level.NOTICE;
        List<String> successDetail = new ArrayList<>();
        if ("create".equals(operation)) {
            id = "01:5d:03:31";
            action = "log.operation.layer2.multicast.create";
            level = WriteOperationLogInput.Level.NOTICE;
            successDetail = covertToMergeDetail(input, exception);
        } else if ("update".equals(operation)) {
            id = "01:5d:03:32";
            action = "log.operation.layer2.multicast.update";
            level = WriteOperationLogInput.Level.NOTICE;
            successDetail = covertToMergeDetail(input, exception);
        }
        log.info("success id is {}, action is {}, successDetail is {}.", id, action, successDetail);
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(id,
            "log.operation.layer2.multicast.service", action,
            "log.operation.layer2.multicast.object", successDetail);
        writeOperationLogInput.setLevel(level);
        // The result is always SUCCESSFUL, even when an exception is supplied; the exception only
        // adds error text to the details.
        writeOperationLogInput.setResult(WriteOperationLogInput.Result.SUCCESSFUL);
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * 删除二层组播业务日志
     *
     * @param request http请求头
     * @param responseDto 删除结果列表
     * @param exception 异常信息，可为空
     */
    public static void writeDeleteLog(HttpHeaders request, List<String> responseDto, BaseException exception) {
        // The delete record uses a fixed id and action, and is likewise always marked SUCCESSFUL
        // at NOTICE level.
        String id = "01:5d:03:33";
        String action = "log.operation.layer2.multicast.delete";
        WriteOperationLogInput.Level level = WriteOperationLogInput.Level.NOTICE;
        List<String> successDetail = covert2DeleteSuccessDtail(responseDto, exception);
        log.info("delete id is {}, action is {}, successDetail is {}.", id, action, successDetail);
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(id,
            "log.operation.layer2.multicast.service", action,
            "log.operation.layer2.multicast.object", successDetail);
        writeOperationLogInput.setLevel(level);
        writeOperationLogInput.setResult(WriteOperationLogInput.Result.SUCCESSFUL);
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * Create and update share this layout: subnet name, IGMP snooping name, the source list in
     * English and Chinese, the querier device names, then two error slots.
     */
    private static List<String> covertToMergeDetail(MulticastDto input, BaseException exception) {
        List<String> detailList = new ArrayList<>();
        detailList.add(checkNullOrEmpty(input.getSubnetName()));
        detailList.add(checkNullOrEmpty(input.getIgmpSnoopingName()));
        detailList.add(buildSourceInfo(input.getMulticastSourceInfos(), Locale.US));
        detailList.add(buildSourceInfo(input.getMulticastSourceInfos(), Locale.CHINA));
        detailList.add(buildQuerierInfo(input.getIgmpQuerierDevices()));
        // Without an exception, two blanks hold the error positions. With one, buildErrorMessage
        // adds two entries or none, depending on whether the exception carries an error code and
        // params.
        if (null == exception) {
            detailList.add("");
            detailList.add("");
        } else {
            buildErrorMessage(detailList, exception);
        }
        return detailList;
    }

    /**
     * Renders each multicast source as a bracketed device and port group, with labels in the given
     * locale. An empty or null list gives "".
     */
    private static String buildSourceInfo(List<MulticastSourceInfo> sourceInfos, Locale locale) {
        if (CollectionUtil.isCollectionEmpty(sourceInfos)) {
            return "";
        }
        // Each group ends with "], ", so the final comma sits at length minus 2. Deleting it turns
        // "[A], [B], " into "[A], [B] ", leaving a trailing space.
        StringBuilder sb = new StringBuilder();
        for (MulticastSourceInfo info : sourceInfos) {
            sb.append('[')
                .append(MessageUtil.getMessage("log.operation.layer2.source.device", locale))
                .append(':')
                .append(info.getDeviceName())
                .append(", ")
                .append(MessageUtil.getMessage("log.operation.layer2.source.port.device", locale))
                .append(':')
                .append(CommonStringUtil.fromListToString(
                    info.getInterfaceList().stream()
                        .map(DeviceInterfaceInfo::getInterfaceName)
                        .collect(Collectors.toList())))
                .append("], ");
        }
        // 删除末尾分隔符中的逗号
        return sb.deleteCharAt(sb.length() - NUMBER_TWO).toString();
    }

    /**
     * A null device list gives "". Otherwise the device names are joined by CommonStringUtil.
     */
    private static String buildQuerierInfo(List<DeviceInfo> deviceInfo) {
        return deviceInfo == null ? "" : CommonStringUtil
            .fromListToString(deviceInfo.stream().map(DeviceInfo::getDeviceName).collect(Collectors.toList()));
    }

    /**
     * The delete list holds the joined names, or a blank when none are given, followed by the same
     * two error slots as the merge list.
     */
    private static List<String> covert2DeleteSuccessDtail(List<String> responseDto, BaseException exception) {
        List<String> detailList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(responseDto)) {
            detailList.add(CommonStringUtil.fromListToString(responseDto));
        } else {
            detailList.add("");
        }
        if (exception == null) {
            detailList.add("");
            detailList.add("");
        } else {
            buildErrorMessage(detailList, exception);
        }
        return detailList;
    }

    /**
     * Same rule as the external-gateway helper: empty input becomes "", and anything over
     * MAX_LENGTH is cut to 128 characters plus "...".
     */
    private static String checkNullOrEmpty(String name) {
        if (StringUtil.isStringEmpty(name)) {
            return "";
        } else if (name.length() > MAX_LENGTH) {
            return name.substring(0, MAX_LENGTH) + "...";
        } else {
            return name;
        }
    }

    private static void buildErrorMessage(List<String> failedDetailList, BaseException exception) {
        // A validation failure is reported as 400 (Bad Request); every other exception is reported
        // as 500 (Internal Server Error).
        int statusCode = exception instanceof ValidatorException ? Response.Status.BAD_REQUEST.getStatusCode()
            : Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
        String errorCode = exception.getErrorCode();
        Object[] params = exception.getParams();
        log.info("statusCode is {} and errorCode is {} and params is {}", statusCode, errorCode, params);
        // If the error code is empty or the params are null, nothing is appended, so the detail
        // list ends two entries shorter than in the no-exception case.
        if (!StringUtil.isStringEmpty(errorCode) && null != params) {
            String errorMessageCN;
            String errorMessageUS;
            // This one driver-not-found code is shown with a fixed validator message key instead
            // of its own message, without parameters.
            if ("ecsdrivermgr.ecsdriver.driver.not.found.error.0x007a0002".equals(errorCode)) {
                errorMessageCN = MessageUtil.getMessage("virtualnetwork.validator.driver.not.found.0x014d0b01",
                    Locale.CHINA);
                errorMessageUS = MessageUtil.getMessage("virtualnetwork.validator.driver.not.found.0x014d0b01",
                    Locale.US);
            } else {
                errorMessageCN = MessageUtil.getMessage(errorCode, params, Locale.CHINA);
                errorMessageUS = MessageUtil.getMessage(errorCode, params, Locale.US);
            }
            // Status code, converted error code and localized message fill the placeholders of the
            // error-message template, once per locale, English first.
            String[] errDetailUS = {String.valueOf(statusCode), ExceptionUtil.convertErrorCode(errorCode),
                errorMessageUS};
            String[] errDetailCN = {String.valueOf(statusCode), ExceptionUtil.convertErrorCode(errorCode),
                errorMessageCN};
            failedDetailList.add(
                MessageUtil.getMessage("log.operation.layer2.multicast.error.message", errDetailUS, Locale.US));
            failedDetailList.add(
                MessageUtil.getMessage("log.operation.layer2.multicast.error.message", errDetailCN, Locale.CHINA));
        }
    }
}
