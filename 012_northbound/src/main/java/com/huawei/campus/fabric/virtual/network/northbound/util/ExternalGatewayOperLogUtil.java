/*
 * Builds operation-log records for creating, updating and deleting an external gateway, for both
 * success and failure. The two public writers map the operation string to a log id, an action key
 * and a level. They then call the converter for that operation to turn the DTO into a positional
 * list of detail strings, fill in tenant data from the request and hand the record to LogUtil.
 * Each converter fixes by its append order which value lands at which position of the record. Many
 * fields appear twice, rendered once in English and once in Chinese.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.fabric.common.util.CommonLogInfoUtil;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  ExternalGatewayOperLogUtil 打印外部网关操作日志工具类
 */
public final class ExternalGatewayOperLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGatewayOperLogUtil.class);

    /**
     * Number of blank entries the create-failure converter writes in place of all DTO fields when
     * the DTO itself is null.
     */
    private static final int CREATE_FAIL = 13;

    /**
     * Number of blank entries the update-failure converter writes in place of all DTO fields when
     * the DTO is null.
     */
    private static final int UPDATE_FAIL = 8;

    /**
     * Longest text kept by checkNullOrEmpty. For example, a 200-character name is cut to its first
     * 128 characters plus "...", 131 characters in all.
     */
    private static final int MAX_NAME_LEN = 128;

    private ExternalGatewayOperLogUtil() {
    }

    /**
     * 下发成功打印操作日志
     *
     * @param request http请求信息
     * @param input dto
     * @param operation operation
     */
    public static void writerSuccessOperationLog(HttpServletRequest request, ExternalGatewayDto input,
        String operation) {
        // These defaults survive for an operation other than create, update or delete. The record
        // is then written with an empty id, an empty action, WARNING level and no details.
        String id = "";
        String action = "";
        WriteOperationLogInput.Level level = WriteOperationLogInput.Level.WARNING;
        List<String> successDetail = new ArrayList<>();
        if ("create".equals(operation)) {
            id = "01:74:10:1c";
            action = "log.operation.virtual.network.externalgateway.create";
            // Only create is logged at NOTICE; update and delete keep the WARNING default.
            level = WriteOperationLogInput.Level.NOTICE;
            successDetail = covertToCreateSuccessDetail(input);
        } else if ("update".equals(operation)) {
            id = "01:74:10:1d";
            action = "log.operation.virtual.network.externalgateway.update";
            successDetail = covertToUpdateSuccessDetail(input);
        } else if ("delete".equals(operation)) {
            id = "01:74:10:1e";
            action = "log.operation.virtual.network.externalgateway.delete";
            successDetail = covertToDeleteSuccessDetail(input);
        }
        // Traces what is about to be written to the ordinary application log before the
        // operation-log record is built.
        LOGGER.info("id is {},action is{},successDetail is {}", id, action, successDetail);
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(id,
            "log.operation.virtual.network.service",
            action,
            "log.operation.virtual.network.externalgateway.object", successDetail);
        writeOperationLogInput.setLevel(level);
        writeOperationLogInput.setResult(WriteOperationLogInput.Result.SUCCESSFUL);
        // Tenant details come from the HTTP request and must be set before the record is written.
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * 下发失败打印操作日志
     *
     * @param request http请求信息
     * @param input dto
     * @param operation operation
     * @param exception 异常
     */
    public static void writeFailedOperaion(HttpServletRequest request, ExternalGatewayDto input,
        String operation, BaseException exception) {
        // Same operation-to-id mapping and defaults as the success writer, so an unknown operation
        // again yields an empty record.
        String id = "";
        String action = "";
        WriteOperationLogInput.Level level = WriteOperationLogInput.Level.WARNING;
        List<String> failedDetail = new ArrayList<>();
        if ("create".equals(operation)) {
            id = "01:74:10:1c";
            action = "log.operation.virtual.network.externalgateway.create";
            level = WriteOperationLogInput.Level.NOTICE;
            failedDetail = covertToCreateFailedDetail(input, exception);
        } else if ("update".equals(operation)) {
            id = "01:74:10:1d";
            action = "log.operation.virtual.network.externalgateway.update";
            failedDetail = covertToUpdateFailedDetail(input, exception);
        } else if ("delete".equals(operation)) {
            id = "01:74:10:1e";
            action = "log.operation.virtual.network.externalgateway.delete";
            failedDetail = covertToDeleteFailedDetail(input, exception);
        }
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(id,
            "log.operation.virtual.network.service",
            action,
            "log.operation.virtual.network.externalgateway.object", failedDetail);
        writeOperationLogInput.setLevel(level);
        // The exception reaches the record only through the detail list, where the failure
        // converters append its error information.
        writeOperationLogInput.setResult(WriteOperationLogInput.Result.FAILURE);
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * 创建成功打印操作日志
     *
     * @param dto dto
     * @return List<String>
     */
    public static List<String> covertToCreateSuccessDetail(ExternalGatewayDto dto) {
        // Positional list for a create record. Localized values are added as an English entry
        // followed by a Chinese entry.
        List<String> successDetailList = new ArrayList<>();
        successDetailList.add(checkNullOrEmpty(dto.getName()));
        successDetailList.add(checkNullOrEmpty(getNetworkType(dto.getNetworkType())));
        successDetailList.add(checkNullOrEmpty(dto.getDescription()));

        // For an L2 network the interface-type slot is filled with a blank rather than dropped, so
        // every later position stays where it is.
        if ("L2".equalsIgnoreCase(getNetworkType(dto.getNetworkType()))) {
            successDetailList.add("");
        } else {
            successDetailList.add(ExtConnectIfLog.getInterfaceType(dto.getInterfaceAccessType()));
        }
        // The VRF type becomes a message key and is resolved in both locales. An unset or unknown
        // type gives an empty key.
        successDetailList.add(
            checkNullOrEmpty(MessageUtil.getMessage(covertToVrfType(dto.getVrfType()), Locale.US)));
        successDetailList.add(
            checkNullOrEmpty(MessageUtil.getMessage(covertToVrfType(dto.getVrfType()), Locale.CHINA)));
        successDetailList.add(checkNullOrEmpty(dto.getVrfName()));

        // The service IP list is joined into one string before truncation, so the 128-character
        // limit applies to the joined text.
        successDetailList.add(checkNullOrEmpty(CommonStringUtil.fromListToString(dto.getServiceIp())));

        if ("L2".equalsIgnoreCase(getNetworkType(dto.getNetworkType()))) {
            successDetailList.add("");
        } else {
            // A missing enable-internet flag is logged as "NO". L2 networks get a blank at this
            // position instead.
            successDetailList.add(checkNullOrEmpty(getEnableInternet(dto.getEnableInternet())));
        }

        successDetailList.add(checkNullOrEmpty(dto.getFabric().getFabricName()));

        // Appends whatever connection-interface entries ExtConnectIfLog produces for this DTO,
        // directly after the fabric name.
        ExtConnectIfLog.addConnIntfInfo(successDetailList, dto);

        successDetailList.add(ExtConnectIfLog.getPriorityDevice(dto));
        // BGP, OSPF and static-route summaries each take two positions, English then Chinese.
        successDetailList.add(ExtRouteLog.operationBGP(dto, Locale.US));
        successDetailList.add(ExtRouteLog.operationBGP(dto, Locale.CHINA));
        successDetailList.add(ExtRouteLog.operationOSPF(dto, Locale.US));
        successDetailList.add(ExtRouteLog.operationOSPF(dto, Locale.CHINA));
        // Static or dynamic routing label, chosen from the deploy-static flag by
        // covertToRouteType.
        successDetailList.add(
            checkNullOrEmpty(MessageUtil.getMessage(covertToRouteType(dto), Locale.US)));
        successDetailList.add(
            checkNullOrEmpty(MessageUtil.getMessage(covertToRouteType(dto), Locale.CHINA)));
        successDetailList.add(ExtRouteLog.operationStatic(dto, Locale.US));
        successDetailList.add(ExtRouteLog.operationStatic(dto, Locale.CHINA));
        // Two blank entries end the list, in the positions where the failure converters append
        // error details through CommonLogUtil.buildErrorMessage.
        successDetailList.add("");
        successDetailList.add("");
        return successDetailList;
    }

    /**
     * Any network type that NetworkTypeUtil does not classify as L2 is reported as "L3", including
     * a null type if the utility accepts it.
     */
    private static String getNetworkType(NetworkType networkType) {
        return NetworkTypeUtil.isL2Network(networkType) ? "L2" : "L3";
    }

    /**
     * Only Boolean.TRUE gives "YES"; both false and null give "NO".
     */
    private static String getEnableInternet(Boolean enableInternet) {
        return Boolean.TRUE.equals(enableInternet) ? "YES" : "NO";
    }

    /**
     * 修改成功打印操作日志
     *
     * @param input 入参dto
     * @return List<String>
     */
    public static List<String> covertToUpdateSuccessDetail(ExternalGatewayDto input) {
        // The update record has its own layout. The id sits where create puts the network type,
        // and it carries no VRF, fabric name or routing-type entries.
        List<String> successDetailList = new ArrayList<>();
        successDetailList.add(checkNullOrEmpty(input.getName()));
        successDetailList.add(checkNullOrEmpty(input.getId()));
        successDetailList.add(checkNullOrEmpty(input.getDescription()));

        successDetailList.add(checkNullOrEmpty(CommonStringUtil.fromListToString(input.getServiceIp())));
        if ("L2".equalsIgnoreCase(getNetworkType(input.getNetworkType()))) {
            successDetailList.add("");
        } else {
            successDetailList.add(checkNullOrEmpty(getEnableInternet(input.getEnableInternet())));
        }
        // Without a fabric, two blanks stand in for the connection-interface entries so the
        // priority device and route summaries keep their positions.
        if (null != input.getFabric()) {
            ExtConnectIfLog.addConnIntfInfo(successDetailList, input);
        } else {
            successDetailList.add("");
            successDetailList.add("");
        }
        successDetailList.add(ExtConnectIfLog.getPriorityDevice(input));
        successDetailList.add(ExtRouteLog.operationBGP(input, Locale.US));
        successDetailList.add(ExtRouteLog.operationBGP(input, Locale.CHINA));
        successDetailList.add(ExtRouteLog.operationOSPF(input, Locale.US));
        successDetailList.add(ExtRouteLog.operationOSPF(input, Locale.CHINA));

        successDetailList.add(ExtRouteLog.operationStatic(input, Locale.US));
        successDetailList.add(ExtRouteLog.operationStatic(input, Locale.CHINA));
        successDetailList.add("");
        successDetailList.add("");

        return successDetailList;
    }

    /**
     * 删除成功打印操作日志
     *
     * @param input 入参dto
     * @return List<String>
     */
    private static List<String> covertToDeleteSuccessDetail(ExternalGatewayDto input) {
        // A delete record holds only the gateway name and id, followed by two blank entries.
        List<String> successDetailList = new ArrayList<>();
        successDetailList.add(checkNullOrEmpty(input.getName()));
        successDetailList.add(checkNullOrEmpty(input.getId()));
        successDetailList.add("");
        successDetailList.add("");
        return successDetailList;
    }

    /**
     * 创建失败打印操作日志
     *
     * @param input 入参dto
     * @param exception 异常信息
     * @return List<String>
     */
    public static List<String> covertToCreateFailedDetail(ExternalGatewayDto input, BaseException exception) {
        List<String> failedDetailList = new ArrayList<>();
        // A null DTO is tolerated here. Its fields are replaced by CREATE_FAIL blanks so the error
        // details still follow.
        if (null != input) {
            failedDetailList.add(checkNullOrEmpty(input.getName()));
            failedDetailList.add(checkNullOrEmpty(getNetworkType(input.getNetworkType())));
            failedDetailList.add(checkNullOrEmpty(input.getDescription()));
            failedDetailList.add(ExtConnectIfLog.getInterfaceType(input.getInterfaceAccessType()));
            failedDetailList.add(
                checkNullOrEmpty(MessageUtil.getMessage(covertToVrfType(input.getVrfType()), Locale.US)));
            failedDetailList.add(
                checkNullOrEmpty(MessageUtil.getMessage(covertToVrfType(input.getVrfType()), Locale.CHINA)));
            failedDetailList.add(checkNullOrEmpty(input.getVrfName()));

            failedDetailList.add(checkNullOrEmpty(CommonStringUtil.fromListToString(input.getServiceIp())));

            failedDetailList.add(checkNullOrEmpty(getEnableInternet(input.getEnableInternet())));
            // Without a fabric, three blanks stand in for the fabric name and the two
            // connection-interface slots.
            if (null != input.getFabric()) {
                failedDetailList.add(checkNullOrEmpty(input.getFabric().getFabricName()));
                ExtConnectIfLog.addConnIntfInfo(failedDetailList, input);
            } else {
                failedDetailList.add("");
                failedDetailList.add("");
                failedDetailList.add("");
            }
            failedDetailList.add(ExtConnectIfLog.getPriorityDevice(input));
            failedDetailList.add(ExtRouteLog.operationBGP(input, Locale.US));
            failedDetailList.add(ExtRouteLog.operationBGP(input, Locale.CHINA));
            failedDetailList.add(ExtRouteLog.operationOSPF(input, Locale.US));
            failedDetailList.add(ExtRouteLog.operationOSPF(input, Locale.CHINA));
            failedDetailList.add(
                checkNullOrEmpty(MessageUtil.getMessage(covertToRouteType(input), Locale.US)));
            failedDetailList.add(
                checkNullOrEmpty(MessageUtil.getMessage(covertToRouteType(input), Locale.CHINA)));
            failedDetailList.add(ExtRouteLog.operationStatic(input, Locale.US));
            failedDetailList.add(ExtRouteLog.operationStatic(input, Locale.CHINA));
        } else {
            // With CREATE_FAIL at 13, the list holds 13 blanks before the error information is
            // appended.
            for (int idx = 0; idx < CREATE_FAIL; idx++) {
                failedDetailList.add("");
            }
        }
        // Error details derived from the exception are appended after all DTO fields.
        CommonLogUtil.buildErrorMessage(failedDetailList, exception);
        return failedDetailList;
    }

    /**
     * Builds the update-failure list. Its field order differs from the update-success list: the
     * internet flag and the id come after the route summaries, so each list must be edited on its
     * own.
     */
    private static List<String> covertToUpdateFailedDetail(ExternalGatewayDto input, BaseException exception) {
        List<String> failedDetailList = new ArrayList<>();
        if (null != input) {
            failedDetailList.add(checkNullOrEmpty(input.getName()));
            failedDetailList.add(checkNullOrEmpty(input.getDescription()));
            failedDetailList.add(checkNullOrEmpty(CommonStringUtil.fromListToString(input.getServiceIp())));
            if (null != input.getFabric()) {
                ExtConnectIfLog.addConnIntfInfo(failedDetailList, input);
            } else {
                failedDetailList.add("");
                failedDetailList.add("");
            }
            failedDetailList.add(ExtConnectIfLog.getPriorityDevice(input));
            failedDetailList.add(ExtRouteLog.operationBGP(input, Locale.US));
            failedDetailList.add(ExtRouteLog.operationBGP(input, Locale.CHINA));
            failedDetailList.add(ExtRouteLog.operationOSPF(input, Locale.US));
            failedDetailList.add(ExtRouteLog.operationOSPF(input, Locale.CHINA));
            failedDetailList.add(checkNullOrEmpty(getEnableInternet(input.getEnableInternet())));
            failedDetailList.add(checkNullOrEmpty(input.getId()));
            failedDetailList.add(ExtRouteLog.operationStatic(input, Locale.US));
            failedDetailList.add(ExtRouteLog.operationStatic(input, Locale.CHINA));
        } else {
            // With UPDATE_FAIL at 8, the list holds 8 blanks when there is no DTO.
            for (int idx = 0; idx < UPDATE_FAIL; idx++) {
                failedDetailList.add("");
            }
        }
        CommonLogUtil.buildErrorMessage(failedDetailList, exception);
        return failedDetailList;
    }

    /**
     * The delete-failure record holds the name and id followed by the error details.
     */
    private static List<String> covertToDeleteFailedDetail(ExternalGatewayDto input, BaseException exception) {
        List<String> failedDetailList = new ArrayList<>();
        failedDetailList.add(checkNullOrEmpty(input.getName()));
        failedDetailList.add(checkNullOrEmpty(input.getId()));
        CommonLogUtil.buildErrorMessage(failedDetailList, exception);
        return failedDetailList;
    }

    /**
     * Normalizes a value for the record: empty input becomes "", and text longer than MAX_NAME_LEN
     * is truncated with "...".
     */
    private static String checkNullOrEmpty(String name) {
        if (StringUtil.isStringEmpty(name)) {
            return "";
        } else if (name.length() > MAX_NAME_LEN) {
            return name.substring(0, MAX_NAME_LEN) + "...";
        } else {
            return name;
        }
    }

    /**
     * Maps the VRF type to a message key. Any other value, including null, gives an empty key.
     */
    private static String covertToVrfType(VrfType vrfType) {
        if (VrfType.EXCLUSIVE.equals(vrfType)) {
            return "log.operation.virtual.network.externalgateway.exclusive";
        } else if (VrfType.SHARED.equals(vrfType)) {
            return "log.operation.virtual.network.externalgateway.shared";
        } else {
            return "";
        }
    }

    /**
     * Maps the deploy-static flag to a routing message key. The flag is checked for null first, so
     * unboxing it cannot fail; a null flag gives an empty key.
     */
    private static String covertToRouteType(ExternalGatewayDto dto) {
        if (Objects.isNull(dto.getDeployStatic())) {
            return "";
        }
        if (dto.getDeployStatic()) {
            return "log.operation.virtual.network.externalgateway.staticrouting";
        } else if (!dto.getDeployStatic()) {
            return "log.operation.virtual.network.externalgateway.dynamicrouting";
        } else {
            return "";
        }
    }
}
