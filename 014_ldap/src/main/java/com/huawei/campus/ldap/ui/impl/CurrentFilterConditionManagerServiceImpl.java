/*
 * Handles the REST requests that add and delete LDAP synchronization filter conditions for the
 * tenant named in the request headers. Each public method resolves the tenant first and validates
 * the request DTO through CurrentFilterCondiValidatorUtil. It then passes the converted input and
 * the tenant id to the injected ICurrentFilterConditionService and wraps the returned joint result
 * in a CreateCurrentFilterConditionResultDto with errcode "0". A validation failure is thrown as
 * ValidatorException inside the try block and converted to an error Response by ExceptionUtil in
 * the same method, so the caller gets a Response rather than that exception.
 */
package com.huawei.campus.ldap.ui.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.thirdauth.ldap.northbound.api.CurrentFilterConditionManagerService;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateCurrentFilterConditionDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateCurrentFilterConditionResultDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CurrentFilterConditionResult;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteCurrentFilterConditionDto;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.ldap.model.api.ICurrentFilterConditionService;
import com.huawei.campus.ldap.model.input.CurrentFilterCondiInput;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.output.CurrentFilterCondiOutput;
import com.huawei.campus.ldap.ui.utils.CurrentFilterCondiValidatorUtil;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 外部组映射操作(输入同步过滤条件)
 */
@Service
public class CurrentFilterConditionManagerServiceImpl implements CurrentFilterConditionManagerService {
    private static final Logger LOGGER = LoggerFactory.getLogger(CurrentFilterConditionManagerServiceImpl.class);

    /**
     * Injected by Spring and shared by both operations; each method checks it for null before use
     * and answers with status 500 when it is missing.
     */
    @Autowired
    private ICurrentFilterConditionService iCurrentFilterConditionService;

    /**
     * 同步过滤条件新增
     *
     * @param createCurrentFilterConditionDto  <CurrentFilterConditionManagerServiceImpl>
     * @param securityContext <SecurityContext>
     * @param headers <HttpHeaders>
     * @return Response
     * @throws ServiceException ServiceException
     */
    public Response createCurrentFilterCondition(CreateCurrentFilterConditionDto createCurrentFilterConditionDto,
        SecurityContext securityContext, HttpHeaders headers)
        throws ServiceException {
        LOGGER.info("[CurrentFilterConditionManagerServiceImpl] createCurrentFilterCondition start.");

        // 获取租户id
        TenantInfo userInfo = TenantServiceUtil.getTenant(headers);
        // The tenant lookup sits before this block, so anything it throws leaves the method
        // unconverted. Only a ValidatorException thrown inside the block is turned into a Response
        // by the catch below.
        try {
            // 如果租户id为空，抛出异常
            if (null == userInfo || StringUtil.isTrimStrEmpty(userInfo.getTenantId())) {
                LOGGER.error("[CurrentFilterConditionManagerServiceImpl] TenantId is illegal1");
                // Thrown rather than returned, so the catch below builds the error Response from
                // this message key, the same path that parameter validation failures take.
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
            }

            // 入参为空校验
            CurrentFilterCondiValidatorUtil.isEmpityCreateCurrentFilterCondi(createCurrentFilterConditionDto);

            // 参数校验
            CurrentFilterCondiValidatorUtil.isValidateCreateCurrentFilterCondi(createCurrentFilterConditionDto);

            // 如果接口为空
            if (null == iCurrentFilterConditionService) {
                // This branch returns directly with status 500 and a plain message string as body,
                // bypassing both the result DTO and the ExceptionUtil conversion. It runs after
                // both validator calls, so bad input is reported before a missing service.
                LOGGER.error("[CurrentFilterConditionManagerServiceImpl] Failed to get "
                    + "ICurrentFilterConditionService1.");
                return Response.ok("Failed to get ICurrentFilterConditionService1.").status(500).type("application/json")
                    .build();
            }

            // 获取业务入参
            CurrentFilterCondiInput currentFilterCondiInput = getCurrentFilterCondiInput(
                createCurrentFilterConditionDto);

            // 添加过滤条件
            CurrentFilterCondiOutput currentFilterCondiOutput = null;

            // 添加条件
            currentFilterCondiOutput = iCurrentFilterConditionService.createCurrentFilterCondi(currentFilterCondiInput,
                userInfo.getTenantId());

            // 构造返回值
            CreateCurrentFilterConditionResultDto createCurrentFilterConditionResultDto =
                new CreateCurrentFilterConditionResultDto();
            // Success is marked by errcode "0" and an empty errmsg; the outcome of the operation
            // itself travels in jointResult, copied unchanged from the service output.
            createCurrentFilterConditionResultDto.setErrcode("0");
            createCurrentFilterConditionResultDto.setErrmsg("");
            CurrentFilterConditionResult currentFilterConditionResult = new CurrentFilterConditionResult();
            // The service result is used without a null check: an unknown relation is refused
            // with a ValidatorException. Any other exception propagates out of this method.
            currentFilterConditionResult.setJointResult(currentFilterCondiOutput.getJointResult());
            createCurrentFilterConditionResultDto.setData(currentFilterConditionResult);

            // 返回最终结果
            LOGGER.info("[CurrentFilterConditionManagerServiceImpl] createCurrentFilterCondition success.");
            return Response.ok(createCurrentFilterConditionResultDto).status(200).build();
        } catch (ValidatorException e) {
            LOGGER.error("[RoleMappingManagerServiceImpl] validator error. {}",
                EncodeForLog.encodeForLog(e.getMessage()));
            // ExceptionUtil maps the exception to the error Response, so a missing tenant and a
            // parameter check failure reach the client as an error body instead of a thrown
            // exception.
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    /**
     * Copies the four condition fields (synCondi, attribute, relation, condiValue) from the
     * request DTO into the service input as they are, with no trimming or defaults. It is called
     * only after both validator calls have returned without throwing.
     */
    private CurrentFilterCondiInput getCurrentFilterCondiInput(CreateCurrentFilterConditionDto
                                                                           createCurrentFilterConditionDto) {
        CurrentFilterCondiInput currentFilterCondiInput = new CurrentFilterCondiInput();
        String synCondi = createCurrentFilterConditionDto.getSynCondi();
        currentFilterCondiInput.setSynCondi(synCondi);
        String attribute = createCurrentFilterConditionDto.getAttribute();
        currentFilterCondiInput.setAttribute(attribute);
        String relation = createCurrentFilterConditionDto.getRelation();
        currentFilterCondiInput.setRelation(relation);
        String condiValue = createCurrentFilterConditionDto.getCondiValue();
        currentFilterCondiInput.setCondiValue(condiValue);
        return currentFilterCondiInput;
    }

    /**
     * 删除同步过滤条件
     *
     * @param deleteCurrentFilterConditionDto  <CurrentFilterConditionManagerServiceImpl>
     * @param securityContext <SecurityContext>
     * @param headers <HttpHeaders>
     * @return Response
     * @throws ServiceException ServiceException
     */
    public Response deleteCurrentFilterCondition(DeleteCurrentFilterConditionDto deleteCurrentFilterConditionDto,
        SecurityContext securityContext, HttpHeaders headers)
        throws ServiceException {
        LOGGER.info("[CurrentFilterConditionManagerServiceImpl] deleteCurrentFilterCondition start.");

        // 获取租户id
        TenantInfo userInfo = TenantServiceUtil.getTenant(headers);
        try {
            // 如果租户id为空，抛出异常
            if (null == userInfo || StringUtil.isTrimStrEmpty(userInfo.getTenantId())) {
                LOGGER.error("[CurrentFilterConditionManagerServiceImpl] TenantId is illegal1");
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
            }

            // 如果接口为空
            if (null == iCurrentFilterConditionService) {
                // Unlike create, this service check comes before any parameter validation, so a
                // missing service yields the 500 response even for a malformed request.
                LOGGER.error("[CurrentFilterConditionManagerServiceImpl] Failed to get "
                    + "ICurrentFilterConditionService1.");
                return Response.ok("Failed to get ICurrentFilterConditionService1.").status(500).type("application/json")
                    .build();
            }

            CurrentFilterCondiOutput currentFilterCondiOutput = null;

            // 获取查询List<SyncFilterConditionInput>
            List<SyncFilterConditionInput> filterInputList =
                CurrentFilterCondiValidatorUtil
                    .validatorAndConstructorDeleteCurrentFilterCondi(deleteCurrentFilterConditionDto);

            // 删除条件
            currentFilterCondiOutput = iCurrentFilterConditionService.deleteCurrentFilterCondi(filterInputList,
                userInfo.getTenantId());

            // 构造返回值
            CreateCurrentFilterConditionResultDto createCurrentFilterConditionResultDto =
                new CreateCurrentFilterConditionResultDto();
            createCurrentFilterConditionResultDto.setErrcode("0");
            createCurrentFilterConditionResultDto.setErrmsg("");
            CurrentFilterConditionResult currentFilterConditionResult = new CurrentFilterConditionResult();
            // The create result DTO type is reused for the delete response, so both operations
            // return the same shape: errcode, errmsg and data.jointResult.
            currentFilterConditionResult.setJointResult(currentFilterCondiOutput.getJointResult());
            createCurrentFilterConditionResultDto.setData(currentFilterConditionResult);

            // 返回最终结果
            LOGGER.info("[CurrentFilterConditionManagerServiceImpl] deleteCurrentFilterCondition success.");
            return Response.ok(createCurrentFilterConditionResultDto).status(200).build();
        } catch (ValidatorException e) {
            LOGGER.error("[RoleMappingManagerServiceImpl] validator error. {}",
                EncodeForLog.encodeForLog(e.getMessage()));
            return ExceptionUtil.exceptionToResponse(e);
        }
    }
}
