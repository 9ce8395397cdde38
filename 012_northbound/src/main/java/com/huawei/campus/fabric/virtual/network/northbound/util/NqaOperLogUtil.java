/*
 * Writes operation-log records for NQA create, update, status change and delete, each on success
 * or on failure. Each public method takes an id, action key and level from the operation, and one
 * of the private converters turns the DTO into an ordered list of detail strings. On success two
 * empty strings are appended to that list. On failure the list and the exception go to
 * CommonLogUtil.buildErrorMessage. The record is then given tenant info from the request and
 * written through LogUtil. No state is kept between calls; only constants are shared.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.fabric.common.util.CommonLogInfoUtil;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.DeleteResultDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDeleteDto;
import com.huawei.campus.fabric.virtual.network.model.nqa.dto.NqaDto;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NQA操作日志记录类
 *
 */
public final class NqaOperLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(NqaOperLogUtil.class);

    /**
     * Names longer than this are cut to their first 128 characters in both detail converters, so a
     * 200-character name is logged as its first 128.
     */
    private static final int MAX_LENGTH_NAME = 128;

    /**
     * Message keys for the status text, each resolved twice in covertToMergeStatusDetail, once for
     * Locale.US and once for Locale.CHINA.
     */
    private static final String NQA_STATUS_START = "log.operation.virtual.network.service.nqa.status.start";

    private static final String NQA_STATUS_CLOSE = "log.operation.virtual.network.service.nqa.status.close";

    private NqaOperLogUtil() {
    }

    /**
     * 处理NQA新增、修改成功的操作日志
     */
    public static void writerSuccessOperationLog(HttpServletRequest request, NqaDto input, String operation) {
        // If the operation matches none of "create", "update" or "updatestatus", a record is still
        // written with empty id and action, WARNING level and an empty detail list with no
        // padding.
        String id = "";
        String action = "";
        WriteOperationLogInput.Level level = WriteOperationLogInput.Level.WARNING;
        List<String> successDetail = new ArrayList<>();

        if ("create".equals(operation)) {
            id = "01:74:10:18";
            action = "log.operation.virtual.network.nqa.create";
            // Only create lowers the level to NOTICE; update and updatestatus keep the WARNING
            // default.
            level = WriteOperationLogInput.Level.NOTICE;
            successDetail = covertToMergeDetail(input);
            // Two empty strings follow the field values on the success path, where the failure
            // path passes the same list to CommonLogUtil.buildErrorMessage.
            successDetail.add("");
            successDetail.add("");
        }

        // The checks are separate ifs, not else-ifs, but the operation can equal only one literal,
        // so at most one branch runs.
        if ("update".equals(operation)) {
            id = "01:74:10:19";
            action = "log.operation.virtual.network.nqa.update";
            successDetail = covertToMergeDetail(input);
            successDetail.add("");
            successDetail.add("");
        }

        if ("updatestatus".equals(operation)) {
            id = "01:74:10:1b";
            action = "log.operation.virtual.network.nqa.update.status";
            successDetail = covertToMergeStatusDetail(input);
            successDetail.add("");
            successDetail.add("");
        }
        LOGGER.info("id is {}, action is {}, successDetail is {}.", id, action, successDetail);
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(id,
                "log.operation.virtual.network.service", action,
                "log.operation.virtual.network.nqa.object", successDetail);
        writeOperationLogInput.setLevel(level);
        writeOperationLogInput.setResult(WriteOperationLogInput.Result.SUCCESSFUL);
        // Tenant info is taken from the request after level and result are set and before the
        // record is written.
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * 删除指定的NQA成功时的日志记录
     */
    public static void writerDeleteSuccessOperationLog(HttpServletRequest request, NqaDeleteDto input) {
        // Delete uses one fixed id and action and is always logged at WARNING, unlike the merge
        // path.
        String id = "01:74:10:1a";
        String action = "log.operation.virtual.network.nqa.delete";
        // The detail list starts with two entries, the successful names and the failed names, so
        // the success record carries four entries after padding.
        List<String> successDetail = covertToDeleteDetail(input);
        successDetail.add("");
        successDetail.add("");
        LOGGER.info("id is {}, action is {}, successDetail is {}.", id, action, successDetail);
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(id,
                "log.operation.virtual.network.service", action,
                "log.operation.virtual.network.nqa.object", successDetail);
        writeOperationLogInput.setLevel(WriteOperationLogInput.Level.WARNING);
        writeOperationLogInput.setResult(WriteOperationLogInput.Result.SUCCESSFUL);
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * nqa下发失败的日志记录
     */
    public static void writeFailedOperaion(HttpServletRequest request, NqaDto input, String operation,
        BaseException base) {
        String id = "";
        String action = "";
        WriteOperationLogInput.Level level = WriteOperationLogInput.Level.WARNING;
        List<String> failedDetail = new ArrayList<>();

        if ("create".equals(operation)) {
            id = "01:74:10:18";
            action = "log.operation.virtual.network.nqa.create";
            level = WriteOperationLogInput.Level.NOTICE;
            failedDetail = covertToMergeDetail(input);
            // buildErrorMessage receives the list only after the converter has filled it, so any
            // error text it adds comes after the field values.
            CommonLogUtil.buildErrorMessage(failedDetail, base);
        }

        if ("update".equals(operation)) {
            id = "01:74:10:19";
            action = "log.operation.virtual.network.nqa.update";
            failedDetail = covertToMergeDetail(input);
            CommonLogUtil.buildErrorMessage(failedDetail, base);
        }

        if ("updatestatus".equals(operation)) {
            id = "01:74:10:1b";
            action = "log.operation.virtual.network.nqa.update.status";
            failedDetail = covertToMergeStatusDetail(input);
            CommonLogUtil.buildErrorMessage(failedDetail, base);
        }
        LOGGER.info("id is {}, action is {}, FailedDetail is {}.", id, action, failedDetail);
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(id,
                "log.operation.virtual.network.service", action,
                "log.operation.virtual.network.nqa.object", failedDetail);
        writeOperationLogInput.setLevel(level);
        writeOperationLogInput.setResult(WriteOperationLogInput.Result.FAILURE);
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * 删除指定的NQA失败时的日志记录
     */
    public static void writerDeleteFailedOperationLog(HttpServletRequest request, NqaDeleteDto input, BaseException base) {
        String id = "01:74:10:1a";
        String action = "log.operation.virtual.network.nqa.delete";
        List<String> failedDetail = covertToDeleteDetail(input);
        CommonLogUtil.buildErrorMessage(failedDetail, base);
        LOGGER.info("id is {}, action is {}, FailedDetail is {}.", id, action, failedDetail);
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(id,
                "log.operation.virtual.network.service", action,
                "log.operation.virtual.network.nqa.object", failedDetail);
        writeOperationLogInput.setLevel(WriteOperationLogInput.Level.WARNING);
        writeOperationLogInput.setResult(WriteOperationLogInput.Result.FAILURE);
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * Returns eight empty strings for a null DTO. Otherwise the length depends on which
     * destinations are set: name, device name and IP type, then a destination and next-hop pair
     * for each non-empty IPv4 or IPv6 destination, then count, interval, timeout and frequency.
     * IPv4 only gives 9 entries, both give 11 and neither gives 7.
     */
    private static List<String> covertToMergeDetail(NqaDto dto) {
        List<String> detailList = new ArrayList<>();
        if (dto == null) {
            detailList.add("");
            detailList.add("");
            detailList.add("");
            detailList.add("");
            detailList.add("");
            detailList.add("");
            detailList.add("");
            detailList.add("");
            return detailList;
        }
        detailList.add(dto.getName().length() > MAX_LENGTH_NAME ? dto.getName().substring(0, MAX_LENGTH_NAME)
            : dto.getName());
        detailList.add(dto.getDeviceName());
        detailList.add(dto.getIpType().toString());
        // The destination and its next hop are added as a pair, decided only by whether the
        // destination is empty.
        if (StringUtil.isNotEmpty(dto.getDestIp())) {
            detailList.add(dto.getDestIp());
            detailList.add(dto.getNqaNextHop());
        }

        if (StringUtil.isNotEmpty(dto.getDestIpv6())) {
            detailList.add(dto.getDestIpv6());
            detailList.add(dto.getNextHopv6());
        }
        detailList.add(String.valueOf(dto.getCount()));
        detailList.add(String.valueOf(dto.getInterval()));
        detailList.add(String.valueOf(dto.getTimeOut()));
        detailList.add(String.valueOf(dto.getFrequency()));
        return detailList;
    }

    /**
     * Returns three empty strings for a null DTO. Otherwise it gives four entries: name, device
     * name, and the start or close text in English and then in Chinese.
     */
    private static List<String> covertToMergeStatusDetail(NqaDto dto) {
        List<String> detailList = new ArrayList<>();
        if (dto == null) {
            detailList.add("");
            detailList.add("");
            detailList.add("");
            return detailList;
        }
        detailList.add(dto.getName().length() > MAX_LENGTH_NAME ? dto.getName().substring(0, MAX_LENGTH_NAME)
                : dto.getName());
        detailList.add(dto.getDeviceName());
        // The start flag picks the status text; both locale variants come from the same message
        // key.
        if (dto.getStart()) {
            detailList.add(MessageUtil.getMessage(NQA_STATUS_START, Locale.US));
            detailList.add(MessageUtil.getMessage(NQA_STATUS_START, Locale.CHINA));
        } else {
            detailList.add(MessageUtil.getMessage(NQA_STATUS_CLOSE, Locale.US));
            detailList.add(MessageUtil.getMessage(NQA_STATUS_CLOSE, Locale.CHINA));
        }
        return detailList;
    }

    /**
     * Each entry is the List.toString of the result names, for example "[a, b]" for two successes
     * and "[]" for no failures.
     */
    private static List<String> covertToDeleteDetail(NqaDeleteDto input) {
        List<String> successDetailList = new ArrayList<>();
        successDetailList.add(input.getSuccessResult().stream().map(DeleteResultDto::getName).collect(Collectors.toList()).toString());
        successDetailList.add(input.getFailResult().stream().map(DeleteResultDto::getName).collect(Collectors.toList()).toString());
        return successDetailList;
    }
}
