/*
 * Serves the northbound calls that read and update the filter DN of an LDAP server, selected by
 * the server id given to each method. An update reads the tenant id from the headers and validates
 * the body. It merges id, tenant and body into an input model and calls ILdapFilterDNService
 * together with the projects the caller may manage. It then converts the output and writes an
 * operation log. A query checks the id, fetches the filter DN for id and tenant, and converts it
 * with no operation log. Validation and data-access failures are logged and turned into an error
 * Response.
 */
package com.huawei.campus.ldap.ui.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.api.LdapFilterDNNorthBoundService;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryLdapFilterDNOutDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.UpdateLdapFilterDNInDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.UpdateLdapFilterDNOutDto;
import com.huawei.campus.common.util.common.ProjectEnumType;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.ldap.model.api.ILdapFilterDNService;
import com.huawei.campus.ldap.model.input.UpdateLdapFilterDNInModel;
import com.huawei.campus.ldap.model.output.QueryLdapFilterDNOutModel;
import com.huawei.campus.ldap.model.output.UpdateLdapFilterDNOutModel;
import com.huawei.campus.ldap.ui.utils.LdapFilterDNBuilderUtil;
import com.huawei.campus.ldap.ui.utils.LdapFilterDNCheckerUtil;
import com.huawei.campus.ldap.ui.utils.LdapFilterDNLogUtil;
import com.huawei.campus.ldap.ui.utils.ParaBuilderUtil;
import com.huawei.campus.ldap.ui.utils.ValidatorUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * LDAP过滤器DN北向接口实现类
 */
@Service
public class LdapFilterDNNorthBoundImpl implements LdapFilterDNNorthBoundService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapFilterDNNorthBoundImpl.class);

    /**
     * Backend service that performs the filter DN read and update for both handlers.
     */
    @Autowired
    private ILdapFilterDNService ldapFilterDNService;

    /**
     * 修改LDAP过滤Dn
     *
     * @param id LDAP服务器ID
     * @param para UpdateLdapFilterDNInDto
     * @param securityContext securityContext
     * @return UpdateLdapFilterDNOutDto
     * @throws ServiceException ServiceException
     */
    @Override
    public Response updateLdapFilterDN(String id, UpdateLdapFilterDNInDto para, SecurityContext securityContext,
        HttpHeaders headers) throws ServiceException {
        LOGGER.info("[LdapFilterDNNorthBoundImpl:updateLdapFilterDN] updateLdapFilterDN starts!");
        try {
            // Unlike the LDAP auth server handlers, the tenant id here is not length-checked
            // before use.
            String tenantId = ParaBuilderUtil.getTenantId(headers);
            // 校验入参
            LdapFilterDNCheckerUtil.checkValidUpdateLdapFilterDNInDto(para);
            // 入参模型转换
            UpdateLdapFilterDNInModel updateLdapFilterDNInModel =
                LdapFilterDNBuilderUtil.convertToUpdateLdapFilterDNInModel(id, tenantId, para);
            // 修改LDAP过滤DN
            UpdateLdapFilterDNOutModel updateLdapFilterDNOutModel = ldapFilterDNService.updateLdapFilterDN(
                updateLdapFilterDNInModel,
                ProjectUtil.getManageableProjects(headers, ProjectEnumType.USER_GROUP.getProjectName()));
            // 出参模型转换
            UpdateLdapFilterDNOutDto updateLdapFilterDNOutDto =
                LdapFilterDNBuilderUtil.convertToUpdateLdapFilterDNOutDto(updateLdapFilterDNOutModel);
            // 操作日志记录
            LdapFilterDNLogUtil.writeUpdateLdapFilterDNSuccessLog(para, headers);
            return Response.ok(updateLdapFilterDNOutDto).status(200).build();
        } catch (ValidatorException e) {
            // Both catch blocks do the same work and differ only in this message, so the error log
            // tells validation failures apart from data-access failures.
            LOGGER.error("[LdapFilterDNNorthBoundImpl:updateLdapFilterDN] validator error!");
            // 操作日志记录
            LdapFilterDNLogUtil.writeUpdateLdapFilterDNFailLog(para, headers, e);
            return ExceptionUtil.exceptionToResponse(e);
        } catch (DataAccessException e) {
            LOGGER.error("[LdapFilterDNNorthBoundImpl:updateLdapFilterDN] data access error!");
            // 操作日志记录
            LdapFilterDNLogUtil.writeUpdateLdapFilterDNFailLog(para, headers, e);
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    /**
     * 查询LDAP过滤Dn
     *
     * @param id LDAP服务器ID
     * @param securityContext securityContext
     * @return QueryLdapFilterDNOutDto
     * @throws ServiceException ServiceException
     */
    @Override
    public Response queryLdapFilterDN(String id, SecurityContext securityContext, HttpHeaders headers)
        throws ServiceException {
        LOGGER.info("[LdapFilterDNNorthBoundImpl:queryLdapFilterDN] queryLdapFilterDN!");
        try {
            String tenantId = ParaBuilderUtil.getTenantId(headers);
            // 校验入参
            ValidatorUtil.checkNotNull(id, "validator.accountservice.thirdauth.ldap.id");
            // 查询LDAP过滤Dn
            QueryLdapFilterDNOutModel queryLdapFilterDNOutModel = ldapFilterDNService.queryLdapFilterDN(id,
                tenantId);
            // 出参模型转换
            QueryLdapFilterDNOutDto queryLdapFilterDNOutDto =
                LdapFilterDNBuilderUtil.convertToQueryLdapFilterDNOutDto(queryLdapFilterDNOutModel);
            // A query writes no operation log, on success or failure, unlike the update.
            return Response.ok(queryLdapFilterDNOutDto).status(200).build();
        } catch (ValidatorException e) {
            // Separate catch blocks keep distinct error messages; the response comes from the same
            // converter in both.
            LOGGER.error("[LdapFilterDNNorthBoundImpl:queryLdapFilterDN] validator error!");
            return ExceptionUtil.exceptionToResponse(e);
        } catch (DataAccessException e) {
            LOGGER.error("[LdapFilterDNNorthBoundImpl:queryLdapFilterDN] data access error!");
            return ExceptionUtil.exceptionToResponse(e);
        }
    }
}
