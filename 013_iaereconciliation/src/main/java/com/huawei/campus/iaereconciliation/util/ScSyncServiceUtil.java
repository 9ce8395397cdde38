/*
 * Carries out a full sync of account data from sc table records into the database and the matching
 * caches, with one delete method and one save-or-update method per kind of entity. Each del method
 * asks IaeReconciliationDao for the rows of one IAE type that must go. It casts them to the entity
 * type, deletes them by id or by entity, then evicts or rebuilds the related cache data. Each
 * saveOrUpdate method turns sc records into entities through convertContent2Entity (decrypt, then
 * parse JSON with Gson), writes them through a DAO and, for most kinds, a cache. All methods are
 * static, share no state but the logger, and the public ones do nothing when their list is empty.
 */
package com.huawei.campus.iaereconciliation.util;

import com.huawei.campus.accessuser.dao.MacManagerDao;
import com.huawei.campus.accessuser.dao.UserManagerCacheDao;
import com.huawei.campus.accessuser.dao.UserManagerDao;
import com.huawei.campus.accessuser.dao.UserPwdHistoryDao;
import com.huawei.campus.accessuser.dao.impl.MacManagerImpl;
import com.huawei.campus.accessuser.entity.MacEntity;
import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.campus.accessuser.entity.UserPwdHistoryEntity;
import com.huawei.campus.accessuser.policy.dao.MacFreeAuthPolicyCacheDao;
import com.huawei.campus.accesscommon.macpolicy.dao.MacFreeAuthPolicyDao;
import com.huawei.campus.accesscommon.macpolicy.entity.MacFreeAuthPolicyEntity;
import com.huawei.campus.accessuser.policy.service.imp.MacFreeAuthPolicyServiceImpl;
import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.acm.guest.dao.api.IGuestAccountFieldDao;
import com.huawei.campus.acm.guest.dao.api.IGuestAccountFieldEnumDao;
import com.huawei.campus.acm.guest.dao.api.IGuestAdminDao;
import com.huawei.campus.acm.guest.dao.api.IGuestPolicyCacheDao;
import com.huawei.campus.acm.guest.dao.api.IGuestPolicyDao;
import com.huawei.campus.acm.guest.dao.entity.GuestAccountFieldEntity;
import com.huawei.campus.acm.guest.dao.entity.GuestAccountFieldEnumEntity;
import com.huawei.campus.acm.guest.dao.entity.GuestAdminEntity;
import com.huawei.campus.acm.guest.dao.entity.GuestPolicyEntity;
import com.huawei.campus.acm.guest.dao.impl.GuestPolicyCacheDao;
import com.huawei.campus.acm.timeflowpolicy.cache.api.TimeFlowCacheApi;
import com.huawei.campus.acm.timeflowpolicy.dao.TimeFlowDaoApiImpl;
import com.huawei.campus.acm.timeflowpolicy.dao.entity.TimeFlowEntity;
import com.huawei.campus.acm.timeflowpolicy.service.util.TimeFlowPolicyServiceUtil;
import com.huawei.campus.acm.userrole.dao.api.IUserRoleCacheDao;
import com.huawei.campus.acm.userrole.dao.api.IUserRoleDao;
import com.huawei.campus.acm.userrole.dao.entity.UserRoleEntity;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.iae.model.ScLogModel;
import com.huawei.campus.iaereconciliation.dao.IaeReconciliationDao;
import com.huawei.campus.usergroupmanager.api.UserGroupCacheApi;
import com.huawei.campus.usergroupmanager.dao.UserGroupManagerDao;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.campus.usergroupmanager.service.util.UserGroupServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * sc数据执行全量同步的类
 */
public final class ScSyncServiceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ScSyncServiceUtil.class);

    /**
     * Private constructor, so the class is only used through its static methods.
     */
    private ScSyncServiceUtil() {
    }

    /**
     * 全量删除用户
     *
     * @throws DataAccessException 数据库异常
     */
    public static void delUser() throws DataAccessException {
        // The IAE type string picks which sc rows the DAO returns, and the result is cast
        // unchecked to UserEntity, so the string and the entity type must belong together.
        List<UserEntity> entities = getEntitiesToDel("IAE_TYPE_ACCOUNT_USER_USER");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete user, size: {}", entities.size());
            // The database delete takes whole entities, while the cache is cleared by each
            // entity's cache key collected on the next line.
            UserManagerDao.getInstance().deleteAll(entities);
            List<String> cacheKeys = entities.stream().map(UserEntity::getCacheKey).collect(Collectors.toList());
            UserManagerCacheDao.getInstance().deleteUsers(cacheKeys);
        }
    }

    /**
     * 全量同步保存或更新账户用户
     *
     * @param scLogs sc表数据
     * @throws DataAccessException 数据库异常
     */
    public static void saveOrUpdateUser(List<ScLogModel> scLogs) throws DataAccessException {
        // An empty or absent batch skips both the database and the cache write; otherwise the same
        // converted list feeds both, in that order.
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update user, size: {}", scLogs.size());
            // One entity per sc record, in record order, so a batch of 3 records yields 3 users.
            List<UserEntity> entitiesToUpdate = convertContent2Entity(scLogs, UserEntity.class);
            UserManagerDao.getInstance().saveOrUpdate(entitiesToUpdate);
            UserManagerCacheDao.getInstance().batchAddOrUpdateUser(entitiesToUpdate);
        }
    }

    /**
     * 全量删除用户组
     *
     * @throws BaseException 数据库异常
     */
    public static void delUserGroup() throws BaseException {
        // Deleted user groups are handed to UserGroupServiceUtil, which receives the tenant and
        // ids rather than the entities.
        List<UserGroupEntity> entities = getEntitiesToDel("IAE_TYPE_ACCOUNT_USERGROUP");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete user group, size: {}", entities.size());
            List<String> ids = entities.stream().map(UserGroupEntity::getId).collect(Collectors.toList());
            // Only the first entity's tenant id is passed along with every id in the batch, so the
            // batch is handled as one tenant's data.
            String tenantId = entities.get(0).getTenantId();
            UserGroupServiceUtil.deleteUserGroupRelatedData(tenantId, ids, false);
        }
    }

    /**
     * 全量同步保存或更新账户用户组
     *
     * @param scLogs sc表数据
     * @throws DataAccessException 数据库异常
     */
    public static void saveOrUpdateUserGroup(List<ScLogModel> scLogs) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update user, size: {}", scLogs.size());
            List<UserGroupEntity> entities = convertContent2Entity(scLogs, UserGroupEntity.class);
            UserGroupManagerDao.getInstance().saveOrUpdate(entities);
            // The cache API is looked up from Spring on each call and receives the same entities
            // that were just saved.
            SpringBeanFactory.getBean(UserGroupCacheApi.class).batchAddOrUpdateUserGroup(entities);
        }
    }

    /**
     * 全量删除密码历史
     *
     * @throws DataAccessException 数据库异常
     */
    public static void delPwdHistory() throws DataAccessException {
        List<UserPwdHistoryEntity> entities = getEntitiesToDel("IAE_TYPE_ACCOUNT_USER_PWD_HISTORY");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete pwd history, size: {}", entities.size());
            List<String> ids = entities.stream().map(UserPwdHistoryEntity::getId).collect(Collectors.toList());
            // Password history is removed from the database only; no cache step follows.
            UserPwdHistoryDao.getInstance().deleteById(ids);
        }
    }

    /**
     * 全量同步保存或更新账户用户密码历史
     *
     * @param scLogs sc表数据
     * @throws DataAccessException 数据库异常
     */
    public static void saveOrUpdatePwdHistory(List<ScLogModel> scLogs) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update pwd history, size: {}", scLogs.size());
            List<UserPwdHistoryEntity> entities = convertContent2Entity(scLogs, UserPwdHistoryEntity.class);
            // Password history has no cache write either, mirroring the delete.
            UserPwdHistoryDao.getInstance().saveOrUpdate(entities);
        }
    }

    /**
     * 全量删除账户mac
     *
     * @throws DataAccessException 数据库异常
     */
    public static void delMac() throws DataAccessException {
        List<MacEntity> entities = getEntitiesToDel("IAE_TYPE_ACCOUNT_USER_MAC");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete mac, size: {}", entities.size());
            List<String> ids = entities.stream().map(MacEntity::getId).collect(Collectors.toList());
            MacManagerDao.getInstance().deleteById(ids);
            // Instead of evicting single entries, the MAC cache is refreshed for the tenant of the
            // first deleted entity once the rows are gone.
            SpringBeanFactory.getBean(MacManagerImpl.class).saveorUpdateCache(entities.get(0).getTenantId());
        }
    }

    /**
     * 全量同步保存或更新账户mac
     *
     * @param scLogs sc表数据
     * @throws DataAccessException 数据库异常
     */
    public static void saveOrUpdateMac(List<ScLogModel> scLogs) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update mac, size: {}", scLogs.size());
            List<MacEntity> entities = convertContent2Entity(scLogs, MacEntity.class);
            // Saving is delegated to MacManagerImpl.saveMacAccount; no separate DAO or cache call
            // is made here.
            SpringBeanFactory.getBean(MacManagerImpl.class).saveMacAccount(entities);
        }
    }

    /**
     * 全量删除账户角色
     *
     * @throws DataAccessException 数据库异常
     */
    public static void delUserRole() throws DataAccessException {
        List<UserRoleEntity> entities = getEntitiesToDel("IAE_TYPE_ACCOUNT_ROLE");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete role, size: {}", entities.size());
            List<String> deleteIds = entities.stream().map(UserRoleEntity::getId).collect(Collectors.toList());
            // Role rows and role cache entries are removed with the same id list, so both stores
            // drop the same roles.
            SpringBeanFactory.getBean(IUserRoleDao.class).deleteById(deleteIds);
            SpringBeanFactory.getBean(IUserRoleCacheDao.class).deleteUserRoles(deleteIds);
        }
    }

    /**
     * 全量同步保存或更新账户角色
     *
     * @param scLogs sc表数据
     * @throws DataAccessException 数据库异常
     */
    public static void saveOrUpdateRole(List<ScLogModel> scLogs) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update role, size: {}", scLogs.size());
            List<UserRoleEntity> entities = convertContent2Entity(scLogs, UserRoleEntity.class);
            SpringBeanFactory.getBean(IUserRoleDao.class).saveOrUpdate(entities);
            // The role cache is updated with the same entity list written to the database.
            SpringBeanFactory.getBean(IUserRoleCacheDao.class).batchAddOrUpdateUser(entities);
        }
    }

    /**
     * 全量删除账户访客管理员
     *
     * @throws DataAccessException 数据库异常
     */
    public static void delGuestAdmin() throws DataAccessException {
        List<GuestAdminEntity> entities = getEntitiesToDel("IAE_TYPE_ACCOUNT_GUEST_ADMIN");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete guest admin, size: {}", entities.size());
            List<String> deleteIds = entities.stream().map(GuestAdminEntity::getId).collect(Collectors.toList());
            // Guest admins are deleted from the database only; no cache is touched.
            SpringBeanFactory.getBean(IGuestAdminDao.class).deleteById(deleteIds);
        }
    }

    /**
     * 全量同步保存或更新账户访客管理员
     *
     * @param scLogs sc表数据
     * @throws DataAccessException 数据库异常
     */
    public static void saveOrUpdateGuestAdmin(List<ScLogModel> scLogs) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update guest admin, size: {}", scLogs.size());
            List<GuestAdminEntity> entities = convertContent2Entity(scLogs, GuestAdminEntity.class);
            // As with the delete, guest admins are saved without any cache step.
            SpringBeanFactory.getBean(IGuestAdminDao.class).saveOrUpdate(entities);
        }
    }

    /**
     * 全量删除账户访客策略
     *
     * @throws DataAccessException 数据库异常
     */
    public static void delGuestPolicy() throws DataAccessException {
        List<GuestPolicyEntity> entities = getEntitiesToDel("IAE_TYPE_ACCOUNT_GUEST_POLICY");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete guest policy, size: {}", entities.size());
            List<String> deleteIds = entities.stream().map(GuestPolicyEntity::getId).collect(Collectors.toList());
            SpringBeanFactory.getBean(IGuestPolicyDao.class).deleteById(deleteIds);
            // Guest policy cache entries are evicted by the same ids used for the database delete.
            SpringBeanFactory.getBean(IGuestPolicyCacheDao.class).deleteGuestPolicies(deleteIds);
        }
    }

    /**
     * 全量同步保存或更新账户访客策略
     *
     * @param scLogs sc表数据
     * @throws DataAccessException 数据库异常
     */
    public static void saveOrUpdateGuestPolicy(List<ScLogModel> scLogs) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update guest policy, size: {}", scLogs.size());
            List<GuestPolicyEntity> entities = convertContent2Entity(scLogs, GuestPolicyEntity.class);
            SpringBeanFactory.getBean(IGuestPolicyDao.class).saveOrUpdate(entities);
            // The cache is written through batchSaveOrUpdateAsync after the database save has
            // returned.
            SpringBeanFactory.getBean(IGuestPolicyCacheDao.class).batchSaveOrUpdateAsync(entities);
        }
    }

    /**
     * 全量删除账户访客策略自定义字段
     *
     * @throws DataAccessException 数据库异常
     */
    public static void delGuestField() throws DataAccessException {
        List<GuestAccountFieldEntity> entities = getEntitiesToDel("IAE_TYPE_ACCOUNT_GUEST_FIELD");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete guest field, size: {}", entities.size());
            List<String> deleteIds = entities.stream().map(GuestAccountFieldEntity::getId).collect(Collectors.toList());
            SpringBeanFactory.getBean(IGuestAccountFieldDao.class).deleteById(deleteIds);
            // Field changes do not update guest policy cache entries in place: both this delete
            // and the save below evict the policy cache entries tied to the given fields.
            GuestPolicyCacheDao.deletePolicyCacheByFieldEntities(entities);
        }
    }

    /**
     * 全量同步保存或更新账户访客策略自定义字段
     *
     * @param scLogs sc表数据
     * @throws DataAccessException 数据库异常
     */
    public static void saveOrUpdateGuestField(List<ScLogModel> scLogs) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update guest field, size: {}", scLogs.size());
            List<GuestAccountFieldEntity> entities = convertContent2Entity(scLogs, GuestAccountFieldEntity.class);
            SpringBeanFactory.getBean(IGuestAccountFieldDao.class).saveOrUpdate(entities);
            // Saved fields evict the related guest policy cache entries, the same as deleted ones.
            GuestPolicyCacheDao.deletePolicyCacheByFieldEntities(entities);
        }
    }

    /**
     * 全量删除账户访客策略自定义字段枚举值
     *
     * @throws DataAccessException 数据库异常
     */
    public static void delGuestFieldEnum() throws DataAccessException {
        List<GuestAccountFieldEnumEntity> entities = getEntitiesToDel(
                "IAE_TYPE_ACCOUNT_GUEST_FIELD_ENUM");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete guest field enum, size: {}", entities.size());
            List<String> deleteIds = entities.stream().map(GuestAccountFieldEnumEntity::getId).collect(Collectors.toList());
            SpringBeanFactory.getBean(IGuestAccountFieldEnumDao.class).deleteById(deleteIds);
            // Field enum values follow the field rule: delete and save both evict the guest policy
            // cache entries derived from the enum entities.
            GuestPolicyCacheDao.deletePolicyCacheByFieldEnumEntities(entities);
        }
    }

    /**
     * 全量同步保存或更新账户访客策略自定义字段枚举值
     *
     * @param scLogs sc表数据
     * @throws DataAccessException 数据库异常
     */
    public static void saveOrUpdateGuestFieldEnum(List<ScLogModel> scLogs) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update guest policy, size: {}", scLogs.size());
            List<GuestAccountFieldEnumEntity> entities =
                    convertContent2Entity(scLogs, GuestAccountFieldEnumEntity.class);
            SpringBeanFactory.getBean(IGuestAccountFieldEnumDao.class).saveOrUpdate(entities);
            // The guest policy cache is evicted for the saved enum values rather than updated.
            GuestPolicyCacheDao.deletePolicyCacheByFieldEnumEntities(entities);
        }
    }

    /**
     * 全量删除账户MAC策略
     *
     * @throws DataAccessException 数据库异常
     */
    public static void delMacPolicy() throws DataAccessException {
        List<MacFreeAuthPolicyEntity> entities =
                getEntitiesToDel("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_MAC");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete mac policy, size: {}", entities.size());
            // The service is built with new rather than fetched from Spring, and is used only to
            // remove the bindings of the deleted MAC policies after the policy rows are gone.
            MacFreeAuthPolicyServiceImpl service = new MacFreeAuthPolicyServiceImpl();
            List<String> deleteIds = entities.stream().map(MacFreeAuthPolicyEntity::getId).collect(Collectors.toList());
            MacFreeAuthPolicyDao.getInstance().deleteById(deleteIds);
            service.deleteMacPolicyBindings(deleteIds);
        }
    }

    /**
     * 全量同步保存或更新账户MAC策略
     *
     * @param scLogs sc表数据
     * @throws DataAccessException 数据库异常
     */
    public static void saveOrUpdateMacPolicy(List<ScLogModel> scLogs) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update mac policy, size: {}", scLogs.size());
            List<MacFreeAuthPolicyEntity> entities = convertContent2Entity(scLogs, MacFreeAuthPolicyEntity.class);
            MacFreeAuthPolicyDao.getInstance().saveOrUpdate(entities);
            // The MAC policy cache is updated from the same policy list saved to the database.
            MacFreeAuthPolicyCacheDao.getInstance().saveOrUpdateByPolicyList(entities);
        }
    }

    /**
     * 全量删除账户时间策略
     *
     * @throws DataAccessException 数据库异常
     */
    public static void delTimeFlowPolicy() throws DataAccessException {
        List<TimeFlowEntity> entities =
                getEntitiesToDel("IAE_TYPE_ACCOUNT_TIME_FLOW_POLICY");
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            LOGGER.info("full sync delete time flow policy, size: {}", entities.size());
            List<String> deleteIds = entities.stream().map(TimeFlowEntity::getId).collect(Collectors.toList());
            SpringBeanFactory.getBean(TimeFlowDaoApiImpl.class).deleteById(deleteIds);
            // The whole cached time flow list of the first entity's tenant is dropped rather than
            // single entries.
            SpringBeanFactory.getBean(TimeFlowCacheApi.class).deleteTimeFlowList(entities.get(0).getTenantId());
            List<String> policyIds = entities.stream().map(TimeFlowEntity::getPolicyId).collect(Collectors.toList());
            // The deleted ids and each entity's policy id are passed on, with the policy id list
            // given for both of the last two arguments.
            TimeFlowPolicyServiceUtil.removeRefAndTimeFlowSt(deleteIds, policyIds, policyIds);
        }
    }

    /**
     * 全量同步保存或更新账户时间策略
     *
     * @param scLogs sc表数据
     * @throws DataAccessException 数据库异常
     */
    public static void saveOrUpdateTimeFlowPolicy(List<ScLogModel> scLogs) throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(scLogs)) {
            LOGGER.info("full sync save or update time flow policy, size: {}", scLogs.size());
            List<TimeFlowEntity> entities = convertContent2Entity(scLogs, TimeFlowEntity.class);
            SpringBeanFactory.getBean(TimeFlowDaoApiImpl.class).saveOrUpdate(entities);
            // Saving also only drops the tenant's cached list instead of writing entities into it;
            // the list cannot be empty here because it has one entity per record of a non-empty
            // batch.
            SpringBeanFactory.getBean(TimeFlowCacheApi.class).deleteTimeFlowList(entities.get(0).getTenantId());
        }
    }

    /**
     * 查询要删除的数据
     *
     * @param iaeType iae类型
     * @return 需要执行删除的数据
     * @throws DataAccessException 数据库异常
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> getEntitiesToDel(String iaeType) throws DataAccessException {
        // The DAO returns an untyped list; the cast below is unchecked, so a wrong element type
        // shows up as a ClassCastException only where a caller first uses an element as its entity
        // type.
        final List<?> entities = IaeReconciliationDao.getInstance().getScDataToDel(iaeType);
        return entities.stream().map(entity -> (T) entity).collect(Collectors.toList());
    }

    /**
     * 将sc表中的json解密后解析成entity类，解密失败时按原文解析
     *
     * @param scLogs sc表中的数据
     * @param classOfEntity entity类型
     * @return entity列表
     */
    static <T> List<T> convertContent2Entity(List<ScLogModel> scLogs, Class<T> classOfEntity) {
        // Each record's content is decrypted with CipherManagerUtil and parsed by the shared Gson
        // into the requested class; the result keeps the input order and has one entry per record.
        return scLogs.stream().map(ScLogModel::getContent)
            .map(item -> {
                try {
                    return CipherManagerUtil.decryptString(item);
                } catch (BusinessException e) {
                    // Only a fixed message is logged; neither the content nor the exception
                    // details are written to the log.
                    LOGGER.error("decrypt BusinessException");
                    return item;
                }
            })
            .map(json -> GeneralConstants.GSON.fromJson(json, classOfEntity))
            .collect(Collectors.toList());
    }
}
