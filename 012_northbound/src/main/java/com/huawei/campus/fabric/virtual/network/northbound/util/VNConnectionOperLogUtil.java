/*
 * Builds and writes operation-log records for creating, updating and deleting virtual network
 * connections. The public entry point picks a fixed log id, an action key and a level from the
 * operation string, and gathers an ordered list of detail strings from the request DTO. For create
 * and update, the referenced fabric and VN ids are resolved to display names, with a fallback to
 * the raw id when the lookup finds nothing or fails. Tenant info is then filled from the HTTP
 * headers before the record is handed to the operation log.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.fabric.common.util.CommonLogInfoUtil;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.northbound.vnconn.dto.VNConnectionDto;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.ws.rs.core.HttpHeaders;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 虚拟网络连接操作日志工具类
 */
public final class VNConnectionOperLogUtil {
    /**
     * Used only to note failed name lookups; the lookups still fall back to the id, so the log
     * record is still written.
     */
    private static final Logger LOG = LoggerFactory.getLogger(VNConnectionOperLogUtil.class);

    /**
     * The only defaultAction value that maps to the deny message; every other value, null
     * included, maps to permit.
     */
    private static final String DEFAULT_ACTION_DENY = "deny";

    /**
     * Limit on the length of a logged name, description or id before it is cut and marked with
     * "...".
     */
    private static final int MAX_NAME_LEN = 128;

    /**
     * Selector passed to getCidrString; it is compared by equals, so callers must pass these exact
     * constants.
     */
    private static final String CIDR_TYPE_LOCAL = "Local";

    private static final String CIDR_TYPE_PEER = "Peer";

    private VNConnectionOperLogUtil() {
    }

    /**
     * 记录VNConnection操作日志
     *
     * @param headers HTTP请求头
     * @param input 日志信息传入参数
     * @param operation VNConnection操作
     * @param exception 异常对象
     */
    public static void writeVnConnOperationLog(HttpHeaders headers, VNConnectionDto input, String operation,
            BaseException exception) {
        // The record is built first so the tenant fill and the write both work on one finished
        // object; tenant info must be set before writeOperationLog.
        WriteOperationLogInput writeOperationLogInput = getOperationLogInfo(input, operation, exception);
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, headers);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * 获取VNConnection操作日志信息
     *
     * @param input 日志信息传入参数
     * @param operation VNConnection操作
     * @param exception 异常对象
     * @return 日志信息
     */
    private static WriteOperationLogInput getOperationLogInfo(VNConnectionDto input, String operation,
            BaseException exception) {
        // These defaults stay in place for an unrecognised operation: an empty id, an empty
        // action, WARNING level and an empty detail list.
        String id = "";
        String action = "";
        WriteOperationLogInput.Level level = WriteOperationLogInput.Level.WARNING;
        List<String> successDetail = new ArrayList<>();
        if ("create".equals(operation)) {
            id = "01:4d:10:91";
            action = "log.operation.virtual.network.vnconnection.create";
            // Only create logs at NOTICE; update and delete keep the WARNING default.
            level = WriteOperationLogInput.Level.NOTICE;
            successDetail = covertToUpdateDetail(input, exception);
        } else if ("update".equals(operation)) {
            id = "01:4d:10:92";
            action = "log.operation.virtual.network.vnconnection.update";
            successDetail = covertToUpdateDetail(input, exception);
        } else if ("delete".equals(operation)) {
            id = "01:4d:10:93";
            action = "log.operation.virtual.network.vnconnection.delete";
            successDetail = covertToDeleteDetail(input, exception);
        }

        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(id,
                "log.operation.virtual.network.service", action,
                "log.operation.virtual.network.vnconnection.object", successDetail);
        writeOperationLogInput.setLevel(level);
        // The result depends only on whether an exception was passed, so a failed call still logs
        // the same detail fields plus the error text.
        writeOperationLogInput.setResult(
                exception == null ? WriteOperationLogInput.Result.SUCCESSFUL : WriteOperationLogInput.Result.FAILURE);
        return writeOperationLogInput;
    }

    /**
     * 转换为删除详细信息
     *
     * @param input 日志信息传入参数
     * @param exception 异常对象
     * @return 删除详细信息
     */
    private static List<String> covertToDeleteDetail(VNConnectionDto input, BaseException exception) {
        List<String> detailList = new ArrayList<>();
        detailList.add(checkNullOrEmpty(input.getName()));
        detailList.add(checkNullOrEmpty(input.getId()));
        CommonLogUtil.buildErrorMessage(detailList, exception);
        return detailList;
    }

    /**
     * 转换为更新、创建详细信息
     *
     * @param input 日志信息传入参数
     * @param exception 异常对象
     * @return 创建和更新详细信息
     */
    private static List<String> covertToUpdateDetail(VNConnectionDto input, BaseException exception) {
        List<String> detailList = new ArrayList<>();
        detailList.add(checkNullOrEmpty(input.getName()));
        detailList.add(checkNullOrEmpty(input.getDescription()));
        detailList.add(getFabricName(input.getFabricId()));
        // The default action is added twice, first in English and then in Chinese, so both
        // renderings are stored in the record.
        detailList.add(convertDefaultActionToString(input.getDefaultAction(), Locale.US));
        detailList.add(convertDefaultActionToString(input.getDefaultAction(), Locale.CHINA));
        detailList.add(getVnName(input.getLocalVnId()));
        detailList.add(getCidrString(input, CIDR_TYPE_LOCAL));
        detailList.add(getVnName(input.getPeerVnId()));
        detailList.add(getCidrString(input, CIDR_TYPE_PEER));
        CommonLogUtil.buildErrorMessage(detailList, exception);
        return detailList;
    }

    /**
     * 获取网络域名称
     *
     * @param fabricId 网络域ID
     * @return 网络域名称
     */
    private static String getFabricName(String fabricId) {
        try {
            FabricDto dto = VNCommonUtil.queryFabricById(fabricId);
            if (null == dto) {
                return fabricId;
            }
            return dto.getName();
        } catch (BaseException exception) {
            LOG.error("query fabric name error");
            return fabricId;
        }
    }

    /**
     * 获取VN名称
     *
     * @param vnId VN的ID
     * @return VN名称
     */
    private static String getVnName(String vnId) {
        try {
            VNEntity entity = new VNDao().queryById(vnId, null);
            if (null == entity) {
                return vnId;
            }
            return entity.getName();
        } catch (BaseException exception) {
            LOG.error("get Vn Name error");
            return vnId;
        }
    }

    /**
     * 将不同语言的DefaultAction转化为对应的字符串
     *
     * @param defaultAction defaultAction
     * @param locale 语言
     * @return 不同语言的DefaultAction
     */
    private static String convertDefaultActionToString(String defaultAction, Locale locale) {
        if (DEFAULT_ACTION_DENY.equals(defaultAction)) {
            return MessageUtil.getMessage("log.operation.vn.connection.default.action.deny", locale);
        } else {
            return MessageUtil.getMessage("log.operation.vn.connection.default.action.permit", locale);
        }
    }

    /**
     * 获取CIDR的字符串，区分IPV4和IPV6
     *
     * @param input 日志信息传入参数
     * @param type CIDR类型
     * @return CIDR的字符串
     */
    private static String getCidrString(VNConnectionDto input, String type) {
        // With both lists present the output is "IPv4: " plus the joined v4 list followed directly
        // by "IPv6: " plus the joined v6 list, with no separator between the parts. With both
        // lists empty, or an unknown type, the result is "".
        StringBuilder result = new StringBuilder();
        if (CIDR_TYPE_LOCAL.equals(type)) {
            if (!CollectionUtil.isCollectionEmpty(input.getLocalCidr())) {
                result.append("IPv4: ").append(CommonStringUtil.fromListToString(input.getLocalCidr()));
            }
            if (!CollectionUtil.isCollectionEmpty(input.getLocalIPv6Cidr())) {
                result.append("IPv6: ").append(CommonStringUtil.fromListToString(input.getLocalIPv6Cidr()));
            }
        } else if (CIDR_TYPE_PEER.equals(type)) {
            if (!CollectionUtil.isCollectionEmpty(input.getPeerCidr())) {
                result.append("IPv4: ").append(CommonStringUtil.fromListToString(input.getPeerCidr()));
            }
            if (!CollectionUtil.isCollectionEmpty(input.getPeerIPv6Cidr())) {
                result.append("IPv6: ").append(CommonStringUtil.fromListToString(input.getPeerIPv6Cidr()));
            }
        }
        return result.toString();
    }

    /**
     * VNConnection元素值判断，如果为空返回“”，如果过长，截断后返回
     *
     * @param name 元素值
     * @return 处理后的元素值
     */
    private static String checkNullOrEmpty(String name) {
        // A null or empty value becomes "". For a 130-character value, the first 128 characters
        // are kept and "..." is added, giving 131 characters.
        if (StringUtil.isStringEmpty(name)) {
            return "";
        } else {
            if (name.length() > MAX_NAME_LEN) {
                return name.substring(0, MAX_NAME_LEN).concat("...");
            } else {
                return name;
            }
        }
    }
}
