/*
 * Reads, counts, saves and deletes external group rows through the inherited Hibernate DAO. Each
 * query is built as a list of property filters on tenantId, ldapServerId, pathName or id. Paged
 * listing and counting apply the same tenant, server and optional pathName keyword filters, so a
 * count can serve as the total for the pages. Per-server group counts come from a named query
 * instead of filters, with the tenant and the server list bound as named parameters.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.IExternalGroupDao;
import com.huawei.campus.ldap.dao.entity.ExternalGroupCountEntity;
import com.huawei.campus.ldap.dao.entity.ExternalGroupEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.LikeFilter;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Sort;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

/**
 * 外部群组表Dao
 */
@Repository
public class ExternalGroupDao extends HibernateDaoImpl<ExternalGroupEntity, String> implements IExternalGroupDao {
    /**
     * These strings are entity property names for the filters. TENANTID and LDAPSERVERID are also
     * the parameter names of the named query in countGroupByLdapServerId, so renaming one must
     * keep both uses in step.
     */
    private static final String TENANTID = "tenantId";

    private static final String LDAPSERVERID = "ldapServerId";

    private static final String PATHNAME = "pathName";

    private static final String ID = "id";

    /**
     * Sets the entity class that the inherited find, page, count and delete calls work on.
     */
    public ExternalGroupDao() {
        super();
        this.setEntityClass(ExternalGroupEntity.class);
    }
    
    @Override
    public List<ExternalGroupEntity> getGroupByLdapId(String ldapId) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(LDAPSERVERID, ldapId));
        return find(filters);
    }
    
    /**
     * Filters on the LDAP server only, with no tenant filter. The pathName keyword filter is added
     * only when the keyword is not empty, and the keyword is passed as given, without the wildcard
     * escaping that LdapAuthServerDao applies.
     */
    @Override
    public List<ExternalGroupEntity> getGroupByLdapIdAndKeyWord(String ldapId, String keyWord)
        throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        EqFilter ldapServerFilter = new EqFilter(LDAPSERVERID, ldapId);
        if(StringUtil.isNotEmpty(keyWord)) {
            filters.add(new LikeFilter(PATHNAME, keyWord));
        }
        filters.add(ldapServerFilter);
        return find(filters);
    }

    /**
     * Returns one page ordered by pathName. The filters match those in count, so count gives the
     * total for the same query.
     */
    @Override
    public List<ExternalGroupEntity> getGroupByPage(String tenantId, String ldapServerId, int PageIndex, int pageSize,
        String keyWord) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(TENANTID, tenantId));
        filters.add(new EqFilter(LDAPSERVERID, ldapServerId));
        if(StringUtil.isNotEmpty(keyWord)) {
            filters.add(new LikeFilter(PATHNAME, keyWord));
        }
        List<Sort> sorts = new ArrayList<Sort>();
        sorts.add(new Sort(PATHNAME));
        return getPageList(filters, sorts, PageIndex, pageSize);
    }

    /**
     * Deletes only the rows of the given tenant whose pathName is in the list.
     */
    @Override
    public void deleteGroupByPathName(String tenantId, List<String> pathNameList) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(TENANTID, tenantId));
        filters.add(new InFilter(PATHNAME, pathNameList));
        this.deleteByFilter(filters);
    }

    @Override
    public void saveOrUpdateExGrpEn(List<ExternalGroupEntity> exGrpEnList) throws DataAccessException {
        this.saveOrUpdate(exGrpEnList);
    }

    @Override
    public int count(String tenantId, String ldapServerId, String keyWord) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(TENANTID, tenantId));
        filters.add(new EqFilter(LDAPSERVERID, ldapServerId));
        if(StringUtil.isNotEmpty(keyWord)) {
            filters.add(new LikeFilter(PATHNAME, keyWord));
        }
        return getTotalCount(filters);
    }

    @Override
    public List<ExternalGroupEntity> getGroupByTenantIdAndPathName(String tenantId, List<String> pathNameList)
        throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(TENANTID, tenantId));
        filters.add(new InFilter(PATHNAME, pathNameList));
        return find(filters);
    }

    /**
     * Matches on the entity id property, so pathIdList holds group ids rather than path names.
     */
    @Override
    public List<ExternalGroupEntity> getGroupByTenantIdAndPathId(String tenantId, List<String> pathIdList)
        throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(TENANTID, tenantId));
        filters.add(new InFilter(ID, pathIdList));
        return find(filters);
    }

    /**
     * Runs the named query ExternalGroup.LdapServerIdAndExternalGroupCount with the server id list
     * and the tenant bound by name. Every result row is cast to ExternalGroupCountEntity, so the
     * query must return that type or the stream throws ClassCastException.
     */
    @Override
    public List<ExternalGroupCountEntity> countGroupByLdapServerId(String tenantId, List<String> ldapServerIds)
        throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(LDAPSERVERID, ldapServerIds);
        parameters.put(TENANTID, tenantId);
        List<?> queryResult = this.findByNamedQuery("ExternalGroup.LdapServerIdAndExternalGroupCount", parameters);
        // When CollectionUtil reports the result empty, a new empty list is returned, so callers
        // get a list rather than the raw result.
        if(!CollectionUtil.isCollectionEmpty(queryResult)) {
            return queryResult.stream()
                    .map(obj -> (ExternalGroupCountEntity)obj)
                    .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * Loads the groups of one tenant whose server id is in the list. getGroupByLdapId, by
     * contrast, takes a single server and applies no tenant filter.
     */
    @Override
    public List<ExternalGroupEntity> getGroupPathByTenantIdAndLdapServerId(String tenantId, List<String> ldapServerIds)
        throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(TENANTID, tenantId));
        filters.add(new InFilter(LDAPSERVERID, ldapServerIds));
        return find(filters);
    }
}
