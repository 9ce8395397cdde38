/*
 * Stores and queries LDAP sync-range rows (LdapOrgAssociationEntity) by building filter lists for
 * inherited base-DAO calls or parameter maps for named queries. Write methods that run named
 * updates report success through checkUpdateRsult, where a null or zero affected-row count counts
 * as failure. Tenant and server lookups go from a sync-range id to its ldapServerId, then through
 * the queryLdapServerByID named query to the server row. LDAPSEID is the property name shared by
 * every equality filter on the owning server.
 */
package com.huawei.campus.ldap.dao.impl;

import com.google.common.collect.Lists;
import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Order;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Sort;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * ldap 用户同步范围
 */
@Repository
public class SyncRangeDao extends HibernateDaoImpl<LdapOrgAssociationEntity, String> implements ISyncRangeDao {
    /**
     * LDAP服务器ID 常量
     */
    public static final String LDAPSEID = "ldapServerId";

    private static final Logger LOGGER = LoggerFactory.getLogger(SyncRangeDao.class);

    /**
     * 构造函数
     */
    public SyncRangeDao() {
        // Registers the entity type with the base DAO so that its find, page, count, save and
        // delete calls work on sync-range rows.
        setEntityClass(LdapOrgAssociationEntity.class);
    }

    /**
     * Returns true when the update failed: a count of 0 or null gives true, while a count of 3
     * gives false.
     */
    private static boolean checkUpdateRsult(Integer updateNum) {
        return null == updateNum || 0 == updateNum;
    }

    /**
     * Reads a leading sign as the direction: "-priorityName" gives priorityName descending,
     * "+priority" or a bare "priority" gives ascending, and a null or blank string falls back to
     * defaultCloumn ascending.
     */
    private Sort getSort(String sortInfo, String defaultCloumn) {
        if (StringUtil.isTrimStrEmpty(sortInfo)) {
            return new Sort(defaultCloumn, Order.ASC);
        }

        // Trimming first keeps surrounding spaces from hiding the sign, so " -name " still sorts
        // name descending.
        String trimSortInfo = sortInfo.trim();

        char orderInfo = trimSortInfo.charAt(0);
        switch (orderInfo) {
            case '+':
                return new Sort(trimSortInfo.substring(1), Order.ASC);
            case '-':
                return new Sort(trimSortInfo.substring(1), Order.DESC);
            default:
                break;
        }

        return new Sort(trimSortInfo, Order.ASC);
    }

    @Override
    public void saveSyncRangeEntity(LdapOrgAssociationEntity ldapOrgAssociationInfo) throws DataAccessException {
        this.save(ldapOrgAssociationInfo);
    }

    @Override
    public List<LdapServerEntity> queryLdapServerEntityBySyncRangeIds(List<String> ids) throws DataAccessException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("ids", ids);

        // The id list binds to the query's "ids" parameter, and the rows come back as server
        // entities rather than sync ranges.
        return this.findByNamedQuery("queryLdapServerEntityBySyncRangeIds", parameters);
    }

    @Override
    public List<LdapOrgAssociationEntity> querySyncRangeBySyncRangeIds(List<String> ids) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new InFilter("id", ids));

        return this.find(filters);
    }

    @Override
    public void deleteSyncRangeEntity(List<String> ids) throws DataAccessException {
        this.deleteById(ids);
    }

    @Override
    public boolean updateSyncRange(LdapOrgAssociationEntity ldapOrgAssociationEntity) throws DataAccessException {
        // Starts as success and flips only when the named update reports no affected rows.
        boolean result = true;

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("id", ldapOrgAssociationEntity.getId());
        parameters.put("priorityName", ldapOrgAssociationEntity.getPriorityName());
        parameters.put("sourceUserDn", ldapOrgAssociationEntity.getSourceUserDn());

        parameters.put("sourceRootDn", ldapOrgAssociationEntity.getSourceRootDn());
        parameters.put("sourceDn", ldapOrgAssociationEntity.getSourceDn());
        parameters.put("organizationId", ldapOrgAssociationEntity.getOrganizationId());
        parameters.put("localSourceDn", ldapOrgAssociationEntity.getLocalSourceDn());
        parameters.put("condiOu", ldapOrgAssociationEntity.getCondiOu());
        parameters.put("condiGroups", ldapOrgAssociationEntity.getCondiGroups());

        // Every field listed above is passed on each call, so the id selects the row and all other
        // values come from the given entity.
        if (checkUpdateRsult(this.updateOrDeleteByNamedQuery("updateSyncRangeByID", parameters))) {
            result = false;
        }

        LOGGER.info("updateSyncRange result is:{}", result);
        return result;
    }

    @Override
    public boolean updateSyncRangePriority(LdapOrgAssociationEntity ldapOrgAssociationEntity,
        List<Integer> changedPriority, String pattern) throws DataAccessException {
        // The server id and the list of changed priorities are shared by both shift queries, so
        // the same map serves either branch.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("ldapSerId", ldapOrgAssociationEntity.getLdapServerId());
        parameters.put("changedPriority", changedPriority);
        int desc = 0;
        int asc = 0;
        boolean descResult = true;
        boolean ascResult = true;
        boolean totalResult = true;

        // Only "desc" and "asc" run a shift query, and any other pattern value skips straight to
        // the destination update.
        if ("desc".equals(pattern)) {
            desc = this.updateOrDeleteByNamedQuery("updateSyncRangeDesc", parameters);
            if (checkUpdateRsult(desc)) {
                descResult = false;
            }
        } else if ("asc".equals(pattern)) {
            asc = this.updateOrDeleteByNamedQuery("updateSyncRangeAsc", parameters);
            if (checkUpdateRsult(asc)) {
                ascResult = false;
            }
        }
        // With an empty priority list the shift flags are forced back to true, so a shift that
        // touched no rows cannot fail the call.
        if (changedPriority.isEmpty()) {
            descResult = true;
            ascResult = true;
        }

        int total = 0;
        Map<String, Object> parameters2 = new HashMap<String, Object>();
        parameters2.put("id", ldapOrgAssociationEntity.getId());
        parameters2.put("destPriority", ldapOrgAssociationEntity.getPriority());

        // The destination priority is written whatever the shift outcome was, so a failed shift
        // still leaves this row updated before false is returned.
        total = this.updateOrDeleteByNamedQuery("updateSyncRangeDestPriority", parameters2);
        if (checkUpdateRsult(total)) {
            totalResult = false;
        }

        // With only one shift branch run, the other flag stays true, so the outcome hinges on the
        // shift that ran and the destination-priority update.
        return descResult && ascResult && totalResult;
    }

    @Override
    public String queryTenantIdbyId(String id) throws DataAccessException {
        // Returns null when no sync range has this id; otherwise the tenant comes from the owning
        // server's row.
        LdapOrgAssociationEntity tempLoae = this.findById(id);
        String ldapServerId = null;

        if (null != tempLoae) {
            ldapServerId = tempLoae.getLdapServerId();
            return queryTenantIdByLdapServerId(ldapServerId);
        }

        return null;
    }

    @Override
    public String queryTenantIdByLdapServerId(String ldapServerId) throws DataAccessException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("ldapServerId", ldapServerId);

        // Only the first returned server is used, and an empty result yields a null tenant id.
        List<LdapServerEntity> list = this.findByNamedQuery("queryLdapServerByID", parameters);

        LdapServerEntity tempLse = null;
        if (!list.isEmpty()) {
            tempLse = list.get(0);
        }

        if (null != tempLse) {
            return tempLse.getTenantId();
        }

        return null;
    }

    @Override
    public int countSyncRangeNumber(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        // Counts every sync range that belongs to one server, matching the filter that
        // querySyncRange pages over.
        filters.add(new EqFilter(LDAPSEID, ldapServerId));

        return this.getTotalCount(filters);
    }

    @Override
    public List<LdapOrgAssociationEntity> querySyncRange(int pageIndex, int pageSize, String sort, String ldapServerId)
            throws DataAccessException {
        List<Sort> sorts = new ArrayList<>();
        // With no sort text the page is ordered by priority ascending.
        sorts.add(getSort(sort, "priority"));

        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(LDAPSEID, ldapServerId));

        return this.getPageList(filters, sorts, pageIndex, pageSize);
    }

    @Override
    public void batchUpdateSyncRange(List<LdapOrgAssociationEntity> entities) throws DataAccessException {
        this.update(entities);
    }

    @Override
    public void updatePriorityInDelete(String ldapServerId, int lowPriority, int highPriority, int changedPriority)
            throws DataAccessException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("ldapServerId", ldapServerId);
        parameters.put("lowPriority", lowPriority);
        parameters.put("highPriority", highPriority);
        parameters.put("changedPriority", changedPriority);
        // The affected-row count is discarded, so a query that changes nothing is not reported to
        // the caller.
        this.updateOrDeleteByNamedQuery("updatePriorityInDelete", parameters);
    }

    @Override
    public void updateHighPriority(String ldapServerId, int lowPriority, int changedPriority)
            throws DataAccessException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("ldapServerId", ldapServerId);
        parameters.put("lowPriority", lowPriority);
        parameters.put("changedPriority", changedPriority);
        this.updateOrDeleteByNamedQuery("updateHighPriority", parameters);
    }

    @Override
    public LdapServerEntity queryLdapServerEntityById(String id) throws DataAccessException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("ldapServerId", id);

        // Uses the same named query as queryTenantIdByLdapServerId but returns the whole server
        // entity, or null when none matches.
        List<LdapServerEntity> list = this.findByNamedQuery("queryLdapServerByID", parameters);
        if (!list.isEmpty()) {
            return list.get(0);
        }

        return null;
    }

    @Override
    public boolean isDuplicationOfSyncRangeName(String ldapServerId, String priorityName, String id)
            throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(LDAPSEID, ldapServerId));
        filters.add(new EqFilter("priorityName", priorityName));

        // Only the first row with this name under this server is checked against the given id.
        List<LdapOrgAssociationEntity> list = this.find(filters);
        if (!list.isEmpty()) {
            LdapOrgAssociationEntity loae = list.get(0);
            String tempId = loae.getId();
            // A match with a different id counts as a duplicate, so renaming a range to its own
            // name passes. Passing a null id for a new range makes any existing match a duplicate.
            return !tempId.equals(id);
        }

        return false;
    }

    @Override
    public List<LdapOrgAssociationEntity> querySyncRangeByLdapIds(List<String> ldapIds) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        // Uses the same property as LDAPSEID, but with an IN match over several server ids.
        filters.add(new InFilter("ldapServerId", ldapIds));

        return this.find(filters);
    }

    @Override
    public List<LdapOrgAssociationEntity> findByIdsAdnLdapServerId(List<String> ids, String ldapServerId)
        throws DataAccessException {
        // An empty id list returns a new empty list without querying.
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return Lists.newArrayList();
        }

        List<Filter> filters = new ArrayList<>();
        filters.add(new InFilter("id", ids));
        // The extra server filter keeps ids that belong to another server out of the result.
        filters.add(new EqFilter(LDAPSEID, ldapServerId));

        return this.find(filters);
    }
}
