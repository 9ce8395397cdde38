/*
 * Reads stored subnet segments for the caller's tenant and converts them to DTOs, through one
 * shared enum instance. One method looks up a single segment by id. The other loads every segment
 * of a virtual network, fills missing VLAN pool names from the security-access data, sorts the
 * segments by VLAN and writes them into the given SubnetDto. The pool names filled in here change
 * only the loaded entities; nothing is written back to the database.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.service.util.vn.SubnetUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * segment process
 *
 */
public enum SegmentProcess {
    /**
     * instance
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(SegmentProcess.class);

    /**
     * query segment id
     *
     * @param segmentId segment id
     * @param tenantId tenant
     * @return segment dto info
     * @throws BaseException baseException
     */
    public SegmentDto querySegmentById(String segmentId, String tenantId) throws BaseException {
        // Uses the DAO's no-argument constructor, so no group id is passed as in the
        // security-access process.
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao();
        SubnetSegmentEntity subnetSegmentEntity = subnetSegmentDao.queryById(segmentId);
        // A segment belonging to another tenant raises the same data-not-exist error as a missing
        // one, with the segment id as its argument.
        if (subnetSegmentEntity != null && subnetSegmentEntity.getTenantId().equals(tenantId)) {
            return SubnetUtil.convert2SegmentDto(subnetSegmentEntity);
        }
        throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{segmentId});
    }

    /**
     * get subnet info
     *
     * @param querySubnetDto subnet dto info
     * @param tenantId tenant id
     * @return subnet dto info
     * @throws BaseException base exception
     */
    public SubnetDto getSegments(SubnetDto querySubnetDto, String tenantId) throws BaseException {
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao();
        List<SubnetSegmentEntity> segments = subnetSegmentDao.queryByVnId(querySubnetDto.getVirtualNetwork().getId());
        // With no stored segments, the input DTO is returned unchanged, without a subnet id or
        // segments.
        if (CollectionUtil.isCollectionEmpty(segments)) {
            return querySubnetDto;
        }
        // Only the first segment's tenant is checked, and a mismatch is reported as an invalid
        // tenantId parameter.
        if (!segments.get(0).getTenantId().equals(tenantId)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"tenantId"});
        }
        // VLAN池类型且未设置VLAN池名的网段，从安全接入中取VLAN池名
        if (segments.stream().anyMatch(segment -> segment.getVlanType() == SubnetVlanType.VLANPOOL
                && StringUtil.isStringEmpty(segment.getVlanPoolName()))) {
            String vlanPoolName = VirtualNetworkUtil.getVlanPoolNamefromSecuAcc(
                    querySubnetDto.getVirtualNetwork().getId());
            segments.stream()
                    .filter(segment -> segment.getVlanType() == SubnetVlanType.VLANPOOL
                            && StringUtil.isStringEmpty(segment.getVlanPoolName()))
                    .forEach(segment -> segment.setVlanPoolName(vlanPoolName));
        }
        // Sorts in ascending order by comparing VLANs as int values; for example, VLANs 300, 10
        // and 200 become 10, 200, 300.
        segments.sort(
                Comparator.comparing(SubnetSegmentEntity::getVlan, (o1, o2) -> Long.compare(o1.intValue(), o2.intValue())));
        // The subnet id comes from the lowest-VLAN segment after sorting, on the basis that all
        // segments of one VN share a subnet.
        querySubnetDto.setSubnetId(segments.get(0).getSubnetId());
        querySubnetDto.setSegments(
                segments.stream().map(SubnetUtil::convert2SegmentDto).collect(Collectors.toList()));
        return querySubnetDto;
    }
}
