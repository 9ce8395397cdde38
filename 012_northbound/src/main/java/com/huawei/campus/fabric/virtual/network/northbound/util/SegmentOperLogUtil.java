/*
 * Builds and writes an operation log entry for creating, updating or deleting the segments of a
 * subnet. writerSegmentOperationLog picks the log id, action key and level from the operation. Its
 * detail list holds the virtual network name, the segments rendered for Locale.US, the same for
 * Locale.CHINA, and then error detail. The detail for create and update describes each segment in
 * full, while delete lists only segment names. Tenant info is taken from the request headers
 * before LogUtil writes the entry.
 */
package com.huawei.campus.fabric.virtual.network.northbound.util;

import com.huawei.campus.core.operationcommon.log.util.LogUtil;
import com.huawei.campus.core.operationcommon.log.util.WriteOperationLogInput;
import com.huawei.campus.fabric.common.util.CommonLogInfoUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StaticUserBindDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.ws.rs.core.HttpHeaders;

/**
 * SegmentOperLogUtil
 */
public final class SegmentOperLogUtil {

    private SegmentOperLogUtil() {
    }

    /**
     * 子网操作日志
     *
     * @param request 请求参数
     * @param subnet 子网内容
     * @param operation 操作类型
     * @param exp 操作错误消息
     */
    public static void writerSegmentOperationLog(HttpHeaders request, SubnetDto subnet, String operation,
            BaseException exp) {
        String id = "";
        String action = "";
        // WARNING is kept for update and delete; only create lowers it to NOTICE.
        WriteOperationLogInput.Level level = WriteOperationLogInput.Level.WARNING;
        List<String> successDetails = null;
        // A switch on a String throws NullPointerException when operation is null. An unknown
        // value leaves id and action empty and the detail list null.
        switch (operation) {
            case "create":
                id = "01:4d:11:91";
                action = "log.operation.virtual.network.segment.create";
                level = WriteOperationLogInput.Level.NOTICE;
                // Create and update share the same detail builder and differ only in id, action
                // key and level.
                successDetails = covertToUptSegmentDetail(subnet, exp);
                break;
            case "update":
                id = "01:4d:11:92";
                action = "log.operation.virtual.network.segment.update";
                successDetails = covertToUptSegmentDetail(subnet, exp);
                break;
            case "delete":
                id = "01:4d:11:93";
                action = "log.operation.virtual.network.segment.delete";
                successDetails = convertToDeleteSegDetail(subnet, exp);
                break;
            default:
                break;
        }

        // The segment object key fills both the service name and the operation object positions.
        WriteOperationLogInput writeOperationLogInput =
                new WriteOperationLogInput(id, "log.operation.virtual.network.segment.object", action,
                        "log.operation.virtual.network.segment.object", successDetails);
        writeOperationLogInput.setLevel(level);
        // The result depends only on whether an exception was passed.
        writeOperationLogInput.setResult(
                exp == null ? WriteOperationLogInput.Result.SUCCESSFUL : WriteOperationLogInput.Result.FAILURE);
        // Tenant info from the HTTP headers must be filled before the entry is written.
        CommonLogInfoUtil.fillTenantInfo(writeOperationLogInput, request);
        LogUtil.writeOperationLog(writeOperationLogInput);
    }

    /**
     * Virtual network name first, then the segment names in English and in Chinese; a null segment
     * list logs "[]" in both places.
     */
    private static List<String> convertToDeleteSegDetail(SubnetDto subnet, BaseException exp) {
        List<String> detailList = new ArrayList<>();
        detailList.add(CommonLogUtil.obj2String(subnet.getVirtualNetwork().getName()));
        detailList.add(subnet.getSegments() == null ? "[]" : CommonLogUtil.objs2String(
                subnet.getSegments().stream().map(seg -> segmentToDeleteString(seg, Locale.US))
                        .collect(Collectors.toList())));
        detailList.add(subnet.getSegments() == null ? "[]" : CommonLogUtil.objs2String(
                subnet.getSegments().stream().map(seg -> segmentToDeleteString(seg, Locale.CHINA))
                        .collect(Collectors.toList())));
        // Error detail goes last. exp is null on success and is passed through unchanged.
        CommonLogUtil.buildErrorMessage(detailList, exp);
        return detailList;
    }

    private static String segmentToDeleteString(SegmentDto segmentDto, Locale locale) {
        // Gives "{" plus the localized name label, the name and "}" for each segment.
        return '{' + CommonLogUtil.logInfoCodePrefix("name", locale) + CommonLogUtil
                .obj2String(segmentDto.getName()) + '}';
    }

    /**
     * Uses the same list layout as the delete detail, but each segment is described by
     * segment2String.
     */
    private static List<String> covertToUptSegmentDetail(SubnetDto subnet, BaseException exp) {
        List<String> detailList = new ArrayList<>();
        detailList.add(CommonLogUtil.obj2String(subnet.getVirtualNetwork().getName()));
        detailList.add(subnet.getSegments() == null ? "[]" : CommonLogUtil.objs2String(
                subnet.getSegments().stream().map(seg -> segment2String(seg, Locale.US))
                        .collect(Collectors.toList())));
        detailList.add(subnet.getSegments() == null ? "[]" : CommonLogUtil.objs2String(
                subnet.getSegments().stream().map(seg -> segment2String(seg, Locale.CHINA))
                        .collect(Collectors.toList())));
        CommonLogUtil.buildErrorMessage(detailList, exp);
        return detailList;
    }

    /**
     * Renders one segment as a brace-wrapped run of labelled fields. Some labels are looked up per
     * locale, while others, such as VLAN, DHCP and the snooping flags, are fixed English text in
     * both locales. The VLAN type value is itself translated, and the pool name appears only when
     * the type is VLANPOOL.
     */
    private static String segment2String(SegmentDto dto, Locale locale) {
        scala.collection.mutable.StringBuilder sb = new scala.collection.mutable.StringBuilder();
        sb.append('{')
                .append(CommonLogUtil.logInfoCodePrefix("name", locale))
                .append(CommonLogUtil.obj2String(dto.getName()))
                .append(CommonLogUtil.logInfoCodePrefix("vlanType", locale))
                .append(null == dto.getVlanType() ? ""
                        : CommonLogUtil.logInfoCodePrefix(dto.getVlanType().getValue(), locale))
                .append(SubnetVlanType.VLANPOOL != dto.getVlanType() ? ""
                        : CommonLogUtil.logInfoCodePrefix("vlanPoolName", locale) + dto.getVlanPoolName())
                .append(" VLAN:").append(CommonLogUtil.obj2String(dto.getVlan()))
                .append(CommonLogUtil.logInfoCodePrefix("cidr", locale))
                .append(CommonLogUtil.obj2String(dto.getV4Cidr())).append(' ')
                .append(CommonLogUtil.obj2String(dto.getV6Cidr()))
                .append(CommonLogUtil.logInfoCodePrefix("gateway", locale))
                .append(CommonLogUtil.obj2String(dto.getV4Gateway())).append(' ')
                .append(CommonLogUtil.obj2String(dto.getV6Gateway())).append(" DHCP:")
                .append(CommonLogUtil.obj2String(dto.getDhcpMode())).append(" DHCP Snooping: ")
                .append(CommonLogUtil.obj2String(dto.getDhcpSnoopingEnable())).append(" mDNS Snooping: ")
                .append(CommonLogUtil.obj2String(dto.getMdnsSnoopingEnable())).append(" ND Snooping: ")
                .append(CommonLogUtil.obj2String(dto.getNdSnoopingEnable())).append(" IPSG: ")
                .append(CommonLogUtil.obj2String(dto.getIpsgEnable())).append(" DAI: ")
                .append(CommonLogUtil.obj2String(dto.getDaiEnable())).append(" VLAN redistribution: ")
                .append(CommonLogUtil.obj2String(dto.getVlanReauthEnable()))
                .append(CommonLogUtil.logInfoCodePrefix("staticUserBind", locale))
                .append(generateStaticUserBindsLog(dto, locale)).append('}');
        return sb.toString();
    }

    /**
     * Gives "[]" when the segment has no static user binds; otherwise each bind is rendered and
     * joined by CommonLogUtil.
     */
    private static String generateStaticUserBindsLog(SegmentDto dto, Locale locale) {
        return CollectionUtil.isCollectionEmpty(dto.getStaticUserBinds()) ? "[]"
                : CommonLogUtil.objs2String(dto.getStaticUserBinds().stream()
                        .map(bindDto -> generateStaticUserBind(bindDto, locale)).collect(Collectors.toList()));
    }

    /**
     * The bind's operation type value is passed through logInfoCodePrefix, so it is translated
     * like a label rather than printed as is.
     */
    private static String generateStaticUserBind(StaticUserBindDto bindDto, Locale locale) {
        return "{ " + CommonLogUtil.logInfoCodePrefix("ipType", locale) + CommonLogUtil.obj2String(bindDto.getIpType())
                + CommonLogUtil.logInfoCodePrefix("ipAddress", locale) + CommonLogUtil.obj2String(bindDto.getIpInfo())
                + CommonLogUtil.logInfoCodePrefix("macAddress", locale) + CommonLogUtil
                .obj2String(bindDto.getMacAddress()) + CommonLogUtil.logInfoCodePrefix("operationType", locale)
                + CommonLogUtil.logInfoCodePrefix(bindDto.getOperationType().getValue(), locale) + '}';
    }
}
