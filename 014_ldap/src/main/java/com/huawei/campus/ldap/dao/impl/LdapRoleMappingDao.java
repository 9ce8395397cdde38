/*
 * Stores and queries LDAP role mapping rows for each LDAP server through the generic Hibernate
 * DAO. Simple lookups, counts and deletes build lists of equality or IN filters on ldapServerId,
 * roleId or id and pass them to the inherited find, count or delete calls. Edits to priorities and
 * match types go through named queries fed with parameter maps. The boolean update methods turn an
 * affected-row count of null or zero into false. When a mapping's priority moves, the neighbouring
 * rows are shifted first and the moved row is then given its target priority.
 */
package com.huawei.campus.ldap.dao.impl;

import com.google.common.collect.Lists;
import com.huawei.campus.ldap.dao.api.ILdapRoleMappingDao;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingAndRelaAttr;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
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
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 *
 * 角色映射数据库操作类
 *
 */
@Repository
public class LdapRoleMappingDao extends HibernateDaoImpl<LdapRoleMappingEntity, String>
        implements ILdapRoleMappingDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapRoleMappingDao.class);
    private static final String LDAP_SERVER_ID = "ldapServerId";
    /**
     * Compared against the roleMatchType argument of updateRoleMatchTypeByLdapServerId; when
     * equal, that method writes nothing.
     */
    private static final Integer AUTO_CREATE_ROLE_MAPPING_RULE = 3;

    public LdapRoleMappingDao() {
        // Sets the entity class on the base DAO before any inherited query runs, because every
        // method below goes through inherited calls.
        setEntityClass(LdapRoleMappingEntity.class);
    }

    /**
     * Returns true when no row was affected by the update.
     */
    private static boolean checkUpdateRsult(Integer updateNum) {
        boolean ret = false;
        if (null == updateNum || 0 == updateNum) {
            ret = true;
        }
        return ret;
    }

    /**
     * Reads an optional leading sign as the direction: "-priority" gives priority DESC, "+name"
     * gives name ASC, "name" gives name ASC, and a null or blank value gives defaultCloumn ASC.
     */
    private Sort getSort(String sort, String defaultCloumn) {
        if (StringUtil.isTrimStrEmpty(sort)) {
            return new Sort(defaultCloumn, Order.ASC);
        }
        // Trimming first lets a value such as " -name " still be read as a descending sort on
        // name.
        String trimSort = sort.trim();
        char orderInfo = trimSort.charAt(0);
        switch (orderInfo) {
            case '-':
                return new Sort(trimSort.substring(1), Order.DESC);
            case '+':
                return new Sort(trimSort.substring(1), Order.ASC);
            default:
                return new Sort(trimSort, Order.ASC);
        }
    }

    @Override
    public void saveLdapRoleMappingEntity(LdapRoleMappingEntity entity) throws DataAccessException {
        this.save(entity);
    }

    @Override
    public void deleteLdapRoleMappingEntity(List<String> ids) throws DataAccessException {
        this.deleteById(ids);
    }

    @Override
    public void deleteLdapRoleMappingEntityByRoleIds(List<String> deleteUserRoleIds) throws DataAccessException {
        // An empty list returns without touching the database, so no delete runs with an empty IN
        // filter.
        if (!CollectionUtil.isCollectionEmpty(deleteUserRoleIds)) {
            List<Filter> filters = new ArrayList<>();
            filters.add(new InFilter("roleId", deleteUserRoleIds));
            deleteByFilter(filters);
        }
    }

    @Override
    public int countRoleMappingNumber(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(LDAP_SERVER_ID, ldapServerId));
        return this.getTotalCount(filters);
    }

    @Override
    public List<LdapRoleMappingEntity> queryRoleMapping(Integer pageIndex, Integer pageSize, String sort,
        String ldapServerId) throws DataAccessException {
        List<Sort> sorts = new ArrayList<>();
        // With no sort given, a page is ordered by priority, lowest first.
        sorts.add(getSort(sort, "priority"));
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(LDAP_SERVER_ID, ldapServerId));
        return this.getPageList(filters, sorts, pageIndex, pageSize);
    }

    @Override
    public List<LdapRoleMappingEntity> queryRoleMapping(List<String> ldapServerIds) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        // Unlike findByIdsAdnLdapServerId, this method has no empty-input guard, so the list goes
        // to the IN filter as given.
        filters.add(new InFilter(LDAP_SERVER_ID, ldapServerIds));
        return this.find(filters);
    }

    @Override
    public void updateRoleMatchTypeByLdapServerId(Integer roleMatchType, String ldapServeId)
        throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("roleMatchTypePara", roleMatchType);
        parameters.put(LDAP_SERVER_ID, ldapServeId);
        LOGGER.info("roleMatchType: {}", roleMatchType);
        // For this value the method returns before the named query runs, so the parameter map
        // built above goes unused.
        if (AUTO_CREATE_ROLE_MAPPING_RULE.equals(roleMatchType)) {
            return;
        } else {
            LOGGER.info("roleMatchType: {}", roleMatchType);
            this.updateOrDeleteByNamedQuery("batchUpdateRoleMatchTypeByLdapServerId", parameters);
        }
    }

    /**
     * For example, with pattern "desc", a shift that changes 2 rows and a destination update that
     * changes 1 row, it returns true. If the destination update changes 0 rows, it returns false.
     */
    @Override
    public boolean updateRoleMappingPriority(LdapRoleMappingEntity ldapRoleMappingEntity, List<Integer> changedPriority,
        String pattern) throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ldapSerId", ldapRoleMappingEntity.getLdapServerId());
        parameters.put("changedPriority", changedPriority);
        int desc = 0;
        int asc = 0;
        boolean descResult = true;
        boolean ascResult = true;
        boolean totalResult = true;
        // Only "desc" or "asc" runs a shift query; any other pattern skips straight to the
        // destination update.
        if ("desc".equals(pattern)) {
            desc = this.updateOrDeleteByNamedQuery("updateRoleMappingDesc", parameters);
            if (checkUpdateRsult(desc)) {
                descResult = false;
            }
        } else if ("asc".equals(pattern)) {
            asc = this.updateOrDeleteByNamedQuery("updateRoleMappingAsc", parameters);
            if (checkUpdateRsult(asc)) {
                ascResult = false;
            }
        }
        // With no changed priorities there are no rows to shift, so a zero count from the shift is
        // not treated as a failure. The result then rests on the destination update alone.
        if (changedPriority.isEmpty()) {
            descResult = true;
            ascResult = true;
        }
        int total = 0;
        Map<String, Object> prarameters1 = new HashMap<>();
        prarameters1.put("id", ldapRoleMappingEntity.getId());
        prarameters1.put("destPriority", ldapRoleMappingEntity.getPriority());
        // Runs after the shift, so the moved row's target priority is written once the
        // neighbouring priorities have been changed.
        total = this.updateOrDeleteByNamedQuery("updateRoleMappingDestPriority", prarameters1);
        if (checkUpdateRsult(total)) {
            totalResult = false;
        }
        // Only one shift query ever runs, so the other flag is still true. The returned value is
        // true only when both the shift and the destination update succeeded.
        return descResult && ascResult && totalResult;
    }

    @Override
    public boolean updateRoleMapping(LdapRoleMappingEntity ldapRoleMappingEntity) throws DataAccessException {
        boolean result = true;
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("id", ldapRoleMappingEntity.getId());
        parameters.put(LDAP_SERVER_ID, ldapRoleMappingEntity.getLdapServerId());
        parameters.put("roleId", ldapRoleMappingEntity.getRoleId());
        parameters.put("name", ldapRoleMappingEntity.getName());
        parameters.put("priority", ldapRoleMappingEntity.getPriority());
        parameters.put("matchType", ldapRoleMappingEntity.getMatchType());
        parameters.put("roleMatchType", ldapRoleMappingEntity.getRoleMatchType());
        parameters.put("roleName", ldapRoleMappingEntity.getRoleName());
        // Every mapping column is rewritten from the entity in one named update, so null fields on
        // the entity are sent as null. An update that matches no row makes the method return
        // false.
        if (checkUpdateRsult(this.updateOrDeleteByNamedQuery("updateRoleMappingByID", parameters))) {
            result = false;
        }
        return result;
    }

    @Override
    public List<LdapRoleMappingEntity> queryRoleMappingByIds(List<String> ids) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new InFilter("id", ids));
        return this.find(filters);
    }

    /**
     * Passes the priority window bounds and the shift amount to a named query, which decides which
     * rows move. The affected count is not checked, so a zero-row result passes silently.
     */
    @Override
    public void updatePriorityInDelete(String ldapServerId, int lowPriority, int highPriority, int changedPriority)
        throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(LDAP_SERVER_ID, ldapServerId);
        parameters.put("lowPriority", lowPriority);
        parameters.put("highPriority", highPriority);
        parameters.put("changedPriority", changedPriority);
        this.updateOrDeleteByNamedQuery("updateRoleMappingPriorityInDelete", parameters);
    }

    /**
     * Like updatePriorityInDelete, but with only a lower bound. The affected count is also ignored
     * here.
     */
    @Override
    public void updateHighPriority(String ldapServerId, int lowPriority, int changedPriority)
        throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(LDAP_SERVER_ID, ldapServerId);
        parameters.put("lowPriority", lowPriority);
        parameters.put("changedPriority", changedPriority);
        this.updateOrDeleteByNamedQuery("updateRoleMappingHighPriority", parameters);
    }

    /**
     * Returns true only when another mapping on the same server already has this name. Only the
     * first match is checked. For example, if mapping "a" is named "x", a call with name "x" and
     * id "a" returns false, so a mapping may keep its own name. A call with id "b" or a null id
     * returns true.
     */
    @Override
    public boolean isDuplicationOfRoleMappingName(String ldapServerId, String priorityName, String id)
        throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(LDAP_SERVER_ID, ldapServerId));
        filters.add(new EqFilter("name", priorityName));
        List<LdapRoleMappingEntity> list = this.find(filters);
        if (!list.isEmpty()) {
            LdapRoleMappingEntity ldmp = list.get(0);
            String tempId = ldmp.getId();
            return !tempId.equals(id);
        }
        return false;
    }

    /**
     * Binds the server id as the named query's id parameter, and the integer match type is boxed
     * into the map. The affected count is not checked.
     */
    @Override
    public void updateLdapServerRoleMatchType(String ldapServerId, int roleMatchType) throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("roleMatchType", roleMatchType);
        parameters.put("id", ldapServerId);
        this.updateOrDeleteByNamedQuery("updateLdapServerRoleMatchTypeById", parameters);
    }

    @Override
    public List<LdapRoleMappingAndRelaAttr> getLdapRoleMappingAndRelaAttrByldapId(String ldapId)
        throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(LDAP_SERVER_ID, ldapId);
        // The named query returns an untyped list, and each element is cast to
        // LdapRoleMappingAndRelaAttr. A row of any other type would throw ClassCastException while
        // the list is collected.
        List<?> queryResult = findByNamedQuery("Ldaprolemapping.LdapRoleMappingAndRelaAttr", parameters);
        return queryResult.stream().map(entity -> (LdapRoleMappingAndRelaAttr) entity).collect(Collectors.toList());
    }

    @Override
    public List<LdapRoleMappingEntity> queryRoleMappingByRoleIds(List<String> ids) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new InFilter("roleId", ids));
        return this.find(filters);
    }

    @Override
    public List<LdapRoleMappingEntity> findByIdsAdnLdapServerId(List<String> idsInput, String ldapServerId)
        throws DataAccessException {
        // Null or empty input returns a new mutable empty list without querying.
        if (CollectionUtil.isCollectionEmpty(idsInput)) {
            return Lists.newArrayList();
        }
        List<Filter> filters = new ArrayList<>();
        filters.add(new InFilter("id", idsInput));
        // Both filters are applied together, so ids that belong to another server are left out of
        // the result.
        filters.add(new EqFilter(LDAP_SERVER_ID, ldapServerId));

        return this.find(filters);
    }

}
