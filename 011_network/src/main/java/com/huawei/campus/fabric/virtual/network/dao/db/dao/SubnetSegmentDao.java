/*
 * Reads and updates subnet segment rows by passing HQL with positional placeholders (?0, ?1, ...)
 * to the HibernateBaseDao base class, where each index must match the value's position in the
 * params array. Lookups filter by tenant, subnet, virtual network, VLAN, VLAN pool, status and
 * DHCP mode. Status updates stamp opTime with the current epoch milliseconds together with the
 * status and reason. Builders that add optional clauses take each placeholder index from the
 * current params size, so the text and the array stay aligned. The multicast search joins segments
 * with virtual networks and IGMP snooping instances, returns raw column rows and can page them.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryMulticastInfoDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 子网段Dao
 *
 */
public class SubnetSegmentDao extends HibernateBaseDao<SubnetSegmentEntity> {
    /**
     * 日志
     */
    private static final Logger log = LoggerFactory.getLogger(SubnetSegmentDao.class);

    /**
     * queryByVlanType compares the caller's vlanType string against these two values to choose the
     * extra type filter.
     */
    private static final String DYNAMICVLAN = "DYNAMICVLAN";
    private static final String DYNVOICEVLAN = "DYNVOICEVLAN";

    public SubnetSegmentDao() {
    }

    /**
     * Passes gtId straight to the HibernateBaseDao constructor.
     */
    public SubnetSegmentDao(String gtId) {
        super(gtId);
    }

    /**
     * 查询子网段
     *
     * @param tenantId 租户id
     * @return List<SubnetSegmentEntity> 子网段
     * @throws DataAccessException Dao执行异常
     */
    public List<SubnetSegmentEntity> findByTenantId(String tenantId) throws DataAccessException {
        String hql = "from SubnetSegmentEntity tf where tf.tenantId = ?0";
        Object[] params = {tenantId};
        return super.find(hql, params);
    }

    /**
     * 查询非本虚拟网络下的VLAN池
     *
     * @param tenantId 租户ID
     * @param vnId 虚拟网络ID
     * @param vlanPoolNames vlan池名称的集合
     * @return Set<String> VLAN池名称set
     * @throws DataAccessException DAO访问异常
     */
    public Set<String> findVlanPoolNameInOtherVN(String tenantId, String vnId, List<String> vlanPoolNames)
            throws DataAccessException {
        // A null or empty name list returns an immutable empty set without running a query, so
        // callers must not add to the result.
        if (CollectionUtil.isCollectionEmpty(vlanPoolNames)) {
            return Collections.emptySet();
        }
        final String hql = "from SubnetSegmentEntity  where tenantId = ?0 " +
                "and virtualNetworkId not in ?1 and vlanPoolName in ?2";
        // vnId is wrapped in a one-element list because its placeholder sits in a NOT IN clause,
        // which binds a collection.
        Object[] params = {tenantId, Collections.singletonList(vnId), vlanPoolNames};
        // Rows with a null pool name are dropped before mapping. The set removes repeats, so two
        // segments in other networks that both use pool p1 give {p1}.
        List<SubnetSegmentEntity> result =
                super.find(hql, params).stream()
                        .filter(re -> Objects.nonNull(re.getVlanPoolName()))
                        .collect(Collectors.toList());
        return result.stream().map(SubnetSegmentEntity::getVlanPoolName).collect(Collectors.toSet());
    }

    /**
     * 查询子网段数量
     *
     * @param tenantId 租户id
     * @return int 数量
     * @throws DataAccessException Dao执行异常
     */
    public int countByTenantId(String tenantId) throws DataAccessException {
        // The base count call turns the single count(*) value into an int.
        String hql = "select count(*) from SubnetSegmentEntity tf where tf.tenantId = ?0";
        Object[] params = {tenantId};
        return super.count(hql, params);
    }

    /**
     * countAll
     *
     * @return int 数量
     * @throws DataAccessException Dao执行异常
     */
    public int countAll() throws DataAccessException {
        String hql = "select count(*) from SubnetSegmentEntity";
        // An empty array is passed because this query has no placeholders.
        return super.count(hql, new Object[0]);
    }

    /**
     * 查询子网段
     *
     * @param subnetId 子网id
     * @return List<SubnetSegmentEntity> 子网段
     * @throws DataAccessException Dao执行异常
     */
    public List<SubnetSegmentEntity> findBySubnetId(String subnetId) throws DataAccessException {
        String hql = "from SubnetSegmentEntity tf where tf.subnetId = ?0";
        Object[] params = {subnetId};
        return super.find(hql, params);
    }

    /**
     * 根据Id查询子网段
     *
     * @param id id
     * @return SubnetSegmentEntity 子网段
     * @throws DataAccessException Dao执行异常
     */
    public SubnetSegmentEntity queryById(String id) throws DataAccessException {
        String hql = "from SubnetSegmentEntity tf where tf.id = ?0";
        List<Object> params = new ArrayList<>();
        params.add(id);
        // The single row from findOne is cast to the entity type.
        return (SubnetSegmentEntity) super.findOne(hql, params.toArray());
    }

    /**
     * 根据Id批量查询二层网络
     *
     * @param ids id集合
     * @param tenantId 租户Id
     * @return List<SubnetSegmentEntity> 子网段
     * @throws DataAccessException Dao执行异常
     */
    public List<SubnetSegmentEntity> queryByIds(List<String> ids, String tenantId) throws DataAccessException {
        // "where 1=1" lets each optional filter begin with " and", whichever filters end up being
        // added.
        String hql = "from SubnetSegmentEntity e where 1=1";
        List<Object> params = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(ids)) {
            // The index is params.size() taken before the add. With both filters, ids bind to ?0
            // and tenantId to ?1. With only tenantId, the tenant filter becomes ?0.
            hql += " and  e.id in ?";
            hql += params.size();
            params.add(ids);
        }
        // A null tenantId drops the tenant filter. If ids is also empty, the query returns every
        // segment of every tenant.
        if (null != tenantId) {
            hql += " and e.tenantId = ?";
            hql += params.size();
            params.add(tenantId);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * queryByVnId
     *
     * @param vnId 虚拟网络id
     * @return List<SubnetSegmentEntity> 子网段
     * @throws DataAccessException Dao执行异常
     */
    public List<SubnetSegmentEntity> queryByVnId(String vnId) throws DataAccessException {
        String hql = "from SubnetSegmentEntity tf where tf.virtualNetworkId = ?0";
        List<Object> params = new ArrayList<>();
        params.add(vnId);
        return super.find(hql, params.toArray());
    }

    /**
     * 通过vlan值查询子网段
     *
     * @param vnId 虚拟网络id
     * @param vlans vlan 列表
     * @return List<SubnetSegmentEntity> 子网段
     * @throws DataAccessException Dao执行异常
     */
    public List<SubnetSegmentEntity> queryByVlans(String vnId, Set<Integer> vlans)
        throws DataAccessException {
        // The vlans set is bound whole to the IN placeholder; an empty set is passed as it is.
        String hql = "from SubnetSegmentEntity tf where tf.virtualNetworkId = ?0 and tf.vlan in ?1";
        Object[] parms = {vnId, vlans};
        return super.find(hql, parms);
    }

    /**
     * 通过vlan类型查询子网段
     *
     * @param vnId 虚拟网络id
     * @param vlanType "DYNAMICVLAN"/"DYNVOICEVLAN"
     * @return List<SubnetSegmentEntity> 子网段
     * @throws DataAccessException Dao执行异常
     */
    public List<SubnetSegmentEntity> queryByVlanType(String vnId, String vlanType)
        throws DataAccessException {
        String hql = "from SubnetSegmentEntity tf where tf.virtualNetworkId = ?0";
        // DYNAMICVLAN also matches rows of type VLANPOOL. Any other vlanType, null included, adds
        // no type filter and returns all segments of the network.
        if (DYNAMICVLAN.equals(vlanType)) {
            hql += " and (tf.vlanType = 'DYNAMICVLAN' or tf.vlanType = 'VLANPOOL')";
        } else if (DYNVOICEVLAN.equals(vlanType)) {
            hql += " and tf.vlanType = 'DYNVOICEVLAN'";
        }
        Object[] parms = {vnId};
        return super.find(hql, parms);
    }

    /**
     * findByStatus
     *
     * @param vnId 虚拟网络id
     * @param status 虚拟网络状态集合
     * @return List<SubnetSegmentEntity> 子网段
     * @throws DataAccessException Dao执行异常
     */
    public List<SubnetSegmentEntity> findByStatus(String vnId, List<StatusType> status) throws DataAccessException {
        String hql = "from SubnetSegmentEntity tf where tf.virtualNetworkId = ?0";
        List<Object> params = new ArrayList<>();
        params.add(vnId);
        // A null or empty status list means no status filter. The index can be fixed at ?1 because
        // vnId always takes ?0.
        if (!CollectionUtil.isCollectionEmpty(status)) {
            hql += " and tf.status in ?1";
            params.add(status);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * findByStatus
     *
     * @param vnIds 虚拟网络id集合
     * @param status 虚拟网络状态集合
     * @return List<SubnetSegmentEntity> 子网段
     * @throws DataAccessException Dao执行异常
     */
    public List<SubnetSegmentEntity> findByStatus(List<String> vnIds, List<StatusType> status)
            throws DataAccessException {
        // vnIds is bound to the IN clause without an emptiness check, unlike the status list below
        // it.
        String hql = "from SubnetSegmentEntity tf where tf.virtualNetworkId in ?0";
        List<Object> params = new ArrayList<>();
        params.add(vnIds);
        if (!CollectionUtil.isCollectionEmpty(status)) {
            hql += " and tf.status in ?1";
            params.add(status);
        }
        return super.find(hql, params.toArray());
    }

    /**
     * updateStatusById
     *
     * @param id 主键id
     * @param status 状态信息
     * @param reason 错误信息
     * @throws DataAccessException Dao执行异常
     */
    public void updateStatusById(String id, StatusType status, String reason) throws DataAccessException {
        // A null or empty id returns without touching the database.
        if (StringUtil.isStringEmpty(id)) {
            return;
        }
        // The array order status, time, reason, id matches ?0 to ?3. opTime records when the
        // status changed.
        String hql = "update SubnetSegmentEntity tf set tf.status = ?0, tf.opTime = ?1, tf.reason = ?2 where tf.id = ?3";
        long curTime = System.currentTimeMillis();
        Object[] params = { status, curTime, reason, id };
        super.update(hql, params);
    }

    /**
     * updateStatus
     *
     * @param ids 主键id集合
     * @param status 状态信息
     * @param reason 错误信息
     * @throws DataAccessException Dao执行异常
     */
    public void updateStatus(List<String> ids, String reason, StatusType status) throws DataAccessException {
        // A null or empty id list is a no-op. Note that this method takes reason before status,
        // the reverse of updateStatusById; the differing types keep a swap from compiling.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        String hql = "update SubnetSegmentEntity tf set tf.status = ?0, tf.opTime = ?1, tf.reason = ?2 where tf.id in ?3";
        long curTime = System.currentTimeMillis();
        Object[] params = { status, curTime, reason, ids };
        super.update(hql, params);
    }

    /**
     * updateSegmentVlanPool
     *
     * @param vlanPoolName 池名
     * @param segIds 池段id
     * @throws DataAccessException Dao执行异常
     */
    public void updateSegmentVlanPool(String vlanPoolName, List<String> segIds)
        throws DataAccessException {
        // Every segment whose id is in segIds gets the same pool name; segIds is not checked for
        // emptiness.
        String hql = "update SubnetSegmentEntity t set t.vlanPoolName=?0 where t.id in ?1";
        Object[] params = { vlanPoolName, segIds };
        super.update(hql, params);
    }

    /**
     * 删除内部子网
     *
     * @param ids vn id
     * @throws DataAccessException DataAccessException
     */
    public void deleteByVnIds(List<String> ids) throws DataAccessException {
        // "1 = 1" changes nothing here; every segment belonging to any listed virtual network is
        // deleted.
        String hql = "delete from SubnetSegmentEntity tf where 1 = 1 and tf.virtualNetworkId in ?0";
        Object[] params = { ids };
        super.delete(hql, params);
    }

    /**
     * 删除子网段
     *
     * @param ids 子网段ids
     * @throws DataAccessException DataAccessException
     */
    public void deleteBySegId(List<String> ids) throws DataAccessException {
        String hql = "delete from SubnetSegmentEntity tf where tf.id in ?0";
        Object[] params = { ids };
        super.delete(hql, params);
    }

    /**
     * 部署或删除数据库初始化，将部署中或删除中的状态修改为部署失败或删除失败状态
     *
     * @param origReason 原始原因
     * @param uptReason 更新原因
     * @throws DataAccessException 数据访问异常
     */
    public void initFailStatus(String origReason, String uptReason) throws DataAccessException {
        // Only rows whose reason equals origReason and whose status is DEPLOYING or DELETING
        // change. The WHERE clause limits rows to those two states, so the CASE else branch only
        // turns DELETING into DELETE_FAILED, while DEPLOYING becomes DEPLOY_FAILED.
        String hql = "update SubnetSegmentEntity tf set tf.status = " +
                "(case tf.status when 'DEPLOYING' then 'DEPLOY_FAILED' else 'DELETE_FAILED' end), " +
                "tf.opTime = ?0, tf.reason = ?1 where tf.reason = ?2 and " +
                "(tf.status = 'DEPLOYING' or tf.status = 'DELETING')";
        // The order is ?0 current time, ?1 new reason, ?2 reason to match.
        Object[] params = { System.currentTimeMillis(), uptReason, origReason };
        super.update(hql, params);
    }

    /**
     * 组播搜索
     *
     * @param queryMulticastInfoDto 组播搜索输入条件
     * @return 组播查询结果
     * @throws DataAccessException DAO层异常
     */
    public List<Object[]> queryMulticastInfo(QueryMulticastInfoDto queryMulticastInfoDto) throws DataAccessException {
        // The three entities are joined through WHERE conditions, so segments with no matching
        // IGMP snooping instance are left out. Each row holds l2Type, l2Id and segment name, in
        // that order.
        final StringBuilder hql =
                new StringBuilder("select instance.l2Type, instance.l2Id, segment.name from SubnetSegmentEntity segment,"
                    + " VNEntity vn, IgmpSnoopingInsEntity instance where segment.id = instance.igmpSnoopingId "
                    + "and vn.id = segment.virtualNetworkId");
        final List<Object> params = new ArrayList<>();
        if (StringUtil.isNotEmpty(queryMulticastInfoDto.getKeyword())) {
            // The keyword goes through CommonStringUtil.transSpecialChar, is lowercased and is
            // wrapped in % for a substring match. Comparing it with lower(segment.name) makes the
            // match case-insensitive, and ESCAPE sets backslash as the LIKE escape character.
            String queryValue = "%" + StringUtil.toLowerCase(
                    CommonStringUtil.transSpecialChar(queryMulticastInfoDto.getKeyword())) + "%";
            hql.append(" and lower(segment.name) like ?").append(params.size()).append(" ESCAPE '\\'");
            params.add(queryValue);
        }
        if (StringUtil.isNotEmpty(queryMulticastInfoDto.getDeviceId())) {
            // The index again comes from params.size(). With a keyword and deviceId but no vnIds,
            // the keyword is ?0 and the device is ?1.
            hql.append(" and instance.neId = ?").append(params.size());
            params.add(queryMulticastInfoDto.getDeviceId());
        }
        if (!CollectionUtil.isCollectionEmpty(queryMulticastInfoDto.getVnIds())) {
            hql.append(" and vn.id in ?").append(params.size());
            params.add(queryMulticastInfoDto.getVnIds());
        }
        // Only the HQL text is logged, not the bound values.
        log.info("queryMulticastInfo's hql is {}", hql);
        List<Object[]> result = new ArrayList<>();
        List<?> sqlRes;
        final 
        Integer pageSize = queryMulticastInfoDto.getPageSize();
        final 
        Integer pageIndex = queryMulticastInfoDto.getPageIndex();
        // Paging applies only when both pageSize and pageIndex are positive; otherwise the full
        // result is returned without the sort value. Example: pageIndex 3 and pageSize 20 give an
        // offset of (3-1)*20 = 40.
        if (null != pageSize && pageSize > 0 && null != pageIndex && pageIndex > 0) {
            int offset = (queryMulticastInfoDto.getPageIndex() - 1) * queryMulticastInfoDto.getPageSize();
            sqlRes = super.findPaged(hql.toString(), queryMulticastInfoDto.getPageSize(), offset,
                    buildSortValue(queryMulticastInfoDto.getSort()), params.toArray());
        } else {
            sqlRes = super.find(hql.toString(), params.toArray());
        }
        // Each element is cast to Object[] because the select lists three columns rather than an
        // entity.
        for (Object entity : sqlRes) {
            Object[] record = (Object[]) entity;
            result.add(record);
        }
        return result;
    }

    /**
     * Every input, null included, maps to segment.name; only values other than "name" also log a
     * warning.
     */
    private String buildSortValue(String originValue) {
        final String result;
        if ("name".equals(originValue)) {
            result = "segment.name";
        } else {
            log.warn("unsupported sort value, use default sort");
            result = "segment.name";
        }
        return result;
    }

    /**
     * 找到指定vlan池名称的子网段
     *
     * @param names 指定vlan池名称的集合
     * @param tenantId 租户id
     * @return 子网段
     * @throws DataAccessException 数据库访问异常
     */
    public List<SubnetSegmentEntity> findSegmentByVlanPoolName(Collection<String> names, String tenantId)
            throws DataAccessException {
        // Empty or null names return a new mutable list without querying.
        if (CollectionUtil.isCollectionEmpty(names)) {
            return new ArrayList<>();
        }
        final String hql = "from SubnetSegmentEntity t where t.vlanPoolName in ?0 and t.tenantId = ?1";
        Object[] params = {names, tenantId};
        return super.find(hql, params);
    }

    /**
     * 查询已启用使用dhcp提供地址的subnet
     *
     * @param vnIds vnId集合
     * @return List<SubnetSegmentEntity> 子网段列表
     * @throws DataAccessException Dao层公共异常
     */
    public List<SubnetSegmentEntity> queryEnabledRelaySubnetsByVnIds(List<String> vnIds) throws DataAccessException {
        // Matches only segments whose dhcpMode is exactly 'RELAY'; vnIds is not checked for
        // emptiness.
        final String hql = "from SubnetSegmentEntity where virtualNetworkId in ?0 and dhcpMode = 'RELAY'";
        return super.find(hql, new Object[] {vnIds});
    }
}
