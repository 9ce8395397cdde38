/*
 * Implements the REST-facing AD/LDAP third-party authentication operations: create, modify
 * connection parameters, modify sync type, delete, query and connectivity test. Each operation
 * follows the same path. It reads the tenant id from the request headers, validates the request
 * body, converts it to the internal model and calls IThirdAuthConfigService, or
 * ILdapInternalService for queries by id. It then converts the result into the northbound output
 * and returns HTTP 200. A BaseException raised anywhere in that path becomes an error response
 * through ExceptionUtil, and every operation except query also writes a success or failure audit
 * log.
 */
package com.huawei.campus.ldap.ui.impl;

import com.huawei.campus.account.thirdauth.ldap.northbound.api.AdOrLdapThirdAuthService;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateAdOrLdapConnectParaInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateAdOrLdapConnectParaOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteAdOrLdapInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteAdOrLdapObject;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteAdOrLdapOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteAdOrLdapOutputData;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapConnectParaInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapConnectParaOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapSyncTypeInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapSyncTypeOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryAdOrLdapInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryAdOrLdapOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.TestConnectionInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.TestConnectionOutput;
import com.huawei.campus.common.util.common.ProjectEnumType;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.ldap.model.api.ILdapInternalService;
import com.huawei.campus.ldap.model.api.IThirdAuthConfigService;
import com.huawei.campus.ldap.model.constants.AdOrLdapConstants;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.ldap.model.input.ConnectParaInput;
import com.huawei.campus.ldap.model.input.QueryConfigInput;
import com.huawei.campus.ldap.model.input.SyncTypeParaInput;
import com.huawei.campus.ldap.model.output.ConnectParaOutput;
import com.huawei.campus.ldap.model.output.DeleteConfigOutput;
import com.huawei.campus.ldap.model.output.QueryConfigOutput;
import com.huawei.campus.ldap.model.output.SyncTypeParaOutput;
import com.huawei.campus.ldap.ui.utils.CommonParaBuilderUtil;
import com.huawei.campus.ldap.ui.utils.CommonParaCheckerUtil;
import com.huawei.campus.ldap.ui.utils.ParaBuilderUtil;
import com.huawei.campus.ldap.ui.utils.ParaCheckerUtil;
import com.huawei.campus.ldap.ui.utils.ThirdAuthLogUtil;
import com.huawei.campus.ldap.ui.utils.ValidatorUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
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

@Service
public class AdOrLdapThirdAuthServiceImpl implements AdOrLdapThirdAuthService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AdOrLdapThirdAuthServiceImpl.class);

    /**
     * Backs every operation here except a query that names a specific server id.
     */
    @Autowired
    private IThirdAuthConfigService thirdAuthConfigService;

    /**
     * Used only by queryAdOrLdapConfig, and only when the request carries a non-empty id.
     */
    @Autowired
    private ILdapInternalService ldapInternalService;

    @Override
    public Response createAdOrLdapConnectPara(CreateAdOrLdapConnectParaInput para, SecurityContext securityContext,
            HttpHeaders headers) {
        LOGGER.info("[AdOrLdapThirdAuthServiceImpl:createAdOrLdapConnectPara] createAdOrLdapConfig start!");
        try {
            // Tenant id comes from the headers, not the body, and is length-checked before any
            // parameter validation.
            String tenantId = ParaBuilderUtil.getTenantId(headers);
            // 校验租户id长度
            ValidatorUtil.checkNameLength(tenantId, "validator.accountservice.thirdauth.ldap.tenant.id");

            // 校验参数
            ParaCheckerUtil.checkValidCreatePara(para);

            // 参数转换
            ConnectParaInput connectParaInput = ParaBuilderUtil.convertToConnectParaInput(tenantId,
                    para.getConnectPara());
            ConnectParaOutput connectParaOutput = thirdAuthConfigService.createAdOrLdapConnectPara(connectParaInput);

            // Starts as an empty output, so a null service result still yields a 200 response with
            // an empty body object.
            CreateAdOrLdapConnectParaOutput createAdOrLdapConnectParaOutput = new CreateAdOrLdapConnectParaOutput();
            // 返回值
            if (null != connectParaOutput) {
                createAdOrLdapConnectParaOutput = ParaBuilderUtil.convertToCreateAdOrLdapConnectParaOutput(
                        connectParaOutput);
            }
            // The success audit log is written only after the service call and conversion have
            // both finished without a BaseException.
            ThirdAuthLogUtil.writeCreateAdOrLdapConnectParaSuccessLog(para, headers);
            return Response.ok(createAdOrLdapConnectParaOutput).status(200).build();
        } catch (BaseException e) {
            LOGGER.error("[AdOrLdapThirdAuthServiceImpl:createAdOrLdapConnectPara] error!");
            ThirdAuthLogUtil.writeCreateAdOrLdapConnectParaFailLog(para, headers, e);
            // Only BaseException is turned into a response here. Other runtime exceptions leave
            // the method without a failure log.
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response modifyAdOrLdapConnectPara(String id, ModifyAdOrLdapConnectParaInput para,
            SecurityContext securityContext, HttpHeaders headers) {
        LOGGER.error("[AdOrLdapThirdAuthServiceImpl:modifyAdOrLdapConnectPara] modifyAdOrLdapConnectPara start!");
        try {
            String tenantId = ParaBuilderUtil.getTenantId(headers);
            // A blank password is replaced by a fixed marker string before validation, so the
            // checker sees a non-empty value. This mutates para in place, so both audit logs
            // receive the marker rather than the blank value. A null connectPara or basicPara
            // is left for the checker to reject.
            if (para.getConnectPara() != null && para.getConnectPara().getBasicPara() != null
                    && StringUtil.isTrimStrEmpty(para.getConnectPara().getBasicPara().getPassword())) {
                para.getConnectPara().getBasicPara().setPassword("com.huawei.default.encrypt.admin.password");
            }
            // Runs after the blank-password substitution, so a request that left the password
            // empty passes the password check.
            ParaCheckerUtil.checkValidModifyConnectPara(id, para);
            ConnectParaInput connectParaInput = ParaBuilderUtil.convertToConnectParaInput(id, tenantId, para);
            // The manageable projects for the USER_GROUP project type, read from the headers, are
            // passed along with the converted input. The service can use them to limit which
            // configurations the caller may change.
            ConnectParaOutput connectParaOutput = thirdAuthConfigService.modifyAdOrLdapConnectPara(connectParaInput,
                    ProjectUtil.getManageableProjects(headers, ProjectEnumType.USER_GROUP.getProjectName()));

            ModifyAdOrLdapConnectParaOutput modifyAdOrLdapConnectParaOutput = new ModifyAdOrLdapConnectParaOutput();
            if (null != connectParaOutput) {
                modifyAdOrLdapConnectParaOutput = ParaBuilderUtil.convertToModifyAdOrLdapConnectParaOutput(
                        connectParaOutput);
            }
            ThirdAuthLogUtil.writeModifyAdOrLdapConnectParaSuccessLog(para, headers);
            return Response.ok(modifyAdOrLdapConnectParaOutput).status(200).build();
        } catch (BaseException e) {
            LOGGER.error("[AdOrLdapThirdAuthServiceImpl:modifyAdOrLdapConnectPara] error!");
            ThirdAuthLogUtil.writeModifyAdOrLdapConnectParaFailLog(para, headers, e);
            return ExceptionUtil.exceptionToResponse(e);
        }

    }

    @Override
    public Response modifyAdOrLdapSyncType(String id, ModifyAdOrLdapSyncTypeInput para,
            SecurityContext securityContext, HttpHeaders headers) {
        LOGGER.error("[AdOrLdapThirdAuthServiceImpl:modifyAdOrLdapSyncType] modifyAdOrLdapSyncType start!");
        // This runs outside the try block and before validation. It is skipped when syncTypePara
        // or synSettingsPara is null, leaving those cases to the checker.
        if (para.getSyncTypePara() != null && para.getSyncTypePara().getSynSettingsPara() != null) {
            LOGGER.error("para: {}", para.getSyncTypePara().getSynSettingsPara().getSynType());
        }
        try {
            String tenantId = ParaBuilderUtil.getTenantId(headers);
            // Validation happens only after the tenant id is read. A failure in either step goes
            // to the catch block and writes the failure audit log with the unmodified para.
            CommonParaCheckerUtil.checkValidModifySyncPara(id, para);
            SyncTypeParaInput syncTypeParaInput = CommonParaBuilderUtil.convertToSyncTypeParaInput(id, tenantId,
                    para.getType(), para.getSyncTypePara());
            // Logs the sync type again after conversion, so the log shows both the raw request
            // value and the converted value.
            LOGGER.error("syncTypeParaInput: {}",
                    syncTypeParaInput.getSyncTypeParaObj().getSynSettingsParaObj().getSynType());
            // Unlike the connection-parameter update, this call also passes the user id taken from
            // the headers.
            SyncTypeParaOutput syncTypeParaOutput = thirdAuthConfigService.modifyAdOrLdapSyncTypePara(syncTypeParaInput,
                    ParaBuilderUtil.getUserId(headers),
                    ProjectUtil.getManageableProjects(headers, ProjectEnumType.USER_GROUP.getProjectName()));

            ModifyAdOrLdapSyncTypeOutput modifyAdOrLdapSyncTypeOutput = new ModifyAdOrLdapSyncTypeOutput();
            if (null != syncTypeParaOutput) {
                modifyAdOrLdapSyncTypeOutput = CommonParaBuilderUtil.convertToModifyAdOrLdapSyncTypeOutput(
                        syncTypeParaOutput);
            }
            ThirdAuthLogUtil.writeAdOrLdapSyncParaSuccessLog(para, headers);
            return Response.ok(modifyAdOrLdapSyncTypeOutput).status(200).build();
        } catch (BaseException e) {
            LOGGER.error("[AdOrLdapThirdAuthServiceImpl:modifyAdOrLdapSyncType] error!");
            ThirdAuthLogUtil.writeAdOrLdapSyncParaFailLog(para, headers, e);
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response deleteAdOrLdapConfig(DeleteAdOrLdapInput para, SecurityContext securityContext,
            HttpHeaders headers) {
        LOGGER.info("deleteAdOrLdapConfig start!");

        // Created before the try block so that the failure log in the catch can reference it. If
        // an exception occurs, it still holds no data.
        DeleteAdOrLdapOutput deleteAdOrLdapOutput = new DeleteAdOrLdapOutput();
        try {
            String tenantId = ParaBuilderUtil.getTenantId(headers);
            ValidatorUtil.checkNameLength(tenantId, "validator.accountservice.thirdauth.ldap.tenant.id");
            // 校验参数
            CommonParaCheckerUtil.checkValidDeletePara(para);

            // The requested ids are split into two groups. Ids rejected locally go into failList
            // and are never sent to the service. The rest go into toDeleteList. successList starts
            // empty and is attached unchanged to the output data.
            List<String> deleteIds = para.getDeleteIds();
            List<DeleteAdOrLdapObject> failList = new ArrayList<>();
            List<DeleteAdOrLdapObject> successList = new ArrayList<>();
            List<String> toDeleteList = new ArrayList<>();
            checkByMaximun(deleteIds, failList, toDeleteList);

            // Receives only the ids that passed the length check. If all ids were rejected, the
            // list is empty.
            DeleteConfigOutput deleteConfigOutput = thirdAuthConfigService.deleteAdOrLdapConfig(toDeleteList, tenantId,
                    ProjectUtil.getManageableProjects(headers, ProjectEnumType.USER_GROUP.getProjectName()));

            // 返回值
            if (null != deleteConfigOutput) {
                DeleteAdOrLdapOutputData data = new DeleteAdOrLdapOutputData();
                data.setFailList(failList);
                data.setSuccessList(successList);
                deleteAdOrLdapOutput.setData(data);
                // The service result is merged into the output after the local failList and
                // successList have been attached.
                CommonParaBuilderUtil.fulfillDeleteAdOrLdapOutput(deleteAdOrLdapOutput, deleteConfigOutput);
            }
            ThirdAuthLogUtil.writeDeleteConfigSuccessLog(deleteAdOrLdapOutput, headers);
            return Response.ok(deleteAdOrLdapOutput).status(200).build();
        } catch (BaseException e) {
            LOGGER.error("[AdOrLdapThirdAuthServiceImpl:deleteAdOrLdapConfig] error!");
            ThirdAuthLogUtil.writeDeleteConfigFailLog(deleteAdOrLdapOutput, headers, e);
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    // Ids that are blank or longer than 36 characters are reported as failures instead of being deleted.
    private void checkByMaximun(List<String> deleteIds, List<DeleteAdOrLdapObject> failList,
            List<String> toDeleteList) {
        // Example: for ids ["abc", "   ", a 37-character id], "abc" is queued for deletion. The
        // blank id and the 37-character id each become a failure entry whose id and service name
        // are both the raw id.
        for (String id : deleteIds) {
            if (StringUtil.isTrimStrEmpty(id) || id.length() > 36) {
                DeleteAdOrLdapObject deleteAdOrLdapObject = new DeleteAdOrLdapObject();
                deleteAdOrLdapObject.setId(id);
                deleteAdOrLdapObject.setServiceName(id);
                // The result text is the localized invalid-parameter message, with the localized
                // name of the id field filled in as its argument.
                deleteAdOrLdapObject.setResult(MessageUtil
                        .getMessage("publicinfocode.input.para.invalid.validator.0x00c80035",
                                new String[]{MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.id")}));
                failList.add(deleteAdOrLdapObject);
            } else {
                toDeleteList.add(id);
            }
        }
    }

    /**
     * The only operation here that writes no audit log, on either success or failure.
     */
    @Override
    public Response queryAdOrLdapConfig(QueryAdOrLdapInput para, SecurityContext securityContext, HttpHeaders headers) {
        LOGGER.error("[AdOrLdapThirdAuthServiceImpl:queryAdOrLdapConfig] queryAdOrLdapConfig start!");
        try {
            String tenantId = ParaBuilderUtil.getTenantId(headers);
            ValidatorUtil.checkNameLength(tenantId, "validator.accountservice.thirdauth.ldap.tenant.id");
            // 校验参数
            CommonParaCheckerUtil.checkQueryConfigPara(para);

            QueryConfigInput queryConfigInput = new QueryConfigInput();
            queryConfigInput.setLdapServerId(para.getId());
            queryConfigInput.setTenantId(tenantId);
            // A missing page index or page size falls back to the constants in AdOrLdapConstants.
            // The other filter fields are copied as given, including nulls.
            queryConfigInput.setPageIndex(
                    para.getPageindex() == null ? AdOrLdapConstants.DEFAULT_PAGE_INDEX : para.getPageindex());
            queryConfigInput.setPageSize(
                    para.getPagesize() == null ? AdOrLdapConstants.DEFAULT_PAGE_SIZE : para.getPagesize());
            queryConfigInput.setKeyword(para.getKeyword());
            queryConfigInput.setSorted(para.getSorted());
            queryConfigInput.setSyncType(para.getSyncType());
            QueryConfigOutput queryConfigOutput;
            // A non-empty id routes the lookup to the internal service. Otherwise the paged,
            // keyword-filtered query goes to the config service. Both calls receive the same
            // manageable-project list.
            if (StringUtil.isNotEmpty(para.getId())) {
                queryConfigOutput = ldapInternalService.queryAdOrLdapConfig4Internal(queryConfigInput,
                        ProjectUtil.getManageableProjects(headers, ProjectEnumType.USER_GROUP.getProjectName()));
            } else {
                queryConfigOutput = thirdAuthConfigService.queryAdOrLdapConfig(queryConfigInput,
                        ProjectUtil.getManageableProjects(headers, ProjectEnumType.USER_GROUP.getProjectName()));
            }

            QueryAdOrLdapOutput queryAdOrLdapOutput = new QueryAdOrLdapOutput();

            // 返回值
            if (null != queryConfigOutput) {
                // Error code, error message and paging fields are copied directly. The record list
                // itself is filled in by fulfillQueryAdOrLdapOutput.
                queryAdOrLdapOutput.setErrcode(queryConfigOutput.getErrCode());
                queryAdOrLdapOutput.setErrmsg(queryConfigOutput.getErrMsg());
                queryAdOrLdapOutput.setPageIndex(queryConfigOutput.getPageIndex());
                queryAdOrLdapOutput.setPageSize(queryConfigOutput.getPageSize());
                queryAdOrLdapOutput.setTotalRecords(queryConfigOutput.getTotalRecords());
                CommonParaBuilderUtil.fulfillQueryAdOrLdapOutput(queryAdOrLdapOutput, queryConfigOutput);
            }
            return Response.ok(queryAdOrLdapOutput).status(200).build();
        } catch (BaseException e) {
            LOGGER.error("[AdOrLdapThirdAuthServiceImpl:queryAdOrLdapConfig] error!");
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response testConnectivity(TestConnectionInput body, SecurityContext securityContext, HttpHeaders headers) {
        LOGGER.info("testConnectivity start.");
        try {
            String tenantId = ParaBuilderUtil.getTenantId(headers);
            String ldapServerId = body.getLdapServerId();
            ValidatorUtil.checkNameLength(tenantId, "validator.accountservice.thirdauth.ldap.tenant.id");
            // A non-blank server id means an existing server is being tested. In that case a blank
            // password is replaced with the same marker string used when modifying, before the
            // checker runs. Without a server id, the password is validated exactly as sent.
            if (!StringUtil.isTrimStrEmpty(ldapServerId)) {
                if (StringUtil.isTrimStrEmpty(body.getConnectPara().getBasicPara().getPassword())) {
                    body.getConnectPara().getBasicPara().setPassword("com.huawei.default.encrypt.admin.password");
                }
                ParaCheckerUtil.checkValidTestPara(body);
            } else {
                ParaCheckerUtil.checkValidTestPara(body);
            }
            // ldapServerId is passed through unchanged even when blank, together with the basic
            // parameters extracted from the body.
            TestConnetOutputObj testConnetOutputObj = thirdAuthConfigService.testConnectivity(tenantId, ldapServerId,
                    CommonParaBuilderUtil.testConnectionInputToBasicPara(body),
                    ProjectUtil.getManageableProjects(headers, ProjectEnumType.USER_GROUP.getProjectName()));

            // The connection result is converted without a null check, and the same result object
            // is also passed to the success audit log.
            TestConnectionOutput testConnectionOutput = CommonParaBuilderUtil.convertToTestConnectionResult(
                    testConnetOutputObj);
            ThirdAuthLogUtil.writeTestConnectivitySuccessLog(body, testConnetOutputObj, headers);
            return Response.ok(testConnectionOutput).status(200).build();
        } catch (BaseException e) {
            LOGGER.error("[AdOrLdapThirdAuthServiceImpl:testConnectivity] validator error!", e);
            // No connection result exists on this path, so the failure log receives null in its
            // place.
            ThirdAuthLogUtil.writeTestConnectivityFailLog(body, null, headers, e);
            return ExceptionUtil.exceptionToResponse(e);
        }
    }
}
