/*
 * Looks up VirtualMulticastEntity rows by virtual network, subnet, IGMP snooping id or row id,
 * each through one HQL query passed to the inherited find. Most lookups also require a matching
 * tenantId, while findByVnId and findBySubnetIds do not. findBySourceAndTenant builds its query at
 * run time and adds the tenant filter only when one is given.
 */
package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VirtualMulticastEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Collection;
import java.util.List;

public class VirtualMulticastDao extends HibernateBaseDao<VirtualMulticastEntity> {
    public VirtualMulticastDao() {
    }

    /**
     * Passes gtId to the base DAO.
     */
    public VirtualMulticastDao(String gtId) {
        super(gtId);
    }

    /**
     * Matches on vnId alone, with no tenant filter.
     */
    public List<VirtualMulticastEntity> findByVnId(String vnId) throws DataAccessException {
        String hql = "from VirtualMulticastEntity vn where vn.vnId=?0";
        return super.find(hql, new Object[]{vnId});
    }

    public List<VirtualMulticastEntity> findByVnIdAndTenantId(String vnId, String tenantId) throws DataAccessException {
        String hql = "from VirtualMulticastEntity vn where vn.vnId=?0 and vn.tenantId = ?1";
        return super.find(hql, new Object[]{vnId, tenantId});
    }

    /**
     * Unlike findBySubnetIdsAndTenant, this returns matching rows of every tenant.
     */
    public List<VirtualMulticastEntity> findBySubnetIds(Collection<String> subnetIds) throws DataAccessException {
        final String hql = "from VirtualMulticastEntity val where val.subnetId in ?0";
        return super.find(hql, new Object[]{subnetIds});
    }

    public List<VirtualMulticastEntity> findBySubnetIdsAndTenant(Collection<String> subnetIds, String tenantId) throws DataAccessException {
        final String hql = "from VirtualMulticastEntity vn where vn.subnetId in ?0 and vn.tenantId = ?1";
        return super.find(hql, new Object[]{subnetIds, tenantId});
    }

    public List<VirtualMulticastEntity> findByIgmpSnoopingId(String igmpSnoopingId, String tenantId) throws DataAccessException {
        final String hql = "from VirtualMulticastEntity vn where vn.igmpSnoopingId = ?0 and vn.tenantId = ?1";
        return super.find(hql, new Object[]{igmpSnoopingId, tenantId});
    }

    /**
     * The list is bound to ?0 as one in-clause parameter, and the tenant to ?1.
     */
    public List<VirtualMulticastEntity> findByIgmpSnoopingIds(List<String> igmpSnoopingIds, String tenantId) throws DataAccessException {
        final String hql = "from VirtualMulticastEntity vn where vn.igmpSnoopingId in ?0 and vn.tenantId = ?1";
        return super.find(hql, new Object[]{igmpSnoopingIds, tenantId});
    }

    public List<VirtualMulticastEntity> findByIdAndTenant(String id, String tenantId) throws DataAccessException {
        final String hql = "from VirtualMulticastEntity vn where vn.id = ?0 and vn.tenantId = ?1";
        return super.find(hql, new Object[]{id, tenantId});
    }

    public List<VirtualMulticastEntity> findByIdsAndTenant(List<String> ids, String tenantId) throws DataAccessException {
        final String hql = "from VirtualMulticastEntity vn where vn.id in ?0 and vn.tenantId = ?1";
        return super.find(hql, new Object[]{ids, tenantId});
    }

    /**
     * Returns only rows whose sourceInfos is set.
     */
    public List<VirtualMulticastEntity> findBySourceAndTenant(String tenantId) throws DataAccessException {
        String hql = "from VirtualMulticastEntity vn where vn.sourceInfos is not null";
        Object[] parameters = null;
        // A tenantId that is null, empty or only whitespace adds no tenant filter. For example, "
        // " leaves parameters null and returns rows with sourceInfos set across all tenants.
        if (!StringUtil.isTrimStrEmpty(tenantId)) {
            hql += " and vn.tenantId = ?0";
            parameters = new Object[]{tenantId};
        }
        return super.find(hql, parameters);
    }
}
