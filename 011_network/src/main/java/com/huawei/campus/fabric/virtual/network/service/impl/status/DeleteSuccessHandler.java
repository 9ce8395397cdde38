/*
 * Finishes a successful delete of virtual networks by freeing their segments' VLAN resources and
 * then removing every stored record and cache entry tied to those networks. process first releases
 * segment resources, then clears the networks. Segment release must run first because it reads
 * segment rows that the clear step deletes later. Each DAO is built with gid when one is given and
 * with its no-argument constructor otherwise. Inside the clear step, auth devices are read before
 * they are deleted so the cache can be purged with them.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.status;

import com.huawei.campus.fabric.spi.aaa.VNPermissionHandler;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.IpPrefixDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNAuthDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceFromDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VlanPoolDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNAuthDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.api.status.AbstractStatusHandler;
import com.huawei.campus.fabric.virtual.network.service.resource.NetResourceManager;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VNCacheUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class DeleteSuccessHandler
 *
 */
public class DeleteSuccessHandler extends AbstractStatusHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeleteSuccessHandler.class);

    /**
     * Overrides the base flow: this handler does cleanup here rather than only reporting a status.
     */
    @Override
    public void process(String gid, List<String> vns, List<String> segments) throws BaseException {
        LOGGER.info("Post-process vn status begin. vns = {}, segments = {}, status = DELETED", vns, segments);
        // This step must come before clear, because clear deletes the segment rows that it
        // queries.
        releaseSegmentsResource(gid, segments);
        clear(gid, vns);
    }

    private void releaseSegmentsResource(String gid, List<String> segments) throws BaseException {
        LOGGER.info("Release segments resource begin. segments = {}", segments);
        // A null or empty segment list skips the release but still lets process go on to clear the
        // networks.
        if (CollectionUtil.isCollectionEmpty(segments)) {
            LOGGER.warn("No need to release resource for no element.");
            return;
        }

        SubnetSegmentDao segmentDao = null != gid ? new SubnetSegmentDao(gid) : new SubnetSegmentDao();
        // The query may return fewer rows than there are ids; ids with no row are ignored.
        List<SubnetSegmentEntity> segmentList = segmentDao.queryByIds(segments, null);
        if (CollectionUtil.isCollectionEmpty(segmentList)) {
            LOGGER.warn("No need to release resource for no segment.");
            return;
        }
        // The first segment's tenant is used for every pool update and VLAN release below, so all
        // segments are treated as one tenant's.
        String tenantId = segmentList.get(0).getTenantId();

        // Only segments whose VLAN came from a named pool are collected; the set removes duplicate
        // pool names.
        Set<String> vlanPoolName = segmentList.stream()
            .filter(seg -> seg.getVlanType().equals(SubnetVlanType.VLANPOOL))
            .map(SubnetSegmentEntity::getVlanPoolName).collect(Collectors.toSet());

        if (!CollectionUtil.isCollectionEmpty(vlanPoolName)) {
            VlanPoolDao poolDao = null == gid ? new VlanPoolDao() : new VlanPoolDao(gid);
            // Passing null as the last argument detaches those pools from the virtual network for
            // the tenant.
            poolDao.updateVNInfoByNames(vlanPoolName, tenantId, null);
        }

        // VLANs are released in one call per virtual network. For example, segments {vn1: vlan 10,
        // vn1: vlan 11, vn2: vlan 20} produce two calls, with [10, 11] and [20].
        Map<String, List<SubnetSegmentEntity>> releaseMap = segmentList.stream()
                .collect(Collectors.groupingBy(SubnetSegmentEntity::getVirtualNetworkId));
        for (Map.Entry<String, List<SubnetSegmentEntity>> entry : releaseMap.entrySet()) {
            List<MultiValue> vlans = entry.getValue().stream().map(entity ->
                new MultiValue().value(String.valueOf(entity.getVlan()))).collect(Collectors.toList());
            try {
                NetResourceManager.INSTANCE.releaseVlans(gid, vlans, tenantId);
            } catch (BaseException e) {
                LOGGER.warn("Release vlan failed. vnId = {}, vlans = {}", entry.getKey(), vlans);
            }
        }
        LOGGER.info("Release segments resource end.");
    }

    /**
     * Deletes the device links first, then the auth devices, then hands off to clearCache. A null
     * or empty list does nothing.
     */
    private void clear(String gid, List<String> vns) throws BaseException {
        if (CollectionUtil.isCollectionEmpty(vns)) {
            LOGGER.warn("No need to clear vn for no element.");
            return;
        }
        VNDeviceDao deviceDao = null != gid ? new VNDeviceDao(gid) : new VNDeviceDao();
        VNDeviceFromDao deviceFromDao = null != gid ? new VNDeviceFromDao(gid) : new VNDeviceFromDao();
        VNAuthDeviceDao vNAuthDeviceDao = null != gid ? new VNAuthDeviceDao(gid) : new VNAuthDeviceDao();

        deviceDao.deleteByVnIds(vns);
        deviceFromDao.deleteByVnIds(vns);

        // The auth devices have to be read before they are deleted, because clearCache needs them
        // to remove the networks from memory.
        List<VNAuthDeviceEntity> vnAuthDevices = vNAuthDeviceDao.queryByVnIds(vns);
        vNAuthDeviceDao.deleteByVnIds(vns);
        clearCache(gid, vns, vnAuthDevices);
    }

    private void clearCache(String gid, List<String> vns, List<VNAuthDeviceEntity> vnAuthDevices)
        throws BaseException {
        // 先更新内存中的数据
        VNCacheUtil.INSTANCE.deleteVirtualNetworkFromCache(vnAuthDevices);

        // 最后再清理数据库记录
        SubnetSegmentDao segmentDao = null != gid ? new SubnetSegmentDao(gid) : new SubnetSegmentDao();

        segmentDao.deleteByVnIds(vns);
        ExportRouteDao exportRouteDao = null != gid ? new ExportRouteDao(gid) : new ExportRouteDao();
        exportRouteDao.deleteByVnIds(vns);

        IpPrefixDao ipPrefixDao = null != gid ? new IpPrefixDao(gid) : new IpPrefixDao();
        ipPrefixDao.deleteByConsumers(vns, null);

        VNDao vnDao = null != gid ? new VNDao(gid) : new VNDao();
        // Each network's row is read before the bulk delete, because its tenant id is needed to
        // remove its permission project. Rows that are missing or have no tenant are skipped.
        for (String vnId : vns) {
            VNEntity vnEntity = vnDao.queryById(vnId, null);
            if (vnEntity != null && vnEntity.getTenantId() != null) {
                VNPermissionHandler.deleteVNProject(Arrays.asList(vnId), vnEntity.getTenantId());
            }
        }
        // This runs last, so the per-network lookups above can still find the rows.
        vnDao.deleteByIds(vns);
    }
}
