/*
 * Queries and deletes LDAP auth-server rows through the inherited Hibernate DAO, filtering on
 * ldapServerId, tenantId, id, compServerId and compServerIp. Paged listing and totals share one
 * filter set. In that set, getKeyword turns the compServerIp keyword into an escaped LIKE pattern,
 * and getSorts parses a signed sort string into the page order. Rows are deleted either by a list
 * of ids or by server id.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.ILdapAuthServerDao;
import com.huawei.campus.ldap.dao.dto.QueryLdapAuthDto;
import com.huawei.campus.ldap.dao.entity.LdapAuthServerEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.LikeFilter;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Order;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Sort;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 仓库操作接口的实现类
 *
 */
@Repository
public class LdapAuthServerDao extends HibernateDaoImpl<LdapAuthServerEntity, String> implements ILdapAuthServerDao {
    /**
     * Property names shared by the filters below; they must match the entity's property names.
     */
    private static final String LDAPSERVER_ID = "ldapServerId";

    private static final String TENANT_ID = "tenantId";

    public LdapAuthServerDao() {
        this.setEntityClass(LdapAuthServerEntity.class);
    }

    @Override
    public List<LdapAuthServerEntity> findByLdapServerId(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(LDAPSERVER_ID, ldapServerId));
        return this.find(filters);
    }

    /**
     * Counts the rows for one server within one tenant, whereas findByLdapServerId applies no
     * tenant filter.
     */
    @Override
    public int getCountByLdapServerId(String ldapServerId, String tenantId) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(LDAPSERVER_ID, ldapServerId));
        filters.add(new EqFilter(TENANT_ID, tenantId));
        return this.getTotalCount(filters);
    }

    @Override
    public List<LdapAuthServerEntity> findByCompServerIp(String ldapServerId, String tenantId, String compServerIp)
        throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(LDAPSERVER_ID, ldapServerId));
        filters.add(new EqFilter(TENANT_ID, tenantId));
        filters.add(new EqFilter("compServerIp", compServerIp));
        return this.find(filters);
    }

    @Override
    public List<LdapAuthServerEntity> findByLdapServerIds(List<String> ldapServerIds) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new InFilter(LDAPSERVER_ID, ldapServerIds));
        return this.find(filters);
    }

    /**
     * Returns a list even though it filters on id. Because of the tenant filter, an id that
     * belongs to another tenant gives an empty list.
     */
    @Override
    public List<LdapAuthServerEntity> findById(String id, String tenantId) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter("id", id));
        filters.add(new EqFilter(TENANT_ID, tenantId));
        return this.find(filters);
    }

    /**
     * Always adds the compServerIp LIKE filter, and with no keyword the pattern is %%. When no
     * sort string is given, the order falls back to id ascending.
     */
    @Override
    public List<LdapAuthServerEntity> findByPage(QueryLdapAuthDto queryLdapAuthDto) throws DataAccessException {
        String keyWordInfo = getKeyword(queryLdapAuthDto.getKeyword());
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(TENANT_ID, queryLdapAuthDto.getTenantId()));
        filters.add(new EqFilter(LDAPSERVER_ID, queryLdapAuthDto.getLdapServerId()));
        filters.add(new LikeFilter("compServerIp", keyWordInfo));
        List<Sort> sorts = getSorts(queryLdapAuthDto.getSorted());
        return this.getPageList(filters, sorts, queryLdapAuthDto.getPageIndex(), queryLdapAuthDto.getPageSize());
    }

    /**
     * Uses the same tenant, server and keyword filters as findByPage, so the total matches the
     * pages that findByPage returns.
     */
    @Override
    public Integer findTotalRecords(String tenantId, String ldapServerId, String keyWord) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        String keywordInfo = getKeyword(keyWord);
        filters.add(new EqFilter(TENANT_ID, tenantId));
        filters.add(new EqFilter(LDAPSERVER_ID, ldapServerId));
        filters.add(new LikeFilter("compServerIp", keywordInfo));
        return this.getTotalCount(filters);
    }

    @Override
    public void deleteLdapAuthServerByIds(List<String> deleteIds) throws DataAccessException {
        // When CollectionUtil reports the id list empty, no delete is issued at all.
        if (!CollectionUtil.isCollectionEmpty(deleteIds)) {
            List<Filter> filters = new ArrayList<Filter>();
            filters.add(new InFilter("id", deleteIds));
            this.deleteByFilter(filters);
        }
    }

    @Override
    public void deleteLdapAuthServerByLdapServerId(String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(LDAPSERVER_ID, ldapServerId));
        deleteByFilter(filters);
    }

    @Override
    public List<LdapAuthServerEntity> findByCompServerId(String compServerId, String tenantId)
        throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter("compServerId", compServerId));
        filters.add(new EqFilter(TENANT_ID, tenantId));
        return this.find(filters);
    }

    /**
     * Builds a contains pattern for the LIKE filter. Underscores and percent signs in the keyword
     * are escaped with a backslash rather than left as LIKE wildcards, and the text is then
     * wrapped in percent signs. For example, a_b% becomes %a\_b\%%. A keyword that isStringEmpty
     * judges empty gives %%.
     */
    private String getKeyword(String keyword) {
        String keywordInfo;
        if (!StringUtil.isStringEmpty(keyword)) {
            keywordInfo = keyword.replace("_", "\\_");
            keywordInfo = keywordInfo.replace("%", "\\%");
            keywordInfo = "%" + keywordInfo + "%";
        } else {
            keywordInfo = "%%";
        }
        return keywordInfo;
    }

    /**
     * Parses a sort string whose first character is the direction and whose remainder is the field
     * name. A null or blank string gives a single sort on id ascending.
     */
    private List<Sort> getSorts(String sorted) {
        List<Sort> sorts;
        if (null == sorted || StringUtil.isTrimStrEmpty(sorted)) {
            sorts = new ArrayList<Sort>();
            sorts.add(new Sort("id", Order.ASC));
        } else {
            sorts = new ArrayList<Sort>();
            String trimSortInfo = sorted.trim();
            // After trimming, -synctype gives direction '-' and field synctype, which becomes a
            // descending sort.
            char orderInfo = trimSortInfo.charAt(0);
            String sortInfo = trimSortInfo.substring(1);
            // Only type, servicename and synctype are accepted. Any other field, including the
            // empty name left by a lone sign such as +, returns an empty sort list.
            if ("type".equals(sortInfo) || "servicename".equals(sortInfo) || "synctype".equals(sortInfo)) {
                Sort sort;
                switch (orderInfo) {
                    case '+':
                        sort = new Sort(sortInfo, Order.ASC);
                        break;
                    case '-':
                        sort = new Sort(sortInfo, Order.DESC);
                        break;
                    // Any first character other than + or - still sorts ascending, so xtype sorts
                    // on type ascending.
                    default:
                        sort = new Sort(sortInfo, Order.ASC);
                        break;
                }
                sorts.add(sort);
            }
        }
        return sorts;
    }
}
