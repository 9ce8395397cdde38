package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetAllocationEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * 子网分配DAO
 *
 */
public class SubnetAllocationDao extends HibernateBaseDao<SubnetAllocationEntity> {
    /**
     * SubnetAllocationDao
     */
    public SubnetAllocationDao() {
    }

    /**
     * SubnetAllocationDao
     *
     * @param gtId gt id
     */
    public SubnetAllocationDao(String gtId) {
        super(gtId);
    }

    /**
     * 查询子网
     *
     * @param tenantId 租户id
     * @return List<SubnetAllocationEntity> 子网分配列表
     * @throws DataAccessException DataAccessException
     */
    public List<SubnetAllocationEntity> findByTenantId(String tenantId) throws DataAccessException {
        String hql = "from SubnetAllocationEntity tf where tf.tenantId = ?0";
        Object[] params = { tenantId };
        return super.find(hql, params);
    }

    /**
     * 查询子网
     *
     * @param subnetId 子网id
     * @param tenantId 租户id
     * @return List<SubnetAllocationEntity> 子网分配列表
     * @throws DataAccessException DataAccessException
     */
    public List<SubnetAllocationEntity> findBySubnetId(String subnetId, String tenantId) throws DataAccessException {
        // Matches on both subnet and tenant, so rows for the same subnet ID under another tenant
        // are not returned.
        String hql = "from SubnetAllocationEntity tf where tf.subId = ?0 and tf.tenantId = ?1 ";
        Object[] params = { subnetId, tenantId };
        return super.find(hql, params);
    }

    /**
     * 删除子网租户数据
     *
     * @param subnetId 子网id
     * @param tenantId 租户id
     * @throws DataAccessException 异常信息
     */
    public void deleteBySubnetId(String subnetId, String tenantId) throws DataAccessException {
        // Deletes only this subnet's rows within the given tenant. Rows with the same subnet ID
        // under other tenants stay.
        String hql = "delete from SubnetAllocationEntity tf where tf.subId = ?0 and tf.tenantId = ?1 ";
        Object[] params = { subnetId, tenantId };
        super.delete(hql, params);
    }


    /**
     * 查询超时逻辑子网
     *
     * @param tenentId 租户ID
     * @param timeout 超时时间
     * @return 逻辑子网列表
     * @throws DataAccessException 异常信息
     */
    public List<SubnetAllocationEntity> findTimeoutAllocation(String tenentId, long timeout)
        throws DataAccessException {
        // The cutoff is in epoch milliseconds. With timeout 60000 and now at 1,000,000, the cutoff
        // is 940,000. Only allocations made strictly before it count as timed out.
        long timestamp = System.currentTimeMillis() - timeout;
        String hql = "from SubnetAllocationEntity tf where tf.tenantId = ?0 and tf.allocationTime < ?1 ";
        Object[] params = { tenentId, timestamp };
        return super.find(hql, params);
    }

    /**
     * 查询超时逻辑子网
     *
     * @param timeout 超时时间
     * @return 逻辑子网列表
     * @throws DataAccessException 异常信息
     */
    public List<SubnetAllocationEntity> findTimeoutAllocation(long timeout)
        throws DataAccessException {
        // Uses the same cutoff as the tenant-scoped overload, but applies it across all tenants.
        long timestamp = System.currentTimeMillis() - timeout;
        String hql = "from SubnetAllocationEntity tf where tf.allocationTime < ?0 ";
        Object[] params = { timestamp };
        return super.find(hql, params);
    }

    /**
     * 刷新逻辑子网过期时间
     *
     * @param subnetId 子网ID
     * @throws DataAccessException 异常信息
     */
    public void refreshSunbetAllocationTime(String subnetId)
        throws DataAccessException {
        long timestamp = System.currentTimeMillis();
        // Stamps the current time, which restarts the timeout clock for this subnet. The match is
        // on subId alone, so every tenant's row for this subnet is refreshed.
        String hql = "update SubnetAllocationEntity tf set tf.allocationTime =?0 where tf.subId =?1";
        Object[] params = { timestamp, subnetId };
        super.update(hql, params);
    }
}
