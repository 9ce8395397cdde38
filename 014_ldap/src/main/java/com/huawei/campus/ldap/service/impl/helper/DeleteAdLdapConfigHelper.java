/*
 * Validates and deletes AD/LDAP server configurations for a tenant in batch.
 * dealDeleteAdLdapConfig runs each requested id through a series of checks and records every
 * rejection in the caller's failList. It then drops ids still referenced by other resources,
 * queues removal of the related data on a shared thread pool, and returns the accepted ids. The
 * caller's lists and maps are filled in place, and ldapIdAndLdapServerNameMap supplies the names
 * used in occupied-resource messages and by getDeleteConfigOutput. cleanReferenceData does the
 * transactional cleanup in a fixed order, pruning servers whose related data could not be deleted
 * before it removes server rows and cache entries.
 */
package com.huawei.campus.ldap.service.impl.helper;

import com.google.common.collect.Lists;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceIdsDto;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceReferenceInfoDto;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceReferenceInfosOutput;
import com.huawei.campus.accountservice.common.dmq.model.IAECommonModel;
import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.accountservice.spi.baseservice.util.ResourceReferenceMgrApiUtil;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.ldap.dao.api.IAccountRelaLdapDao;
import com.huawei.campus.ldap.dao.api.IExternalGroupDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.api.ILdapSynchronizeSchedulerDao;
import com.huawei.campus.ldap.dao.api.INoSynLdapOrgDao;
import com.huawei.campus.ldap.dao.entity.ExternalGroupEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.campus.ldap.dao.entity.NoSynLdapOrgEntity;
import com.huawei.campus.ldap.model.dto.DeleteConfigObj;
import com.huawei.campus.ldap.model.output.DeleteConfigOutput;
import com.huawei.campus.ldap.service.impl.util.DeleteAdRelaInfoUtil;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessRoleUtil;
import com.huawei.campus.ldap.service.task.runable.LdapDeleteRelationInfoThread;
import com.huawei.campus.ldap.service.utils.LdapProjectUtil;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.LdapSyncSchedulerUtil;
import com.huawei.campus.ldap.service.utils.ReferenceUtil;
import com.huawei.campus.ldap.service.utils.SendDmqUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.campus.usergroupmanager.dao.UserGroupManagerDao;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除Ldapserver配置处理类
 *
 */
public final class DeleteAdLdapConfigHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(DeleteAdLdapConfigHelper.class);

    /**
     * Obtained once from the managed pool when the class loads; it may be null, which
     * executeDeleteRelaInfo checks before each use.
     */
    private static volatile ExecutorService executor = ManagedExecutors.getInstance()
            .getThreadPool("ac_campus", "delete_relation_info");

    /**
     * Holds only static helpers, so no instances are created.
     */
    private DeleteAdLdapConfigHelper() {
    }

    /**
     * 处理删除逻辑部分
     *
     * @param deleteIds 删除的id集合
     * @param tenantId  租户ID
     * @param assignedProjects 分配的工程
     * @param failList  删除失败列表
     * @param ldapIdAndLdapServerNameMap LdapServer ID与名称的映射
     * @return 成功结果列表
     * @throws BaseException 执行错误码异常
     */
    public static List<String> dealDeleteAdLdapConfig(List<String> deleteIds, String tenantId,
        AssignedProjectsEntity assignedProjects, List<DeleteConfigObj> failList,
        Map<String, String> ldapIdAndLdapServerNameMap)
        throws BaseException {
        ILdapServerDao ldapServerDao = BeanFactory.getBean(ILdapServerDao.class);
        // Ids with no stored entity are absent from the result and are reported as not existing in
        // the loop below; Collectors.toMap throws IllegalStateException if two returned entities
        // share an id.
        List<LdapServerEntity> ldapServerEntities = ldapServerDao.get(deleteIds);
        Map<String, LdapServerEntity> maps = ldapServerEntities.stream()
            .collect(Collectors.toMap(LdapServerEntity::getId, ldapEn -> ldapEn));

        // Computed once for the whole batch; it stays empty when the caller has all-project
        // permission, and in that case the per-server project check below is skipped by the
        // short-circuit.
        List<String> assignedBsIds = getAssignedBsIds(tenantId, assignedProjects);
        List<String> toDeleteList = new LinkedList<>();
        Map<String, String> orgIdAndLdapServerNameMap = new HashMap<>();
        // Checks run in a fixed order and the first one that fails decides the reason, so each id
        // gets at most one failure entry in this loop.
        for (String id : deleteIds) {
            if (!maps.containsKey(id)) { // 判断是否存在
                // The id also serves as the service name because no entity was loaded for it.
                failList.add(convertToDeleteConfigObj(id, id,
                    MessageUtil.getMessage("publicinfocode.data.not.exist.0x00c80014", new String[] {id})));
                continue;
            }
            LdapServerEntity ldapServerEntity = maps.get(id);
            if (!tenantId.equals(ldapServerEntity.getTenantId())) { // 校验租户
                failList.add(convertToDeleteConfigObj(id, id,
                    MessageUtil.getMessage("publicinfocode.no.rights.0x00c8005a")));
                maps.remove(id);
                continue;
            }
            if (!ProjectUtil.hasAllProjectPermission(assignedProjects)
                && !LdapProjectUtil.hasPermissionForLdapServer(tenantId, id, assignedBsIds)) { // 校验工程ID
                failList.add(convertToDeleteConfigObj(id, ldapServerEntity.getServiceName(),
                    MessageUtil.getMessage("publicinfocode.no.rights.0x00c8005a")));
                maps.remove(id);
                continue;
            }
            // A true answer from the DAO means the server still has online users, so it is not
            // deleted.
            if (checkOnlineUser4Ldap(id)) { // 校验是否有在线用户
                failList.add(convertToDeleteConfigObj(id, ldapServerEntity.getServiceName(),
                    MessageUtil.getMessage("com.huawei.campus.account.ldap.exist.synced.org.account")));
                maps.remove(id);
                continue;
            }
            // checkLdapServerStatus throws when the server has no scheduler record, which aborts
            // the whole batch instead of adding a failure entry.
            if (checkLdapServerStatus(id)) { // 判断服务器是否运行
                failList.add(convertToDeleteConfigObj(id, ldapServerEntity.getServiceName(),
                    MessageUtil.getMessage("com.huawei.campus.account.ldap.del.fail.reason.running")));
                maps.remove(id);
                continue;
            }
            if (ReferenceUtil.checkOrgRelatedWithTimeFlow(id)) {
                failList.add(convertToDeleteConfigObj(id, ldapServerEntity.getServiceName(),
                    MessageUtil.getMessage("com.huawei.campus.account.ldap.rel.with.time.flow")));
                continue;
            }
            // Only ids that pass every check get a name entry in ldapIdAndLdapServerNameMap, which
            // the occupied-resource check and getDeleteConfigOutput read later.
            toDeleteList.add(id);
            handleNoSynOrgInfo(ldapIdAndLdapServerNameMap, orgIdAndLdapServerNameMap, id, ldapServerEntity);
        }

        // 以下部分查询ldapserver配置被占用删除失败的部分
        handleOccupiedResourcesWhenDelete(toDeleteList, failList, ldapIdAndLdapServerNameMap);
        // The task is queued but not awaited, so the returned ids are the ones accepted for
        // deletion, with occupied ids already removed, not the ones whose cleanup has finished.
        executeDeleteRelaInfo(tenantId, toDeleteList, maps, orgIdAndLdapServerNameMap); // 利用线程池执行删除关联信息的操作
        return toDeleteList;
    }

    /**
     * Stores the server name under its id, and maps the service name to the org id when a
     * non-synced organization row with a non-empty org id exists; a server that was never synced
     * has no row and adds nothing. Because this map is keyed by service name, two servers sharing
     * a name keep only the last org id.
     */
    private static void handleNoSynOrgInfo(Map<String, String> ldapIdAndLdapServerNameMap,
                                           Map<String, String> orgIdAndLdapServerNameMap,
                                           String id, LdapServerEntity ldapServerEntity) throws DataAccessException {
        ldapIdAndLdapServerNameMap.put(ldapServerEntity.getId(), ldapServerEntity.getServiceName());
        INoSynLdapOrgDao noSynLdapOrgDao = BeanFactory.getBean(INoSynLdapOrgDao.class);
        // 未同步过组织，数据库中没有对应的数据
        NoSynLdapOrgEntity noSynLdapOrgEntity = noSynLdapOrgDao.findNoSynLdapOrgEntityByLdapServerId(id);
        if (noSynLdapOrgEntity != null) {
            if (StringUtil.isNotEmpty(noSynLdapOrgEntity.getOrgId())) {
                orgIdAndLdapServerNameMap.put(ldapServerEntity.getServiceName(), noSynLdapOrgEntity.getOrgId());
            }
        }
    }

    /**
     * Passes the LDAP server id to the DAO and returns its answer unchanged; true blocks the
     * deletion.
     */
    private static boolean checkOnlineUser4Ldap(String id) throws DataAccessException {
        IAccountRelaLdapDao accountRelaLdapDao = BeanFactory.getBean(IAccountRelaLdapDao.class);
        return accountRelaLdapDao.queryOnlineUserByAccountId(id);
    }

    /**
     * 清理关联的数据信息
     *
     * @param tenantId 租户ID
     * @param maps     LDAP信息列表
     * @param toDeleteList 待删除的LdapServer列表
     * @param orgIdAndLdapServerNameMap 未同步组织与其LdapServerName的快照
     * @param failList 删除失败的列表
     * @throws BaseException 事务管理异常
     */
    @HWTransactional
    public static void cleanReferenceData(String tenantId, Map<String, LdapServerEntity> maps,
        List<String> toDeleteList, Map<String, String> orgIdAndLdapServerNameMap, List<DeleteConfigObj> failList)
        throws BaseException {
        // Runs first because it removes from toDeleteList every server whose accounts,
        // organizations or roles failed to delete, so the steps after it only touch servers whose
        // related data is gone.
        deleteRelaInfo(tenantId, toDeleteList, failList, maps); // 删除相关组织信息，账号信息，组角色信息
        deleteExternalGroup(tenantId, toDeleteList); // 删除组路径信息
        LdapSyncSchedulerUtil.cancelLdapSyncScheduler(toDeleteList); // 删除同步定时信息
        // 先删除资源引用，后删除Ldapserver，同一事务
        ReferenceUtil.delResourceReferenceByLdapServerIds(orgIdAndLdapServerNameMap, toDeleteList);
        ILdapServerDao ldapServerDao = BeanFactory.getBean(ILdapServerDao.class);
        ldapServerDao.deleteLdapServerEntityById(toDeleteList); // 删除Ldapserver参数
        LdapServerCacheUtil.deleteLdapServerCache(toDeleteList); // 删除LdapServer缓存
    }

    /**
     * 删除外部组路径
     *
     * @param tenantId 租户ID
     * @param toDeleteList 待删除列表
     * @throws DataAccessException 访问数据错误
     */
    public static void deleteExternalGroup(String tenantId, List<String> toDeleteList) throws DataAccessException {
        // An empty id list or an empty group lookup returns early, and nothing is sent.
        if (CollectionUtil.isCollectionEmpty(toDeleteList)) {
            return;
        }
        IExternalGroupDao iExternalGroupDao = BeanFactory.getBean(IExternalGroupDao.class);
        List<ExternalGroupEntity> exGrpEn = iExternalGroupDao
            .getGroupPathByTenantIdAndLdapServerId(tenantId, toDeleteList);
        if (CollectionUtil.isCollectionEmpty(exGrpEn)) {
            return;
        }
        List<String> exGrpEnPathList = exGrpEn.stream().map(ExternalGroupEntity::getPathName)
            .collect(Collectors.toList());
        LOGGER.info("exGrpEnPathList size: {}", exGrpEnPathList.size());
        List<IAECommonModel> data = new ArrayList<>();
        // Deletion is announced rather than performed here: one IAE message carries each group's
        // id and JSON form, and one LDAP-manager message lists all the path names.
        exGrpEn.forEach(tmpPath -> data.add(new IAECommonModel(tmpPath.getId(), tmpPath.convertToJson())));
        IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP", tenantId, null, null, data);
        SendDmqUtil.sendLdapMgrDmq("ExternalGroupDelete", null, exGrpEnPathList, tenantId);
    }

    /**
     * 删除Ldapserver关联数据信息：账号、组织、角色
     *
     * @param tenantId     租户信息
     * @param toDeleteList 待删除列表
     */
    private static void deleteRelaInfo(String tenantId, List<String> toDeleteList, List<DeleteConfigObj> failList,
        Map<String, LdapServerEntity> maps) {
        // Example: with toDeleteList [a, b, c], if b's organization deletion throws a
        // BaseException, b's accounts stay deleted, its role step is skipped, failList gains b
        // with the localized error, and toDeleteList becomes [a, c]. The service name comes from
        // maps, so maps must hold every id in toDeleteList; exceptions other than BaseException
        // propagate.
        List<String> failIds = new ArrayList<>();
        for (String ldapServerId : toDeleteList) {
            try {
                DeleteAdRelaInfoUtil.deleteSyncAccount(ldapServerId, tenantId);
                DeleteAdRelaInfoUtil.deleteSyncOrg(ldapServerId, tenantId);
                ProcessRoleUtil.deleteSyncRoleForEmptyRange(tenantId, ldapServerId);
            } catch (BaseException e) {
                LOGGER.error("happen baseException：", e);
                failIds.add(ldapServerId);
                failList.add(convertToDeleteConfigObj(ldapServerId, maps.get(ldapServerId).getServiceName(),
                    MessageUtil.getMessage(e.getErrorCode(), e.getParams())));
            }
        }
        if (!CollectionUtil.isCollectionEmpty(failIds)) {
            LOGGER.warn("exist exception id:{}", failIds);
            // This mutates the caller's list, so cleanReferenceData's later steps see only the
            // servers that succeeded.
            toDeleteList.removeAll(failIds);
        }
    }

    private static List<String> getAssignedBsIds(String tenantId, AssignedProjectsEntity assignedProjects)
        throws DataAccessException {
        List<String> assignedBsIds = new ArrayList<>();
        // The assigned project ids are passed as user-group ids to look up the business ids; an
        // empty project list gives an empty result without a query.
        if (!ProjectUtil.hasAllProjectPermission(assignedProjects)) {
            assignedBsIds =
                CollectionUtil.isCollectionEmpty(assignedProjects.getProjectIdList()) ? new ArrayList<>()
                    : UserGroupManagerDao.getInstance()
                    .getBsIdListByUserGroupIdList(assignedProjects.getProjectIdList(), tenantId);
        }
        return assignedBsIds;
    }

    /**
     * 获取DeleteConfigOutput
     *
     * @param toDeleteList 删除列表
     * @param failList     失败列表
     * @return DeleteConfigOutput
     */
    public static DeleteConfigOutput getDeleteConfigOutput(List<String> toDeleteList, List<DeleteConfigObj> failList,
        Map<String, String> ldapIdAndLdapServerNameMap) {
        DeleteConfigOutput deleteConfigOutput = new DeleteConfigOutput();
        // Names come from ldapIdAndLdapServerNameMap, so an id with no entry gets a null name, and
        // a null result marks success.
        List<DeleteConfigObj> successList = Lists.newLinkedList();
        for (String tmpId : toDeleteList) {
            successList.add(convertToDeleteConfigObj(tmpId, ldapIdAndLdapServerNameMap.get(tmpId), null));
        }
        // errCode is set to "0" whatever failList holds; failures are reported one entry at a time
        // in failList.
        deleteConfigOutput.setErrCode("0");
        deleteConfigOutput.setErrMsg("");
        deleteConfigOutput.setSuccessList(successList);
        deleteConfigOutput.setFailList(failList);
        return deleteConfigOutput;
    }

    private static boolean checkLdapServerStatus(String id) throws ValidatorException, DataAccessException {
        ILdapSynchronizeSchedulerDao ldapSynchronizeSchedulerDao =
                BeanFactory.getBean(ILdapSynchronizeSchedulerDao.class);
        LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity =
                ldapSynchronizeSchedulerDao.findByLdapServerId(id);
        // A missing scheduler record is an error, a missing status counts as not running, and only
        // status 1 counts as running, which matches the caller's "running" failure reason.
        if (ldapSynchronizeSchedulerEntity == null) {
            LOGGER.error("Failed to get ldapSynchronizeSchedulerEntity,ldapid:{}", id);
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"ldapserverscheduler"});
        } else if (ldapSynchronizeSchedulerEntity.getStatus() == null) {
            LOGGER.info("ldapserver status is null,ldapid:{}", id);
            return false;
        }
        return ldapSynchronizeSchedulerEntity.getStatus() == 1;
    }

    /**
     * A null result marks a success entry, while failure entries carry a localized message.
     */
    private static DeleteConfigObj convertToDeleteConfigObj(String id, String serviceName, String result) {
        DeleteConfigObj deleteConfigObj = new DeleteConfigObj();
        deleteConfigObj.setId(id);
        deleteConfigObj.setServiceName(serviceName);
        deleteConfigObj.setResult(result);
        return deleteConfigObj;
    }

    /**
     * 处理删除LDAP配置时的资源被占用情况
     *
     * @param deleteIds 删除的id集合
     * @param failList  删除失败列表
     */
    private static void handleOccupiedResourcesWhenDelete(List<String> deleteIds, List<DeleteConfigObj> failList,
        Map<String, String> ldapIdAndLdapServerNameMap) {
        ResourceIdsDto input = new ResourceIdsDto();
        input.setResourceIds(deleteIds);
        ResourceReferenceInfosOutput output = ResourceReferenceMgrApiUtil.queryResourceReByResIds(input);
        List<ResourceReferenceInfoDto> resourceReferences = output.getResourceReferenceInfoDtosList();
        // With no reference list returned, nothing is removed and every id goes on to deletion.
        if (null == resourceReferences) {
            LOGGER.info("resourceReferences is null with ids {}", deleteIds.toString());
            return;
        }
        List<String> occupiedIds = new ArrayList<>();
        // A resource id can appear in several references, and only the first one produces a
        // failure entry, using its message code with the server name as parameter. Example:
        // references A(code1), A(code2), B(code3) give entries A with code1's message and B with
        // code3's message, and occupiedIds becomes [A, B].
        for (ResourceReferenceInfoDto resourceReference : resourceReferences) {
            DeleteConfigObj deleteConfigObj = new DeleteConfigObj();
            if (occupiedIds.contains(resourceReference.getResourceId())) {
                continue;
            }
            deleteConfigObj.setId(resourceReference.getResourceId());
            String serverName = ldapIdAndLdapServerNameMap.get(resourceReference.getResourceId());
            deleteConfigObj.setServiceName(serverName);
            deleteConfigObj.setResult(
                MessageUtil.getMessage(resourceReference.getMessageCode(),
                    new String[] {serverName}));
            failList.add(deleteConfigObj);
            occupiedIds.add(resourceReference.getResourceId());
        }
        LOGGER.info("the occupiedIds size is {}, detail {}", occupiedIds.size(), occupiedIds);
        // removeAll mutates the caller's toDeleteList and returns false only when none of the
        // occupied ids were in it; that case is logged as an error.
        if (!occupiedIds.isEmpty() && !deleteIds.removeAll(occupiedIds)) {
            LOGGER.error("deleteAdOrLdapConfig remove occupiedIds failed with ids {}.", occupiedIds.toString());
        }
    }

    private static void executeDeleteRelaInfo(String tenantId, List<String> toDeleteList,
        Map<String, LdapServerEntity> maps, Map<String, String> orgIdAndLdapServerNameMap) {
        // If the pool could not be obtained, only an error is logged and no related data is
        // cleaned for this batch.
        if (executor != null) {
            executor.execute(
                new LdapDeleteRelationInfoThread(toDeleteList, tenantId, maps, orgIdAndLdapServerNameMap));
        } else {
            LOGGER.error("get delete ldap thread pool failed");
        }
    }
}
