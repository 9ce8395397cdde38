/*
 * Turns AD/LDAP configuration requests and results into fixed 50-slot String arrays of display
 * values, one slot per field in a set order, for use as operation-log parameters. Each public
 * get*Detail method calls its matching set* builder first. If the operation failed, it then writes
 * an error description into the first slot the builder left empty. Every password field is written
 * as a fixed mask instead of its value. Absent nested sections are swapped for freshly built
 * defaults, so their fields still take their usual positions.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.AdAdvancedPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.AdvancedPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.BasicPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ConnectPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteAdOrLdapObject;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteAdOrLdapOutput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.EscapePara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.LdapAdvancedPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapSyncTypeInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SynSchedulerPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SynSettingsPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.TestConnectionInput;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.ldap.model.util.AdOrLdapConstantI18NUtil;
import com.huawei.campus.ldap.model.util.AdOrLdapSyncParaContantl18Util;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 上下文日志生成工具
 *
 */
public final class ThirdAuthLogDetailUtil {
    /**
     * Mask written in place of every secret field, so no password, including the AD admin and LDAP
     * encryption ones, reaches the log array.
     */
    private static final String PASSWORD_ENCRYPTION = "******";

    /**
     * Index of the first slot left empty by setTestConnectivity: the result text at 0 plus the 28
     * connect fields at 1..28, so the error detail goes to 29.
     */
    private static final int TEST_CONNECTION_PARA_LENGTH = 29;
    /**
     * setDeleteConfig fills slots 0 (success text) and 1 (failure text), so the error detail goes
     * to slot 2.
     */
    private static final int DELETE_CONFIG_PARA_LENGTH = 2;
    /**
     * setAdOrLdapSyncPara fills slots 0..14, so the error detail goes to slot 15.
     */
    private static final int SYNC_PARA_LENGTH = 15;
    /**
     * setAdOrLdapConnectPara fills slots 0..27 (13 basic fields, 6 AD fields, 9 LDAP fields), so
     * the error detail goes to slot 28.
     */
    private static final int CONNECT_PARA_LENGTH = 28;

    private ThirdAuthLogDetailUtil() {
    }

    /**
     * Fills slots 0..27 in a fixed order that the log template relies on: basic fields at 0..12,
     * AD advanced fields at 13..18, LDAP advanced fields at 19..27. Toggles, TLS version and mode
     * fields are converted through AdOrLdapConstantI18NUtil without a locale. Inserting or
     * reordering a field shifts every later slot and requires updating CONNECT_PARA_LENGTH.
     */
    public static String[] setAdOrLdapConnectPara(ConnectPara obj) {
        int index = 0;
        final String[] param = new String[50];
        // A request without connect or basic parameters is logged with empty values.
        BasicPara basicPara = obj == null || obj.getBasicPara() == null ? new BasicPara() : obj.getBasicPara();
        param[index++] = AdOrLdapConstantI18NUtil.getType(basicPara.getType());
        param[index++] = basicPara.getServiceName();
        param[index++] = basicPara.getIp();
        param[index++] = basicPara.getSecondaryIp();
        // String.valueOf gives "null" for a null boxed port rather than a null slot, so an absent
        // port still shows as text.
        param[index++] = String.valueOf(basicPara.getPort());
        param[index++] = basicPara.getDomainName();
        param[index++] = basicPara.getShortDomainName();
        param[index++] = basicPara.getBaseDn();
        param[index++] = basicPara.getUsername();
        param[index++] = PASSWORD_ENCRYPTION;
        param[index++] = AdOrLdapConstantI18NUtil.getToggleEnable(basicPara.getTlSEnable());
        param[index++] = AdOrLdapConstantI18NUtil.getTLSVersion(basicPara.getTlSVersion());
        param[index++] = AdOrLdapConstantI18NUtil.getToggleEnable(basicPara.getCerCheckEnable());
        // Defaults stand in when the advanced section or either sub-section is null, so the
        // getters below run on empty objects instead of being skipped, and slot positions stay the
        // same.
        AdAdvancedPara adAdvancedPara = new AdAdvancedPara();
        LdapAdvancedPara ldapAdvancedPara = new LdapAdvancedPara();
        if (null != obj && null != obj.getAdvancedPara()) {
            AdvancedPara advancedPara = obj.getAdvancedPara();
            if (null != advancedPara.getAdAdvancedPara()) {
                adAdvancedPara = advancedPara.getAdAdvancedPara();
            }
            if (null != advancedPara.getLdapAdvancedPara()) {
                ldapAdvancedPara = advancedPara.getLdapAdvancedPara();
            }
        }
        param[index++] = adAdvancedPara.getSpnName();
        param[index++] = PASSWORD_ENCRYPTION;
        param[index++] = adAdvancedPara.getAccountNameCode();
        param[index++] = adAdvancedPara.getAdminUsername();
        param[index++] = PASSWORD_ENCRYPTION;
        param[index++] = String.valueOf(adAdvancedPara.getPort());
        param[index++] = AdOrLdapConstantI18NUtil.getToggleEnable(ldapAdvancedPara.getLdapMSCHAPv2Enable());
        param[index++] = AdOrLdapConstantI18NUtil.getLdapPwdEncryptionMode(ldapAdvancedPara.getLdapPwdEncryptionMode());
        param[index++] = PASSWORD_ENCRYPTION;
        param[index++] = AdOrLdapConstantI18NUtil.getToggleEnable(ldapAdvancedPara.getDomainEnable());
        param[index++] = ldapAdvancedPara.getDomain();
        param[index++] = AdOrLdapConstantI18NUtil.getToggleEnable(ldapAdvancedPara.getEncryptionEnable());
        param[index++] = AdOrLdapConstantI18NUtil.getEncryptionModeType(ldapAdvancedPara.getEncryptionModeType());
        param[index++] = PASSWORD_ENCRYPTION;
        // The last field is written without incrementing the index, so the array's empty tail
        // starts at slot 28, the same index as CONNECT_PARA_LENGTH.
        param[index] = AdOrLdapConstantI18NUtil.getEncodeType(ldapAdvancedPara.getEncodeType());
        return param;
    }

    /**
     * Fills slots 0..14 from the sync settings, scheduler and escape sections, with toggles
     * localized to the given locale. Unlike the connect builder, obj itself is dereferenced with
     * no null check, so callers must pass a non-null input; only its nested sections fall back to
     * defaults.
     */
    public static String[] setAdOrLdapSyncPara(ModifyAdOrLdapSyncTypeInput obj, Locale locale) {
        int index = 0;
        final String[] param = new String[50];
        SynSettingsPara synSettingsPara = new SynSettingsPara();
        SynSchedulerPara synSchedulerPara = new SynSchedulerPara();
        EscapePara escapePara = new EscapePara();
        if (null != obj.getSyncTypePara()) {
            if (null != obj.getSyncTypePara().getSynSettingsPara()) {
                synSettingsPara = obj.getSyncTypePara().getSynSettingsPara();
            }
            if (null != obj.getSyncTypePara().getSynSchedulerPara()) {
                synSchedulerPara = obj.getSyncTypePara().getSynSchedulerPara();
            }
            if (null != obj.getSyncTypePara().getEscapePara()) {
                escapePara = obj.getSyncTypePara().getEscapePara();
            }
        }
        param[index++] = AdOrLdapSyncParaContantl18Util.getSynType(synSettingsPara.getSynType(), locale);
        param[index++] = AdOrLdapSyncParaContantl18Util.getToggleEnable(synSettingsPara.getSyncAccount(), locale);
        param[index++] = AdOrLdapSyncParaContantl18Util.getToggleEnable(synSettingsPara.getQuickSynEnable(), locale);
        param[index++] = synSettingsPara.getOrgId();
        param[index++] = synSettingsPara.getUserGroupPath();
        param[index++] = AdOrLdapConstantI18NUtil.getLoginType(synSettingsPara.getLoginType(), locale);
        param[index++] = AdOrLdapSyncParaContantl18Util.getToggleEnable(synSchedulerPara.getEnable(), locale);
        // Hour and minute are merged into one slot, which is why 15 slots hold 16 source values.
        param[index++] = getTime(synSchedulerPara);
        param[index++] = AdOrLdapConstantI18NUtil.getSynSchedulerType(synSchedulerPara.getSyncScheduleType());
        param[index++] = AdOrLdapSyncParaContantl18Util.getToggleEnable(synSchedulerPara.getSynUserForSchedule(), locale);
        param[index++] = synSettingsPara.getParentOrgAttr();
        param[index++] = synSettingsPara.getParentOrgFormula();
        param[index++] = synSettingsPara.getBelongOrgAttr();
        param[index++] = synSettingsPara.getUserOrgFormula();
        param[index] = AdOrLdapSyncParaContantl18Util.getToggleEnable(
            escapePara.getAuthPassOnLdapMalfunction(),
            locale);
        return param;
    }

    /**
     * Returns null only when both hour and minute are null. Otherwise the two values are joined
     * with a colon as they stand, with no padding added, so hour 8 and minute 30 give "8:30".
     */
    private static String getTime(SynSchedulerPara synSchedulerPara) {
        if (null == synSchedulerPara.getHour() && null == synSchedulerPara.getMinute()) {
            return null;
        }
        return synSchedulerPara.getHour() + ":" + synSchedulerPara.getMinute();
    }

    /**
     * Produces two slots: slot 0 holds every deleted service name, slot 1 holds each failed name
     * with its reason. Both lists are read only if both are non-null. If either is null, both stay
     * empty and both slots become empty strings.
     */
    public static String[] setDeleteConfig(DeleteAdOrLdapOutput obj) {
        List<DeleteAdOrLdapObject> successList = new ArrayList<>();
        List<DeleteAdOrLdapObject> failList = new ArrayList<>();
        if (obj != null && obj.getData() != null && obj.getData().getSuccessList() != null
            && obj.getData().getFailList() != null) {
            successList = obj.getData().getSuccessList();
            failList = obj.getData().getFailList();
        }
        StringBuilder successString = new StringBuilder();
        if (!CollectionUtil.isCollectionEmpty(successList)) {
            for (DeleteAdOrLdapObject deleteAdOrLdapObject : successList) {
                // The label is fetched from MessageUtil on every pass with no explicit locale,
                // unlike the connectivity messages further down.
                successString.append(MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.service.name"))
                    .append(" : ")
                    .append(deleteAdOrLdapObject.getServiceName())
                    .append(" ; ");
            }
            // Removes the ';' of the final " ; " separator, which is two characters from the end.
            // One entry "Name : svc1 ; " becomes "Name : svc1  ", with the trailing spaces kept.
            // This runs only on a non-empty list, so it never indexes an empty builder.
            successString.deleteCharAt(successString.length() - 2);
        }
        StringBuilder failString = new StringBuilder();
        if (!CollectionUtil.isCollectionEmpty(failList)) {
            for (DeleteAdOrLdapObject deleteAdOrLdapObject : failList) {
                failString.append(MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.service.name"))
                    .append(" : ")
                    .append(deleteAdOrLdapObject.getServiceName())
                    .append(" , ")
                    .append(MessageUtil.getMessage("com.huawei.campus.account.ldap.del.fail.reason"))
                    .append(" : ")
                    .append(deleteAdOrLdapObject.getResult())
                    .append(" ; ");
            }
            // Same trailing-separator trim as for the success list, so the final failure entry
            // also ends without its semicolon.
            failString.deleteCharAt(failString.length() - 2);
        }
        int index = 0;
        final String[] param = new String[50];
        param[index++] = successString.toString();
        param[index] = failString.toString();
        return param;
    }

    /**
     * Slot 0 holds the localized connection test summary. Slots 1..28 repeat the connect layout of
     * setAdOrLdapConnectPara, except that toggles are localized through
     * AdOrLdapSyncParaContantl18Util with the given locale. obj and its connect and basic
     * parameters are dereferenced directly, so they must be non-null; only the advanced sections
     * fall back to defaults.
     */
    public static String[] setTestConnectivity(TestConnectionInput obj, TestConnetOutputObj testReuslt, Locale locale) {
        int index = 0;
        final String[] param = new String[50];
        StringBuilder testConnectRes = getConnectionResultToLog(testReuslt, locale);
        param[index++] = testConnectRes.toString();
        BasicPara basicPara = obj.getConnectPara().getBasicPara();
        param[index++] = AdOrLdapConstantI18NUtil.getType(basicPara.getType());
        param[index++] = basicPara.getServiceName();
        param[index++] = basicPara.getIp();
        param[index++] = basicPara.getSecondaryIp();
        param[index++] = String.valueOf(basicPara.getPort());
        param[index++] = basicPara.getDomainName();
        param[index++] = basicPara.getShortDomainName();
        param[index++] = basicPara.getBaseDn();
        param[index++] = basicPara.getUsername();
        param[index++] = PASSWORD_ENCRYPTION;
        param[index++] = AdOrLdapSyncParaContantl18Util.getToggleEnable(basicPara.getTlSEnable(), locale);
        param[index++] = AdOrLdapConstantI18NUtil.getTLSVersion(basicPara.getTlSVersion());
        param[index++] = AdOrLdapSyncParaContantl18Util.getToggleEnable(basicPara.getCerCheckEnable(), locale);
        AdAdvancedPara adAdvancedPara = new AdAdvancedPara();
        LdapAdvancedPara ldapAdvancedPara = new LdapAdvancedPara();
        if (null != obj.getConnectPara().getAdvancedPara()) {
            AdvancedPara advancedPara = obj.getConnectPara().getAdvancedPara();
            if (null != advancedPara.getAdAdvancedPara()) {
                adAdvancedPara = advancedPara.getAdAdvancedPara();
            }
            if (null != advancedPara.getLdapAdvancedPara()) {
                ldapAdvancedPara = advancedPara.getLdapAdvancedPara();
            }
        }
        param[index++] = adAdvancedPara.getSpnName();
        param[index++] = PASSWORD_ENCRYPTION;
        param[index++] = adAdvancedPara.getAccountNameCode();
        param[index++] = adAdvancedPara.getAdminUsername();
        param[index++] = PASSWORD_ENCRYPTION;
        param[index++] = String.valueOf(adAdvancedPara.getPort());
        param[index++] = AdOrLdapSyncParaContantl18Util.getToggleEnable(ldapAdvancedPara.getLdapMSCHAPv2Enable(),
            locale);
        param[index++] = AdOrLdapConstantI18NUtil.getLdapPwdEncryptionMode(ldapAdvancedPara.getLdapPwdEncryptionMode());
        param[index++] = PASSWORD_ENCRYPTION;
        param[index++] = AdOrLdapSyncParaContantl18Util.getToggleEnable(ldapAdvancedPara.getDomainEnable(), locale);
        param[index++] = ldapAdvancedPara.getDomain();
        param[index++] = AdOrLdapSyncParaContantl18Util.getToggleEnable(ldapAdvancedPara.getEncryptionEnable(), locale);
        param[index++] = AdOrLdapConstantI18NUtil.getEncryptionModeType(ldapAdvancedPara.getEncryptionModeType());
        param[index++] = PASSWORD_ENCRYPTION;
        // Last write without incrementing, leaving slot 29 (TEST_CONNECTION_PARA_LENGTH) free for
        // the error detail.
        param[index] = AdOrLdapConstantI18NUtil.getEncodeType(ldapAdvancedPara.getEncodeType());
        return param;
    }

    /**
     * Builds text such as "<success>: <master label>: <master message>; <second label>: <secondary
     * message>". The connect results of the two servers are themselves treated as message keys and
     * resolved per locale. Each part is added only when its data is present. A master result with
     * no overall test result is therefore appended with no status prefix, and a null testReuslt
     * yields an empty builder.
     */
    private static StringBuilder getConnectionResultToLog(TestConnetOutputObj testReuslt, Locale locale) {
        StringBuilder testConnectRes = new StringBuilder();
        if (Optional.ofNullable(testReuslt)
            .map(data -> data.getTestResult())
            .isPresent()) {
            // The overall result is passed through Integer.valueOf before being classified by sign
            // in getConnectionStatus.
            testConnectRes.append(getConnectionStatus(Integer.valueOf(testReuslt.getTestResult()), locale))
                .append(": ");
            testConnectRes.append(MessageUtil.getMessage("com.huawei.campus.ldap.test.connectivity.master.server",
                locale)).append(": ");
        }
        if (Optional.ofNullable(testReuslt)
            .map(data -> data.getMaster())
            .map(master -> master.getConnectResult())
            .isPresent()) {
            testConnectRes.append(MessageUtil.getMessage(testReuslt.getMaster().getConnectResult(), locale));
        }
        if (Optional.ofNullable(testReuslt)
            .map(data -> data.getSecondary())
            .map(master -> master.getConnectResult())
            .isPresent()) {
            // The "; " separator is added only for a secondary result, so a master-only test ends
            // right after the master message.
            testConnectRes.append("; ").append(MessageUtil.getMessage(
                "com.huawei.campus.ldap.test.connectivity.second.server",
                locale)).append(": ");
            testConnectRes.append(MessageUtil.getMessage(testReuslt.getSecondary().getConnectResult(), locale));
        }
        return testConnectRes;
    }

    /**
     * Classifies by sign only: a value of 1 or higher reports success, and 0 or any negative value
     * reports failure.
     */
    private static String getConnectionStatus(Integer connectionType, Locale locale) {
        if (connectionType > 0) {
            return MessageUtil.getMessage("com.huawei.campus.ldap.test.connectivity.success", locale);
        } else {
            return MessageUtil.getMessage("com.huawei.campus.ldap.test.connectivity.failed", locale);
        }
    }

    /**
     * 创建逻辑
     * @param obj 创建参数
     * @param exception 异常
     * @param oprSuccess 操作结果
     * @param locale 语言
     * @return 创建日志
     */
    public static String[] getAdOrLdapConnectParaDetail(ConnectPara obj, BaseException exception,
        boolean oprSuccess, Locale locale) {
        // The connect builder returns null slots from 28 onward, so on success slot 28 stays null
        // and no error text is logged.
        String[] param = setAdOrLdapConnectPara(obj);
        if (!oprSuccess) {
            // A failure with an exception carrying an error code is described from that exception
            // with "400". Any other failure, including a null exception, falls back to the generic
            // operation-error key with "500".
            if (null != exception && null != exception.getErrorCode()) {
                param[CONNECT_PARA_LENGTH] = LogDetailUtil.getExptDetail(exception, "400", locale);
            } else {
                param[CONNECT_PARA_LENGTH] = LogDetailUtil.getExptDetail("com.huawei.campus.ldap.northbound.oper.error",
                    "500", locale);
            }
        }
        return param;
    }

    /**
     * 同步逻辑
     * @param obj 同步参数
     * @param exception 异常
     * @param oprSuccess 操作结果
     * @param locale 语言
     * @return 同步日志
     */
    public static String[] getAdOrLdapSyncParaDetail(ModifyAdOrLdapSyncTypeInput obj,
        BaseException exception, boolean oprSuccess, Locale locale) {
        // Error detail, when needed, lands at slot 15, directly after the 15 sync values.
        String[] param = setAdOrLdapSyncPara(obj, locale);
        if (!oprSuccess) {
            if (null != exception && null != exception.getErrorCode()) {
                param[SYNC_PARA_LENGTH] = LogDetailUtil.getExptDetail(exception, "400", locale);
            } else {
                param[SYNC_PARA_LENGTH] = LogDetailUtil.getExptDetail("com.huawei.campus.ldap.northbound.oper.error",
                    "500", locale);
            }
        }
        return param;
    }

    /**
     * 删除逻辑
     * @param obj 删除参数
     * @param exception 异常
     * @param oprSuccess 操作结果
     * @param locale 语言
     * @return 删除日志
     */
    public static String[] getDeleteConfigDetail(DeleteAdOrLdapOutput obj, BaseException exception,
        boolean oprSuccess, Locale locale) {
        // Even a null delete output yields two empty-string slots, so the error detail at slot 2
        // always follows them.
        String[] param = setDeleteConfig(obj);
        if (!oprSuccess) {
            if (null != exception && null != exception.getErrorCode()) {
                param[DELETE_CONFIG_PARA_LENGTH] = LogDetailUtil.getExptDetail(exception, "400", locale);
            } else {
                param[DELETE_CONFIG_PARA_LENGTH] = LogDetailUtil.getExptDetail(
                    "com.huawei.campus.ldap.northbound.oper.error",
                    "500",
                    locale);
            }
        }
        return param;
    }

    /**
     * 测试连通性
     * @param obj 测试参数
     * @param testResult 测试结果
     * @param exception 异常
     * @param oprSuccess 操作结果
     * @param locale 语言
     * @return 测试连通性日志
     */
    public static String[] getTestConnectivityDetail(TestConnectionInput obj, TestConnetOutputObj testResult,
        BaseException exception, boolean oprSuccess, Locale locale) {
        // The connectivity summary is built before the failure check, so a failed call still logs
        // whatever partial test result was supplied.
        String[] param = setTestConnectivity(obj, testResult, locale);
        if (!oprSuccess) {
            // Unlike the other three detail methods, this one checks only that the exception is
            // non-null, not its error code. Any exception here is therefore reported with "400",
            // and only a missing exception falls back to the generic "500" message.
            if (null != exception) {
                param[TEST_CONNECTION_PARA_LENGTH] = LogDetailUtil.getExptDetail(exception, "400", locale);
            } else {
                param[TEST_CONNECTION_PARA_LENGTH] =
                    LogDetailUtil.getExptDetail("com.huawei.campus.ldap.northbound.oper.error",
                        "500",
                        locale);
            }
        }
        return param;
    }
}
