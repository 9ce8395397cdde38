/*
 * Checks the subnet segments of a virtual network. checkseg validates one segment's own fields:
 * UUID ids, a paired CIDR and gateway per family, at least one gateway, and a description without
 * Chinese characters. checkIsOverlapCidrSubnet is a cross-object check. It loads the external
 * gateways that the network refers to, through a DAO opened for the given gid, and hands the
 * segment CIDRs and the gateways' service IPs to an overlap test. It returns early whenever one
 * side of the comparison is empty.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.vn;

import com.huawei.campus.common.util.CheckUtil;
import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 虚拟网络-网段逻辑和参数校验
 *
 *
 */
public final class SubnetSegmentsValidator {
    private SubnetSegmentsValidator() {
    }

    /**
     * 校验segment下面的字段是否符合要求
     *
     * @param seg segment值
     * @throws ValidatorException 校验异常
     */
    public static void checkseg(Segment seg) throws ValidatorException {
        // 网段id为uuid
        if (!CommonUuidUtil.isUuid(seg.getId())) {
            // The v6 id below gets the same UUID test and reports the same field name, id.
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"id"});
        }
        // 网段ID v6
        if (!CommonUuidUtil.isUuid(seg.getV6Id())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"id"});
        }
        // ipv4segment gateway 要么为空要么都填
        if (StringUtil.isStringEmpty(seg.getSeg()) ^ StringUtil.isStringEmpty(seg.getGateway())) {
            // The XOR is true when exactly one of segment and gateway is empty. Both empty or both
            // set passes; a CIDR without a gateway, or a gateway without a CIDR, fails.
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"segment ipv4"});
        }
        // ipv6segment gateway 要么为空要么都填
        if (StringUtil.isStringEmpty(seg.getSegV6()) ^ StringUtil.isStringEmpty(seg.getGatewayV6())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"segment ipv6"});
        }

        // ip gateway ,v6 gateway 不能同时为空
        if (StringUtil.isStringEmpty(seg.getGateway()) && StringUtil.isStringEmpty(seg.getGatewayV6())) {
            // Combined with the two pair checks, this means at least one family must carry both a
            // CIDR and a gateway.
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"segment ipv6"});
        }

        // 合法描述
        if (!CommonStringUtil.isDescriptionValidWithoutChinese(seg.getDescp())) {
            // The description must pass isDescriptionValidWithoutChinese; a failure reports the
            // field Descp.
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"Descp"});
        }
    }

    /**
     * 校验subnet下面的Segments网段是否与关联外部网关的服务IP重叠
     *
     * @param gid    全局ID
     * @param deployVn 模板化部署后vn信息
     * @throws BaseException 校验异常
     */
    public static void checkIsOverlapCidrSubnet(String gid, VirtualNetWork deployVn) throws BaseException {
        // L2类型的网络不需要做服务IP冲突检查
        if (NetworkTypeUtil.isL2Network(deployVn.getNetworkType())) {
            // L2 networks skip the check entirely, before any field of the subnet is read.
            return;
        }
        // subnet为空、网段为空或者外部网络为空，不做校验
        if (null == deployVn.getSubnet() || CollectionUtil.isMapEmpty(deployVn.getSubnet().getSegments())
            || CollectionUtil.isCollectionEmpty(deployVn.getExternalNetwork())) {
            return;
        }
        // Gateway ids are taken from every external network entry, in list order, with duplicates
        // kept.
        List<String> relatedGatewayIds = deployVn.getExternalNetwork()
                .stream()
                .map(ExternalNetwork::getExternalGateway)
                .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(relatedGatewayIds)) {
            return;
        }

        // 查询关联的外部网关
        List<ExternalGatewayEntity> externalList = new ExternalGatewayDao(gid).queryByIds(relatedGatewayIds, null);
        // An empty query result means there is nothing to compare, so the check passes.
        if (CollectionUtil.isCollectionEmpty(externalList)) {
            return;
        }

        // 获取模板化接口下发内容 所有的网段
        List<String> ipv4SubnetCidrs = new ArrayList<>();
        List<String> ipv6SubnetCidrs = new ArrayList<>();
        // Segments come from the values of the subnet map. A segment adds to one list, both lists
        // or neither, depending on which CIDRs it carries.
        deployVn.getSubnet().getSegments().values().forEach(segment -> {
            if (StringUtil.isNotEmpty(segment.getSeg())) {
                ipv4SubnetCidrs.add(segment.getSeg());
            }

            if (StringUtil.isNotEmpty(segment.getSegV6())) {
                ipv6SubnetCidrs.add(segment.getSegV6());
            }
        });
        // The CIDRs are passed split by family, so each list is compared only with service IPs of
        // the same family.
        checkServiceIps(externalList, ipv4SubnetCidrs, ipv6SubnetCidrs);
    }

    /**
     * 检查外部网关的服务IP是否与子网信息有重叠
     *
     * @param externalList   外部网关列表
     * @param ipv4SubnetCidrs IPv4格式子网信息
     * @param ipv6SubnetCidrs IPv6格式子网信息
     * @throws ValidatorException 校验异常
     */
    private static void checkServiceIps(List<ExternalGatewayEntity> externalList, List<String> ipv4SubnetCidrs,
                                        List<String> ipv6SubnetCidrs) throws ValidatorException {
        // 服务IP有可能为多个IP
        List<String> extServiceIps = externalList.stream()
                .filter(extEntity -> StringUtil.isNotEmpty(extEntity.getServiceIp()))
                .map(ExternalGatewayEntity::getServiceIp)
                .collect(Collectors.toList());
        // Gateways with an empty service IP were filtered out above; if none remain, there is
        // nothing to check.
        if (CollectionUtil.isCollectionEmpty(extServiceIps)) {
            return;
        }

        // 所有的合法的ipv4服务ip集合;所有的合法的ipv6服务ip集合
        List<String> legalServiceIpv4s = new ArrayList<>();
        List<String> legalServiceIpv6s = new ArrayList<>();

        for (String serviceIpAll : extServiceIps) {
            // One serviceIp field may hold several entries, and fromStringToList splits them into
            // separate strings.
            CommonStringUtil.fromStringToList(serviceIpAll).stream().forEach(serviceIp -> {
                // Entries are sorted by format. An entry that passes isLegalCidr goes to the IPv4
                // list, one that passes isIpv6Cidr goes to the IPv6 list, and one that passes
                // neither is ignored.
                if (CommonIpUtil.isLegalCidr(serviceIp)) {
                    legalServiceIpv4s.add(serviceIp);
                }

                if (CommonIpv6Util.isIpv6Cidr(serviceIp)) {
                    legalServiceIpv6s.add(serviceIp);
                }
            });
        }

        // 检查服务IP是不是在子网信息中，如果在则抛出异常
        CheckUtil.check(CommonIpUtil.isSubCidr(legalServiceIpv4s, ipv4SubnetCidrs),
                "virtualnetwork.validator.seg.service.overlap.0x014d0337");
        // Both families use the same overlap error code, so the code alone does not say which
        // family overlapped.
        CheckUtil.check(CommonIpv6Util.isSubCidr(legalServiceIpv6s, ipv6SubnetCidrs),
                "virtualnetwork.validator.seg.service.overlap.0x014d0337");
    }
}
