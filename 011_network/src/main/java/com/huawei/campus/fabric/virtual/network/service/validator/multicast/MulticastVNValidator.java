/*
 * Validates a multicast request at the virtual network (VN) level and enriches it before any
 * multicast rows are checked. The VN is fetched through a Spring-provided query service by VN id
 * and tenant. It must pass the status, type and gateway rules in checkVnBasic, and each distinct
 * subnet must pass the segment checks in checkSubnet. In between, the VN name and fabric id are
 * copied onto the request object; callers read that fabric id afterwards. Every failed rule throws
 * a ValidatorException carrying a message key, and the first failure ends validation.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.multicast;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastModel;
import com.huawei.campus.fabric.virtual.network.model.multicast.bo.VirtualMulticastServiceBo;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IVNQueryService;
import com.huawei.campus.fabric.virtual.network.service.util.multicast.MulticastHandlerUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserGwLocation;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VirtualNetworkDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 多播配置VN级校验
 *
 */
public final class MulticastVNValidator {

    private MulticastVNValidator() {
    }

    /**
     * 校验vnId存在性和subnet是否存在，status和vntype是否满足配置多播要求
     *
     * @param multicast 入参
     * @throws BaseException BaseException
     */
    public static void checkVnAndSubnet(VirtualMulticastServiceBo multicast) throws BaseException {
        // 校验vn是否存在
        IVNQueryService vnSerivce = SpringBeanFactory.getBean(IVNQueryService.class);
        // Passing the tenant id means a VN belonging to another tenant comes back as null and is
        // reported as missing.
        VirtualNetworkDto vn = vnSerivce.getVN(multicast.getVnId(), multicast.getTenantId());
        // A VN without a subnet id is rejected with the same not-exist key as a missing VN.
        if (vn == null || StringUtil.isTrimStrEmpty(vn.getSubnetId())) {
            throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
        }

        // The basic rules run before the setters below, so a rejected VN leaves the request's name
        // and fabric id untouched.
        checkVnBasic(multicast, vn);
        multicast.setVnName(vn.getVnName());
        // MulticastValidator.checkCreate later passes this fabric id to its device check, so this
        // call must come first.
        multicast.setFabricId(vn.getFabric().getId());
        // Duplicates are removed so that each subnet is checked and counted once; for example,
        // models on subnets A, A and B give [A, B].
        List<String> subnetIds = multicast.getModels().stream().map(VirtualMulticastModel::getSubnetId)
            .distinct().collect(Collectors.toList());
        checkSubnet(multicast, subnetIds);

        VNDeviceDao vnDeviceDao = new VNDeviceDao();
        // Only the number of returned rows is compared with the number of distinct subnets; with
        // [A, B], at least two rows must come back.
        List<VNDeviceEntity> deviceEntities = vnDeviceDao.queryBySegmentIds(subnetIds);
        // 子网上查询到的用户接入设备数不能少于子网数
        if (CollectionUtil.isCollectionEmpty(deviceEntities) || deviceEntities.size() < subnetIds.size()) {
            throw new ValidatorException("virtual.multicast.vn.subnet.dont.have.user.access.0x011d03004");
        }
    }

    /**
     * Rules are checked in order: the VN must be deployed, it must be neither the default type nor
     * VLAN-enabled, and a gateway outside the fabric must not be combined with any multicast
     * source.
     */
    private static void checkVnBasic(VirtualMulticastServiceBo multicast, VirtualNetworkDto vn)
        throws ValidatorException {
        if (!vn.getStatus().equals(StatusType.DEPLOYED)) {
            throw new ValidatorException("virtual.multicast.vn.status.unnormal.0x011d03001");
        }
        // 默认VN或开启了VLAN网络的VN不支持多播
        if (vn.getVnType().equals(VNType.DEFAULT) || vn.getEnableVlanNet().equals(Boolean.TRUE)) {
            throw new ValidatorException("virtual.multicast.vn.donot.support.multicast.0x011d03002");
        }
        if (vn.getUserGwLocation().equals(UserGwLocation.OUTFABRIC) && vn.getEnableVlanNet().equals(Boolean.FALSE)
            && multicastHaveSource(multicast)) {
            throw new ValidatorException(
                "virtual.multicast.l2vxlan.doesnot.support.fabric.outside.source.0x011d03007");
        }
    }

    /**
     * Scans the models and stops at the first one whose source list is non-null and non-empty;
     * null source info or an empty model list yields false.
     */
    private static boolean multicastHaveSource(VirtualMulticastServiceBo multicast) {
        boolean multicastHaveSource = false;
        if (!CollectionUtil.isCollectionEmpty(multicast.getModels())) {
            for (VirtualMulticastModel virtualMulticastModel : multicast.getModels()) {
                if (virtualMulticastModel.getSourceInfos() != null
                    && virtualMulticastModel.getSourceInfos().getSourceList() != null
                    && !CollectionUtil.isCollectionEmpty(virtualMulticastModel
                    .getSourceInfos().getSourceList())) {
                    multicastHaveSource = true;
                    break;
                }
            }
        }
        return multicastHaveSource;
    }

    /**
     * Loads the VN's segments once and indexes them by segment id, so each subnet lookup is a map
     * access; Collectors.toMap throws IllegalStateException if two segments share an id.
     */
    private static void checkSubnet(VirtualMulticastServiceBo multicast, List<String> subnetIds)
        throws BaseException {
        SubnetDto segments = MulticastHandlerUtil.getSegment(multicast.getVnId(), multicast.getTenantId());
        Map<String, SegmentDto> segmentDtoMap = segments.getSegments().stream().collect(
            Collectors.toMap(SegmentDto::getSegmentId, segment -> segment));

        // 校验网段存在性和类型
        for (String subnetId : subnetIds) {
            // The missing subnet id is passed as a message argument so the error names it.
            if (!segmentDtoMap.containsKey(subnetId)) {
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e",
                    new String[] {subnetId});
            }
            // 不能是语音子网
            if (segmentDtoMap.get(subnetId).getVlanType().equals(SubnetVlanType.DYNVOICEVLAN) || segmentDtoMap
                .get(subnetId).getVlanType().equals(SubnetVlanType.VOICEVLAN)) {
                throw new ValidatorException("virtual.multicast.voice.vlan.subnet.cannot.config.multicast.0x011d03006");
            }
            // 只有IPv6网关的子网不支持多播
            if (StringUtil.isNotEmpty(segmentDtoMap.get(subnetId).getV6Gateway())
                && StringUtil.isTrimStrEmpty(segmentDtoMap.get(subnetId).getV4Gateway())) {
                throw new ValidatorException("virtual.multicast.vn.v6subnet.donot.support.multicast.0x011d03003");
            }
        }
    }
}
