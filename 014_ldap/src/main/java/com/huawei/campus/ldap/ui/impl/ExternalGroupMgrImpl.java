/*
 * Serves the REST operations on a tenant's external LDAP groups: batch add, batch delete, paged
 * query of synced groups, and search. Every method reads the tenant id from the headers through
 * ParaBuilderUtil, checks the DTO with ExGroupParaCheckUtil, converts it where needed with
 * ExGroupParaConvertUtil, and delegates to IExternalGroupService. Adding also asks
 * IExternalGroupDao for the current group count so that each batch is capped against
 * MAX_EXTERNAL_GROUP_COUNT. Add and delete report per-group success and fail lists and write an
 * operation log on success and on failure, while the two queries write none. ValidatorException
 * and DataAccessException become error Responses through ExceptionUtil.
 */
package com.huawei.campus.ldap.ui.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.api.ExternalGroupMgrService;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteGroupResult;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynGroupNameListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.GroupInfoInDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.GroupInfoList;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.GroupOperationResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryGroupResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryGroupSyncInDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SearchGroupInDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SearchGroupResultDto;
import com.huawei.campus.ldap.dao.api.IExternalGroupDao;
import com.huawei.campus.ldap.model.api.IExternalGroupService;
import com.huawei.campus.ldap.model.dto.externalgroup.BatchOperaOutput;
import com.huawei.campus.ldap.model.dto.externalgroup.GroupInfoObj;
import com.huawei.campus.ldap.model.dto.externalgroup.GroupResultObj;
import com.huawei.campus.ldap.model.dto.externalgroup.QueryGroupOutput;
import com.huawei.campus.ldap.model.dto.externalgroup.QueryGroupSyncInput;
import com.huawei.campus.ldap.model.dto.externalgroup.SearchGroupInput;
import com.huawei.campus.ldap.ui.utils.ExGroupParaCheckUtil;
import com.huawei.campus.ldap.ui.utils.ExGroupParaConvertUtil;
import com.huawei.campus.ldap.ui.utils.ParaBuilderUtil;
import com.huawei.campus.ldap.ui.utils.externalgroup.ExternalGroupLogUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 外部组manager实现层
 */
@Service
public class ExternalGroupMgrImpl implements ExternalGroupMgrService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGroupMgrImpl.class);

    /**
     * Cap on external groups per LDAP server of a tenant. A new group is accepted only while the
     * existing count plus the groups already accepted in the batch stays below this value, so the
     * stored total reaches at most 5000.
     */
    private static final int MAX_EXTERNAL_GROUP_COUNT = 5000;

    @Autowired
    private IExternalGroupService externalGroupService;

    /**
     * Used only in the add path, to count the groups a server already has before the batch is
     * checked against the limit.
     */
    @Autowired
    private IExternalGroupDao externalGroupDao;


    /**
     * 添加外部组
     *
     * @param syncGroupInDto 外部组参数
     * @param securityContext 安全context
     * @param headers httpHeader
     * @return 返回添加结果
     * @throws ServiceException 业务异常
     */
    @Override
    public Response addGroup(GroupInfoList syncGroupInDto, SecurityContext securityContext, HttpHeaders headers)
        throws ServiceException {
        // 响应结果
        DeleteGroupResult respDto = new DeleteGroupResult();
        // respDto is created outside the try so that the catch can still pass it to the operation
        // log. On that path it carries no lists, because both lists are assigned only after the
        // database write has returned.
        try {
            LOGGER.info("Start to add group.");

            // 获取租户信息
            String tenantId = ParaBuilderUtil.getTenantId(headers);

            // 检查添加组的入参
            ExGroupParaCheckUtil.checkAddGroupInput(syncGroupInDto);

            // Filled by checkInputExternalGroup: successList and toBeAddList grow together for
            // each accepted group, while failList collects rejected groups together with a reason
            // text.
            List<GroupOperationResultDto> successList = new ArrayList<>();
            List<GroupOperationResultDto> failList = new ArrayList<>();
            List<GroupInfoObj> toBeAddList = new ArrayList<>();

            // 检查外部组参数是否合法，参数不合法写入到失败列表，合法组写入到成功列表和要新增的列表
            checkInputExternalGroup(syncGroupInDto, tenantId, successList, failList, toBeAddList);

            // 如果要新增的列表非空话需要写入数据库
            if (!CollectionUtil.isCollectionEmpty(toBeAddList)) {
                // When every group was rejected, nothing is written and the response is still 200
                // with only the fail list populated. A DataAccessException from this write ends in
                // the catch, and the per-group lists are then dropped.
                LOGGER.info("groupInfoObjList size: {}.", toBeAddList.size());
                externalGroupService.addGroup(tenantId, syncGroupInDto.getLdapServerId(), toBeAddList);
            }

            // 设置执行结果
            respDto.setSuccessList(successList);
            respDto.setFailList(failList);

            // 记录操作日志
            ExternalGroupLogUtil.writeExternalGroupLog(respDto, headers, null, true, true);

            // 返回200响应
            return Response.ok(respDto).status(200).build();
        } catch (ValidatorException | DataAccessException e) {
            LOGGER.info("deleteGroup ValidatorException: ", e);

            // 记录操作日志
            ExternalGroupLogUtil.writeExternalGroupLog(respDto, headers, e, false, true);
            // In the log calls, the fourth argument is false on this error path and true on
            // success; the fifth is true for add and false for delete.
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    /**
     * Sorts each requested group into accepted or rejected. A group is rejected for an invalid
     * path name or group type, or when the quota is full. Invalid groups use up no quota because
     * only successList counts toward it. Duplicate path names are not detected here, so each copy
     * is checked and counted on its own.
     */
    private void checkInputExternalGroup(GroupInfoList syncGroupInDto, String tenantId,
        List<GroupOperationResultDto> successList, List<GroupOperationResultDto> failList,
        List<GroupInfoObj> toBeAddList) throws DataAccessException {
        // The existing count is read once before the loop; groups accepted in this batch are then
        // tracked through successList.size() instead of querying again.
        String ldapId = syncGroupInDto.getLdapServerId();

        // 查询ldap服务器下已有的组个数
        int existCount = externalGroupDao.count(tenantId, ldapId, null);

        // 遍历组列表入参，依次进行校验
        for (GroupInfoInDto tmpDto : syncGroupInDto.getGroupInfoList()) {
            String pathName = tmpDto.getPathName();
            String groupType = tmpDto.getGroupType();
            GroupOperationResultDto resultDto = new GroupOperationResultDto();
            // Each result entry is named by the path name. Accepted entries get no result text;
            // only rejected ones do.
            resultDto.setGroupName(pathName);

            // 检查参数是否合法
            if (ExGroupParaCheckUtil.checkPathName(pathName) && ExGroupParaCheckUtil.checkGroupType(groupType)) {
                // 添加组后组个数不能超过5000个
                if (existCount + successList.size() < MAX_EXTERNAL_GROUP_COUNT) {
                    // Example: with existCount 4998 and three valid groups, 4998+0 and 4998+1 are
                    // below 5000, so the first two are accepted. For the third, 4998+2 = 5000
                    // fails the test, and that group is rejected with the limit message.
                    GroupInfoObj obj = new GroupInfoObj();
                    obj.setPathName(pathName);
                    obj.setGroupType(groupType);
                    obj.setLdapServerId(ldapId);
                    toBeAddList.add(obj);
                    successList.add(resultDto);
                } else {
                    // The limit message takes two parameters: the localized name of the external
                    // group object and the limit value.
                    String exceedMaxLimitResult = MessageUtil.getMessage(
                        "publicinfocode.object.exceed.max.limit.0x00c80024",
                        new String[]{MessageUtil.getMessage("com.huawei.campus.ldap.external.group.object"),
                            String.valueOf(MAX_EXTERNAL_GROUP_COUNT)});
                    resultDto.setResult(exceedMaxLimitResult);
                    failList.add(resultDto);
                }
            } else {
                resultDto.setResult(MessageUtil.getMessage("publicinfocode.para.invalid.validator.0x00c8000c"));
                failList.add(resultDto);
            }
        }
    }

    /**
     * 删除外部组
     *
     * @param deleteSyncGroupInDto 外部组参数
     * @param securityContext 安全context
     * @param headers httpHeader
     * @return 返回删除结果
     * @throws ServiceException 业务异常
     */
    @Override
    public Response deleteGroup(DeleteSynGroupNameListDto deleteSyncGroupInDto, SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException {
        // 响应结果
        DeleteGroupResult respDto = new DeleteGroupResult();
        try {
            LOGGER.info("Start to deleteGroup.");

            // 获取租户信息
            String tenantId = ParaBuilderUtil.getTenantId(headers);

            // 检查删除组的入参
            ExGroupParaCheckUtil.checkDeleteGroupInput(deleteSyncGroupInDto);

            // 删除外部组
            BatchOperaOutput batchOpOut = externalGroupService.deleteGroup(tenantId,
                deleteSyncGroupInDto.getGroupName());

            // The service returns its own success and fail lists of GroupResultObj. They are
            // copied one to one into response DTOs, keeping order, group name and result text.
            List<GroupOperationResultDto> successList = new ArrayList<>();
            List<GroupOperationResultDto> failList = new ArrayList<>();

            // 解析删除成功的组信息
            for (GroupResultObj tmpObj : batchOpOut.getSuccessList()) {
                GroupOperationResultDto dto = new GroupOperationResultDto();
                dto.setGroupName(tmpObj.getGroupName());
                dto.setResult(tmpObj.getResult());
                successList.add(dto);
            }

            // 解析删除失败的组信息
            for (GroupResultObj tmpObj : batchOpOut.getFailList()) {
                GroupOperationResultDto dto = new GroupOperationResultDto();
                dto.setGroupName(tmpObj.getGroupName());
                dto.setResult(tmpObj.getResult());
                failList.add(dto);
            }

            // 设置执行结果
            respDto.setSuccessList(successList);
            respDto.setFailList(failList);

            // 记录操作日志
            ExternalGroupLogUtil.writeExternalGroupLog(respDto, headers, null, true, false);

            // 返回200响应
            return Response.ok(respDto).status(200).build();
        } catch (ValidatorException | DataAccessException e) {
            LOGGER.info("deleteGroup ValidatorException: ", e);

            // 记录操作日志
            ExternalGroupLogUtil.writeExternalGroupLog(respDto, headers, e, false, false);
            // The operation log is written before the conversion, with the exception attached and
            // respDto still without lists.
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    /**
     * 查询外部组
     *
     * @param querySyncGroupDto 外部组参数
     * @param securityContext 安全context
     * @param headers httpHeader
     * @return 返回查询结果
     * @throws ServiceException 业务异常
     */
    @Override
    public Response querySyncGroup(QueryGroupSyncInDto querySyncGroupDto, SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException {
        // The paging fields in the response come from the service output, not from the request
        // DTO. The group list is converted by ExGroupParaConvertUtil before it is returned.
        try {
            // 获取租户信息
            String tenantId = ParaBuilderUtil.getTenantId(headers);

            // 检查查询参数是否合法
            ExGroupParaCheckUtil.checkQuerySyncGroupDto(querySyncGroupDto);

            // 转换类型
            QueryGroupSyncInput queryGroupSyncInput =
                ExGroupParaConvertUtil.convertToQueryGroupSyncInDto(querySyncGroupDto);

            // 执行查询操作
            QueryGroupOutput output = externalGroupService.querySyncGroup(tenantId, queryGroupSyncInput);
            LOGGER.info("Exist group size: {}", output.getGroupInfoObjList().size());

            // 构造返回结果
            QueryGroupResultDto resultDto = new QueryGroupResultDto();
            // errcode "0" with an empty errmsg marks success, following the same convention as the
            // other result DTOs of this service.
            resultDto.setErrcode("0");
            resultDto.setErrmsg("");
            resultDto.setPageIndex(output.getPageIndex());
            resultDto.setPageSize(output.getPageSize());
            resultDto.setTotalRecords(output.getTotalRecords());
            resultDto.setExternalGroupInfos(ExGroupParaConvertUtil.convertToGroupInfoObjList(
                output.getGroupInfoObjList()));
            return Response.ok(resultDto).status(200).build();
        } catch (ValidatorException | DataAccessException e) {
            LOGGER.info("querySyncGroup ValidatorException: ", e);
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    /**
     * 查询外部组
     *
     * @param searchGroupInDto 外部组参数
     * @param securityContext 安全context
     * @param headers httpHeader
     * @return 返回查询结果
     * @throws ServiceException 业务异常
     */
    @Override
    public Response searchGroup(SearchGroupInDto searchGroupInDto, SecurityContext securityContext, HttpHeaders headers)
        throws ServiceException {
        // Unlike querySyncGroup, the result carries no paging fields: the whole list returned by
        // the service is converted and sent back.
        try {
            // 获取租户信息
            String tenantId = ParaBuilderUtil.getTenantId(headers);

            // 检查查询参数是否合法
            ExGroupParaCheckUtil.checkSearchGroupInput(searchGroupInDto);

            // 转换类型
            SearchGroupInput searchGroupInput = ExGroupParaConvertUtil.convertToSearchGroupInput(searchGroupInDto);

            // 执行查询操作
            List<GroupInfoObj> groupInfoObjList = externalGroupService.searchGroup(tenantId, searchGroupInput);
            LOGGER.info("groupInfoObjList size {}: ", groupInfoObjList.size());

            // 结果类型转换
            SearchGroupResultDto resultDto = new SearchGroupResultDto();
            resultDto.setErrcode("0");
            resultDto.setErrmsg("");
            resultDto.setExternalGroupInfos(ExGroupParaConvertUtil.convertToGroupInfoObjList(groupInfoObjList));
            return Response.ok(resultDto).status(200).build();
        } catch (ValidatorException | DataAccessException e) {
            LOGGER.info("searchGroup ValidatorException: ", e);
            return ExceptionUtil.exceptionToResponse(e);
        }
    }
}
