/*
 * Builds and writes an operation log entry for a wired access create, update or delete request.
 * The public method picks the event id, action key and level from the operation string. It gets
 * its detail list from covertToWiredAccessDetail, which renders the request once per locale by
 * walking devices, ports and VLANs through the private helpers. The result is FAILURE whenever an
 * exception is passed, tenant data comes from the request headers, and LogUtil.writeOperationLog
 * sends the entry.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.fabric.common.util.CommonLogInfoUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccDevDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.AccessPortDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.ws.rs.core.HttpHeaders;

/**
 * 有线接入操作日志类
 *
 */
public final class WiedAccessOperLogUtil {
    private WiedAccessOperLogUtil() {
    }

    /**
     * 有线接入操作日志写入
     *
     * @param request 请求
     * @param userAccessDto 增量配置接入接口
     * @param operation 操作类型
     * @param exp 业务操作异常
     */
    public static void writerWiredAccessOperationLog(HttpHeaders request, UserAccessDto userAccessDto, String operation,
        BaseException exp) {
        // Fallback values: an operation other than create, update or delete leaves the id and
        // action empty, the level at WARNING and the details null, and an entry is still written
        // below.
        String id = "";
        String action = "";
        WriteOperationLogInput.Level level = WriteOperationLogInput.Level.WARNING;
        List<String> successDetails = null;

        // Matching is exact and case-sensitive, and a null operation makes the String switch throw
        // NullPointerException before any entry is built. Only create raises the level to NOTICE,
        // so update and delete are logged as WARNING.
        switch (operation) {
            case "create":
                id = "01:4d:12:91";
                action = "log.operation.virtual.network.wireaccess.create";
                level = WriteOperationLogInput.Level.NOTICE;
                successDetails = covertToWiredAccessDetail(userAccessDto, exp);
                break;
            case "update":
                id = "01:4d:12:92";
                action = "log.operation.virtual.network.wireaccess.update";
                successDetails = covertToWiredAccessDetail(userAccessDto, exp);
                break;
            case "delete":
                id = "01:4d:12:93";
                action = "log.operation.virtual.network.wireaccess.delete";
                successDetails = covertToWiredAccessDetail(userAccessDto, exp);
                break;
            default:
                break;
        }

        // step1：创建WriteOperationLogInput 对象，填入eventId，object, action中英文
        WriteOperationLogInput writeOperationLogInput = new WriteOperationLogInput(id,
                "log.operation.virtual.network.wireaccess.object", action,
                "log.operation.virtual.network.wireaccess.object", successDetails);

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
     * Details are added in a fixed order: access name, virtual network name, English rendering,
     * Chinese rendering. The list is then passed with exp to CommonLogUtil.buildErrorMessage.
     */
    private static List<String> covertToWiredAccessDetail(UserAccessDto userAccessDto, BaseException exp) {
        List<String> detailList = new ArrayList<>();
        detailList.add(CommonLogUtil.obj2String(userAccessDto.getName()));
        // The DTO must carry a virtual network; if getVirtualNetwork() returns null, this line
        // throws NullPointerException.
        detailList.add(CommonLogUtil.obj2String(userAccessDto.getVirtualNetwork().getName()));
        // 加入入参字符串(两种语言)
        detailList.add(userAccessDto2String(userAccessDto, Locale.US));
        detailList.add(userAccessDto2String(userAccessDto, Locale.CHINA));
        CommonLogUtil.buildErrorMessage(detailList, exp);
        return detailList;
    }

    private static String userAccessDto2String(UserAccessDto userAccessDto, Locale locale) {
        // A null device list renders as the literal "[]". Otherwise each device is rendered in the
        // given locale and the strings are combined by CommonLogUtil.objs2String.
        return (userAccessDto.getAccDevs() == null) ? "[]" : CommonLogUtil.objs2String(
                userAccessDto.getAccDevs().stream().map(accDev -> accDevDto2String(accDev, locale))
                        .collect(Collectors.toList()));
    }

    private static String accDevDto2String(AccDevDto accDev, Locale locale) {
        StringBuilder sb = new StringBuilder();
        sb.append('{').append(CommonLogUtil.logInfoCodePrefix("devName", locale))
                .append(CommonLogUtil.obj2String(accDev.getName()));
        // The ports part is appended only when the list is non-empty, so a device without ports
        // shows just its name.
        if (!CollectionUtil.isCollectionEmpty(accDev.getAccessPortList())) {
            // List.toString joins the port strings as [a, b]; since each port string ends in "} ",
            // two ports give "[{...} , {...} ]".
            sb.append(CommonLogUtil.logInfoCodePrefix("accessPorts", locale))
                    .append(accDev.getAccessPortList()
                            .stream()
                            .map(port -> accessPortDto2String(port, locale))
                            .collect(Collectors.toList())
                            .toString());
        }
        sb.append('}');
        return sb.toString();
    }

    private static String accessPortDto2String(AccessPortDto accessPort, Locale locale) {
        StringBuilder sb = new StringBuilder();
        // Each port carries four labelled fields in order: port name, pVlan, voiceVlan and
        // tagVlans. The two VLAN fields go through getVlanInfo, so a dynamic VLAN shows a label
        // instead of a number.
        sb.append('{').append(CommonLogUtil.logInfoCodePrefix("portName", locale))
                .append(CommonLogUtil.obj2String(accessPort.getName()))
                .append(CommonLogUtil.logInfoCodePrefix("pVlan", locale))
                .append(getVlanInfo(accessPort.getVlanType(), accessPort.getPVlan(), locale, "pVlan"))
                .append(CommonLogUtil.logInfoCodePrefix("voiceVlan", locale))
                .append(getVlanInfo(accessPort.getVoiceType(), accessPort.getVoiceVlan(), locale,
                        "voiceVlan"))
                .append(CommonLogUtil.logInfoCodePrefix("tagVlans", locale))
                .append(CommonLogUtil.obj2String(accessPort.getTagVlans())).append("} ");
        return sb.toString();
    }

    private static String getVlanInfo(VlanType vlanType, Integer vlan, Locale locale, String flag) {
        // Calling equals on the constant lets a null vlanType fall through to the numeric path.
        // For DYNAMICVLAN the vlan number is ignored and the label code is built from flag, e.g.
        // flag "pVlan" gives "dynpVlan" and "voiceVlan" gives "dynvoiceVlan".
        if (VlanType.DYNAMICVLAN.equals(vlanType)) {
            return CommonLogUtil.logInfoCodePrefix("dyn" + flag, locale);
        }
        return CommonLogUtil.obj2String(vlan);
    }
}
