/*
 * Turns the configuration objects carried in a SyncIaeConfigOutput, or a plain list of
 * LdapServerObj, into database entities, saves them through DAO beans looked up from BeanFactory
 * on each call, and in most methods then refreshes LdapServerCacheUtil for the given ldapServerId.
 * Every method is a static, stateless step: it builds one entity per input object with
 * BeanUtil.deepCopyProperties and then calls saveOrUpdate. Sync ranges and role mappings are
 * replaced by a delete followed by an insert, without touching the cache. Their cache entries are
 * rebuilt only in convert2IaeData4LdapSynCondiEntity, which reads both tables back, so it must run
 * after those two methods for the cache to match the database. DAO failures surface as
 * DataAccessException and stop the method partway.
 */
package com.huawei.campus.ldap.service.dmq;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.dao.api.ILdapAuthServerDao;
import com.huawei.campus.ldap.dao.api.ILdapCertificateDao;
import com.huawei.campus.ldap.dao.api.ILdapFilterDNDao;
import com.huawei.campus.ldap.dao.api.ILdapOrgMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapRoleMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapSchemaMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.api.ILdapSynCondiDao;
import com.huawei.campus.ldap.dao.api.ILdapSynchronizeSchedulerDao;
import com.huawei.campus.ldap.dao.api.INoSynLdapOrgDao;
import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.LdapAuthServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapCertificateEntity;
import com.huawei.campus.ldap.dao.entity.LdapFilterDnEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynCondiEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.campus.ldap.dao.entity.NoSynLdapOrgEntity;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.obj.LdapAuthServerObj;
import com.huawei.campus.ldap.model.obj.LdapCertificateObj;
import com.huawei.campus.ldap.model.obj.LdapFilterDnObj;
import com.huawei.campus.ldap.model.obj.LdapOrgAssociationObj;
import com.huawei.campus.ldap.model.obj.LdapOrgMappingObj;
import com.huawei.campus.ldap.model.obj.LdapRoleMappingObj;
import com.huawei.campus.ldap.model.obj.LdapSchemaMappingObjForIae;
import com.huawei.campus.ldap.model.obj.LdapServerObj;
import com.huawei.campus.ldap.model.obj.LdapSynchronizeSchedulerObj;
import com.huawei.campus.ldap.model.obj.NoSynLdapOrgObj;
import com.huawei.campus.ldap.model.output.SyncIaeConfigOutput;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述 ADS提供的接口返回的对象转成Entity类，并保存到数据库
 */
public final class ConvertToIaeData {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToIaeData.class);

    /**
     * The private constructor keeps this static-only helper from being instantiated.
     */
    private ConvertToIaeData() {
    }

    /**
     * 功能描述 ADS提供的接口返回的对象LdapFilterDnObj转成Entity类，并保存到数据库
     *
     * @param syncIaeConfigOutput 业务对象
     * @param ldapServerId 单个LDAP配置的ID
     * @throws DataAccessException 数据库操作异常
     */
    public static void convert2IaeData4LdapFilterDnEntity(SyncIaeConfigOutput syncIaeConfigOutput, String ldapServerId)
            throws DataAccessException {
        // A null or empty list skips the save, the join and the cache update, so the existing
        // filter DN rows and the cached value stay unchanged.
        List<LdapFilterDnObj> ldapFilterDnObjs = syncIaeConfigOutput.getLdapFilterDnObjs();
        if (!CollectionUtil.isCollectionEmpty(ldapFilterDnObjs)) {
            List<LdapFilterDnEntity> entities = new ArrayList<LdapFilterDnEntity>();
            for (LdapFilterDnObj ldapFilterDnObj : ldapFilterDnObjs) {
                LdapFilterDnEntity ldapFilterDnEntity = new LdapFilterDnEntity();
                BeanUtil.deepCopyProperties(ldapFilterDnObj, ldapFilterDnEntity);
                entities.add(ldapFilterDnEntity);
            }

            // The DAO is fetched per call because the class holds no fields to keep it in.
            ILdapFilterDNDao ldapFilterDnDao = BeanFactory.getBean(ILdapFilterDNDao.class);
            ldapFilterDnDao.saveOrUpdate(entities);

            // 将所有sourceDn以分号拼接后写入缓存对象
            LdapFilterDnEntity ldapFilterDnEntityCache = new LdapFilterDnEntity();
            // Collects the sourceDn of each entity in input order for the joined cache value; for
            // example, two entries ou=a and ou=b end up as the single string ou=a;ou=b.
            List<String> sourceDns = new ArrayList<String>();
            for (LdapFilterDnEntity ldapFilterDnEntity : entities) {
                sourceDns.add(ldapFilterDnEntity.getSourceDn());
            }
            // BeanUtil.copyProperties is given the cache entity and the first saved entity.
            // Because the input list was non-empty, entities has at least one element here, so
            // get(0) cannot throw.
            BeanUtil.copyProperties(ldapFilterDnEntityCache, entities.get(0));
            String sourceDnsStr = String.join(";", sourceDns);
            // The joined string is set after the copy call, so it is the value that reaches the
            // cache whatever the copy left in sourceDn.
            ldapFilterDnEntityCache.setSourceDn(sourceDnsStr);
            // 更新缓存
            LdapServerCacheUtil.updateLdapServerCache(ldapServerId, ldapFilterDnEntityCache);
        }
    }

    /**
     * 功能描述 ADS提供的接口返回的对象SyncFilterConditionObj转成Entity类，并保存到数据库
     *
     * @param syncIaeConfigOutput 业务对象
     * @param ldapServerId 单个LDAP配置的ID
     * @throws DataAccessException 数据库操作异常
     */
    public static void convert2IaeData4LdapSynCondiEntity(SyncIaeConfigOutput syncIaeConfigOutput, String ldapServerId)
            throws DataAccessException {
        // 先更新过滤条件表
        ILdapSynCondiDao iLdapSynCondiDao = BeanFactory.getBean(ILdapSynCondiDao.class);
        // Only null skips the condition save; an empty list still reaches saveOrUpdate with no
        // entities. The two cache refresh loops below run in every case, even when nothing was
        // saved.
        List<SyncFilterConditionInput> syncFilterConditionObjs = syncIaeConfigOutput.getSyncFilterConditionObjs();
        if (null != syncFilterConditionObjs) {
            List<LdapSynCondiEntity> entities = new ArrayList<LdapSynCondiEntity>();
            for (SyncFilterConditionInput syncFilterConditionInput : syncFilterConditionObjs) {
                LdapSynCondiEntity ldapSynCondiEntity = new LdapSynCondiEntity();
                BeanUtil.deepCopyProperties(syncFilterConditionInput, ldapSynCondiEntity);
                entities.add(ldapSynCondiEntity);
            }
            iLdapSynCondiDao.saveOrUpdate(entities);
        }

        // 再更新角色映射表对应的缓存字段
        ILdapRoleMappingDao iRoleMappingDao = BeanFactory.getBean(ILdapRoleMappingDao.class);
        // This one-element list of the server id is reused by both the role-mapping query and the
        // sync-range query below.
        List<String> ldapServerIds = new ArrayList<String>();
        ldapServerIds.add(ldapServerId);
        List<LdapRoleMappingEntity> ldapRoleMappingEntityList = iRoleMappingDao.queryRoleMapping(ldapServerIds);
        for (LdapRoleMappingEntity entity : ldapRoleMappingEntityList) {
            // Conditions are looked up by the role mapping's own id, not by the server id. Each
            // mapping is then pushed to the cache under its own ldapServerId with the literal
            // Update, together with those conditions.
            List<LdapSynCondiEntity> ldapSynCondiEntityList = iLdapSynCondiDao.querySynCondiByLdapId(entity.getId());
            LdapServerCacheUtil.updateLdapServerCacheForSyncRnageAndRoleMap(entity.getLdapServerId(),
                    "Update",
                    entity,
                    ldapSynCondiEntityList);
        }

        // 最后更新同步范围对应的缓存字段
        ISyncRangeDao iSyncRangeDao = BeanFactory.getBean(ISyncRangeDao.class);
        List<LdapOrgAssociationEntity> ldapOrgAssociationEntitys =
            iSyncRangeDao.querySyncRangeByLdapIds(ldapServerIds);
        for (LdapOrgAssociationEntity entity : ldapOrgAssociationEntitys) {
            // The same refresh for sync ranges, with conditions keyed by each range's id. Reading
            // both tables back from the database is what brings the rows written by the
            // org-association and role-mapping methods into the cache.
            List<LdapSynCondiEntity> ldapSynCondiEntityList = iLdapSynCondiDao.querySynCondiByLdapId(entity.getId());
            LdapServerCacheUtil.updateLdapServerCacheForSyncRnageAndRoleMap(entity.getLdapServerId(),
                    "Update",
                    entity,
                    ldapSynCondiEntityList);
        }
    }

    /**
     * 功能描述 ADS提供的接口返回的对象LdapAuthServerObj转成Entity类，并保存到数据库
     *
     * @param syncIaeConfigOutput 业务对象
     * @param ldapServerId LDAP配置的ID
     * @throws DataAccessException 数据库操作异常
     */
    public static void convert2IaeData4LdapAuthServerEntity(SyncIaeConfigOutput syncIaeConfigOutput,
                                                            String ldapServerId) throws DataAccessException {
        LOGGER.info("start to sync LdapAuthServerEntity.");
        // 先删除数据库中的ldapServerId对应的值
        ILdapAuthServerDao iLdapAuthServerDao = BeanFactory.getBean(ILdapAuthServerDao.class);
        // The delete runs before the input is inspected. A null or empty auth-server list
        // therefore leaves this server with no auth-server rows, and only a non-empty list writes
        // new ones.
        iLdapAuthServerDao.deleteLdapAuthServerByLdapServerId(ldapServerId);

        // 向数据库插入ldapServerId对应的认证服务器配置信息。
        List<LdapAuthServerObj> ldapAuthServerObjs = syncIaeConfigOutput.getLdapAuthServerObjs();
        if (!CollectionUtil.isCollectionEmpty(ldapAuthServerObjs)) {
            List<LdapAuthServerEntity> ldapAuthServerEntityList = new ArrayList<LdapAuthServerEntity>();
            for (LdapAuthServerObj ldapAuthServerObj : ldapAuthServerObjs) {
                LdapAuthServerEntity ldapAuthServerEntity = new LdapAuthServerEntity();
                BeanUtil.deepCopyProperties(ldapAuthServerObj, ldapAuthServerEntity);
                ldapAuthServerEntityList.add(ldapAuthServerEntity);
            }
            iLdapAuthServerDao.saveOrUpdate(ldapAuthServerEntityList);

            // 更新缓存
            for (LdapAuthServerEntity ldapAuthServerEntity : ldapAuthServerEntityList) {
                // Each new entity is pushed to the cache one by one with Create and a null last
                // argument. It is keyed by the entity's own ldapServerId rather than by the method
                // parameter.
                LdapServerCacheUtil.updateLdapAuthServerCache("Create",
                        ldapAuthServerEntity.getLdapServerId(),
                        ldapAuthServerEntity,
                        null);
            }
        }
    }

    /**
     * 功能描述 ADS提供的接口返回的对象LdapOrgAssociationObj转成Entity类，并保存到数据库
     *
     * @param syncIaeConfigOutput 业务对象
     * @param ldapServerId LDAP配置的ID
     * @throws DataAccessException 数据库操作异常
     */
    public static void convert2IaeData4LdapOrgAssociationEntity(SyncIaeConfigOutput syncIaeConfigOutput,
                                                                String ldapServerId)
            throws DataAccessException {
        ISyncRangeDao iSyncRangeDao = BeanFactory.getBean(ISyncRangeDao.class);
        ILdapSynCondiDao iLdapSynCondiDao = BeanFactory.getBean(ILdapSynCondiDao.class);
        LOGGER.info("start to consume LdapOrgAssociationEntity.");
        // 先查库是否存在对应的同步范围，若存在，则删除掉同步范围对应的所有过滤条件
        List<String> ldapIds = new ArrayList<String>();
        ldapIds.add(ldapServerId);
        // Range ids are gathered before any delete because the conditions to remove are keyed by
        // those ids. Once the ranges are deleted by server id, those ids could no longer be read
        // back.
        List<LdapOrgAssociationEntity> ldapOrgAssociationEntities = iSyncRangeDao.querySyncRangeByLdapIds(ldapIds);
        // With no existing ranges, both deletes are skipped.
        if (!CollectionUtil.isCollectionEmpty(ldapOrgAssociationEntities)) {
            List<String> deleteIds = new ArrayList<>();
            for (LdapOrgAssociationEntity entity : ldapOrgAssociationEntities) {
                deleteIds.add(entity.getId());
            }
            // Conditions go first, by range id, and the ranges themselves are then deleted by
            // server id.
            iLdapSynCondiDao.deleteLdapSynCondiByLdapSerIdList(deleteIds);
            // 再删除同步范围表
            iSyncRangeDao.deleteSyncRangeEntity(ldapIds);
        }

        // 更新ＤＢ
        List<LdapOrgAssociationObj> ldapOrgAssociationObjs = syncIaeConfigOutput.getLdapOrgAssociationObjs();
        // Null skips the insert and leaves the server with no ranges after the deletes above; an
        // empty list calls saveOrUpdate with nothing.
        if (null != ldapOrgAssociationObjs) {
            List<LdapOrgAssociationEntity> entities = new ArrayList<LdapOrgAssociationEntity>();
            for (LdapOrgAssociationObj ldapOrgAssociationObj : ldapOrgAssociationObjs) {
                LdapOrgAssociationEntity ldapOrgAssociationEntity = new LdapOrgAssociationEntity();
                BeanUtil.deepCopyProperties(ldapOrgAssociationObj, ldapOrgAssociationEntity);
                entities.add(ldapOrgAssociationEntity);
            }
            iSyncRangeDao.saveOrUpdate(entities);
            // 同步范围对应的缓存字段在同步过滤条件时处理
        }
    }

    /**
     * 功能描述 ADS提供的接口返回的对象LdapRoleMappingObj转成Entity类，并保存到数据库
     *
     * @param syncIaeConfigOutput 业务对象
     * @param ldapServerId LDAP配置的ID
     * @throws DataAccessException 数据库操作异常
     */
    public static void convert2IaeData4LdapRoleMappingEntity(SyncIaeConfigOutput syncIaeConfigOutput,
                                                             String ldapServerId) throws DataAccessException {
        LOGGER.info("start to consume LdapRoleMappingEntity.");
        ILdapSynCondiDao iLdapSynCondiDao = BeanFactory.getBean(ILdapSynCondiDao.class);
        ILdapRoleMappingDao iRoleMappingDao = BeanFactory.getBean(ILdapRoleMappingDao.class);
        List<String> ldapIds = new ArrayList<String>();
        ldapIds.add(ldapServerId);
        // Both deletes run before the input is checked, so a null mapping list clears every role
        // mapping of this server. Unlike the sync-range method, conditions here are deleted by
        // server id and not by the ids of the rows being replaced.
        iLdapSynCondiDao.deleteLdapSynCondiByLdapServerId(ldapServerId);
        iRoleMappingDao.deleteLdapRoleMappingEntity(ldapIds);

        List<LdapRoleMappingObj> ldapRoleMappingObjs = syncIaeConfigOutput.getLdapRoleMappingObjs();
        // Only null is tested, so an empty list still reaches saveOrUpdate with no entities.
        if (null != ldapRoleMappingObjs) {
            List<LdapRoleMappingEntity> entities = new ArrayList<LdapRoleMappingEntity>();
            for (LdapRoleMappingObj ldapRoleMappingObj : ldapRoleMappingObjs) {
                LdapRoleMappingEntity ldapRoleMappingEntity = new LdapRoleMappingEntity();
                BeanUtil.deepCopyProperties(ldapRoleMappingObj, ldapRoleMappingEntity);
                entities.add(ldapRoleMappingEntity);
            }
            iRoleMappingDao.saveOrUpdate(entities);
            // role mapping的缓存在同步过滤条件时处理
        }
    }

    /**
     * 功能描述 ADS提供的接口返回的对象NoSynLdapOrgObj转成Entity类，并保存到数据库
     *
     * @param syncIaeConfigOutput 业务对象
     * @param ldapServerId LDAP配置的ID
     * @throws DataAccessException 数据库操作异常
     */
    public static void convert2IaeData4NoSynLdapOrgEntity(SyncIaeConfigOutput syncIaeConfigOutput, String ldapServerId)
            throws DataAccessException {
        LOGGER.info("start to consume NoSynLdapOrgEntity.");
        // A single object rather than a list, with no delete step before the save; null leaves
        // both the table and the cache unchanged.
        NoSynLdapOrgObj noSynLdapOrgObj = syncIaeConfigOutput.getNoSynLdapOrgObj();
        if (null != noSynLdapOrgObj) {
            NoSynLdapOrgEntity noSynLdapOrgEntity = new NoSynLdapOrgEntity();
            BeanUtil.deepCopyProperties(noSynLdapOrgObj, noSynLdapOrgEntity);
            INoSynLdapOrgDao noSynLdapOrgDao = BeanFactory.getBean(INoSynLdapOrgDao.class);
            noSynLdapOrgDao.saveOrUpdate(noSynLdapOrgEntity);

            // 更新缓存
            LdapServerCacheUtil.updateLdapServerCache(ldapServerId, noSynLdapOrgEntity);
        }
    }

    /**
     * 功能描述 ADS提供的接口返回的对象LdapOrgMappingObj转成Entity类，并保存到数据库
     *
     * @param syncIaeConfigOutput 业务对象
     * @param ldapServerId LDAP配置的ID
     * @throws DataAccessException 数据库操作异常
     */
    public static void convert2IaeData4LdapOrgMappingEntity(SyncIaeConfigOutput syncIaeConfigOutput,
                                                            String ldapServerId) throws DataAccessException {
        LOGGER.info("start to consume LdapOrgMappingEntity.");
        List<LdapOrgMappingObj> ldapOrgMappingObjs = syncIaeConfigOutput.getLdapOrgMappingObjs();
        // A null or empty list skips both the save and the cache update.
        if (!CollectionUtil.isCollectionEmpty(ldapOrgMappingObjs)) {
            List<LdapOrgMappingEntity> ldapOrgMappingEntities = new ArrayList<LdapOrgMappingEntity>();
            for (LdapOrgMappingObj ldapOrgMappingObj : ldapOrgMappingObjs) {
                LdapOrgMappingEntity ldapOrgMappingEntity = new LdapOrgMappingEntity();
                BeanUtil.deepCopyProperties(ldapOrgMappingObj, ldapOrgMappingEntity);
                ldapOrgMappingEntities.add(ldapOrgMappingEntity);
            }
            ILdapOrgMappingDao ldapOrgMappingDao = BeanFactory.getBean(ILdapOrgMappingDao.class);
            ldapOrgMappingDao.saveOrUpdate(ldapOrgMappingEntities);

            // 更新缓存,以下的id在前面已经对ldapOrgMappingObjs行了判断，所以不存在空指针的风险
            LdapServerCacheUtil.updateLdapServerCache(ldapServerId, ldapOrgMappingEntities.get(0));
        }
    }

    /**
     * 功能描述 ADS提供的接口返回的对象LdapSchemaMappingObjForIae转成Entity类，并保存到数据库
     *
     * @param syncIaeConfigOutput 业务对象
     * @param ldapServerId LDAP配置的ID
     * @throws DataAccessException 数据库操作异常
     */
    public static void convert2IaeData4LdapSchemaMappingEntity(SyncIaeConfigOutput syncIaeConfigOutput,
                                                               String ldapServerId) throws DataAccessException {
        LOGGER.info("start to consume LdapSchemaMappingEntity.");
        List<LdapSchemaMappingObjForIae> ldapSchemaMappingObjs = syncIaeConfigOutput.getLdapSchemaMappingObjForIaes();
        // A null or empty list skips both the save and the cache update.
        if (!CollectionUtil.isCollectionEmpty(ldapSchemaMappingObjs)) {
            List<LdapSchemaMappingEntity> entities = new ArrayList<>();
            for (LdapSchemaMappingObjForIae ldapSchemaMappingObjForIae : ldapSchemaMappingObjs) {
                LdapSchemaMappingEntity ldapSchemaMappingEntity = new LdapSchemaMappingEntity();
                BeanUtil.deepCopyProperties(ldapSchemaMappingObjForIae, ldapSchemaMappingEntity);
                entities.add(ldapSchemaMappingEntity);
            }
            ILdapSchemaMappingDao ldapSchemaMappingDao = BeanFactory.getBean(ILdapSchemaMappingDao.class);
            ldapSchemaMappingDao.saveOrUpdate(entities);

            // 更新缓存,以下的id在前面已经对ldapSchemaMappingObjs行了判断，所以不存在空指针的风险
            LdapServerCacheUtil.updateLdapServerCache(ldapServerId, entities.get(0));
        }
    }

    /**
     * 功能描述 ADS提供的接口返回的对象LdapServerObj转成Entity类，并保存到数据库
     *
     * @param ldapServerObjs 业务对象List
     * @param ldapServerId LDAP配置的ID
     * @throws DataAccessException 数据库操作异常
     */
    public static void convert2IaeData4LdapServerEntity(List<LdapServerObj> ldapServerObjs, String ldapServerId)
            throws DataAccessException {
        LOGGER.info("start to consume ldapServerEntity.");
        // 更新已有的LdapServer对象
        if (!CollectionUtil.isCollectionEmpty(ldapServerObjs)) {
            List<LdapServerEntity> ldapServerEntities = new ArrayList<>();
            for (LdapServerObj ldapServerObj : ldapServerObjs) {
                LdapServerEntity ldapServerEntity = new LdapServerEntity();
                BeanUtil.deepCopyProperties(ldapServerObj, ldapServerEntity);
                ldapServerEntities.add(ldapServerEntity);
            }
            ILdapServerDao ldapServerDao = BeanFactory.getBean(ILdapServerDao.class);
            ldapServerDao.saveOrUpdate(ldapServerEntities);

            // 更新缓存
            LdapServerCacheUtil.updateLdapServerCache(ldapServerId, ldapServerEntities.get(0));
        }
    }

    /**
     * 功能描述 ADS提供的接口返回的对象LdapCertificateObj转成Entity类，并保存到数据库
     *
     * @param syncIaeConfigOutput 业务对象
     * @param ldapServerId LDAP配置的ID
     * @throws DataAccessException 数据库操作异常
     */
    public static void convert2IaeData4LdapCertificateEntity(SyncIaeConfigOutput syncIaeConfigOutput,
                                                             String ldapServerId) throws DataAccessException {
        LOGGER.info("start to consume ldapCertificateEntity.");
        LdapCertificateObj ldapCertificateObj = syncIaeConfigOutput.getLdapCertificateObj();
        // Null leaves the certificate row and its cache entry untouched; there is no delete step
        // before the save.
        if (null != ldapCertificateObj) {
            LdapCertificateEntity ldapCertificateEntity = new LdapCertificateEntity();
            BeanUtil.deepCopyProperties(ldapCertificateObj, ldapCertificateEntity);
            ILdapCertificateDao ldapCertificateDao = BeanFactory.getBean(ILdapCertificateDao.class);
            ldapCertificateDao.saveOrUpdate(ldapCertificateEntity);

            // 更新缓存
            LdapServerCacheUtil.updateLdapServerCache(ldapServerId, ldapCertificateEntity);
        }
    }

    /**
     * 功能描述 ADS提供的接口返回的对象LdapSynchronizeSchedulerObj转成Entity类，并保存到数据库
     *
     * @param syncIaeConfigOutput 业务对象
     * @param ldapServerId LDAP配置的ID
     * @throws DataAccessException 数据库操作异常
     */
    public static void convert2IaeData4LdapSynchronizeSchedulerEntity(SyncIaeConfigOutput syncIaeConfigOutput,
                                                                      String ldapServerId)
            throws DataAccessException {
        LOGGER.info("start to consume LdapSynchronizeSchedulerEntity.");
        LdapSynchronizeSchedulerObj ldapSynchronizeSchedulerObj =
            syncIaeConfigOutput.getLdapSynchronizeSchedulerObj();
        if (null != ldapSynchronizeSchedulerObj) {
            LdapSynchronizeSchedulerEntity entity = new LdapSynchronizeSchedulerEntity();
            // A null or empty ldapServerId on the object skips the save and the cache update. The
            // cache is keyed by the method parameter, not by the object's own id.
            if (!StringUtil.isStringEmpty(ldapSynchronizeSchedulerObj.getLdapServerId())) {
                BeanUtil.deepCopyProperties(ldapSynchronizeSchedulerObj, entity);
                // The id is set explicitly after the deep copy, so the saved entity carries the
                // non-empty value that was just checked.
                entity.setLdapServerId(ldapSynchronizeSchedulerObj.getLdapServerId());
                ILdapSynchronizeSchedulerDao ldapSynchronizeSchedulerDao = BeanFactory.getBean(
                        ILdapSynchronizeSchedulerDao.class);
                ldapSynchronizeSchedulerDao.saveOrUpdate(entity);

                // 更新缓存
                LdapServerCacheUtil.updateLdapServerCache(ldapServerId, entity);
            }
        }
    }
}
