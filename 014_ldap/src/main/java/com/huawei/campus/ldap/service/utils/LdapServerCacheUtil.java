/*
 * Keeps the per-server LdapServerCacheEntity records in a shared cache in step with changes to
 * LDAP server settings. Each public update looks up the cache through CacheServiceMgr, reads the
 * entity for the given key (or starts an empty one), changes one part of it and writes it back
 * under the entity's own id. The parts are server details, role mappings, sync ranges, auth
 * servers, certificate data and the role match type. Role-mapping and sync-range lists are kept in
 * ascending priority order, and deletions renumber them from 1. Most lookups reassign the static
 * cache handle, and the priority and auth-server updates later write through it.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.cache.internal.interfaces.ICacheBasic;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.cache.service.ICacheService;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.cache.entity.LdapServerCacheEntity;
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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LDAP Server CacheUtil
 *
 */
public final class LdapServerCacheUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapServerCacheUtil.class);

    /**
     * Cache handle shared by all methods. getLdapCacheService sets it only when it is null, while
     * the other lookups reassign it on every call; the priority and auth-server updates rely on
     * the value their lookup helper left here.
     */
    private static ICacheBasic<String, LdapServerCacheEntity> ldapServerCacheService;

    /**
     * Holds only static helpers, so no instance is ever created.
     */
    private LdapServerCacheUtil() {
    }

    /**
     * getLdapCacheService
     *
     * @return ICacheBasic<String, LdapServerCacheEntity>
     */
    public static synchronized ICacheBasic<String, LdapServerCacheEntity> getLdapCacheService() {
        // Fetches the cache once and reuses it afterwards. A missing cache service returns null
        // and leaves the field null, and so does a null getCache result, so a later call tries
        // again.
        if (ldapServerCacheService == null) {
            ICacheService cacheService = CacheServiceMgr.getCacheService();
            if (cacheService == null) {
                LOGGER.error("cacheService null.");
                return null;
            }
            ldapServerCacheService =
                    cacheService.getCache("ac_campus_ldap_mgr_ldapserver");
        }
        return ldapServerCacheService;
    }

    /**
     * updateLdapServerCache
     *
     * @param key key
     * @param objects objects
     */
    public static void updateLdapServerCache(String key, Object... objects) {
        // Merges each object into the entity stored for key and writes the entity back; objects of
        // unrecognised types are ignored.
        LOGGER.info("updateLdapServerCache start.");
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        if (cacheService == null) {
            LOGGER.error("Ldap cache Service is null.");
            return;
        }
        ldapServerCacheService =
                cacheService.getCache("ac_campus_ldap_mgr_ldapserver");
        if (null == ldapServerCacheService) {
            LOGGER.error("ldapServerCacheService  null.");
            return;
        }
        // The final write uses cacheEntity.getId() rather than key, so the entry is stored under
        // the entity's own id.
        LdapServerCacheEntity cacheEntity = ldapServerCacheService.get(key);
        if (cacheEntity == null) {
            LOGGER.info("cacheEntity is created.");
            cacheEntity = new LdapServerCacheEntity();
        }
        // Objects are applied in order, so a later object of the same type replaces an earlier
        // one. Empty varargs still write the entity back unchanged.
        for (Object obj : objects) {
            objConvertToEntity(obj, cacheEntity);
        }
        ldapServerCacheService.putKv(cacheEntity.getId(), cacheEntity);
        LOGGER.info("update ldapServerCacheEntity successfully.");
    }

    /**
     * The checks are independent ifs rather than else-ifs, so an object matching several types
     * sets every matching part; null matches none. For example, passing a server entity and a
     * certificate entity sets both parts.
     */
    private static void objConvertToEntity(Object obj, LdapServerCacheEntity cacheEntity) {
        if (obj instanceof LdapServerEntity) {
            cacheEntity.setLdapServerEntity((LdapServerEntity) obj);
        }
        if (obj instanceof LdapCertificateEntity) {
            cacheEntity.setLdapCertificateEntity((LdapCertificateEntity) obj);
        }
        if (obj instanceof NoSynLdapOrgEntity) {
            cacheEntity.setNoSynLdapOrgEntity((NoSynLdapOrgEntity) obj);
        }
        if (obj instanceof LdapOrgMappingEntity) {
            cacheEntity.setLdapOrgMappingEntity((LdapOrgMappingEntity) obj);
        }
        if (obj instanceof LdapSynchronizeSchedulerEntity) {
            cacheEntity.setLdapSynchronizeSchedulerEntity((LdapSynchronizeSchedulerEntity) obj);
        }
        if (obj instanceof LdapSchemaMappingEntity) {
            cacheEntity.setLdapSchemaMappingEntity((LdapSchemaMappingEntity) obj);
        }
        if (obj instanceof LdapFilterDnEntity) {
            cacheEntity.setLdapFilterDnEntity((LdapFilterDnEntity) obj);
        }
    }

    /**
     * updateLdapServerCacheForSyncRnageAndRoleMap
     *
     * @param key key
     * @param type type
     * @param object object
     * @param ldapSynCondiEntityList list
     */
    public static void updateLdapServerCacheForSyncRnageAndRoleMap(String key, String type, Object object,
                                                                   List<LdapSynCondiEntity> ldapSynCondiEntityList) {
        // The object's type chooses the list: a role mapping goes to the role-mapping list and an
        // org association goes to the sync-range list. Type is passed on as the Create or Update
        // operation. Any other object leaves the entity as it was, but it is still written back.
        LOGGER.info("updateLdapServerCacheForSyncRnageAndRoleMap start.");
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        if (cacheService == null) {
            LOGGER.error("cache Service is null.");
            return;
        }
        ldapServerCacheService =
                cacheService.getCache("ac_campus_ldap_mgr_ldapserver");
        if (null == ldapServerCacheService) {
            LOGGER.error("ldapServerCacheService be null.");
            return;
        }
        LdapServerCacheEntity cacheEntity = ldapServerCacheService.get(key);
        if (cacheEntity == null) {
            LOGGER.info("cacheEntity.");
            cacheEntity = new LdapServerCacheEntity();
        }
        if (object instanceof LdapRoleMappingEntity) {
            LdapRoleMappingEntity ldapRoleMappingEntity = (LdapRoleMappingEntity) object;
            updateRoleMappingCache(type, ldapRoleMappingEntity, ldapSynCondiEntityList, null, cacheEntity);
        }
        if (object instanceof LdapOrgAssociationEntity) {
            LdapOrgAssociationEntity ldapOrgAssociationEntity = (LdapOrgAssociationEntity) object;
            updateSyncRangeCache(type, ldapOrgAssociationEntity, ldapSynCondiEntityList, null, cacheEntity);
        }
        // The entity is stored under its own id, as in updateLdapServerCache.
        ldapServerCacheService.putKv(cacheEntity.getId(), cacheEntity);
        LOGGER.info("update ldapServerCacheEntity successfully.");
    }

    /**
     * delCacheForSyncRangeAndRoleMap
     *
     * @param key key
     * @param type type
     * @param delType type
     * @param toBeDelIds ids
     */
    public static void delCacheForSyncRangeAndRoleMap(String key, String type, String delType,
                                                      List<String> toBeDelIds) {
        // delType chooses the list: "SyncRange" or "RoleMap". type is passed to the helper, where
        // "Delete" drops every entry whose id is in toBeDelIds and renumbers the rest. Any other
        // delType still writes the entity back unchanged.
        LOGGER.info("delCacheForSyncRangeAndRoleMap start.");
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        if (null == cacheService) {
            LOGGER.error("cacheService null.");
            return;
        }
        ldapServerCacheService = cacheService.getCache("ac_campus_ldap_mgr_ldapserver");
        if (null == ldapServerCacheService) {
            LOGGER.error("ldapServerCacheService null.");
            return;
        }
        LdapServerCacheEntity cacheEntity = ldapServerCacheService.get(key);
        if (cacheEntity == null) {
            LOGGER.info("create cache Entity.");
            cacheEntity = new LdapServerCacheEntity();
        }
        if ("SyncRange".equals(delType)) {
            updateSyncRangeCache(type, null, null, toBeDelIds, cacheEntity);
        }
        if ("RoleMap".equals(delType)) {
            updateRoleMappingCache(type, null, null, toBeDelIds, cacheEntity);
        }
        ldapServerCacheService.putKv(cacheEntity.getId(), cacheEntity);
        LOGGER.info("delCacheForSyncRangeAndRoleMap successfully.");
    }

    /**
     * delete LDAP server cache
     *
     * @param ids LDAP server's id
     */
    public static void deleteLdapServerCache(List<String> ids) {
        // Removes whole cache entries, treating each id as a cache key.
        LOGGER.info("[LdapServerCacheUtil] delete NoSynLdapOrgCache start.");
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        if (cacheService == null) {
            LOGGER.error("cacheService is null.");
            return;
        }
        ldapServerCacheService = cacheService.getCache("ac_campus_ldap_mgr_ldapserver");
        if (null == ldapServerCacheService) {
            LOGGER.error("ldapServer CacheService null.");
            return;
        }
        // The set drops duplicate ids, and an empty list skips removeAll. ids must not be null,
        // because the HashSet copy constructor throws NullPointerException on null.
        Set<String> deleteSet = new HashSet<>(ids);
        if (!CollectionUtil.isCollectionEmpty(deleteSet)) {
            ldapServerCacheService.removeAll(deleteSet);
        }
    }

    /**
     * updateCacheForRoleMatchType
     *
     * @param key key
     * @param roleMatchType type
     */
    public static void updateCacheForRoleMatchType(String key, int roleMatchType) {
        // Sets roleMatchType on the cached server and on its role mappings. For example, with
        // roleMatchType 1 and mappings of type 2 and 3, they end up as 1 and 3.
        LOGGER.info("updateCacheForRoleMatchType start.");
        ICacheService icacheService = CacheServiceMgr.getCacheService();
        if (icacheService == null) {
            LOGGER.error("icacheService is null.");
            return;
        }
        ldapServerCacheService = icacheService.getCache("ac_campus_ldap_mgr_ldapserver");
        if (ldapServerCacheService == null) {
            LOGGER.error("null for ldapServerCacheService.");
            return;
        }
        // A newly created entity has no server entity, so the method returns at the null check
        // below and nothing is stored.
        LdapServerCacheEntity cacheEntity = ldapServerCacheService.get(key);
        if (cacheEntity == null) {
            LOGGER.info("create cacheEntity.");
            cacheEntity = new LdapServerCacheEntity();
        }
        // An entry without a server entity is left alone: the server is read with its new match type
        // when it is next loaded. A cached server comes with its role-mapping list.
        ArrayList<LdapRoleMappingWithCondiEntity> list = cacheEntity.getLdapRoleMappingWithCondiEntitys();
        LdapServerEntity ldapServerEntity = cacheEntity.getLdapServerEntity();
        if (ldapServerEntity == null) {
            return;
        }
        // The cached objects are changed in place; the putKv at the end is what makes the change
        // visible through the cache.
        ldapServerEntity.setRoleMatchType(roleMatchType);
        for (LdapRoleMappingWithCondiEntity tmp : list) {
            // mappings with match type 3 keep their own type
            if (tmp.getRoleMatchType() != 3) {
                tmp.setRoleMatchType(roleMatchType);
            }
        }
        cacheEntity.setLdapRoleMappingWithCondiEntitys(list);
        ldapServerCacheService.putKv(cacheEntity.getId(), cacheEntity);
        LOGGER.info("updateCacheForRoleMatchType successfully.");
    }

    private static void updateRoleMappingCache(String type, LdapRoleMappingEntity ldapRoleMappingEntity,
                                               List<LdapSynCondiEntity> ldapSynCondiEntityList,
                                               List<String> toBeDelIds, LdapServerCacheEntity cacheEntity) {
        // A null or empty list is replaced by a new one, so Create can append to it and Update or
        // Delete loop over nothing.
        ArrayList<LdapRoleMappingWithCondiEntity> list = cacheEntity.getLdapRoleMappingWithCondiEntitys();
        if (CollectionUtil.isCollectionEmpty(list)) {
            list = new ArrayList<>();
        }
        // type must be "Create", "Update" or "Delete"; any other value only logs and leaves the
        // list untouched. A null type throws NullPointerException, as a switch on a null String
        // does.
        switch (type) {
            case "Create":
                // Create builds a with-condition entry from the mapping through
                // BeanUtil.copyProperties, attaches its conditions, appends it and sorts.
                // Priorities are not renumbered. Because List.sort is stable, the new entry
                // follows existing entries of equal priority.
                LdapRoleMappingWithCondiEntity roleMappingForCreate = new LdapRoleMappingWithCondiEntity();
                BeanUtil.copyProperties(roleMappingForCreate, ldapRoleMappingEntity);
                roleMappingForCreate.setLdapSynCondiEntityList(ldapSynCondiEntityList);
                list.add(roleMappingForCreate);
                sortRoleMapByPriority(list);
                cacheEntity.setLdapRoleMappingWithCondiEntitys(list);
                break;
            case "Update":
                // Update puts the new entry first, then copies every other entry except the one
                // with the same id, then sorts. An unknown id therefore acts like an insert. For
                // example, A1, B2, C3 with B changed to priority 1 gives B1, A1, C3, since the
                // stable sort keeps B ahead of A.
                LdapRoleMappingWithCondiEntity roleMappingForUpdate = new LdapRoleMappingWithCondiEntity();
                BeanUtil.copyProperties(roleMappingForUpdate, ldapRoleMappingEntity);
                roleMappingForUpdate.setLdapSynCondiEntityList(ldapSynCondiEntityList);
                ArrayList<LdapRoleMappingWithCondiEntity> roleMapListForUpdate = new ArrayList<>();
                roleMapListForUpdate.add(roleMappingForUpdate);
                for (LdapRoleMappingWithCondiEntity tmp : list) {
                    if (tmp.getId().equals(roleMappingForUpdate.getId())) {
                        continue;
                    } else {
                        roleMapListForUpdate.add(tmp);
                    }
                }
                sortRoleMapByPriority(roleMapListForUpdate);
                cacheEntity.setLdapRoleMappingWithCondiEntitys(roleMapListForUpdate);
                break;
            case "Delete":
                // Delete keeps the entries whose id is not in toBeDelIds and then renumbers them
                // 1..n in priority order. For example, priorities 1, 2, 3, 4 with the second
                // removed become 1, 3, 4 and then 1, 2, 3.
                ArrayList<LdapRoleMappingWithCondiEntity> roleMapListForDel = new ArrayList<>();
                for (LdapRoleMappingWithCondiEntity tmp : list) {
                    if (toBeDelIds.contains(tmp.getId())) {
                        continue;
                    } else {
                        roleMapListForDel.add(tmp);
                    }
                }
                reSetRoleMapPriority(roleMapListForDel);
                cacheEntity.setLdapRoleMappingWithCondiEntitys(roleMapListForDel);
                break;
            default:
                LOGGER.error("type is wrong.");
                break;
        }
    }

    private static void updateSyncRangeCache(String type, LdapOrgAssociationEntity ldapRoleMappingEntity,
                                             List<LdapSynCondiEntity> ldapSynCondiEntityList,
                                             List<String> toBeDelIds, LdapServerCacheEntity cacheEntity) {
        // Sync-range counterpart of updateRoleMappingCache, with the same Create, Update and
        // Delete rules; the org association arrives in the parameter named ldapRoleMappingEntity.
        ArrayList<LdapSyncRangeWithCondiEntity> list = cacheEntity.getLdapSyncRangeWithCondiEntitys();
        if (CollectionUtil.isCollectionEmpty(list)) {
            list = new ArrayList<>();
        }
        switch (type) {
            case "Create":
                // Create appends the new sync range without renumbering; ties keep their insertion
                // order after the sort.
                LdapSyncRangeWithCondiEntity syncRangeForCreate = new LdapSyncRangeWithCondiEntity();
                BeanUtil.copyProperties(syncRangeForCreate, ldapRoleMappingEntity);
                syncRangeForCreate.setLdapSynCondiEntityList(ldapSynCondiEntityList);
                list.add(syncRangeForCreate);
                sortSyncRangeByPriority(list);
                cacheEntity.setLdapSyncRangeWithCondiEntitys(list);
                break;
            case "Update":
                // Update puts the replacement first and skips the old entry with the same id, so
                // among equal priorities the updated range comes first.
                LdapSyncRangeWithCondiEntity syncRangeForUpdate = new LdapSyncRangeWithCondiEntity();
                BeanUtil.copyProperties(syncRangeForUpdate, ldapRoleMappingEntity);
                syncRangeForUpdate.setLdapSynCondiEntityList(ldapSynCondiEntityList);
                ArrayList<LdapSyncRangeWithCondiEntity> syncRangeListForUpdate = new ArrayList<>();
                syncRangeListForUpdate.add(syncRangeForUpdate);
                for (LdapSyncRangeWithCondiEntity tmp : list) {
                    if (tmp.getId().equals(syncRangeForUpdate.getId())) {
                        continue;
                    } else {
                        syncRangeListForUpdate.add(tmp);
                    }
                }
                sortSyncRangeByPriority(syncRangeListForUpdate);
                cacheEntity.setLdapSyncRangeWithCondiEntitys(syncRangeListForUpdate);
                break;
            case "Delete":
                // Delete filters out the ids in toBeDelIds and closes the priority gaps, just as
                // the role-mapping branch does.
                ArrayList<LdapSyncRangeWithCondiEntity> syncRangeListForDel = new ArrayList<>();
                for (LdapSyncRangeWithCondiEntity tmp : list) {
                    if (toBeDelIds.contains(tmp.getId())) {
                        continue;
                    } else {
                        syncRangeListForDel.add(tmp);
                    }
                }
                reSetSyncRangePriority(syncRangeListForDel);

                cacheEntity.setLdapSyncRangeWithCondiEntitys(syncRangeListForDel);
                break;
            default:
                LOGGER.error("ldapServerCacheService is null.");
                break;
        }
    }

    private static void sortSyncRangeByPriority(List<LdapSyncRangeWithCondiEntity> list) {
        // Sorts in ascending priority, with the comparator returning the difference of the two
        // priorities.
        list.sort(new Comparator<LdapSyncRangeWithCondiEntity>() {
            @Override
            public int compare(LdapSyncRangeWithCondiEntity o1, LdapSyncRangeWithCondiEntity o2) {
                return o1.getPriority() - o2.getPriority();
            }
        });
    }

    private static void reSetSyncRangePriority(List<LdapSyncRangeWithCondiEntity> list) {
        // Sorting first makes the 1..n numbering follow the existing priority order. For example,
        // priorities 2, 5, 9 become 1, 2, 3.
        sortSyncRangeByPriority(list);
        int priority = 0;
        for (LdapSyncRangeWithCondiEntity tmpEn : list) {
            priority = priority + 1;
            tmpEn.setPriority(priority);
        }
    }

    /**
     * Same ascending-priority ordering for role mappings.
     */
    private static void sortRoleMapByPriority(List<LdapRoleMappingWithCondiEntity> list) {
        list.sort(new Comparator<LdapRoleMappingWithCondiEntity>() {
            @Override
            public int compare(LdapRoleMappingWithCondiEntity o1, LdapRoleMappingWithCondiEntity o2) {
                return o1.getPriority() - o2.getPriority();
            }
        });
    }

    private static void reSetRoleMapPriority(List<LdapRoleMappingWithCondiEntity> list) {
        // Renumbers the role mappings 1..n in their current priority order.
        sortRoleMapByPriority(list);
        int priority = 0;
        for (LdapRoleMappingWithCondiEntity tmpEn : list) {
            priority = priority + 1;
            tmpEn.setPriority(priority);
        }
    }

    /**
     * Moves the sync range with the given id to desPri and shifts each entry whose priority is in
     * changedPriority: "desc" subtracts 1, "asc" adds 1, and any other pattern adds 0. For
     * example, with A1, B2, C3, D4, moving D to 2 with changedPriority [2, 3] and "asc" gives B3,
     * C4, then D2, sorted to A1, D2, B3, C4.
     */
    public static void updateCacheForSyncRangePriority(String key, List<Integer> changedPriority, String pattern,
                                                       String id, int desPri) {
        LOGGER.info("updateCacheForSyncRangePriority start.");
        // Never returns null; a missing entry comes back as a new entity, and an entity with no
        // sync-range list stops below without writing.
        LdapServerCacheEntity cacheEntity = getCacheEntiytByKey(key);
        int tmpPriority = 0;
        if ("desc".equals(pattern)) {
            tmpPriority = -1;
        }
        if ("asc".equals(pattern)) {
            tmpPriority = 1;
        }
        ArrayList<LdapSyncRangeWithCondiEntity> list = cacheEntity.getLdapSyncRangeWithCondiEntitys();
        if (list == null) {
            LOGGER.error("sync range list is null.");
            return;
        }
        // Each entry is tested once against its current priority. An entry just shifted into a
        // listed value (B from 2 to 3) is not shifted again.
        for (LdapSyncRangeWithCondiEntity tmp : list) {
            if (changedPriority.contains(tmp.getPriority())) {
                tmp.setPriority(tmp.getPriority() + tmpPriority);
            }
        }
        // Runs after the shift, so the moved entry ends at desPri even if its old priority was in
        // changedPriority.
        for (LdapSyncRangeWithCondiEntity tmp : list) {
            if (id.equals(tmp.getId())) {
                tmp.setPriority(desPri);
            }
        }
        sortSyncRangeByPriority(list);
        cacheEntity.setLdapSyncRangeWithCondiEntitys(list);
        // Writes through the handle set by getCacheEntiytByKey, under the entity's own id.
        ldapServerCacheService.putKv(cacheEntity.getId(), cacheEntity);
        LOGGER.info("updateCacheForSyncRangePriority end.");

    }

    /**
     * Role-mapping counterpart of updateCacheForSyncRangePriority, with the same shift rules and
     * the same final placement of id at desPri.
     */
    public static void updateCacheForRoleMapPriority(String key, List<Integer> changedPriority, String pattern,
                                                     String id, int desPri) {
        LOGGER.info("updateCacheForRoleMapPriority start.");
        LdapServerCacheEntity cacheEntity = getCacheEntiytByKey(key);
        int tmpPriority = 0;
        if ("desc".equals(pattern)) {
            tmpPriority = -1;
        }
        if ("asc".equals(pattern)) {
            tmpPriority = 1;
        }
        ArrayList<LdapRoleMappingWithCondiEntity> list = cacheEntity.getLdapRoleMappingWithCondiEntitys();
        if (list == null) {
            LOGGER.error("role mapping list is null.");
            return;
        }
        for (LdapRoleMappingWithCondiEntity tmp : list) {
            if (changedPriority.contains(tmp.getPriority())) {
                tmp.setPriority(tmp.getPriority() + tmpPriority);
            }
        }

        for (LdapRoleMappingWithCondiEntity tmp : list) {
            if (id.equals(tmp.getId())) {
                tmp.setPriority(desPri);
            }
        }
        sortRoleMapByPriority(list);
        cacheEntity.setLdapRoleMappingWithCondiEntitys(list);
        ldapServerCacheService.putKv(cacheEntity.getId(), cacheEntity);
        LOGGER.info("updateCacheForRoleMapPriority end.");
    }


    /**
     * Returns the cached entity for key, or a new empty entity when the cache service, the cache
     * or the entry is missing. Each of those cases is only logged, so callers cannot tell a
     * missing entry from an empty one.
     */
    public static LdapServerCacheEntity getCacheEntiytByKey(String key) {
        LdapServerCacheEntity cacheEntity = null;
        ICacheService icacheService = CacheServiceMgr.getCacheService();
        if (icacheService != null) {
            ldapServerCacheService = icacheService.getCache("ac_campus_ldap_mgr_ldapserver");
            if (ldapServerCacheService != null) {
                cacheEntity = ldapServerCacheService.get(key);
            } else {
                LOGGER.error("null for ldapServerCacheService.");
            }

        } else {
            LOGGER.error("icacheService is null.");
        }
        if (cacheEntity == null) {
            LOGGER.error("cacheEntity is null.");
            cacheEntity = new LdapServerCacheEntity();
        }
        return cacheEntity;
    }

    /**
     * Stores newCacheEntity with put under the caller's key, unlike the other updates, which use
     * putKv with the entity's id. Failures to reach the cache are only logged.
     */
    public static void updateCacheEntitytByKey(String key, LdapServerCacheEntity newCacheEntity) {
        ICacheService icacheService = CacheServiceMgr.getCacheService();
        if (icacheService != null) {
            ldapServerCacheService = icacheService.getCache("ac_campus_ldap_mgr_ldapserver");
            if (ldapServerCacheService != null) {
                ldapServerCacheService.put(key, newCacheEntity);
            } else {
                LOGGER.error("null for ldapServerCacheService.");
            }

        } else {
            LOGGER.error("icacheService is null.");
        }
    }

    /**
     * "Create" adds the auth server or replaces the one with the same id, and "Delete" removes
     * deleteIds. Any other type leaves the list as it was but still writes the entity back.
     */
    public static void updateLdapAuthServerCache(String type, String key,
                                                 LdapAuthServerEntity ldapAuthServerEntity, List<String> deleteIds) {
        LOGGER.info("updateLdapAuthServerCache start.");
        // null only when the cache service or the cache cannot be reached; a missing entry comes
        // back as a new entity.
        LdapServerCacheEntity cacheEntity = obtainLdapServerCacheEntity(key);
        if (cacheEntity == null) {
            return;
        }
        List<LdapAuthServerEntity> list = cacheEntity.getLdapAuthServerEntityList();
        switch (type) {
            case "Create":
                createOrUpdateAuthServerCache(ldapAuthServerEntity, cacheEntity, list);
                break;
            case "Delete":
                deleteAuthServerCache(deleteIds, cacheEntity, list);
                break;
            default:
                LOGGER.error("ldapServerCacheService is null.");
                break;
        }
        // Writes through the handle that obtainLdapServerCacheEntity just set.
        ldapServerCacheService.putKv(cacheEntity.getId(), cacheEntity);
        LOGGER.info("ldapServerCacheService is null.");
    }

    /**
     * Same lookup as getCacheEntiytByKey, except that it returns null when the cache cannot be
     * reached, so callers can stop. A missing key still yields a new entity.
     */
    static LdapServerCacheEntity obtainLdapServerCacheEntity(String key) {
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        if (cacheService == null) {
            LOGGER.error("cache Service is null.");
            return null;
        }
        ldapServerCacheService =
                cacheService.getCache("ac_campus_ldap_mgr_ldapserver");
        if (null == ldapServerCacheService) {
            LOGGER.error("ldapServerCacheService be null.");
            return null;
        }
        LdapServerCacheEntity cacheEntity = ldapServerCacheService.get(key);
        if (cacheEntity == null) {
            LOGGER.info("cacheEntity.");
            cacheEntity = new LdapServerCacheEntity();
        }
        return cacheEntity;
    }

    /**
     * Keeps the entries whose id is not in deleteIds, in their original order. Auth-server entries
     * carry no priority, so nothing is renumbered. A null list yields an empty list.
     */
    static void deleteAuthServerCache(List<String> deleteIds, LdapServerCacheEntity cacheEntity,
                                      List<LdapAuthServerEntity> list) {
        List<LdapAuthServerEntity> listForDel = new ArrayList<>();
        for (LdapAuthServerEntity entity : list == null ? new ArrayList<LdapAuthServerEntity>() : list) {
            // deleteIds must not be null when the list has entries. For example, entries a, b, c
            // with deleteIds [b] leave a, c.
            if (!deleteIds.contains(entity.getId())) {
                listForDel.add(entity);
            }
        }
        cacheEntity.setLdapAuthServerEntityList(listForDel);
    }

    static void createOrUpdateAuthServerCache(LdapAuthServerEntity ldapAuthServerEntity,
                                              LdapServerCacheEntity cacheEntity, List<LdapAuthServerEntity> list) {
        // The given entry goes first, followed by every existing entry with a different id. For
        // example, a, b, c with a new b' gives b', a, c, and a new d gives d, a, b, c.
        List<LdapAuthServerEntity> ldapAuthServerEntityList = new ArrayList<>();
        ldapAuthServerEntityList.add(ldapAuthServerEntity);
        if (!CollectionUtil.isCollectionEmpty(list)) {
            for (LdapAuthServerEntity entity : list) {
                if (!entity.getId().equals(ldapAuthServerEntity.getId())) {
                    ldapAuthServerEntityList.add(entity);
                }
            }
        }
        cacheEntity.setLdapAuthServerEntityList(ldapAuthServerEntityList);
    }

    /**
     * @param key           LDAP服务ID
     * @param cerLastLabel  证书标签
     * @param cerContent    证书内容
     * @param crlContent    CRL内容
     */
    public static void updateLdapCacheForCert(String key, String cerLastLabel, String cerContent,
                                              String crlContent) {
        // Overwrites the certificate label, certificate content and CRL on the cached server
        // entity, then writes the entity back under its own id.
        LOGGER.info("updateLdapCacheForCert start.");
        ICacheService cacheService = CacheServiceMgr.getCacheService();
        if (cacheService == null) {
            LOGGER.error("cacheService is null.");
            return;
        }
        ldapServerCacheService = cacheService.getCache("ac_campus_ldap_mgr_ldapserver");
        if (null == ldapServerCacheService) {
            LOGGER.error("ldapServerCacheService  null.");
            return;
        }
        // Unlike the other updates, a missing entry is not created: the method returns without
        // writing anything.
        LdapServerCacheEntity cacheEntity = ldapServerCacheService.get(key);
        if (cacheEntity == null) {
            LOGGER.warn("cacheEntity is created.");
            return;
        }
        // The cached entity must carry a server entity, since all three setters are called on it.
        cacheEntity.getLdapServerEntity().setCerLastLabel(cerLastLabel);
        cacheEntity.getLdapServerEntity().setCerContent(cerContent);
        cacheEntity.getLdapServerEntity().setCrlContent(crlContent);
        ldapServerCacheService.putKv(cacheEntity.getId(), cacheEntity);
        LOGGER.info("updateLdapCacheForCert successfully.");
    }
}
