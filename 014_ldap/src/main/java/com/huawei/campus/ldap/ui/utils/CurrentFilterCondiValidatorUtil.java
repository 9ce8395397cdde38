/*
 * Validates the inputs for creating and deleting LDAP current filter conditions (sync rules). Each
 * failure throws ValidatorException, and its message argument joins the localized rule label with
 * the localized label of the failing field. For creation, callers run
 * isEmpityCreateCurrentFilterCondi and then isValidateCreateCurrentFilterCondi. The second does
 * not null-check attribute or relation, so it depends on the first having passed. Every field
 * check follows one path: a length check through isExceedLength, then a character check; synCondi
 * is screened by this class's own blacklist and the other fields by a shared pattern. Deletion
 * validates every listed condition and converts each one into a SyncFilterConditionInput.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.common.util.constant.CommonPatternConstants;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateCurrentFilterConditionDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteCurrentFilterConditionDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.FilterCondition;
import com.huawei.campus.core.utils.EncodeForLog;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 当前同步规则的参数校验工具类
 */
public final class CurrentFilterCondiValidatorUtil {
    /**
     * logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CurrentFilterCondiValidatorUtil.class);

    /**
     * 最大取值长度
     */
    private static final int MAX_LENGTH = 128;

    /**
     * 串联的同步规则的最大长度
     */
    private static final int MAX_LENGTH_TOTAL_FILTER_CONDITION = 16384;

    /**
     * Blacklist used only for synCondi. A value fails if any one of these characters appears
     * anywhere in it: single quote, double quote, backslash, caret, slash, percent, hash, question
     * mark or plus. find() needs only one occurrence.
     */
    private static final Pattern PARA_NAME_BLACK_PATTERN = Pattern.compile("['\"\\\\^/%#?+]");

    /**
     * Static-only utility, so it is never instantiated.
     */
    private CurrentFilterCondiValidatorUtil() {
    }

    /**
     * 创建当前的同步规则时判断输入的参数是否为空
     * 输入参数的校验
     *
     * @param createCurrentFilterConditionDto 创建同步规则dto
     * @throws ValidatorException 校验异常
     */
    public static void isEmpityCreateCurrentFilterCondi(
            final CreateCurrentFilterConditionDto createCurrentFilterConditionDto) throws ValidatorException {
        // A null DTO fails with the generic invalid-parameter code before any field is read.
        if (null == createCurrentFilterConditionDto) {
            LOGGER.error("[CurrentFilterConditionManagerServiceImpl] createCurrentFilterConditionDto parameter is "
                    + "null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        // Attribute and relation are required and must be non-blank after trimming. Attribute is
        // checked first, so its error is the one reported when both are blank.
        final String attribute = createCurrentFilterConditionDto.getAttribute();
        checkISEmpityString(attribute,
                "validator.accountservice.thirdauth.ldap.currentFilterCondition.attribute");

        final String relation = createCurrentFilterConditionDto.getRelation();
        checkISEmpityString(relation,
                "validator.accountservice.thirdauth.ldap.currentFilterCondition.relation");
    }

    /**
     * 校验创建当前的规则时的参数规则，长度，白名单
     *
     * @param createCurrentFilterConditionDto 创建同步规则dto
     * @throws ValidatorException 参数校验异常
     */
    public static void isValidateCreateCurrentFilterCondi(
            final CreateCurrentFilterConditionDto createCurrentFilterConditionDto) throws ValidatorException {
        // synCondi and condiValue are optional, and blank values skip all checks. Attribute and
        // relation are always checked and must be non-null here, because length() is called on
        // them.
        final String synCondi = createCurrentFilterConditionDto.getSynCondi();
        if (!StringUtil.isTrimStrEmpty(synCondi)) {
            validateFilterCondiSynCondi(synCondi, "validator.accountservice.thirdauth.ldap.currentFilterCondition"
                    + ".synCondi");
        }

        final String attribute = createCurrentFilterConditionDto.getAttribute();
        validateCurrentFilterCondiAttribute(attribute, "validator.accountservice.thirdauth.ldap.currentFilterCondition"
                + ".attribute");

        final String relation = createCurrentFilterConditionDto.getRelation();
        validateCurrentFilterCondiAttribute(relation, "validator.accountservice.thirdauth.ldap.currentFilterCondition"
                + ".relation");

        final String condiValue = createCurrentFilterConditionDto.getCondiValue();
        if (!StringUtil.isTrimStrEmpty(condiValue)) {
            validateCurrentFilterCondiAttribute(condiValue,
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.condiValue");
        }
    }

    /**
     * 判断当前输入是否为空   空返回异常
     *
     * @param destStr      待判断的字符串
     * @param destParaName 待判断的参数的名称
     * @throws ValidatorException 校验异常
     */
    public static void checkISEmpityString(String destStr, String destParaName) throws ValidatorException {
        // A value that is empty after trimming fails. The message argument is the localized rule
        // label, a space, and the label looked up from destParaName, so destParaName must be a
        // message key and not display text.
        if (StringUtil.isTrimStrEmpty(destStr)) {
            LOGGER.error("[CurrentFilterCondiValidatorUtil] {} is null.", destParaName);

            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition", ResourceUtil.getLocale()) + " "
                    + MessageUtil.getMessage(destParaName, ResourceUtil.getLocale())});
        }
    }

    /**
     * 校验一联同步规则的属性的输入
     *
     * @param destStr      属性字段输入
     * @param destParaName 属性明明称
     * @throws ValidatorException 校验异常
     */
    public static void validateCurrentFilterCondiAttribute(String destStr, String destParaName)
            throws ValidatorException {
        // The limit applied is the 16384-character total, not the 128 constant. A 16385-character
        // value fails here, while a 16384-character one goes on to the pattern check. A null
        // destStr throws NullPointerException from length().
        if (isExceedLength(destStr)) {
            LOGGER.error("[CurrentFilterCondiValidatorUtil] current filter condition {} execd range.", destParaName);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(
                    "validator.accountservice.thirdauth.ldap"
                            + ".currentFilterCondition", ResourceUtil.getLocale())
                    + " " + MessageUtil.getMessage(destParaName, ResourceUtil.getLocale())});
        }

        // Reached only when the length is within range, so each call rejects a value for at most
        // one reason.
        validatorFilterCondiAttributeMatcher(destStr, destParaName);
    }

    /**
     * 当前过滤条件的属性匹配
     *
     * @param destStr      过来条件的属性
     * @param destParaName 属性名称
     * @throws ValidatorException 校验异常
     */
    public static void validatorFilterCondiAttributeMatcher(String destStr, String destParaName)
            throws ValidatorException {
        // Only the encoded parameter name is logged, never the checked value itself.
        LOGGER.info("The {} of the current filter condition", EncodeForLog.encodeForLog(destParaName));
        // Rejects the value if CommonPatternConstants.SPECIAL_CHAR_PATTERN1 matches anywhere in
        // it. Unlike the length failure, this rejection writes no error-level log.
        if (CommonPatternConstants.SPECIAL_CHAR_PATTERN1.matcher(destStr).find()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(
                    "validator.accountservice.thirdauth.ldap"
                            + ".currentFilterCondition", ResourceUtil.getLocale())
                    + " " + MessageUtil.getMessage(destParaName, ResourceUtil.getLocale())});
        }
    }

    /**
     * 输入的长度的校验
     *
     * @param name 校验的字符串
     * @return true超过最大值，false 不超过最大值
     */
    public static boolean isExceedLength(final String name) {
        // The comparison is strictly greater than, so exactly 16384 characters passes.
        return name.length() > MAX_LENGTH_TOTAL_FILTER_CONDITION;
    }

    /**
     * 线上同步规则的处理
     *
     * @param destStr      属性字段输入
     * @param destParaName 属性明明称
     * @throws ValidatorException 校验异常
     */
    public static void validateFilterCondiSynCondi(String destStr, String destParaName) throws ValidatorException {
        // Same length rule as validateCurrentFilterCondiAttribute. The character check that
        // follows uses PARA_NAME_BLACK_PATTERN instead of the shared pattern, so the two paths can
        // accept different characters.
        if (isExceedLength(destStr)) {
            LOGGER.error("[CurrentFilterCondiValidatorUtil] current filter condition {} execd range.", destParaName);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage("validator.accountservice.thirdauth.ldap"
                            + ".currentFilterCondition", ResourceUtil.getLocale())
                            + " " + MessageUtil.getMessage(destParaName, ResourceUtil.getLocale())});
        }

        validatorFilterCondiSynCondiMatcher(destStr, destParaName);
    }

    /**
     * 当前过滤条件的属性匹配
     *
     * @param destStr      过来条件的属性
     * @param destParaName 属性名称
     * @throws ValidatorException 校验异常
     */
    public static void validatorFilterCondiSynCondiMatcher(String destStr, String destParaName)
            throws ValidatorException {
        LOGGER.info("The {} of the current filter condition", EncodeForLog.encodeForLog(destParaName));
        // For example, a synCondi containing a slash or a percent sign anywhere fails here.
        if (PARA_NAME_BLACK_PATTERN.matcher(destStr).find()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition", ResourceUtil.getLocale())
                    + " " + MessageUtil.getMessage(destParaName, ResourceUtil.getLocale())});
        }
    }

    /**
     * 校验删除的同步规则的时候输入的校验
     *
     * @param deleteCurrentFilterConditionDto 删除当前的同步规则dto
     * @return SyncFilterConditionInput的集合
     * @throws ValidatorException 参数校验异常
     */
    public static List<SyncFilterConditionInput> validatorAndConstructorDeleteCurrentFilterCondi(
            final DeleteCurrentFilterConditionDto deleteCurrentFilterConditionDto) throws ValidatorException {
        // A null delete DTO fails with the generic invalid-parameter code.
        if (null == deleteCurrentFilterConditionDto) {
            LOGGER.error("[CurrentFilterConditionManagerServiceImpl] deleteCurrentFilterConditionDto parameter is "
                    + "null.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        // The list may be null. MAX_LENGTH caps the number of list entries at 128, so 129
        // conditions fail before any of them is checked.
        final List<FilterCondition> currentFilterCondiList = deleteCurrentFilterConditionDto.getCurrentFilterCondition();
        final List<SyncFilterConditionInput> filterConditiInputList = new ArrayList<>();
        if (null != currentFilterCondiList && currentFilterCondiList.size() > MAX_LENGTH) {
            LOGGER.error("[CurrentFilterCondiValidatorUtil] current filter condition {} execd range.",
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.maxLength");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(
                            "validator.accountservice.thirdauth.ldap"
                                    + ".currentFilterCondition", ResourceUtil.getLocale())
                            + " " + MessageUtil.getMessage("validator.accountservice.thirdauth.ldap"
                            + ".currentFilterCondition.maxLength", ResourceUtil.getLocale())});
        }
        // Conditions are validated and converted in list order. The first invalid one throws, and
        // the partly filled result list is dropped with the exception.
        if (null != currentFilterCondiList && !currentFilterCondiList.isEmpty()) {
            for (final FilterCondition filter : currentFilterCondiList) {
                validatorAndConstruct(filterConditiInputList, filter);
            }

            return filterConditiInputList;
        }

        // A null or empty list yields null rather than an empty list, so callers must handle null.
        return null;
    }

    /**
     * Validates one condition and appends its converted copy to the shared output list. The
     * required fields id, ldapServerId, attribute and relation each pass the blank check, then the
     * length and shared-pattern check. condiValue is checked only when non-blank.
     */
    private static void validatorAndConstruct(final List<SyncFilterConditionInput> filterConditiInputList,
                                              FilterCondition filter) throws ValidatorException {
        final String id = filter.getId();
        checkISEmpityString(id, "validator.accountservice.thirdauth.ldap.currentFilterCondition.id");
        validateCurrentFilterCondiAttribute(id, "validator.accountservice.thirdauth.ldap.currentFilterCondition.id");

        final String ldapServerId = filter.getLdapServerId();
        checkISEmpityString(ldapServerId,
                "validator.accountservice.thirdauth.ldap.currentFilterCondition.ldapserverId.");
        validateCurrentFilterCondiAttribute(ldapServerId,
                "validator.accountservice.thirdauth.ldap.currentFilterCondition.ldapserverId.");

        final String attribute = filter.getAttribute();
        checkISEmpityString(attribute,
                "validator.accountservice.thirdauth.ldap.currentFilterCondition.attribute");
        validateCurrentFilterCondiAttribute(attribute,
                "validator.accountservice.thirdauth.ldap.currentFilterCondition.attribute");

        final String relation = filter.getRelation();
        checkISEmpityString(relation,
                "validator.accountservice.thirdauth.ldap.currentFilterCondition.relation");
        validateCurrentFilterCondiAttribute(relation,
                "validator.accountservice.thirdauth.ldap.currentFilterCondition.relation");

        final String condiValue = filter.getCondiValue();
        if (!StringUtil.isTrimStrEmpty(condiValue)) {
            validateCurrentFilterCondiAttribute(condiValue,
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.condiValue");
        }

        // A missing relateType is written back into the caller's FilterCondition as 0, so the
        // input object is changed. A present value goes to RoleMappingUtil.validatorInteger with
        // its field key.
        Integer relateType = filter.getRelateType();
        if (null != relateType) {
            RoleMappingUtil.validatorInteger(relateType,
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.relatetype.");
        } else {
            filter.setRelateType(0);
        }

        // The output copies the validated values. relateType is read again from the filter so that
        // a defaulted 0 is carried over.
        final SyncFilterConditionInput syncFilterInput = new SyncFilterConditionInput();
        syncFilterInput.setId(id);
        syncFilterInput.setLdapServerId(ldapServerId);
        syncFilterInput.setAttribute(attribute);
        syncFilterInput.setRelation(relation);
        syncFilterInput.setCondiValue(condiValue);
        syncFilterInput.setRelateType(filter.getRelateType());

        filterConditiInputList.add(syncFilterInput);
    }
}
