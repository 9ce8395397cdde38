/*
 * Manages LDAP sync ranges, the links between an LDAP server and a destination user organization.
 * It creates, deletes, modifies, re-prioritizes and queries them through the ISyncRangeDao bean.
 * Each write path takes a per-tenant distributed write lock before touching data and releases it
 * in a finally block. The create and delete paths then refresh the LDAP server cache and resource
 * references, and every write path finishes by sending a DMQ message so the agent side sees the
 * change. Deletes renumber the remaining priorities of a server before the rows are removed, so
 * the order of DAO calls in the delete path matters.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.ldap.dao.api.ILdapSynCondiDao;
import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.api.ISyncRangeService;
import com.huawei.campus.ldap.model.input.QuerySyncRangeInput;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.input.SyncRangeInput;
import com.huawei.campus.ldap.model.output.QuerySyncRangeOutput;
import com.huawei.campus.ldap.model.output.SyncRangeDeleteObj;
import com.huawei.campus.ldap.model.output.SyncRangeDeleteObject;
import com.huawei.campus.ldap.model.output.SyncRangeOutput;
import com.huawei.campus.ldap.service.impl.helper.ModifySyncRangeHelper;
import com.huawei.campus.ldap.service.impl.util.SyncTypeCheckUtil;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessSyncStatusUtil;
import com.huawei.campus.ldap.service.utils.ConvertSyncRangeUtil;
import com.huawei.campus.ldap.service.utils.LdapProjectUtil;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.ReferenceUtil;
import com.huawei.campus.ldap.service.utils.SendDmqUtil;
import com.huawei.campus.ldap.service.utils.SyncRangeUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.campus.usergroupmanager.dao.UserGroupManagerDao;
import com.huawei.campus.usergroupmanager.min.service.UserGroupProjectService;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 同步范围实现类
 */
@Component
public class SyncRangeServiceImpl implements ISyncRangeService {
    private static final Logger log = LoggerFactory.getLogger(SyncRangeServiceImpl.class);

    /**
     * 同步范围操作锁等待时间
     */
    private static final int LOCK_SLEEP_TIME = 30000;

    /**
     * 国际化
     */
    private static final String SUCCESS_RESULT = "validator.accountservice.thirdauth.ldap.syncRange.success";

    /**
     * Logged when a DAO call fails with DataAccessException in modifySyncRange and
     * findSyncRangeById, just before the error is turned into a ValidatorException.
     */
    private static final String LOGGER_ERROR = "iSyncRangeDao access-denied.";
    private static final String LOGGER_ERROR_ISYNCRANGE_NULL = "iSyncRangeDao is null";

    /**
     * 创建同步范围
     *
     * @param syncRangeInput 同步范围数据
     * @param tenantId 租户Id
     * @param assignedProjects 设置项目
     * @return 同步范围对象
     * @throws ValidatorException ValidatorException
     */
    @Override
    @HWTransactional
    public SyncRangeOutput createSyncRange(SyncRangeInput syncRangeInput, String tenantId,
                                           AssignedProjectsEntity assignedProjects) throws ValidatorException {
        log.info("[SyncRangeServiceImpl] create syncrange service start.");

        // Unlike the other paths, the bean is fetched directly here rather than through
        // getISyncRangeDao.
        ISyncRangeDao iSyncRangeDao = BeanFactory.getBean(ISyncRangeDao.class);

        // Kept outside the try so the finally block can release it; it stays null if acquiring the
        // lock throws, and the null check below then skips unlock.
        IDistributedLock tenantLock = null;
        try {
            // The tenant write lock serializes this create with deletes and modifies for the same
            // tenant until the finally block runs.
            tenantLock = getValidatorDistributedLock(tenantId);

            // 将传入的dto转成实体类
            LdapOrgAssociationEntity ldapOrgAssociationEntity = new LdapOrgAssociationEntity();
            // The same generated id goes on both the entity and the input, so the filter
            // conditions saved below, the cache update and the output all refer to one sync range
            // id.
            String id = UUID.randomUUID().toString();
            ldapOrgAssociationEntity.setId(id);
            syncRangeInput.setId(id);
            ldapOrgAssociationEntity.setLdapServerId(syncRangeInput.getLdapServerId());

            // 查询ldap服务器的全量数据
            LdapServerEntity ldapServerEntity = iSyncRangeDao.queryLdapServerEntityById(syncRangeInput.getLdapServerId());

            // The server must belong to the calling tenant; this is checked before any other
            // validation uses the server entity.
            SyncRangeUtil.validatorTenantId(ldapServerEntity, tenantId);

            // 检查资源锁
            ProcessSyncStatusUtil.checkSchedulerDeleteStatus(syncRangeInput.getLdapServerId());

            // 配置权限之前，先判断是否有对该LDAP的权限
            if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, syncRangeInput.getLdapServerId(), assignedProjects)) {
                // Ranges can only be attached to an LDAP server the caller's assigned projects
                // cover.
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }

            // 验证ldap服务器的同步条件是否为配置同步条件,filter同步条件是否为空
            SyncRangeUtil.validToSyncCondition(ldapServerEntity, syncRangeInput.getSyncFilterCondition());

            // 同步类型为OU时，将ou/group转换为 ou=,dc=,...的格式
            SyncRangeUtil.checkCondiou(ldapServerEntity.getSynType(), syncRangeInput, ldapServerEntity.getBaseDn());

            // The destination organization is checked against the tenant and assigned projects
            // before it is copied onto the entity.
            SyncRangeUtil.checkDestUserOrganizationId(syncRangeInput.getDestUserOrganizationId(), tenantId, assignedProjects);
            ldapOrgAssociationEntity.setOrganizationId(syncRangeInput.getDestUserOrganizationId());

            // 校验创建同步范围
            SyncRangeUtil.validatorCreateSync(iSyncRangeDao, syncRangeInput, ldapOrgAssociationEntity);

            // 保存同步范围条件
            List<SyncFilterConditionInput> syncFilterCondition = syncRangeInput.getSyncFilterCondition();
            // Filter conditions are stored under the new range id; the returned entity list is
            // passed on to the cache refresh so the cache matches what was saved.
            List ldapSynCondiEntityList = SyncRangeUtil.saveFilterCondition(id, syncFilterCondition);

            // 保存同步范围信息
            iSyncRangeDao.saveSyncRangeEntity(ldapOrgAssociationEntity);

            // Resource reference name is the server id joined with the priority name;
            // contructorSuccessDeleteList builds the same key when it removes the reference.
            ReferenceUtil.addResourceReference(syncRangeInput.getDestUserOrganizationId(),
                    ldapOrgAssociationEntity.getLdapServerId() + ldapOrgAssociationEntity.getPriorityName());
            // 刷新缓存中同步范围和角色过滤条件配置信息
            LdapServerCacheUtil.updateLdapServerCacheForSyncRnageAndRoleMap(syncRangeInput.getLdapServerId(), "Create",
                    ldapOrgAssociationEntity, ldapSynCondiEntityList);
            // dmq同步dagent服务
            SendDmqUtil.sendLdapMgrDmq("Create", syncRangeInput.getLdapServerId(), null, tenantId);
            // Puts back the condition list read before saving, so the output echoes that list even
            // if an earlier util call replaced it on the input.
            syncRangeInput.setSyncFilterCondition(syncFilterCondition);

            SyncRangeOutput syncRangeOutput = new SyncRangeOutput();
            // Output fields are read from the entity as it stands after validation and saving,
            // except the two filter-condition fields, which come from the input.
            this.constructCreateSyncRangeOut(syncRangeOutput, ldapOrgAssociationEntity, syncRangeInput, tenantId);
            return syncRangeOutput;
        } catch (LockingException | DataAccessException e) {
            // Lock and data-access failures become a generic internal-error ValidatorException;
            // ValidatorExceptions thrown by the validations pass through unchanged.
            log.info("createSyncRange Exception ", e);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        } finally {
            if (null != tenantLock) {
                tenantLock.unlock();
            }
        }
    }

    /**
     * Fills the create response; errCode "0" with an empty message signals success, and the
     * organization name is resolved from its id for the tenant.
     */
    private void constructCreateSyncRangeOut(SyncRangeOutput syncRangeOutput,
                                             LdapOrgAssociationEntity ldapOrgAssociationEntity,
                                             SyncRangeInput syncRangeInput, String tenantId)
            throws ValidatorException {
        syncRangeOutput.setErrCode("0");
        syncRangeOutput.setErrMsg("");
        syncRangeOutput.setId(ldapOrgAssociationEntity.getId());
        syncRangeOutput.setLdapServerId(ldapOrgAssociationEntity.getLdapServerId());
        syncRangeOutput.setDestUserOrganizationId(ldapOrgAssociationEntity.getOrganizationId());
        syncRangeOutput.setDestUserOrganizationName(ConvertSyncRangeUtil
                .transferDestUserOrganizationId(ldapOrgAssociationEntity.getOrganizationId(), tenantId));
        syncRangeOutput.setPriority(ldapOrgAssociationEntity.getPriority());
        syncRangeOutput.setName(ldapOrgAssociationEntity.getPriorityName());
        syncRangeOutput.setSourceUserDn(ldapOrgAssociationEntity.getSourceUserDn());
        syncRangeOutput.setSourceRootDn(ldapOrgAssociationEntity.getSourceRootDn());
        syncRangeOutput.setSourceOuDn(ldapOrgAssociationEntity.getSourceDn());
        syncRangeOutput.setCondiOu(ldapOrgAssociationEntity.getCondiOu());
        syncRangeOutput.setCondiGroups(ldapOrgAssociationEntity.getCondiGroups());
        syncRangeOutput.setLocalSourceDn(ldapOrgAssociationEntity.getLocalSourceDn());
        syncRangeOutput.setFilterCondition(syncRangeInput.getFilterCondition());
        syncRangeOutput.setSyncFilterCondition(syncRangeInput.getSyncFilterCondition());
    }

    /**
     * 同步范围删除
     *
     * @param idsInput id集合
     * @param tenantId 租户Id
     * @param ldapServerId LdapServerId
     * @param assignedProjects 设置项目
     * @return 同步范围对象
     * @throws ValidatorException ValidatorException
     * @throws LockingException LockingException
     * @throws DataAccessException DataAccessException
     */
    @Override
    public SyncRangeDeleteObject deleteSyncRange(List<String> idsInput, String tenantId, String ldapServerId,
                                                 AssignedProjectsEntity assignedProjects)
            throws ValidatorException, LockingException, DataAccessException {
        // 创建出参对象
        SyncRangeDeleteObject syncRangedeleteObject = new SyncRangeDeleteObject();

        // Declared before the try so the finally block can release the lock; null means it was
        // never acquired.
        IDistributedLock tenantLock = null;

        try {
            // Same per-tenant lock as create and modify, held until the cache refresh and DMQ
            // message have been sent.
            tenantLock = getValidatorDistributedLock(tenantId);

            ISyncRangeDao iSyncRangeDao = getISyncRangeDao();
            // When no server id is supplied, the server of the first requested range is used, so
            // every id in the request is then matched against that one server.
            String lsid = StringUtil.isTrimStrEmpty(ldapServerId)
                    ? iSyncRangeDao.findById(idsInput.get(0)).getLdapServerId() : ldapServerId;

            // The resolved server id must belong to the tenant before any range is looked up or
            // removed.
            SyncRangeUtil.validateLdapServerId(lsid, tenantId);

            // Only ranges that exist under the resolved server are collected; ids of other servers
            // or unknown ids fall out here.
            List<LdapOrgAssociationEntity> tempExisitList = iSyncRangeDao.findByIdsAdnLdapServerId(idsInput, lsid);
            ArrayList<String> syncIdList = new ArrayList<>();
            if (!tempExisitList.isEmpty()) {
                for (LdapOrgAssociationEntity entity : tempExisitList) {
                    syncIdList.add(entity.getId());
                }
            }

            // Two copies of the input are needed: one narrowed to the existing ids and one reduced
            // to the ids that do not exist.
            List<String> ids = new ArrayList<>();
            List<String> idsCopy = new ArrayList<>();
            for (String temp : idsInput) {
                ids.add(temp);
                idsCopy.add(temp);
            }
            List<String> idsSuccess = new ArrayList<>();
            List<String> idsFailed = new ArrayList<>();

            // Example: input [a, b, c] with only a and c under the server leaves ids as [a, c];
            // order and duplicates from the input are kept.
            ids.retainAll(syncIdList);
            // 判断是否属于此租户
            constructorDeleteTestList(ids, tenantId, idsSuccess, idsFailed, assignedProjects);

            // 不在findByIds中的id，已不存在的
            idsCopy.removeAll(ids);
            // Ids that match nothing are reported as deleted successfully, each with the localized
            // success message and no name.
            constructorDeleteSucceed(syncRangedeleteObject, idsCopy);

            // 将要删除ids进行删除
            contructorSuccessDeleteList(syncRangedeleteObject, iSyncRangeDao, idsSuccess,
                    MessageUtil.getMessage(SUCCESS_RESULT, ResourceUtil.getLocale()));

            // Denied ranges are reported in the fail list with the localized no-rights message and
            // are not deleted.
            contructorFailedDeleteList(syncRangedeleteObject, iSyncRangeDao, idsFailed,
                    MessageUtil.getMessage("publicinfocode.no.rights.0x00c8005a",ResourceUtil.getLocale()));

            // 刷新缓存，删除同步范围配置
            LdapServerCacheUtil.delCacheForSyncRangeAndRoleMap(lsid, "Delete", "SyncRange", idsSuccess);
            // dmq同步dagent服务
            SendDmqUtil.sendLdapMgrDmq("Update", lsid, null, tenantId);
        } finally {
            if (null != tenantLock) {
                tenantLock.unlock();
            }
        }
        log.info("delete syncrange service end.");
        return syncRangedeleteObject;
    }

    /**
     * Sorts existing range ids into idsSuccess or idsFailed; an empty input adds nothing to either
     * list.
     */
    private void constructorDeleteTestList(List<String> ids, String tenantId, List<String> idsSuccess,
                                           List<String> idsFailed, AssignedProjectsEntity assignedProjects)
            throws DataAccessException, ValidatorException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        ISyncRangeDao iSyncRangeDao = getISyncRangeDao();
        List<LdapOrgAssociationEntity> ldapOrgAssociationEntitys
                = iSyncRangeDao.querySyncRangeBySyncRangeIds(ids);
        List<String> assignedBsIds = new ArrayList<>();
        // Callers without all-project permission are limited to the business-scope ids mapped from
        // their assigned project list.
        if (!ProjectUtil.hasAllProjectPermission(assignedProjects)) {
            assignedBsIds = CollectionUtil.isCollectionEmpty(assignedProjects.getProjectIdList()) ? new ArrayList<>()
                    : UserGroupManagerDao.getInstance().getBsIdListByUserGroupIdList(assignedProjects.getProjectIdList(), tenantId);
            // No mapped scope ids means the caller can delete none of these ranges, so all of them
            // fail at once.
            if (CollectionUtil.isCollectionEmpty(assignedBsIds)) {
                idsFailed.addAll(ldapOrgAssociationEntitys.stream().map(LdapOrgAssociationEntity::getId).collect(Collectors.toList()));
                return;
            }
        }
        for (LdapOrgAssociationEntity ldapOrgAssociationEntity : ldapOrgAssociationEntitys) {
            String associationId = ldapOrgAssociationEntity.getId();
            // Each range's tenant is looked up separately; a range of another tenant fails
            // whatever the project rights are.
            String tempTenantId = iSyncRangeDao.queryTenantIdbyId(associationId);
            if (!tenantId.equals(tempTenantId)) {
                idsFailed.add(associationId);
                continue;
            }

            // 租户下全局管理员或者配置权限下有该范围对应部门的项目绑定权限
            if (ProjectUtil.hasAllProjectPermission(assignedProjects) || UserGroupProjectService.getInstance()
                    .hasSingleProjectPermission(assignedBsIds, tenantId, ldapOrgAssociationEntity.getOrganizationId())) {
                idsSuccess.add(associationId);
            } else {
                idsFailed.add(associationId);
            }
        }
    }

    /**
     * Builds the success entries for ids that match nothing and sets them as the success list;
     * with no such ids the list is left untouched.
     */
    private void constructorDeleteSucceed(SyncRangeDeleteObject syncRangedeleteObject,
                                          List<String> idsCopy) {
        if (!idsCopy.isEmpty()) {
            List<SyncRangeDeleteObj> tempList = new ArrayList<>();
            for (String id : idsCopy) {
                SyncRangeDeleteObj syncRangeDeleteObj = new SyncRangeDeleteObj();
                syncRangeDeleteObj.setId(id);
                syncRangeDeleteObj.setResult(MessageUtil.getMessage(SUCCESS_RESULT, ResourceUtil.getLocale()));
                tempList.add(syncRangeDeleteObj);
            }
            syncRangedeleteObject.setSuccessList(tempList);
        }
    }

    /**
     * Deletes the permitted ranges and adds their success entries; the entities are read first
     * because their priority, name and organization are needed after the rows are gone.
     */
    private void contructorSuccessDeleteList(SyncRangeDeleteObject syncRangedeleteObject, ISyncRangeDao iSyncRangeDao,
                                             List<String> idsSuccess, String result)
            throws DataAccessException {
        if (!idsSuccess.isEmpty()) {
            List<LdapOrgAssociationEntity> toDeleteLdapOrgAssociationEntityList = iSyncRangeDao
                    .querySyncRangeBySyncRangeIds(idsSuccess);
            // 更新优先级
            updatePriorityInDelete(toDeleteLdapOrgAssociationEntityList, iSyncRangeDao);

            // 将要删除ids进行删除
            iSyncRangeDao.deleteSyncRangeEntity(idsSuccess);

            // 资源引用删除
            Map<String, String> map = new ConcurrentHashMap<>();
            for (LdapOrgAssociationEntity loae : toDeleteLdapOrgAssociationEntityList) {
                map.put(loae.getLdapServerId() + loae.getPriorityName(), loae.getOrganizationId());
            }
            ReferenceUtil.delResourceReferenceByResIdAndName(map);

            // 将属于该OrgAssociation的LdapSynCondi也删除
            ILdapSynCondiDao iLdapSynCondiDao = BeanFactory.getBean(ILdapSynCondiDao.class);
            // Filter conditions stored under the deleted range ids are removed as well, matching
            // how createSyncRange saves them under the range id.
            iLdapSynCondiDao.deleteLdapSynCondiByLdapSerIdList(idsSuccess);

            List<SyncRangeDeleteObj> tempList = new ArrayList<>();
            for (LdapOrgAssociationEntity loae : toDeleteLdapOrgAssociationEntityList) {
                SyncRangeDeleteObj syncRangeDeleteObj = new SyncRangeDeleteObj();
                syncRangeDeleteObj.setId(loae.getId());
                syncRangeDeleteObj.setName(loae.getPriorityName());
                syncRangeDeleteObj.setResult(result);
                tempList.add(syncRangeDeleteObj);
            }

            // Entries for deleted ranges come first, then any entries already set for ids that
            // matched nothing.
            List<SyncRangeDeleteObj> existList = syncRangedeleteObject.getSuccessList();
            if (!CollectionUtil.isCollectionEmpty(existList)) {
                tempList.addAll(existList);
            }
            syncRangedeleteObject.setSuccessList(tempList);
        }
    }

    /**
     * Builds the fail list from the denied ids, re-reading the entities so each entry can show the
     * range name.
     */
    private void contructorFailedDeleteList(SyncRangeDeleteObject syncRangedeleteObject, ISyncRangeDao iSyncRangeDao,
                                            List<String> idsFailed, String result)
            throws DataAccessException {
        if (!idsFailed.isEmpty()) {
            List<SyncRangeDeleteObj> tempList = new ArrayList<>();
            List<LdapOrgAssociationEntity> toDeleteLdapOrgAssociationEntityList = iSyncRangeDao
                    .querySyncRangeBySyncRangeIds(idsFailed);
            for (LdapOrgAssociationEntity loae : toDeleteLdapOrgAssociationEntityList) {
                SyncRangeDeleteObj syncRangeDeleteObj = new SyncRangeDeleteObj();
                syncRangeDeleteObj.setId(loae.getId());
                syncRangeDeleteObj.setName(loae.getPriorityName());
                syncRangeDeleteObj.setResult(result);
                tempList.add(syncRangeDeleteObj);
            }
            syncRangedeleteObject.setFailList(tempList);
        }
    }

    /**
     * 修改同步范围
     *
     * @param syncRangeInput input
     * @param tenantId 租户Id
     * @param assignedProjects 指定项目
     * @return 同步范围出参
     * @throws ValidatorException ValidatorException
     * @throws LockingException LockingException
     */
    @Override
    public SyncRangeOutput modifySyncRange(SyncRangeInput syncRangeInput, String tenantId,
                                           AssignedProjectsEntity assignedProjects)
            throws ValidatorException, LockingException {
        log.info("[SyncRangeServiceImpl] modify syncrange service start.");

        IDistributedLock tenantLock = null;
        try {
            tenantLock = getValidatorDistributedLock(tenantId);
            // The helper does the transactional modification; the DMQ message goes out only after
            // it returns, while the tenant lock is still held.
            SyncRangeOutput syncRangeOutput = ModifySyncRangeHelper
                    .modifySyncRangeTransactional(syncRangeInput, tenantId, assignedProjects);

            // dmq同步dagent服务
            SendDmqUtil.sendLdapMgrDmq("Update", syncRangeOutput.getLdapServerId(), null, tenantId);

            log.info("[SyncRangeServiceImpl] modify syncrange service end.");
            return syncRangeOutput;
        } catch (DataAccessException e) {
            log.error(LOGGER_ERROR);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        } finally {
            if (null != tenantLock) {
                tenantLock.unlock();
            }
        }
    }

    /**
     * 修改优先级
     *
     * @param syncRangeInput 同步范围
     * @param tenantId 租户Id
     * @param assignedProjects 设置项目
     * @return 同步范围
     * @throws ValidatorException ValidatorException
     */
    @Override
    public SyncRangeOutput modifySyncRangePriority(SyncRangeInput syncRangeInput, String tenantId,
                                                   AssignedProjectsEntity assignedProjects)
            throws ValidatorException {
        IDistributedLock tenantLock = null;
        try {
            // Same lock, transaction and DMQ order as modifySyncRange, but lock failures are also
            // turned into the internal-error ValidatorException.
            tenantLock = getValidatorDistributedLock(tenantId);
            SyncRangeOutput syncRangeOutput = ModifySyncRangeHelper
                    .modifySyncRangePriorityTransactional(syncRangeInput, tenantId, assignedProjects);
            // dmq同步dagent服务
            SendDmqUtil.sendLdapMgrDmq("Update", syncRangeOutput.getLdapServerId(), null, tenantId);
            log.info("End to modifySyncRangePriority.");
            return syncRangeOutput;
        } catch (DataAccessException | LockingException e) {
            log.error("modifySyncRangePriority exception: ", e);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        } finally {
            if (null != tenantLock) {
                tenantLock.unlock();
            }
        }
    }

    /**
     * Fetches the DAO bean, treating a missing bean as an internal error rather than continuing
     * with null.
     */
    private ISyncRangeDao getISyncRangeDao() throws ValidatorException {
        ISyncRangeDao iSyncRangeDao = BeanFactory.getBean(ISyncRangeDao.class);
        if (null == iSyncRangeDao) {
            log.error(LOGGER_ERROR_ISYNCRANGE_NULL);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        return iSyncRangeDao;
    }

    @Override
    public QuerySyncRangeOutput querySyncRange(QuerySyncRangeInput querySyncRangeInput,
                                               String tenantId)
            throws ValidatorException, DataAccessException {
        log.info("Start to querySyncRange.");
        // The server's sync type is checked before either query mode runs.
        SyncTypeCheckUtil.checkSyncType(querySyncRangeInput.getLdapServerId(), tenantId);

        ISyncRangeDao iSyncRangeDao = getISyncRangeDao();

        // With an id, a single range is returned; without one, or when the id matches no row, the
        // paged list for the server is returned.
        String id = querySyncRangeInput.getId();
        LdapOrgAssociationEntity tempLoae = null;
        if (!StringUtil.isTrimStrEmpty(id)) {
            // The tenant check comes before findById, so a range of another tenant is rejected
            // rather than read.
            SyncRangeUtil.validatorSyncRangeTenantId(iSyncRangeDao, id, tenantId);
            tempLoae = iSyncRangeDao.findById(id);
        }

        String tempLdapServerId = querySyncRangeInput.getLdapServerId();
        if (null != tempLoae) {
            List<SyncFilterConditionInput> syncFilterCondition = new ArrayList<>();
            ConvertSyncRangeUtil.constructorLdapSyncCondi(id, syncFilterCondition);

            SyncRangeInput syncRangeInput = new SyncRangeInput();
            constructorSyncRangeInput(tempLoae, syncRangeInput);
            syncRangeInput.setDestUserOrganizationName(ConvertSyncRangeUtil
                    .transferDestUserOrganizationId(tempLoae.getOrganizationId(), tenantId));
            syncRangeInput.setSyncFilterCondition(syncFilterCondition);

            List<SyncRangeInput> syncRangeInputList = new ArrayList<>();
            syncRangeInputList.add(syncRangeInput);

            // Single-range mode reports a total of 1 and is the only mode that includes filter
            // conditions.
            return getQuerySyncRangeOutput(syncRangeInputList, syncRangeInputList.size());
        } else {
            LdapServerEntity ldapServerEntity = iSyncRangeDao
                    .queryLdapServerEntityById(querySyncRangeInput.getLdapServerId());

            SyncRangeUtil.validatorTenantId(ldapServerEntity, tenantId);

            Integer pageIndex = querySyncRangeInput.getPageIndex();
            Integer pageSize = querySyncRangeInput.getPageSize();
            String sort = querySyncRangeInput.getSort();
            // The first character of sort is kept as a prefix and the rest is the field name;
            // "name" maps to the entity field priorityName, so "-name" becomes "-priorityName".
            // Other field names pass through unchanged.
            char ch = sort.charAt(0);
            String tempSort = sort.substring(1);
            if ("name".equals(tempSort)) {
                tempSort = "priorityName";
                sort = ch + tempSort;
            }
            List<SyncRangeInput> syncRangeInputList = new ArrayList<>();
            List<LdapOrgAssociationEntity> tempLoaeList = iSyncRangeDao.querySyncRange(pageIndex,
                    pageSize, sort, tempLdapServerId);
            constructorSyncRangeList(tempLoaeList, syncRangeInputList);

            // Destination organization names are filled in for the whole page in one call, after
            // the entity fields are copied.
            ConvertSyncRangeUtil.transferDestUserOrganizationIds(syncRangeInputList, tenantId);

            // The total is the count of all ranges on the server, not the size of the returned
            // page, so callers can page through the results.
            Integer totalRecord = iSyncRangeDao.countSyncRangeNumber(tempLdapServerId);

            return getQuerySyncRangeOutput(syncRangeInputList, totalRecord);
        }
    }

    @Override
    public SyncRangeOutput findSyncRangeById(String id, String tenantId)
            throws ValidatorException {
        // Only DataAccessException is caught; ValidatorExceptions from the bean lookup or tenant
        // check pass through.
        try {
            ISyncRangeDao iSyncRangeDao = getISyncRangeDao();
            SyncRangeUtil.validatorSyncRangeTenantId(iSyncRangeDao, id, tenantId);
            LdapOrgAssociationEntity tempLoae = iSyncRangeDao.findById(id);
            SyncRangeOutput ouPut = new SyncRangeOutput();
            // output 依次输入同步范围相关属性
            if (null != tempLoae) {
                ouPut.setId(tempLoae.getId());
                ouPut.setLdapServerId(tempLoae.getLdapServerId());
                ouPut.setDestUserOrganizationId(tempLoae.getOrganizationId());
                ouPut.setDestUserOrganizationName(ConvertSyncRangeUtil
                        .transferDestUserOrganizationId(tempLoae.getOrganizationId(), tenantId));
                ouPut.setName(tempLoae.getPriorityName());
                ouPut.setPriority(tempLoae.getPriority());
                ouPut.setSourceUserDn(tempLoae.getSourceUserDn());
                ouPut.setSourceRootDn(tempLoae.getSourceRootDn());
                ouPut.setSourceOuDn(tempLoae.getSourceDn());
                ouPut.setCondiOu(tempLoae.getCondiOu());
                ouPut.setCondiGroups(tempLoae.getCondiGroups());
                ouPut.setLocalSourceDn(tempLoae.getLocalSourceDn());
                // filterCondition is filled with the source root DN, as constructorSyncRangeInput
                // also does.
                ouPut.setFilterCondition(tempLoae.getSourceRootDn());
            }
            // LdapSynCondi集合
            List<SyncFilterConditionInput> syncFilterCondition = new ArrayList<>();
            // Conditions are loaded by id even when no entity was found, in which case the output
            // carries only the condition list.
            ConvertSyncRangeUtil.constructorLdapSyncCondi(id, syncFilterCondition);
            ouPut.setSyncFilterCondition(syncFilterCondition);
            return ouPut;
        } catch (DataAccessException e) {
            log.error(LOGGER_ERROR);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * Converts a page of entities to list items; a null or empty list adds nothing. Conditions are
     * set to null so list rows carry no filter conditions.
     */
    private void constructorSyncRangeList(List<LdapOrgAssociationEntity> tempLoaeList,
                                          List<SyncRangeInput> syncRangeInputList) {
        if (null == tempLoaeList || tempLoaeList.isEmpty()) {
            return;
        }
        for (LdapOrgAssociationEntity entity : tempLoaeList) {
            SyncRangeInput input = new SyncRangeInput();
            constructorSyncRangeInput(entity, input);
            input.setSyncFilterCondition(null);
            syncRangeInputList.add(input);
        }
    }

    /**
     * 删除后更新优先级
     *
     * @param ldapOrgAssociationEntityList ldapOrgAssociationEntityList
     * @param iSyncRangeDao iSyncRangeDao
     * @throws DataAccessException DataAccessException
     */
    public void updatePriorityInDelete(List<LdapOrgAssociationEntity> ldapOrgAssociationEntityList,
                                       ISyncRangeDao iSyncRangeDao) throws DataAccessException {
        // Renumbers the priorities left on a server once the given ranges are gone. It expects a
        // non-empty list whose ranges share one server, and it must run before the rows are
        // deleted.
        ArrayList<Integer> priorityList = new ArrayList<>();
        // ldapServerId都一样所以只需取一个就可以了
        String ldapServerId = null;
        for (LdapOrgAssociationEntity loae : ldapOrgAssociationEntityList) {
            priorityList.add(loae.getPriority());
            ldapServerId = loae.getLdapServerId();
        }

        int maxPriority = 0;
        // 同步范围总数即为最大优先级
        maxPriority = iSyncRangeDao.countSyncRangeNumber(ldapServerId);
        Collections.sort(priorityList);
        // 两个优先级之间差大于1值时，从后面的数减1即可
        for (int i = 0; i < priorityList.size() - 1; i++) {
            if (priorityList.get(i + 1) - priorityList.get(i) > 1) {
                int lowPriority = priorityList.get(i);
                int highPriority = priorityList.get(i + 1);
                int changedPriority = i + 1;
                // 修改"低优先级和高优先级之间的数"的优先级到最新值
                iSyncRangeDao.updatePriorityInDelete(ldapServerId, lowPriority, highPriority,
                        changedPriority);
            }
        }
        // 将优先级list里的最大数更新到最大优先级的值
        if (maxPriority > priorityList.get(priorityList.size() - 1)) {
            int lowPriority = priorityList.get(priorityList.size() - 1);
            int changedPriority = priorityList.size();
            iSyncRangeDao.updateHighPriority(ldapServerId, lowPriority, changedPriority);
        }
    }

    /**
     * 获取租户锁
     *
     * @param tenantId 租户Id
     * @return 租户锁
     * @throws ValidatorException ValidatorException
     * @throws LockingException LockingException
     */
    private IDistributedLock getValidatorDistributedLock(String tenantId)
            throws ValidatorException, LockingException {
        // The lock name combines a fixed prefix with the tenant id, so all sync range writes of
        // one tenant share one lock and different tenants do not block each other.
        DistributedLockFactory lockFactory = DistributedLockFactory.getInstance();
        IDistributedLock tenantLock = lockFactory.getWriteLock("thirdauthldap-syncrange" + tenantId);

        if (null == tenantLock) {
            log.error("delete syncrange get lock is null.");
            throw new ValidatorException(
                    "validator.accountservice.thirdauth.ldap.system.busy.0303000113");
        }
        // A lock that cannot be obtained within LOCK_SLEEP_TIME gives the same "system busy" error
        // as a missing lock object; the log text mentions delete even though create and modify use
        // this method too.
        if (!tenantLock.lock(LOCK_SLEEP_TIME)) {
            log.error("delete syncrange lock is false.");
            throw new ValidatorException(
                    "validator.accountservice.thirdauth.ldap.system.busy.0303000113");
        }
        return tenantLock;
    }

    /**
     * Wraps a list of ranges and the total record count into the query response.
     */
    private QuerySyncRangeOutput getQuerySyncRangeOutput(List<SyncRangeInput> syncRangeInput,
                                                         Integer totalRecord) {
        QuerySyncRangeOutput querySyncRangeOutput = new QuerySyncRangeOutput();
        querySyncRangeOutput.setSyncRangeInputList(syncRangeInput);
        querySyncRangeOutput.setTotalRecord(totalRecord);
        return querySyncRangeOutput;
    }

    /**
     * Copies entity fields onto an input object; sourceDn maps to sourceOuDn, priorityName to
     * name, and filterCondition takes the source root DN.
     */
    private void constructorSyncRangeInput(LdapOrgAssociationEntity tempLoae, SyncRangeInput input) {
        input.setId(tempLoae.getId());
        input.setLdapServerId(tempLoae.getLdapServerId());
        input.setDestUserOrganizationId(tempLoae.getOrganizationId());
        input.setName(tempLoae.getPriorityName());
        input.setPriority(tempLoae.getPriority());
        input.setSourceUserDn(tempLoae.getSourceUserDn());
        input.setSourceRootDn(tempLoae.getSourceRootDn());
        input.setSourceOuDn(tempLoae.getSourceDn());
        input.setCondiOu(tempLoae.getCondiOu());
        input.setCondiGroups(tempLoae.getCondiGroups());
        input.setLocalSourceDn(tempLoae.getLocalSourceDn());
        input.setFilterCondition(tempLoae.getSourceRootDn());
    }
}
