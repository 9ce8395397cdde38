/*
 * Turns LDAP role-mapping create, delete, modify and role-match-type requests into positional
 * String arrays of operation-log parameters, one slot per log placeholder. Each public method
 * allocates a 50-slot array and writes its fields in a fixed order with a running index. It then
 * fills one result slot: empty on success, or a localized error detail from LogDetailUtil with a
 * 400 or 500 code. Filter conditions are rendered by LdapRoleMappingLogHelper, and match-type
 * labels come from MessageUtil for the given locale. Slots past the last written index stay null.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteRoleMappingIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.FilterCondition;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyRoleMappingDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyRoleMatchTypeDto;
import com.huawei.campus.ldap.model.output.RoleMappingDeleteObj;
import com.huawei.campus.ldap.model.output.RoleMappingDeleteObject;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * description: builds operation log parameters for LDAP role mappings
 * 
 */
public final class LdapRoleMappingLogDetailUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapRoleMappingLogDetailUtil.class);

    /**
     * Substring test: an error code that contains this text is logged as a 400 client error rather
     * than the generic 500 detail.
     */
    private static final String VALIDATOR = "validator";
    /**
     * NO_RIGHT and ALREADY_EXIST are compared exactly, not by substring, and where checked are
     * also logged as 400.
     */
    private static final String NO_RIGHT = "publicinfocode.no.rights.0x00c8005a";
    private static final String ALREADY_EXIST = "publicinfocode.object.exist.0x00c80005";


    /**
     * Role match type codes: 1 and 2 select the two fixed labels, and every other value gets the
     * auto-create-role label. Value 3 also switches the filter slot to a single
     * attribute/separator rule instead of a list of filter conditions.
     */
    private static final int ROLE_MATCH_TYPE_1 = 1;

    private static final int ROLE_MATCH_TYPE_2 = 2;

    private static final int ROLE_MATCH_TYPE_3 = 3;

    private static final int NUM_2 = 2;

    private LdapRoleMappingLogDetailUtil() {}

    /**
     * log parameters for role mapping creation
     *
     * @param createRoleMappingDto
     * @param exception
     * @param nameArr4Log
     * @param locale
     * @return
     */
    public static String[] setRoleMappingCreationLogOperation(CreateRoleMappingDto createRoleMappingDto, BaseException exception, String[] nameArr4Log,
            Locale locale) {
        // Slot layout: 0 nameArr4Log[0], 1 server id, 2 mapping name, 3 role id, 4 nameArr4Log[1],
        // 5 user match type, 6 role match type, then an optional filter slot and the result slot.
        // nameArr4Log must hold at least three entries.
        String[] keyParams = new String[50];
        int index = 0;
        keyParams[index++] = nameArr4Log[0];
        keyParams[index++] = createRoleMappingDto.getLdapServerId();
        keyParams[index++] = createRoleMappingDto.getName();
        keyParams[index++] = createRoleMappingDto.getRoleId();
        keyParams[index++] = nameArr4Log[1];
        // user match type; role match type 3 has none
        keyParams[index++] = recordMatchType(createRoleMappingDto.getMatchType(), locale, nameArr4Log[2]);

        // role match type
        obtainLog4RoleMatchType(locale, keyParams, index, createRoleMappingDto.getRoleMatchType());
        // obtainLog4RoleMatchType writes at index without advancing it, so the caller steps past
        // the slot here.
        index++;

        // Here the role match type comes from the DTO, while recordMatchType above decides on
        // nameArr4Log[2].
        if (createRoleMappingDto.getRoleMatchType() == ROLE_MATCH_TYPE_3) {
            keyParams[index++] = LdapRoleMappingLogHelper.constructFilter4RoleMatchType3(createRoleMappingDto.getCurrentFilterCondition(), locale);
        } else {
            List<FilterCondition> currentFilterCondition = createRoleMappingDto.getCurrentFilterCondition();
            // With no conditions nothing is written and index does not move, so the result lands
            // in slot 7 instead of slot 8.
            if (null != currentFilterCondition && !currentFilterCondition.isEmpty()) {

                StringBuilder str = new StringBuilder();
                LdapRoleMappingLogHelper.constructFilter(locale, currentFilterCondition, str);
                keyParams[index++] = str.toString();
            }
        }



        LOGGER.info("[setRoleMappingCreationLogOperation] optResultParam");
        // Success is inferred from a null exception alone; there is no separate success flag here.
        optResultParam(!Optional.ofNullable(exception).isPresent(), keyParams, index, exception, locale);

        return keyParams;
    }

    /**
     * Returns null when roleMatchType parses to 3, the one-match label for matchType 0, and the
     * all-match label for any other value. roleMatchType must be null or a decimal integer, or
     * parseInt throws NumberFormatException. matchType is unboxed, so it must be non-null unless
     * the first branch returns.
     */
    private static String recordMatchType(Integer matchType, Locale locale, String roleMatchType) {
        if (null != roleMatchType && Integer.parseInt(roleMatchType) == ROLE_MATCH_TYPE_3) {
            return null;
        } else if (matchType == 0) {
            return MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.one.matchType", locale);
        } else {
            return MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.all.matchType", locale);
        }
    }

    /**
     * optResultParam
     *
     * @param optSuccess
     * @param keyParams
     * @param index
     * @param exception
     */
    private static void optResultParam(boolean optSuccess, String[] keyParams, int index, BaseException exception, Locale locale) {
        // Writes exactly one slot. A failure whose exception has an error code is logged as 400
        // with that exception's detail. A failure with no exception or no error code gets the
        // generic operation-error key as 500.
        if (optSuccess) {
            keyParams[index] = "";
        } else if ((null != exception) && (null != exception.getErrorCode())) {
            keyParams[index] = LogDetailUtil.getExptDetail(exception, "400", locale);
        } else {
            keyParams[index] = LogDetailUtil.getExptDetail("com.huawei.campus.ldap.rolemapping.northbound.oper.error.0x00c80018", "500", locale);
        }
    }


    /**
     * log parameters for role mapping deletion input
     *
     * @param deleteRoleMappingListDto
     * @param exception
     * @param optSuccess
     * @param locale
     * @return
     */
    public static String[] setRoleMappingDeleteLogOperation(DeleteRoleMappingIdListDto deleteRoleMappingListDto, BaseException exception, boolean optSuccess,
            Locale locale) {
        String[] keyParams = new String[50];
        StringBuilder tempStr = new StringBuilder();
        // The ids list must hold at least one entry: an empty list makes get(-1) below throw
        // IndexOutOfBoundsException.
        List<String> tempList = deleteRoleMappingListDto.getIds();
        // Joins all but the last id with ' ,' and then appends the last one, e.g. [a, b, c] gives
        // 'a ,b ,c' with no trailing separator.
        for (int i = 0; i < tempList.size() - 1; i++) {
            String id = tempList.get(i);
            tempStr.append(id);
            tempStr.append(" ,");
        }
        String id = tempList.get(tempList.size() - 1);
        tempStr.append(id);

        int index = 0;
        keyParams[index] = tempStr.toString();
        index++;
        // Unlike optResultParam, only validator or no-right codes map to 400. Any other error
        // code, even a non-null one, is logged as the generic 500.
        if (optSuccess) {
            keyParams[index] = "";
        } else if ((null != exception) && (null != exception.getErrorCode())
                && (exception.getErrorCode().contains(VALIDATOR) || (NO_RIGHT.equals(exception.getErrorCode())))) {
            keyParams[index] = LogDetailUtil.getExptDetail(exception, "400", locale);
        } else {
            keyParams[index] = LogDetailUtil.getExptDetail("com.huawei.campus.ldap.rolemapping.northbound.oper.error.0x00c80018", "500", locale);
        }

        return keyParams;
    }

    /**
     * log parameters for role mapping deletion results
     *
     * @param roleMappingDeleteObject
     * @param exception
     * @param optSuccess
     * @param locale
     * @return
     */
    public static String[] setRoleMappingDeleteLogOutputParamsOperation(RoleMappingDeleteObject roleMappingDeleteObject, BaseException exception,
            boolean optSuccess, Locale locale) {
        String[] keyParams = new String[50];
        StringBuilder tempStr = new StringBuilder();
        // Successes are listed before failures in the same string.
        List<RoleMappingDeleteObj> succeeList = roleMappingDeleteObject.getSuccessList();

        if (!CollectionUtil.isCollectionEmpty(succeeList)) {
            contructDeleteRoleMappingResult(locale, tempStr, succeeList);
        }

        List<RoleMappingDeleteObj> failedList = roleMappingDeleteObject.getFailList();
        if (!CollectionUtil.isCollectionEmpty(failedList)) {
            contructDeleteRoleMappingResult(locale, tempStr, failedList);
        }

        int index = 0;
        // Removes the trailing comma left by contructDeleteRoleMappingResult. If both lists are
        // empty, the builder is empty and deleteCharAt(-1) throws StringIndexOutOfBoundsException,
        // so at least one entry is required.
        keyParams[index] = tempStr.deleteCharAt(tempStr.length() - 1).toString();
        index++;

        optResultParam(optSuccess, keyParams, index, exception, locale);

        return keyParams;
    }

    /**
     * log parameters for role mapping modification
     *
     * @param modifyRoleMappingDto
     * @param exception
     * @param nameArr4Log
     * @param locale
     * @return
     */

    public static String[] setRoleMappingModifyLogOperation(ModifyRoleMappingDto modifyRoleMappingDto, BaseException exception, String[] nameArr4Log,
            Locale locale) {
        // Unlike creation, every slot is always written: 0 name, 1 priority, 2 server id, 3
        // nameArr4Log[0], 4 role id, 5 nameArr4Log[1], 6 match type, 7 role match type, 8 filter,
        // 9 result. Positions therefore never shift.
        String[] keyParams = new String[50];
        String name = modifyRoleMappingDto.getName();
        int index = 0;
        keyParams[index++] = name;
        keyParams[index++] = String.valueOf(modifyRoleMappingDto.getPriority());
        keyParams[index++] = modifyRoleMappingDto.getLdapServerId();
        keyParams[index++] = nameArr4Log[0];
        keyParams[index++] = modifyRoleMappingDto.getRoleId();
        keyParams[index++] = nameArr4Log[1];
        keyParams[index++] = recordMatchType(modifyRoleMappingDto.getMatchType(), locale, nameArr4Log[2]);

        // Both the role match type label and the filter choice are read from nameArr4Log[2]. An
        // empty value blanks slots 7 and 8.
        if (StringUtil.isNotEmpty(nameArr4Log[2])) {
            obtainLog4RoleMatchType(locale, keyParams, index, Integer.parseInt(nameArr4Log[2]));
            index++;
        } else {
            keyParams[index++] = "";
        }

        if (StringUtil.isNotEmpty(nameArr4Log[2])) {
            if (Integer.parseInt(nameArr4Log[2]) == ROLE_MATCH_TYPE_3) {
                keyParams[index++] = LdapRoleMappingLogHelper.constructFilter4RoleMatchType3(modifyRoleMappingDto.getCurrentFilterCondition(), locale);
            } else {
                List<FilterCondition> currentFilterCondition = modifyRoleMappingDto.getCurrentFilterCondition();
                if (null != currentFilterCondition && !currentFilterCondition.isEmpty()) {
                    StringBuilder str = new StringBuilder();
                    LdapRoleMappingLogHelper.constructFilter(locale, currentFilterCondition, str);
                    keyParams[index++] = str.toString();
                } else {
                    keyParams[index++] = "";
                }
            }
        } else {
            keyParams[index++] = "";
        }

        if (!Optional.ofNullable(exception).isPresent()) {
            keyParams[index] = "";
        } else {
            // A non-null exception must carry a non-null error code here, since contains is called
            // on it directly. In this method the already-exists code also maps to 400. The
            // max-limit code is logged with a user-mapping-rule key instead of the exception's own
            // detail.
            if (Optional.ofNullable(exception).isPresent() && (exception.getErrorCode().contains(VALIDATOR) || (NO_RIGHT.equals(
                    exception.getErrorCode())) || (ALREADY_EXIST.equals(exception.getErrorCode())))) {
                keyParams[index] = LogDetailUtil.getExptDetail(exception, "400", locale);
            } else if ("publicinfocode.object.exceed.max.limit.0x00c80024".equals(exception.getErrorCode())) {
                keyParams[index] = LogDetailUtil.getExptDetail(
                        "com.huawei.campus.ldap.rolemapping.usermappingrule.error.0x00c80024", "400", locale);
            } else {
                keyParams[index] = LogDetailUtil.getExptDetail("com.huawei.campus.ldap.rolemapping.northbound.oper.error.0x00c80018", "500", locale);
            }
        }
        return keyParams;
    }

    /**
     * Writes at index but does not advance it; callers increment afterwards. Type 1 gets the all
     * label, type 2 the one label, and every other value the auto-create-role label.
     */
    private static void obtainLog4RoleMatchType(Locale locale, String[] keyParams, int index, int roleMatchType) {
        if (roleMatchType == ROLE_MATCH_TYPE_1) {
            keyParams[index] = MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.all.roleMatchType", locale);
        } else if (roleMatchType == ROLE_MATCH_TYPE_2) {
            keyParams[index] = MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.one.roleMatchType", locale);
        } else {
            keyParams[index] = MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.auto.create.role.roleMatchType", locale);
        }
    }

    /**
     * setRoleMatchTypeModifyLogOperation
     *
     * @param modifyRoleMatchTypeDto
     * @param exception
     * @param ldapServerName
     * @param locale
     * @return
     */
    public static String[] setRoleMatchTypeModifyLogOperation(ModifyRoleMatchTypeDto modifyRoleMatchTypeDto, BaseException exception, String ldapServerName,
            Locale locale) {
        String[] keyParams = new String[50];
        String ldapServerId = modifyRoleMatchTypeDto.getLdapServerId();
        int index = 0;
        // Slot layout: 0 server id, 1 server name, 2 role match type label, 3 result. The label
        // choice repeats the mapping in obtainLog4RoleMatchType.
        keyParams[index] = ldapServerId;
        index++;
        keyParams[index] = ldapServerName;
        index++;

        // role match type
        if (modifyRoleMatchTypeDto.getRoleMatchType() == ROLE_MATCH_TYPE_1) {
            keyParams[index] = MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.all.roleMatchType", locale);
        } else if (modifyRoleMatchTypeDto.getRoleMatchType() == ROLE_MATCH_TYPE_2) {
            keyParams[index] = MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.one.roleMatchType", locale);
        } else {
            keyParams[index] = MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.auto.create.role.roleMatchType", locale);
        }
        index++;

        if (!Optional.ofNullable(exception).isPresent()) {
            keyParams[index] = "";
        } else if ((null != exception)
                && (exception.getErrorCode().contains(VALIDATOR) || (NO_RIGHT.equals(exception.getErrorCode())))) {
            keyParams[index] = LogDetailUtil.getExptDetail(exception, "400", locale);
        } else {
            keyParams[index] = LogDetailUtil.getExptDetail("com.huawei.campus.ldap.rolemapping.northbound.oper.error.0x00c80018", "500", locale);
        }
        return keyParams;
    }

    /**
     * contructDeleteRoleMappingResult
     *
     * @param locale
     * @param tempStr
     * @param succeeList
     */
    private static void contructDeleteRoleMappingResult(Locale locale, StringBuilder tempStr,
            List<RoleMappingDeleteObj> succeeList) {
        // Appends '{<name label>=name,<result label>=result},' for each entry, so two entries give
        // '{..},{..},' and the caller strips the final comma. Callers pass both the success and
        // the failure list through this parameter.
        for (RoleMappingDeleteObj syncObj : succeeList) {
            tempStr.append('{').append(MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.rolemapping.name", locale)).append('=')
            .append(syncObj.getName());
            tempStr.append(',').append(MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.syncrange.result", locale)).append('=')
            .append(syncObj.getResult()).append("},");
        }
    }
}
