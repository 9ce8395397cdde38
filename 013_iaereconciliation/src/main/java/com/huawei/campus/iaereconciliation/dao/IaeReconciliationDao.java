/*
 * Reads reconciliation data through named queries chosen by an IAE type string, and deletes
 * reconciliation rows by type. Three static maps turn each of fifteen type keys into a query name
 * ending in .add, .update or .delete. Each read method looks up one map and passes that name, with
 * a small parameter map, to the inherited HibernateDaoImpl helpers. getIaeRecEntityByObjectId uses
 * a fixed query name instead and returns objectId/hash pairs. getInstance hands out a static
 * instance that is separate from any bean Spring builds for the @Repository annotation.
 */
package com.huawei.campus.iaereconciliation.dao;

import com.google.common.collect.Lists;
import com.huawei.campus.iaereconciliation.entity.IaeRecInfoByObjectIdsEntity;
import com.huawei.campus.iaereconciliation.entity.IaeReconciliationEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 * 对账dao层
 *
 */
@Repository
public class IaeReconciliationDao extends HibernateDaoImpl<IaeReconciliationEntity, String> {

    /**
     * Used both as the named-query parameter name for the type and as the field name of the filter
     * in deleteByTypes, so the queries and the entity mapping must both use "type".
     */
    private static final String TYPE = "type";

    /**
     * Built with the public constructor during class initialisation, so it carries the entity
     * class but none of the wiring Spring gives its own bean.
     */
    private static final IaeReconciliationDao INSTANCE = new IaeReconciliationDao();

    /**
     * The add, update and delete maps hold the same fifteen keys, and the query names differ only
     * by suffix; a new type must be added to all three, or lookups for it return null.
     */
    private static final Map<String, String> SM_ADD_QUERY = new HashMap<>();

    private static final Map<String, String> SM_UPDATE_QUERY = new HashMap<>();

    private static final Map<String, String> SM_DEL_QUERY = new HashMap<>();

    static {
        // iae类型到增量查询名称的映射
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_USER_USER", "sm.iaeReconciliation.queryUserEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_USERGROUP", "sm.iaeReconciliation.queryUserGroupEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_USER_PWD_HISTORY", "sm.iaeReconciliation.queryPwdHistoryEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_USER_MAC", "sm.iaeReconciliation.queryMacEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_USER_PPSK", "sm.iaeReconciliation.queryPpskEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_ROLE", "sm.iaeReconciliation.queryRoleEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_GUEST_ADMIN", "sm.iaeReconciliation.queryGuestAdminEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_GUEST_POLICY", "sm.iaeReconciliation.queryGuestPolicyEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_GUEST_FIELD", "sm.iaeReconciliation.queryGuestFieldEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_GUEST_FIELD_ENUM", "sm.iaeReconciliation.queryGuestFieldEnumEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY", "sm.iaeReconciliation.queryUserPolicyEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_BIND", "sm.iaeReconciliation.queryUserPolicyBindEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_MAC", "sm.iaeReconciliation.queryMacPolicyEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_TIME_FLOW_POLICY", "sm.iaeReconciliation.queryTimeFlowPolicyEntity.add");
        SM_ADD_QUERY.put("IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP", "sm.iaeReconciliation.queryExternalGroupEntity.add");

        // iae类型到更新查询名称的映射
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_USER_USER", "sm.iaeReconciliation.queryUserEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_USERGROUP", "sm.iaeReconciliation.queryUserGroupEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_USER_PWD_HISTORY", "sm.iaeReconciliation.queryPwdHistoryEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_USER_MAC", "sm.iaeReconciliation.queryMacEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_USER_PPSK", "sm.iaeReconciliation.queryPpskEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_ROLE", "sm.iaeReconciliation.queryRoleEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_GUEST_ADMIN", "sm.iaeReconciliation.queryGuestAdminEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_GUEST_POLICY", "sm.iaeReconciliation.queryGuestPolicyEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_GUEST_FIELD", "sm.iaeReconciliation.queryGuestFieldEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_GUEST_FIELD_ENUM", "sm.iaeReconciliation.queryGuestFieldEnumEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY", "sm.iaeReconciliation.queryUserPolicyEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_BIND", "sm.iaeReconciliation.queryUserPolicyBindEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_MAC", "sm.iaeReconciliation.queryMacPolicyEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_TIME_FLOW_POLICY", "sm.iaeReconciliation.queryTimeFlowPolicyEntity.update");
        SM_UPDATE_QUERY.put("IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP", "sm.iaeReconciliation.queryExternalGroupEntity.update");

        // iae类型到删除查询名称的映射
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_USER_USER", "sm.iaeReconciliation.queryUserEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_USERGROUP", "sm.iaeReconciliation.queryUserGroupEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_USER_PWD_HISTORY", "sm.iaeReconciliation.queryPwdHistoryEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_USER_MAC", "sm.iaeReconciliation.queryMacEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_USER_PPSK", "sm.iaeReconciliation.queryPpskEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_ROLE", "sm.iaeReconciliation.queryRoleEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_GUEST_ADMIN", "sm.iaeReconciliation.queryGuestAdminEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_GUEST_POLICY", "sm.iaeReconciliation.queryGuestPolicyEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_GUEST_FIELD", "sm.iaeReconciliation.queryGuestFieldEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_GUEST_FIELD_ENUM", "sm.iaeReconciliation.queryGuestFieldEnumEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY", "sm.iaeReconciliation.queryUserPolicyEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_BIND", "sm.iaeReconciliation.queryUserPolicyBindEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_MAC", "sm.iaeReconciliation.queryMacPolicyEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_TIME_FLOW_POLICY", "sm.iaeReconciliation.queryTimeFlowPolicyEntity.delete");
        SM_DEL_QUERY.put("IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP", "sm.iaeReconciliation.queryExternalGroupEntity.delete");
    }

    /**
     * 构造方法
     */
    public IaeReconciliationDao() {
        // Sets the entity class on the inherited base so its generic helpers, such as
        // deleteByFilter, know which mapped entity to work on.
        super.setEntityClass(IaeReconciliationEntity.class);
    }

    public static IaeReconciliationDao getInstance() {
        return INSTANCE;
    }

    /**
     * 根据iae类型分页获取增量数据列表信息
     * 
     * @param iaeType iae类型
     * @param pageIndex 当前页
     * @param size 分页大小
     * @return 增量数据列表
     * @throws DataAccessException DataAccessException
     */
    public List<?> getSmDataToAdd(String iaeType, int pageIndex, int size) throws DataAccessException {
        // A type not in the map yields a null query name, which is passed on unchecked.
        String namedQuery = SM_ADD_QUERY.get(iaeType);
        // No parameters are bound; paging is left to getPageBySQLQuery, which gets pageIndex and
        // size unchanged.
        return getPageBySQLQuery(namedQuery, new HashMap<String, Object>(2), pageIndex, size);
    }

    /**
     * 根据iae类型获取待删除数据列表信息
     * 
     * @param iaeType iae类型
     * @return 删除数据列表
     * @throws DataAccessException DataAccessException
     */
    public List<IaeReconciliationEntity> getSmDataToDel(String iaeType) throws DataAccessException {
        String namedQuery = SM_DEL_QUERY.get(iaeType);

        // 查询条件
        Map<String, Object> parameters = new HashMap<>(1);
        // Binds the IAE type itself under the "type" parameter, so the delete query can filter its
        // rows by type.
        parameters.put(TYPE, iaeType);
        // The query runs without paging and returns every matching row at once.
        return findByNamedQuery(namedQuery, parameters);
    }

    /**
     * 根据iae类型分页获取待更新数据列表信息
     * 
     * @param iaeType iae类型
     * @param pageIndex 当前页
     * @param size 分页大小
     * @return 更新数据列表
     * @throws DataAccessException DataAccessException
     */
    public List<?> getSmDataPaged(String iaeType, int pageIndex, int size) throws DataAccessException {
        String namedQuery = SM_UPDATE_QUERY.get(iaeType);

        // 查询条件
        Map<String, Object> parameters = new HashMap<>(1);
        // Converts the 1-based page number into a row offset. For example, page 3 with size 50
        // gives (3 - 1) * 50 = 100, so rows 100 to 149 are read; page 1 starts at offset 0. The
        // parameter map stays empty and null is passed for the third argument.
        return super.findByNamedQuery(namedQuery, parameters, null, (pageIndex - 1) * size, size);
    }

    /**
     * 根据iae对象id集合获取objectId和hash对应关系映射集合
     * 
     * @param objectIds objectId集合
     * @return objectId和hash对应关系映射集合
     * @throws DataAccessException DataAccessException
     */
    public List<IaeRecInfoByObjectIdsEntity> getIaeRecEntityByObjectId(Collection<String> objectIds)
        throws DataAccessException {
        // Fixed query name, independent of any IAE type.
        String namedQuery = "QUERY_IAEREC_ENTITY_BY_OBJECT";

        // 查询条件
        Map<String, Object> parameters = new HashMap<>(1);
        // The ids are bound as an Object[] under "objectId"; a null collection throws
        // NullPointerException here, before any query runs.
        parameters.put("objectId", objectIds.toArray());
        return findByNamedQuery(namedQuery, parameters);
    }

    /**
     * 查询增量数据
     *
     * @param iaeType 对账iae类型
     * @return 增量entity数据
     * @throws DataAccessException DataAccessException
     */
    public List<IaeReconciliationEntity> getScDataToAdd(String iaeType) throws DataAccessException {
        // Takes its query name from the delete map, so it runs the same named query with the same
        // type parameter as getSmDataToDel.
        String namedQuery = SM_DEL_QUERY.get(iaeType);

        // Unlike getSmDataToDel, it checks the looked-up name first and skips the database when
        // StringUtil.isTrimStrEmpty flags it.
        if (StringUtil.isTrimStrEmpty(namedQuery)) {
            // Returns a new mutable list, so callers may add to the result.
            return new ArrayList<>();
        }

        // 查询条件
        Map<String, Object> parameters = new HashMap<>(1);
        parameters.put(TYPE, iaeType);
        return findByNamedQuery(namedQuery, parameters);
    }

    /**
     * 获取待删除数据
     *
     * @param iaeType 对账iae类型
     * @return 删除数据
     * @throws DataAccessException DataAccessException
     */
    public List<?> getScDataToDel(String iaeType) throws DataAccessException {
        // Takes its query name from the add map, the same name getSmDataToAdd uses, but runs it
        // unpaged through findByNamedQuery.
        String namedQuery = SM_ADD_QUERY.get(iaeType);
        // An empty parameter map is passed, so no type value is bound.
        return findByNamedQuery(namedQuery, new HashMap<String, Object>(0));
    }

    /**
     * 按类型批量删除对账信息
     *
     * @param types 类型集合
     * @throws DataAccessException DataAccessException
     */
    public void deleteByTypes(Set<String> types) throws DataAccessException {
        // One InFilter on the type field covers the whole set, so a single delete call removes
        // rows of every listed type.
        List<Filter> filters = Lists.newArrayList(new InFilter(TYPE, types));
        deleteByFilter(filters);
    }

}
