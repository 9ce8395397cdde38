/*
 * Builds and writes operation-log records for creating, updating and deleting VLAN pools. Create
 * and update share one detail builder, which logs the pool name, its fabric name and six feature
 * flags. Delete has its own fixed id and WARNING level, and logs the fabric name, the pools that
 * were deleted, and an English and a Chinese description of each pool that failed. Each path sets
 * the result from the presence of an exception, fills tenant info from the headers, then writes
 * the record.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.fabric.common.util.CommonLogInfoUtil;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DeleteFailedResultDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolDeleteRespDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.ws.rs.core.HttpHeaders;

/**
 * vlan pool创建操作日志记录
 */
public final class VlanPoolLogUtil {
    private VlanPoolLogUtil() {
    }

    /**
     * vlan pool创建操作日志记录
     *
     * @param request     request
     * @param dto         操作的vlan pool
     * @param operation   vlan pool上的操作【create、update】
     * @param exp         exception
     */
    public static void writeVlanPoolCreateLog(HttpHeaders request, VlanPoolDto dto, String operation,
            BaseException exp) {
        String id = "";
        String action = "";
        WriteOperationLogInput.Level level = WriteOperationLogInput.Level.WARNING;
        // Any operation other than create or update leaves this null and the id and action empty.
        List<String> successDetails = null;
        if ("create".equals(operation)) {
            id = "01:74:10:29";
            action = "log.operation.virtual.network.vlan.pool.create";
            level = WriteOperationLogInput.Level.NOTICE;
            successDetails = convertToCreateDetail(dto, exp);
        } else if ("update".equals(operation)) {
            id = "01:74:10:2a";
            action = "log.operation.virtual.network.vlan.pool.update";
            // Update reuses the create detail layout but keeps the WARNING default level.
            successDetails = convertToCreateDetail(dto, exp);
        }
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(id,
                "log.operation.virtual.network.vlan.pool.object", action,
                "log.operation.virtual.network.vlan.pool.object", successDetails);
        writeOperationLogInput.setLevel(level);
        writeOperationLogInput.setResult(
                exp == null ? WriteOperationLogInput.Result.SUCCESSFUL : WriteOperationLogInput.Result.FAILURE);
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * vlan pool删除操作日志记录
     *
     * @param request       request
     * @param fabricId      fabric Id
     * @param dto           删除返回的dto
     * @param exp           exception
     */
    public static void writeVlanPoolDeleteLog(HttpHeaders request, String fabricId, VlanPoolDeleteRespDto dto,
            BaseException exp) {
        List<String> successDetails = convertToDeleteDetail(fabricId, dto, exp);
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(
                "01:74:10:2b", "log.operation.virtual.network.vlan.pool.object",
                "log.operation.virtual.network.vlan.pool.delete", "log.operation.virtual.network.vlan.pool.object",
                successDetails);
        // Delete always logs at WARNING, whatever its outcome.
        writeOperationLogInput.setLevel(WriteOperationLogInput.Level.WARNING);
        writeOperationLogInput.setResult(
                exp == null ? WriteOperationLogInput.Result.SUCCESSFUL : WriteOperationLogInput.Result.FAILURE);
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * Each Boolean flag is written with toString, so it appears as "true" or "false" in the fixed
     * order dhcp, mdns, nd, ipsg, dai, vlan reauth.
     */
    private static List<String> convertToCreateDetail(VlanPoolDto dto, BaseException exp) {
        List<String> detail = new ArrayList<>();
        detail.add(dto.getName());
        detail.add(convertToFabricName(dto.getFabricId()));
        detail.add(dto.getDhcpSnoopingEnable().toString());
        detail.add(dto.getMdnsSnoopingEnable().toString());
        detail.add(dto.getNdSnoopingEnable().toString());
        detail.add(dto.getIpsgEnable().toString());
        detail.add(dto.getDaiEnable().toString());
        detail.add(dto.getVlanReauthEnable().toString());
        CommonLogUtil.buildErrorMessage(detail, exp);
        return detail;
    }

    private static List<String> convertToDeleteDetail(String fabricId, VlanPoolDeleteRespDto dto,
            BaseException exp) {
        // The list holds the fabric name, the succeeded items, the English failure text and the
        // Chinese failure text, in that order. Empty slots hold "", so the positions never shift.
        List<String> successDetails = new ArrayList<>();
        successDetails.add(convertToFabricName(fabricId));
        if (CollectionUtil.isCollectionEmpty(dto.getSuccess())) {
            successDetails.add("");
        } else {
            successDetails.add(CommonStringUtil.fromListToString(dto.getSuccess()));
        }
        if (CollectionUtil.isCollectionEmpty(dto.getFail())) {
            successDetails.add("");
            successDetails.add("");
        } else {
            buildDeleteDetail(dto.getFail(), successDetails);
        }
        CommonLogUtil.buildErrorMessage(successDetails, exp);
        return successDetails;
    }

    /**
     * Each failed item adds "[data," plus a localized message built from its converted error code
     * and its own error message, followed by "],". For two failures a and b, this gives
     * "[a,msgA],[b,msgB]," before the trim.
     */
    private static void buildDeleteDetail(List<DeleteFailedResultDto> failedResults, List<String> details) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sbCh = new StringBuilder();
        // English and Chinese strings are built in the same pass so both lists cover the same
        // items in the same order.
        failedResults.forEach(value -> {
            sb.append('[').append(value.getData()).append(',');
            String[] params = { ExceptionUtil.convertErrorCode(value.getErrcode()),
                    MessageUtil.getMessage(value.getErrcode(), new Object[] {value.getData()}, Locale.US) };
            sb.append(MessageUtil.getMessage("log.operation.virtual.network.vlan.pool.delete.error.message", params,
                    Locale.US)).append("],");
            sbCh.append('[').append(value.getData()).append(',');
            String[] paramsCh = { ExceptionUtil.convertErrorCode(value.getErrcode()),
                    MessageUtil.getMessage(value.getErrcode(), new Object[] {value.getData()}, Locale.CHINA) };
            sbCh.append(MessageUtil.getMessage("log.operation.virtual.network.vlan.pool.delete.error.message",
                    paramsCh, Locale.CHINA)).append("],");
        });
        // 删除最后一个,
        details.add(sb.deleteCharAt(sb.length() - 1).toString());
        // Called only with a non-empty list, so at least one trailing comma exists to remove.
        details.add(sbCh.deleteCharAt(sbCh.length() - 1).toString());
    }

    /**
     * An empty id gives "", and a lookup that throws BaseException gives the id itself.
     */
    private static String convertToFabricName(String fabricId) {
        if (StringUtil.isNotEmpty(fabricId)) {
            try {
                return VNCommonUtil.queryFabricById(fabricId).getName();
            } catch (BaseException e) {
                // 查询不到fabricId
                return fabricId;
            }
        }
        return "";
    }
}
