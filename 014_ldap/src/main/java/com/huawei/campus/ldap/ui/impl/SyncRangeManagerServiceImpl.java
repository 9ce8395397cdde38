/*
 * Handles the northbound create, delete, modify and query operations for LDAP synchronization
 * ranges. Each handler resolves the tenant from the headers and validates the request with
 * SyncRangeValidatorUtil. It converts the request to an internal input with SyncRangeBuilderUtil,
 * calls the injected ISyncRangeService, and converts the result back. Create, delete and modify
 * scope the call to the caller's manageable USER_GROUP projects and write an operation log through
 * LdapLogUtil, marked as success or failure; query does neither. Distributed-lock failures in
 * delete and modify are reported as an internal-error BusinessException.
 */
package com.huawei.campus.ldap.ui.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.api.SyncRangeManagerService;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateSynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateSynchronizationRangeResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynchronizationRangeIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynchronizationRangeResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifySynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QuerySynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QuerySynchronizationRangeResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SynchronizationRangeOutDto;
import com.huawei.campus.common.util.common.ProjectEnumType;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.ldap.model.api.ISyncRangeService;
import com.huawei.campus.ldap.model.input.QuerySyncRangeInput;
import com.huawei.campus.ldap.model.input.SyncRangeInput;
import com.huawei.campus.ldap.model.output.QuerySyncRangeOutput;
import com.huawei.campus.ldap.model.output.SyncRangeDeleteObject;
import com.huawei.campus.ldap.model.output.SyncRangeOutput;
import com.huawei.campus.ldap.ui.utils.LdapLogUtil;
import com.huawei.campus.ldap.ui.utils.SyncRangeBuilderUtil;
import com.huawei.campus.ldap.ui.utils.SyncRangeUtil;
import com.huawei.campus.ldap.ui.utils.SyncRangeValidatorUtil;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncRangeManagerServiceImpl implements SyncRangeManagerService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SyncRangeManagerServiceImpl.class);

    /**
     * Injected service that performs every range operation, always under a tenant id.
     */
    @Autowired
    private ISyncRangeService iSyncRangeService;

    /**
     * create syncrange
     *
     * @param createSynchronizationRangeDto create dto
     * @param securityContext securityContext
     * @param httpHeaders httpHeaders
     * @return result
     * @throws ServiceException exception
     */
    @Override
    public Response createSyncRange(CreateSynchronizationRangeDto createSynchronizationRangeDto,
            SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        LOGGER.info("[SyncRangeManagerServiceImpl] CreateSyncRange start.");
        // A missing tenant, or one with a blank id, is rejected below with the object-not-exist
        // validation error.
        TenantInfo userInfo = TenantServiceUtil.getTenant(httpHeaders);
        try {
            if (null == userInfo || StringUtil.isTrimStrEmpty(userInfo.getTenantId())) {
                LOGGER.error("[SyncRangeManagerServiceImpl] TenantId is illegal1");
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
            }

            // validator request and query parameter

            SyncRangeValidatorUtil.isEmpityCreateSyncRange(createSynchronizationRangeDto);
            // This format and content check runs only after the emptiness check on the previous
            // line has passed.
            SyncRangeValidatorUtil.isValidateCreateSyncRange(createSynchronizationRangeDto);

            SyncRangeInput syncRangeInput =
                    SyncRangeBuilderUtil.construNorthCreateSyncRangeInput(createSynchronizationRangeDto);

            // create service syncrange
            SyncRangeOutput syncRangeOutput = null;

            // 创建SyncRange
            syncRangeOutput = iSyncRangeService.createSyncRange(syncRangeInput, userInfo.getTenantId(),
                    ProjectUtil.getManageableProjects(httpHeaders, ProjectEnumType.USER_GROUP.getProjectName()));

            // The null check that follows only gates the info log; the response is built from this
            // value either way.
            CreateSynchronizationRangeResultDto createSynchronizationRangeResultDto =
                    SyncRangeBuilderUtil.construNorthCreateSyncRangeOutput(syncRangeOutput);
            if (null != createSynchronizationRangeResultDto) {
                LOGGER.info("[SyncRangeManagerServiceImpl] CreateSyncRange success.");
            }
            // Overwrites the organization id in the request DTO with the organization name
            // returned by the service, so the operation log shows the name. This mutates the
            // caller's input object.
            createSynchronizationRangeDto.setDestUserOrganizationId(syncRangeOutput.getDestUserOrganizationName());
            // Success log with result 0 and no exception; the failure path below passes the
            // exception and result 1.
            LdapLogUtil.writeOperationCreationSyncRangeLog(createSynchronizationRangeDto, null, true, 0,
                    httpHeaders);
            return Response.ok(createSynchronizationRangeResultDto).status(200).build();
        } catch (ValidatorException validatorException) {
            LOGGER.error("[SyncRangeManagerServiceImpl] validator error.",
                    EncodeForLog.encodeForLog(validatorException.getMessage()));
            LdapLogUtil.writeOperationCreationSyncRangeLog(createSynchronizationRangeDto, validatorException, false,
                    1, httpHeaders);
            return ExceptionUtil.exceptionToResponse(validatorException);
        }
    }

    /**
     * 删除同步范围
     *
     * @param deleteSynchronizationRangeIdListDto     删除同步范围输入
     * @param securityContext 安全上下文
     * @param httpHeaders HttpHeaders
     * @return 删除同步范围结果
     * @throws ServiceException 服务异常
     */
    @Override
    public Response deleteSyncRange(DeleteSynchronizationRangeIdListDto deleteSynchronizationRangeIdListDto,
            SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        LOGGER.info("[SyncRangeManagerServiceImpl] Delete syncrange start.");
        // The tenant is read before emptyUserInfo validates the headers, and its id is used
        // unchecked in the service call below.
        TenantInfo userInfo = TenantServiceUtil.getTenant(httpHeaders);
        SyncRangeDeleteObject syncRangeDeleteObject = null;
        try {
            SyncRangeValidatorUtil.emptyUserInfo(httpHeaders);
            SyncRangeValidatorUtil.isValidatorDeleteSyncRange(deleteSynchronizationRangeIdListDto);

            // 删除SyncRangeID
            syncRangeDeleteObject = iSyncRangeService.deleteSyncRange(deleteSynchronizationRangeIdListDto.getIds(),
                    userInfo.getTenantId(), deleteSynchronizationRangeIdListDto.getLdapServerId(),
                    ProjectUtil.getManageableProjects(httpHeaders, ProjectEnumType.USER_GROUP.getProjectName()));

            // The helper can return a ready response built from the delete outcome. In that case
            // it is returned as-is, skipping the result conversion and the success log below.
            Response tempResponse =
                    SyncRangeValidatorUtil.validatorDeleteSyncRangeOutput(deleteSynchronizationRangeIdListDto,
                            syncRangeDeleteObject, httpHeaders);
            if (null != tempResponse) {
                return tempResponse;
            }
            DeleteSynchronizationRangeResultDto deleSyncRangeResultDto =
                    SyncRangeBuilderUtil.construNorthDeleteSyncRangeOutput(syncRangeDeleteObject);
            // The success log is built from the service's delete result, whereas the failure logs
            // below are built from the request DTO.
            LdapLogUtil.writeOperationDeleteSyncRangeOutputParamLog(syncRangeDeleteObject, null, true, httpHeaders);
            return Response.ok(deleSyncRangeResultDto).status(200).build();
        } catch (LockingException e) {
            BusinessException e1 = new BusinessException("publicinfocode.internal.err.0x00c80018");
            LOGGER.error("distribution lock error2.", EncodeForLog.encodeForLog(e1.getMessage()));
            LdapLogUtil.writeOperationDeleteSyncRangeLog(deleteSynchronizationRangeIdListDto, e1, false, 1,
                    httpHeaders);
            return ExceptionUtil.exceptionToResponse(e1);
        } catch (ValidatorException | DataAccessException exception) {
            LOGGER.error("validator error1.", EncodeForLog.encodeForLog(exception.getMessage()));
            LdapLogUtil.writeOperationDeleteSyncRangeLog(deleteSynchronizationRangeIdListDto, exception, false,
                    1, httpHeaders);
            return ExceptionUtil.exceptionToResponse(exception);
        }
    }

    /**
     * 修改同步范围
     *
     * @param id 修改同步范围ID
     * @param modifySyncRangeDto 修改同步范围输入
     * @param securityContext 安全上下文
     * @param headers 请求http头
     * @return 修改同步范围结果
     * @throws ServiceException 服务异常
     */
    @Override
    public Response modifySyncRange(String id, ModifySynchronizationRangeDto modifySyncRangeDto,
            SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        LOGGER.info("[SyncRangeManagerServiceImpl] ModifySyncRange start.");
        TenantInfo userInfo = TenantServiceUtil.getTenant(headers);
        SyncRangeOutput syncRangeOutput = null;
        try {
            if (null == userInfo || StringUtil.isTrimStrEmpty(userInfo.getTenantId())) {
                LOGGER.error("[SyncRangeManagerServiceImpl] TenantId is illegal3");
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
            }

            // Checks id and body for emptiness first, then requires the id to pass the UUID check.
            SyncRangeValidatorUtil.isEmptyModifySyncRange(id, modifySyncRangeDto);
            SyncRangeUtil.checkUuid(id, "validator.accountservice.thirdauth.ldap.syncrange.id");

            // The service is handed to the validator helper, which returns the SyncRangeOutput
            // used below, so validation and the service call both happen inside it.
            syncRangeOutput = SyncRangeValidatorUtil.judgeModifySyncRange(modifySyncRangeDto, userInfo, id,
                    iSyncRangeService,
                    ProjectUtil.getManageableProjects(headers, ProjectEnumType.USER_GROUP.getProjectName()));

            CreateSynchronizationRangeResultDto createSynchronizationRangeResultDto = null;
            createSynchronizationRangeResultDto =
                    SyncRangeBuilderUtil.construNorthCreateSyncRangeOutput(syncRangeOutput);
            // Replaces the organization id with its name for the operation log. This runs before
            // the null check, so it needs syncRangeOutput to be non-null.
            modifySyncRangeDto.setDestUserOrganizationId(syncRangeOutput.getDestUserOrganizationName());
            // Unlike create, the success log is written only when the converted result is
            // non-null. The response is still 200 when it is null.
            if (null != createSynchronizationRangeResultDto) {
                LOGGER.info("[SyncRangeManagerServiceImpl] ModifySyncRange success.");
                LdapLogUtil.writeOperationModifySyncRangeLog(modifySyncRangeDto, null, true, 0, headers);
            }
            return Response.ok(createSynchronizationRangeResultDto).status(200).build();
        } catch (LockingException e) {
            BusinessException e1 = new BusinessException("publicinfocode.internal.err.0x00c80018");
            LOGGER.error("distribution lock error3.", EncodeForLog.encodeForLog(e1.getMessage()));
            // The lock failure is logged against the request DTO with the generic internal-error
            // exception and result 1.
            LdapLogUtil.writeOperationModifySyncRangeLog(modifySyncRangeDto, e1, false, 1, headers);
            return ExceptionUtil.exceptionToResponse(e1);
        } catch (ValidatorException exception) {
            LOGGER.error("[SyncRangeManagerServiceImpl] validator error2.",
                    EncodeForLog.encodeForLog(exception.getMessage()));
            LdapLogUtil.writeOperationModifySyncRangeLog(modifySyncRangeDto, exception, false, 1,
                    headers);
            return ExceptionUtil.exceptionToResponse(exception);
        }
    }

    /**
     * 查询一个或者多个同步范围服务接口定义
     *
     * @param querySyncRangeDto querySyncRangeDto
     * @param securityContext securityContext
     * @param headers HttpHeaders
     * @return result
     * @throws ServiceException exception
     */
    @Override
    public Response querySyncRange(QuerySynchronizationRangeDto querySyncRangeDto, SecurityContext securityContext,
            HttpHeaders headers) throws ServiceException {
        LOGGER.info("[SyncRangeManagerServiceImpl] QuerySyncRange start.");
        TenantInfo userInfo = TenantServiceUtil.getTenant(headers);
        try {
            if (null == userInfo || StringUtil.isTrimStrEmpty(userInfo.getTenantId())) {
                LOGGER.error("[SyncRangeManagerServiceImpl] TenantId is illegal4");
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
            }

            // Validates the query DTO before it is converted into the internal query input.
            SyncRangeValidatorUtil.isValidateQuerySyncRange(querySyncRangeDto);
            QuerySyncRangeInput querySyncRangeInput = null;
            querySyncRangeInput = SyncRangeBuilderUtil.construNorthQuerySyncRangeInput(querySyncRangeDto);

            QuerySyncRangeOutput querySyncRangeOutput = null;

            SynchronizationRangeOutDto synchronizationRangeOutDtos = null;
            String tenantId = userInfo.getTenantId();

            // The query is scoped only by tenant id; no manageable-project list is passed, unlike
            // the other three operations.
            querySyncRangeOutput = iSyncRangeService.querySyncRange(querySyncRangeInput, tenantId);
            synchronizationRangeOutDtos = SyncRangeBuilderUtil.construNorthQuerySyncRangeOutput(querySyncRangeOutput);

            QuerySynchronizationRangeResultDto querySynchronizationRangeResultDto =
                    new QuerySynchronizationRangeResultDto();
            // Wraps the converted ranges with errcode "0" and an empty message, matching the other
            // northbound responses.
            querySynchronizationRangeResultDto.setErrcode("0");
            querySynchronizationRangeResultDto.setErrmsg("");
            querySynchronizationRangeResultDto.setData(synchronizationRangeOutDtos);
            LOGGER.info("[SyncRangeManagerServiceImpl] QuerySyncRange success.");
            return Response.ok(querySynchronizationRangeResultDto).status(200).build();
        } catch (ValidatorException | DataAccessException e) {
            LOGGER.error("validator error4.", EncodeForLog.encodeForLog(e.getMessage()));
            return ExceptionUtil.exceptionToResponse(e);
        }
    }
}
