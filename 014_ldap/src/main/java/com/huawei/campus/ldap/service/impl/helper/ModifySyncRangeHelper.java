/*
 * Edits an existing LDAP sync range and, as a separate entry point, moves one range to a new
 * priority. The full edit loads the stored range, checks that it exists, the caller's permission
 * and the scheduler state, and hands a priority change to the priority method. It then validates
 * the name, target organization and sync paths against the owning server, and rewrites the range
 * row and its filter-condition rows. Finally it re-links the organization resource reference,
 * refreshes the server cache and builds the output. Both public methods run the scheduler check
 * before writing, and the rest of the class consists of private steps used by these two.
 */
package com.huawei.campus.ldap.service.impl.helper;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapSynCondiDao;
import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.input.SyncRangeInput;
import com.huawei.campus.ldap.model.output.SyncRangeOutput;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessSyncStatusUtil;
import com.huawei.campus.ldap.service.utils.ConvertSyncRangeUtil;
import com.huawei.campus.ldap.service.utils.LdapProjectUtil;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.ReferenceUtil;
import com.huawei.campus.ldap.service.utils.SyncRangeUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 修改同步范围的辅助类
 */
public final class ModifySyncRangeHelper
{
    private static final Logger LOGGER = LoggerFactory.getLogger(ModifySyncRangeHelper.class);
    
    /**
     * 构造函数
     */
    private ModifySyncRangeHelper()
    {
        
    }
    
    /**
     * 在事务中修改同步范围
     * @param syncRangeInput 同步范围入参
     * @param tenantId 租户ID
     * @param assignedProjects 已分配的项目
     * @return 修改后的同步范围
     */
    @HWTransactional
    public static SyncRangeOutput modifySyncRangeTransactional(SyncRangeInput syncRangeInput, String tenantId,
            AssignedProjectsEntity assignedProjects)
        throws DataAccessException, ValidatorException
    {
        
        //1.获取源同步范围经过验证是否可以sourceOu、sourceUser、sourceRootDn修改同步范围
        ISyncRangeDao iSyncRangeDao = BeanFactory.getBean(ISyncRangeDao.class);
        // The id selects the stored record; the stored record, not the input, supplies the server
        // id, old priority, old name and old organization used by later steps.
        String id = syncRangeInput.getId();
        //1.1根据id查询同步范围
        LdapOrgAssociationEntity ldapOrgAssEn = iSyncRangeDao.findById(id);
        
        // A missing id stops the edit before any permission or scheduler check, so nothing is
        // written for an unknown range.
        if (null == ldapOrgAssEn)
        {
            //提示数据不存在
            LOGGER.error("[SyncRangeServiceImpl] data not exist.");
            throw new com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException(
                "publicinfocode.object.exist.0x00c80005");
        }
        // Permission is judged on the server that owns the stored range, so a caller cannot pass
        // another server's id in the input to gain access.
        if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, ldapOrgAssEn.getLdapServerId(), assignedProjects))
        {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        // The scheduler status is checked before anything is written, so the range is not
        // changed while a sync of this server is running.
        ProcessSyncStatusUtil.checkSchedulerStatus(ldapOrgAssEn.getLdapServerId(), false, false);
        
        //修改优先级 1.优先级在数据库不存在则按照原优先级服务器优先级进行操作
        //          2.优先级存在则操作目标优先级同步配置的数据库
        String srcLdapServerId = comparePriority(syncRangeInput, tenantId, ldapOrgAssEn, assignedProjects);
        // The stored server id replaces whatever the caller sent, so later validation, the range
        // update, the reference key and the cache refresh all target the owning server.
        syncRangeInput.setLdapServerId(srcLdapServerId);
        
        //1.3校验租户ID
        SyncRangeUtil.validatorSyncRangeTenantId(iSyncRangeDao, id, tenantId);
        
        //1.4  判断同步范围名称是否重复
        judgeDuplicationName(syncRangeInput, iSyncRangeDao, ldapOrgAssEn);
        
        //1.6 已选配置为部门，创建部门在租户域，不在所选租户域下抛异常，已选择配置为项目，创建部门在租户域，不在所选租户域下抛异常
        SyncRangeUtil.checkDestUserOrganizationId(syncRangeInput.getDestUserOrganizationId(), tenantId,
            assignedProjects);
        
        //3.校验同步路径 3.1获取目前ldap服务器配置
        LdapServerEntity tempLdapServerEntity = iSyncRangeDao.queryLdapServerEntityById(srcLdapServerId);
        
        //3.2获取同步类型
        Integer synType = tempLdapServerEntity.getSynType();
        
        //3.3 正常同步配置时判断选用部门与过滤条件中的选择部分不一致,进行校验
        //获取同步过滤条件
        SyncRangeUtil.validToSyncCondition(tempLdapServerEntity, syncRangeInput.getSyncFilterCondition());
        
        // Source DN and condition-OU checks depend on the server's sync type; checkCondiou also
        // receives the server's base DN.
        SyncRangeUtil.judgeLocalSourceDnAndSource(synType, syncRangeInput);
        SyncRangeUtil.checkCondiou(synType, syncRangeInput, tempLdapServerEntity.getBaseDn());
        
        // The entity is built from the input after comparePriority has fixed the priority field,
        // so the row written below carries either the kept or the new priority.
        LdapOrgAssociationEntity ldapOrgAssociationEntity = construModifySyncRangeInput(syncRangeInput);
        SyncRangeUtil.judgeSyncType(synType, syncRangeInput, ldapOrgAssociationEntity);
        
        //进行数据更新
        iSyncRangeDao.updateSyncRange(ldapOrgAssociationEntity);
        
        //删除此sync_range原有相关LdapSynCondi记录
        ILdapSynCondiDao iLdapSynCondiDao = BeanFactory.getBean(ILdapSynCondiDao.class);
        // Existing filter-condition rows are removed by this range's id before the new ones are
        // saved, so edits replace the set instead of adding to it.
        iLdapSynCondiDao.deleteLdapSynCondiByLdapServerId(id);
        //批量插入ldap_synrange中同步过滤条件所影响的记录
        List<SyncFilterConditionInput> syncFilterCondition = syncRangeInput.getSyncFilterCondition();
        // The rows returned here are passed to the cache update, so the cache receives the same
        // conditions that were written.
        List ldapSynCondiEntityList =
            SyncRangeUtil.saveFilterCondition(id, syncFilterCondition);
        
        // 更新资源-引用关系(已选资源)
        modifyDestUserOrganizationIdReference(syncRangeInput, ldapOrgAssEn);
        
        //增加同步过滤条件的入参
        syncRangeInput.setSyncFilterCondition(syncFilterCondition);
        
        //修改时，更新LDAP服务器缓存
        LdapServerCacheUtil.updateLdapServerCacheForSyncRnageAndRoleMap(srcLdapServerId, "Update",
            ldapOrgAssociationEntity, ldapSynCondiEntityList);
        
        // The output echoes the entity just written and copies the input's page selections and
        // filter conditions.
        return construModifySyncRangeOutput(ldapOrgAssociationEntity, syncRangeInput, tenantId);
    }
    
    /**
     * Decides what priority the edit keeps and returns the stored server id. Example: stored 3,
     * requested 3 keeps 3. Stored 3, requested 5 runs the priority move first. Stored 3, requested
     * 0 keeps 3, so zero means "leave unchanged" here.
     */
    private static String comparePriority(SyncRangeInput syncRangeInput, String tenantId,
        LdapOrgAssociationEntity tempLoae, AssignedProjectsEntity assignedProjects)
        throws ValidatorException, DataAccessException
    {
        // 优先级有变化且目标优先级不为0时修改优先级，否则沿用原优先级
        String srcLdapServerId = tempLoae.getLdapServerId();
        Integer srcPriority = tempLoae.getPriority();
        Integer desPriority = syncRangeInput.getPriority();
        if (srcPriority.equals(desPriority))
        {
        	syncRangeInput.setPriority(tempLoae.getPriority());
        }
        else if (desPriority != 0)
        {
        	// A fresh input carrying only id and priority is used, so the priority method's
        	// rewriting of its input with stored values does not touch the caller's input.
        	SyncRangeInput priorityInput = new SyncRangeInput();
        	priorityInput.setId(syncRangeInput.getId());
        	priorityInput.setPriority(desPriority);
        	modifySyncRangePriorityTransactional(priorityInput, tenantId, assignedProjects);
        	
        }
        else
        {
        	syncRangeInput.setPriority(srcPriority);
        }
        return srcLdapServerId;
        
    }
    
    /**
     * Swaps the resource reference from the old organization to the new one. The reference name is
     * server id concatenated with range name: for server "s1" and name "r" the key is "s1r". The
     * old key uses the stored name, and the new one uses the edited name.
     */
    private static void modifyDestUserOrganizationIdReference(SyncRangeInput syncRangeInput,
        LdapOrgAssociationEntity tempLoae)
    {
        String srcDestUserOrganizationId = tempLoae.getOrganizationId();
        String deDestUserOrganizationId = syncRangeInput.getDestUserOrganizationId();
        Map<String, String> map = new ConcurrentHashMap<String, String>();
        // The map holds one entry, keyed by the old server-id-plus-name, whose value is the old
        // organization id to release.
        map.put(tempLoae.getLdapServerId() + tempLoae.getPriorityName(), srcDestUserOrganizationId);
        ReferenceUtil.delResourceReferenceByResIdAndName(map);
        // Added only after the old reference is deleted; when neither organization nor name
        // changed, the same link is removed and re-added.
        ReferenceUtil.addResourceReference(deDestUserOrganizationId,
            syncRangeInput.getLdapServerId() + syncRangeInput.getName());
    }
    
    /**
     * 在事务中修改同步范围优先级
     * @param syncRangeInput 同步范围入参
     * @param tenantId 租户ID
     * @param assignedProjects 已分配的项目
     * @return 修改后的同步范围
     */
    @HWTransactional
    public static SyncRangeOutput modifySyncRangePriorityTransactional(SyncRangeInput syncRangeInput, String tenantId,
            AssignedProjectsEntity assignedProjects)
        throws DataAccessException, ValidatorException
    {
        // Moves one range to a new priority and shifts the ranges between the old and new
        // positions. It is also reached from comparePriority during a full edit.
        ISyncRangeDao iSyncRangeDao = BeanFactory.getBean(ISyncRangeDao.class);
        String id = syncRangeInput.getId();
        // 根据id查询配置
        LdapOrgAssociationEntity tempLoae = iSyncRangeDao.findById(id);

        // 获取所属LDAP服务器ID
        String srcLdapServerId = tempLoae.getLdapServerId();
        // Permission is checked against the stored server, before the scheduler check and any
        // write.
        if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, srcLdapServerId, assignedProjects))
        {
            LOGGER.warn("No rights to modify sync range priority");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        //关于同步锁定：修改优先级投入调度器前加锁,调度器互斥检查
        ProcessSyncStatusUtil.checkSchedulerStatus(srcLdapServerId, false, false);
        // Set before the range check because the validator counts ranges by the input's server id.
        syncRangeInput.setLdapServerId(srcLdapServerId);
        // 校验优先级是否在范围内
        validatorModifySyncRangePriotyISyncDao(syncRangeInput, iSyncRangeDao);
        // 原有优先级与需修改的优先级比较，大于往数值变小方向移,
        int srcPriority = tempLoae.getPriority();
        int destPriority = syncRangeInput.getPriority();
        // The list collects the priority slots whose holders must shift, and the pattern gives the
        // shift direction. Both go to the DAO and to the cache.
        List<Integer> changedPriority = new ArrayList<Integer>();
        String pattern = null;
        // Moving down the order, for example from 2 to 5, collects 3, 4 and 5 with "desc"; the old
        // slot is excluded and the new slot included.
        if ((destPriority - srcPriority) > 0)
        {
            for (int i = srcPriority + 1; i <= destPriority; i++)
            {
                changedPriority.add(i);
                pattern = "desc";
            }
        }
        // 小于则反之
        else if ((destPriority - srcPriority) < 0)
        {
            // Moving up the order, for example from 5 to 2, collects 2, 3 and 4 with "asc". Equal
            // priorities leave the list empty and the pattern null.
            for (int i = destPriority; i <= srcPriority - 1; i++)
            {
                changedPriority.add(i);
                pattern = "asc";
            }
        }
        
        //3.校验租户ID
        SyncRangeUtil.validatorSyncRangeTenantId(iSyncRangeDao, id, tenantId);
        
        //进行数据更新
        LdapOrgAssociationEntity ldapOrgAssociationEntity = new LdapOrgAssociationEntity();
        // The update entity carries only server id, priority and id; the DAO receives these with
        // the shift list.
        ldapOrgAssociationEntity.setLdapServerId(srcLdapServerId);
        ldapOrgAssociationEntity.setPriority(destPriority);
        ldapOrgAssociationEntity.setId(id);
        iSyncRangeDao.updateSyncRangePriority(ldapOrgAssociationEntity, changedPriority, pattern);
        
        // 更新同步范围缓存，涉及到权限更新
        LdapServerCacheUtil.updateCacheForSyncRangePriority(srcLdapServerId,
        		changedPriority,
        		pattern,
                id,
                destPriority);
        // After the write, the input is overwritten with the stored values, except priority, which
        // keeps the new value.
        constructOutputParams(syncRangeInput, tenantId, id, tempLoae);
        // The organization id is copied from the stored range so the output shows its organization
        // id and name.
        ldapOrgAssociationEntity.setOrganizationId(syncRangeInput.getDestUserOrganizationId());
        return construModifySyncRangeOutput(ldapOrgAssociationEntity, syncRangeInput, tenantId);
    }
    
    /**
     * The duplicate-name lookup runs only when the stored name is present and differs after
     * trimming from the requested name. A stored " A " with a requested "A" is treated as
     * unchanged. The requested name itself is not trimmed.
     */
    private static void judgeDuplicationName(SyncRangeInput syncRangeInput, ISyncRangeDao iSyncRangeDao,
        LdapOrgAssociationEntity tempLoae)
        throws DataAccessException, ValidatorException
    {
        String srcName = tempLoae.getPriorityName();
        String name = syncRangeInput.getName();
        if (null != srcName && !srcName.trim().equals(name))
        {
            //判断名称是否重复
            SyncRangeUtil.duplicationOfName(iSyncRangeDao, syncRangeInput);
        }
    }
    
    /**
     * Reloads the response fields from the stored range and rebuilds the filter conditions from
     * the range id. The caller's edited values are therefore replaced by what is stored.
     */
    private static void constructOutputParams(SyncRangeInput syncRangeInput, String tenantId, String id,
        LdapOrgAssociationEntity tempLoae)
        throws ValidatorException, DataAccessException
    {
        // 封装响应参数
        syncRangeInput.setId(tempLoae.getId());
        syncRangeInput.setLdapServerId(tempLoae.getLdapServerId());
        syncRangeInput
            .setDestUserOrganizationName(ConvertSyncRangeUtil.transferDestUserOrganizationId(tempLoae.getOrganizationId(),
            tenantId));
        syncRangeInput.setDestUserOrganizationId(tempLoae.getOrganizationId());
        syncRangeInput.setName(tempLoae.getPriorityName());
        syncRangeInput.setSourceUserDn(tempLoae.getSourceUserDn());
        syncRangeInput.setSourceRootDn(tempLoae.getSourceRootDn());
        syncRangeInput.setSourceOuDn(tempLoae.getSourceDn());
        syncRangeInput.setCondiOu(tempLoae.getCondiOu());
        syncRangeInput.setCondiGroups(tempLoae.getCondiGroups());
        syncRangeInput.setLocalSourceDn(tempLoae.getLocalSourceDn());
        // 封装同步过滤条件
        List<SyncFilterConditionInput> syncFilterCondition =
        new ArrayList<SyncFilterConditionInput>();
        ConvertSyncRangeUtil.constructorLdapSyncCondi(id,
            syncFilterCondition);
        syncRangeInput.setSyncFilterCondition(syncFilterCondition);
    }
    
    /**
     * Copies the edited fields field by field into a new entity; nothing is read from the stored
     * record, so every field comes from the input.
     */
    private static LdapOrgAssociationEntity construModifySyncRangeInput(SyncRangeInput syncRangeInput)
    {
        LdapOrgAssociationEntity ldapOrgAssociationEntity = new LdapOrgAssociationEntity();
        ldapOrgAssociationEntity.setId(syncRangeInput.getId());
        ldapOrgAssociationEntity.setLdapServerId(syncRangeInput.getLdapServerId());
        ldapOrgAssociationEntity.setOrganizationId(syncRangeInput.getDestUserOrganizationId());
        ldapOrgAssociationEntity.setPriorityName(syncRangeInput.getName());
        ldapOrgAssociationEntity.setPriority(syncRangeInput.getPriority());
        ldapOrgAssociationEntity.setSourceUserDn(syncRangeInput.getSourceUserDn());
        ldapOrgAssociationEntity.setSourceRootDn(syncRangeInput.getSourceRootDn());
        ldapOrgAssociationEntity.setSourceDn(syncRangeInput.getSourceOuDn());
        ldapOrgAssociationEntity.setCondiOu(syncRangeInput.getCondiOu());
        ldapOrgAssociationEntity.setCondiGroups(syncRangeInput.getCondiGroups());
        ldapOrgAssociationEntity.setLocalSourceDn(syncRangeInput.getLocalSourceDn());
        return ldapOrgAssociationEntity;
    }
    
    /**
     * Builds a success response with error code "0" and an empty message, reading the range fields
     * from the entity. The organization name is resolved from the entity's organization id for
     * this tenant.
     */
    private static SyncRangeOutput construModifySyncRangeOutput(LdapOrgAssociationEntity ldapOrgAssociationEntity,
        SyncRangeInput syncRangeInput, String tenantId)
        throws ValidatorException
    {
        // 组装返回参数
        SyncRangeOutput syncRangeOutput = new SyncRangeOutput();
        syncRangeOutput.setErrCode("0");
        syncRangeOutput.setErrMsg("");
        syncRangeOutput.setId(ldapOrgAssociationEntity.getId());
        syncRangeOutput.setLdapServerId(ldapOrgAssociationEntity.getLdapServerId());
        syncRangeOutput.setDestUserOrganizationId(ldapOrgAssociationEntity.getOrganizationId());
        syncRangeOutput.setDestUserOrganizationName(ConvertSyncRangeUtil
            .transferDestUserOrganizationId(ldapOrgAssociationEntity.getOrganizationId(),
                tenantId));
        syncRangeOutput.setPriority(ldapOrgAssociationEntity.getPriority());
        syncRangeOutput.setName(ldapOrgAssociationEntity.getPriorityName());
        syncRangeOutput.setSourceUserDn(ldapOrgAssociationEntity.getSourceUserDn());
        syncRangeOutput.setSourceRootDn(ldapOrgAssociationEntity.getSourceRootDn());
        syncRangeOutput.setSourceOuDn(ldapOrgAssociationEntity.getSourceDn());
        syncRangeOutput.setCondiOu(ldapOrgAssociationEntity.getCondiOu());
        syncRangeOutput.setCondiGroups(ldapOrgAssociationEntity.getCondiGroups());
        syncRangeOutput.setLocalSourceDn(ldapOrgAssociationEntity.getLocalSourceDn());
        
        // 赋值页面选择的选项，便于页面选中状态
        if (null != syncRangeInput)
        {
            syncRangeOutput.setFilterCondition(syncRangeInput.getFilterCondition());
        }
        // 赋值同步过滤条件，便于编辑
        if (null != syncRangeInput)
        {
            syncRangeOutput.setSyncFilterCondition(syncRangeInput.getSyncFilterCondition());
        }
        
        return syncRangeOutput;
    }
    
    /**
     * Allows a priority from 0 up to the number of ranges on the input's server. With 4 ranges, 0
     * to 4 pass and 5 or -1 is rejected.
     */
    private static void validatorModifySyncRangePriotyISyncDao(SyncRangeInput syncRangeInput,
        ISyncRangeDao iSyncRangeDao)
        throws ValidatorException, DataAccessException
    {
        int tempPriority = 0;
        tempPriority = iSyncRangeDao.countSyncRangeNumber(syncRangeInput.getLdapServerId());
        if (syncRangeInput.getPriority() < 0 || syncRangeInput.getPriority() > tempPriority)
        {
            LOGGER.error("[SyncRangeServiceImpl] priority is invalid.");
            throw new com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException(
                "publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.syncrange.priority",
                    ResourceUtil.getLocale())});
        }
    }
}
