/*
 * Persists and queries LDAP server configuration rows through the generic Hibernate DAO it
 * extends; most query methods build a list of property filters and hand it to find, getPageList or
 * getTotalCount. Deletion takes several steps: it clears per-server tables with named queries,
 * then uses the two injected DAOs to collect sync-range and role-mapping ids whose sync conditions
 * are removed before those rows, and removes the server rows last. Paged listing and counting
 * share the filters built by QueryConfigInput, and the sort comes from a field string with a sign
 * prefix.
 */
package com.huawei.campus.ldap.dao.impl;

import com.huawei.campus.ldap.dao.api.ILdapRoleMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.input.QueryConfigInput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.NotEqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Order;
import com.huawei.enterprise.naas.persistence.hibernate.sort.Sort;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * ldapServer Dao类
 */
@Repository
public class LdapServerDao extends HibernateDaoImpl<LdapServerEntity, String> implements ILdapServerDao {
    /** 租户ID. **/
    static final String TENANT_ID = "tenantId";

    /**
     * Supplies the role-mapping rows of servers being deleted, so the sync conditions tied to them
     * can be found before the mappings go.
     */
    @Autowired
    private ILdapRoleMappingDao roleMappingDao;

    /**
     * Supplies the sync-range association rows of servers being deleted, for the same
     * sync-condition cleanup.
     */
    @Autowired
    private ISyncRangeDao syncRangeDao;

    /**
     * 构造方法
     */
    public LdapServerDao() {
        // Binds the inherited find, save and delete helpers to LdapServerEntity.
        this.setEntityClass(LdapServerEntity.class);
    }

    @Override
    public void saveOrUpdateLdapServerEntity(LdapServerEntity entity) throws DataAccessException {
        // Delegates to the base DAO's saveOrUpdate, so one method serves both new and edited
        // servers.
        saveOrUpdate(entity);
    }

    @Override
    public LdapServerEntity queryLdapServerEntityById(String id) throws DataAccessException {
        // Yields null when no server has this id.
        LdapServerEntity ldapServerEntity = findById(id);
        if (null == ldapServerEntity) {
            return null;
        }
        return ldapServerEntity;
    }

    /**
     * Deletes dependents in a fixed order: sync conditions go before the sync-range and
     * role-mapping rows because deleteOthreRelEntityByLdapIds finds them by querying those rows,
     * and the server rows are deleted last, after the per-server tables cleared above them.
     */
    @Override
    @HWTransactional
    public void deleteLdapServerEntityById(List<String> toDeleteList) throws DataAccessException {
        // The same map, holding the id list under ldapServerIds, is passed to each named delete in
        // this method.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ldapServerIds", toDeleteList);
        // An empty list skips all deletes; the list must not be null, since isEmpty is called on
        // it.
        if (!toDeleteList.isEmpty()) {

            // 删除ldap服务器与org关联表
            updateOrDeleteByNamedQuery("LdapMgr.deleteNoSynLdapOrgByLdapServerId", parameters);
            // 删除ldap服务器与调度表
            updateOrDeleteByNamedQuery("LdapMgr.deleteLdapSynchronizeSchedulerByLdapServerId", parameters);
            // 删除ldap服务器与状态表
            updateOrDeleteByNamedQuery("LdapMgr.deleteLdapSynchronizeStatusByLdapServerId", parameters);
            // 删除ldap映射配置信息
            updateOrDeleteByNamedQuery("LdapMgr.deleteLdapSchemaMappingByLdapServerId", parameters);
            // 删除ldap服务器证书
            updateOrDeleteByNamedQuery("LdapMgr.deleteLdapCertificateByLdapServerId", parameters);
            // 删除ldap服务器与账号mapping表
            updateOrDeleteByNamedQuery("LdapMgr.deleteLdapOrgMappingByLdapServerId", parameters);

            // 删除过滤dn
            updateOrDeleteByNamedQuery("LdapMgr.deleteFilterDnByLdapServerId", parameters);

            // 删除与同步范围和角色映射关联的同步条件
            deleteOthreRelEntityByLdapIds(toDeleteList);

            // 删除ldap服务器与同步范围的关系表
            updateOrDeleteByNamedQuery("LdapMgr.deleteSyncRangeByLdapServerIds", parameters);
            // 删除ldap服务器与角色的mapping表
            updateOrDeleteByNamedQuery("LdapMgr.deleteRoleMappingByLdapServerId", parameters);


            // 删除ldap服务器用于ldap二次认证域表
            updateOrDeleteByNamedQuery("LdapMgr.deleteLdapAuthServerByLdapServerId", parameters);

            // 删除ldap服务器与角色关系表
            updateOrDeleteByNamedQuery("LdapMgr.deleteRoleRelaLdapByLdapServerId", parameters);
            // 删除ldap服务器与外部用户组关系表
            updateOrDeleteByNamedQuery("LdapMgr.deleteExternalGroupByLdapServerId", parameters);
            // 删除ldap服务器与账号关系表
            updateOrDeleteByNamedQuery("LdapMgr.deleteAccountRelaLdapByLdapServerId", parameters);
            // 删除ldap服务器与群组关系表
            updateOrDeleteByNamedQuery("LdapMgr.deleteOrgRelaLdapByLdapServerId", parameters);

            // 删除ldap服务器
            deleteById(toDeleteList);
        }
    }

    /**
     * Gathers the ids of the servers' sync-range associations and role mappings into one list and
     * deletes the sync conditions attached to any of them; for example two ranges and one mapping
     * give a three-id list. When both lookups return nothing, no delete runs.
     */
    private void deleteOthreRelEntityByLdapIds(List<String> toDeleteList) throws DataAccessException {
        // 同步范围关系主键
        List<LdapOrgAssociationEntity> syncRangeList = syncRangeDao.querySyncRangeByLdapIds(toDeleteList);
        // Holds ids from both sources, range ids first and then mapping ids.
        List<String> relationCondi = new ArrayList<String>();
        // An empty range result is skipped, so the role-mapping step still runs.
        if (!CollectionUtil.isCollectionEmpty(syncRangeList)) {
            for (LdapOrgAssociationEntity org : syncRangeList) {
                relationCondi.add(org.getId());
            }
        }

        // 角色映射关系主键
        List<LdapRoleMappingEntity> roleMappingEntityList = roleMappingDao.queryRoleMapping(toDeleteList);
        if (!CollectionUtil.isCollectionEmpty(roleMappingEntityList)) {
            for (LdapRoleMappingEntity role : roleMappingEntityList) {
                relationCondi.add(role.getId());
            }
        }
        // The named delete runs only when at least one id was collected.
        if (!CollectionUtil.isCollectionEmpty(relationCondi)) {
            // 删除ldap服务器与同步条件表
            Map<String, Object> parameters = new HashMap<>();
            // The collected association and role-mapping ids are bound under the name
            // ldapServerIds.
            parameters.put("ldapServerIds", relationCondi);
            updateOrDeleteByNamedQuery("LdapMgr.deleteLdapSynCondiByLdapServerId", parameters);
        }
    }

    @Override
    public List<LdapServerEntity> findAdOrLdapConfigByNamedQuery(QueryConfigInput queryConfigInput)
            throws DataAccessException {
        // Filters come from the input object, so this page and getTotalRecords cover the same set
        // of rows.
        List<Filter> filters = queryConfigInput.buildFilterList();
        List<Sort> sorts = getSorts(queryConfigInput.getSorted());
        // Page index and page size are passed unchanged to the base DAO.
        return getPageList(filters, sorts, queryConfigInput.getPageIndex(), queryConfigInput.getPageSize());
    }

    /**
     * Turns a string such as "-servicename" into a sort list, where the first character gives the
     * direction and the rest names the field. Only type, servicename and syntype are accepted, and
     * any other field gives an empty list. A null or blank string falls back to id ascending.
     */
    private List<Sort> getSorts(String sorted) {
        List<Sort> sorts;
        if ((null == sorted) || StringUtil.isTrimStrEmpty(sorted)) {
            sorts = new ArrayList<Sort>();
            sorts.add(new Sort("id", Order.ASC));
        } else {
            sorts = new ArrayList<Sort>();
            String trimSortInfo = sorted.trim();
            // The first character is always taken as the direction, so an unsigned "type" becomes
            // the field "ype", which is rejected and gives no sort.
            char orderInfo = trimSortInfo.charAt(0);
            String sortInfo = trimSortInfo.substring(1);
            // An unlisted field returns the empty list, not id order.
            if (!("type".equals(sortInfo)) && !("servicename".equals(sortInfo)) && !("syntype".equals(sortInfo))) {
                return sorts;
            }
            // 根据排序类型设置排序规则
            Sort sort;
            switch (orderInfo) {
                case '+':
                    sort = new Sort(sortInfo, Order.ASC);
                    break;
                case '-':
                    sort = new Sort(sortInfo, Order.DESC);
                    break;
                // Any other leading character, for example "*syntype", sorts ascending.
                default:
                    sort = new Sort(sortInfo, Order.ASC);
                    break;
            }
            sorts.add(sort);
        }
        return sorts;
    }

    @Override
    public int getTotalRecords(QueryConfigInput queryConfigInput) throws DataAccessException {
        // Counts with the same filters as findAdOrLdapConfigByNamedQuery but without paging,
        // giving the total behind the pages.
        return getTotalCount(queryConfigInput.buildFilterList());
    }

    @Override
    public LdapServerEntity findAdOrLdapConfigByServiceName(String serviceName, String tenantId)
            throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter("tenantId", tenantId));
        // The explicit " and " connector joins the service-name condition to the tenant condition.
        filters.add(new EqFilter("serviceName", serviceName, " and "));

        List<LdapServerEntity> res = find(filters);
        // Returns the first match, or null when none exists.
        return res.isEmpty() ? null : res.get(0);
    }

    @Override
    public List<LdapServerEntity> queryLdapServerEntityByTenantIdAndId(String tenantId, String id)
            throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter(TENANT_ID, tenantId, " and "));
        // A null id drops the id filter, so every server of the tenant is returned.
        if (id != null) {
            filters.add(new EqFilter("id", id));
        }
        return find(filters);
    }

    @Override
    public List<LdapServerEntity> queryLdapServerEntityByTenantIdAndIds(String tenantId, List<String> ldapIds)
            throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        // An empty tenant id drops the tenant filter, so the ids are matched across all tenants.
        if (StringUtil.isNotEmpty(tenantId)) {
            filters.add(new EqFilter(TENANT_ID, tenantId));
        }
        filters.add(new InFilter("id", ldapIds));
        return find(filters);
    }

    @Override
    public List<LdapServerEntity> findAdOrLdapConfigByIp(String tenantId, String ip, String ldapServerId)
            throws DataAccessException {

        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter("tenantId", tenantId));
        // When a server id is given, that server is excluded, so only other servers using the
        // address are returned.
        if (StringUtil.isNotEmpty(ldapServerId)) {
            filters.add(new NotEqFilter("id", ldapServerId));
        }
        // The connector strings wrap the two address checks in parentheses, giving tenant and (ip
        // = A or secondaryIp = A), so an address used as either the primary or the secondary is
        // found.
        filters.add(new EqFilter("ip", ip, " and ( "));
        filters.add(new EqFilter("secondaryIp", ip, " or ", " ) "));
        return find(filters);
    }

    @Override
    public void refreshConnectionStatus(String ldapServerId, int result) throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("ldapServerId", ldapServerId);
        parameters.put("connectionStatus", result);
        // Writes result as one server's connection status with a named update, without loading the
        // entity.
        updateOrDeleteByNamedQuery("LdapMgr.updateConnectionStatusByLdapServerId", parameters);
    }

    @Override
    public List<LdapServerEntity> findLdapServerByTenantIdAndLdapId(String tenantId, String ldapServerId)
            throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        // As in queryLdapServerEntityByTenantIdAndIds, an empty tenant id matches the server id in
        // any tenant.
        if (StringUtil.isNotEmpty(tenantId)) {
            filters.add(new EqFilter(TENANT_ID, tenantId));
        }
        filters.add(new EqFilter("id", ldapServerId));
        return find(filters);
    }

    @Override
    public List<LdapServerEntity> findAdOrLdapConfigByDomainName(String tenantId, String domainName,
                                                                 String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter("tenantId", tenantId));
        // Excludes the given server, so the result lists only other servers in the tenant that
        // share the domain name.
        filters.add(new NotEqFilter("id", ldapServerId));
        filters.add(new EqFilter("domainName", domainName));
        return find(filters);
    }

    @Override
    public List<LdapServerEntity> findAdOrLdapConfigByShortDomainName(String tenantId, String shortDomainName,
                                                                      String ldapServerId) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        filters.add(new EqFilter("tenantId", tenantId));
        // Same exclusion as the domain-name lookup, applied to the short domain name.
        filters.add(new NotEqFilter("id", ldapServerId));
        filters.add(new EqFilter("shortDomainName", shortDomainName));
        return find(filters);
    }

    @Override
    public void updateCertContentByTenantId(String tenantId, String certContent, String crlContent,
                                            String cerLastLabel) throws DataAccessException {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(TENANT_ID, tenantId);
        parameters.put("cerContent", certContent);
        parameters.put("crlContent", crlContent);
        parameters.put("cerLastLabel", cerLastLabel);
        // Updates certificate content, CRL content and label by tenant id with a named update.
        updateOrDeleteByNamedQuery("LdapMgr.updateCertContentByTenantId", parameters);
    }

    @Override
    public List<LdapServerEntity> findAdOrLdapConfigByTenantIds(List<String> tenantIds) throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        // Matches servers whose tenantId is in the given list.
        filters.add(new InFilter("tenantId", tenantIds));
        return find(filters);
    }

    @Override
    public List<LdapServerEntity> findLdapServerByOldRoleMatchType() throws DataAccessException {
        List<Filter> filters = new ArrayList<Filter>();
        // Selects servers whose roleMatchType equals 0.
        filters.add(new EqFilter("roleMatchType",0));
        return find(filters);
    }

    @Override
    public List<String> getAllIds() throws DataAccessException {
        List<?> result = findByNamedQuery("LdapMgr.queryAllId", null);
        // The named query yields raw objects, and each one is cast to String.
        return result.stream().map(e -> (String) e).collect(Collectors.toList());
    }
}
