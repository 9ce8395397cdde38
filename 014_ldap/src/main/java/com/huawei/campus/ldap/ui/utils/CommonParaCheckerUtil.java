/*
 * Validates the inputs of northbound AD/LDAP delete, sync-type modify and query requests. Each
 * check throws ValidatorException at the first failure. checkValidModifySyncPara walks the nested
 * sync-type input in order: it checks the settings, picks a mode-specific check by synType, adds
 * organization-mapping checks for some types, and ends with the optional escape settings. The mode
 * checks share checkSynSchedulerPara, which is also public. Checks are delegated to ValidatorUtil
 * along with a message key that names the field.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteAdOrLdapInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifyAdOrLdapSyncTypeInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.QueryAdOrLdapInput;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SynSchedulerPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SynSettingsPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SyncTypePara;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.LinkedList;
import java.util.List;

public final class CommonParaCheckerUtil {
    private CommonParaCheckerUtil() {
    }

    /**
     * Checks only that the input and its delete id list are present; the ids themselves are not
     * inspected here.
     */
    public static void checkValidDeletePara(DeleteAdOrLdapInput para) throws ValidatorException {
        ValidatorUtil.checkObjNotNull(para, "DELETE_INPUT_PARA");
        ValidatorUtil.checkObjNotNull(para.getDeleteIds(), "DELETE_IDS");

    }

    public static void checkValidModifySyncPara(String id, ModifyAdOrLdapSyncTypeInput para)
            throws ValidatorException {
        // The path id is checked before the body, so a bad id fails first even when the body is
        // also wrong.
        ValidatorUtil.checkNotNull(id, "validator.accountservice.thirdauth.ldap.id");
        ValidatorUtil.checkObjNotNull(para, "MODIFY_SYNC_PARA_INPUT");
        // Each nested object is checked before it is read, so the getter chain below never runs on
        // a missing parent.
        ValidatorUtil.checkObjNotNull(para.getSyncTypePara(), "SYNC_TYPE_PARA");
        SyncTypePara syncTypePara = para.getSyncTypePara();
        ValidatorUtil.checkObjNotNull(syncTypePara.getSynSettingsPara(), "SYN_SETTINGS_PARA");
        SynSettingsPara synSettingsPara = syncTypePara.getSynSettingsPara();
        // synType is checked against the listed codes, and every later branch in this method
        // depends on the value accepted here.
        ValidatorUtil.checkIntegerRange(synSettingsPara.getSynType(),
                "validator.accountservice.thirdauth.ldap.syn.type",
                10, 1,
                12, 11,
                3, 13,
                14, 15,
                -1);
        // The scheduler is read without a check because type 1 does not use it; for any other type
        // the next line requires it.
        SynSchedulerPara synSchedulerPara = syncTypePara.getSynSchedulerPara();
        if (synSettingsPara.getSynType() != 1) {
            ValidatorUtil.checkObjNotNull(synSchedulerPara, "SYN_SCHEDULER_PARA");
        }
        // 10 goes to the OU checks and 1 to the no-sync checks; every other accepted code, for
        // example 3 or 14, goes to the AD-group checks.
        if (synSettingsPara.getSynType() == 10) {
            checkValidSynTypeModeOU(synSettingsPara, synSchedulerPara);
        } else if (synSettingsPara.getSynType() == 1) {
            checkValidSynTypeModeNo(synSettingsPara);
        } else {
            checkSynTypeModeADGroup(synSettingsPara, synSchedulerPara);
        }

        // Types 13, 14 and 15 carry organization-mapping fields. For example, synType 14 runs the
        // AD-group checks above and then the four name-length checks.
        List<Integer> orgMappingCheckList = getOrpMappingCheckList();
        if (orgMappingCheckList.contains(synSettingsPara.getSynType())) {
            checkValidOrgMappingPara(synSettingsPara);
        }

        // check escape para
        if (syncTypePara.getEscapePara() != null) {
            // The escape settings are optional; when they are present, authPassOnLdapMalfunction
            // is checked against the values 0 and 1.
            ValidatorUtil.checkIntegerRange(syncTypePara.getEscapePara().getAuthPassOnLdapMalfunction(),
                    "validator.accountservice.thirdauth.ldap.auth.pass.on."
                            + "ldap.malfunction", 0,
                    1);
        }
    }

    /**
     * Applies the same name-length check to the two attribute/formula pairs that map entries to
     * parent and member organizations.
     */
    private static void checkValidOrgMappingPara(SynSettingsPara synSettingsPara) throws ValidatorException {
        ValidatorUtil.checkNameLength(synSettingsPara.getParentOrgAttr(),
                "validator.accountservice.thirdauth.ldap.parent.org.attr");
        ValidatorUtil.checkNameLength(synSettingsPara.getParentOrgFormula(),
                "validator.accountservice.thirdauth.ldap.parent.org.formula");
        ValidatorUtil.checkNameLength(synSettingsPara.getBelongOrgAttr(),
                "validator.accountservice.thirdauth.ldap.belong.org.attr");
        ValidatorUtil.checkNameLength(synSettingsPara.getUserOrgFormula(),
                "validator.accountservice.thirdauth.ldap.user.org.formula");
    }

    /**
     * A new list is built on each call, and contains on it scans its three entries.
     */
    private static List<Integer> getOrpMappingCheckList() {
        List<Integer> list = new LinkedList<>();
        list.add(14);
        list.add(13);
        list.add(15);
        return list;
    }

    /**
     * Runs for synType 1 only. It checks org id, then PKI enforcement against the login type, then
     * the login type code, then the TACACS flag against the login type; checkForcePkiAuth runs
     * before the login type itself is range-checked.
     */
    private static void checkValidSynTypeModeNo(SynSettingsPara synSettingsPara) throws ValidatorException {
        ValidatorUtil.checkOrgId(synSettingsPara.getOrgId());
        ValidatorUtil.checkForcePkiAuth(synSettingsPara.getForcePkiAuth(), synSettingsPara.getLoginType(),
                "validator.accountservice.thirdauth.ldap.login.type");
        ValidatorUtil.checkIntegerRange(synSettingsPara.getLoginType(),
                "validator.accountservice.thirdauth.ldap.login.type",
                8, 1,
                9, 2,
                10, 3,
                11);

        ValidatorUtil.checkTacacsLoginFlag(synSettingsPara.getTacacsLoginFlag(), synSettingsPara.getLoginType());
    }

    /**
     * Runs for synType 10. The account-sync flag, the quick-sync flag and the scheduler enable
     * flag are each checked against 0 and 1, and the schedule time and synUserForSchedule are
     * checked only when enable is 1.
     */
    private static void checkValidSynTypeModeOU(SynSettingsPara synSettingsPara, SynSchedulerPara synSchedulerPara)
            throws ValidatorException {
        ValidatorUtil.checkIntegerRange(synSettingsPara.getSyncAccount(),
                "validator.accountservice.thirdauth.ldap.syn.account",
                0, 1);
        ValidatorUtil.checkIntegerRange(synSettingsPara.getQuickSynEnable(),
                "validator.accountservice.thirdauth.ldap.quick.syn.enable",
                0, 1);
        ValidatorUtil.checkIntegerRange(synSchedulerPara.getEnable(),
                "validator.accountservice.thirdauth.ldap.enable",
                0, 1);
        if (synSchedulerPara.getEnable() == 1) {
            checkSynSchedulerPara(synSchedulerPara);
            ValidatorUtil.checkIntegerRange(synSchedulerPara.getSynUserForSchedule(),
                    "validator.accountservice.thirdauth.ldap.syn.user.for.schedule",
                    0, 1);
        }
    }

    /**
     * Runs for every synType except 1 and 10. The quick-sync and enable flags are checked against
     * 0 and 1, and the schedule time is checked only when enable is 1.
     */
    private static void checkSynTypeModeADGroup(SynSettingsPara synSettingsPara, SynSchedulerPara synSchedulerPara)
            throws ValidatorException {
        ValidatorUtil.checkIntegerRange(synSettingsPara.getQuickSynEnable(),
                "validator.accountservice.thirdauth.ldap.quick.syn.enable",
                1, 0);
        ValidatorUtil.checkIntegerRange(synSchedulerPara.getEnable(),
                "validator.accountservice.thirdauth.ldap.enable",
                1, 0);
        ValidatorUtil.checkIntegerRange(synSchedulerPara.getEnable(),
                "validator.accountservice.thirdauth.ldap.enable",
                0, 1);
        if (synSchedulerPara.getEnable() == 1) {
            checkSynSchedulerPara(synSchedulerPara);
        }
    }

    /**
     * The getters are called directly, so the argument must be non-null. The schedule type is
     * checked with the single value 1, and hour and minute are then checked by ValidatorUtil.
     */
    public static void checkSynSchedulerPara(SynSchedulerPara synSchedulerPara) throws ValidatorException {
        ValidatorUtil.checkIntRange(synSchedulerPara.getSyncScheduleType(),
                "validator.accountservice.thirdauth.ldap.sync.schedule.type",
                1);
        ValidatorUtil.checkValidHour(synSchedulerPara.getHour());
        ValidatorUtil.checkValidMinute(synSchedulerPara.getMinute());
    }

    /**
     * Every field is optional and is checked only when set; para itself must be non-null.
     */
    public static void checkQueryConfigPara(QueryAdOrLdapInput para) throws ValidatorException {

        if (null != para.getId()) {
            ValidatorUtil.checkNameLength(para.getId(), "validator.accountservice.thirdauth.ldap.id");
        }
        if (null != para.getPageindex()) {
            ValidatorUtil.checkPageIndex(para.getPageindex());
        }
        if (null != para.getPagesize()) {
            ValidatorUtil.checkPageSize(para.getPagesize());
        }
        // A keyword longer than 128 characters is rejected here, with the keyword field key as the
        // message argument.
        if (null != para.getKeyword() && para.getKeyword().length() > 128) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c",
                    new String[]{"validator.accountservice.thirdauth.ldap.keyword"});

        }

        if (null != para.getSorted()) {
            // Without a sign, the whole string must be one of the three sort columns. If "+" or
            // "-" appears anywhere, the first character is dropped, so "-syntype" is checked as
            // "syntype".
            if (!para.getSorted().contains("+") && !para.getSorted().contains("-")) {
                ValidatorUtil.checkStringRange(para.getSorted(),
                        "validator.accountservice.thirdauth.ldap.sorted",
                        "servicename", "type", "syntype");
            } else {
                ValidatorUtil.checkStringRange(para.getSorted().substring(1),
                        "validator.accountservice.thirdauth.ldap.sorted",
                        "servicename", "type", "syntype");
            }
        }
    }
}
