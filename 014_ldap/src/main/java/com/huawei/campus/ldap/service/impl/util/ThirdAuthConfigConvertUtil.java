/*
 * Loads several kinds of LDAP component configuration in bulk and attaches them to the
 * ThirdAuthObj inside each QueryConfigObj. Each get method looks up one DAO or API bean from
 * BeanFactory. It runs a single query for the whole id list and groups the rows into HashMaps
 * keyed by LDAP server id. The sync range and role mapping lookups also fetch filter conditions,
 * but those are keyed by the range or mapping row ids instead. The construct methods then look up
 * each ThirdAuthObj's id in those maps and fill the object in place. Callers therefore fetch the
 * maps first and pass them in afterwards.
 */
package com.huawei.campus.ldap.service.impl.util;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.dao.api.ILdapAuthServerDao;
import com.huawei.campus.ldap.dao.api.ILdapFilterDNDao;
import com.huawei.campus.ldap.dao.api.ILdapOrgMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapRoleMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapSynCondiDao;
import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.LdapAuthServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapFilterDnEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynCondiEntity;
import com.huawei.campus.ldap.model.api.LdapSchemaMappingApi;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.dto.QueryConfigObj;
import com.huawei.campus.ldap.model.dto.ThirdAuthObj;
import com.huawei.campus.ldap.model.input.RoleMappingInput;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.input.SyncRangeInput;
import com.huawei.campus.ldap.model.obj.LdapAuthServerObj;
import com.huawei.campus.ldap.model.obj.LdapOrgMappingObj;
import com.huawei.campus.ldap.model.obj.LdapSchemaMappingObj;
import com.huawei.campus.ldap.service.utils.LdapFilterDNUtil;
import com.huawei.campus.ldap.service.utils.ParaCovertUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.util.Pair;

/**
 * A holder of static helpers only; the private constructor below stops anyone from creating an
 * instance.
 */
public final class ThirdAuthConfigConvertUtil {
    private ThirdAuthConfigConvertUtil() {
    }

    /**
     * 根据LdapIds集合查询schemaMapping和orgMapping数据
     *
     * @param releatedIds 相关ID集合
     * @return pair<key,value>
     * @throws DataAccessException 本地内部错误
     */
    public static Pair<Map<String, LdapSchemaMappingObj>, Map<String, LdapOrgMappingObj>> getSchemaAndOrgMappingData(
        List<String> releatedIds) throws DataAccessException {
        // The bean is fetched on every call because this static helper has no injected fields to
        // hold it.
        LdapSchemaMappingApi ldapSchemaMappingApi = BeanFactory.getBean(LdapSchemaMappingApi.class);
        List<LdapSchemaMappingObj> ldapSchemaMappingObjs = ldapSchemaMappingApi.getLdapSchemaMapping(releatedIds);
        Map<String, LdapSchemaMappingObj> ldapSchemaMappingObjMap = new HashMap<>();
        // Only one schema mapping is kept per server id; if two rows share an id, the later row
        // overwrites the earlier one.
        if (!CollectionUtil.isCollectionEmpty(ldapSchemaMappingObjs)) {
            for (LdapSchemaMappingObj ldapSchemaMappingObj : ldapSchemaMappingObjs) {
                ldapSchemaMappingObjMap.put(ldapSchemaMappingObj.getLdapServerId(), ldapSchemaMappingObj);
            }
        }

        // Org mapping rows come back as entities and are turned into LdapOrgMappingObj before
        // being stored, again one per server id.
        ILdapOrgMappingDao iLdapOrgMappingDao = BeanFactory.getBean(ILdapOrgMappingDao.class);
        List<LdapOrgMappingEntity> ldapOrgMappingEntityList = iLdapOrgMappingDao.getLdapOrgMapping(releatedIds);
        Map<String, LdapOrgMappingObj> ldapOrgMappingObjMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(ldapOrgMappingEntityList)) {
            for (LdapOrgMappingEntity ldapOrgMappingEntity : ldapOrgMappingEntityList) {
                LdapOrgMappingObj ldapOrgMappingObj = new LdapOrgMappingObj();
                // The map key is read from the new object after the copy, so it depends on the
                // server id being carried over from the entity.
                BeanUtil.copyProperties(ldapOrgMappingObj, ldapOrgMappingEntity);
                ldapOrgMappingObjMap.put(ldapOrgMappingObj.getLdapServerId(), ldapOrgMappingObj);
            }
        }

        // Key holds the schema mappings and value holds the org mappings. Ids with no row are
        // simply absent, so later lookups for them return null.
        return new Pair<>(ldapSchemaMappingObjMap, ldapOrgMappingObjMap);
    }

    /**
     * 根据LdapId集合查询同步范围配置及其同步过滤条件
     *
     * @param ldapIds ldapId集合
     * @return pair<key,value>
     * @throws DataAccessException 本地内部错误
     */
    public static Pair<Map<String, List<SyncRangeInput>>, Map<String, List<SyncFilterConditionInput>>> getSyncRangeData(
        List<String> ldapIds) throws DataAccessException {
        ISyncRangeDao iSyncRangeDao = BeanFactory.getBean(ISyncRangeDao.class);
        // Each association row is one sync range belonging to an LDAP server.
        List<LdapOrgAssociationEntity> ldapOrgAssociationEntities = iSyncRangeDao.querySyncRangeByLdapIds(ldapIds);
        Map<String, List<SyncRangeInput>> syncRangeMap = new HashMap<>();
        Map<String, List<SyncFilterConditionInput>> syncFilterMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(ldapOrgAssociationEntities)) {
            // Collects the id of every sync range row, because filter conditions are attached to a
            // range, not to the server.
            List<String> syncRangeIds = new ArrayList<>();
            for (LdapOrgAssociationEntity ldapOrgAssociationEntity : ldapOrgAssociationEntities) {
                syncRangeIds.add(ldapOrgAssociationEntity.getId());
                String ldapServerId = ldapOrgAssociationEntity.getLdapServerId();
                // Starts a list the first time a server id is seen and appends afterwards. For
                // example, rows (A,r1), (A,r2), (B,r3) give {A:[r1,r2], B:[r3]}.
                if (CollectionUtil.isCollectionEmpty(syncRangeMap.get(ldapServerId))) {
                    List<SyncRangeInput> syncRangeInputs = new ArrayList<>();
                    syncRangeInputs.add(ParaCovertUtil.covertSyncRangeInput(ldapOrgAssociationEntity));
                    syncRangeMap.put(ldapServerId, syncRangeInputs);
                } else {
                    syncRangeMap.get(ldapServerId).add(ParaCovertUtil.covertSyncRangeInput(ldapOrgAssociationEntity));
                }
            }
            // Filter conditions are queried only when at least one range exists. Otherwise the
            // empty map is returned and no query is run with an empty id list.
            syncFilterMap = getSyncFilterConditionMap(syncRangeIds);
        }

        // Key maps server id to its ranges; value maps range id to its filter conditions.
        return new Pair<>(syncRangeMap, syncFilterMap);
    }

    /**
     * 根据LdapId集合查询角色映射配置及其同步过滤条件
     *
     * @param ldapIds ldapId集合
     * @return pair<key,value>
     * @throws DataAccessException 本地内部错误
     */
    public static Pair<Map<String, List<RoleMappingInput>>, Map<String, List<SyncFilterConditionInput>>> getRoleMappingData(
        List<String> ldapIds) throws DataAccessException {
        ILdapRoleMappingDao iRoleMappingDao = BeanFactory.getBean(ILdapRoleMappingDao.class);
        // Each role mapping row belongs to an LDAP server identified by getLdapServerId.
        List<LdapRoleMappingEntity> ldapRoleMappingEntityList = iRoleMappingDao.queryRoleMapping(ldapIds);
        Map<String, List<RoleMappingInput>> roleMappingMap = new HashMap<>();
        Map<String, List<SyncFilterConditionInput>> roleMappingFilterMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(ldapRoleMappingEntityList)) {
            // Role mapping ids are gathered so their own filter conditions can be loaded through
            // the same lookup that sync ranges use.
            List<String> roleMappingIds = new ArrayList<>();
            for (LdapRoleMappingEntity ldapRoleMappingEntity : ldapRoleMappingEntityList) {
                roleMappingIds.add(ldapRoleMappingEntity.getId());
                String ldapServerId = ldapRoleMappingEntity.getLdapServerId();
                // Same grouping as for sync ranges: a new list for the first row of a server, then
                // appends in query order.
                if (CollectionUtil.isCollectionEmpty(roleMappingMap.get(ldapServerId))) {
                    List<RoleMappingInput> roleMappingInputs = new ArrayList<>();
                    roleMappingInputs.add(ParaCovertUtil.covertRoleMappingInput(ldapRoleMappingEntity));
                    roleMappingMap.put(ldapServerId, roleMappingInputs);
                } else {
                    roleMappingMap.get(ldapServerId).add(ParaCovertUtil.covertRoleMappingInput(ldapRoleMappingEntity));
                }
            }
            // Passes role mapping ids, not server ids, so the resulting map is keyed by role
            // mapping id.
            roleMappingFilterMap = getSyncFilterConditionMap(roleMappingIds);
        }

        // Key maps server id to role mappings; value maps role mapping id to filter conditions.
        return new Pair<>(roleMappingMap, roleMappingFilterMap);
    }

    /**
     * 根据组件ldapId或连接配置相关ID查询过滤条件
     *
     * @param releatedIds LdapId或用户组同步范围ID、角色映射配置ID集合
     * @return map<key,value>
     * @throws DataAccessException 本地内部错误
     */
    public static Map<String, List<SyncFilterConditionInput>> getSyncFilterConditionMap(List<String> releatedIds)
        throws DataAccessException {
        ILdapSynCondiDao iLdapSynCondiDao = BeanFactory.getBean(ILdapSynCondiDao.class);
        // The ids passed in may be server ids, sync range ids or role mapping ids. Each condition
        // row's getLdapServerId holds whichever related id it belongs to, and that id becomes the
        // grouping key.
        List<LdapSynCondiEntity> ldapSynCondiEntityList = iLdapSynCondiDao.querySynCondiByLdapIds(releatedIds);
        Map<String, List<SyncFilterConditionInput>> syncFilterMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(ldapSynCondiEntityList)) {
            for (LdapSynCondiEntity temp : ldapSynCondiEntityList) {
                String relatedId = temp.getLdapServerId();
                // Copies the condition fields one by one into the input model used by the sync
                // range and role mapping inputs.
                SyncFilterConditionInput tempInput = new SyncFilterConditionInput();
                tempInput.setId(temp.getId());
                tempInput.setLdapServerId(relatedId);
                tempInput.setAttribute(temp.getAttribute());
                tempInput.setRelation(temp.getRelation());
                tempInput.setCondiValue(temp.getCondiValue());
                tempInput.setRelateType(temp.getRelateType());
                // Groups conditions by related id, keeping the order in which the DAO returned
                // them.
                if (CollectionUtil.isCollectionEmpty(syncFilterMap.get(relatedId))) {
                    List<SyncFilterConditionInput> syncFilterConditionInputs = new ArrayList<>();
                    syncFilterConditionInputs.add(tempInput);
                    syncFilterMap.put(relatedId, syncFilterConditionInputs);
                } else {
                    syncFilterMap.get(relatedId).add(tempInput);
                }
            }
        }
        // Returns an empty map, not null, when no condition matches.
        return syncFilterMap;
    }

    /**
     * 获取ldap组件相关FilterDn配置
     *
     * @param ldapIds ldapId集合
     * @return map<key,value>
     * @throws DataAccessException 本地内部错误
     */
    public static Map<String, List<LdapFilterDnEntity>> getFilterDnData(List<String> ldapIds)
        throws DataAccessException {
        ILdapFilterDNDao ldapFilterDnDao = BeanFactory.getBean(ILdapFilterDNDao.class);
        // Filter DN rows are kept as entities here; they are converted only later, in
        // constructQueryConfigObj.
        List<LdapFilterDnEntity> ldapFilterDnEntityList = ldapFilterDnDao.findByLdapServerIds(ldapIds);
        Map<String, List<LdapFilterDnEntity>> ldapFilterDnEntityMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(ldapFilterDnEntityList)) {
            for (LdapFilterDnEntity ldapFilterDnEntity : ldapFilterDnEntityList) {
                String ldapServerId = ldapFilterDnEntity.getLdapServerId();
                // Groups filter DN entities per server id, creating the list on first sight.
                if (CollectionUtil.isCollectionEmpty(ldapFilterDnEntityMap.get(ldapServerId))) {
                    List<LdapFilterDnEntity> ldapFilterDnEntities = new ArrayList<>();
                    ldapFilterDnEntities.add(ldapFilterDnEntity);
                    ldapFilterDnEntityMap.put(ldapServerId, ldapFilterDnEntities);
                } else {
                    ldapFilterDnEntityMap.get(ldapServerId).add(ldapFilterDnEntity);
                }
            }
        }
        return ldapFilterDnEntityMap;
    }

    /**
     * 根据LDAP组件的ID获取Ldap认证服务器集合
     *
     * @param ldapIds ldapId集合
     * @return map<key,value>
     * @throws DataAccessException 本地内部错误
     */
    public static Map<String, List<LdapAuthServerObj>> getLdapAuthServerData(List<String> ldapIds)
        throws DataAccessException {
        ILdapAuthServerDao iLdapAuthServerDao = BeanFactory.getBean(ILdapAuthServerDao.class);
        // Auth server rows for all requested LDAP components are read in one query.
        List<LdapAuthServerEntity> ldapAuthServerEntityList =
            iLdapAuthServerDao.findByLdapServerIds(ldapIds);
        List<LdapAuthServerObj> ldapAuthServerObjs = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(ldapAuthServerEntityList)) {
            // Copies the entity list into the object list. The copy is skipped when the query
            // returned nothing, leaving the list empty.
            BeanUtil.deepCopyProperties(ldapAuthServerObjs, ldapAuthServerEntityList);
        }

        Map<String, List<LdapAuthServerObj>> ldapAuthServerObjMap = new HashMap<>();
        // This guard also covers the case where the copy produced no objects, so the map then
        // stays empty.
        if (!CollectionUtil.isCollectionEmpty(ldapAuthServerObjs)) {
            for (LdapAuthServerObj ldapAuthServerObj : ldapAuthServerObjs) {
                String ldapServerId = ldapAuthServerObj.getLdapServerId();
                // Groups auth servers per server id in the order they were copied.
                if (CollectionUtil.isCollectionEmpty(ldapAuthServerObjMap.get(ldapServerId))) {
                    List<LdapAuthServerObj> ldapAuthServerObjList = new ArrayList<>();
                    ldapAuthServerObjList.add(ldapAuthServerObj);
                    ldapAuthServerObjMap.put(ldapServerId, ldapAuthServerObjList);
                } else {
                    ldapAuthServerObjMap.get(ldapServerId).add(ldapAuthServerObj);
                }
            }
        }

        return ldapAuthServerObjMap;
    }

    /**
     * 构造queryConfigObjList
     *
     * @param resList                  要构造的queryConfigObjList
     * @param schemaAndOrgMappingPair  映射配置及组织映射配置集合
     * @param syncRangePair            同步范围配置及其过滤条件
     * @param rolemappingPair          角色映射配置及其过滤条件
     * @param ldapFilterDnEntityMap    FilterDn集合
     */
    public static void constructQueryConfigObj(List<QueryConfigObj> resList,
        Pair<Map<String, LdapSchemaMappingObj>, Map<String, LdapOrgMappingObj>> schemaAndOrgMappingPair,
        Pair<Map<String, List<SyncRangeInput>>, Map<String, List<SyncFilterConditionInput>>> syncRangePair,
        Pair<Map<String, List<RoleMappingInput>>, Map<String, List<SyncFilterConditionInput>>> rolemappingPair,
        Map<String, List<LdapFilterDnEntity>> ldapFilterDnEntityMap) {
        // Each ThirdAuthObj is changed in place, and its own id is the server id used as the key
        // into every map.
        for (QueryConfigObj queryConfigObj : resList) {
            ThirdAuthObj thirdAuthObj = queryConfigObj.getThirdAuthObj();
            String ldapServerId = thirdAuthObj.getId();
            // A component with no schema or org mapping receives null for that field.
            thirdAuthObj.setLdapSchemaMappingObj(schemaAndOrgMappingPair.getKey().get(ldapServerId));
            thirdAuthObj.setLdapOrgMappingObj(schemaAndOrgMappingPair.getValue().get(ldapServerId));
            List<SyncRangeInput> tmpSyncRangeList = syncRangePair.getKey().get(ldapServerId);
            if (!CollectionUtil.isCollectionEmpty(tmpSyncRangeList)) {
                // Sorts ascending by priority. This is the same list object held in syncRangePair,
                // so the map's list is reordered too.
                tmpSyncRangeList.sort(Comparator.comparingInt(SyncRangeInput::getPriority));
                for (SyncRangeInput syncRangeInput : tmpSyncRangeList) {
                    String syncRangeId = syncRangeInput.getId();
                    // Conditions are looked up by the range's own id; a range with no conditions
                    // gets null.
                    syncRangeInput.setSyncFilterCondition(syncRangePair.getValue().get(syncRangeId));
                }
            }
            // Set even when the lookup gave null, so a component with no ranges ends up with a
            // null list.
            thirdAuthObj.setSyncRangeInputList(tmpSyncRangeList);
            List<RoleMappingInput> tmpRoleMappingList = rolemappingPair.getKey().get(ldapServerId);
            if (!CollectionUtil.isCollectionEmpty(tmpRoleMappingList)) {
                // Sorts by the natural ordering of getPriority's type, again reordering the list
                // held in rolemappingPair.
                tmpRoleMappingList.sort(Comparator.comparing(RoleMappingInput::getPriority));
                for (RoleMappingInput roleMappingInput : tmpRoleMappingList) {
                    // Despite the variable name, this is the role mapping id, which keys the role
                    // mapping filter map built by getRoleMappingData.
                    String syncRangeId = roleMappingInput.getId();
                    roleMappingInput.setSyncFilterCondition(rolemappingPair.getValue().get(syncRangeId));
                }
            }
            // A component without role mappings gets null here.
            thirdAuthObj.setRoleMappingInputList(tmpRoleMappingList);

            // LDAP类型、服务控制引用及FilterDn配置
            BasicParaObj basicParaObj = thirdAuthObj.getConnectObj().getBasicParaObj();
            // The LDAP type and service name are passed along with the component's filter DN
            // entities, which are null if the component has none.
            thirdAuthObj.setQueryLdapFilterDNOutModel(LdapFilterDNUtil.convertToQueryLdapFilterDNOutModel(
                basicParaObj.getType(), basicParaObj.getServiceName(), ldapFilterDnEntityMap.get(ldapServerId)));
        }
    }

    /**
     * 构造queryConfigObjList
     *
     * @param resList              要构造的queryConfigObjList
     * @param ldapAuthServerObjMap 认证服务器配置map
     */
    public static void constructQueryConfigObj4LdapAuth(List<QueryConfigObj> resList,
        Map<String, List<LdapAuthServerObj>> ldapAuthServerObjMap) {
        // Only the auth server list is filled here, so this can be called separately from
        // constructQueryConfigObj.
        for (QueryConfigObj queryConfigObj : resList) {
            ThirdAuthObj thirdAuthObj = queryConfigObj.getThirdAuthObj();
            String ldapServerId = thirdAuthObj.getId();
            // Components without configured auth servers receive null, not an empty list.
            thirdAuthObj.setLdapAuthServerObjs(ldapAuthServerObjMap.get(ldapServerId));
        }
    }

    /**
     * 构造queryConfigObjList
     *
     * @param resList          要构造的queryConfigObjList
     * @param ldapIdAndCountMap 外部组数量map
     */
    public static void constructQueryConfigObj4ExGrp(List<QueryConfigObj> resList, Map<String, Integer> ldapIdAndCountMap) {
        // ldapIdAndCountMap maps server id to an external group count.
        for (QueryConfigObj queryConfigObj : resList) {
            ThirdAuthObj thirdAuthObj = queryConfigObj.getThirdAuthObj();
            String ldapServerId = thirdAuthObj.getId();
            // True only when a count exists and is not zero. For example, with {A:3, C:0}, A is
            // true, C is false, and an unlisted B is false.
            thirdAuthObj.setHasExternalGroup(ldapIdAndCountMap.get(ldapServerId) != null
                    && ldapIdAndCountMap.get(ldapServerId) != 0);
        }
    }
}
