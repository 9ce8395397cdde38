/*
 * Validates the optional advanced settings of an LDAP or AD authentication source before an
 * update. It hands each field that is present to ValidatorUtil range, length or port checks, which
 * declare ValidatorException. checkAdvancedPara chooses the LDAP or AD branch by the type flag.
 * The LDAP branch runs three private toggle checks, each covering an enable flag and the fields
 * tied to it, while the AD branch checks its fields one by one. The class holds no state and
 * offers only static methods.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.AdAdvancedPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.AdvancedPara;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.LdapAdvancedPara;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

/**
 * 高级参数管理工具类
 */
public final class AdvancedParaCheckerUtil {
    private AdvancedParaCheckerUtil() {
    }
    /**
     * 校验更新高级参数可空字段的参数
     *
     * @param type 标识， 0 表示ldap，1 表示ad
     * @param advancedPara 高级参数
     * @throws ValidatorException 合法性检查异常
     */
    public static void checkAdvancedPara(int type, AdvancedPara advancedPara) throws ValidatorException {
        // Both the flag and the matching sub-object must agree. Type 0 with no LDAP part, or any
        // type other than 0 or 1, passes without any check and never falls through to the other
        // branch. A null advancedPara throws NullPointerException here.
        if (null != advancedPara.getLdapAdvancedPara() && type == 0) {
            checkLdapAdvancedPara(advancedPara.getLdapAdvancedPara());
        } else if (null != advancedPara.getAdAdvancedPara() && type == 1) {
            checkAdAdvancedPara(advancedPara.getAdAdvancedPara());
        }
    }

    /**
     * 判断LDAP高级参数的必填选项及各字段范围是否合法
     *
     * @param ldapAdvancedPara ldap平台的高级参数
     * @throws ValidatorException 合法性检查异常
     */
    public static void checkLdapAdvancedPara(LdapAdvancedPara ldapAdvancedPara)
            throws ValidatorException {
        // The toggle checks run in a fixed order, so the first ValidatorException stops the later
        // checks and names only the first bad field.
        checkLdapMSCHAPv2EnableToggle(ldapAdvancedPara);
        checkDomainEnableToggle(ldapAdvancedPara);
        checkEncryptionEnableToggle(ldapAdvancedPara);
    }

    private static void checkEncryptionEnableToggle(LdapAdvancedPara ldapAdvancedPara) throws ValidatorException {
        if (null != ldapAdvancedPara.getEncryptionEnable()) {
            ValidatorUtil.checkIntegerRange(ldapAdvancedPara.getEncryptionEnable(),
                    "validator.accountservice.thirdauth.ldap.encryption.enable", 1, 0);
        }
        // Integer.valueOf(1).equals(...) is null-safe and is false for a null flag. With the flag
        // at 0 and a null mode, the mode check is skipped. With the flag at 1, the mode goes to
        // the validator even when it is null, so a missing mode is left to ValidatorUtil and not
        // skipped.
        if (Integer.valueOf(1).equals(ldapAdvancedPara.getEncryptionEnable())
                || null != ldapAdvancedPara.getEncryptionModeType()) {
            ValidatorUtil.checkStringRange(ldapAdvancedPara.getEncryptionModeType(),
                    "validator.accountservice.thirdauth.ldap.encryption.mode.type", "0", "1");
        }
        // The key is optional whatever the toggle is, and is length-checked only when supplied.
        if (null != ldapAdvancedPara.getPasswordKey()) {
            ValidatorUtil.checkNameLength(ldapAdvancedPara.getPasswordKey(),
                    "validator.accountservice.thirdauth.ldap.password.key");
        }
        // The encode type follows the same rule as the mode: it is checked when encryption is on
        // or when a value is sent.
        if (Integer.valueOf(1).equals(ldapAdvancedPara.getEncryptionEnable())
                || null != ldapAdvancedPara.getEncodeType()) {
            ValidatorUtil.checkIntegerRange(ldapAdvancedPara.getEncodeType(),
                    "validator.accountservice.thirdauth.ldap.encode.type", 0, 1);
        }
    }

    private static void checkDomainEnableToggle(LdapAdvancedPara ldapAdvancedPara) throws ValidatorException {
        if (null != ldapAdvancedPara.getDomainEnable()) {
            ValidatorUtil.checkIntegerRange(ldapAdvancedPara.getDomainEnable(),
                    "validator.accountservice.thirdauth.ldap.domain.enable", 0, 1);
        }
        // When the domain flag is 1, the domain is passed on even if null. A domain sent with the
        // flag at 0 or absent is still length-checked.
        if (Integer.valueOf(1).equals(ldapAdvancedPara.getDomainEnable())
                || null != ldapAdvancedPara.getDomain()) {
            ValidatorUtil.checkNameLength(ldapAdvancedPara.getDomain(),
                    "validator.accountservice.thirdauth.ldap.domain");
        }
    }

    private static void checkLdapMSCHAPv2EnableToggle(LdapAdvancedPara ldapAdvancedPara) throws ValidatorException {
        if (null != ldapAdvancedPara.getLdapMSCHAPv2Enable()) {
            ValidatorUtil.checkIntegerRange(ldapAdvancedPara.getLdapMSCHAPv2Enable(),
                    "validator.accountservice.thirdauth.ldap.ldap.mschapv2.enable", 0, 1);
        }
        // The password encryption mode is required to pass the 0 to 1 check when MSCHAPv2 is
        // enabled, and is checked whenever it is supplied.
        if (Integer.valueOf(1).equals(ldapAdvancedPara.getLdapMSCHAPv2Enable())
                || null != ldapAdvancedPara.getLdapPwdEncryptionMode()) {
            ValidatorUtil.checkIntegerRange(ldapAdvancedPara.getLdapPwdEncryptionMode(),
                    "validator.accountservice.thirdauth.ldap.ldap.Pwd.Encryption.Mode", 0, 1);
        }
        if (null != ldapAdvancedPara.getUserPwKey()) {
            ValidatorUtil.checkNameLength(ldapAdvancedPara.getUserPwKey(),
                    "validator.accountservice.thirdauth.ldap.user.ow.key");
        }
    }

    /**
     * 判断AD高级参数的必填选项及各字段范围是否合法
     *
     * @param adAdvancedPara ad平台的高级参数
     * @throws ValidatorException 合法性检查异常
     */
    public static void checkAdAdvancedPara(AdAdvancedPara adAdvancedPara)
            throws ValidatorException {
        // Each AD field is optional and is checked only when non-null. For the SPN fields an empty
        // string still goes to the length check.
        if (null != adAdvancedPara.getSpnName()) {
            ValidatorUtil.checkNameLength(adAdvancedPara.getSpnName(),
                    "validator.accountservice.thirdauth.ldap.spn.name");
        }
        if (null != adAdvancedPara.getSpnPassword()) {
            ValidatorUtil.checkNameLength(adAdvancedPara.getSpnPassword(),
                    "validator.accountservice.thirdauth.ldap.spn.password");
        }
        if (null != adAdvancedPara.getAccountNameCode()) {
            // The account name encoding is compared as a string against "UTF-8" and "GBK".
            ValidatorUtil.checkStringRange(adAdvancedPara.getAccountNameCode(),
                    "validator.accountservice.thirdauth.ldap.account.name.code", "UTF-8", "GBK");
        }
        // Unlike the SPN fields, an empty admin username is treated like an absent one and is
        // skipped.
        if (null != adAdvancedPara.getAdminUsername() && !adAdvancedPara.getAdminUsername().equals("")) {
            ValidatorUtil.checkNameLength(adAdvancedPara.getAdminUsername(),
                "validator.accountservice.thirdauth.ldap.admin.username");
        }
        if (null != adAdvancedPara.getEncryptAdminPassword() && !adAdvancedPara
                .getEncryptAdminPassword().equals("")) {
            ValidatorUtil.checkNameLength(adAdvancedPara.getEncryptAdminPassword(),
                "validator.accountservice.thirdauth.ldap.encrypt.admin.password");
        }
        // The port is checked by ValidatorUtil.checkPort only when set. Its bounds live there.
        if (null != adAdvancedPara.getPort()) {
            ValidatorUtil.checkPort(adAdvancedPara
                    .getPort(), "validator.accountservice.thirdauth.ldap.admin.port");
        }
    }
}
