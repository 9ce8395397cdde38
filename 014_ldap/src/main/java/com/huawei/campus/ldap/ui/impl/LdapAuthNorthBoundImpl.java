/*
 * Handles the northbound REST calls for LDAP authentication servers: create, delete, paged query
 * and connectivity test. Each method first reads the tenant id from the request headers and checks
 * its length. It then validates the request with LdapAuthParaCheckerUtil, converts it to the
 * internal model and calls the injected ILdapAuthService. The result is converted back and wrapped
 * in a 200 Response. ValidatorException and DataAccessException are caught and turned into an
 * error Response by ExceptionUtil. Save, delete and connection test also write an operation log on
 * both success and failure, while the paged query writes none.
 */
package com.huawei.campus.ldap.ui.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.api.LdapAuthNorthBoundService;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ConnectLdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteLdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteLdapAuthServerIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteLdapAuthServerResult;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteLdapAuthServerResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.LdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.LdapAuthServerResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryLdapAuthServerDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryLdapAuthServerResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.TestConnectionOutput;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.model.api.ILdapAuthService;
import com.huawei.campus.ldap.model.constants.AdOrLdapConstants;
import com.huawei.campus.ldap.model.dto.DeleteLdapAuthDto;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.ldap.model.input.QueryLdapAuthInput;
import com.huawei.campus.ldap.model.obj.LdapAuthServerObj;
import com.huawei.campus.ldap.model.output.DeleteLdapAuthOutput;
import com.huawei.campus.ldap.ui.utils.CommonParaBuilderUtil;
import com.huawei.campus.ldap.ui.utils.LdapAuthLogUtil;
import com.huawei.campus.ldap.ui.utils.LdapAuthParaCheckerUtil;
import com.huawei.campus.ldap.ui.utils.LdapAuthParaConvertUtil;
import com.huawei.campus.ldap.ui.utils.ParaBuilderUtil;
import com.huawei.campus.ldap.ui.utils.ValidatorUtil;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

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
 * Spring-managed singleton whose only state is the injected service, so the handlers share nothing
 * between requests.
 */
@Service
public class LdapAuthNorthBoundImpl implements LdapAuthNorthBoundService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapAuthNorthBoundImpl.class);

    /**
     * Backend service that every handler in this class delegates to for persistence and
     * connectivity checks.
     */
    @Autowired
    private ILdapAuthService iLdapAuthService;

    /**
     * LDAP服务器新增接口
     *
     * @param ldapAuthServerDto
     *            LdapAuthServerDto
     * @param securityContext
     *            SecurityContext
     * @return LdapAuthServerResultDto
     * @throws ServiceException
     *             ServiceException
     */
    @Override
    public Response saveLdapAuthServer(LdapAuthServerDto ldapAuthServerDto, SecurityContext securityContext,
            HttpHeaders headers) throws ServiceException {
        // Captured before the try block so the failure branch can still put the requested id into
        // its log entry.
        String id = ldapAuthServerDto.getId();
        try {
            String tenantId = ParaBuilderUtil.getTenantId(headers);
            ValidatorUtil.checkNameLength(tenantId, "validator.accountservice.thirdauth.ldap.tenant.id");
            LdapAuthParaCheckerUtil.checkValidCreatePara(ldapAuthServerDto);
            LdapAuthServerObj ldapAuthServerObj = LdapAuthParaConvertUtil
                    .convertCreateLdapAuthServerInput(ldapAuthServerDto, tenantId);
            // The object returned by the service, not the request, is what the response and the
            // success log are built from.
            LdapAuthServerObj ldapAuthServerOutput = iLdapAuthService.saveOrUpdateLdapAuthServer(ldapAuthServerObj);

            // The response DTO is built before the id override below, so the response carries
            // whatever id convertCreateLdapAuthServerOutput produced.
            LdapAuthServerResultDto ldapAuthServerResultDto = LdapAuthParaConvertUtil
                    .convertCreateLdapAuthServerOutput(ldapAuthServerDto, ldapAuthServerOutput);
            // Puts the request's id back on the service output only for the success log, because
            // the response DTO was already built.
            ldapAuthServerOutput.setId(id);
            LdapAuthLogUtil.writeaddLdapAuthLog(ldapAuthServerDto, ldapAuthServerOutput,
                    TenantServiceUtil.getTenant(headers), true, null);
            return Response.ok(ldapAuthServerResultDto).status(200).build();
        } catch (ValidatorException | DataAccessException e) {
            // Placeholder for the failure log, since there is no service output; its id stays
            // unset when the request id is null or empty.
            LdapAuthServerObj obj = new LdapAuthServerObj();
            if (!StringUtil.isStringEmpty(id)) {
                obj.setId(id);
            }
            LdapAuthLogUtil.writeaddLdapAuthLog(ldapAuthServerDto, obj, TenantServiceUtil.getTenant(headers),
                    false, e);
            return ExceptionUtil.exceptionToResponse(e);
        }
    }


    /**
     * LDAP服务器删除接口
     *
     * @param deleteLdapAuthServerIdListDto
     *            DeleteLdapAuthServerIdListDto
     * @param securityContext
     *            SecurityContext
     * @return DeleteLdapAuthServerResult
     * @throws ServiceException
     *             ServiceException
     */
    @Override
    public Response deleteLdapAuthServer(DeleteLdapAuthServerIdListDto deleteLdapAuthServerIdListDto,
            SecurityContext securityContext, HttpHeaders headers) throws ServiceException {
        // The deletion itself runs as a batch, so a single request yields both a success list and
        // a fail list instead of failing as a whole.
        LOGGER.info("start to delete LdapAuthServer");
        try {
            String tenantId = ParaBuilderUtil.getTenantId(headers);
            ValidatorUtil.checkNameLength(tenantId, "validator.accountservice.thirdauth.ldap.tenant.id");
            LdapAuthParaCheckerUtil.checkValidDeletePara(deleteLdapAuthServerIdListDto);
            List<String> deleteIds = deleteLdapAuthServerIdListDto.getIds();
            // The service reports each requested id under either its success list or its fail
            // list.
            DeleteLdapAuthOutput deleteLdapAuthOutput = iLdapAuthService.deleteLdapAuthServer(tenantId, deleteIds);
            DeleteLdapAuthServerResultDto resultDto = new DeleteLdapAuthServerResultDto();
            List<DeleteLdapAuthServerDto> successList = new ArrayList<>();
            // Copies id, compServerIp and result of each deleted entry into the northbound DTO
            // shape.
            for (DeleteLdapAuthDto deleteLdapAuthDto : deleteLdapAuthOutput.getSuccessList()) {
                DeleteLdapAuthServerDto deleteLdapAuthServerDto = new DeleteLdapAuthServerDto();
                deleteLdapAuthServerDto.setId(deleteLdapAuthDto.getId());
                deleteLdapAuthServerDto.setCompServerIp(deleteLdapAuthDto.getCompServerIp());
                deleteLdapAuthServerDto.setResult(deleteLdapAuthDto.getResult());
                successList.add(deleteLdapAuthServerDto);
            }
            resultDto.setSuccessList(successList);
            // Fail entries are appended to the list that getFailList returns, while success
            // entries go into a new list that is set through setSuccessList.
            List<DeleteLdapAuthServerDto> failList = resultDto.getFailList();
            for (DeleteLdapAuthDto deleteLdapAuthDto : deleteLdapAuthOutput.getFailList()) {
                DeleteLdapAuthServerDto deleteLdapAuthServerDto = new DeleteLdapAuthServerDto();
                deleteLdapAuthServerDto.setId(deleteLdapAuthDto.getId());
                deleteLdapAuthServerDto.setCompServerIp(deleteLdapAuthDto.getCompServerIp());
                deleteLdapAuthServerDto.setResult(deleteLdapAuthDto.getResult());
                failList.add(deleteLdapAuthServerDto);
            }
            DeleteLdapAuthServerResult result = new DeleteLdapAuthServerResult();
            // Errcode "0" is returned even when some ids failed; partial failure shows only
            // through a non-empty fail list.
            result.setErrcode("0");
            result.setErrmsg("");
            result.setData(resultDto);
            // The success log receives the full result, including any per-id failures.
            LdapAuthLogUtil.writeDeleteLdapAuthLog(resultDto, TenantServiceUtil.getTenant(headers), true, null);
            return Response.ok(result).status(200).build();
        } catch (ValidatorException | DataAccessException e) {
            // No result exists when validation or data access fails, so the log gets null plus the
            // exception.
            LdapAuthLogUtil.writeDeleteLdapAuthLog(null, TenantServiceUtil.getTenant(headers), false, e);
            return ExceptionUtil.exceptionToResponse(e);
        }

    }

    /**
     * LDAP服务器分页查询接口
     *
     * @param queryLdapAuthServerDto
     *            QueryLdapAuthServerDto
     * @param securityContext
     *            SecurityContext
     * @return QueryLdapAuthServerResultDto
     * @throws ServiceException
     *             ServiceException
     */
    @Override
    public Response pageQueryLdapAuthServer(QueryLdapAuthServerDto queryLdapAuthServerDto,
            SecurityContext securityContext, HttpHeaders httpHeaders) throws ServiceException {
        try {
            String tenantId = ParaBuilderUtil.getTenantId(httpHeaders);
            ValidatorUtil.checkNameLength(tenantId, "validator.accountservice.thirdauth.ldap.tenant.id");
            LdapAuthParaCheckerUtil.checkValidQueryPara(queryLdapAuthServerDto);
            QueryLdapAuthInput queryLdapAuthInput = new QueryLdapAuthInput();
            queryLdapAuthInput.setId(queryLdapAuthServerDto.getId());
            queryLdapAuthInput.setLdapServerId(queryLdapAuthServerDto.getLdapServerId());
            // A missing page index falls back to the constant, and the same resolved values are
            // echoed in the response. For example, pageIndex null becomes DEFAULT_PAGE_INDEX,
            // while a supplied 3 stays 3.
            Integer pageIndex = queryLdapAuthServerDto.getPageIndex() == null ? AdOrLdapConstants.DEFAULT_PAGE_INDEX
                    : queryLdapAuthServerDto.getPageIndex();
            queryLdapAuthInput.setPageIndex(pageIndex);
            Integer pageSize = queryLdapAuthServerDto.getPageSize() == null ? AdOrLdapConstants.DEFAULT_PAGE_SIZE
                    : queryLdapAuthServerDto.getPageSize();
            queryLdapAuthInput.setPageSize(pageSize);
            queryLdapAuthInput.setKeyword(queryLdapAuthServerDto.getKeyWord());
            queryLdapAuthInput.setSorted(queryLdapAuthServerDto.getSort());
            queryLdapAuthInput.setTenantId(tenantId);
            List<LdapAuthServerObj> ldapAuthServerObjs = new ArrayList<>();
            // A non-empty id switches to a single lookup, and its result is wrapped in a
            // one-element list so the mapping loop below handles both branches alike.
            if (StringUtil.isNotEmpty(queryLdapAuthInput.getId())) {
                LdapAuthServerObj ldapAuthServerObj = iLdapAuthService.queryLdapAuthServerById(queryLdapAuthInput);
                ldapAuthServerObjs.add(ldapAuthServerObj);
            } else {
                ldapAuthServerObjs = iLdapAuthService.queryLdapAuthServer(queryLdapAuthInput);
            }
            List<LdapAuthServerDto> ldapAuthServerDtos = new ArrayList<>();
            for (LdapAuthServerObj ldapAuthServerObj : ldapAuthServerObjs) {
                LdapAuthServerDto ldapAuthServerDto = new LdapAuthServerDto();
                // Copies the matching properties of each internal object into a fresh northbound
                // DTO.
                BeanUtil.deepCopyProperties(ldapAuthServerObj, ldapAuthServerDto);
                ldapAuthServerDtos.add(ldapAuthServerDto);
            }
            // The total is counted from tenant, server id and keyword only. An id lookup therefore
            // still reports the count for those filters, not 1.
            Integer totalRecords = iLdapAuthService.getTotalRecords(queryLdapAuthInput.getTenantId(),
                    queryLdapAuthInput.getLdapServerId(), queryLdapAuthInput.getKeyword());
            QueryLdapAuthServerResultDto resultDto = new QueryLdapAuthServerResultDto();
            resultDto.setErrcode("0");
            resultDto.setErrmsg(" ");
            resultDto.setPageIndex(pageIndex);
            resultDto.setPageSize(pageSize);
            resultDto.setTotalRecords(totalRecords);
            resultDto.setData(ldapAuthServerDtos);
            return Response.ok(resultDto).status(200).build();
        } catch (ValidatorException | DataAccessException e) {
            // The query writes no operation log on failure, unlike the other handlers here.
            return ExceptionUtil.exceptionToResponse(e);
        }

    }

    /**
     * LDAP服务器连通性测试接口
     *
     * @param para
     *            ConnectLdapAuthServerDto
     * @param securityContext
     *            SecurityContext
     * @return 连通性测试结果
     * @throws ServiceException
     *             ServiceException
     */
    @Override
    public Response ldapAuthServerConnection(ConnectLdapAuthServerDto para, SecurityContext securityContext,
            HttpHeaders headers) throws ServiceException {
        LOGGER.info("start to test Connection for IAE");
        try {
            String tenantId = ParaBuilderUtil.getTenantId(headers);
            ValidatorUtil.checkNameLength(tenantId, "validator.accountservice.thirdauth.ldap.tenant.id");
            // 校验每个入参的格式
            LdapAuthParaCheckerUtil.checkValidConnectPara(para.getLdapServerId(), para.getCompServerId(),
                    para.getCompServerIp(), para.getLdapAuthServerIp(), para.getLdapAuthSecondaryIp());
            LdapAuthServerObj ldapAuthServerObj = new LdapAuthServerObj();
            // Copies the request fields whose names match into a server object, because
            // testConnectivity takes that model.
            BeanUtil.deepCopyProperties(para, ldapAuthServerObj);
            // The outcome of the test comes back as data, so it is answered with 200 and logged as
            // a successful operation.
            TestConnetOutputObj testConnetOutputObj = iLdapAuthService.testConnectivity(ldapAuthServerObj);
            TestConnectionOutput testConnectionOutput = CommonParaBuilderUtil
                    .convertToTestConnectionResult(testConnetOutputObj);
            LdapAuthLogUtil.writeTestConnectLdapAuthLog(para, testConnectionOutput,
                    TenantServiceUtil.getTenant(headers), true, null);
            return Response.ok(testConnectionOutput).status(200).build();
        } catch (ValidatorException | DataAccessException e) {
            // An empty TestConnectionOutput stands in for the missing result in the failure log.
            LdapAuthLogUtil.writeTestConnectLdapAuthLog(para, new TestConnectionOutput(),
                    TenantServiceUtil.getTenant(headers), false, e);
            return ExceptionUtil.exceptionToResponse(e);
        }
    }
}
