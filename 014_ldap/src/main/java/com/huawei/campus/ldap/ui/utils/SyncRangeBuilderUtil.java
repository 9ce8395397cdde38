/*
 * Copies sync range data field by field between the northbound DTOs and the LDAP module's own
 * input and output models. Create, modify and query requests come in as northbound DTOs and become
 * a SyncRangeInput or QuerySyncRangeInput, while query, create and delete results go back out as
 * northbound DTOs. Filter condition lists are rebuilt element by element in both directions; the
 * outbound methods share a private helper for this. The methods are static and keep no shared
 * state apart from the logger, so they can be called in any order.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateSynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateSynchronizationRangeResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynchronizationRangeResult;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynchronizationRangeResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynchronizationRangeResultList;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifySynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QuerySynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SyncFilterCondition;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SynchronizationRangeOutDto;
import com.huawei.campus.ldap.model.input.QuerySyncRangeInput;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.input.SyncRangeInput;
import com.huawei.campus.ldap.model.output.QuerySyncRangeOutput;
import com.huawei.campus.ldap.model.output.SyncRangeDeleteObj;
import com.huawei.campus.ldap.model.output.SyncRangeDeleteObject;
import com.huawei.campus.ldap.model.output.SyncRangeOutput;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts between northbound sync range DTOs and internal sync range models.
 */
public final class SyncRangeBuilderUtil {
    /**
     * Only the delete-output method writes to this logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SyncRangeBuilderUtil.class);

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private SyncRangeBuilderUtil() {

    }

    /**
     * Construct create sync range input
     *
     * @param createSynchronizationRangeDto create sync range input
     * @return input
     */
    public static SyncRangeInput construNorthCreateSyncRangeInput(CreateSynchronizationRangeDto
        createSynchronizationRangeDto) {
        // Create mapping: neither setId nor setPriority is called, so both keep whatever default a
        // new SyncRangeInput has. The modify mapping below is the one that fills them.
        SyncRangeInput syncRangeInput = new SyncRangeInput();

        // LDAP Server ID
        syncRangeInput.setLdapServerId(createSynchronizationRangeDto.getLdapServerId());
        // 名称
        syncRangeInput.setName(createSynchronizationRangeDto.getName());
        // 同步后组织ID
        syncRangeInput.setDestUserOrganizationId(createSynchronizationRangeDto.getDestUserOrganizationId());
        // 同步后用户属性过滤条件
        syncRangeInput.setSourceUserDn(createSynchronizationRangeDto.getSourceUserDn());
        // 同步根路径LDAP Base DN
        syncRangeInput.setSourceRootDn(createSynchronizationRangeDto.getSourceRootDn());
        // 子树搜索OU
        syncRangeInput.setSourceOuDn(createSynchronizationRangeDto.getSourceOuDn());
        // 按OU过滤条件
        syncRangeInput.setCondiOu(createSynchronizationRangeDto.getCondiOu());
        // 按用户组过滤条件
        syncRangeInput.setCondiGroups(createSynchronizationRangeDto.getCondiGroups());
        // 为该同步范围下的用户本地序列source授权
        syncRangeInput.setLocalSourceDn(createSynchronizationRangeDto.getLocalSourceDn());
        // 条件匹配类型
        syncRangeInput.setFilterCondition(createSynchronizationRangeDto.getFilterCondition());
        // A null list on the DTO leaves the target's filter condition list unset. An empty list
        // yields a new empty list, so null and empty reach the internal model as different values.
        List<SyncFilterCondition> syncFilterCondition = createSynchronizationRangeDto.getSyncFilterCondition();
        if (null != syncFilterCondition) {
            List<SyncFilterConditionInput> syncFilterCondiList = new ArrayList<>();
            // Each condition becomes a new SyncFilterConditionInput with the same six fields, in
            // the source order. A null element in the list throws NullPointerException on
            // temp.getId().
            for (SyncFilterCondition temp : syncFilterCondition) {
                SyncFilterConditionInput tempInput = new SyncFilterConditionInput();
                tempInput.setId(temp.getId());
                tempInput.setLdapServerId(temp.getLdapServerId());
                tempInput.setAttribute(temp.getAttribute());
                tempInput.setRelation(temp.getRelation());
                tempInput.setCondiValue(temp.getCondiValue());
                tempInput.setRelateType(temp.getRelateType());
                syncFilterCondiList.add(tempInput);
            }
            // The target receives the new list, not the DTO's list, so later changes to the DTO's
            // list do not reach it.
            syncRangeInput.setSyncFilterCondition(syncFilterCondiList);
        }

        return syncRangeInput;

    }

    /**
     * Construct modify sync range input
     *
     * @param id modify sync range Id
     * @param modifySyncRangeDto modify sync range input
     * @return input
     */
    public static SyncRangeInput construNorthModifySyncRangeInput(String id,
        ModifySynchronizationRangeDto modifySyncRangeDto) {
        // Modify mapping: the same fields as create, plus the range id taken from the method
        // argument and the priority copied from the DTO.
        SyncRangeInput syncRangeInput = new SyncRangeInput();

        // 同步范围Id
        syncRangeInput.setId(id);
        // LDAP Server ID
        syncRangeInput.setLdapServerId(modifySyncRangeDto.getLdapServerId());
        // 名称
        syncRangeInput.setName(modifySyncRangeDto.getName());
        // 同步后组织ID
        syncRangeInput.setDestUserOrganizationId(modifySyncRangeDto.getDestUserOrganizationId());
        // 同步后用户属性过滤条件
        syncRangeInput.setSourceUserDn(modifySyncRangeDto.getSourceUserDn());
        // 同步根路径LDAP Base DN
        syncRangeInput.setSourceRootDn(modifySyncRangeDto.getSourceRootDn());
        // 子树搜索OU
        syncRangeInput.setSourceOuDn(modifySyncRangeDto.getSourceOuDn());
        // 按OU过滤条件
        syncRangeInput.setCondiOu(modifySyncRangeDto.getCondiOu());
        // 按用户组过滤条件
        syncRangeInput.setCondiGroups(modifySyncRangeDto.getCondiGroups());
        // 为该同步范围下的用户本地序列source授权
        syncRangeInput.setLocalSourceDn(modifySyncRangeDto.getLocalSourceDn());
        // 优先级
        syncRangeInput.setPriority(modifySyncRangeDto.getPriority());
        // 条件匹配类型
        syncRangeInput.setFilterCondition(modifySyncRangeDto.getFilterCondition());
        // Same null-versus-empty handling as the create mapping. A null list leaves the filter
        // conditions unset on the input rather than clearing them.
        List<SyncFilterCondition> syncFilterCondition = modifySyncRangeDto.getSyncFilterCondition();
        if (null != syncFilterCondition) {
            List<SyncFilterConditionInput> syncFilterCondiList = new ArrayList<>();
            for (SyncFilterCondition temp : syncFilterCondition) {
                SyncFilterConditionInput tempInput = new SyncFilterConditionInput();
                tempInput.setId(temp.getId());
                tempInput.setLdapServerId(temp.getLdapServerId());
                tempInput.setAttribute(temp.getAttribute());
                tempInput.setRelation(temp.getRelation());
                tempInput.setCondiValue(temp.getCondiValue());
                tempInput.setRelateType(temp.getRelateType());
                syncFilterCondiList.add(tempInput);
            }
            syncRangeInput.setSyncFilterCondition(syncFilterCondiList);
        }

        return syncRangeInput;

    }

    /**
     * Construct query sync range input
     *
     * @param querySyncRangeDto query sync range input
     * @return input
     */
    public static QuerySyncRangeInput construNorthQuerySyncRangeInput(QuerySynchronizationRangeDto
        querySyncRangeDto) {
        // Copies the id, server id and paging values as they are, nulls included. No defaults or
        // range checks are applied to pageIndex or pageSize here.
        QuerySyncRangeInput querySyncRangeInput = new QuerySyncRangeInput();

        // 同步范围Id
        String id = querySyncRangeDto.getId();
        querySyncRangeInput.setId(id);
        // LDAP Server ID
        String ldapServerId = querySyncRangeDto.getLdapServerId();
        querySyncRangeInput.setLdapServerId(ldapServerId);
        // 需要查询的页数
        Integer pageIndex = querySyncRangeDto.getPageIndex();
        querySyncRangeInput.setPageIndex(pageIndex);
        // 每页包含的条目数
        Integer pageSize = querySyncRangeDto.getPageSize();
        querySyncRangeInput.setPageSize(pageSize);
        // 排序字段以及顺序
        String sort = querySyncRangeDto.getSort();
        // Only null triggers the default. For example, a missing sort becomes "+priority", while
        // an empty string "" is passed on unchanged because it is not null.
        if (null == sort) {
            querySyncRangeInput.setSort("+priority");
        } else {
            querySyncRangeInput.setSort(sort);
        }

        return querySyncRangeInput;

    }

    /**
     * Construct query sync range output
     *
     * @param querySyncRangeOutput query sync range output
     * @return SynchronizationRangeOutDto
     */
    public static SynchronizationRangeOutDto construNorthQuerySyncRangeOutput(QuerySyncRangeOutput
        querySyncRangeOutput) {
        // Maps the query result to the northbound page DTO: one SynchronizationRangeDto per
        // internal range, plus the total.
        SynchronizationRangeOutDto synchronizationRangeOutDtos = new SynchronizationRangeOutDto();
        List<SynchronizationRangeDto> syncRangeDtoList = new ArrayList<>();

        List<SyncRangeInput> syncRangeInputList = querySyncRangeOutput.getSyncRangeInputList();
        // On a null or empty result list this returns a fresh DTO with neither the range list nor
        // the total set. That holds even if getTotalRecord would have reported a nonzero count.
        if (null == syncRangeInputList || syncRangeInputList.isEmpty()) {
            return synchronizationRangeOutDtos;
        }
        // Unlike the inbound mappings, this one also copies the destination organization name and
        // the priority.
        for (SyncRangeInput outPut : syncRangeInputList) {
            SynchronizationRangeDto synchronizationRangeDto = new SynchronizationRangeDto();
            synchronizationRangeDto.setId(outPut.getId());
            synchronizationRangeDto.setLdapServerId(outPut.getLdapServerId());
            synchronizationRangeDto.setDestUserOrganizationId(outPut.getDestUserOrganizationId());
            synchronizationRangeDto.setDestUserOrganizationName(outPut.getDestUserOrganizationName());
            synchronizationRangeDto.setName(outPut.getName());
            synchronizationRangeDto.setPriority(outPut.getPriority());
            synchronizationRangeDto.setSourceUserDn(outPut.getSourceUserDn());
            synchronizationRangeDto.setSourceRootDn(outPut.getSourceRootDn());
            synchronizationRangeDto.setSourceOuDn(outPut.getSourceOuDn());
            synchronizationRangeDto.setCondiOu(outPut.getCondiOu());
            synchronizationRangeDto.setCondiGroups(outPut.getCondiGroups());
            synchronizationRangeDto.setLocalSourceDn(outPut.getLocalSourceDn());
            synchronizationRangeDto.setFilterCondition(outPut.getFilterCondition());

            List<SyncFilterConditionInput> syncFilterCondition = outPut.getSyncFilterCondition();
            // A new list is created for every range and always set on the DTO. When the source
            // conditions are null or empty, the DTO therefore carries an empty list rather than
            // null.
            List<SyncFilterCondition> filterCondiList = new ArrayList<>();
            createFilterCondition(syncFilterCondition, filterCondiList);

            synchronizationRangeDto.setSyncFilterCondition(filterCondiList);
            syncRangeDtoList.add(synchronizationRangeDto);

        }
        synchronizationRangeOutDtos.setSyncRangeList(syncRangeDtoList);
        // The total comes from getTotalRecord, not from the list size. With paging, a page of 10
        // ranges can report a total of 35.
        synchronizationRangeOutDtos.setTotal(querySyncRangeOutput.getTotalRecord());

        return synchronizationRangeOutDtos;

    }

    /**
     * Appends converted conditions into the list supplied by the caller and returns nothing. A
     * null or empty source leaves that list untouched. Both callers pass a freshly created list,
     * so the result holds only these conditions. Each element is copied field by field, keeping
     * the order.
     */
    private static void createFilterCondition(List<SyncFilterConditionInput> syncFilterCondition,
        List<SyncFilterCondition> filterConditionList) {
        if (null != syncFilterCondition && !syncFilterCondition.isEmpty()) {
            for (SyncFilterConditionInput filter : syncFilterCondition) {
                SyncFilterCondition filterTemp = new SyncFilterCondition();
                filterTemp.setId(filter.getId());
                filterTemp.setLdapServerId(filter.getLdapServerId());
                filterTemp.setAttribute(filter.getAttribute());
                filterTemp.setRelation(filter.getRelation());
                filterTemp.setCondiValue(filter.getCondiValue());
                filterTemp.setRelateType(filter.getRelateType());
                filterConditionList.add(filterTemp);
            }
        }
    }

    /**
     * Construct delete sync range output
     *
     * @param syncRangeDeleteObject delete sync range output
     * @return DeleteSynchronizationRangeResultDto
     */
    public static DeleteSynchronizationRangeResultDto construNorthDeleteSyncRangeOutput(SyncRangeDeleteObject
        syncRangeDeleteObject) {
        // Builds the delete response from the success and fail lists. Each entry is reduced to its
        // id, name and result.
        List<SyncRangeDeleteObj> syncRangeSuccList;
        List<SyncRangeDeleteObj> syncRangeFailList;
        List<DeleteSynchronizationRangeResultList> deleteSyncRangeSuccListDto = new ArrayList<>();
        List<DeleteSynchronizationRangeResultList> deleteSyncRangeFailListDto = new ArrayList<>();

        // The argument must be non-null, because a null object throws NullPointerException on this
        // call.
        syncRangeSuccList = syncRangeDeleteObject.getSuccessList();
        syncRangeFailList = syncRangeDeleteObject.getFailList();

        // A null or empty success list leaves the DTO success list empty, never null.
        if (null != syncRangeSuccList && !syncRangeSuccList.isEmpty()) {
            for (SyncRangeDeleteObj outPut : syncRangeSuccList) {
                DeleteSynchronizationRangeResultList deleteSynchronizationRangeResultList = new
                    DeleteSynchronizationRangeResultList();
                deleteSynchronizationRangeResultList.setId(outPut.getId());
                deleteSynchronizationRangeResultList.setName(outPut.getName());
                deleteSynchronizationRangeResultList.setResult(outPut.getResult());
                deleteSyncRangeSuccListDto.add(deleteSynchronizationRangeResultList);
            }
        }

        // Same handling for failures: a null or empty fail list produces an empty DTO list.
        if (null != syncRangeFailList && !syncRangeFailList.isEmpty()) {
            for (SyncRangeDeleteObj outPut : syncRangeFailList) {
                DeleteSynchronizationRangeResultList deleteSynchronizationRangeResultList;
                deleteSynchronizationRangeResultList
                    = new DeleteSynchronizationRangeResultList();
                deleteSynchronizationRangeResultList.setId(outPut.getId());
                deleteSynchronizationRangeResultList.setName(outPut.getName());
                deleteSynchronizationRangeResultList.setResult(outPut.getResult());
                deleteSyncRangeFailListDto.add(deleteSynchronizationRangeResultList);
            }
        }

        // Both lists are always set, so callers can iterate them without null checks.
        DeleteSynchronizationRangeResult deleSyncRangeResult = new DeleteSynchronizationRangeResult();
        deleSyncRangeResult.setSuccessList(deleteSyncRangeSuccListDto);
        deleSyncRangeResult.setFailList(deleteSyncRangeFailListDto);

        DeleteSynchronizationRangeResultDto deleSyncRangeResultDto = new DeleteSynchronizationRangeResultDto();
        // The error code is "0" and the message empty on every call, whatever the fail list
        // contains. Per-range failures are reported only through the entries of the fail list.
        deleSyncRangeResultDto.setErrcode("0");
        deleSyncRangeResultDto.setErrmsg("");
        deleSyncRangeResultDto.setData(deleSyncRangeResult);
        // This is logged on every call, including when the fail list is non-empty.
        LOGGER.info("[SyncRangeBuilderUtil] Delete syncrange success.");
        return deleSyncRangeResultDto;
    }

    /**
     * Construct create sync range output
     *
     * @param syncRangeOutput create sync range output
     * @return CreateSynchronizationRangeResultDto
     */
    public static CreateSynchronizationRangeResultDto construNorthCreateSyncRangeOutput(SyncRangeOutput
        syncRangeOutput) {
        // Wraps a single created range in the create response. The error code and message are
        // copied from the internal output rather than fixed.
        CreateSynchronizationRangeResultDto createSynchronizationRangeResultDto = new
            CreateSynchronizationRangeResultDto();
        // A null output returns null here, unlike the query mapping, which returns an empty DTO.
        // Callers must handle a null response.
        if (null != syncRangeOutput) {
            // The code and message are copied as they are, so an error reported in the output
            // reaches the client together with whatever range fields were filled.
            createSynchronizationRangeResultDto.setErrcode(syncRangeOutput.getErrCode());
            createSynchronizationRangeResultDto.setErrmsg(syncRangeOutput.getErrMsg());

            SynchronizationRangeDto synchronizationRangeDto = new SynchronizationRangeDto();
            synchronizationRangeDto.setId(syncRangeOutput.getId());
            synchronizationRangeDto.setLdapServerId(syncRangeOutput.getLdapServerId());
            synchronizationRangeDto.setDestUserOrganizationId(syncRangeOutput.getDestUserOrganizationId());
            synchronizationRangeDto.setDestUserOrganizationName(syncRangeOutput.getDestUserOrganizationName());
            synchronizationRangeDto.setName(syncRangeOutput.getName());
            synchronizationRangeDto.setPriority(syncRangeOutput.getPriority());
            synchronizationRangeDto.setSourceUserDn(syncRangeOutput.getSourceUserDn());
            synchronizationRangeDto.setSourceRootDn(syncRangeOutput.getSourceRootDn());
            synchronizationRangeDto.setSourceOuDn(syncRangeOutput.getSourceOuDn());
            synchronizationRangeDto.setCondiOu(syncRangeOutput.getCondiOu());
            synchronizationRangeDto.setCondiGroups(syncRangeOutput.getCondiGroups());
            synchronizationRangeDto.setLocalSourceDn(syncRangeOutput.getLocalSourceDn());
            synchronizationRangeDto.setFilterCondition(syncRangeOutput.getFilterCondition());

            List<SyncFilterConditionInput> syncFilterCondition = syncRangeOutput.getSyncFilterCondition();
            List<SyncFilterCondition> filterCondiList = new ArrayList<>();
            // Goes through the shared helper, so a null or empty condition list becomes an empty
            // list on the DTO.
            createFilterCondition(syncFilterCondition, filterCondiList);

            synchronizationRangeDto.setSyncFilterCondition(filterCondiList);
            createSynchronizationRangeResultDto.setData(synchronizationRangeDto);

            return createSynchronizationRangeResultDto;
        } else {
            // Null is returned directly, and no logging takes place on this path.
            return null;
        }

    }
}
