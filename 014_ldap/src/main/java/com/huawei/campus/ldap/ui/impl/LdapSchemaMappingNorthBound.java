/*
 * Serves the northbound REST calls that read and update how one LDAP server's attributes map onto
 * users and user groups for the calling tenant. The read path checks the server id, resolves the
 * tenant from the request headers, checks rights, loads the stored mapping through
 * LdapSchemaMappingApi, and copies it into a response DTO with converted custom fields. The modify
 * path runs the other way: it defaults the integer flags, copies the request into a
 * LdapSchemaMappingObj, validates the strings and converts the custom fields, then checks tenant
 * and rights before saving and writing an operation log. Either path turns a BaseException into an
 * error response through ExceptionUtil.
 */
package com.huawei.campus.ldap.ui.impl;

import com.huawei.campus.account.thirdauth.ldap.northbound.api.UserAndUserGrpMappingNorthboundService;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CustomFieldMapping;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.GetUserAndUserGroupMappingOutputDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.UserAndUserGroupMappingDto;
import com.huawei.campus.common.util.common.ProjectEnumType;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.model.api.LdapSchemaMappingApi;
import com.huawei.campus.ldap.model.obj.LdapSchemaMappingObj;
import com.huawei.campus.ldap.model.obj.UserLdapFieldRelObj;
import com.huawei.campus.ldap.ui.utils.LdapLogUtil;
import com.huawei.campus.ldap.ui.utils.ValidatorUtil;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * LDAP属性映射
 *
 */
@Service
public class LdapSchemaMappingNorthBound implements UserAndUserGrpMappingNorthboundService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapSchemaMappingNorthBound.class);

    /**
     * Default stored into any integer flag the modify request leaves null; see checkIntParam.
     */
    private static final Integer ZERO = 0;

    /**
     * Both endpoints go through this API for the rights check, and then for either the read or the
     * save.
     */
    @Autowired
    private LdapSchemaMappingApi ldapSchemaMappingApi;

    @Override
    public Response getUserAndUserGroupMapping(String ldapServerId, SecurityContext securityContext,
            HttpHeaders httpHeaders) {
        LOGGER.info("[LdapSchemaMappingNorthBound] getUserAndUserGroupMapping start");
        try {
            // Null or empty ids are rejected before any tenant lookup; the ValidatorException is a
            // BaseException, so the catch below turns it into an error response.
            if (StringUtil.isStringEmpty(ldapServerId)) {
                LOGGER.info("[LdapSchemaMappingNorthBound] getUserAndUserGroupMapping paramInvalid");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
            }
            // The tenant comes from the request headers, not from the server id; a missing tenant
            // or a blank tenant id ends the request with a not-exist error.
            TenantInfo userInfo = TenantServiceUtil.getTenant(httpHeaders);
            if (null == userInfo || StringUtil.isTrimStrEmpty(userInfo.getTenantId())) {
                LOGGER.error("[SyncRangeManagerServiceImpl] TenantId is illegal1");
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
            }
            // 权限校验
            this.ldapSchemaMappingApi.checkRight(ldapServerId, userInfo.getTenantId());

            // 获取数据
            LdapSchemaMappingObj obj = this.ldapSchemaMappingApi.getLdapSchemaMapping(ldapServerId,
                    userInfo.getTenantId());
            // 构造返回参数
            UserAndUserGroupMappingDto userAndUserGroupMappingDto = new UserAndUserGroupMappingDto();
            GetUserAndUserGroupMappingOutputDto outputDto = new GetUserAndUserGroupMappingOutputDto();
            // The first argument receives the properties and the second supplies them, the same
            // order the modify path uses when it fills obj from the request DTO.
            BeanUtil.copyProperties(userAndUserGroupMappingDto, obj);
            // Stored custom fields are UserLdapFieldRelObj while the response needs
            // CustomFieldMapping, so each entry is converted by hand below.
            List<UserLdapFieldRelObj> relObjList = obj.getCustomFields();
            // A null or empty list leaves fields unset on the DTO instead of setting an empty
            // list.
            if (!CollectionUtil.isCollectionEmpty(relObjList)) {
                List<CustomFieldMapping> customFields = new ArrayList<>();
                for (UserLdapFieldRelObj relObj : relObjList) {
                    CustomFieldMapping mapping = new CustomFieldMapping();
                    mapping.setCustomFieldId(relObj.getCustomFieldId());
                    mapping.setAttrId(relObj.getAttrId());
                    // The stored attribute name is returned as the custom field name.
                    mapping.setCustomFieldName(relObj.getAttrName());
                    mapping.setValue(relObj.getAttrValue());
                    mapping.setAttrOrder(relObj.getAttrOrder());
                    customFields.add(mapping);
                }
                userAndUserGroupMappingDto.setFields(customFields);
            }
            // Errcode "0" with an empty errmsg is the success shape; error responses come from
            // ExceptionUtil instead.
            outputDto.setErrcode("0");
            outputDto.setErrmsg("");
            outputDto.setData(userAndUserGroupMappingDto);
            LOGGER.info("[LdapSchemaMappingNorthBound] getUserAndUserGroupMapping end");
            return Response.ok(outputDto).status(Response.Status.OK).build();
        } catch (BaseException e) {
            LOGGER.error("[LdapSchemaMappingNorthBound] getUserAndUserGroupMapping BaseException");
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    @Override
    public Response modifyUserAndUserGroupMapping(String ldapServerId,
            UserAndUserGroupMappingDto mappingDto, SecurityContext securityContext, HttpHeaders httpHeaders) {
        LOGGER.info("[LdapSchemaMappingNorthBound] modifyUserAndUserGroupMapping start");
        // Created before the try so the failure log in the catch can report whatever had been
        // copied in before the error.
        LdapSchemaMappingObj obj = new LdapSchemaMappingObj();

        try {
            // A null body is rejected first, since checkIntParam dereferences it on the next step.
            ValidatorUtil.checkObjNotNull(mappingDto, "paramUserAndUserGroupMappingDto");

            // 校验LDAP服务器ID
            ValidatorUtil.checkNameLength(ldapServerId, "validator.accountservice.thirdauth.ldap.id");
            // Runs before the copy, so obj receives zeros instead of nulls for every unset flag.
            checkIntParam(mappingDto);
            BeanUtil.copyProperties(obj, mappingDto);
            // The id from the path replaces any id the copy may have taken from the body.
            obj.setLdapServerId(ldapServerId);
            // Validation runs after the copy, so when a string fails, the failure log still shows
            // the request's values in obj.
            checkStringParam(mappingDto);
            List<CustomFieldMapping> fields = mappingDto.getFields();
            if (!CollectionUtil.isCollectionEmpty(fields)) {
                List<UserLdapFieldRelObj> customFields = new ArrayList<>();
                // Only customFieldId and value are passed on for saving; any attrId, name or order
                // in the request entry is not stored.
                for (CustomFieldMapping mapping : fields) {
                    UserLdapFieldRelObj fieldRelObj = new UserLdapFieldRelObj();
                    fieldRelObj.setCustomFieldId(mapping.getCustomFieldId());
                    fieldRelObj.setAttrValue(mapping.getValue());
                    customFields.add(fieldRelObj);
                }
                obj.setCustomFields(customFields);
            }
            // Unlike the read path, the tenant is resolved only after the input checks pass, so a
            // bad body fails before tenant or rights errors.
            TenantInfo userInfo = TenantServiceUtil.getTenant(httpHeaders);
            if (null == userInfo || StringUtil.isTrimStrEmpty(userInfo.getTenantId())) {
                LOGGER.error("[SyncRangeManagerServiceImpl] TenantId is illegal1");
                throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
            }
            // 权限校验
            this.ldapSchemaMappingApi.checkRight(ldapServerId, userInfo.getTenantId());
            // 修改映射数据
            this.ldapSchemaMappingApi.modifyLdapSchemaMapping(ldapServerId, userInfo.getTenantId(), obj,
                    ProjectUtil.getManageableProjects(httpHeaders, ProjectEnumType.USER_GROUP.getProjectName()));
            // 构造返回参数
            UserAndUserGroupMappingDto userAndUserGroupMappingDto = new UserAndUserGroupMappingDto();
            GetUserAndUserGroupMappingOutputDto outputDto = new GetUserAndUserGroupMappingOutputDto();
            // The response echoes the saved object, while fields is set back to the request's own
            // list, entries and all, not a reloaded copy.
            BeanUtil.copyProperties(userAndUserGroupMappingDto, obj);
            userAndUserGroupMappingDto.setFields(fields);
            outputDto.setErrcode("0");
            outputDto.setErrmsg("");
            outputDto.setData(userAndUserGroupMappingDto);
            LOGGER.info("[LdapSchemaMappingNorthBound] modifyUserAndUserGroupMapping end");
            // The success log is written only once the save call has returned without an
            // exception.
            LdapLogUtil.writeSchemaMappingSuccessLog(obj, httpHeaders);
            return Response.ok(outputDto).status(Response.Status.OK).build();
        } catch (BaseException e) {
            LOGGER.error("[LdapSchemaMappingNorthBound] getUserAndUserGroupMapping BaseException");
            // Any BaseException thrown after obj is created, whether from validation, tenant,
            // rights or save, is logged with obj as filled so far.
            LdapLogUtil.writeSchemaMappingFailLog(obj, httpHeaders, e);
            return ExceptionUtil.exceptionToResponse(e);
        }
    }

    /**
     * Each integer flag is replaced by ZERO when null and kept as sent otherwise, e.g.
     * enableUserExt null becomes 0 while 1 stays 1; no range is checked, so 7 passes through as 7.
     */
    private void checkIntParam(UserAndUserGroupMappingDto dto) {
        dto.setEnableUserExt(Optional.ofNullable(dto.getEnableUserExt()).orElse(ZERO));
        dto.setEnableValidPeriod(Optional.ofNullable(dto.getEnableValidPeriod()).orElse(ZERO));
        dto.setForcePkiAuth(Optional.ofNullable(dto.getForcePkiAuth()).orElse(ZERO));
        dto.setOverManualRecord(Optional.ofNullable(dto.getOverManualRecord()).orElse(ZERO));
        dto.setTacacsLoginFlag(Optional.ofNullable(dto.getTacacsLoginFlag()).orElse(ZERO));
        dto.setSyncExpiredAccount(Optional.ofNullable(dto.getSyncExpiredAccount()).orElse(ZERO));
        dto.setLoginType(Optional.ofNullable(dto.getLoginType()).orElse(ZERO));
        dto.setType(Optional.ofNullable(dto.getType()).orElse(ZERO));
    }

    /**
     * Each mapped attribute string is checked with its own message key. The flag is true for the
     * object-class fields (organization, user, extended user, CRL and group) and false for the
     * rest. The first failure throws and skips the later checks.
     */
    private void checkStringParam(UserAndUserGroupMappingDto dto) throws ValidatorException {
        ValidatorUtil.checkServerUserGroupInput(dto.getOrganizationClassStr(),
                "com.huawei.campus.ldap.schema.mapping.organization.obj.class", true);
        ValidatorUtil.checkServerUserGroupInput(dto.getOrganizationName(),
                "com.huawei.campus.ldap.schema.mapping.user.group.name", false);
        ValidatorUtil.checkServerUserGroupInput(dto.getAdminEmail(),
                "com.huawei.campus.ldap.schema.mapping.user.administrator.mailbox", false);
        ValidatorUtil.checkServerUserGroupInput(dto.getGuidName(),
                "com.huawei.campus.ldap.schema.mapping.user.user.group.id", false);
        ValidatorUtil.checkServerUserGroupInput(dto.getOrganizationDescription(),
                "com.huawei.campus.ldap.schema.mapping.user.user.group.description", false);
        ValidatorUtil.checkServerUserGroupInput(dto.getUserClassStr(),
                "com.huawei.campus.ldap.schema.mapping.user.obj.class", true);
        ValidatorUtil.checkServerUserGroupInput(dto.getUserName(), "com.huawei.campus.ldap.schema.mapping.username",
                false);
        ValidatorUtil.checkServerUserGroupInput(dto.getAccountName(),
                "com.huawei.campus.ldap.schema.mapping.user.account", false);
        ValidatorUtil.checkServerUserGroupInput(dto.getUserBelongGroup(),
                "com.huawei.campus.ldap.schema.mapping.user.user.belong.group", false);
        ValidatorUtil.checkServerUserGroupInput(dto.getTitle(), "com.huawei.campus.ldap.schema.mapping.user.title",
                false);
        ValidatorUtil.checkServerUserGroupInput(dto.getPhone(), "com.huawei.campus.ldap.schema.mapping.office.number",
                false);
        ValidatorUtil.checkServerUserGroupInput(dto.getMobile(), "com.huawei.campus.ldap.schema.mapping.mobile.number",
                false);
        ValidatorUtil.checkServerUserGroupInput(dto.getUserEmail(), "com.huawei.campus.ldap.schema.mapping.email",
                false);
        ValidatorUtil.checkServerUserGroupInput(dto.getUserDescription(),
                "com.huawei.campus.ldap.schema.mapping.user.description", false);
        ValidatorUtil.checkServerUserGroupInput(dto.getValidPeriodField(),
                "com.huawei.campus.ldap.schema.mapping.expiration.time", false);
        ValidatorUtil.checkServerUserGroupInput(dto.getUserExtClassStr(),
                "com.huawei.campus.ldap.schema.mapping.extended.user", true);
        ValidatorUtil.checkServerUserGroupInput(dto.getUserExtName(),
                "com.huawei.campus.ldap.schema.mapping.extend.username", false);
        ValidatorUtil.checkServerUserGroupInput(dto.getAccountExtName(),
                "com.huawei.campus.ldap.schema.mapping.user.extend.account", false);
        ValidatorUtil.checkServerUserGroupInput(dto.getExtBelongOrgAttr(),
                "com.huawei.campus.ldap.schema.mapping.ou.groupId", false);
        ValidatorUtil.checkServerUserGroupInput(dto.getCrlClassStr(), "com.huawei.campus.ldap.schema.mapping.crl.type",
                true);
        // The CRL file name goes through its own file-name validator instead of the attribute-name
        // check used for the other fields.
        ValidatorUtil.checkServerCrlFileNameInput(dto.getCrlFilename(), "com.huawei.campus.ldap.schema.mapping.crl");
        ValidatorUtil.checkServerUserGroupInput(dto.getGroupClassStr(),
                "com.huawei.campus.ldap.schema.mapping.group.object", true);
        ValidatorUtil.checkServerUserGroupInput(dto.getGroupName(), "com.huawei.campus.ldap.schema.mapping.group.name",
                false);
    }
}
