/*
 * Static validation helpers for role-mapping northbound requests. They check blank strings, UUID
 * format, length limits, special-character patterns, integer ranges, paging bounds, tenant
 * presence and bulk-delete id lists. Most checks throw a ValidatorException with the 0x00c80035
 * key and the parameter name as its argument; the null-object checks use the 0x00c8000c key with
 * no argument. validateRoleMappingName runs the emptiness, length and pattern checks in a fixed
 * order. validatorDeleteRoleMappOutput differs from the rest: it returns an error Response or null
 * instead of throwing.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.common.util.constant.CommonPatternConstants;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteRoleMappingIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryRoleMappingDto;
import com.huawei.campus.common.util.constants.PatternConstants;
import com.huawei.campus.ldap.model.output.RoleMappingDeleteObj;
import com.huawei.campus.ldap.model.output.RoleMappingDeleteObject;
import com.huawei.campus.tenantcommon.util.TenantInfo;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RoleMappingService validate Parameters implement
 *
 */
public final class RoleMappingUtil {
    /**
     * Records which validation failed; some checks also log at info level before matching a
     * pattern.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(RoleMappingUtil.class);

    /**
     * Upper bound, inclusive, for both pageIndex and pageSize in checkPageValidator.
     */
    private static final int MAX_LENGTH_ROLEMAPPING_PAGESIZE = 128;

    /**
     * Maximum length, inclusive, used by isExceedLengthSyncRangeSource for names and filter
     * attributes.
     */
    private static final int MAX_LENGTH = 128;

    /**
     * Maximum length, inclusive, for filter-condition values only.
     */
    private static final int MAX_LENGTH_512 = 512;

    private RoleMappingUtil() {
    }

    /**
     * validate uuid type value parameter
     *
     * @param id           id
     * @param destParaName destParaName
     * @throws ValidatorException ValidatorException
     */
    public static void checkUuid(String id, String destParaName) throws ValidatorException {
        // matches() requires the whole string to fit the UUID pattern, not just part of it. A null
        // id throws NullPointerException from Pattern.matcher before any ValidatorException.
        // destParaName is a message key resolved in the current locale.
        if (!PatternConstants.UUID.matcher(id).matches()) {
            LOGGER.error("[RoleMappingUtil] validator uuid error.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(destParaName, ResourceUtil.getLocale())});
        }
    }

    /**
     * is empity string
     *
     * @param destStr      destStr
     * @param destParaName destParaName
     * @throws ValidatorException ValidatorException
     */
    public static void checkISEmpityString(String destStr, String destParaName) throws ValidatorException {
        // Throws when the string is null or blank, so callers can rely on non-blank content
        // afterwards.
        if (StringUtil.isTrimStrEmpty(destStr)) {
            LOGGER.error("[RoleMappingUtil] {} is null.", destParaName);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(destParaName, ResourceUtil.getLocale())});
        }
    }

    /**
     * is Not empity string
     *
     * @param destStr      destStr
     * @param destParaName destParaName
     * @throws ValidatorException ValidatorException
     */
    public static void checkISNotEmpityString(String destStr, String destParaName) throws ValidatorException {
        // This is the reverse check. It throws when the string has content, for fields that must
        // be left empty.
        if (!StringUtil.isTrimStrEmpty(destStr)) {
            LOGGER.error("[RoleMappingUtil] {} is null.", destParaName);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(destParaName, ResourceUtil.getLocale())});
        }
    }

    /**
     * Whether the length is greater than 128
     *
     * @param name name
     * @return true if the length is greater than 128
     */
    public static boolean isExceedLengthSyncRangeSource(String name) {
        // Length is greater than 128
        if (name.length() > MAX_LENGTH) {
            return true;
        }
        // A name of exactly 128 characters returns false, and one of 129 returns true. A null name
        // throws NullPointerException because length() is called directly.
        return false;
    }

    /**
     * judgeObjectISEmpty
     *
     * @param object       object
     * @param destParaName destParaName
     * @throws ValidatorException ValidatorException
     */
    public static void judgeObjectISEmpty(Object object, String destParaName) throws ValidatorException {
        // Only null is rejected. The error key has no argument, so the message does not name the
        // parameter.
        if (null == object) {
            LOGGER.error("[RoleMappingUtil] {} parameter is null.", destParaName);
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
    }

    /**
     * 角色映射名字校验
     *
     * @param destStr      destStr
     * @param destParaName 名字
     * @throws ValidatorException ValidatorException
     */
    public static void validateRoleMappingName(String destStr, String destParaName) throws ValidatorException {
        // The emptiness check always uses the fixed name key, whatever destParaName is. It runs
        // first, which also keeps null away from the length and pattern checks that would throw on
        // it.
        checkISEmpityString(destStr, "validator.accountservice.thirdauth.ldap.rolemapping.name");
        if (isExceedLengthSyncRangeSource(destStr)) {
            LOGGER.error("[RoleMappingUtil] rolemapping {} execd range.", destParaName);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(destParaName, ResourceUtil.getLocale())});
        }

        // 特殊字符校验
        validatorRoleMappingMatcher(destStr, destParaName);
    }

    /**
     * Uses find(), so a single forbidden character anywhere in the string fails validation. The
     * pattern differs from the one used for filter conditions.
     */
    public static void validatorRoleMappingMatcher(String destStr, String destParaName) throws ValidatorException {
        LOGGER.info("The {} of the rolemaping", destParaName);
        // 包含特殊字符时校验失败
        if (CommonPatternConstants.SPECIAL_CHARACTERS_PATTERN.matcher(destStr).find()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(destParaName, ResourceUtil.getLocale())});
        }
    }

    /**
     * 角色映射配置类型参数验证
     *
     * @param destStr      destStr
     * @param destParaName destParaName
     * @throws ValidatorException ValidatorException
     */
    public static void validatorInteger(Integer destStr, String destParaName) throws ValidatorException {
        // The Integer is unboxed, so null throws NullPointerException. Only 0 and 1 pass. Here
        // destParaName goes into the message as it is, without locale lookup.
        if (destStr < 0 || destStr > 1) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{destParaName});
        }
    }

    /**
     * 通用合法性校验
     *
     * @param destStr      目标数
     * @param start        最小值
     * @param end          最大值
     * @param destParaName 校验名字
     * @throws ValidatorException ValidatorException
     */
    public static void validLegalRange(int destStr, int start, int end, String destParaName) throws ValidatorException {
        // Both bounds are inclusive. With start 1 and end 3, the values 1 to 3 pass and 0 or 4
        // throw.
        if (destStr < start || destStr > end) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{destParaName});
        }
    }

    /**
     * 匹配类型范围校验
     *
     * @param destStr      目标数
     * @param start        最小值
     * @param end          最大值
     * @param destParaName 校验名字
     * @throws ValidatorException ValidatorException
     */
    public static void validatorRoleMatchType(int destStr, int start, int end, String destParaName)
            throws ValidatorException {
        // The same inclusive range rule as validLegalRange, with the raw parameter name in the
        // message.
        if (destStr < start || destStr > end) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{destParaName});
        }
    }

    /**
     * 过滤条件属性关系运算符校验
     * 取值范围为0或1
     *
     * @param destStr      destStr
     * @param destParaName destParaName
     * @throws ValidatorException ValidatorException
     */
    public static void validatorFilterConditionInteger(Integer destStr, String destParaName) throws ValidatorException {
        // Only 0 and 1 pass, and null throws NullPointerException on unboxing.
        if (destStr < 0 || destStr > 1) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{destParaName});
        }
    }

    /**
     * 过滤条件校验
     *
     * @param destStr      destStr
     * @param destParaName destParaName
     * @throws ValidatorException ValidatorException
     */
    public static void validateRoleMappingFilterCondition(String destStr, String destParaName) throws ValidatorException {
        // There is no emptiness check, so an empty string passes and null throws
        // NullPointerException. The 128-character limit applies, followed by
        // SPECIAL_CHAR_PATTERN1.
        if (isExceedLengthSyncRangeSource(destStr)) {
            LOGGER.error("[RoleMappingUtil] filter condition {} execd range.", destParaName);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(destParaName, ResourceUtil.getLocale())});
        }

        // 特殊字符校验
        validatorRoleMappingFilterConditionMatcher(destStr, destParaName);
    }

    /**
     * 校验条件值
     *
     * @param destStr      destStr
     * @param destParaName destParaName
     * @throws ValidatorException ValidatorException
     */
    public static void validateConditionValue(String destStr, String destParaName) throws ValidatorException {
        // Null is accepted, and only values longer than 512 characters are rejected. No
        // special-character check is made on condition values.
        if (destStr != null && destStr.length() > MAX_LENGTH_512) {
            LOGGER.error("[RoleMappingUtil] filter condition {} execd range.", destParaName);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{destParaName});
        }
    }

    /**
     * Uses find() with SPECIAL_CHAR_PATTERN1, so any one match anywhere fails validation.
     */
    public static void validatorRoleMappingFilterConditionMatcher(String destStr, String destParaName) throws ValidatorException {
        LOGGER.info("The {} of the filter condition", destParaName);
        // 包含特殊字符时校验失败
        if (CommonPatternConstants.SPECIAL_CHAR_PATTERN1.matcher(destStr).find()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(destParaName, ResourceUtil.getLocale())});
        }
    }

    /**
     * 对查询页码校验
     *
     * @param queryRoleMappingDto queryRoleMappingDto
     * @throws ValidatorException ValidatorException
     */
    public static void checkPageValidator(QueryRoleMappingDto queryRoleMappingDto) throws ValidatorException {
        // A null query DTO is rejected with the argument-less parameter error.
        if (null == queryRoleMappingDto) {
            LOGGER.error("[RoleMappingUtil] patameter RoleMapping queryRoleMappingDto is illegal5.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        Integer pageIndex = queryRoleMappingDto.getPageIndex();
        // A missing pageIndex counts as 0, so a query without paging values passes. For example,
        // null gives 0, which is within 0 to 128.
        if (null == pageIndex) {
            pageIndex = 0;
        }

        if (pageIndex < 0 || pageIndex > MAX_LENGTH_ROLEMAPPING_PAGESIZE) {
            LOGGER.error("[RoleMappingUtil] patameter RoleMapping pageIndex  is illegal5.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.pageindex",
                            ResourceUtil.getLocale())});
        }

        // pageSize follows the same rule: null becomes 0, and the range 0 to 128 is inclusive.
        Integer pageSize = queryRoleMappingDto.getPageSize();
        if (null == pageSize) {
            pageSize = 0;
        }

        if (pageSize < 0 || pageSize > MAX_LENGTH_ROLEMAPPING_PAGESIZE) {
            LOGGER.error("[RoleMappingUtil] patameter RoleMapping pageSize is illegal5.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.pagesize",
                            ResourceUtil.getLocale())});
        }
    }

    /**
     * cheack emptyUserInfo
     *
     * @param httpHeaders httpHeaders
     * @throws ValidatorException ValidatorException
     */
    public static void emptyUserInfo(HttpHeaders httpHeaders) throws ValidatorException {
        // The tenant comes from the request headers. A missing tenant or a blank tenant id throws
        // an object-not-exist error.
        TenantInfo userInfo = TenantServiceUtil.getTenant(httpHeaders);
        if (null == userInfo || StringUtil.isTrimStrEmpty(userInfo.getTenantId())) {
            LOGGER.error("[RoleMappingValidatorUtil] TenantId is illegal2");
            throw new ValidatorException("publicinfocode.specified.object.not.exist.0x00c8003e");
        }
    }

    /**
     * 批量删除参数合法性校验
     *
     * @param deleteRoleMappingListDto deleteRoleMappingListDto
     * @throws ValidatorException ValidatorException
     */
    public static void isValidatorDeleteRoleMapping(DeleteRoleMappingIdListDto deleteRoleMappingListDto) throws
            ValidatorException {
        if (null == deleteRoleMappingListDto) {
            LOGGER.error("[RoleMappingValidatorUtil] deleteRoleMapping parameter is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        List<String> ids = deleteRoleMappingListDto.getIds();
        // A null or empty id list is rejected before any id is checked.
        if (null == ids || CollectionUtil.isCollectionEmpty(ids)) {
            LOGGER.error("[RoleMappingValidatorUtil] patameter RoleMapping ids is null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        // Each id must be a full UUID. The first invalid id throws, and a null element throws
        // NullPointerException inside checkUuid.
        for (String id : ids) {
            // 校验批量删除参数合法性
            checkUuid(id, "validator.accountservice.thirdauth.ldap.rolemapping.id");
        }

    }

    /**
     * NBI删除角色映射配置返回参数校验
     *
     * @param deleteRoleMappingListDto deleteRoleMappingListDto
     * @param roleMappingDeleteObject  roleMappingDeleteObject
     * @param headers                  httpHeaders
     * @return Response
     */
    public static Response validatorDeleteRoleMappOutput(DeleteRoleMappingIdListDto deleteRoleMappingListDto,
            RoleMappingDeleteObject roleMappingDeleteObject, HttpHeaders headers) {
        // HTTP status used for the error responses below.
        final int responseError = 500;
        // A null delete result gives a 500 response with a fixed message.
        if (null == roleMappingDeleteObject) {
            LOGGER.error("delete rolemapping failed.");
            return Response.ok("Failed to delete rolemapping.").status(responseError)
                    .type(MediaType.APPLICATION_JSON).build();
        }

        List<RoleMappingDeleteObj> roleMappingSuccList = null;
        List<RoleMappingDeleteObj> roleMappingFailList = null;
        roleMappingSuccList = roleMappingDeleteObject.getSuccessList();
        roleMappingFailList = roleMappingDeleteObject.getFailList();

        // Only the case where both lists are null gives the 500 response. If just one list is
        // null, the code goes on.
        if (null == roleMappingSuccList && null == roleMappingFailList) {
            return Response.ok("Failed to delete rolemapping.").status(responseError)
                    .type(MediaType.APPLICATION_JSON).build();
        }

        // When no mapping was deleted, because the success list is null or empty, a no-rights
        // exception is built. It is recorded in the operation log with a false success flag and
        // converted into the response.
        if (CollectionUtil.isCollectionEmpty(roleMappingSuccList)) {
            // 没有删除成功的角色映射
            ValidatorException exception = new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            // 写操作日志
            LdapLogUtil.writeOperationDeleteRoleMappingOutputParamsLog(roleMappingDeleteObject, exception, false,
                    1, headers);
            return ExceptionUtil.exceptionToResponse(exception);
        }

        // Null means no error response is needed. This also covers partial failure, where at least
        // one mapping was deleted and others failed.
        return null;
    }

}
