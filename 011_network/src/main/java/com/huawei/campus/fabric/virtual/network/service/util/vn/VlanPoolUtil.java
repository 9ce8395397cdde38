/*
 * Keeps VLAN pool records in step with a deployed VN after its segments are added, changed or
 * deleted. updateVlanPoolVnInfo passes the VN's tenant and VN id to the DAO for pools named by
 * added or changed VLANPOOL segments. It then gathers pools that a changed segment moved away
 * from, plus pools of deleted segments, drops those still referenced by a segment row of the
 * tenant, and passes a null VN id for the rest. insertVlanPoolInfo creates rows for pool names not
 * yet stored for the tenant and fabric, setting each feature flag only when every segment using
 * that pool enables it.
 */
package com.huawei.campus.fabric.virtual.network.service.util.vn;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VlanPoolDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VlanPoolEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * vlan pool 工具类
 *
 */
public final class VlanPoolUtil {
    private static final Logger log = LoggerFactory.getLogger(VlanPoolUtil.class);

    private VlanPoolUtil() {
    }

    /**
     * 更新vn及segment的增、删、改后vlanpool的vnid和tenantid的信息
     *
     * @param deployedVn 已部署 VN
     * @param addingSeg 新增的网段
     * @param changedSeg 变更的网段
     * @param deletingSeg 删除的网段
     * @param gid gid
     * @throws BaseException BaseException
     */
    public static void updateVlanPoolVnInfo(VirtualNetWork deployedVn, List<Segment> addingSeg, List<Segment> changedSeg,
                                            List<Segment> deletingSeg, String gid) throws BaseException {
        // Added and changed segments are merged into one list; a null or empty argument simply
        // contributes nothing.
        List<Segment> updateSegment = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(addingSeg)) {
            updateSegment.addAll(addingSeg);
        }
        if (!CollectionUtil.isCollectionEmpty(changedSeg)) {
            updateSegment.addAll(changedSeg);
        }
        // One DAO built from the gid serves both the bind step and the later unbind step.
        VlanPoolDao poolDao = new VlanPoolDao(gid);
        // Collects pools to unbind: pools that a changed segment no longer uses, plus every pool
        // of a deleted segment.
        Set<String> oldVlanPoolName = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(updateSegment)) {
            Map<String, Segment> deployedSegment = deployedVn.getSubnet().getSegments();
            // Indexed by segment id so deployed segments can be matched to their changed versions;
            // Collectors.toMap throws IllegalStateException if two changed segments share an id.
            Map<String, Segment> deployChangeSeg = CollectionUtil.isCollectionEmpty(changedSeg) ? new HashMap<>() :
                    changedSeg.stream().collect(Collectors.toMap(Segment::getId, seg -> seg));
            deployedSegment.forEach((key, value) -> {
                // A pool is marked old only when the deployed segment had a non-empty pool name
                // that differs from the changed one, e.g. deployed s1 on poolA changed to poolB
                // adds poolA; s1 changed but still on poolA adds nothing.
                if (null != deployChangeSeg.get(key) && StringUtil.isNotEmpty(value.getVlanPoolName()) &&
                        !StringUtil.equal(deployChangeSeg.get(key).getVlanPoolName(), value.getVlanPoolName())) {
                    oldVlanPoolName.add(value.getVlanPoolName());
                }
            });
            // Only VLANPOOL segments name a pool; the set removes duplicate names across segments.
            Set<String> vlanPoolName = updateSegment.stream().filter(seg -> seg.getVlanType().equals(
                    SubnetVlanType.VLANPOOL)).map(Segment::getVlanPoolName).collect(Collectors.toSet());
            if (!CollectionUtil.isCollectionEmpty(vlanPoolName)) {
                log.info("vlan pool ready to bind vn {}", vlanPoolName);
                // This bind runs before the unbind below, so a name present in both sets ends with
                // a null VN id unless filterUsedVlanPool removes it from the old set.
                poolDao.updateVNInfoByNames(vlanPoolName, deployedVn.getTenantId(), deployedVn.getVnId());
            }
        }
        if (!CollectionUtil.isCollectionEmpty(deletingSeg)) {
            Set<String> vlanPoolName = deletingSeg.stream().filter(seg -> seg.getVlanType().equals(
                    SubnetVlanType.VLANPOOL)).map(Segment::getVlanPoolName).collect(Collectors.toSet());
            // Deleted segments' pools are added without checking whether other segments still use
            // them; that check is done next.
            oldVlanPoolName.addAll(vlanPoolName);
        }
        // Runs even when the set is empty, so the segment query is still issued with no names.
        filterUsedVlanPool(oldVlanPoolName, gid, deployedVn.getTenantId());
        if (!CollectionUtil.isCollectionEmpty(oldVlanPoolName)) {
            log.info("vlan pool ready to unbind vn {}", oldVlanPoolName);
            // A null VN id is what detaches these pools from the VN while keeping the tenant id.
            poolDao.updateVNInfoByNames(oldVlanPoolName, deployedVn.getTenantId(), null);
        }
    }

    /**
     * Mutates the caller's set in place, removing every name that a stored segment of the same
     * tenant still references, so shared pools stay bound.
     */
    private static void filterUsedVlanPool(Set<String> vlanPoolName, String gid, String tenantId) throws BaseException {
        SubnetSegmentDao segmentDao = new SubnetSegmentDao(gid);
        List<SubnetSegmentEntity> usedEntities = segmentDao.findSegmentByVlanPoolName(vlanPoolName, tenantId);
        if (!CollectionUtil.isCollectionEmpty(usedEntities)) {
            vlanPoolName.removeAll(usedEntities.stream().map(SubnetSegmentEntity::getVlanPoolName)
                    .collect(Collectors.toSet()));
        }
    }

    /**
     * 插入新增的 vlan pool 信息
     *
     * @param deployedVn 已部署 VN
     * @param gid gid
     * @param addingSeg 新增的网段
     * @param changedSeg 变更的网段
     * @throws BaseException BaseException
     */
    public static void insertVlanPoolInfo(VirtualNetWork deployedVn, String gid, List<Segment> addingSeg,
                                          List<Segment> changedSeg) throws BaseException {
        List<Segment> allChangeSeg = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(addingSeg)) {
            allChangeSeg.addAll(addingSeg);
        }
        if (!CollectionUtil.isCollectionEmpty(changedSeg)) {
            allChangeSeg.addAll(changedSeg);
        }
        // Nothing to insert when neither added nor changed segments exist.
        if (CollectionUtil.isCollectionEmpty(allChangeSeg)) {
            return;
        }
        Set<String> vlanPoolName = allChangeSeg.stream().filter(seg ->
                seg.getVlanType().equals(SubnetVlanType.VLANPOOL)).map(Segment::getVlanPoolName).collect(Collectors.toSet());
        if (CollectionUtil.isCollectionEmpty(vlanPoolName)) {
            return;
        }
        VlanPoolDao poolDao = new VlanPoolDao(gid);
        // Existing rows are looked up by name, tenant and fabric and left untouched; toMap throws
        // IllegalStateException if the query returns two rows with the same name.
        Map<String, VlanPoolEntity> entityMap = poolDao.queryByNames(vlanPoolName,
                deployedVn.getTenantId(), deployedVn.getFabric().getFabricId())
                .stream().collect(Collectors.toMap(VlanPoolEntity::getName, Function.identity()));
        // Only names without an existing row are inserted.
        List<String> readyInsertVlanPool = new ArrayList<>();
        vlanPoolName.forEach(vlanPool -> {
            if (!entityMap.containsKey(vlanPool)) {
                readyInsertVlanPool.add(vlanPool);
            }
        });
        // Grouped from the same filtered segments that produced the names, so every name in
        // readyInsertVlanPool has a non-empty group and the lookups below never return null.
        Map<String, List<Segment>> segmentMap = allChangeSeg.stream().filter(seg ->
                seg.getVlanType().equals(SubnetVlanType.VLANPOOL)).collect(Collectors.groupingBy(Segment::getVlanPoolName));
        List<VlanPoolEntity> insertEntity = new ArrayList<>();
        readyInsertVlanPool.forEach(vlanPool -> {
            VlanPoolEntity entity = new VlanPoolEntity();
            // Each new row gets a random UUID as its id.
            entity.setId(UUID.randomUUID().toString());
            entity.setName(vlanPool);
            entity.setTenantId(deployedVn.getTenantId());
            entity.setVnId(deployedVn.getVnId());
            entity.setFabricId(deployedVn.getFabric().getFabricId());
            // Each flag is the AND across all segments sharing the pool, e.g. two segments on
            // poolA with DHCP snooping true and false give false.
            entity.setDhcpSnoopingEnable(isDhcpSnoopingEnable(segmentMap.get(vlanPool)));
            entity.setMdnsSnoopingEnable(isMdnsSnoopingEnable(segmentMap.get(vlanPool)));
            entity.setNdSnoopingEnable(isNDSnoopingEnable(segmentMap.get(vlanPool)));
            entity.setIpsgEnable(isIpsgEnable(segmentMap.get(vlanPool)));
            entity.setDaiEnable(isDaiEnable(segmentMap.get(vlanPool)));
            entity.setVlanReauthEnable(isVlanReauthEnable(segmentMap.get(vlanPool)));
            insertEntity.add(entity);
        });
        // Called even when every name already exists, in which case the list is empty.
        poolDao.insert(insertEntity);
    }

    private static boolean isDhcpSnoopingEnable(List<Segment> segments) {
        // The reduce starts from true, so a pool is enabled only if no segment disables it; an
        // empty list would also yield true.
        return segments.stream().map(Segment::isDhcpSnoopEnable).reduce(true, (first, second) -> first && second);
    }

    private static boolean isNDSnoopingEnable(List<Segment> segments) {
        return segments.stream().map(Segment::isNdSnoopingEnable).reduce(true, (first, second) -> first && second);
    }

    private static boolean isMdnsSnoopingEnable(List<Segment> segments) {
        return segments.stream().map(Segment::isMdnsSnoopingEnable).reduce(true, (first, second) -> first && second);
    }

    private static boolean isIpsgEnable(List<Segment> segments) {
        return segments.stream().map(Segment::isIpsgEnable).reduce(true, (first, second) -> first && second);
    }

    private static boolean isDaiEnable(List<Segment> segments) {
        return segments.stream().map(Segment::isDaiEnable).reduce(true, (first, second) -> first && second);
    }

    private static boolean isVlanReauthEnable(List<Segment> segments) {
        return segments.stream().map(Segment::isVlanReauthEnable).reduce(true, (first, second) -> first && second);
    }
}
