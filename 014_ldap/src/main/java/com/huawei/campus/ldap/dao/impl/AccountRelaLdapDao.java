/*
 * Reads and writes account-to-LDAP relation rows by building on the generic Hibernate DAO base
 * class. Write methods return without touching the database when given an empty list, logging an
 * error instead. Reads either build Eq or In filter lists for the base class, or run named queries
 * declared on the mapped entities and cast each row to the expected type. Methods that return
 * lists give back a new empty list when nothing matches, rather than null.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.IAccountRelaLdapDao;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapWithUser;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Order;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Sort;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

/**
 * 账户关联ldap数据访问实现层
 */
@Repository
public class AccountRelaLdapDao extends HibernateDaoImpl<AccountRelaLdapEntity, String>
    implements IAccountRelaLdapDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(AccountRelaLdapDao.class);

    private static final String ACCOUNTID = "accountId";
    private static final String LDAPSERVERID = "ldapServerId";
    private static final String GUIDS = "guids";

    /**
     * 构造函数
     */
    public AccountRelaLdapDao() {
        // Tells the base class which entity its find, save, update, delete and count calls work
        // on. It must run before any of those calls, which is why it sits in the constructor.
        setEntityClass(AccountRelaLdapEntity.class);
    }

    @Override
    public void saveAccountRelaLdap(List<AccountRelaLdapEntity> accountRelaLdapList) throws DataAccessException {
        // An empty list ends the call here, with an error log and no exception, so callers cannot
        // tell whether anything was saved.
        if (CollectionUtil.isCollectionEmpty(accountRelaLdapList)) {
            LOGGER.error("[AccountRelaLdapDao]accountRelaLdapList is null");
            return;
        }
        save(accountRelaLdapList);
    }

    @Override
    public void updateAccountRelaLdap(List<AccountRelaLdapEntity> accountRelaLdapList) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(accountRelaLdapList)) {
            LOGGER.error("[AccountRelaLdapDao]accountRelaLdapList is null");
            return;
        }
        update(accountRelaLdapList);
    }

    @Override
    public void deleteAccountRelaLdapByAccountIds(List<String> accountIds) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(accountIds)) {
            LOGGER.error("[AccountRelaLdapDao]ldapServerIds is null");
            return;
        }
        final List<Filter> filters = new ArrayList<>();
        // Deletes every relation row for the given accounts, whatever LDAP server those rows
        // belong to.
        filters.add(new InFilter(ACCOUNTID, accountIds));
        deleteByFilter(filters);
    }

    @Override
    public int getCountByLdapServerId(String ldapServerId) throws DataAccessException {
        final List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(LDAPSERVERID, ldapServerId));
        // Counts the relation rows whose ldapServerId equals the argument. The count is built the
        // same way as in countByLdapIdForAccountRel.
        return getTotalCount(filters);
    }

    @Override
    public List<String> getAccountIdsByLdapServerId(String ldapServerId) throws DataAccessException {
        final Map<String, Object> parameters = new HashMap<>();
        parameters.put(LDAPSERVERID, ldapServerId);
        // Each result row is cast to String, so the named query must select a single string
        // column. A row of any other type would fail this cast.
        final List<?> queryResult =
            findByNamedQuery("AccountRelaLdap.QuerySyncedAccountIdsByLdapServerId", parameters);

        if (!CollectionUtil.isCollectionEmpty(queryResult)) {
            final List<String> resultInfosList =
                queryResult.stream().map(obj -> ((String) obj)).collect(Collectors.toList());
            return resultInfosList;
        }
        return new ArrayList<>();
    }

    @Override
    public List<String> getPageAccountIdsByLdapServerId(String ldapServerId, int pageIndex, int pageSize)
        throws DataAccessException {
        final Map<String, Object> parameters = new HashMap<>();
        parameters.put(LDAPSERVERID, ldapServerId);
        final List<Sort> sorts = new ArrayList<>();

        // Sorting by accountId in ascending order gives every page the same ordering. Because of
        // that, consecutive pages neither repeat nor skip account ids while the table is
        // unchanged.
        sorts.add(new Sort(ACCOUNTID, Order.ASC));
        final List<?> queryResult = this.getPageListByNamedQuery(
            "AccountRelLdap.NamedQuery.QuerySyncedAccountIdsByLdapServerId", parameters, sorts, pageIndex, pageSize);
        if (!CollectionUtil.isCollectionEmpty(queryResult)) {
            final List<String> resultInfosList =
                queryResult.stream().map(obj -> ((String) obj)).collect(Collectors.toList());
            return resultInfosList;
        }
        return new ArrayList<>();
    }

    @Override
    public List<AccountRelaLdapWithUser> getAccountRelLdapWithUserInGuid(List<String> guids, String ldapServerId)
        throws DataAccessException {
        final Map<String, Object> parameters = new HashMap<>();
        // The guids list is bound as one parameter, for use with an IN clause in the named query,
        // and is combined with the server id.
        parameters.put(GUIDS, guids);
        parameters.put(LDAPSERVERID, ldapServerId);

        final List<?> queryResult =
            findByNamedQuery("AccountRelLdap.AccountRelLdapWithUserByInGuid", parameters);

        if (!CollectionUtil.isCollectionEmpty(queryResult)) {
            final List<AccountRelaLdapWithUser> resultInfosList = queryResult.stream()
                .map(obj -> ((AccountRelaLdapWithUser) obj)).collect(Collectors.toList());
            return resultInfosList;
        }
        return new ArrayList<>();
    }

    @Override
    public AccountRelaLdapEntity getAccountRelById(String id) throws DataAccessException {
        final List<Filter> filters = new ArrayList<>();
        // Matches the given value against the accountId column, not the id column.
        filters.add(new EqFilter(ACCOUNTID, id));
        final List<AccountRelaLdapEntity> result = find(filters);
        if (!CollectionUtil.isCollectionEmpty(result)) {
            // Logs how many rows matched; when there is more than one, only the first row found is
            // returned.
            LOGGER.info("getAccountRelById, size: {}", result.size());
            return result.get(0);
        }
        return null;
    }

    @Override
    public List<AccountRelaLdapEntity> getAccountRelByIds(List<String> ids) throws DataAccessException {
        final List<Filter> filters = new ArrayList<>();
        // Returns every relation row whose accountId appears in ids, as returned by the base class
        // find.
        filters.add(new InFilter(ACCOUNTID, ids));

        return find(filters);
    }

    @Override
    public int countByLdapIdForAccountRel(String ldapServerId) throws DataAccessException {
        final List<Filter> filters = new ArrayList<>();
        filters.add(new EqFilter(LDAPSERVERID, ldapServerId));
        return getTotalCount(filters);
    }

    @Override
    public boolean queryOnlineUserByAccountId(String ldapServerId) throws DataAccessException {
        final Map<String, Object> parameters = new HashMap<>();
        parameters.put(LDAPSERVERID, ldapServerId);
        // Binds the argument as ldapServerId. Only whether the query returns any rows matters
        // here, not what they contain.
        final List<?> queryResult =
            findByNamedQuery("AccountRelLdap.QueryAccountRelLdapWithOnlineUserByAccountId", parameters);
        // Returns false when the query gives no rows, and true when it gives one or more.
        if (CollectionUtil.isCollectionEmpty(queryResult)) {
            return false;
        } else {
            return true;
        }
    }
}
