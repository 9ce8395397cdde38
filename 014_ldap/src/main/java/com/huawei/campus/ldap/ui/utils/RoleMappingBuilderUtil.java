/*
 * Converts role-mapping data between the northbound DTOs and the internal input and output models,
 * for the create, query, modify and delete operations. Every method is static and keeps no state.
 * Create and modify turn each caller's FilterCondition into a SyncFilterConditionInput and give it
 * an id and the mapping's LDAP server id. The create-output and query-output builders reverse that
 * conversion and always attach a non-null filter list to each mapping. The delete builder copies
 * the success and failure entries into result lists under a fixed success code.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateRoleMappingResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteRoleMappingResult;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteRoleMappingResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteRoleMappingResultList;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.FilterCondition;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.RoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.RoleMappingOutDto;
import com.huawei.campus.ldap.model.input.QueryRoleMappingInput;
import com.huawei.campus.ldap.model.input.RoleMappingInput;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.output.QueryRoleMappingOutput;
import com.huawei.campus.ldap.model.output.RoleMappingDeleteObj;
import com.huawei.campus.ldap.model.output.RoleMappingDeleteObject;
import com.huawei.campus.ldap.model.output.RoleMappingOutput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * roleMapping Builder
 *
 */
public final class RoleMappingBuilderUtil {
    /**
     * Only the delete-output builder writes to this logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(RoleMappingBuilderUtil.class);

    /**
     * The private constructor blocks instantiation, because the class is used only through its
     * static methods.
     */
    private RoleMappingBuilderUtil() {
    }

    /**
     * NBI创建角色映射入参
     *
     * @param createRoleMappingDto createRoleMappingDto
     * @return 角色映射入参
     */
    public static RoleMappingInput construNorthCreateRoleMappingInput(CreateRoleMappingDto createRoleMappingDto) {
        // Copies the create request field by field and dereferences the DTO without a null check.
        // Priority is not copied here, so the input keeps its default priority; roleMatchType is
        // copied.
        RoleMappingInput roleMappingInput = new RoleMappingInput();
        // 服务器Id
        String ldapServerId = createRoleMappingDto.getLdapServerId();
        roleMappingInput.setLdapServerId(ldapServerId);
        // 角色映射名
        roleMappingInput.setName(createRoleMappingDto.getName());
        // 角色Id
        roleMappingInput.setRoleId(createRoleMappingDto.getRoleId());
        // 配置类型
        roleMappingInput.setMatchType(createRoleMappingDto.getMatchType());
        // 匹配类型
        roleMappingInput.setRoleMatchType(createRoleMappingDto.getRoleMatchType());
        // 过滤条件
        List<FilterCondition> filterConditions = createRoleMappingDto.getCurrentFilterCondition();
        // When the condition list is null or empty, syncFilterCondition is left unset on the input
        // rather than set to an empty list.
        if (!CollectionUtil.isCollectionEmpty(filterConditions)) {
            List<SyncFilterConditionInput> syncFilterCondiList = new ArrayList<>();
            for (FilterCondition tmpCondi : filterConditions) {
                SyncFilterConditionInput tempInput = new SyncFilterConditionInput();
                // Each condition gets a fresh random UUID, even if the caller already supplied an
                // id. On create, ids sent by the caller are therefore never kept.
                tempInput.setId(UUID.randomUUID().toString());
                // Writes the new id back into the caller's FilterCondition, so the request DTO is
                // changed and afterwards shows the ids that were assigned.
                tmpCondi.setId(tempInput.getId());
                // Each condition takes its server id from the mapping, not from the condition. All
                // conditions of one mapping therefore share the same server.
                tempInput.setLdapServerId(ldapServerId);
                tempInput.setAttribute(tmpCondi.getAttribute());
                tempInput.setRelation(tmpCondi.getRelation());
                tempInput.setCondiValue(tmpCondi.getCondiValue());
                tempInput.setRelateType(tmpCondi.getRelateType());
                syncFilterCondiList.add(tempInput);
            }
            roleMappingInput.setSyncFilterCondition(syncFilterCondiList);
        }
        return roleMappingInput;
    }

    /**
     * north interface create rolemapping output
     *
     * @param roleMappingOutput out roleMappingOutput
     * @return create rolemapp output
     */
    public static CreateRoleMappingResultDto construNorthCreateRoleMappingOutput(RoleMappingOutput roleMappingOutput) {
        CreateRoleMappingResultDto createRoleMappingResultDto = new CreateRoleMappingResultDto();
        // A null output returns null, not an empty DTO, so the caller must handle null. A non-null
        // output passes its error code and message through unchanged.
        if (null != roleMappingOutput) {
            createRoleMappingResultDto.setErrcode(roleMappingOutput.getErrCode());
            createRoleMappingResultDto.setErrmsg(roleMappingOutput.getErrMsg());
            RoleMappingDto roleMappingDto = new RoleMappingDto();
            // 角色映射Id
            roleMappingDto.setId(roleMappingOutput.getId());
            // 服务端Id
            roleMappingDto.setLdapServerId(roleMappingOutput.getLdapServerId());
            // 角色映射名称
            roleMappingDto.setName(roleMappingOutput.getName());
            // 角色映射优先级
            roleMappingDto.setPriority(roleMappingOutput.getPriority());
            // 角色映射角色Id
            roleMappingDto.setRoleId(roleMappingOutput.getRoleId());
            // 角色映射角色类型
            roleMappingDto.setRoleMatchType(roleMappingOutput.getRoleMatchType());
            // 匹配类型
            roleMappingDto.setMatchType(roleMappingOutput.getMatchType());
            // 角色名称
            roleMappingDto.setRoleName(roleMappingOutput.getRoleName());

            // 过滤条件
            List<SyncFilterConditionInput> syncFilterCondition = roleMappingOutput.getSyncFilterCondition();
            // The list is created even when there are no conditions, so data.filterCondiList is
            // empty rather than null.
            List<FilterCondition> filterCondiList = new ArrayList<FilterCondition>();
            if (null != syncFilterCondition && !syncFilterCondition.isEmpty()) {
                for (SyncFilterConditionInput temp : syncFilterCondition) {
                    FilterCondition filterCondition = new FilterCondition();
                    // 模式对象Id
                    filterCondition.setId(temp.getId());
                    // 服务端Id
                    filterCondition.setLdapServerId(temp.getLdapServerId());
                    // 属性
                    filterCondition.setAttribute(temp.getAttribute());
                    // 属性关系运算符
                    filterCondition.setRelation(temp.getRelation());
                    // 条件值
                    filterCondition.setCondiValue(temp.getCondiValue());
                    // 属性关系
                    filterCondition.setRelateType(temp.getRelateType());
                    filterCondiList.add(filterCondition);
                }
            }
            roleMappingDto.setFilterCondiList(filterCondiList);
            createRoleMappingResultDto.setData(roleMappingDto);
            return createRoleMappingResultDto;
        }
        // This is reached only when roleMappingOutput is null.
        return null;
    }

    /**
     * NBI查询角色映射入参
     *
     * @param queryRoleMappingDto queryRoleMappingDto
     * @return RoleMapping queryRoleMapping Input
     */
    public static QueryRoleMappingInput construNorthQueryRoleMappingInput(QueryRoleMappingDto queryRoleMappingDto) {
        // The queryRoleMappingDto argument is dereferenced without a null check.
        QueryRoleMappingInput queryRoleMappingInput = new QueryRoleMappingInput();
        // 角色映射Id
        String id = queryRoleMappingDto.getId();
        queryRoleMappingInput.setId(id);

        // A blank or null id means a paged list query. A non-blank id means a single lookup, and
        // that input then carries only the id, with no server id, paging or sort.
        if (StringUtil.isTrimStrEmpty(id)) {
            // 服务端Id
            String ldapServerId = queryRoleMappingDto.getLdapServerId();
            queryRoleMappingInput.setLdapServerId(ldapServerId);
            // 起始页号
            Integer pageIndex = queryRoleMappingDto.getPageIndex();
            queryRoleMappingInput.setPageIndex(pageIndex);
            // 每页记录数
            Integer pageSize = queryRoleMappingDto.getPageSize();
            queryRoleMappingInput.setPageSize(pageSize);
            // 角色映射排序
            queryRoleMappingInput.setSort("+priority");
        }

        return queryRoleMappingInput;
    }

    /**
     * NBI角色映查询的出参
     *
     * @param queryRoleMappingOutput queryRoleMappingOutput
     * @return RoleMappingOutDto
     */
    public static RoleMappingOutDto construNorthQueryRoleMappingOutput(
            QueryRoleMappingOutput queryRoleMappingOutput) {
        // queryRoleMappingOutput is dereferenced directly, so a null output throws.
        RoleMappingOutDto roleMappingOutDto = new RoleMappingOutDto();
        List<RoleMappingDto> roleMappingDtoList = new ArrayList<RoleMappingDto>();

        List<RoleMappingInput> roleMappingInputList = queryRoleMappingOutput.getRoleMappingInputList();
        // When the list is null or empty, the returned DTO has neither totalRecord nor
        // roleMappingList set, and both stay at their default values.
        if (null != roleMappingInputList && !roleMappingInputList.isEmpty()) {
            for (RoleMappingInput outPut : roleMappingInputList) {
                RoleMappingDto temp = new RoleMappingDto();
                // 角色映射Id
                temp.setId(outPut.getId());
                // 服务端Id
                temp.setLdapServerId(outPut.getLdapServerId());
                // 角色映射名称
                temp.setName(outPut.getName());
                // 角色映射优先级
                temp.setPriority(outPut.getPriority());
                // 角色映射角色Id
                temp.setRoleId(outPut.getRoleId());
                // 角色映射角色类型
                temp.setRoleMatchType(outPut.getRoleMatchType());
                // 匹配类型
                temp.setMatchType(outPut.getMatchType());
                // 角色名称
                temp.setRoleName(outPut.getRoleName());

                // 过滤条件
                List<SyncFilterConditionInput> syncFilterCondition = outPut.getSyncFilterCondition();
                // Each mapping gets its own condition list, which is non-null even when the source
                // has no conditions.
                List<FilterCondition> filterCondiList = new ArrayList<FilterCondition>();
                if (null != syncFilterCondition && !syncFilterCondition.isEmpty()) {
                    for (SyncFilterConditionInput filter : syncFilterCondition) {
                        FilterCondition filterTemp = new FilterCondition();
                        filterTemp.setId(filter.getId());
                        // 服务端Id
                        filterTemp.setLdapServerId(filter.getLdapServerId());
                        // 属性
                        filterTemp.setAttribute(filter.getAttribute());
                        // 属性关系运算符
                        filterTemp.setRelation(filter.getRelation());
                        // 条件值
                        filterTemp.setCondiValue(filter.getCondiValue());
                        // 属性关系
                        filterTemp.setRelateType(filter.getRelateType());
                        filterCondiList.add(filterTemp);
                    }
                }
                temp.setFilterCondiList(filterCondiList);
                roleMappingDtoList.add(temp);

            }
            // totalRecord is copied from the output and not computed from the size of the built
            // list.
            roleMappingOutDto.setTotalRecord(queryRoleMappingOutput.getTotalRecord());
            roleMappingOutDto.setRoleMappingList(roleMappingDtoList);
        }

        return roleMappingOutDto;
    }

    /**
     * NBI修改角色映射配入参
     *
     * @param modifyRoleMappingDto modifyRoleMappingDto
     * @param id                   id
     * @return 角色映射入参
     */
    public static RoleMappingInput construNorthModifyRoleMappingInput(String id,
            ModifyRoleMappingDto modifyRoleMappingDto) {
        // The id comes from the separate argument, not from the DTO. Unlike create, this copies
        // priority and does not copy roleMatchType.
        RoleMappingInput roleMappingInput = new RoleMappingInput();
        String ldapServerId = modifyRoleMappingDto.getLdapServerId();
        // 角色映射Id
        roleMappingInput.setId(id);
        // 服务端Id
        roleMappingInput.setLdapServerId(ldapServerId);
        // 角色映射名
        roleMappingInput.setName(modifyRoleMappingDto.getName());
        // 角色Id
        roleMappingInput.setRoleId(modifyRoleMappingDto.getRoleId());
        // 配置类型
        roleMappingInput.setMatchType(modifyRoleMappingDto.getMatchType());
        // 角色映射优先级
        roleMappingInput.setPriority(modifyRoleMappingDto.getPriority());
        // 过滤条件
        List<FilterCondition> syncFilterCondition = modifyRoleMappingDto.getCurrentFilterCondition();
        // A null or empty list leaves syncFilterCondition unset on the input.
        if (null != syncFilterCondition && !syncFilterCondition.isEmpty()) {
            List<SyncFilterConditionInput> syncFilterCondiList = new ArrayList<>();
            for (FilterCondition temp : syncFilterCondition) {
                SyncFilterConditionInput tempInput = new SyncFilterConditionInput();
                // A condition with a non-empty id keeps that id, and one with an empty id gets a
                // new UUID. Unlike create, the new id is not written back into the caller's
                // FilterCondition.
                if (StringUtil.isStringEmpty(temp.getId())) {
                    tempInput.setId(UUID.randomUUID().toString());
                } else {
                    tempInput.setId(temp.getId());
                }
                // As in create, every condition is given the mapping's server id.
                tempInput.setLdapServerId(ldapServerId);
                tempInput.setAttribute(temp.getAttribute());
                tempInput.setRelation(temp.getRelation());
                tempInput.setCondiValue(temp.getCondiValue());
                tempInput.setRelateType(temp.getRelateType());
                syncFilterCondiList.add(tempInput);
            }
            roleMappingInput.setSyncFilterCondition(syncFilterCondiList);
        }
        return roleMappingInput;
    }

    /**
     * North interface delete rolemapping output
     *
     * @param roleMappingDeleteObject roleMappingDeleteObject
     * @return delete rolemapping result
     */
    public static DeleteRoleMappingResultDto construNorthDeleteRoleMappingOutput(RoleMappingDeleteObject roleMappingDeleteObject) {
        // roleMappingDeleteObject is dereferenced without a null check. In this document,
        // validatorDeleteRoleMappOutput is the method that handles a null object and the case
        // where both lists are null.
        List<RoleMappingDeleteObj> roleMappingSuccList = null;
        List<RoleMappingDeleteObj> roleMappingFailList = null;
        List<DeleteRoleMappingResultList> deleteRoleMappingSuccListDto = new ArrayList<DeleteRoleMappingResultList>();
        List<DeleteRoleMappingResultList> deleteRoleMappingFailListDto = new ArrayList<DeleteRoleMappingResultList>();
        // This one variable is reused across both loops. A new instance is assigned before each
        // add, so no entry is shared between lists.
        DeleteRoleMappingResultList deleteRoleMappingResultList = null;

        roleMappingSuccList = roleMappingDeleteObject.getSuccessList();
        roleMappingFailList = roleMappingDeleteObject.getFailList();

        // Each success entry is copied as id, name and result, in the source order. A null or
        // empty success list gives an empty result list.
        if (null != roleMappingSuccList && !roleMappingSuccList.isEmpty()) {
            for (RoleMappingDeleteObj outPut : roleMappingSuccList) {
                deleteRoleMappingResultList = new DeleteRoleMappingResultList();
                // rolemapping Id
                deleteRoleMappingResultList.setId(outPut.getId());
                // rolemapping name
                deleteRoleMappingResultList.setName(outPut.getName());
                // Operate result
                deleteRoleMappingResultList.setResult(outPut.getResult());
                deleteRoleMappingSuccListDto.add(deleteRoleMappingResultList);
            }
        }

        // Failure entries are copied the same way into the separate failure list.
        if (null != roleMappingFailList && !roleMappingFailList.isEmpty()) {
            for (RoleMappingDeleteObj outPut : roleMappingFailList) {
                deleteRoleMappingResultList = new DeleteRoleMappingResultList();
                // rolemapping Id
                deleteRoleMappingResultList.setId(outPut.getId());
                // rolemapping name
                deleteRoleMappingResultList.setName(outPut.getName());
                // Operate result
                deleteRoleMappingResultList.setResult(outPut.getResult());
                deleteRoleMappingFailListDto.add(deleteRoleMappingResultList);
            }
        }

        // Both lists are always set on the result, possibly empty, and never null.
        DeleteRoleMappingResult deleRoleMappingResult = new DeleteRoleMappingResult();
        deleRoleMappingResult.setSuccessList(deleteRoleMappingSuccListDto);
        deleRoleMappingResult.setFailList(deleteRoleMappingFailListDto);

        DeleteRoleMappingResultDto deleRoleMappingResultDto = new DeleteRoleMappingResultDto();
        // The code is "0" and the message is empty even when the failure list has entries. Partial
        // failure shows only through failList.
        deleRoleMappingResultDto.setErrcode("0");
        deleRoleMappingResultDto.setErrmsg("");
        deleRoleMappingResultDto.setData(deleRoleMappingResult);
        // This is logged each time the method returns, whatever the lists contain.
        LOGGER.info("[RoleMappingBuilderUtil] Delete rolemapping success.");
        return deleRoleMappingResultDto;
    }

}
