/*
 * Applies one IAE sync message to the local LDAP tables. run picks a handler by the message's type
 * string: LDAP server configs, account, org or role relations, or external groups. Each handler
 * reads the message's create, update and delete lists and parses each entry's JSON payload with
 * the shared GSON instance into an entity or DTO. It then writes through DAOs fetched from the
 * bean factory. The server-config and external-group paths also update caches or publish change
 * messages after writing, and any DataAccessException is logged inside run and goes no further.
 */
package com.huawei.campus.ldap.service.dmq;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.accountservice.common.dmq.model.IAECommonModel;
import com.huawei.campus.accountservice.common.dmq.model.IAEDmqMsg;
import com.huawei.campus.accountservice.common.dmq.producer.PortalMacDmqProducer;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.ldap.dao.api.IAccountRelaLdapDao;
import com.huawei.campus.ldap.dao.api.IExternalGroupDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.api.IOrgRelaLdapDao;
import com.huawei.campus.ldap.dao.api.IRoleRelaLdapDao;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.ExternalGroupEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.OrgRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.RoleRelaLdapEntity;
import com.huawei.campus.ldap.model.dto.IaeDeleteOrgRelaLdapDto;
import com.huawei.campus.ldap.model.obj.LdapServerObj;
import com.huawei.campus.ldap.model.output.SyncIaeConfigOutput;
import com.huawei.campus.ldap.service.impl.util.ExternalGroupUtil;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.SendDmqUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * sync IAE Data task
 */
public class IAESyncLdapDataTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(IAESyncLdapDataTask.class);

    /**
     * The message this task applies; set once in the constructor and read by every handler, so one
     * task handles exactly one message.
     */
    private final IAEDmqMsg iaeDmqMsg;

    /**
     * construct
     *
     * @param iaeDmqMsg iaeDmqMsg
     */
    IAESyncLdapDataTask(IAEDmqMsg iaeDmqMsg) {
        this.iaeDmqMsg = iaeDmqMsg;
    }

    @Override
    public void run() {
        // The catch below covers every handler, so a DataAccessException at any step skips the
        // remaining steps for this message and is only logged.
        try {
            // Creates and updates run before deletes, so a message carrying both first writes the
            // new configs and then removes the deleted servers.
            if ("IAE_TYPE_ACCOUNT_LDAP".equals(iaeDmqMsg.getType())) {
                creatOrUpdateLdapHandle();
                deleteLdapHandle();
            } else if ("IAE_TYPE_ACCOUNT_LDAP_ACCOUNT_RELATION".equals(iaeDmqMsg.getType())) {
                // Each list is checked on its own, so create, update and delete of one message all
                // run, in that order; an empty list skips its step.
                if (!CollectionUtil.isCollectionEmpty(iaeDmqMsg.getData2Create())) {
                    createOrUpdateAccountRelationHandle(false);
                }
                if (!CollectionUtil.isCollectionEmpty(iaeDmqMsg.getData2Update())) {
                    createOrUpdateAccountRelationHandle(true);
                }
                if (!CollectionUtil.isCollectionEmpty(iaeDmqMsg.getData2Delete())) {
                    // Relation deletes use only each entry's id, which is passed to the DAO as an
                    // account id.
                    List<String> deleteList = getIdList(iaeDmqMsg.getData2Delete());
                    IAccountRelaLdapDao iAccountRelaLdapDao = BeanFactory.getBean(IAccountRelaLdapDao.class);
                    iAccountRelaLdapDao.deleteAccountRelaLdapByAccountIds(deleteList);
                }
            } else if ("IAE_TYPE_ACCOUNT_LDAP_ORG_RELATION".equals(iaeDmqMsg.getType())) {
                IOrgRelaLdapDao iOrgRelaLdapDao = BeanFactory.getBean(IOrgRelaLdapDao.class);
                if (!CollectionUtil.isCollectionEmpty(iaeDmqMsg.getData2Create())) {
                    List<OrgRelaLdapEntity> entities = convertJson2SyncOrgRelaLdapEntity(iaeDmqMsg.getData2Create());
                    iOrgRelaLdapDao.saveOrUpdate(entities);
                }
                if (!CollectionUtil.isCollectionEmpty(iaeDmqMsg.getData2Delete())) {
                    List<IaeDeleteOrgRelaLdapDto> dtos = convertJson2SyncIaeDeleteOrgRelaLdapDto(
                        iaeDmqMsg.getData2Delete());
                    // Only the first delete DTO is read; it carries both the LDAP server id list
                    // and the org id list that the DAO matches rows against.
                    IaeDeleteOrgRelaLdapDto iaeDeleteOrgRelaLdapDto = dtos.get(0);
                    List<String> ldapServerIds = iaeDeleteOrgRelaLdapDto.getLdapServerIds();
                    List<String> orgIds = iaeDeleteOrgRelaLdapDto.getSuccessIdList();
                    iOrgRelaLdapDao.deleteOrgRelaLdapByLdapIdsAndOrgIds(ldapServerIds, orgIds);
                }
            } else if ("IAE_TYPE_ACCOUNT_LDAP_ROLE_RELATION".equals(iaeDmqMsg.getType())) {
                handleSyncRoleReleLdap();
            } else if ("IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP".equals(iaeDmqMsg.getType())) {
                LOGGER.info("sync external group.");
                handleSyncExternalGroup();
            }
        } catch (DataAccessException e) {
            LOGGER.error("error with DataAccessException. ", e);
        }
    }

    /**
     * Reads the entity of the first id before deleting, because its tenant id is needed for the
     * "Delete" notice once the rows are gone. Deletion then runs in the database first, then the
     * cache, then the LDAP manager notice and the portal MAC message.
     */
    private void deleteLdapHandle() throws DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(iaeDmqMsg.getData2Delete())) {
            List<String> deleteList = getIdList(iaeDmqMsg.getData2Delete());
            // dao
            ILdapServerDao ldapServerDao = BeanFactory.getBean(ILdapServerDao.class);
            // query ldap entity
            LdapServerEntity entity = ldapServerDao.queryLdapServerEntityById(deleteList.get(0));
            // delete db
            ldapServerDao.deleteLdapServerEntityById(deleteList);

            // update cache
            LdapServerCacheUtil.deleteLdapServerCache(deleteList);
            // The tenant of the first server is used for the whole batch of deleted ids.
            SendDmqUtil.sendLdapMgrDmq("Delete", null, deleteList, entity.getTenantId());
            // delete pa mac ldap dmq publish.
            PortalMacDmqProducer.getInstance().sendPortalMacMsg(null, deleteList);
        }
    }

    /**
     * Create entries are saved and delete entries removed. After each step the external-group
     * cache and messages are refreshed through ExternalGroupUtil, but only for the LDAP server id
     * of the first entity in that list.
     */
    private void handleSyncExternalGroup() throws DataAccessException {
        IExternalGroupDao iExternalGroupDao = SpringBeanFactory.getBean(IExternalGroupDao.class);
        if (!CollectionUtil.isCollectionEmpty(iaeDmqMsg.getData2Create())) {
            List<ExternalGroupEntity> entities =
                convertJson2SyncExternalGroupEntity(iaeDmqMsg.getData2Create());
            iExternalGroupDao.saveOrUpdate(entities);
            ExternalGroupUtil.updateExternalGroupCacheAndDmq(iaeDmqMsg.getTenantId(),
                entities.get(0).getLdapServerId(), iExternalGroupDao);
        }
        if (!CollectionUtil.isCollectionEmpty(iaeDmqMsg.getData2Delete())) {
            List<ExternalGroupEntity> externalGroupEntities =
                convertJson2SyncExternalGroupEntity(iaeDmqMsg.getData2Delete());
            iExternalGroupDao.deleteAll(externalGroupEntities);
            // Listeners learn which groups were deleted by their path names, not by ids.
            SendDmqUtil.sendLdapMgrDmq("ExternalGroupDelete", null,
                externalGroupEntities.stream()
                    .map(ExternalGroupEntity::getPathName)
                    .collect(Collectors.toList()),
                iaeDmqMsg.getTenantId());
            ExternalGroupUtil.updateExternalGroupCacheAndDmq(iaeDmqMsg.getTenantId(),
                externalGroupEntities.get(0).getLdapServerId(), iExternalGroupDao);
        }
    }

    /**
     * Role relations are saved from the create list and deleted by each delete entry's id; unlike
     * server configs, no cache or message is touched.
     */
    private void handleSyncRoleReleLdap() throws DataAccessException {
        IRoleRelaLdapDao iRoleRelaLdapDao = BeanFactory.getBean(IRoleRelaLdapDao.class);
        if (!CollectionUtil.isCollectionEmpty(iaeDmqMsg.getData2Create())) {
            List<RoleRelaLdapEntity> entities =
                convertJson2SyncRoleRelaLdapEntity(iaeDmqMsg.getData2Create());
            iRoleRelaLdapDao.saveOrUpdate(entities);
        }
        if (!CollectionUtil.isCollectionEmpty(iaeDmqMsg.getData2Delete())) {
            List<String> deleteList = getIdList(iaeDmqMsg.getData2Delete());
            iRoleRelaLdapDao.deleteById(deleteList);
        }
    }

    /**
     * The flag only chooses which list is read and what is logged. Create and update entries both
     * go through the same saveOrUpdate call, so for this DAO they differ only in the log text.
     */
    private void createOrUpdateAccountRelationHandle(boolean isUpdateOption) throws DataAccessException {
        List<IAECommonModel> iaeData;
        if (isUpdateOption) {
            iaeData = iaeDmqMsg.getData2Update();
        } else {
            iaeData = iaeDmqMsg.getData2Create();
        }
        LOGGER.info("now account relation operation is update: {}. message size is{}",
            isUpdateOption, iaeData.size());
        List<AccountRelaLdapEntity> entities = convertJson2SyncAccountRelaLdapEntity(iaeData);
        IAccountRelaLdapDao iAccountRelaLdapDao = BeanFactory.getBean(IAccountRelaLdapDao.class);
        iAccountRelaLdapDao.saveOrUpdate(entities);
    }

    /**
     * For each parsed config, the id of the first server object keys every child table, and each
     * ConvertToIaeData call writes one kind of config row for that server. An "Update" notice is
     * sent only after all of them have run.
     */
    private void creatOrUpdateLdapHandle() throws DataAccessException {
        // check create data is not null and create or update oper
        if (!CollectionUtil.isCollectionEmpty(iaeDmqMsg.getData2Create())) {
            // convert json data to output
            List<SyncIaeConfigOutput> syncIaeConfigOutputs =
                convertJson2SyncIaeConfigOutput(iaeDmqMsg.getData2Create());
            for (SyncIaeConfigOutput syncIaeConfigOutput : syncIaeConfigOutputs) {
                List<LdapServerObj> ldapServerObjs = syncIaeConfigOutput.getLdapServerObjs();
                // Requires a non-empty server object list; otherwise get(0) throws
                // IndexOutOfBoundsException, which the DataAccessException catch in run does not
                // cover.
                String ldapServerId = ldapServerObjs.get(0).getId();
                ConvertToIaeData.convert2IaeData4LdapServerEntity(ldapServerObjs, ldapServerId);
                ConvertToIaeData.convert2IaeData4LdapCertificateEntity(syncIaeConfigOutput, ldapServerId);
                ConvertToIaeData.convert2IaeData4LdapSynchronizeSchedulerEntity(syncIaeConfigOutput, ldapServerId);
                ConvertToIaeData.convert2IaeData4NoSynLdapOrgEntity(syncIaeConfigOutput, ldapServerId);
                ConvertToIaeData.convert2IaeData4LdapOrgMappingEntity(syncIaeConfigOutput, ldapServerId);
                ConvertToIaeData.convert2IaeData4LdapSchemaMappingEntity(syncIaeConfigOutput, ldapServerId);
                ConvertToIaeData.convert2IaeData4LdapOrgAssociationEntity(syncIaeConfigOutput, ldapServerId);
                ConvertToIaeData.convert2IaeData4LdapRoleMappingEntity(syncIaeConfigOutput, ldapServerId);
                ConvertToIaeData.convert2IaeData4LdapFilterDnEntity(syncIaeConfigOutput, ldapServerId);
                ConvertToIaeData.convert2IaeData4LdapSynCondiEntity(syncIaeConfigOutput, ldapServerId);
                ConvertToIaeData.convert2IaeData4LdapAuthServerEntity(syncIaeConfigOutput, ldapServerId);
                // send ldap config change to ldap manager
                String tenantId = ldapServerObjs.get(0).getTenantId();
                // The tenant comes from the first server object of this config, matching the id
                // used above.
                SendDmqUtil.sendLdapMgrDmq("Update", ldapServerId, null, tenantId);
            }
        }
    }

    /**
     * Keeps input order: entry n of the result is the parsed data of entry n of the message list.
     */
    private List<SyncIaeConfigOutput> convertJson2SyncIaeConfigOutput(List<IAECommonModel> data) {
        return data.stream()
            .map(IAECommonModel::getData)
            .map(json -> GeneralConstants.GSON.fromJson(json, SyncIaeConfigOutput.class))
            .collect(Collectors.toList());
    }

    /**
     * Ids come back in message order with duplicates kept.
     */
    private List<String> getIdList(List<IAECommonModel> data) {
        return data.stream()
            .map(IAECommonModel::getId)
            .collect(Collectors.toList());
    }

    /**
     * Same pattern as the other converters: each entry's JSON data becomes one entity, in input
     * order.
     */
    private List<AccountRelaLdapEntity> convertJson2SyncAccountRelaLdapEntity(List<IAECommonModel> data) {
        return data.stream()
            .map(IAECommonModel::getData)
            .map(json -> GeneralConstants.GSON.fromJson(json, AccountRelaLdapEntity.class))
            .collect(Collectors.toList());
    }

    private List<OrgRelaLdapEntity> convertJson2SyncOrgRelaLdapEntity(List<IAECommonModel> data) {
        return data.stream()
            .map(IAECommonModel::getData)
            .map(json -> GeneralConstants.GSON.fromJson(json, OrgRelaLdapEntity.class))
            .collect(Collectors.toList());
    }

    /**
     * Each delete entry's JSON holds a whole DTO with server and org id lists, not a single id.
     */
    private List<IaeDeleteOrgRelaLdapDto> convertJson2SyncIaeDeleteOrgRelaLdapDto(List<IAECommonModel> data) {
        return data.stream()
            .map(IAECommonModel::getData)
            .map(json -> GeneralConstants.GSON.fromJson(json, IaeDeleteOrgRelaLdapDto.class))
            .collect(Collectors.toList());
    }

    private List<RoleRelaLdapEntity> convertJson2SyncRoleRelaLdapEntity(List<IAECommonModel> data) {
        return data.stream()
            .map(IAECommonModel::getData)
            .map(json -> GeneralConstants.GSON.fromJson(json, RoleRelaLdapEntity.class))
            .collect(Collectors.toList());
    }

    private List<ExternalGroupEntity> convertJson2SyncExternalGroupEntity(List<IAECommonModel> data) {
        return data.stream()
            .map(IAECommonModel::getData)
            .map(json -> GeneralConstants.GSON.fromJson(json, ExternalGroupEntity.class))
            .collect(Collectors.toList());
    }
}
