/*
 * Builds a cache entry for one LDAP server by loading each related configuration record through
 * DAO beans fetched from BeanFactory on every call. The Object overload of convertToCache screens
 * the input and delegates to the typed overload. That overload queries certificate, non-synced
 * org, org mapping, scheduler, schema mapping, sync ranges, role mappings, filter DNs, auth
 * servers and the external-group count, in that order, all keyed by the server id. Sync ranges and
 * role mappings are each joined with their filter conditions through getSyncFilterConditionMap and
 * then sorted by priority. Any DataAccessException aborts the build, and the caller gets null
 * instead of a partial entry.
 */
package com.huawei.campus.ldap.cache.helper;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.cache.config.CacheConfig;
import com.huawei.campus.cache.helper.DefaultCacheHelper;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.cache.entity.LdapServerCacheEntity;
import com.huawei.campus.ldap.dao.api.IExternalGroupDao;
import com.huawei.campus.ldap.dao.api.ILdapAuthServerDao;
import com.huawei.campus.ldap.dao.api.ILdapCertificateDao;
import com.huawei.campus.ldap.dao.api.ILdapFilterDNDao;
import com.huawei.campus.ldap.dao.api.ILdapOrgMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapRoleMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapSchemaMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapSynCondiDao;
import com.huawei.campus.ldap.dao.api.ILdapSynchronizeSchedulerDao;
import com.huawei.campus.ldap.dao.api.INoSynLdapOrgDao;
import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.ExternalGroupCountEntity;
import com.huawei.campus.ldap.dao.entity.LdapAuthServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapCertificateEntity;
import com.huawei.campus.ldap.dao.entity.LdapFilterDnEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingWithCondiEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynCondiEntity;
import com.huawei.campus.ldap.dao.entity.LdapSyncRangeWithCondiEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.campus.ldap.dao.entity.NoSynLdapOrgEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LdapServerCacheHelper extends DefaultCacheHelper<String, LdapServerCacheEntity> {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(LdapServerCacheHelper.class);

    /**
     * Passes the configuration straight to DefaultCacheHelper; this class adds no fields of its
     * own.
     */
    public LdapServerCacheHelper(CacheConfig cacheConfig) {
        super(cacheConfig);
    }

    /**
     * Returns null, after logging, for null input, any type other than LdapServerEntity, or a failed
     * lookup. Callers
     * must handle a null result.
     */
    @Override
    public LdapServerCacheEntity convertToCache(Object dbEntity) {
        // The typed overload has no null check, so this guard is what keeps a null input from
        // reaching it and failing on dbEntity.getId().
        if (null == dbEntity) {
            LOGGER.error("convert to cache error. input is null.");
            return null;
        }
        // After the cast the static type is LdapServerEntity, so this call binds to the typed
        // overload at compile time rather than recursing into this method.
        if (dbEntity instanceof LdapServerEntity) {
            return convertToCache((LdapServerEntity) dbEntity);
        } else {
            LOGGER.error("convert to cache error.input is invalid.");
            return null;
        }

    }

    /**
     * convert LDAP to Cache
     *
     * @param dbEntity LdapServerEntity
     * @return LdapServerCacheEntity
     */
    public LdapServerCacheEntity convertToCache(LdapServerEntity dbEntity) {
        LdapServerCacheEntity ldapServerCacheEntity = new LdapServerCacheEntity();
        ldapServerCacheEntity.setId(dbEntity.getId());
        ldapServerCacheEntity.setTenantId(dbEntity.getTenantId());
        ldapServerCacheEntity.setLdapServerEntity(dbEntity);
        // The id is read back from the cache entry, so it equals dbEntity.getId() and is the
        // single key for every lookup below.
        String ldapServerId = ldapServerCacheEntity.getId();
        // Several DAO methods (schema mapping, sync range, role mapping, external group count)
        // take a list of ids, so the one server id is wrapped in a one-element list.
        List<String> ldapServerIds = new ArrayList<>();
        ldapServerIds.add(ldapServerId);
        // The first DataAccessException skips every lookup after it, and no entry is returned.
        try {
            // get ldap cert info
            ILdapCertificateDao iLdapCertificateDao =
                BeanFactory.getBean(ILdapCertificateDao.class);

            // The DAO result is stored without any check, so whatever the DAO returns for a server
            // without a certificate ends up in the entry.
            LdapCertificateEntity certEn = iLdapCertificateDao.findLdapCertificateEntityByLdapServerId(ldapServerId);
            ldapServerCacheEntity.setLdapCertificateEntity(certEn);

            // nosyn ldaporg
            INoSynLdapOrgDao iNoSynLdapOrgDao = BeanFactory.getBean(INoSynLdapOrgDao.class);

            NoSynLdapOrgEntity noSynLdapOrgEntity =
                iNoSynLdapOrgDao.findNoSynLdapOrgEntityByLdapServerId(ldapServerId);
            ldapServerCacheEntity.setNoSynLdapOrgEntity(noSynLdapOrgEntity);

            // org mapping
            ILdapOrgMappingDao iLdapOrgMappingDao = BeanFactory.getBean(ILdapOrgMappingDao.class);

            LdapOrgMappingEntity ldapOrgMappingEntity = iLdapOrgMappingDao.getLdapOrgMapping(ldapServerId);
            ldapServerCacheEntity.setLdapOrgMappingEntity(ldapOrgMappingEntity);

            // synchronizer
            ILdapSynchronizeSchedulerDao ldapSynchronizeSchedulerDao =
                    BeanFactory.getBean(ILdapSynchronizeSchedulerDao.class);

            LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity =
                    ldapSynchronizeSchedulerDao.findByLdapServerId(ldapServerId);
            ldapServerCacheEntity.setLdapSynchronizeSchedulerEntity(ldapSynchronizeSchedulerEntity);

            // schemamapping
            ILdapSchemaMappingDao iLdapSchemaMappingDao =
                    BeanFactory.getBean(ILdapSchemaMappingDao.class);

            // The lookup takes the id list, but only one schema mapping entity is kept for the
            // server.
            LdapSchemaMappingEntity ldapSchemaMappingEntity =
                    iLdapSchemaMappingDao.getLdapSchemaMappingEntityByIds(ldapServerIds);
            ldapServerCacheEntity.setLdapSchemaMappingEntity(ldapSchemaMappingEntity);

            // LDAP SynRangeWithCondiEntityList
            ArrayList<LdapSyncRangeWithCondiEntity> ldapSyncRangeWithCondiEntitys = getSyncRangeData(ldapServerIds);
            ldapServerCacheEntity.setLdapSyncRangeWithCondiEntitys(ldapSyncRangeWithCondiEntitys);

            // LDAP RolemappingWithCondiEntityList
            ArrayList<LdapRoleMappingWithCondiEntity> ldapRoleMappingWithCondiEntities =
                    getRolemappingData(ldapServerIds);
            ldapServerCacheEntity.setLdapRoleMappingWithCondiEntitys(ldapRoleMappingWithCondiEntities);

            // LDAP FilterDN
            ILdapFilterDNDao ldapFilterDnDao = BeanFactory.getBean(ILdapFilterDNDao.class);
            List<LdapFilterDnEntity> ldapFilterDnEntityList = ldapFilterDnDao.findByLdapServerId(ldapServerId);
            // Several filter-DN rows are folded into a single entity by convertToLdapFilterDnEn
            // before storing.
            ldapServerCacheEntity.setLdapFilterDnEntity(convertToLdapFilterDnEn(ldapFilterDnEntityList));

            // LDAP AuthServer
            ILdapAuthServerDao ldapAuthServerDao = BeanFactory.getBean(ILdapAuthServerDao.class);
            List<LdapAuthServerEntity> ldapAuthServerEntityList = ldapAuthServerDao.findByLdapServerId(ldapServerId);
            ldapServerCacheEntity.setLdapAuthServerEntityList(ldapAuthServerEntityList);

            // hasExternalGroup
            setLdapCacheExGroup(ldapServerCacheEntity, dbEntity.getTenantId(), ldapServerIds);
        } catch (DataAccessException e) {
            // Returning null discards the partly filled entry, even though setters already ran for
            // the lookups that succeeded before the failure.
            LOGGER.error("Cache Sync Failed.DataAccessException:{0}", e);
            return null;
        }

        // Returned only when every lookup succeeded.
        return ldapServerCacheEntity;
    }

    /**
     * Counts external groups per server for the tenant and maps server id to count; with duplicate
     * server ids in the result, the later row overwrites the earlier one. Only the first id in the
     * list is consulted. For example, rows {s1: 3} set the flag true, {s1: 0} set it false, and no
     * row for s1 leaves it at its default false.
     */
    private void setLdapCacheExGroup(LdapServerCacheEntity ldapServerCacheEntity, String tenantId,
        List<String> ldapServerIds) throws DataAccessException {
        IExternalGroupDao externalGroupDao = BeanFactory.getBean(IExternalGroupDao.class);
        List<ExternalGroupCountEntity> entities = externalGroupDao.countGroupByLdapServerId(tenantId, ldapServerIds);
        Map<String, Integer> ldapIdAndCountMap = new HashMap<>();
        entities.forEach(tmpEn -> ldapIdAndCountMap.put(tmpEn.getLdapServerId(), tmpEn.getExternalGroupCount()));

        // Map.get returns null for an id with no count row, and checking that first keeps the
        // unboxing comparison below from throwing NullPointerException.
        if (!ldapIdAndCountMap.isEmpty() && ldapIdAndCountMap.get(ldapServerIds.get(0)) != null) {
            ldapServerCacheEntity.setHasExternalGroup(ldapIdAndCountMap.get(ldapServerIds.get(0)) > 0);
        }
    }

    /**
     * Returns null when the list is empty. Otherwise it mutates the first row in the DAO result:
     * its sourceDn becomes every row's sourceDn, including its own, joined with ";". For example,
     * rows "ou=a" and "ou=b" give the first row "ou=a;ou=b". A null sourceDn is joined as the text
     * "null".
     */
    private LdapFilterDnEntity convertToLdapFilterDnEn(List<LdapFilterDnEntity> ldapFilterDnEntityList) {
        LdapFilterDnEntity ldapFilterDnEntity = null;
        if (!CollectionUtil.isCollectionEmpty(ldapFilterDnEntityList)) {
            ldapFilterDnEntity = ldapFilterDnEntityList.get(0);
            List<String> sourceDn = new ArrayList<>();
            for (LdapFilterDnEntity tmpEn : ldapFilterDnEntityList) {
                sourceDn.add(tmpEn.getSourceDn());
            }
            ldapFilterDnEntity.setSourceDn(String.join(";", sourceDn));
        }
        return ldapFilterDnEntity;
    }

    /**
     * Loads the sync ranges for the server ids and fetches the filter conditions for all of them
     * in one query. Each range is copied into a new entity, which gets the conditions stored under
     * its id, or null if it has none. With no ranges the result is an empty list, never null.
     */
    private ArrayList<LdapSyncRangeWithCondiEntity> getSyncRangeData(List<String> ldapIds)
        throws DataAccessException {
        ISyncRangeDao iSyncRangeDao =
            BeanFactory.getBean(ISyncRangeDao.class);
        // query synrange data
        List<LdapOrgAssociationEntity> ldapOrgAssociationEntities =
            iSyncRangeDao.querySyncRangeByLdapIds(ldapIds);
        ArrayList<LdapSyncRangeWithCondiEntity> ldapSyncRangeWithCondiEntities = new ArrayList<>();
        // if ldaporgassociation is not null, query its mapping filtercondition
        if (!CollectionUtil.isCollectionEmpty(ldapOrgAssociationEntities)) {
            List<String> syncRangeIds = new ArrayList<>();
            for (LdapOrgAssociationEntity ldapOrgAssociationEntity : ldapOrgAssociationEntities) {
                syncRangeIds.add(ldapOrgAssociationEntity.getId());
            }
            Map<String, List<LdapSynCondiEntity>> syncFilterMap =
                getSyncFilterConditionMap(syncRangeIds);
            for (LdapOrgAssociationEntity ldapOrgAssociationEntity : ldapOrgAssociationEntities) {
                LdapSyncRangeWithCondiEntity ldapSyncRangeWithCondiEntity =
                    new LdapSyncRangeWithCondiEntity();
                // The condition lookup on the next line uses getId of the copy, so the id property
                // must be carried over from the source.
                BeanUtil.copyProperties(ldapSyncRangeWithCondiEntity, ldapOrgAssociationEntity);
                ldapSyncRangeWithCondiEntity.setLdapSynCondiEntityList(
                    syncFilterMap.get(ldapSyncRangeWithCondiEntity.getId()));
                ldapSyncRangeWithCondiEntities.add(ldapSyncRangeWithCondiEntity);
            }
            // List.sort is stable, so ranges with equal priority keep their query order; for
            // example, priorities 3, 1, 2 end up as 1, 2, 3.
            ldapSyncRangeWithCondiEntities.sort(Comparator.comparingInt(LdapSyncRangeWithCondiEntity::getPriority));
        }
        return ldapSyncRangeWithCondiEntities;
    }

    /**
     * Role mappings get the same treatment as sync ranges: one condition query for all mapping
     * ids, a copy per mapping with its conditions keyed by id, null conditions when none exist,
     * and an empty list when there are no mappings.
     */
    private ArrayList<LdapRoleMappingWithCondiEntity> getRolemappingData(List<String> ldapIds)
            throws DataAccessException {
        ILdapRoleMappingDao iRoleMappingDao =
                BeanFactory.getBean(ILdapRoleMappingDao.class);
        // query RoleMapping data
        List<LdapRoleMappingEntity> ldapRoleMappingEntityList = iRoleMappingDao.queryRoleMapping(ldapIds);
        ArrayList<LdapRoleMappingWithCondiEntity> ldapRoleMappingWithCondiEntities = new ArrayList<>();
        // if LdapRoleMappingEntity is not null, query its mapping filtercondition
        if (!CollectionUtil.isCollectionEmpty(ldapRoleMappingEntityList)) {
            List<String> roleMappingId = new ArrayList<>();
            for (LdapRoleMappingEntity ldapRoleMappingEntity : ldapRoleMappingEntityList) {
                roleMappingId.add(ldapRoleMappingEntity.getId());
            }
            Map<String, List<LdapSynCondiEntity>> syncFilterMap =
                    getSyncFilterConditionMap(roleMappingId);
            for (LdapRoleMappingEntity ldapRoleMappingEntity : ldapRoleMappingEntityList) {
                LdapRoleMappingWithCondiEntity ldapRoleMappingWithCondiEntity =
                        new LdapRoleMappingWithCondiEntity();
                BeanUtil.copyProperties(ldapRoleMappingWithCondiEntity, ldapRoleMappingEntity);
                ldapRoleMappingWithCondiEntity.setLdapSynCondiEntityList(
                        syncFilterMap.get(ldapRoleMappingWithCondiEntity.getId()));
                ldapRoleMappingWithCondiEntities.add(ldapRoleMappingWithCondiEntity);
            }
            // Stable ascending sort by priority, so equal priorities keep the order returned by
            // queryRoleMapping.
            ldapRoleMappingWithCondiEntities.sort(Comparator.comparingInt(LdapRoleMappingWithCondiEntity::getPriority));
        }
        return ldapRoleMappingWithCondiEntities;
    }

    /**
     * Groups the conditions by the value of getLdapServerId, while the callers look them up by
     * sync-range or role-mapping id. So a condition is only attached when that field holds the
     * related range or mapping id. For example, conditions for r1, r1 and r2 give {r1: [c1, c2],
     * r2: [c3]}.
     */
    private Map<String, List<LdapSynCondiEntity>> getSyncFilterConditionMap(List<String> releatedIds)
        throws DataAccessException {
        ILdapSynCondiDao iLdapSynCondiDao =
            BeanFactory.getBean(ILdapSynCondiDao.class);

        // query the filter conditions of the related ids, grouped by related id
        List<LdapSynCondiEntity> ldapSynCondiEntityList = iLdapSynCondiDao.querySynCondiByLdapIds(releatedIds);
        Map<String, List<LdapSynCondiEntity>> syncFilterCondiMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(ldapSynCondiEntityList)) {
            for (LdapSynCondiEntity temp : ldapSynCondiEntityList) {
                String relatedId = temp.getLdapServerId();
                // A missing key yields null, which counts as empty, so the first condition for an
                // id starts a new list and later ones are appended to it.
                if (CollectionUtil.isCollectionEmpty(syncFilterCondiMap.get(relatedId))) {
                    List<LdapSynCondiEntity> syncFilterConditionInputs = new ArrayList<>();
                    syncFilterConditionInputs.add(temp);
                    syncFilterCondiMap.put(relatedId, syncFilterConditionInputs);
                } else {
                    syncFilterCondiMap.get(relatedId).add(temp);
                }
            }
        }
        // Returns an empty map when no conditions are found, so callers' get calls yield null
        // rather than failing.
        return syncFilterCondiMap;
    }
}
