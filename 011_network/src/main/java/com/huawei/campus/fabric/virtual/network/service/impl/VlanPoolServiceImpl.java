/*
 * Manages per-tenant VLAN pool records: creating, updating, single and batch lookup, a paged list,
 * and batch deletion. Create and batch delete first request an advisory lock keyed by a constant
 * and the tenant id, so writers for the same tenant use the same key pair. An update resubmits
 * every subnet segment that references the pool by name through SegmentServiceImpl.createSegment,
 * carrying the pool's new flags, before it saves the pool row. Batch delete sorts the requested
 * ids into not found, still used by segments, and deletable, and reports each failure per id.
 * Private helpers copy fields between entities and DTOs, mostly the six boolean enable flags.
 */
package com.huawei.campus.fabric.virtual.network.service.impl;

import com.huawei.campus.core.utils.CommonEncodeForLog;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VlanPoolDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VlanPoolEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.api.IVlanPoolService;
import com.huawei.campus.fabric.virtual.network.service.validator.BussinessType;
import com.huawei.campus.fabric.virtual.network.service.validator.ValidatorFactory;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.BatchQueryDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DeleteFailedResultDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.ObjInfo;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SegmentDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolDeleteRespDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolDtos;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VlanPoolIdsDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * vlan pool service impl
 *
 */
@Service
public class VlanPoolServiceImpl implements IVlanPoolService {
    private static final Logger LOG = LoggerFactory.getLogger(VlanPoolServiceImpl.class);

    /**
     * Its hashCode is the first lock key and the tenant id's hashCode is the second, so create and
     * delete calls for one tenant share a lock key pair.
     */
    private static final String VLAN_POOL_LOCK = "VLAN_POOL";

    /**
     * The tenant id from the caller overrides any tenant id in the body. The generated UUID goes
     * only onto the new entity, so a DTO sent without an id is returned without one.
     */
    @HWTransactional
    @Override
    public VlanPoolDto createVlanPool(VlanPoolDto dto, String tenantId) throws BaseException {
        LOG.info("begin to create vlan pool resource");
        dto.setTenantId(tenantId);
        VlanPoolDao dao = new VlanPoolDao();
        // The lock is requested before validation, so the create check and the insert both run
        // after the key pair is taken.
        dao.getAdvisoryLock(VLAN_POOL_LOCK.hashCode(), tenantId.hashCode());
        // 校验参数合法性
        ValidatorFactory.INSTANCE.getValidator(BussinessType.VLAN_POOL).checkCreate(dto);
        dao.insert(dtoToEntity(dto));
        return dto;
    }

    /**
     * The path id and tenant replace any values in the body before validation. Only the six flags
     * change on the stored pool, but segments that use the pool are rewritten first so that they
     * get the same flag values.
     */
    @HWTransactional
    @Override
    public VlanPoolDto updateVlanPool(VlanPoolDto dto, String id, String tenantId) throws BaseException {
        LOG.info("begin to update vlan pool");
        dto.setTenantId(tenantId);
        dto.setId(id);

        ValidatorFactory.INSTANCE.getValidator(BussinessType.VLAN_POOL).checkUpdate(dto);

        VlanPoolDao dao = new VlanPoolDao();
        VlanPoolEntity entity = dao.queryById(id, tenantId);

        // Segments are linked to a pool by its name, not its id, so the lookup uses the stored
        // entity's name.
        SubnetSegmentDao segmentDao = new SubnetSegmentDao();
        List<SubnetSegmentEntity> segmentEntities = segmentDao
                .findSegmentByVlanPoolName(Collections.singletonList(entity.getName()), tenantId);

        // When no segment uses the pool, no segment request is built, and convertUpdateSubnetDto
        // is never called with an empty list.
        if (!CollectionUtil.isCollectionEmpty(segmentEntities)) {
            SubnetDto subnetDto = convertUpdateSubnetDto(segmentEntities, dto);
            new SegmentServiceImpl().createSegment(subnetDto, tenantId);
        }

        // The in-place overload copies only the flags, so name, fabric and VN stay as stored,
        // whatever the body holds.
        dtoToEntity(dto, entity);
        dao.update(entity);

        return dto;
    }

    /**
     * A missing pool yields an empty DTO instead of null. The VN name is always null here because
     * an empty name map is passed.
     */
    @Override
    public VlanPoolDto getVlanPool(String id, String tenantId) throws BaseException {
        VlanPoolEntity entity = (new VlanPoolDao()).queryById(id, tenantId);
        if (null == entity) {
            return new VlanPoolDto();
        }
        return entityToDto(entity, new HashMap<>());
    }

    /**
     * A null result from the DAO becomes an empty list. As in getVlanPool, vnName stays null on
     * every returned DTO.
     */
    @Override
    public List<VlanPoolDto> getVlanPools(List<String> ids, String tenantId) throws BaseException {
        List<VlanPoolEntity> entity = (new VlanPoolDao()).queryByIds(ids, tenantId);
        if (null == entity) {
            return Collections.emptyList();
        }
        return entity.stream().map(item -> entityToDto(item, new HashMap<>())).collect(Collectors.toList());
    }

    /**
     * Fetches one filtered page, resolves VN names for that page with a single batch query, and
     * takes the total from a separate count query with the same filters.
     */
    @Override
    public VlanPoolDtos getVlanPoolList(BatchQueryDto queryDto, String tenantId,
            List<String> withRightIds) throws BaseException {
        LOG.info("begin to query vlan pool list, dto {}, rightVnIds:{}",
                CommonEncodeForLog.commonEncodeForLog(queryDto), CommonEncodeForLog.commonEncodeForLog(withRightIds));
        ValidatorFactory.INSTANCE.getValidator(BussinessType.VLAN_POOL).checkQuery(queryDto);
        VlanPoolDao poolDao = new VlanPoolDao();
        List<VlanPoolEntity> filterEntity = poolDao.queryVlanPoolList(tenantId, queryDto, withRightIds);

        // 把数据库查出来的 vn name 转换成 dto
        Set<String> vnIds = filterEntity.stream().map(VlanPoolEntity::getVnId).collect(Collectors.toSet());
        // The VN query is skipped when the page has no pools. A pool whose VN id is absent from
        // the result gets a null vnName.
        Map<String, String> vnNameMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(vnIds)) {
            VNDao vnDao = new VNDao();
            vnNameMap = vnDao.queryByIds(vnIds).stream().collect(Collectors.toMap(VNEntity::getId, VNEntity::getName));
        }

        VlanPoolDtos result = new VlanPoolDtos();
        List<VlanPoolDto> list = new ArrayList<>();
        for (VlanPoolEntity entity : filterEntity) {
            VlanPoolDto dto = entityToDto(entity, vnNameMap);
            list.add(dto);
        }

        // The total comes from the count query, not from the size of the page, so it covers every
        // match across all pages.
        result.setTotalRecords(poolDao.countVlanPools(tenantId, queryDto, withRightIds));
        result.setPageIndex(queryDto.getPageIndex());
        // The response page size is taken from getPageNum on the query.
        result.setPageSize(queryDto.getPageNum());
        result.setVlanpools(list);
        return result;
    }

    /**
     * Builds one segment request from each stored segment's own addressing and DHCP data, overlaid
     * with the pool's new flags. The virtual network comes from the first segment and is used for
     * the whole request, which is why callers pass a non-empty list.
     */
    private SubnetDto convertUpdateSubnetDto(List<SubnetSegmentEntity> segmentEntities, VlanPoolDto vlanPoolDto) {
        SubnetDto result = new SubnetDto();

        List<SegmentDto> segmentDtos = new ArrayList<>();
        segmentEntities.forEach(entity -> {
            SegmentDto segment = new SegmentDto();
            segment.setSegmentId(entity.getId());
            segment.setSegmentv6Id(entity.getV6Id());
            segment.setName(entity.getName());
            segment.setVlanPoolName(entity.getVlanPoolName());
            segment.setVlan(entity.getVlan());
            segment.setDescription(entity.getDescp());
            segment.setV4Cidr(entity.getSegment());
            segment.setV4Gateway(entity.getGateway());
            segment.setV6Cidr(entity.getSegmentV6());
            segment.setV6Gateway(entity.getGatewayV6());
            segment.setDhcpMode(entity.getDhcpMode());
            segment.setDnsIps(Arrays.asList(entity.getDnsIps()));
            segment.setVlanType(entity.getVlanType());

            segment.setDhcpSnoopingEnable(vlanPoolDto.getDhcpSnoopingEnable());
            segment.setMdnsSnoopingEnable(vlanPoolDto.getMdnsSnoopingEnable());
            // ND snooping follows the pool only for segments with an IPv6 CIDR. For example, a
            // segment with an empty v6 CIDR keeps its stored value even if the pool now enables
            // it.
            if (StringUtil.isNotEmpty(entity.getSegmentV6())) {
                segment.setNdSnoopingEnable(vlanPoolDto.getNdSnoopingEnable());
            } else {
                segment.setNdSnoopingEnable(entity.isNdSnoopingEnable());
            }
            segment.setDaiEnable(vlanPoolDto.getDaiEnable());
            segment.setIpsgEnable(vlanPoolDto.getIpsgEnable());
            segment.setVlanReauthEnable(vlanPoolDto.getVlanReauthEnable());
            segmentDtos.add(segment);
        });
        result.setSegments(segmentDtos);

        ObjInfo vnInfo = new ObjInfo();
        vnInfo.setId(segmentEntities.get(0).getVirtualNetworkId());
        result.setVirtualNetwork(vnInfo);

        return result;
    }

    /**
     * Produces partial results: ids that do not exist or are still used go to fail, and the
     * remaining ids are deleted and their names listed as success.
     */
    @HWTransactional
    @Override
    public VlanPoolDeleteRespDto batchDeleteVlanPool(VlanPoolIdsDto idsDto, String tenantId)
            throws BaseException {
        LOG.info("begin to delete vlan pool {}", CommonEncodeForLog.commonEncodeForLog(idsDto));
        idsDto.setTenantId(tenantId);

        // 校验参数合法性
        ValidatorFactory.INSTANCE.getValidator(BussinessType.VLAN_POOL).checkDelete(idsDto);

        VlanPoolDao dao = new VlanPoolDao();
        // Validation runs before the lock here, unlike create, but the existence and usage queries
        // below run after it.
        dao.getAdvisoryLock(VLAN_POOL_LOCK.hashCode(), tenantId.hashCode());

        VlanPoolDeleteRespDto respDto = new VlanPoolDeleteRespDto();
        List<String> toDeleteIds = idsDto.getIds();
        // 查询要删除的Vlan池数据
        List<VlanPoolEntity> existEntities = dao.queryByIds(toDeleteIds, tenantId);
        // If none of the ids exist, every requested id is reported as not found, and nothing is
        // deleted.
        if (CollectionUtil.isCollectionEmpty(existEntities)) {
            buildErrorResult(respDto, toDeleteIds);
            return respDto;
        }

        // The map is keyed by name because usage is reported by pool name, and it lets a used name
        // be turned back into the id to remove.
        Map<String, String> entitiesMap =
                existEntities.stream().collect(Collectors.toMap(VlanPoolEntity::getName, VlanPoolEntity::getId));
        List<DeleteFailedResultDto> failDetail = new ArrayList<>();
        List<String> notExistIds = new ArrayList<>();
        // Example: a request for p1, p2 and p3 where only p1 and p3 exist gives a map of size 2,
        // which is less than 3, so p2 is reported and added to notExistIds.
        if (entitiesMap.size() < toDeleteIds.size()) {
            LOG.info("have entity not found");
            buildErrorForPartNotExist(toDeleteIds, entitiesMap, failDetail, notExistIds);
        }
        // This changes the list held by idsDto itself, so the caller's DTO loses the ids that were
        // not found.
        toDeleteIds.removeAll(notExistIds);

        // Usage is checked only for ids that still remain, so a missing id cannot also be reported
        // as in use.
        List<String> usedNames = getUsedVlanPool(toDeleteIds, tenantId);
        usedNames.forEach(name -> {
            DeleteFailedResultDto fail = new DeleteFailedResultDto();
            fail.setErrcode("virtualnetwork.validator.vlan.pool.used.by.vn.cannot.delete.0x015d0c08");
            fail.setErrmsg(MessageUtil.getMessage("virtualnetwork.validator.vlan.pool.used.by.vn.cannot.delete"
                    + ".0x015d0c08"));
            fail.setData(name);
            failDetail.add(fail);

            // A pool that is in use is removed from the delete list, so it appears only in fail
            // and never in success.
            toDeleteIds.remove(entitiesMap.get(name));
        });
        respDto.setFail(failDetail);

        // 整理成功删除的数据
        respDto.setSuccess(buildSuccessDetailVlanPool(toDeleteIds, existEntities));

        // 执行数据库删除
        dao.deleteByIds(toDeleteIds);

        return respDto;
    }

    // 你传的ids在db里没找到
    private void buildErrorForPartNotExist(List<String> toDeleteIds, Map<String, String> entitiesMap,
            List<DeleteFailedResultDto> failDetail, List<String> notExistIds) {
        // A requested id is missing when no entry in the name-to-id map has it as a value. The
        // lookup is linear in the number of pools found, for each id.
        toDeleteIds.forEach(toDeleteId -> {
            if (!entitiesMap.containsValue(toDeleteId)) {
                DeleteFailedResultDto fail = new DeleteFailedResultDto();
                fail.setErrcode("publicinfocode.data.not.exist.0x00c80014");
                fail.setErrmsg(MessageUtil.getMessage("publicinfocode.data.not.exist.0x00c80014", toDeleteId));
                fail.setData(toDeleteId);
                failDetail.add(fail);
                notExistIds.add(toDeleteId);
            }
        });
    }

    /**
     * Success is set to an empty list, not left unset, so the response has both lists.
     */
    private void buildErrorResult(VlanPoolDeleteRespDto respDto, List<String> toDeleteIds) {
        List<DeleteFailedResultDto> failDetail = new ArrayList<>();
        toDeleteIds.forEach(id -> {
            DeleteFailedResultDto fail = new DeleteFailedResultDto();
            fail.setErrcode("publicinfocode.data.not.exist.0x00c80014");
            fail.setErrmsg(MessageUtil.getMessage("publicinfocode.data.not.exist.0x00c80014", id));
            fail.setData(id);
            failDetail.add(fail);
        });
        respDto.setSuccess(new ArrayList<>());
        respDto.setFail(failDetail);
    }

    /**
     * Names are listed in toDeleteIds order, using the pools already loaded, so no further query
     * is needed.
     */
    private List<String> buildSuccessDetailVlanPool(List<String> toDeleteIds, List<VlanPoolEntity> existEntities) {
        List<String> names = new ArrayList<>();
        Map<String, String> idNameMap = existEntities.stream()
                .collect(Collectors.toMap(VlanPoolEntity::getId, VlanPoolEntity::getName));
        toDeleteIds.forEach(id -> names.add(idNameMap.get(id)));
        return names;
    }

    /**
     * Queries the given ids again to get their names, then finds segments that reference those
     * names. Each used pool name is returned once, no matter how many segments use it.
     */
    private List<String> getUsedVlanPool(List<String> vlanPools, String tenantId) throws BaseException {
        VlanPoolDao poolDao = new VlanPoolDao();
        List<String> names =
                poolDao.queryByIds(vlanPools, tenantId).stream().map(VlanPoolEntity::getName).collect(Collectors.toList());
        SubnetSegmentDao segmentDao = new SubnetSegmentDao();
        List<SubnetSegmentEntity> segmentEntities = segmentDao.findSegmentByVlanPoolName(names, tenantId);
        return segmentEntities.stream().map(SubnetSegmentEntity::getVlanPoolName).distinct().collect(Collectors.toList());
    }

    /**
     * A caller-supplied id is kept, and a random UUID is used otherwise. The VN id is set only
     * when it is non-empty, so an empty string leaves the entity's default value.
     */
    private VlanPoolEntity dtoToEntity(VlanPoolDto dto) {
        VlanPoolEntity entity = new VlanPoolEntity();
        entity.setId(dto.getId() == null ? UUID.randomUUID().toString() : dto.getId());
        entity.setName(dto.getName());
        entity.setTenantId(dto.getTenantId());
        entity.setFabricId(dto.getFabricId());
        if (StringUtil.isNotEmpty(dto.getVnId())) {
            entity.setVnId(dto.getVnId());
        }
        entity.setDhcpSnoopingEnable(dto.getDhcpSnoopingEnable());
        entity.setMdnsSnoopingEnable(dto.getMdnsSnoopingEnable());
        entity.setNdSnoopingEnable(dto.getNdSnoopingEnable());
        entity.setDaiEnable(dto.getDaiEnable());
        entity.setIpsgEnable(dto.getIpsgEnable());
        entity.setVlanReauthEnable(dto.getVlanReauthEnable());
        return entity;
    }

    private void dtoToEntity(VlanPoolDto dto, VlanPoolEntity entity) {
        entity.setDhcpSnoopingEnable(dto.getDhcpSnoopingEnable());
        entity.setMdnsSnoopingEnable(dto.getMdnsSnoopingEnable());
        entity.setNdSnoopingEnable(dto.getNdSnoopingEnable());
        entity.setDaiEnable(dto.getDaiEnable());
        entity.setIpsgEnable(dto.getIpsgEnable());
        entity.setVlanReauthEnable(dto.getVlanReauthEnable());
    }

    /**
     * vnName is looked up by VN id in the supplied map, and a missing key leaves it null.
     */
    private VlanPoolDto entityToDto(VlanPoolEntity entity, Map<String, String> vnNameMap) {
        VlanPoolDto dto = new VlanPoolDto();
        dto.setId(entity.getId());
        dto.setName(entity.getName());
        dto.setTenantId(entity.getTenantId());
        dto.setFabricId(entity.getFabricId());
        dto.setVnId(entity.getVnId());
        dto.setVnName(vnNameMap.get(entity.getVnId()));
        dto.setDhcpSnoopingEnable(entity.isDhcpSnoopingEnable());
        dto.setMdnsSnoopingEnable(entity.isMdnsSnoopingEnable());
        dto.setNdSnoopingEnable(entity.isNdSnoopingEnable());
        dto.setDaiEnable(entity.isDaiEnable());
        dto.setIpsgEnable(entity.isIpsgEnable());
        dto.setVlanReauthEnable(entity.isVlanReauthEnable());
        return dto;
    }
}
