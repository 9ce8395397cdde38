/*
 * Exposes three northbound LDAP sync operations: an immediate sync of one server, a lookup of the
 * children of a directory node, and a user-group sync across several servers. Each handler takes
 * tenant data from the HTTP headers and copies the request body into an internal DTO. It then
 * delegates to the injected ISyncDataServiceApi and wraps the result in an output object with
 * errcode "0" and HTTP 200. The two sync handlers also write an operation log under code
 * "01:12:00:01", with result 0 on success and 1 on failure. Caught validation, business and
 * data-access exceptions become error responses through ExceptionUtil rather than propagating.
 */
package com.huawei.campus.ldap.ui.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.api.SyncDataNorthBoundService;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ImmediatelyImmediatelyInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ImmediatelyImmediatelyOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryChildrenInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryChildrenOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SyncUserGroupInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SyncUserGroupOutput;
import com.huawei.campus.common.util.common.ProjectEnumType;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.ldap.model.api.ISyncDataServiceApi;
import com.huawei.campus.ldap.model.dto.ImmediatelySyncDto;
import com.huawei.campus.ldap.model.dto.ImmediatelySyncOut;
import com.huawei.campus.ldap.model.dto.QueryChildrenByNodeInputDto;
import com.huawei.campus.ldap.model.dto.QueryChildrenByNodeOutDto;
import com.huawei.campus.ldap.model.dto.SyncGroupDto;
import com.huawei.campus.ldap.model.dto.SyncGroupOut;
import com.huawei.campus.ldap.ui.utils.LdapImmediateLogUtil;
import com.huawei.campus.ldap.ui.utils.ParaBuilderUtil;
import com.huawei.campus.ldap.ui.utils.SyncDataUtil;
import com.huawei.campus.ldap.ui.utils.ValidatorUtil;
import com.huawei.campus.security.api.TokenHelper;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;

import java.util.List;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncDataNorthBoundServiceImpl implements SyncDataNorthBoundService {
    /**
     * Status set explicitly on every success response, the same value Response.ok already implies.
     */
    private static final int RESPONSE_OK = 200;

    private static final Logger LOGGER = LoggerFactory.getLogger(SyncDataNorthBoundServiceImpl.class);

    /**
     * Injected sync service shared by all three handlers; only syncUserGroup checks it for null
     * before use.
     */
    @Autowired
    private ISyncDataServiceApi iSyncDataService;

    /**
     * Syncs only the first server in ldapServerIdList, so an input of [a, b] syncs a and ignores
     * b. The force flag defaults to false when absent.
     */
    @Override
    public Response immediatelyImmediately(ImmediatelyImmediatelyInput immediatelyImmediatelyInput,
            SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        LOGGER.info("[SyncDataNorthBoundServiceImpl] start immediately sync info");
        // Stays null until the tenant is resolved, so a validation failure before that point
        // writes the failure log with a null tenant.
        TenantInfo userInfo = null;
        try {
            // A null body or an empty id list raises a ValidatorException whose single parameter
            // is "ldapIdList"; the catch below logs it as a failed operation.
            if (null == immediatelyImmediatelyInput
                    || CollectionUtil.isCollectionEmpty(immediatelyImmediatelyInput.getLdapServerIdList())) {
                LOGGER.error("[SyncDataNorthBoundServiceImpl] input is null");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"ldapIdList"});
            }

            userInfo = ParaBuilderUtil.getTenantInfo(httpHeaders);
            ImmediatelySyncDto dto = new ImmediatelySyncDto();
            dto.setTenantId(userInfo.getTenantId());
            dto.setTenantName(userInfo.getTenantName());
            dto.setLdapServerId(immediatelyImmediatelyInput.getLdapServerIdList().get(0));
            // Null-safe unboxing of the Boolean flag: null or false gives false, and only an
            // explicit true enables forced sync.
            dto.setForceSyncEnable(
                    null != immediatelyImmediatelyInput.getForceSyncEnable() && immediatelyImmediatelyInput
                            .getForceSyncEnable());

            // Scopes the sync to the caller's manageable USER_GROUP projects and records the id of
            // the user from the token.
            ImmediatelySyncOut syncOut = iSyncDataService.immediatelySync(dto,
                    ProjectUtil.getManageableProjects(httpHeaders, ProjectEnumType.USER_GROUP.getProjectName()),
                    TokenHelper.getUser(httpHeaders).getId());

            ImmediatelyImmediatelyOutput immediatelySyncOutput = new ImmediatelyImmediatelyOutput();
            immediatelySyncOutput.setErrcode("0");
            immediatelySyncOutput.setErrmsg("");

            // Log details are the synced server's name plus an empty detail slot, because nothing
            // failed.
            String[] logDetailParam = new String[2];
            logDetailParam[0] = syncOut.getLdapServerName();
            logDetailParam[1] = "";
            // 记录成功日志
            LdapImmediateLogUtil.writeOperateLog(userInfo, "01:12:00:01", 0, logDetailParam);
            LOGGER.info("[SyncDataNorthBoundServiceImpl] end immediately sync info");
            return Response.ok(immediatelySyncOutput).status(RESPONSE_OK).build();
        } catch (ValidatorException | BusinessException | DataAccessException e) {
            LOGGER.error("immediately sync info ValidatorException,{}", e);
            String[] logDetailParam = new String[2];
            // When the exception carries parameters, the first one becomes the log target and the
            // message is formatted with all of them. For the empty-list case above, the target is
            // "ldapIdList". Otherwise the target is empty and the message is looked up from the
            // error code alone.
            if (e.getParams() != null && e.getParams().length > 0) {
                logDetailParam[0] = e.getParams()[0];
                logDetailParam[1] = MessageUtil.getMessage(e.getErrorCode(), e.getParams());
                LdapImmediateLogUtil.writeOperateLog(userInfo, "01:12:00:01", 1, logDetailParam);
            } else {
                logDetailParam[0] = "";
                logDetailParam[1] = MessageUtil.getMessage(e.getErrorCode());
                LdapImmediateLogUtil.writeOperateLog(userInfo, "01:12:00:01", 1, logDetailParam);
            }
            // Turns the exception into an HTTP error response instead of rethrowing it.
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    /**
     * 查看子节点信息
     *
     * @param securityContext 安全上下文
     * @param httpHeaders httpHeaders
     * @return 查看组织和用户信息表返回
     * @throws ServiceException 服务异常
     */
    @Override
    public Response queryChildrenByNode(QueryChildrenInput queryChildrenInput, SecurityContext securityContext,
            HttpHeaders httpHeaders) throws ServiceException {
        LOGGER.info("queryChildrenByNode start.");
        // The tenant comes from TenantServiceUtil here, whereas the sync handlers use
        // ParaBuilderUtil.
        TenantInfo userInfo = TenantServiceUtil.getTenant(httpHeaders);
        try {
            // The tenant id is checked before the body, so a bad tenant is reported even when the
            // body is also null.
            ValidatorUtil.checkNameLength(userInfo.getTenantId(), "validator.accountservice.thirdauth.ldap.tenant.id");
            ValidatorUtil.checkObjNotNull(queryChildrenInput, "queryChildrenInput");

            QueryChildrenByNodeInputDto queryChildrenByNodeInputDto = new QueryChildrenByNodeInputDto();
            queryChildrenByNodeInputDto.setLdapServerId(queryChildrenInput.getLdapServerID());
            queryChildrenByNodeInputDto.setNodeDn(queryChildrenInput.getNodeDn());
            queryChildrenByNodeInputDto.setTenantId(userInfo.getTenantId());
            queryChildrenByNodeInputDto.setIsGroupTree(queryChildrenInput.getIsGroupTree());
            queryChildrenByNodeInputDto.setIsCaCrl(queryChildrenInput.getIsCaCrl());
            QueryChildrenByNodeOutDto queryChildrenByNodeOutDto =
                    iSyncDataService.queryChildrenByNodeName(queryChildrenByNodeInputDto);

            QueryChildrenOutput queryChildrenOutput = new QueryChildrenOutput();

            // A null service result still returns HTTP 200, but with errcode "-1" and the
            // internal-error message instead of data.
            if (queryChildrenByNodeOutDto == null) {
                LOGGER.error("queryChildrenByNodeOutDto is null");

                queryChildrenOutput.setErrcode("-1");
                queryChildrenOutput.setErrmsg(MessageUtil.getMessage("publicinfocode.internal.err.0x00c80018"));
            } else {
                queryChildrenOutput.setErrcode("0");
                queryChildrenOutput.setErrmsg("");
                queryChildrenOutput.setData(SyncDataUtil.convertToQueryChildrenOutputData(queryChildrenByNodeOutDto));
                LOGGER.info("queryChildrenByNode success.");
            }

            return Response.ok(queryChildrenOutput).status(RESPONSE_OK).build();
        } catch (ValidatorException e) {
            LOGGER.error("ValidatorException,{}", e);
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    /**
     * Unlike the immediate sync, this passes the whole server id list to the service.
     */
    @Override
    public Response syncUserGroup(SyncUserGroupInput syncUserGroupInput, SecurityContext securityContext,
            HttpHeaders httpHeaders) throws ServiceException {
        LOGGER.info("[SyncDataNorthBoundServiceImpl] start syncUserGroup, syncUserGroupInput");
        TenantInfo userInfo = null;
        try {
            if (null == syncUserGroupInput
                    || CollectionUtil.isCollectionEmpty(syncUserGroupInput.getLdapServerIdList())) {
                LOGGER.error("[SyncDataNorthBoundServiceImpl] syncUserGroupInput is null");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"ldapIdList"});
            }
            // A missing service becomes a BusinessException, which the catch below logs and
            // converts like any other failure.
            if (null == iSyncDataService) {
                LOGGER.error("[SyncDataNorthBoundServiceImpl Failed to get iSyncDataService");
                throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
            }

            userInfo = ParaBuilderUtil.getTenantInfo(httpHeaders);
            SyncGroupDto dto = new SyncGroupDto();
            dto.setTenantId(userInfo.getTenantId());
            dto.setTenantName(userInfo.getTenantName());
            dto.setLdapServerIds(syncUserGroupInput.getLdapServerIdList());
            // syncGroups takes the user id before the project list, the reverse of
            // immediatelySync's argument order.
            SyncGroupOut syncOut = iSyncDataService.syncGroups(dto, TokenHelper.getUser(httpHeaders).getId(),
                    ProjectUtil.getManageableProjects(httpHeaders, ProjectEnumType.USER_GROUP.getProjectName()));

            SyncUserGroupOutput syncOutput = new SyncUserGroupOutput();
            syncOutput.setErrcode("0");
            syncOutput.setErrmsg("");

            String[] logDetailParam = new String[2];
            // The log target joins the names of all requested servers, resolved through the map
            // returned by the sync.
            logDetailParam[0] = convertLdapServerNames(syncUserGroupInput.getLdapServerIdList(), syncOut);
            logDetailParam[1] = "";
            // 记录成功日志
            LdapImmediateLogUtil.writeOperateLog(userInfo, "01:12:00:01", 0, logDetailParam);
            return Response.ok(syncOutput).status(RESPONSE_OK).build();
        } catch (ValidatorException | BusinessException | DataAccessException e) {
            LOGGER.error("sync group info ValidatorException,{}", e);
            String[] logDetailParam = new String[2];
            // The failure log target is empty in both branches. Only the message differs: it
            // carries no parameters when the input itself was invalid, and the exception's
            // parameters otherwise.
            if (null == syncUserGroupInput
                    || CollectionUtil.isCollectionEmpty(syncUserGroupInput.getLdapServerIdList())) {
                logDetailParam[0] = "";
                logDetailParam[1] = MessageUtil.getMessage(e.getErrorCode());
                LdapImmediateLogUtil.writeOperateLog(userInfo, "01:12:00:01", 1, logDetailParam);
            } else {
                logDetailParam[0] = "";
                logDetailParam[1] = MessageUtil.getMessage(e.getErrorCode(), e.getParams());
                LdapImmediateLogUtil.writeOperateLog(userInfo, "01:12:00:01", 1, logDetailParam);
            }
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    /**
     * Joins server names in the order of the id list, with a comma between entries and none
     * trailing. For example, ids [a, b] with the map {a=S1, b=S2} give "S1,S2". An id absent from
     * the map contributes the text "null", because StringBuilder appends a null reference that
     * way.
     */
    private String convertLdapServerNames(List<String> ldapServerIdList, SyncGroupOut syncOut) {
        StringBuilder str = new StringBuilder();
        int count = 0;
        for (String ldapId : ldapServerIdList) {
            str = str.append(syncOut.getLdapServerMap().get(ldapId));
            // count is the current index, so the last element (index size-1) gets no separator.
            if (count < ldapServerIdList.size() - 1) {
                str = str.append(",");
            }
            count++;
        }
        return str.toString();
    }
}
