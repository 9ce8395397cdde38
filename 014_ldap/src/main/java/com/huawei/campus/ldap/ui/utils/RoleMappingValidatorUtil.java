/*
 * Validates northbound role-mapping requests for LDAP servers before they reach the role-mapping
 * service, throwing ValidatorException with a message key on the first failed check. Create and
 * modify validation both read the LDAP server's sync type through ILdapInternalService. They
 * combine it with a role match type to pick the allowed matchType range, then run every filter
 * condition through the same shared loop. Modify validation first loads the stored mapping and
 * uses its role match type rather than the request's. judgeModifyRoleMapping sends a modify
 * request either to a priority-only update, after refilling the DTO from the stored mapping, or to
 * full validation and a complete update.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.FilterCondition;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyRoleMatchTypeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryRoleMappingDto;
import com.huawei.campus.ldap.model.api.ILdapInternalService;
import com.huawei.campus.ldap.model.api.IRoleMappingService;
import com.huawei.campus.ldap.model.dto.QueryConfigObj;
import com.huawei.campus.ldap.model.input.QueryRoleMappingInput;
import com.huawei.campus.ldap.model.input.RoleMappingInput;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.output.QueryRoleMappingOutput;
import com.huawei.campus.ldap.model.output.RoleMappingOutput;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Role Mapping Validator.
 */
public final class RoleMappingValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(RoleMappingValidatorUtil.class);

    /**
     * Bounds passed to validLegalRange. With sync type 12, matchType must lie in 0..MATCH_TYPE_1
     * for role match types 1 and 2, and must equal MATCH_TYPE_2 for role match type 3.
     */
    private static final Integer MATCH_TYPE_1 = 1;
    private static final Integer MATCH_TYPE_2 = 2;

    /**
     * The modifyType value that selects the priority-only path in judgeModifyRoleMapping and
     * exempts the request from the filter-condition check in isEmptyModifyRoleMapping; the
     * comparison is case-sensitive, and a null modifyType does not match.
     */
    private static final String MODIFY_TYPE = "modifyPriority";

    private RoleMappingValidatorUtil() {
    }

    /**
     * validate input parameters of creating a role mapping.
     *
     * @param createRoleMappingDto create role mapping dto.
     * @throws ValidatorException for invalid input.
     */
    public static void validateCreateRoleMapInput(CreateRoleMappingDto createRoleMappingDto, String tenantId)
        throws ValidatorException, BusinessException {
        if (null == createRoleMappingDto) {
            LOGGER.error("[RoleMappingValidatorUtil] createRoleMappingDto parameter is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        String ldapServerId = createRoleMappingDto.getLdapServerId();
        RoleMappingUtil.checkUuid(ldapServerId,
                "validator.accountservice.thirdauth.ldap.rolemapping.ldapserverid");
        String name = createRoleMappingDto.getName();
        RoleMappingUtil.validateRoleMappingName(name, "validator.accountservice.thirdauth.ldap.rolemapping.name");
        // The server's sync type comes from its stored configuration, looked up by tenant and
        // server id; every object on the chain down to getSynType is dereferenced, and only the
        // final value is null-checked below.
        ILdapInternalService ldapInternalService = BeanFactory.getBean(ILdapInternalService.class);
        QueryConfigObj queryConfigObj = ldapInternalService.getLdapBasicPara(tenantId, ldapServerId);
        Integer syncType = queryConfigObj.getThirdAuthObj().getSyncTypeParaObj().getSynSettingsParaObj()
                .getSynType();
        Integer roleMatchType = createRoleMappingDto.getRoleMatchType();
        // Both type fields are required here because the branches below compare roleMatchType with
        // 3, which unboxes it.
        ValidatorUtil.checkObjNotNull(roleMatchType,
                "validator.accountservice.thirdauth.ldap.rolemapping.rolematchtype");
        Integer matchType = createRoleMappingDto.getMatchType();
        ValidatorUtil.checkObjNotNull(matchType, "validator.accountservice.thirdauth.ldap.rolemapping.matchtype");
        LOGGER.info("syncType: {}, roleMatchType: {}, matchType:{}", syncType, roleMatchType, matchType);
        // With sync type 12, role match types 1 to 3 are passed to validatorRoleMatchType; type 3
        // forces matchType to MATCH_TYPE_2, so roleMatchType 3 with matchType 1 fails, while types
        // 1 and 2 take matchType 0 or 1. Any other sync type, including null, gets bounds 1 and 2
        // for roleMatchType and only the general integer check on matchType.
        if (syncType != null && syncType == 12) {
            RoleMappingUtil.validatorRoleMatchType(roleMatchType, 1, 3,
                    "validator.accountservice.thirdauth.ldap.rolemapping.rolematchtype");
            if (roleMatchType.equals(3)) {
                RoleMappingUtil.validLegalRange(matchType, MATCH_TYPE_2, MATCH_TYPE_2,
                        "validator.accountservice.thirdauth.ldap.rolemapping.rolematchtype");
            } else {
                RoleMappingUtil.validLegalRange(matchType, 0, MATCH_TYPE_1,
                        "validator.accountservice.thirdauth.ldap.rolemapping.rolematchtype");
            }
        } else {
            RoleMappingUtil.validatorRoleMatchType(roleMatchType, 1, 2,
                    "validator.accountservice.thirdauth.ldap.rolemapping.rolematchtype");
            RoleMappingUtil.validatorInteger(matchType, "validator.accountservice.thirdauth.ldap.rolemapping.matchtype");
        }
        String roleId = createRoleMappingDto.getRoleId();
        // Role match type 3 needs no roleId: the check is skipped and any supplied roleId is
        // cleared on the DTO, so the caller's object is changed in place.
        if (roleMatchType != 3) {
            RoleMappingUtil.checkISEmpityString(roleId,
                    "validator.accountservice.thirdauth.ldap.rolemapping.roleid");
        } else {
            createRoleMappingDto.setRoleId(null);
        }
        // Creating requires at least one filter condition; a null or empty list is rejected here,
        // because the per-condition loop would otherwise accept it silently.
        if (CollectionUtil.isCollectionEmpty(createRoleMappingDto.getCurrentFilterCondition())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"filterCondition"});
        }
        validatorCurrentFilterCondi(createRoleMappingDto.getCurrentFilterCondition(),
                createRoleMappingDto.getRoleMatchType());
    }

    /**
     * validate input parameters of modifying a role mapping.
     *
     * @param id             role map id.
     * @param tenantId       tenant id this function is invoked from.
     * @param modifyRoleMapDto modify role map dto.
     * @throws ValidatorException for invalid input.
     */
    public static void validateModifyRoleMapInput(String id, String tenantId, ModifyRoleMappingDto modifyRoleMapDto)
        throws ValidatorException, BusinessException, DataAccessException {
        if (null == modifyRoleMapDto) {
            LOGGER.error("modifyRoleMapDto is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        String name = modifyRoleMapDto.getName();
        RoleMappingUtil.validateRoleMappingName(name, "validator.accountservice.thirdauth.ldap.rolemapping.name");
        String ldapServerId = modifyRoleMapDto.getLdapServerId();
        RoleMappingUtil.checkUuid(ldapServerId,
                "validator.accountservice.thirdauth.ldap.rolemapping.ldapserverid");
        // to check matchingtype
        IRoleMappingService iRoleMappingService = BeanFactory.getBean(IRoleMappingService.class);
        QueryRoleMappingInput input = new QueryRoleMappingInput();
        input.setId(id);
        input.setLdapServerId(ldapServerId);
        // The existing mapping is looked up by the path id and the server id. Its stored
        // roleMatchType, taken from the first result, drives all later checks, and the request's
        // own roleMatchType is never read. If nothing is found, the request fails with a
        // data-not-exist error.
        QueryRoleMappingOutput output = iRoleMappingService.queryRoleMapping(input, tenantId);
        if (output != null && !CollectionUtil.isCollectionEmpty(output.getRoleMappingInputList())) {
            Integer roleMatchType = output.getRoleMappingInputList().get(0).getRoleMatchType();
            String roleId = modifyRoleMapDto.getRoleId();
            // Unlike creation, a type-3 mapping keeps whatever roleId the request carries; the
            // roleId is only not required.
            if (roleMatchType != 3) {
                RoleMappingUtil.checkISEmpityString(roleId,
                        "validator.accountservice.thirdauth.ldap.rolemapping.roleid");
            }
            ILdapInternalService ldapInternalService = BeanFactory.getBean(ILdapInternalService.class);
            QueryConfigObj queryConfigObj = ldapInternalService.getLdapBasicPara(tenantId, ldapServerId);
            Integer syncType = queryConfigObj.getThirdAuthObj().getSyncTypeParaObj().getSynSettingsParaObj()
                    .getSynType();
            Integer matchType = modifyRoleMapDto.getMatchType();
            ValidatorUtil.checkObjNotNull(matchType, "validator.accountservice.thirdauth.ldap.rolemapping.matchtype");
            LOGGER.info("syncType: {}, roleMatchType: {}, matchType:{}", syncType, roleMatchType, matchType);
            // matchType is pinned to MATCH_TYPE_2 only when the sync type is 12 and the stored
            // role match type is 3. Every other combination gets the general integer check, so the
            // 0..1 range applied at creation is not enforced here.
            if (syncType == null || syncType != 12
                    || !roleMatchType.equals(3)) {
                RoleMappingUtil.validatorInteger(matchType, "validator.accountservice.thirdauth.ldap.rolemapping.matchtype");
            } else {
                RoleMappingUtil.validLegalRange(matchType, MATCH_TYPE_2, MATCH_TYPE_2,
                        "validator.accountservice.thirdauth.ldap.rolemapping.rolematchtype");
            }
            // No emptiness check comes before this loop, so an empty or null condition list passes
            // this step.
            validatorCurrentFilterCondi(modifyRoleMapDto.getCurrentFilterCondition(), roleMatchType);
        } else {
            LOGGER.error("output is null.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014");
        }
    }

    /**
     * Runs the shared per-condition checks in list order and stops at the first failure; a null or
     * empty list is accepted. roleMatchType is unboxed on entry, so callers must pass a non-null
     * value.
     */
    private static void validatorCurrentFilterCondi(List<FilterCondition> currentFilterCondition,
                                                    int roleMatchType) throws ValidatorException {
        if (!CollectionUtil.isCollectionEmpty(currentFilterCondition)) {
            for (FilterCondition tmpCondi : currentFilterCondition) {
                String id = tmpCondi.getId();
                // an empty id is not validated
                if (StringUtil.isNotEmpty(id)) {
                    RoleMappingUtil.validateRoleMappingFilterCondition(id,
                        "validator.accountservice.thirdauth.ldap.currentFilterCondition.id");
                }
                // A missing relateType is checked as an empty string.
                Integer relateType = tmpCondi.getRelateType();
                RoleMappingUtil.checkISEmpityString(relateType == null ? "" : Integer.toString(relateType),
                        "validator.accountservice.thirdauth.ldap.currentFilterCondition.relatetype.");
                // After the presence check, the same value also goes through the integer check
                // under the same message key.
                RoleMappingUtil.validatorFilterConditionInteger(relateType,
                        "validator.accountservice.thirdauth.ldap.currentFilterCondition.relatetype.");
                String attribute = tmpCondi.getAttribute();
                RoleMappingUtil.checkISEmpityString(attribute,
                        "validator.accountservice.thirdauth.ldap.currentFilterCondition.attribute");
                RoleMappingUtil.validateRoleMappingFilterCondition(attribute,
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.attribute");
                String relation = tmpCondi.getRelation();
                // Relation and condition value are checked only when the role match type is not 3.
                handleAutoCreateRole(roleMatchType, tmpCondi, relation);
            }
        }
    }

    /**
     * For role match type 3 the method does nothing, leaving relation and condiValue unchecked.
     * Otherwise relation must be present and must pass both the shared filter-condition check and
     * CurFilterConditionValidator. The relation then decides how condiValue is checked.
     */
    private static void handleAutoCreateRole(int roleMatchType, FilterCondition tmpCondi, String relation)
        throws ValidatorException {
        if (roleMatchType != 3) {
            RoleMappingUtil.checkISEmpityString(relation,
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.relation");
            RoleMappingUtil.validateRoleMappingFilterCondition(relation,
                "validator.accountservice.thirdauth.ldap.currentFilterCondition.relation");
            CurFilterConditionValidator.validatorRelation(relation);
            HashSet<String> tempSet = new HashSet<>();
            tempSet.add("is empty");
            tempSet.add("not empty");
            // Relation is matched case-insensitively by English lower-casing, which keeps the
            // result independent of the default locale. For example, "Is Empty" becomes "is empty"
            // and routes condiValue to checkISNotEmpityString; any other relation requires
            // condiValue to pass the empty-string check and validateConditionValue.
            String relationTemp = relation.toLowerCase(Locale.ENGLISH);
            String condiValue = tmpCondi.getCondiValue();
            if (tempSet.contains(relationTemp)) {
                RoleMappingUtil.checkISNotEmpityString(condiValue,
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.condiValue");
            } else {
                RoleMappingUtil.checkISEmpityString(condiValue,
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.condiValue");
                RoleMappingUtil.validateConditionValue(condiValue,
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.condiValue");
            }
        }
    }

    /**
     * isValidateQueryRoleMapping is used to check the query input.
     *
     * @param queryRoleMappingDto QueryRoleMappingDto.
     * @throws ValidatorException ValidatorException
     */
    public static void isValidateQueryRoleMapping(QueryRoleMappingDto queryRoleMappingDto)
        throws ValidatorException {
        LOGGER.info("queryRoleMappingDto: {}", queryRoleMappingDto);
        RoleMappingUtil.checkPageValidator(queryRoleMappingDto);
        String ldapServerId = queryRoleMappingDto.getLdapServerId();
        // Each filter field is optional: null skips its checks, while a non-null value, including
        // an empty string, is checked. The sort value reuses the name rule.
        if (null != ldapServerId) {
            RoleMappingUtil.checkISEmpityString(ldapServerId,
                    "validator.accountservice.thirdauth.ldap.rolemapping.ldapserverid");
            RoleMappingUtil.checkUuid(ldapServerId,
                    "validator.accountservice.thirdauth.ldap.rolemapping.ldapserverid");
        }
        String sort = queryRoleMappingDto.getSort();
        if (null != sort) {
            RoleMappingUtil.validateRoleMappingName(sort,
                    "validator.accountservice.thirdauth.ldap.rolemapping.sort");
        }
        String id = queryRoleMappingDto.getId();
        if (null != id) {
            RoleMappingUtil.checkUuid(id, "validator.accountservice.thirdauth.ldap.rolemapping.id");
        }
    }

    /**
     * isEmptyModifyRole is used to check the dto and its ldapServerId.
     *
     * @param modifyRoleMatchTypeDto modifyRoleMatchTypeDto
     * @throws ValidatorException ValidatorException
     */
    public static void isEmptyModifyRole(ModifyRoleMatchTypeDto modifyRoleMatchTypeDto)
        throws ValidatorException {
        // Unlike the query checks, ldapServerId is mandatory here: it goes through the
        // empty-string check and then the UUID check.
        RoleMappingUtil.judgeObjectISEmpty(modifyRoleMatchTypeDto, "modifyRoleMatchTypeDto");
        String ldapServerId = modifyRoleMatchTypeDto.getLdapServerId();
        RoleMappingUtil.checkISEmpityString(ldapServerId,
                "validator.accountservice.thirdauth.ldap.rolemapping.ldapserverid");
        RoleMappingUtil.checkUuid(ldapServerId,
                "validator.accountservice.thirdauth.ldap.rolemapping.ldapserverid");
    }

    /**
     * isEmptyModifyRoleMapping is used to check the dto, the id and the filter condition.
     *
     * @param id                    role maping id
     * @param modifyRoleMappingDto modifyRoleMappingDto
     * @throws ValidatorException ValidatorException
     */
    public static void isEmptyModifyRoleMapping(String id, ModifyRoleMappingDto modifyRoleMappingDto)
        throws ValidatorException {
        RoleMappingUtil.judgeObjectISEmpty(modifyRoleMappingDto, "modifyRoleMappingDto");
        RoleMappingUtil.checkUuid(id, "validator.accountservice.thirdauth.ldap.rolemapping.id");
        // A priority-only modification needs no filter conditions; any other modifyType, including
        // null, must carry them.
        if (!MODIFY_TYPE.equals(modifyRoleMappingDto.getModifyType())) {
            RoleMappingUtil.judgeObjectISEmpty(modifyRoleMappingDto.getCurrentFilterCondition(), "filterCondition");
        }
    }

    /**
     * To Validate modifyRoleMappingDto.
     *
     * @param modifyRoleMappingDto a ModifyRoleMappingDto instance
     * @param userInfo             own user
     * @param id                   role mapping id
     * @param iRoleMappingService  roleMappingService
     * @param assignedProjects     project
     * @throws ValidatorException ValidatorException
     */
    public static RoleMappingOutput judgeModifyRoleMapping(ModifyRoleMappingDto modifyRoleMappingDto,
                                                           TenantInfo userInfo,
                                                           String id,
                                                           IRoleMappingService iRoleMappingService,
                                                           AssignedProjectsEntity assignedProjects)
        throws ValidatorException, LockingException, BusinessException, DataAccessException {
        // Requests are split on modifyType: "modifyPriority" updates only the priority, and
        // anything else runs full validation and a complete update. Both paths return the
        // service's result.
        String tenantId = userInfo.getTenantId();
        LOGGER.info("ModifyType: {}", modifyRoleMappingDto.getModifyType());
        if (MODIFY_TYPE.equals(modifyRoleMappingDto.getModifyType())) {
            Integer priority = modifyRoleMappingDto.getPriority();
            // Priority-only updates need a positive priority; null or 0 is rejected and 1 passes.
            if (null == priority || priority <= 0) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", new String[] {
                        MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.priority",
                                ResourceUtil.getLocale())});
            }
            // This runs before the input is built, so the ldapServerId read two lines later is the
            // stored mapping's, replacing whatever the request sent. The other refilled fields are
            // not used to build the input.
            constructOperationLogParams(modifyRoleMappingDto, id, iRoleMappingService);
            RoleMappingInput roleMappingInput = new RoleMappingInput();
            roleMappingInput.setId(id);
            roleMappingInput.setPriority(priority);
            roleMappingInput.setLdapServerId(modifyRoleMappingDto.getLdapServerId());
            return iRoleMappingService.modifyRoleMappingPriority(roleMappingInput, tenantId, assignedProjects);
        } else {
            // Full validation looks up the stored mapping and can throw before the priority is
            // checked.
            RoleMappingValidatorUtil.validateModifyRoleMapInput(id, tenantId, modifyRoleMappingDto);
            Integer priority = modifyRoleMappingDto.getPriority();
            // Here priority is optional. A zero or negative value such as -1 fails, while null is
            // stored on the DTO as 0 before the input is built from it.
            if (null != priority && priority <= 0) {
                throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", new String[] {
                        MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.priority",
                                ResourceUtil.getLocale())});
            } else if (null == priority) {
                modifyRoleMappingDto.setPriority(0);
            }
            RoleMappingInput roleMappingInput = RoleMappingBuilderUtil
                .construNorthModifyRoleMappingInput(id, modifyRoleMappingDto);
            return iRoleMappingService.modifyRoleMapping(roleMappingInput, tenantId, assignedProjects);
        }
    }

    /**
     * Overwrites the request DTO with the stored mapping found by id: match type, server id, name,
     * and the stored role name in the roleId field. The stored filter conditions are copied field
     * by field into new FilterCondition objects; an empty or null stored list gives an empty list,
     * never null.
     */
    private static void constructOperationLogParams(ModifyRoleMappingDto modifyRoleMappingDto, String id,
                                                    IRoleMappingService iRoleMappingService)
            throws ValidatorException {
        RoleMappingOutput roleMappout = iRoleMappingService.findRoleMappingById(id);
        modifyRoleMappingDto.setMatchType(roleMappout.getMatchType());
        modifyRoleMappingDto.setLdapServerId(roleMappout.getLdapServerId());
        modifyRoleMappingDto.setName(roleMappout.getName());
        modifyRoleMappingDto.setRoleId(roleMappout.getRoleName());
        List<FilterCondition> currentFilterCondition = new ArrayList<>();
        List<SyncFilterConditionInput> roleFilterCondition = roleMappout.getSyncFilterCondition();
        if (!CollectionUtil.isCollectionEmpty(roleFilterCondition)) {
            for (SyncFilterConditionInput filter : roleFilterCondition) {
                FilterCondition outFilter = new FilterCondition();
                outFilter.setId(filter.getId());
                outFilter.setAttribute(filter.getAttribute());
                outFilter.setRelateType(filter.getRelateType());
                outFilter.setRelation(filter.getRelation());
                outFilter.setCondiValue(filter.getCondiValue());
                currentFilterCondition.add(outFilter);
            }
        }
        modifyRoleMappingDto.setCurrentFilterCondition(currentFilterCondition);
    }

}
