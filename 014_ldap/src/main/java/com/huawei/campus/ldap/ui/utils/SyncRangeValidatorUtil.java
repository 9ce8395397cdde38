/*
 * Checks LDAP synchronization-range requests for create, query, delete and modify operations and
 * reports bad input as ValidatorException, passing each field's message key to a SyncRangeUtil or
 * filter-condition helper. Create and modify run in two stages: an isEmpity method first checks
 * that the DTO and its ldapServerId, name and destUserOrganizationId are present, then an
 * isValidate method checks formats, the localSourceDn rule, DN strings and filter conditions.
 * judgeModifySyncRange links the modify checks to ISyncRangeService. Some checks write defaults
 * back into the DTO they receive. validatorDeleteSyncRangeOutput maps a delete result to an error
 * Response, or to null when no error response is needed.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateSynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynchronizationRangeIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifySynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QuerySynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SyncFilterCondition;
import com.huawei.campus.ldap.model.api.ISyncRangeService;
import com.huawei.campus.ldap.model.input.SyncRangeInput;
import com.huawei.campus.ldap.model.output.SyncRangeDeleteObj;
import com.huawei.campus.ldap.model.output.SyncRangeDeleteObject;
import com.huawei.campus.ldap.model.output.SyncRangeOutput;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sync Range ValidatorUtil
 *
 */
public final class SyncRangeValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SyncRangeValidatorUtil.class);

    /**
     * The private constructor stops instantiation, since every member is static.
     */
    private SyncRangeValidatorUtil() {
    }

    /**
     * Determine whether the input parameter is null
     *
     * @param createSyncRange create sync range dto
     * @throws ValidatorException baseValidator
     */
    public static void isEmpityCreateSyncRange(CreateSynchronizationRangeDto createSyncRange)
            throws ValidatorException {
        // A null DTO fails at once, so the field checks below never dereference null.
        if (null == createSyncRange) {
            LOGGER.error("[SyncRangeValidatorUtil] createSyncRange parameter is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        // Only presence is checked here for the three fields; their format rules are in
        // isValidateCreateSyncRange. Any ValidatorException from a helper propagates, so the first
        // failing field stops the checks.
        String ldapServerId = createSyncRange.getLdapServerId();
        String nameLdapServerId = "validator.accountservice.thirdauth.ldap.syncrange.ldapserverid";
        SyncRangeUtil.checkISEmpityString(ldapServerId, nameLdapServerId);

        String name = createSyncRange.getName();
        SyncRangeUtil.checkISEmpityString(name, "validator.accountservice.thirdauth.ldap.syncrange.name");

        String destUserOrgId = createSyncRange.getDestUserOrganizationId();
        SyncRangeUtil.checkISEmpityString(destUserOrgId,
                "validator.accountservice.thirdauth.ldap.syncrange.destuserorganizationid");
    }

    /**
     * Verify the parameters of creating synchronization scope
     *
     * @param createSyncRange createSyncRange
     * @throws ValidatorException baseValidator
     */
    public static void isValidateCreateSyncRange(CreateSynchronizationRangeDto createSyncRange)
            throws ValidatorException {
        // The DTO is read without a null check, so isEmpityCreateSyncRange must be called first on
        // the same object.
        LOGGER.info("CreateSynchronizationRangeDto: {}", createSyncRange);
        String ldapServerId = createSyncRange.getLdapServerId();
        SyncRangeUtil.checkUuid(ldapServerId, "validator.accountservice.thirdauth.ldap.syncrange.ldapserverid");

        String name = createSyncRange.getName();
        SyncRangeUtil.validateSyncRangeName(name, "validator.accountservice.thirdauth.ldap.syncrange.name");

        String destUserOrgId = createSyncRange.getDestUserOrganizationId();
        SyncRangeUtil.validSyncRangeDestUser(destUserOrgId,
                "validator.accountservice.thirdauth.ldap.syncrange.destuserorganizationid");

        // localSourceDn sets which DN rule applies. If it is 1, sourceOuDn and sourceRootDn go
        // through checkISNotEmpityString. Any other non-null value goes through validatorInteger.
        // If it is null, neither check runs. For example, 1 with a blank sourceRootDn is handled
        // by the not-empty check, while 2 is only passed to validatorInteger.
        Integer localSourceDn = createSyncRange.getLocalSourceDn();
        if (null != localSourceDn && 1 == localSourceDn) {
            String sourceOuDn = createSyncRange.getSourceOuDn();
            String sourceOu = "validator.accountservice.thirdauth.ldap.syncrange.sourceoudn";
            SyncRangeUtil.checkISNotEmpityString(sourceOuDn, sourceOu);
            String sourceRootDn = createSyncRange.getSourceRootDn();
            String sourceRoot = "validator.accountservice.thirdauth.ldap.syncrange.sourcerootdn";
            SyncRangeUtil.checkISNotEmpityString(sourceRootDn, sourceRoot);
        } else if (null != localSourceDn) {
            String localSource = "validator.accountservice.thirdauth.ldap.syncrange.localSourceDn";
            SyncRangeUtil.validatorInteger(localSourceDn, localSource);
        }

        // sourceOuDn is format-checked whenever it is not blank, whatever the localSourceDn branch
        // did. A blank or absent value skips this check.
        String sourceOuDn = createSyncRange.getSourceOuDn();
        if (!StringUtil.isTrimStrEmpty(sourceOuDn)) {
            SyncRangeUtil.checkISValidateString(sourceOuDn,
                    "validator.accountservice.thirdauth.ldap.syncrange.sourceoudn");
        }

        // The free-text filter condition is optional. Only a non-blank value goes to
        // CurrentFilterCondiValidatorUtil.
        String filterCondition = createSyncRange.getFilterCondition();
        if (!StringUtil.isTrimStrEmpty(filterCondition)) {
            String filterCondi = "validator.accountservice.thirdauth.ldap.currentFilterCondition.synCondi";
            CurrentFilterCondiValidatorUtil.validateFilterCondiSynCondi(filterCondition, filterCondi);
        }

        // The remaining optional DN and condition strings are checked in a separate helper. The
        // structured filter-condition list is checked last.
        validatorCreateSynRange(createSyncRange);

        // The list is passed on without a null check here, so CurFilterConditionValidator decides
        // how a null or empty list is handled.
        List<SyncFilterCondition> syncFilterCondition = createSyncRange.getSyncFilterCondition();
        CurFilterConditionValidator.validatorCurrentFilterCondi(syncFilterCondition);
    }

    /**
     * Runs the same not-blank-then-checkISValidateString pattern over sourceRootDn, sourceUserDn,
     * condiOu and condiGroups. A blank or absent field is skipped, not rejected.
     */
    private static void validatorCreateSynRange(CreateSynchronizationRangeDto createSyncRange)
            throws ValidatorException {
        String sourceRootDn = createSyncRange.getSourceRootDn();
        if (!StringUtil.isTrimStrEmpty(sourceRootDn)) {
            SyncRangeUtil.checkISValidateString(sourceRootDn,
                    "validator.accountservice.thirdauth.ldap.syncrange.sourcerootdn");
        }
        String sourceUserDn = createSyncRange.getSourceUserDn();
        if (!StringUtil.isTrimStrEmpty(sourceUserDn)) {
            SyncRangeUtil.checkISValidateString(sourceUserDn,
                    "validator.accountservice.thirdauth.ldap.syncrange.sourceuserdn");
        }
        String condiOu = createSyncRange.getCondiOu();
        if (!StringUtil.isTrimStrEmpty(condiOu)) {
            SyncRangeUtil.checkISValidateString(condiOu, "validator.accountservice.thirdauth.ldap.syncrange.condiou");
        }
        String condiGroups = createSyncRange.getCondiGroups();
        if (!StringUtil.isTrimStrEmpty(condiGroups)) {
            SyncRangeUtil.checkISValidateString(condiGroups,
                    "validator.accountservice.thirdauth.ldap.syncrange.condigroups");
        }
    }

    /**
     * Verify the parameters of querying the synchronization range
     *
     * @param querySyncRange querySyncRange
     * @throws ValidatorException baseValidator
     */
    public static void isValidateQuerySyncRange(QuerySynchronizationRangeDto querySyncRange)
            throws ValidatorException {
        // Paging fields are checked before anything else, so a bad page request fails before the
        // id or sort checks.
        LOGGER.info("QuerySynchronizationRangeDto: {}", querySyncRange);
        // paging validate
        SyncRangeUtil.checkPageValidator(querySyncRange);

        // ldapServerId is optional for a query. When present it must pass both the non-empty check
        // and the UUID check.
        String ldapServerId = querySyncRange.getLdapServerId();
        if (null != ldapServerId) {
            String nameLdapServerId = "validator.accountservice.thirdauth.ldap.syncrange.ldapserverid";
            SyncRangeUtil.checkISEmpityString(ldapServerId, nameLdapServerId);
            SyncRangeUtil.checkUuid(ldapServerId, "validator.accountservice.thirdauth.ldap.syncrange.ldapserverid");
        }
        // The query sorts the parameters to conform to the specifications.
        String sort = null;
        // A null sort is replaced in the DTO itself by "+priority", so the caller's object later
        // carries that default. A supplied sort is only checked, never changed.
        sort = querySyncRange.getSort();
        if (null != sort) {
            SyncRangeUtil.validateQuerySyncRangeSort(sort);
        } else {
            querySyncRange.setSort("+priority");
        }

        String id = null;
        // The optional id filter must be a UUID when given. A null id means no single-range
        // filter.
        id = querySyncRange.getId();
        if (null != id) {
            SyncRangeUtil.checkUuid(id, "validator.accountservice.thirdauth.ldap.syncrange.id");
        }
    }

    /**
     * Delete Synchronization Range operation Parameter control
     *
     * @param deleteSyncRangeIdList IdList of synchronization Range to be deleted
     * @throws ValidatorException baseValidator
     */
    public static void isValidatorDeleteSyncRange(DeleteSynchronizationRangeIdListDto deleteSyncRangeIdList)
            throws ValidatorException {
        // A null DTO and a null or empty id list each raise the same invalid-parameter key.
        if (null == deleteSyncRangeIdList) {
            LOGGER.error("[SyncRangeValidatorUtil] deleteSyncRange parameter is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        List<String> ids = deleteSyncRangeIdList.getIds();
        if (null == ids || CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("[SyncRangeValidatorUtil] patameter organization ids is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        // Every id must pass the UUID check. If one fails, the exception stops the loop, so later
        // ids are not checked.
        for (String id : ids) {
            SyncRangeUtil.checkUuid(id, "validator.accountservice.thirdauth.ldap.syncrange.id");
        }
    }

    /**
     * the result of delete operation checking
     *
     * @param deleteSyncRangeIdList deleteSyncRangeIdList
     * @param syncRangeDeleteObject syncRangeDeleteObject
     * @param httpHeaders           httpHeaders
     * @return the checking result of reponse
     */
    public static Response validatorDeleteSyncRangeOutput(DeleteSynchronizationRangeIdListDto deleteSyncRangeIdList,
            SyncRangeDeleteObject syncRangeDeleteObject, HttpHeaders httpHeaders) {
        // A null delete result becomes an HTTP 500 Response. The status call replaces the 200
        // status that Response.ok sets, while the message stays the entity.
        if (null == syncRangeDeleteObject) {
            LOGGER.error("delete sync range failed.");
            int responseError = 500;
            return Response.ok("Failed to delete sync range.")
                    .status(responseError).type("application/json").build();
        }

        List<SyncRangeDeleteObj> syncRangeSuccList = null;
        List<SyncRangeDeleteObj> syncRangeFailList = null;
        syncRangeSuccList = syncRangeDeleteObject.getSuccessList();
        syncRangeFailList = syncRangeDeleteObject.getFailList();

        // Having neither a success list nor a fail list is also treated as a server failure with
        // status 500.
        if (null == syncRangeSuccList && null == syncRangeFailList) {
            int responseError = 500;
            return Response.ok("Failed to delete syncrange.")
                    .status(responseError).type("application/json").build();
        }

        // If nothing was deleted successfully, the no-rights exception is logged through
        // LdapLogUtil as a failed operation and turned into the Response returned to the client.
        if (CollectionUtil.isCollectionEmpty(syncRangeSuccList)) {
            ValidatorException exception = new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            LdapLogUtil.writeOperationDeleteSyncRangeLog(deleteSyncRangeIdList, exception,
                    false, 1, httpHeaders);
            return ExceptionUtil.exceptionToResponse(exception);
        }
        // Reaching this point means at least one range was deleted. Null tells the caller that no
        // error response was built here, and the caller must build the result itself.
        LOGGER.warn("Is null.");
        // deleting Partial success
        return null;
    }

    /**
     * Verify the parameters of modify synchronization range.
     *
     * @param id                  id
     * @param modifySyncRangeDto modifySyncRangeDto
     * @throws ValidatorException ldapServerError
     */
    public static void isEmptyModifySyncRange(String id, ModifySynchronizationRangeDto modifySyncRangeDto)
            throws ValidatorException {
        // Only presence is checked: the DTO through judgeObjectISEmpty under the node name, and
        // the path id for emptiness. The UUID format of the id is not checked here.
        String node = "modifySyncRangeDto";
        SyncRangeUtil.judgeObjectISEmpty(modifySyncRangeDto, node);

        SyncRangeUtil.checkISEmpityString(id, "validator.accountservice.thirdauth.ldap.syncrange.id");
    }

    /**
     * Verify the parameters of modify synchronization range.
     *
     * @param modifySyncRangeDto modifySyncRangeDto
     * @throws ValidatorException baseValidator
     */
    public static void isEmpityModifySyncRange(ModifySynchronizationRangeDto modifySyncRangeDto)
            throws ValidatorException {
        // Same presence checks as the create variant, applied to the modify DTO. It must run
        // before isValidateModifySyncRange, which does not null-check the DTO.
        if (null == modifySyncRangeDto) {
            LOGGER.error("[SyncRangeValidatorUtil] modifySyncRange parameter is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        String ldapServerId = modifySyncRangeDto.getLdapServerId();
        String nameLdapServerId = "validator.accountservice.thirdauth.ldap.syncrange.ldapserverid";
        SyncRangeUtil.checkISEmpityString(ldapServerId, nameLdapServerId);

        String name = modifySyncRangeDto.getName();
        SyncRangeUtil.checkISEmpityString(name, "validator.accountservice.thirdauth.ldap.syncrange.name");

        String destUserOrgId = modifySyncRangeDto.getDestUserOrganizationId();
        SyncRangeUtil.checkISEmpityString(destUserOrgId,
                "validator.accountservice.thirdauth.ldap.syncrange.destuserorganizationid");
    }

    /**
     * Verify the parameters of modify synchronization range.
     *
     * @param modifySyncRangeDto modifySyncRangeDto
     * @throws ValidatorException baseValidator
     */
    public static void isValidateModifySyncRange(ModifySynchronizationRangeDto modifySyncRangeDto)
            throws ValidatorException {
        LOGGER.info("ModifySynchronizationRangeDto: {}", modifySyncRangeDto);
        String ldapServerId = modifySyncRangeDto.getLdapServerId();
        SyncRangeUtil.checkUuid(ldapServerId, "validator.accountservice.thirdauth.ldap.syncrange.ldapserverid");

        String name = modifySyncRangeDto.getName();
        SyncRangeUtil.validateSyncRangeName(name, "validator.accountservice.thirdauth.ldap.syncrange.name");

        String destUserOrgId = modifySyncRangeDto.getDestUserOrganizationId();
        SyncRangeUtil.validSyncRangeDestUser(destUserOrgId,
                "validator.accountservice.thirdauth.ldap.syncrange.destuserorganizationid");

        // Same localSourceDn rule as create: 1 requires the source OU and root DNs, other non-null
        // values are checked as integers, and null skips both.
        Integer localSourceDn = modifySyncRangeDto.getLocalSourceDn();
        if (null != localSourceDn && 1 == localSourceDn) {
            String sourceOuDn = modifySyncRangeDto.getSourceOuDn();
            String sourceOu = "validator.accountservice.thirdauth.ldap.syncrange.sourceoudn";
            SyncRangeUtil.checkISNotEmpityString(sourceOuDn, sourceOu);
            String sourceRootDn = modifySyncRangeDto.getSourceRootDn();
            String sourceRoot = "validator.accountservice.thirdauth.ldap.syncrange.sourcerootdn";
            SyncRangeUtil.checkISNotEmpityString(sourceRootDn, sourceRoot);
        } else if (null != localSourceDn) {
            String localSource = "validator.accountservice.thirdauth.ldap.syncrange.localSourceDn";
            SyncRangeUtil.validatorInteger(localSourceDn, localSource);
        }

        // Unlike create, sourceRootDn is format-checked here and not in the private helper, which
        // handles the remaining strings.
        String sourceOuDn = modifySyncRangeDto.getSourceOuDn();
        if (null != sourceOuDn && !StringUtil.isTrimStrEmpty(sourceOuDn)) {
            SyncRangeUtil.checkISValidateString(sourceOuDn,
                    "validator.accountservice.thirdauth.ldap.syncrange.sourceoudn");
        }

        String sourceRootDn = modifySyncRangeDto.getSourceRootDn();
        if (null != sourceRootDn && !StringUtil.isTrimStrEmpty(sourceRootDn)) {
            SyncRangeUtil.checkISValidateString(sourceRootDn,
                    "validator.accountservice.thirdauth.ldap.syncrange.sourcerootdn");
        }

        checkValidatorModifySyncRangePara(modifySyncRangeDto);

        List<SyncFilterCondition> currentFilterCondition = modifySyncRangeDto.getSyncFilterCondition();
        CurFilterConditionValidator.validatorCurrentFilterCondi(currentFilterCondition);

        // An explicit priority must be positive. For example, -3 or 0 is rejected with the
        // localized priority field name.
        Integer priority = modifySyncRangeDto.getPriority();
        if (null != priority && priority <= 0) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] { MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.syncrange.priority",
                    ResourceUtil.getLocale())});
        }

        // A missing priority is stored in the DTO as 0. This passes the positive check above only
        // because that check runs first and skips null.
        if (null == priority) {
            modifySyncRangeDto.setPriority(0);
        }
    }

    /**
     * Covers sourceUserDn, condiOu and condiGroups with the not-blank-then-validate pattern, then
     * the optional free-text filter condition.
     */
    private static void checkValidatorModifySyncRangePara(ModifySynchronizationRangeDto modifySyncRangeDto)
            throws ValidatorException {
        String sourceUserDn = modifySyncRangeDto.getSourceUserDn();
        if (null != sourceUserDn && !StringUtil.isTrimStrEmpty(sourceUserDn)) {
            SyncRangeUtil.checkISValidateString(sourceUserDn,
                    "validator.accountservice.thirdauth.ldap.syncrange.sourceuserdn");
        }
        String condiOu = modifySyncRangeDto.getCondiOu();
        if (null != condiOu && !StringUtil.isTrimStrEmpty(condiOu)) {
            SyncRangeUtil.checkISValidateString(condiOu, "validator.accountservice.thirdauth.ldap.syncrange.condiou");
        }
        String condiGroups = modifySyncRangeDto.getCondiGroups();
        if (null != condiGroups && !StringUtil.isTrimStrEmpty(condiGroups)) {
            SyncRangeUtil.checkISValidateString(condiGroups,
                    "validator.accountservice.thirdauth.ldap.syncrange.condigroups");
        }

        // Synchronization Range currentFilterCondition
        String filterCondition = modifySyncRangeDto.getFilterCondition();
        if (!StringUtil.isTrimStrEmpty(filterCondition)) {
            String filterCondi = "validator.accountservice.thirdauth.ldap.currentFilterCondition.synCondi";
            CurrentFilterCondiValidatorUtil.validateFilterCondiSynCondi(filterCondition, filterCondi);
        }
    }

    /**
     * Determine the type of the modification and ensure that the operation is correct.
     *
     * @param modifySyncRangeDto          modifySyncRangeDto
     * @param userInfo                    is operator info
     * @param id                          is synchronization Range Id
     * @param iSyncRangeService           synchronization Range http implement class for passing request and response
     * @param assignedProjectsFromMeEntity auth operation rules
     * @return the output of the modified synchronization range
     * @throws ValidatorException baseValidator
     * @throws LockingException   ldapServerError
     */
    public static SyncRangeOutput judgeModifySyncRange(ModifySynchronizationRangeDto modifySyncRangeDto,
            TenantInfo userInfo, String id, ISyncRangeService iSyncRangeService,
            AssignedProjectsEntity assignedProjectsFromMeEntity) throws ValidatorException, LockingException {
        // The tenant id is read without checking userInfo, so callers are expected to have run
        // emptyUserInfo or an equivalent check first.
        String tenantId = userInfo.getTenantId();
        // A priority-only modification needs a positive priority; any other type is a full modification
        if ("modifyPriority".equals(modifySyncRangeDto.getModifyType())) {
            // A priority-only change skips the full field validation. Its only input check is that
            // priority is present and positive, so a null priority fails here instead of
            // defaulting to 0 as in isValidateModifySyncRange.
            Integer priority = modifySyncRangeDto.getPriority();
            if (null == priority || priority <= 0) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] { MessageUtil.getMessage(
                        "validator.accountservice.thirdauth.ldap.syncrange.priority", ResourceUtil.getLocale())});
            }
            // constructOperationLogParams runs before the service call, with the same DTO, range
            // id, service and tenant. The input built after it carries only the id and the new
            // priority.
            SyncDataUtil.constructOperationLogParams(modifySyncRangeDto, id, iSyncRangeService, tenantId);
            SyncRangeInput syncRangeInput = new SyncRangeInput();
            syncRangeInput.setId(id);
            syncRangeInput.setPriority(priority);
            return iSyncRangeService.modifySyncRangePriority(syncRangeInput, tenantId, assignedProjectsFromMeEntity);
        } else {
            // Any modifyType other than "modifyPriority", including null, takes the full path. The
            // presence checks run, then the format checks, which may set priority to 0, and only
            // then is the northbound input built. Reordering these steps would let a null DTO or
            // an unset priority reach the builder.
            isEmpityModifySyncRange(modifySyncRangeDto);
            isValidateModifySyncRange(modifySyncRangeDto);
            SyncRangeInput syncRangeInput =
                    SyncRangeBuilderUtil.construNorthModifySyncRangeInput(id, modifySyncRangeDto);
            return iSyncRangeService.modifySyncRange(syncRangeInput, tenantId, assignedProjectsFromMeEntity);
        }
    }

    /**
     * Get the tenant ID of the operator, determine whether the tenant ID is null, etc.
     *
     * @param httpHeaders httpHeaders
     * @throws ValidatorException baseValidator
     */
    public static void emptyUserInfo(HttpHeaders httpHeaders) throws ValidatorException {
        // The tenant is resolved from the request headers only to check it. A null TenantInfo, or
        // one with a blank tenant id, is reported as a specified object that does not exist.
        TenantInfo userInfo = TenantServiceUtil.getTenant(httpHeaders);
        if (null == userInfo || StringUtil.isTrimStrEmpty(userInfo.getTenantId())) {
            LOGGER.error("[SyncRangeValidatorUtil] TenantId is illegal2");
            throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
        }
    }
}
