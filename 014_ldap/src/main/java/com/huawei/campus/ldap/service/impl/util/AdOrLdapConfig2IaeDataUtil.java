/*
 * Fills a SyncIaeConfigOutput with LDAP configuration copied out of database entities. Each static
 * helper gets its DAO from BeanFactory and queries by a list of server ids, a single server or
 * collected relation ids. It copies each entity into a fresh model object and sets the result on
 * the output. The caller passes the same output object to each helper it chooses, so the caller
 * decides which parts get filled. The role mapping and org association helpers also append entity
 * ids to a caller-owned relationIds list, which the sync condition helper then reads; they must
 * run before it for their conditions to be included.
 */
package com.huawei.campus.ldap.service.impl.util;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.core.utils.bean.BeanUtil;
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
import com.huawei.campus.ldap.model.obj.LdapSynchronizeSchedulerObj;
import com.huawei.campus.ldap.model.obj.NoSynLdapOrgObj;
import com.huawei.campus.ldap.model.output.SyncIaeConfigOutput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * AD or LDAP Sync IAE Util.
 *
 */
public final class AdOrLdapConfig2IaeDataUtil {
    private AdOrLdapConfig2IaeDataUtil() {
    }

    /**
     * obtain All Data in LdapRoleMapping Table.
     *
     * @param relationIds Save Data
     * @param syncIaeConfigOutput SyncIaeConfigOutput
     * @param ldapServerIdList ldapServerIdList
     * @throws DataAccessException DataAccessException
     */
    public static void obtainIaeData2LdapRoleMappingObj(List<String> relationIds,
        SyncIaeConfigOutput syncIaeConfigOutput, List<String> ldapServerIdList) throws DataAccessException {
        // Role mappings for all given servers are read in one query.
        ILdapRoleMappingDao iRoleMappingDao = BeanFactory.getBean(ILdapRoleMappingDao.class);
        List<LdapRoleMappingEntity> ldapRoleMappingEntityList = iRoleMappingDao.queryRoleMapping(ldapServerIdList);
        if (!CollectionUtil.isCollectionEmpty(ldapRoleMappingEntityList)) {
            List<LdapRoleMappingObj> ldapRoleMappingObjs = new ArrayList<>();
            for (LdapRoleMappingEntity ldapRoleMappingEntity : ldapRoleMappingEntityList) {
                // Each mapping id is added to relationIds. obtainIaeData2LdapSynCondiObj later
                // queries sync conditions with these ids, so without this append the mapping's
                // conditions never reach the output.
                relationIds.add(ldapRoleMappingEntity.getId());
                LdapRoleMappingObj ldapRoleMappingObj = new LdapRoleMappingObj();
                // The output holds new model objects filled from the entities, never the entity
                // instances themselves.
                BeanUtil.deepCopyProperties(ldapRoleMappingEntity, ldapRoleMappingObj);
                ldapRoleMappingObjs.add(ldapRoleMappingObj);
            }
            // When the query returns nothing, the role mapping field of the output is left as it
            // was rather than set to an empty list.
            syncIaeConfigOutput.setLdapRoleMappingObjs(ldapRoleMappingObjs);
        }
    }

    /**
     * obtain All Data in LdapSynCondi Table.
     *
     * @param relationIds Save Data
     * @param syncIaeConfigOutput SyncIaeConfigOutput
     * @throws DataAccessException DataAccessException
     */
    public static void obtainIaeData2LdapSynCondiObj(List<String> relationIds,
                                                         SyncIaeConfigOutput syncIaeConfigOutput)
        throws DataAccessException {
        ILdapSynCondiDao iLdapSynCondiDao = BeanFactory.getBean(ILdapSynCondiDao.class);
        // relationIds is filled by the role mapping and org association helpers. If neither ran or
        // both found nothing, no query is made and the condition field stays unset.
        if (!CollectionUtil.isCollectionEmpty(relationIds)) {
            // One query covers every collected id, whether it came from a role mapping row or an
            // org association row. All results go into a single flat list with no grouping by
            // source.
            List<LdapSynCondiEntity> ldapSynCondiEntityList = iLdapSynCondiDao
                .querySynCondiByLdapIds(relationIds);
            if (!CollectionUtil.isCollectionEmpty(ldapSynCondiEntityList)) {
                List<SyncFilterConditionInput> syncFilterConditionObjs = new ArrayList<>();
                for (LdapSynCondiEntity ldapSynCondiEntity : ldapSynCondiEntityList) {
                    SyncFilterConditionInput syncFilterConditionInput = new SyncFilterConditionInput();
                    // Conditions are copied into SyncFilterConditionInput objects, so the output
                    // reuses the input model type for its condition list.
                    BeanUtil.deepCopyProperties(ldapSynCondiEntity, syncFilterConditionInput);
                    syncFilterConditionObjs.add(syncFilterConditionInput);
                }
                syncIaeConfigOutput.setSyncFilterConditionObjs(syncFilterConditionObjs);
            }
        }
    }

    /**
     * obtain All Data in LdapSchemaMapping Table.
     *
     * @param syncIaeConfigOutput SyncIaeConfigOutput
     * @param ldapServerIdList ldapServerIdList
     * @throws DataAccessException DataAccessException
     */
    public static void obtainIaeData2LdapSchemaMappingObj(SyncIaeConfigOutput syncIaeConfigOutput,
        List<String> ldapServerIdList) throws DataAccessException {
        ILdapSchemaMappingDao iLdapSchemaMappingDao = BeanFactory.getBean(ILdapSchemaMappingDao.class);
        // The DAO returns a single entity for the whole id list, so at most one schema mapping
        // reaches the output, wrapped in a one-element list. For example, three server ids still
        // yield a list of size one.
        LdapSchemaMappingEntity ldapSchemaMappingEntity = iLdapSchemaMappingDao
            .getLdapSchemaMappingEntityByIds(ldapServerIdList);
        if (null != ldapSchemaMappingEntity) {
            LdapSchemaMappingObjForIae ldapSchemaMappingObjForIae = new LdapSchemaMappingObjForIae();
            BeanUtil.deepCopyProperties(ldapSchemaMappingEntity, ldapSchemaMappingObjForIae);
            List<LdapSchemaMappingObjForIae> ldapSchemaMappingObjForIaes = new ArrayList<>();
            ldapSchemaMappingObjForIaes.add(ldapSchemaMappingObjForIae);
            syncIaeConfigOutput.setLdapSchemaMappingObjForIaes(ldapSchemaMappingObjForIaes);
        }
    }

    /**
     * obtain All Data in LdapOrgMapping Table.
     *
     * @param syncIaeConfigOutput SyncIaeConfigOutput
     * @param ldapServerIdList ldapServerIdList
     * @throws DataAccessException DataAccessException
     */
    public static void obtainIaeData2LdapOrgMappingObj(SyncIaeConfigOutput syncIaeConfigOutput,
        List<String> ldapServerIdList) throws DataAccessException {
        ILdapOrgMappingDao iLdapOrgMappingDao = BeanFactory.getBean(ILdapOrgMappingDao.class);
        List<LdapOrgMappingEntity> ldapOrgMappingEntityList = iLdapOrgMappingDao
            .getLdapOrgMapping(ldapServerIdList);
        // An empty or missing result leaves the org mapping field unchanged.
        if (!CollectionUtil.isCollectionEmpty(ldapOrgMappingEntityList)) {
            List<LdapOrgMappingObj> ldapOrgMappingObjs = new ArrayList<>();
            for (LdapOrgMappingEntity ldapOrgMappingEntity : ldapOrgMappingEntityList) {
                LdapOrgMappingObj ldapOrgMappingObj = new LdapOrgMappingObj();
                BeanUtil.deepCopyProperties(ldapOrgMappingEntity, ldapOrgMappingObj);
                ldapOrgMappingObjs.add(ldapOrgMappingObj);
            }
            syncIaeConfigOutput.setLdapOrgMappingObjs(ldapOrgMappingObjs);
        }
    }

    /**
     * obtain All Data in ldapOrgAssociationObj Table.
     *
     * @param relationIds Save Data
     * @param syncIaeConfigOutput SyncIaeConfigOutput
     * @param ldapServerIdList ldapServerIdList
     * @throws DataAccessException DataAccessException
     */
    public static void obtainIaeData2LdapOrgAssociationObj(List<String> relationIds,
        SyncIaeConfigOutput syncIaeConfigOutput, List<String> ldapServerIdList) throws DataAccessException {
        ISyncRangeDao iSyncRangeDao = BeanFactory.getBean(ISyncRangeDao.class);
        // Sync ranges are read through ISyncRangeDao but come back as org association rows for all
        // given servers.
        List<LdapOrgAssociationEntity> ldapOrgAssociationEntities = iSyncRangeDao
            .querySyncRangeByLdapIds(ldapServerIdList);
        if (!CollectionUtil.isCollectionEmpty(ldapOrgAssociationEntities)) {
            List<LdapOrgAssociationObj> ldapOrgAssociationObjs = new ArrayList<>();
            for (LdapOrgAssociationEntity ldapOrgAssociationEntity : ldapOrgAssociationEntities) {
                // Each association id is recorded in relationIds, so that the sync condition
                // helper also picks up the conditions attached to sync ranges.
                relationIds.add(ldapOrgAssociationEntity.getId());
                LdapOrgAssociationObj ldapOrgAssociationObj = new LdapOrgAssociationObj();
                BeanUtil.deepCopyProperties(ldapOrgAssociationEntity, ldapOrgAssociationObj);
                ldapOrgAssociationObjs.add(ldapOrgAssociationObj);
            }
            syncIaeConfigOutput.setLdapOrgAssociationObjs(ldapOrgAssociationObjs);
        }
    }

    /**
     * obtain Data in LdapCertificate Table.
     *
     * @param syncIaeConfigOutput SyncIaeConfigOutput
     * @param ldapServerEntity LdapServerEntity
     * @throws DataAccessException DataAccessException
     */
    public static void obtainIaeData2LdapCertificateObj(SyncIaeConfigOutput syncIaeConfigOutput,
        LdapServerEntity ldapServerEntity) throws DataAccessException {
        ILdapCertificateDao ldapCertificateDao = BeanFactory.getBean(ILdapCertificateDao.class);
        // Only the certificate of this single server is looked up.
        LdapCertificateEntity ldapCertificateEntity = ldapCertificateDao
            .findLdapCertificateEntityByLdapServerId(ldapServerEntity.getId());
        // Unlike most helpers here, there is no presence check before copying. The certificate
        // field of the output is set with a new object on every call.
        LdapCertificateObj ldapCertificateObj = new LdapCertificateObj();
        BeanUtil.deepCopyProperties(ldapCertificateEntity, ldapCertificateObj);
        syncIaeConfigOutput.setLdapCertificateObj(ldapCertificateObj);
    }

    /**
     * obtain Data in LdapSynchronizeScheduler Table.
     *
     * @param syncIaeConfigOutput SyncIaeConfigOutput
     * @param ldapServerEntity LdapServerEntity
     * @throws DataAccessException DataAccessException
     */
    public static void obtainIaeData2LdapSynchronizeSchedulerObj(SyncIaeConfigOutput syncIaeConfigOutput,
        LdapServerEntity ldapServerEntity) throws DataAccessException {
        ILdapSynchronizeSchedulerDao ldapSynchronizeSchedulerDao = BeanFactory
            .getBean(ILdapSynchronizeSchedulerDao.class);
        // Scheduler data is read for this single server.
        LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity = ldapSynchronizeSchedulerDao
            .findByLdapServerId(ldapServerEntity.getId());
        // fall back to an empty scheduler when synType is -1 or none is stored
        if (ldapServerEntity.getSynType().intValue() == -1
            || !Optional.ofNullable(ldapSynchronizeSchedulerEntity).isPresent()) {
            // A synType of -1 discards any stored schedule. For example, a server with synType -1
            // and a saved schedule still gets an empty scheduler object, the same as a server with
            // no stored schedule.
            ldapSynchronizeSchedulerEntity = new LdapSynchronizeSchedulerEntity();
        }
        if (null != ldapSynchronizeSchedulerEntity) {
            // After the fallback above, a scheduler object is set on the output on every call.
            LdapSynchronizeSchedulerObj ldapSynchronizeSchedulerObj = new LdapSynchronizeSchedulerObj();
            BeanUtil.deepCopyProperties(ldapSynchronizeSchedulerEntity, ldapSynchronizeSchedulerObj);
            syncIaeConfigOutput.setLdapSynchronizeSchedulerObj(ldapSynchronizeSchedulerObj);
        }
    }

    /**
     * obtain Data in NoSynLdapOrg Table.
     *
     * @param syncIaeConfigOutput SyncIaeConfigOutput
     * @param ldapServerEntity LdapServerEntity
     * @throws DataAccessException DataAccessException
     */
    public static void obtainIaeData2NoSynLdapOrgObj(SyncIaeConfigOutput syncIaeConfigOutput,
        LdapServerEntity ldapServerEntity) throws DataAccessException {
        INoSynLdapOrgDao noSynLdapOrgDao = BeanFactory.getBean(INoSynLdapOrgDao.class);
        // The no-sync org entry is read for this single server. When none is stored, the output
        // field is left unchanged.
        NoSynLdapOrgEntity noSynLdapOrgEntity = noSynLdapOrgDao
            .findNoSynLdapOrgEntityByLdapServerId(ldapServerEntity.getId());
        if (null != noSynLdapOrgEntity) {
            NoSynLdapOrgObj noSynLdapOrgObj = new NoSynLdapOrgObj();
            BeanUtil.deepCopyProperties(noSynLdapOrgEntity, noSynLdapOrgObj);
            syncIaeConfigOutput.setNoSynLdapOrgObj(noSynLdapOrgObj);
        }
    }

    /**
     * obtain All Data in ldapAuthServerObj Table.
     *
     * @param syncIaeConfigOutput SyncIaeConfigOutput
     * @param ldapServerIds Saved Data
     * @throws DataAccessException DataAccessException
     */
    public static void obtainIaeData2LdapAuthServerObj(SyncIaeConfigOutput syncIaeConfigOutput,
        List<String> ldapServerIds) throws DataAccessException {
        ILdapAuthServerDao iLdapAuthServerDao = BeanFactory.getBean(ILdapAuthServerDao.class);
        // Auth servers for all given server ids are fetched in one query and copied in the order
        // returned.
        List<LdapAuthServerEntity> ldapAuthServerEntityList = iLdapAuthServerDao
            .findByLdapServerIds(ldapServerIds);
        if (!CollectionUtil.isCollectionEmpty(ldapAuthServerEntityList)) {
            List<LdapAuthServerObj> ldapAuthServerObjs = new ArrayList<>();
            for (LdapAuthServerEntity ldapAuthServerEntity : ldapAuthServerEntityList) {
                LdapAuthServerObj ldapAuthServerObj = new LdapAuthServerObj();
                BeanUtil.deepCopyProperties(ldapAuthServerEntity, ldapAuthServerObj);
                ldapAuthServerObjs.add(ldapAuthServerObj);
            }
            syncIaeConfigOutput.setLdapAuthServerObjs(ldapAuthServerObjs);
        }
    }

    /**
     * obtain All Data in ldapFilterDnObj Table.
     *
     * @param syncIaeConfigOutput SyncIaeConfigOutput
     * @param ldapServerIds Saved Data
     * @throws DataAccessException DataAccessException
     */
    public static void obtainIaeData2LdapFilterDnObj(SyncIaeConfigOutput syncIaeConfigOutput,
        List<String> ldapServerIds) throws DataAccessException {
        ILdapFilterDNDao ldapFilterDnDao = BeanFactory.getBean(ILdapFilterDNDao.class);
        // Filter DNs for all given server ids are fetched in one query. An empty result leaves the
        // filter DN field of the output unchanged.
        List<LdapFilterDnEntity> ldapFilterDnEntityList = ldapFilterDnDao
            .findByLdapServerIds(ldapServerIds);
        if (!CollectionUtil.isCollectionEmpty(ldapFilterDnEntityList)) {
            List<LdapFilterDnObj> ldapFilterDnObjs = new ArrayList<>();
            for (LdapFilterDnEntity ldapFilterDnEntity : ldapFilterDnEntityList) {
                LdapFilterDnObj ldapFilterDnObj = new LdapFilterDnObj();
                BeanUtil.deepCopyProperties(ldapFilterDnEntity, ldapFilterDnObj);
                ldapFilterDnObjs.add(ldapFilterDnObj);
            }
            syncIaeConfigOutput.setLdapFilterDnObjs(ldapFilterDnObjs);
        }
    }
}
