/*
 * Builds and writes an operation log entry for a wireless access create, update or delete request,
 * with the same steps as the wired variant. The operation string selects event id, action key and
 * level, and covertToWirelessAccessDetail renders the request in English and Chinese. The result
 * is FAILURE when an exception is passed, and tenant data from the headers is added before
 * LogUtil.writeOperationLog is called. Devices are rendered by name and operation type only, with
 * no port data.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.fabric.common.util.CommonLogInfoUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccDevDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.OptType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.ws.rs.core.HttpHeaders;

/**
 * 无线接入操作日志类
 *
 */
public final class WielessAccessOperLogUtil {
    private WielessAccessOperLogUtil() {
    }

    /**
     * 无线接入操作日志写入
     *
     * @param request 请求
     * @param userAccessDto 增量配置接入接口
     * @param operation 操作类型
     * @param exp 业务操作异常
     */
    public static void writerWirelessAccessOperationLog(HttpHeaders request, UserAccessDto userAccessDto,
        String operation, BaseException exp) {
        // Fallback values: an operation other than create, update or delete leaves the id and
        // action empty, the level at WARNING and the details null, and an entry is still written.
        String id = "";
        String action = "";
        WriteOperationLogInput.Level level = WriteOperationLogInput.Level.WARNING;
        List<String> successDetails = null;

        // A null operation makes the String switch throw NullPointerException. Only create raises
        // the level to NOTICE; update and delete stay at WARNING.
        switch (operation) {
            case "create":
                id = "01:4d:13:91";
                action = "log.operation.virtual.network.wirelessaccess.create";
                level = WriteOperationLogInput.Level.NOTICE;
                successDetails = covertToWirelessAccessDetail(userAccessDto, exp);
                break;
            case "update":
                id = "01:4d:13:92";
                action = "log.operation.virtual.network.wirelessaccess.update";
                successDetails = covertToWirelessAccessDetail(userAccessDto, exp);
                break;
            case "delete":
                id = "01:4d:13:93";
                action = "log.operation.virtual.network.wirelessaccess.delete";
                successDetails = covertToWirelessAccessDetail(userAccessDto, exp);
                break;
            default:
                break;
        }

        // step1：创建WriteOperationLogInput 对象，填入eventId，object, action中英文
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(id,
                "log.operation.virtual.network.wirelessaccess.object", action,
                "log.operation.virtual.network.wirelessaccess.object", successDetails);

        // step2：在WriteOperationLogInput对象中填入日志等级
        writeOperationLogInput.setLevel(level);

        // step3：填入结果
        writeOperationLogInput.setResult(
                (exp == null) ? WriteOperationLogInput.Result.SUCCESSFUL : WriteOperationLogInput.Result.FAILURE);

        // 填充租户信息
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);

        // step6：调用写日志接口writeOperationLog()
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * Unlike the wired log, no access name is recorded. The list holds virtual network name,
     * English rendering and Chinese rendering, then goes with exp to
     * CommonLogUtil.buildErrorMessage. A null virtual network throws NullPointerException here.
     */
    private static List<String> covertToWirelessAccessDetail(UserAccessDto userAccessDto, BaseException exp) {
        List<String> detailList = new ArrayList<>();
        detailList.add(CommonLogUtil.obj2String(userAccessDto.getVirtualNetwork().getName()));
        // 加入入参字符串(两种语言)
        detailList.add(userAccessDto2String(userAccessDto, Locale.US));
        detailList.add(userAccessDto2String(userAccessDto, Locale.CHINA));
        CommonLogUtil.buildErrorMessage(detailList, exp);
        return detailList;
    }

    private static String userAccessDto2String(UserAccessDto userAccessDto, Locale locale) {
        // A null device list renders as the literal "[]"; otherwise each device is rendered in the
        // given locale.
        return (userAccessDto.getAccDevs() == null) ? "[]" : CommonLogUtil.objs2String(
                userAccessDto.getAccDevs().stream().map(acc -> accDevDto2String(acc, locale))
                        .collect(Collectors.toList()));
    }

    private static String accDevDto2String(AccDevDto dto, Locale locale) {
        // Produces {<devName label><name>, <operType label><type>}. When convertOperType does not
        // map the optType, the text after the operType label is empty.
        return "{" + CommonLogUtil.logInfoCodePrefix("devName", locale) + CommonLogUtil.obj2String(
                dto.getName()) + ", " + CommonLogUtil.logInfoCodePrefix("operType", locale)
                + convertOperType(dto.getOptType(), locale) + "}";
    }

    private static String convertOperType(OptType optType, Locale locale) {
        // Only REPLACE and DELETE get a localized label; null and every other OptType value yield
        // an empty string, so they do not stop the entry from being built.
        if (optType == null) {
            return "";
        } else if (optType.equals(OptType.REPLACE)) {
            return CommonLogUtil.logInfoCodePrefix("REPLACE", locale);
        } else if (optType.equals(OptType.DELETE)) {
            return CommonLogUtil.logInfoCodePrefix("DELETE", locale);
        } else {
            return "";
        }
    }
}
