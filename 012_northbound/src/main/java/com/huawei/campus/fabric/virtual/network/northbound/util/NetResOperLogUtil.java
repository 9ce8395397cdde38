/*
 * Writes operation-log records for network service resource operations. Create, update and
 * reconfig share one success method and one failure method, chosen by an operType string, while
 * delete has its own pair. Each method picks a key ID and action key, builds a list of detail
 * strings from the DTO, and echoes them to the SLF4J logger. It then fills a
 * WriteOperationLogInput, sets its level and result, adds tenant data from the request through
 * CommonLogInfoUtil, and passes it to LogUtil. Failure paths append exception details through
 * CommonLogUtil.buildErrorMessage, while success paths pad or format the error fields themselves.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.fabric.common.util.CommonLogInfoUtil;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.ResDeviceDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Netserviceres资源管理操作日志记录类
 *
 */
public final class NetResOperLogUtil {
    /**
     * Used only to echo each record; the operation log itself is written through LogUtil.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(NetResOperLogUtil.class);
    /**
     * A name longer than this is cut to MAX_LENGTH_NAME - 1 characters: a 130-character name is
     * logged as its first 127, while exactly 128 stays whole.
     */
    private static final int MAX_LENGTH_NAME = 128;
    /**
     * Descriptions follow the same rule: a 300-character description is logged as its first 254
     * characters, while one of exactly 255 stays whole.
     */
    private static final int MAX_LENGTH_DES = 255;

    private NetResOperLogUtil() {
    }

    /**
     * Netserviceres资源管理新增、修改或重新配置成功操作日志记录
     *
     * @param request request
     * @param input input
     * @param operType 操作类型：create、update 或者 reconfig
     */
    public static void writerSuccessOperationLog(
            HttpServletRequest request, NetServiceResDto input, String operType) {
        // An unknown or null operType leaves the key ID and action empty, the level at WARNING and
        // the detail list empty, and the record is still written.
        String keyId = "";
        String keyAction = "";
        WriteOperationLogInput.Level logLevel = WriteOperationLogInput.Level.WARNING;
        List<String> successDetail = new ArrayList<>();
        // equals is called on the constant, so a null operType falls through every branch instead
        // of throwing.
        if ("create".equals(operType)) {
            keyId = "01:74:10:15";
            keyAction = "log.operation.virtual.network.netserviceres.create";
            // Only create raises the level to NOTICE; update and reconfig stay at WARNING.
            logLevel = WriteOperationLogInput.Level.NOTICE;
            successDetail = covertToMergeDetail(input);
            // The 17 merge-detail entries are followed by two empty strings in the error-text
            // slots, giving 19 entries.
            successDetail.add("");
            successDetail.add("");
        } else if ("update".equals(operType)) {
            keyId = "01:74:10:16";
            keyAction = "log.operation.virtual.network.netserviceres.update";
            successDetail = covertToMergeDetail(input);
            successDetail.add("");
            successDetail.add("");
        } else if ("reconfig".equals(operType)) {
            keyId = "01:4d:02:34";
            keyAction = "log.operation.virtual.network.netserviceres.reconfig";
            // Reconfig reuses the delete success format: the name plus two error fields, or four
            // empty strings for a null DTO.
            successDetail = covertToDeleteSuccessDetail(input);
        }
        LOGGER.info("id is {},action is{},successDetail is {}", keyId, keyAction, successDetail);
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(keyId,
                "log.operation.virtual.network.service", keyAction,
                "log.operation.virtual.network.netserviceres.object", successDetail);
        writeOperationLogInput.setLevel(logLevel);
        writeOperationLogInput.setResult(WriteOperationLogInput.Result.SUCCESSFUL);
        // Tenant data is read from the request after level and result are set and just before the
        // write.
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * 删除Netserviceres资源成功记录操作日志
     *
     * @param request request
     * @param output output
     */
    public static void writerDeleteSuccessOperationLog(HttpServletRequest request, NetServiceResDto output) {
        // Delete always uses this fixed key ID and the WARNING level, independent of any operType.
        String keyId = "01:4d:02:33";
        String keyAction = "log.operation.virtual.network.netserviceres.delete";
        WriteOperationLogInput.Level logLevel = WriteOperationLogInput.Level.WARNING;
        // The DTO may be null; the converter then returns four empty strings instead of throwing.
        List<String> successDetail = covertToDeleteSuccessDetail(output);
        LOGGER.info("id is {},action is{},successDetail is {}", keyId, keyAction, successDetail);
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(keyId,
                "log.operation.virtual.network.service", keyAction,
                "log.operation.virtual.network.netserviceres.object", successDetail);
        writeOperationLogInput.setLevel(logLevel);
        writeOperationLogInput.setResult(WriteOperationLogInput.Result.SUCCESSFUL);
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * Netserviceres资源管理新增、修改或重新配置失败操作日志记录
     *
     * @param request request
     * @param input input
     * @param operType 操作类型：create、update 或者 reconfig
     * @param except 异常
     */
    public static void writeFailedOperaion(
            HttpServletRequest request, NetServiceResDto input, String operType, BaseException except) {
        String keyId = "";
        String keyAction = "";
        WriteOperationLogInput.Level logLevel = WriteOperationLogInput.Level.WARNING;
        List<String> failedDetail = new ArrayList<>();
        if ("create".equals(operType)) {
            keyId = "01:74:10:15";
            keyAction = "log.operation.virtual.network.netserviceres.create";
            logLevel = WriteOperationLogInput.Level.NOTICE;
            // On failure the create and update lists are passed to
            // CommonLogUtil.buildErrorMessage, which adds the exception's details to the same list
            // in place, since its return value is not used.
            failedDetail = covertToMergeDetail(input);
            CommonLogUtil.buildErrorMessage(failedDetail, except);
        } else if ("update".equals(operType)) {
            keyId = "01:74:10:16";
            keyAction = "log.operation.virtual.network.netserviceres.update";
            failedDetail = covertToMergeDetail(input);
            CommonLogUtil.buildErrorMessage(failedDetail, except);
        } else if ("reconfig".equals(operType)) {
            keyId = "01:4d:02:34";
            keyAction = "log.operation.virtual.network.netserviceres.reconfig";
            // A reconfig failure uses the delete failure format: the name, then the exception
            // details.
            failedDetail = covertToDeleteFailedDetail(input, except);
        }
        LOGGER.info("id is {},action is{},FailedDetail is {}", keyId, keyAction, failedDetail);
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(keyId,
                "log.operation.virtual.network.service", keyAction,
                "log.operation.virtual.network.netserviceres.object", failedDetail);
        writeOperationLogInput.setLevel(logLevel);
        writeOperationLogInput.setResult(WriteOperationLogInput.Result.FAILURE);
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * 删除Netserviceres资源失败操作日志记录
     *
     * @param request request
     * @param output output
     * @param except 异常信息
     */
    public static void writerDeleteFailedOperationLog(HttpServletRequest request, NetServiceResDto output,
                                                    BaseException except) {
        String keyId = "01:4d:02:33";
        String keyAction = "log.operation.virtual.network.netserviceres.delete";
        WriteOperationLogInput.Level logLevel = WriteOperationLogInput.Level.WARNING;
        // The DTO may be null here; the converter then logs an empty name before the exception
        // details.
        List<String> failedDetail = covertToDeleteFailedDetail(output, except);
        LOGGER.info("id is {},action is{},FailedDetail is {}", keyId, keyAction, failedDetail);
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(keyId,
                "log.operation.virtual.network.service", keyAction,
                "log.operation.virtual.network.netserviceres.object", failedDetail);
        writeOperationLogInput.setLevel(logLevel);
        writeOperationLogInput.setResult(WriteOperationLogInput.Result.FAILURE);
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * 将NetServiceResDto对象转换为用于新建或修改日志的String列表
     *
     * @param netServiceResDto 新增或修改对象
     * @return String列表
     */
    private static List<String> covertToMergeDetail(NetServiceResDto netServiceResDto) {
        // The entry order is name, description, fabric name, IP type, connection type in US then
        // China locale, server types, manage IPs, DHCP servers, RADIUS servers, portal servers,
        // other servers, portal URL IPs, devices in US then China locale, VRF name and loopback
        // number.
        List<String> detailList = new ArrayList<>();
        // The name must be non-null because its length is read directly; a null description is
        // allowed and is added as null.
        detailList.add(netServiceResDto.getName().length() > MAX_LENGTH_NAME
                ? netServiceResDto.getName().substring(0, MAX_LENGTH_NAME - 1) : netServiceResDto.getName());
        detailList.add(netServiceResDto.getDescription() != null
                && netServiceResDto.getDescription().length() > MAX_LENGTH_DES
                ? netServiceResDto.getDescription().substring(0, MAX_LENGTH_DES - 1)
                : netServiceResDto.getDescription());
        detailList.add(netServiceResDto.getFabricName());
        // IP type, connection type, the server type list and the device list are dereferenced
        // without checks, so each must be set on the DTO.
        detailList.add(netServiceResDto.getIpType().toString());
        detailList.add(getConnTypeStr(netServiceResDto.getConnType(), Locale.US));
        detailList.add(getConnTypeStr(netServiceResDto.getConnType(), Locale.CHINA));
        detailList.add(getServerTypeStr(netServiceResDto.getServerType()));
        // Each list-valued field is flattened to one string by CommonStringUtil.fromListToString.
        detailList.add(CommonStringUtil.fromListToString(netServiceResDto.getManageIp()));
        detailList.add(CommonStringUtil.fromListToString(netServiceResDto.getDhcpServer()));
        detailList.add(CommonStringUtil.fromListToString(netServiceResDto.getRadiusServerName()));
        detailList.add(CommonStringUtil.fromListToString(netServiceResDto.getPortalServerName()));
        detailList.add(CommonStringUtil.fromListToString(netServiceResDto.getOtherServer()));
        detailList.add(CommonStringUtil.fromListToString(netServiceResDto.getPortalUrlIp()));
        detailList.add(CommonStringUtil.fromListToString(getDeviceInfo(netServiceResDto.getResDeviceDtos(), Locale.US)));
        detailList.add(CommonStringUtil.fromListToString(
                getDeviceInfo(netServiceResDto.getResDeviceDtos(), Locale.CHINA)));
        // Only these last two fields are mapped from null to an empty string.
        detailList.add(checkNullOrEmpty(netServiceResDto.getVrfName()));
        detailList.add(checkNullOrEmpty(netServiceResDto.getLoopBackNum()));
        return detailList;
    }

    /**
     * 删除Netserviceres资源成功，将NetServiceResDto对象转换为用于删除资源操作日志记录的String列表
     *
     * @param netServiceResDto 删除对象
     * @return String列表
     */
    private static List<String> covertToDeleteSuccessDetail(NetServiceResDto netServiceResDto) {
        List<String> successDetailList = new ArrayList<>();
        // A null DTO produces four empty strings.
        if (netServiceResDto == null) {
            successDetailList.add("");
            successDetailList.add("");
            successDetailList.add("");
            successDetailList.add("");
            return successDetailList;
        }
        successDetailList.add(checkNullOrEmpty(netServiceResDto.getName()));
        // A blank error code, after trimming, means there is nothing to report, so two empty
        // entries take the place of the error messages.
        if (StringUtil.isTrimStrEmpty(netServiceResDto.getErrorCode())) {
            successDetailList.add("");
            successDetailList.add("");
        } else {
            // Each error message template gets three arguments: the HTTP 400 status as text, the
            // code after ExceptionUtil.convertErrorCode, and the code's own localized message. The
            // US and China variants are built separately so each line is fully in one language.
            String[] errDetailUS = {String.valueOf(Response.Status.BAD_REQUEST.getStatusCode()),
                    ExceptionUtil.convertErrorCode(netServiceResDto.getErrorCode()),
                    MessageUtil.getMessage(netServiceResDto.getErrorCode(), Locale.US)};
            String[] errDetailCN = {String.valueOf(Response.Status.BAD_REQUEST.getStatusCode()),
                    ExceptionUtil.convertErrorCode(netServiceResDto.getErrorCode()),
                    MessageUtil.getMessage(netServiceResDto.getErrorCode(), Locale.CHINA)};
            successDetailList.add(MessageUtil.getMessage(
                    "log.operation.virtual.network.error.message", errDetailUS, Locale.US));
            successDetailList.add(MessageUtil.getMessage(
                    "log.operation.virtual.network.error.message", errDetailCN, Locale.CHINA));
        }
        return successDetailList;
    }

    /**
     * 删除Netserviceres资源失败，将NetServiceResDto对象及异常转换为用于删除资源操作日志记录的String列表
     *
     * @param netServiceResDto 删除对象
     * @param except 异常信息
     * @return String列表
     */
    private static List<String> covertToDeleteFailedDetail(NetServiceResDto netServiceResDto, BaseException except) {
        List<String> failedDetailList = new ArrayList<>();
        // A null DTO still yields a name entry, which is then empty, so the exception details
        // always follow a name slot.
        failedDetailList.add(checkNullOrEmpty(netServiceResDto == null ? null : netServiceResDto.getName()));
        CommonLogUtil.buildErrorMessage(failedDetailList, except);
        return failedDetailList;
    }

    /**
     * 查询列表中的服务器类型
     *
     * @param serverTypes 网络服务资源参数
     * @return 将服务器类型转换可读String代码
     */
    private static String getServerTypeStr(List<ServerType> serverTypes) {
        StringBuilder type = new StringBuilder();
        // Joins the toString values with ", ": a two-item list gives "A, B", a single item has no
        // separator, and an empty list gives an empty string.
        for (int idx = 0; idx < serverTypes.size(); idx++) {
            type.append(serverTypes.get(idx));
            if (idx < serverTypes.size() - 1) {
                type.append(", ");
            }
        }
        return type.toString();
    }

    /**
     * 查询连接类型
     *
     * @param connType 网络服务资源参数
     * @param locale 用户语言环境
     * @return 连接类型
     */
    private static String getConnTypeStr(ConnType connType, Locale locale) {
        String connTypeStr;
        // connType must be non-null because equals is called on it; any value other than SERVER or
        // REMOTE gets the lsw message.
        if (connType.equals(ConnType.SERVER)) {
            connTypeStr = MessageUtil.getMessage("log.operation.virtual.network.netserviceres.conntype.server",
                    locale);
        } else if (connType.equals(ConnType.REMOTE)) {
            connTypeStr = MessageUtil.getMessage("log.operation.virtual.network.netserviceres.conntype.remote",
                    locale);
        } else {
            connTypeStr = MessageUtil.getMessage("log.operation.virtual.network.netserviceres.conntype.lsw",
                    locale);
        }
        return connTypeStr;
    }

    /**
     * 查询连接设备信息
     *
     * @param deviceDtos 网络服务资源参数
     * @param locale 语言
     * @return 设备信息
     */
    private static List<String> getDeviceInfo(List<ResDeviceDto> deviceDtos, Locale locale) {
        List<String> list = new ArrayList<>();
        // Each device becomes one string of ten localized label=value pairs separated by '.' and
        // wrapped in braces. Null values print as empty, and an empty device list yields an empty
        // list.
        for (ResDeviceDto dto : deviceDtos) {
            String sb = '{' +
                    MessageUtil.getMessage("log.operation.virtual.network.netserviceres.device.name", locale) + '=' +
                    checkNullOrEmpty(dto.getDeviceName()) + '.' +
                    MessageUtil.getMessage("log.operation.virtual.network.netserviceres.inter.conn.port", locale)
                    + '=' +
                    checkNullOrEmpty(dto.getIntconPort()) + '.' +
                    MessageUtil.getMessage("log.operation.virtual.network.netserviceres.inter.conn.vlan", locale)
                    + '=' +
                    checkNullOrEmpty(dto.getIntconVlan()) + '.' +
                    MessageUtil.getMessage("log.operation.virtual.network.netserviceres.vlan.description", locale)
                    + '=' +
                    checkNullOrEmpty(dto.getVlanDesc()) + '.' +
                    MessageUtil.getMessage("log.operation.virtual.network.netserviceres.inter.conn.ipv4", locale)
                    + '=' +
                    checkNullOrEmpty(dto.getIntconIp()) + '.' +
                    MessageUtil.getMessage("log.operation.virtual.network.netserviceres.peer.ipv4", locale) + '=' +
                    checkNullOrEmpty(dto.getPeerIp()) + '.' +
                    MessageUtil.getMessage("log.operation.virtual.network.netserviceres.ipv4.mask", locale) + '=' +
                    checkNullOrEmpty(dto.getMask()) + '.' +
                    MessageUtil.getMessage("log.operation.virtual.network.netserviceres.inter.conn.ipv6", locale)
                    + '=' +
                    checkNullOrEmpty(dto.getIntconIpV6()) + '.' +
                    MessageUtil.getMessage("log.operation.virtual.network.netserviceres.peer.ipv6", locale) + '=' +
                    checkNullOrEmpty(dto.getPeerIpV6()) + '.' +
                    MessageUtil.getMessage("log.operation.virtual.network.netserviceres.ipv6.mask", locale) + '=' +
                    checkNullOrEmpty(dto.getMaskV6()) + '}';
            list.add(sb);
        }
        return list;
    }

    /**
     * 判断值是否为空若为空，则替换为""
     *
     * @param object 传入的值
     * @return String类型的值
     */
    private static String checkNullOrEmpty(Object object) {
        // An empty string passes through unchanged; only null becomes "", and any other object is
        // rendered through its toString.
        if (null == object) {
            return "";
        } else {
            return object.toString();
        }
    }

}
