/*
 * Converts access and edge device records into response entries and paged association lists, and
 * builds the text that goes into operation logs for an edge device. The two builder methods append
 * to a list the caller owns, and the edge variant maps roles through getDeviceRole. setSourceIf
 * and getFreeRule turn an edge device model into readable strings. setSourceIf passes its Chinese
 * and English texts through checkIfOutOfLength before storing them on the log model. All members
 * are static and the class keeps no state between calls.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl;

import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AssociationDeviceModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.FreeRuleModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.OperationLogModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.SourceIfModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.DeviceRole;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfo;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.device.list.AccessDeviceInfoBuilder;

public final class MgrOrchServiceDeviceUtil {
    /**
     * Interface type keys that setSourceIf matches against SourceIfModel.getIfType(); NONE is also
     * used in place of the type when no source interface is set.
     */
    private static final String LOOPBACK = "LoopBack";

    private static final String VLANIF = "Vlanif";

    private static final String NONE = "NONE";

    private static final String IP = "Ip";

    /**
     * Group prefixes that getFreeRule starts each builder with; comparing a builder to its prefix
     * afterwards shows whether that group got any rule.
     */
    private static final String IPV4 = "IPv4: ";

    private static final  String IPV6 = "IPv6: ";

    /**
     * Only static helpers are offered, so instances are not allowed.
     */
    private MgrOrchServiceDeviceUtil() {

    }

    /**
     * BorderDeviceId和EdgeDeviceId置入响应参数
     *
     * @param retLst 返回数据
     * @param edgeDevs 边缘设备列表
     */
    public static void addAccDevBuilder(List<AccessDeviceInfo> retLst, DataListDto<EdgeDevEntity> edgeDevs) {
        // groupingBy collects into a HashMap, so sites come out in hash order rather than input
        // order, while devices keep their input order within a site; a null site id makes
        // groupingBy throw.
        edgeDevs.getDataList()
            .stream()
            .collect(Collectors.groupingBy(EdgeDevEntity::getSiteId))
            .forEach((key, value) -> value.forEach(entity -> {
                AccessDeviceInfoBuilder builder = new AccessDeviceInfoBuilder();
                builder.setSiteId(key);
                builder.setAccessDeviceId(entity.getEdgeDevId());
                // Roles outside BORDER, EDGE and ACCESS become a null role in the entry.
                builder.setDeviceRole(getDeviceRole(entity.getDeviceRole()));
                retLst.add(builder.build());
            }));
    }

    /**
     * accId置入响应参数
     *
     * @param retLst 返回数据
     * @param accDevs 接入设备列表
     */
    public static void addAccessBuilder(List<AccessDeviceInfo> retLst, DataListDto<AccessDevEntity> accDevs) {
        // Same grouping as addAccDevBuilder, but no device role is set on these entries.
        accDevs.getDataList()
            .stream()
            .collect(Collectors.groupingBy(AccessDevEntity::getSiteId))
            .forEach((key, value) -> value.forEach(entity -> {
                AccessDeviceInfoBuilder builder = new AccessDeviceInfoBuilder();
                builder.setSiteId(key);
                builder.setAccessDeviceId(entity.getAccessDevId());
                retLst.add(builder.build());
            }));
    }

    /**
     * 将接入设备或边缘设备数据转换为关联设备列表
     *
     * @param accDevs 接入设备数据
     * @param edgeDevs 边缘设备数据
     * @param queryModel 请求模型
     * @return 响应模型
     */
    public static DataListDto<AssociationDeviceModel> setAccessDevStatus(DataListDto<AccessDevEntity> accDevs,
        DataListDto<EdgeDevEntity> edgeDevs, QueryDevModel queryModel) {
        DataListDto<AssociationDeviceModel> dataLstDto = new DataListDto<>();
        dataLstDto.setDataList(new ArrayList<>());
        // Access devices win when both sources are given; if both are null the result has an empty
        // list and no total.
        if (null != accDevs) {
            accDevs.getDataList().stream().forEach(accDev -> {
                AssociationDeviceModel model = new AssociationDeviceModel();
                model.setId(accDev.getAccessDevId());
                model.setName(accDev.getAccDevName());
                model.setEsn(accDev.getAccDevEsn());
                model.setSiteId(accDev.getSiteId());
                dataLstDto.getDataList().add(model);
            });
            // The total is copied from the source rather than counted, so it can exceed the page's
            // list size.
            dataLstDto.setTotalRecords(accDevs.getTotalRecords());
        } else if (null != edgeDevs) {
            edgeDevs.getDataList().stream().forEach(edgeDev -> {
                AssociationDeviceModel model = new AssociationDeviceModel();
                model.setId(edgeDev.getEdgeDevId());
                model.setName(edgeDev.getEdgeDevName());
                model.setEsn(edgeDev.getEdgeDevEsn());
                model.setSiteId(edgeDev.getSiteId());
                // Only edge records carry a device role; entries built from access records leave
                // it unset.
                model.setDeviceRole(edgeDev.getDeviceRole());
                dataLstDto.getDataList().add(model);
            });
            dataLstDto.setTotalRecords(edgeDevs.getTotalRecords());
        }

        // Paging fields are always copied from queryModel, so it must not be null even when both
        // sources are null.
        dataLstDto.setPageIndex(queryModel.getPageIndex());
        dataLstDto.setPageSize(queryModel.getPageLimit());
        return dataLstDto;
    }

    /**
     * 将设备角色类型转换
     *
     * @param deviceRole 设备角色
     * @return 设备角色
     */
    public static DeviceRole getDeviceRole(DeviceRoleEnum deviceRole) {
        if (DeviceRoleEnum.BORDER.equals(deviceRole)) {
            return DeviceRole.BORDER;
        } else if (DeviceRoleEnum.EDGE.equals(deviceRole)) {
            return DeviceRole.EDGE;
        } else if (DeviceRoleEnum.ACCESS.equals(deviceRole)) {
            return DeviceRole.ACCESS;
        }
        // A null input or any other enum constant maps to null.
        return null;
    }

    /**
     * 设置源接口信息
     *
     * @param edgeDevModel 边缘设备数据
     * @param operationLogModel 日志基础数据
     */
    public static void setSourceIf(EdgeDevModel edgeDevModel, OperationLogModel operationLogModel) {
        SourceIfModel sourceIfModel = edgeDevModel.getSourceIfModel();
        String ifType;
        String ifNum;
        // A device without a source interface is logged as type NONE with an empty number.
        if (null == sourceIfModel) {
            ifType = NONE;
            ifNum = "";
        } else {
            ifType = sourceIfModel.getIfType();
            ifNum = sourceIfModel.getIfNum();
        }
        String cnSourceIf = "";
        String engSourceIf = "";
        switch (ifType) {
            case NONE:
                cnSourceIf = "无";
                engSourceIf = "None";
                break;
            case IP:
                cnSourceIf = "源IP(" + ifNum + ")";
                engSourceIf = "Source IP(" + ifNum + ")";
                break;
            case VLANIF:
                cnSourceIf = "源接口(VLANIF" + ifNum + ")";
                engSourceIf = "Source Interface(VLANIF" + ifNum + ")";
                break;
            case LOOPBACK:
                cnSourceIf = "源接口(Loopback" + ifNum + ")";
                engSourceIf = "Source Interface(Loopback" + ifNum + ")";
                break;
            // An unrecognised type leaves both texts empty.
            default:
                break;
        }
        // Both texts are capped the same way, e.g. a 200-character text is stored as 127
        // characters plus "...".
        operationLogModel.setCnSourceIf(checkIfOutOfLength(cnSourceIf));
        operationLogModel.setEngSourceIf(checkIfOutOfLength(engSourceIf));
    }

    /**
     * 拼接免认证规则描述，按IPv4和IPv6分组
     *
     * @param edgeDevModel 边缘设备数据
     * @return 免认证规则描述
     */
    public static String getFreeRule(EdgeDevModel edgeDevModel) {
        // With no rules the log field is an empty string rather than "{}".
        if (CollectionUtil.isCollectionEmpty(edgeDevModel.getFreeRule())) {
            return "";
        }
        List<FreeRuleModel> freeRuleList = edgeDevModel.getFreeRule();
        StringBuilder ipv4FreeRule = new StringBuilder(IPV4);
        StringBuilder ipv6FreeRule = new StringBuilder(IPV6);
        // Each rule adds "ip/mask " to the IPv4 or IPv6 group, chosen by its flag.
        for (FreeRuleModel freeRuleModel : freeRuleList) {
            if (freeRuleModel.isIpv6Flag()) {
                ipv6FreeRule.append(freeRuleModel.getDestinationIp()).append('/').append(freeRuleModel.
                    getDestinationIpMask()).append(' ');
            } else {
                ipv4FreeRule.append(freeRuleModel.getDestinationIp()).append('/').append(freeRuleModel.
                    getDestinationIpMask()).append(' ');
            }
        }
        // Only groups that gained a rule are kept, IPv4 first; e.g. one IPv4 rule a/m and one IPv6
        // rule b/n give "IPv4: a/m IPv6: b/n ".
        String freeRule = "";
        if (!ipv4FreeRule.toString().equals(IPV4)) {
            freeRule += ipv4FreeRule.toString();
        }
        if (!ipv6FreeRule.toString().equals(IPV6)) {
            freeRule += ipv6FreeRule.toString();
        }
        // The list is non-empty here, so at least one group was appended and freeRule ends in a
        // space; dropping that last character gives "{IPv4: a/m IPv6: b/n}".
        return "{" + freeRule.substring(0, freeRule.length() - 1) + "}";
    }

    /**
     * 对日志内容是否达到长度上限进行处理
     *
     * @param mgrIp 待检测字段
     * @return 检测结果
     */
    public static String checkIfOutOfLength(String mgrIp) {
        // Text of up to 128 characters passes through unchanged and null is returned as null;
        // longer text is cut to 127 characters plus "...", so the result is 130 characters.
        if (null != mgrIp && mgrIp.length() > 128) {
            return mgrIp.substring(0, 127) + "...";
        }
        return mgrIp;
    }

}
