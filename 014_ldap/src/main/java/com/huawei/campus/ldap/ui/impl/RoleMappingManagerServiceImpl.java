/*
 * Exposes the northbound REST operations that create, delete, modify, re-type and query LDAP role
 * mappings for the calling tenant. Each operation reads the tenant from the request headers and
 * checks the input. It converts the northbound DTO into a service input through
 * RoleMappingBuilderUtil, calls IRoleMappingService and converts the result back into a DTO for a
 * 200 response. Mutating operations pass the caller's manageable user-group projects to the
 * service and write an operation log on success and on failure. Caught exceptions become error
 * responses through ExceptionUtil; ldapServiceApi only supplies server names and match types for
 * those logs.
 */
package com.huawei.campus.ldap.ui.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.api.RoleMappingManagerService;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateRoleMappingResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteRoleMappingIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteRoleMappingResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyRoleMatchTypeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryRoleMappingResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.RoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.RoleMappingOutDto;
import com.huawei.campus.common.util.common.ProjectEnumType;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.model.api.IRoleMappingService;
import com.huawei.campus.ldap.model.api.LdapServiceApi;
import com.huawei.campus.ldap.model.input.QueryRoleMappingInput;
import com.huawei.campus.ldap.model.input.RoleMappingInput;
import com.huawei.campus.ldap.model.output.QueryRoleMappingOutput;
import com.huawei.campus.ldap.model.output.RoleMappingDeleteObject;
import com.huawei.campus.ldap.model.output.RoleMappingOutput;
import com.huawei.campus.ldap.ui.utils.LdapLogUtil;
import com.huawei.campus.ldap.ui.utils.RoleMappingBuilderUtil;
import com.huawei.campus.ldap.ui.utils.RoleMappingUtil;
import com.huawei.campus.ldap.ui.utils.RoleMappingValidatorUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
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

/**
 * Registered as a Spring service; the methods keep all request data in locals, so the two injected
 * collaborators are the only state shared between calls.
 */
@Service
public class RoleMappingManagerServiceImpl implements RoleMappingManagerService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RoleMappingManagerServiceImpl.class);

    /**
     * Index of the match-type slot in the three-slot log name array built by getNameArr4Log.
     */
    private static final int NUM_2 = 2;

    /**
     * Length of the log name array: server name, role name and match type.
     */
    private static final int NUM_3 = 3;

    /**
     * Receives every create, delete, update and query call; all of them except queryRoleMapping
     * also get the caller's manageable user-group projects.
     */
    @Autowired
    private IRoleMappingService iRoleMappingService;

    /**
     * Used here only to look up the server name or stored match type that goes into operation
     * logs.
     */
    @Autowired
    private LdapServiceApi ldapServiceApi;

    /**
     * createRoleMapping
     *
     * @param createRoleMappingDto createRoleMappingDto
     * @param securityContext securityContext
     * @param headers headers
     * @return Response
     * @throws ServiceException ServiceException
     */
    @Override
    public Response createRoleMapping(CreateRoleMappingDto createRoleMappingDto, SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException {
        LOGGER.info("createRoleMapping start.");
        // tenantId 在认证后可以得到的
        TenantInfo userInfo = TenantServiceUtil.getTenant(headers);
        // Pre-sized to three null slots so the catch block can still pass an array to the log when
        // validation fails before the real names are filled in.
        String[] nameArr4Log = new String[NUM_3];
        // Validation, conversion and the service call all sit inside the try, so a
        // ValidatorException or BusinessException from any of them becomes an error response plus
        // a failure log rather than escaping.
        try {
            // 校验创建请求参数
            RoleMappingValidatorUtil.validateCreateRoleMapInput(createRoleMappingDto, userInfo.getTenantId());
            // 需要把DTO转化成数据库的模型
            RoleMappingInput roleMappingInput = RoleMappingBuilderUtil.construNorthCreateRoleMappingInput(
                createRoleMappingDto);

            // 如果校验通过，则调用service api
            RoleMappingOutput roleMappingOutput
                = iRoleMappingService.createRoleMapping(roleMappingInput, userInfo.getTenantId(),
                ProjectUtil.getManageableProjects(headers, ProjectEnumType.USER_GROUP.getProjectName()));

            // Turns the stored mapping returned by the service back into the northbound result DTO
            // sent to the client.
            CreateRoleMappingResultDto createRoleMappingResultDto
                = RoleMappingBuilderUtil.construNorthCreateRoleMappingOutput(roleMappingOutput);
            // The null check only gates the info log; the 200 response below is built whether or
            // not the DTO is null.
            if (null != createRoleMappingResultDto) {
                LOGGER.info("CreateSyncRange success.");
            }
            // Built after the service call because the role name comes from the created mapping,
            // not from the request.
            nameArr4Log = getNameArr4Log(createRoleMappingDto.getRoleMatchType(),
                createRoleMappingDto.getLdapServerId(), roleMappingOutput.getRoleName());
            // A null exception argument records this entry as a successful creation.
            LdapLogUtil.writeOperationCreationRoleMappingLog(createRoleMappingDto, null, headers, nameArr4Log);
            return Response.ok(createRoleMappingResultDto).status(200).build();
        } catch (ValidatorException | BusinessException exception) {
            // On failure the log gets whatever nameArr4Log holds at that point, which is three
            // nulls if the exception came before the names were filled in.
            LOGGER.error("ValidatorException | BusinessException： {}", exception);
            LdapLogUtil.writeOperationCreationRoleMappingLog(createRoleMappingDto, exception, headers, nameArr4Log);
            return ExceptionUtil.exceptionToResponse(exception);
        }
    }

    /**
     * Collects the display values for an operation log in a fixed order: server name at index 0,
     * role name at 1, match type as text at 2. For example, match type 1 with role "admin" gives
     * [serverName, "admin", "1"]; a null match type stays null instead of becoming "null".
     */
    private String[] getNameArr4Log(Integer roleMatchType, String ldapServerId, String roleName){
        String[] nameArr4Log = new String[NUM_3];
        // Resolves the readable server name from its ID so the log shows a name rather than the
        // raw identifier.
        nameArr4Log[0] = ldapServiceApi.getLdapServerNameByLdapServerId(ldapServerId);
        nameArr4Log[1] = roleName;
        nameArr4Log[NUM_2] = (null == roleMatchType) ? null : roleMatchType.toString();
        return nameArr4Log;
    }


    /**
     * 删除id指定的角色映射信息
     *
     * @param deleteRoleMappingListDto deleteRoleMappingListDto
     * @param securityContext securityContext
     * @param headers headers
     * @return Response Response
     * @throws ServiceException ServiceException
     */
    @Override
    public Response deleteRoleMapping(DeleteRoleMappingIdListDto deleteRoleMappingListDto,
        SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        LOGGER.info("[RoleMappingManagerServiceImpl] Delete rolemapping start.");
        TenantInfo userInfo = TenantServiceUtil.getTenant(headers);
        // Declared outside the try so it is in scope for the result-checking and logging steps
        // that follow the service call.
        RoleMappingDeleteObject roleMappingDeleteObject = null;
        // The user-info check runs before the request check, so a missing login is reported ahead
        // of any problem in the ID list.
        try {
            // 判断登陆用户的信息是否为空
            RoleMappingUtil.emptyUserInfo(headers);

            // 校验删除请求参数
            RoleMappingUtil.isValidatorDeleteRoleMapping(deleteRoleMappingListDto);

            // 如果校验通过，则调用service api
            roleMappingDeleteObject = iRoleMappingService
                .deleteRoleMapping(deleteRoleMappingListDto.getIds(), userInfo.getTenantId(),
                    deleteRoleMappingListDto.getLdapServerId(), ProjectUtil.getManageableProjects(headers,
                        ProjectEnumType.USER_GROUP.getProjectName()));
            // Lets RoleMappingUtil inspect the delete outcome against the request; when it returns
            // a Response, that Response goes to the client unchanged and the success path below is
            // skipped.
            Response tempResponse = RoleMappingUtil.validatorDeleteRoleMappOutput(deleteRoleMappingListDto,
                roleMappingDeleteObject, headers);
            if (null != tempResponse) {
                return tempResponse;
            }

            // Reached only when the delete outcome needed no special response, so the result
            // object is turned into the normal success DTO.
            DeleteRoleMappingResultDto deleRoleMappingResultDto
                = RoleMappingBuilderUtil.construNorthDeleteRoleMappingOutput(roleMappingDeleteObject);
            // The success log is built from the delete result, while the failure logs below use
            // the request DTO because no result exists then; the true/false and 0/1 arguments
            // differ between the two cases.
            LdapLogUtil.writeOperationDeleteRoleMappingOutputParamsLog(roleMappingDeleteObject, null, true, 0,
                headers);
            return Response.ok(deleRoleMappingResultDto).status(200).build();
        } catch (LockingException e) {
            // A distributed-lock failure is turned into a BusinessException with a fixed error
            // code, and that converted exception is what the log entry and the client response
            // carry.
            BusinessException e1 = new BusinessException("publicinfocode.internal.err.0x00c80018");
            LOGGER.error("distribution lock error2. {}", e1);
            LdapLogUtil.writeOperationDeleteRoleMappingLog(deleteRoleMappingListDto, e1, false, 1, headers);
            return ExceptionUtil.exceptionToResponse(e1);
        } catch (ValidatorException exception) {
            // Validation failures, from the user-info check, the request check or the service, are
            // logged against the request DTO and returned as an error response.
            LOGGER.error("validator error1. {}", exception);
            LdapLogUtil.writeOperationDeleteRoleMappingLog(deleteRoleMappingListDto, exception, false, 1, headers);
            return ExceptionUtil.exceptionToResponse(exception);
        }
    }

    /**
     * 修改角色映射信息
     *
     * @param id id
     * @param modifyRoleMappingDto modifyRoleMappingDto
     * @param securityContext securityContext
     * @param headers headers
     * @return Response
     * @throws ServiceException ServiceException
     */
    @Override
    public Response modifyRoleMapping(String id, ModifyRoleMappingDto modifyRoleMappingDto,
        SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        LOGGER.info("[RoleMappingManagerServiceImpl] ModifyRoleMapping start.");
        TenantInfo userInfo = TenantServiceUtil.getTenant(headers);
        // Three null slots until the success path fills them, so every catch block can pass an
        // array to the modify log.
        String[] nameArr4Log = new String[NUM_3];
        try {
            // 校验租户ID是否为空
            if (null == userInfo || StringUtil.isTrimStrEmpty(userInfo.getTenantId())) {
                LOGGER.error("[RoleMappingManagerServiceImpl] TenantId is illegal3");
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
            }

            // 判断请求入参是否为空
            RoleMappingValidatorUtil.isEmptyModifyRoleMapping(id, modifyRoleMappingDto);

            // Limits the change to user-group projects the caller may manage; it is passed on to
            // the validate-and-modify step.
            AssignedProjectsEntity assignedProjects = ProjectUtil.getManageableProjects(headers,
            ProjectEnumType.USER_GROUP.getProjectName());
            // 校验并修改角色映射
            RoleMappingOutput roleMappingOutput = RoleMappingValidatorUtil.judgeModifyRoleMapping(modifyRoleMappingDto,
                userInfo, id, iRoleMappingService, assignedProjects);
            CreateRoleMappingResultDto createRoleMappingResultDto
                = RoleMappingBuilderUtil.construNorthCreateRoleMappingOutput(roleMappingOutput);
            // The success log and the name lookup happen only when a result DTO exists; the 200
            // response is returned in either case.
            if (null != createRoleMappingResultDto) {
                LOGGER.info("[SyncRangeManagerServiceImpl] ModifySyncRange success.");
                // The logged match type is read from the server's stored configuration by server
                // ID, not taken from the modify request.
                Integer roleMatchType = ldapServiceApi
                    .getRoleMatchTypeByLdapServerId(modifyRoleMappingDto.getLdapServerId());
                nameArr4Log = getNameArr4Log(roleMatchType, modifyRoleMappingDto.getLdapServerId(), roleMappingOutput.getRoleName());
                LdapLogUtil.writeOperationModifyRoleMappingLog(modifyRoleMappingDto, null, headers, nameArr4Log);
            }
            return Response.ok(createRoleMappingResultDto).status(200).build();
        } catch (LockingException e) {
            BusinessException e1 = new BusinessException("publicinfocode.internal.err.0x00c80018");
            // The original lock exception goes to the application log, while the operation log and
            // the response get the converted BusinessException.
            LOGGER.error("distribution lock error3.", e);
            LdapLogUtil.writeOperationModifyRoleMappingLog(modifyRoleMappingDto, e1, headers, nameArr4Log);
            return ExceptionUtil.exceptionToResponse(e1);
        } catch (BusinessException e) {
            LOGGER.error("[RoleMappingManagerServiceImpl] business error3.", e);
            LdapLogUtil.writeOperationModifyRoleMappingLog(modifyRoleMappingDto, e, headers, nameArr4Log);
            return ExceptionUtil.exceptionToResponse(e);
        } catch (ValidatorException | DataAccessException exception) {
            LOGGER.error("[RoleMappingManagerServiceImpl] validator error2.", exception);
            LdapLogUtil.writeOperationModifyRoleMappingLog(modifyRoleMappingDto, exception, headers, nameArr4Log);
            return ExceptionUtil.exceptionToResponse(exception);
        }
    }

    /**
     * modifyRoleMatchType
     *
     * @param modifyRoleMatchTypeDto modifyRoleMatchTypeDto
     * @param securityContext securityContext
     * @param headers headers
     * @return Response
     * @throws ServiceException ServiceException
     */
    @Override
    public Response modifyRoleMatchType(ModifyRoleMatchTypeDto modifyRoleMatchTypeDto,
        SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        LOGGER.info("[RoleMappingManagerServiceImpl] ModifyRoleMatchType start.");
        TenantInfo userInfo = TenantServiceUtil.getTenant(headers);
        try {
            // 校验租户ID是否为空
            if (null == userInfo || StringUtil.isTrimStrEmpty(userInfo.getTenantId())) {
                LOGGER.error("[RoleMappingManagerServiceImpl] TenantId is illegal4");
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
            }

            // DTO为空的校验
            RoleMappingValidatorUtil.isEmptyModifyRole(modifyRoleMatchTypeDto);
            // Filled by the service call below; the update result is returned to the client in
            // query shape.
            QueryRoleMappingOutput queryRoleMappingOutput = null;
            Integer roleMatchType = modifyRoleMatchTypeDto.getRoleMatchType();
            String ldapServerId = modifyRoleMatchTypeDto.getLdapServerId();
            // The service input carries only the new match type and the server ID, so the update
            // is keyed by server rather than by an individual mapping ID.
            RoleMappingInput roleMappingInput = new RoleMappingInput();
            roleMappingInput.setRoleMatchType(roleMatchType);
            roleMappingInput.setLdapServerId(ldapServerId);

            String tenantId = userInfo.getTenantId();
            queryRoleMappingOutput =
                        iRoleMappingService.updateRoleMatchTypeByLdapServerId(roleMappingInput, tenantId,
                                ProjectUtil.getManageableProjects(headers, ProjectEnumType.USER_GROUP.getProjectName()));

            RoleMappingOutDto roleMappingOutDto = null;
            // Uses the same conversion as queryRoleMapping, so the client receives the server's
            // mappings after the update in the usual query layout.
            roleMappingOutDto = RoleMappingBuilderUtil.construNorthQueryRoleMappingOutput(
                queryRoleMappingOutput);

            QueryRoleMappingResultDto queryRoleMappingResultDto = new QueryRoleMappingResultDto();
            // Success is signalled inside the body as errcode "0" with an empty message, alongside
            // the HTTP 200.
            queryRoleMappingResultDto.setErrcode("0");
            queryRoleMappingResultDto.setErrmsg("");
            queryRoleMappingResultDto.setDataforquery(roleMappingOutDto);
            LOGGER.info("[RoleMappingManagerServiceImpl] ModifyRoleMatchType success.");
            // The server name is looked up only after the update succeeded; the failure log below
            // passes null in its place.
            String ldapServerName = ldapServiceApi.getLdapServerNameByLdapServerId(ldapServerId);
            LdapLogUtil.writeOperationModifyRoleMatchTypeLog(modifyRoleMatchTypeDto, null, headers, ldapServerName);
            return Response.ok(queryRoleMappingResultDto).status(200).build();
        } catch (ValidatorException exception) {
            LOGGER.error("[RoleMappingManagerServiceImpl] validator error4.", exception);
            // Only ValidatorException is caught here, so only validation failures get a failure
            // log and a converted response.
            LdapLogUtil.writeOperationModifyRoleMatchTypeLog(modifyRoleMatchTypeDto, exception, headers, null);
            return ExceptionUtil.exceptionToResponse(exception);
        }
    }

    /**
     * queryRoleMapping
     *
     * @param queryRoleMappingDto queryRoleMappingDto
     * @param securityContext securityContext
     * @param headers headers
     * @return Response
     * @throws ServiceException ServiceException
     */
    @Override
    public Response queryRoleMapping(QueryRoleMappingDto queryRoleMappingDto, SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException {
        LOGGER.info("[RoleMappingManagerServiceImpl] QueryRoleMapping start.");
        TenantInfo userInfo = TenantServiceUtil.getTenant(headers);
        try {
            // 校验租户ID是否为空
            if (null == userInfo || StringUtil.isTrimStrEmpty(userInfo.getTenantId())) {
                LOGGER.error("[RoleMappingManagerServiceImpl] TenantId is illegal5");
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
            }
            // Runs after the tenant check, so a missing tenant is reported before any problem with
            // the query parameters.
            RoleMappingValidatorUtil.isValidateQueryRoleMapping(queryRoleMappingDto);

            QueryRoleMappingInput querySRoleMappingInput = null;
            querySRoleMappingInput = RoleMappingBuilderUtil.construNorthQueryRoleMappingInput(queryRoleMappingDto);

            QueryRoleMappingOutput queryRoleMappingOutput = null;
            RoleMappingOutDto roleMappingOutDto = null;
            String tenantId = userInfo.getTenantId();
            // Unlike the other operations, the query is scoped by tenant ID alone; no
            // manageable-project set is passed.
            queryRoleMappingOutput = iRoleMappingService.queryRoleMapping(querySRoleMappingInput, tenantId);

            roleMappingOutDto = RoleMappingBuilderUtil.construNorthQueryRoleMappingOutput(queryRoleMappingOutput);

            // The body always carries errcode "0" and an empty message; the branch below chooses
            // which data field is filled.
            QueryRoleMappingResultDto queryRoleMappingResultDto = new QueryRoleMappingResultDto();
            queryRoleMappingResultDto.setErrcode("0");
            queryRoleMappingResultDto.setErrmsg("");
            // No server ID in the request selects the single-mapping shape: the first entry of the
            // mapping list is deep-copied into a RoleMappingDto and put in dataformodify. With a
            // server ID, the whole converted list goes into dataforquery instead.
            if (StringUtil.isStringEmpty(queryRoleMappingDto.getLdapServerId())) {
                RoleMappingDto roleMappingDto = new RoleMappingDto();
                BeanUtil.deepCopyProperties(roleMappingOutDto.getRoleMappingList().get(0), roleMappingDto);
                queryRoleMappingResultDto.setDataformodify(roleMappingDto);
            } else {
                queryRoleMappingResultDto.setDataforquery(roleMappingOutDto);
            }
            // Queries write no operation log, only this application log line.
            LOGGER.info("[RoleMappingManagerServiceImpl] QueryRoleMapping success.");
            return Response.ok(queryRoleMappingResultDto).status(200).build();
        } catch (ValidatorException | DataAccessException e) {
            LOGGER.error("validator error5.", e);
            return ExceptionUtil.exceptionToResponse(e);
        }
    }
}
