/*
 * Copies the advanced part of a directory-server connection request into the stored server entity,
 * and puts real passwords back into a request that echoes placeholder strings. For LDAP-style
 * settings, the MSCHAPv2, domain and encryption groups each copy their enable flag only when it is
 * given. Each group then sets its dependent fields only when the entity's resulting flag is 1. For
 * AD-style settings, the SPN name, SPN password and account-name code are copied. Secrets are
 * encrypted with CipherManagerUtil before they reach the entity, and a fixed placeholder leaves
 * the stored ciphertext as it is; handleEmptyPassword reverses this by decrypting stored values
 * into the input.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapCertificateDao;
import com.huawei.campus.ldap.dao.entity.LdapCertificateEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.dto.AdAdvancedParaObj;
import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.LdapAdvancedParaObj;
import com.huawei.campus.ldap.model.input.ConnectParaInput;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LdapServerEntity字段转换和入库时的处理
 *
 */
public final class ThirdAuthAdvancedParaUtil {

    private static final Logger logger = LoggerFactory.getLogger(ThirdAuthAdvancedParaUtil.class);

    private ThirdAuthAdvancedParaUtil(){
    }

    /**
     * 用户同步Ldap服务器配置信息时，添加LDAP_MSCHAPv2认证技术、域、认证后是否加密字段
     * @param ldapServerEntity LdapServerEntity
     * @param ldapAdvancedParaObj LdapAdvancedParaObj
     * @throws ValidatorException ValidatorException
     */
    public static void fulfillLdapServerEntityFromLdapAdvancedParaObj(LdapServerEntity ldapServerEntity,
                                                                      LdapAdvancedParaObj ldapAdvancedParaObj)
        throws ValidatorException {
        // The three groups write disjoint entity fields, so their order does not change the
        // result, and each helper can also be called on its own.
        fulfillLdapServerEntityWithLdapMSCHAPv2(ldapServerEntity, ldapAdvancedParaObj);
        fulfillLdapServerEntityWithDomainEnable(ldapServerEntity, ldapAdvancedParaObj);
        fulfillLdapServerEntityWithEncryptionEnable(ldapServerEntity, ldapAdvancedParaObj);
    }

    /**
     * The dependent fields are gated on the entity's flag after the optional copy. A request that
     * omits the flag therefore still updates mode, key and encode type when encryption was already
     * on, while a request setting the flag to 0 leaves them at their stored values. The key
     * follows three cases: empty after trimming clears it to null, the fixed placeholder keeps the
     * stored ciphertext, and any other text is encrypted and stored.
     */
    public static void fulfillLdapServerEntityWithEncryptionEnable(LdapServerEntity ldapServerEntity,
                                                                   LdapAdvancedParaObj ldapAdvancedParaObj)
        throws ValidatorException {
        if (null != ldapAdvancedParaObj.getEncryptionEnable()) {
            ldapServerEntity.setEncryptionEnable(ldapAdvancedParaObj.getEncryptionEnable());
        }
        if (ldapServerEntity.getEncryptionEnable() == 1) {
            if (null != ldapAdvancedParaObj.getEncryptionModeType()) {
                ldapServerEntity.setEncryptionModeType(ldapAdvancedParaObj.getEncryptionModeType());
            }
            if (StringUtil.isTrimStrEmpty(ldapAdvancedParaObj.getPasswordKey())) {
                ldapServerEntity.setPasswordKey(null);
            } else {
                // 默认占位值表示密钥未修改，保留库中原值
                if (!"com.huawei.default.password.key".equals(ldapAdvancedParaObj.getPasswordKey())) {
                    char[] pwdArr = new char[0];
                    try {
                        // If encryption throws, the stored key is kept.
                        pwdArr = CipherManagerUtil.encrypt(ldapAdvancedParaObj.getPasswordKey().toCharArray());
                        // String.valueOf copies the characters, so zeroing the encrypted buffer on
                        // the next line does not alter the stored key.
                        ldapServerEntity.setPasswordKey(String.valueOf(pwdArr));
                        Arrays.fill(pwdArr, '\0');
                    } catch (BusinessException e) {
                        logger.error("encrypt BusinessException", e);
                    }
                }
            }
            if (null != ldapAdvancedParaObj.getEncodeType()) {
                ldapServerEntity.setEncodeType(ldapAdvancedParaObj.getEncodeType());
            }
        }
    }

    /**
     * The domain is written only when the entity's flag ends up as 1 and a domain is given;
     * switching the flag to 0 keeps the old domain stored.
     */
    public static void fulfillLdapServerEntityWithDomainEnable(LdapServerEntity ldapServerEntity,
                                                               LdapAdvancedParaObj ldapAdvancedParaObj) {
        if (null != ldapAdvancedParaObj.getDomainEnable()) {
            ldapServerEntity.setDomainEnable(ldapAdvancedParaObj.getDomainEnable());
        }
        if (ldapServerEntity.getDomainEnable() == 1 && null != ldapAdvancedParaObj.getDomain()) {
            ldapServerEntity.setDomain(ldapAdvancedParaObj.getDomain());
        }
    }

    /**
     * Unlike the mode, the user key is overwritten whenever the flag is 1, so a request with
     * MSCHAPv2 on and no key sets it to null. The key is stored as given, without encryption.
     */
    public static void fulfillLdapServerEntityWithLdapMSCHAPv2(LdapServerEntity ldapServerEntity,
                                                               LdapAdvancedParaObj ldapAdvancedParaObj) {
        if (null != ldapAdvancedParaObj.getLdapMSCHAPv2Enable()) {
            ldapServerEntity.setLdapMSCHAPv2Enable(ldapAdvancedParaObj.getLdapMSCHAPv2Enable());
        }
        if (ldapServerEntity.getLdapMSCHAPv2Enable() == 1) {
            if (null != ldapAdvancedParaObj.getLdapPwdEncryptionMode()) {
                ldapServerEntity.setLdapPwdEncryptionMode(ldapAdvancedParaObj.getLdapPwdEncryptionMode());
            }
            ldapServerEntity.setUserPwKey(ldapAdvancedParaObj.getUserPwKey());
        }
    }

    /**
     * 用户同步AD服务器配置信息时，添加高级参数spn信息字段与spn密码字段
     * @param ldapServerEntity LdapServerEntity
     * @param adAdvancedParaObj AdAdvancedParaObj
     */
    public static void fulfillLdapServerEntityFromAdAdvancedParaObj(LdapServerEntity ldapServerEntity,
                                                                    AdAdvancedParaObj adAdvancedParaObj)
        throws ValidatorException {
        // A blank SPN name keeps the stored one, whereas a blank SPN password below clears the
        // stored password, so the two fields do not behave alike.
        if (!StringUtil.isTrimStrEmpty(adAdvancedParaObj.getSpnName())) {
            ldapServerEntity.setSpnName(adAdvancedParaObj.getSpnName());
        }
        if (StringUtil.isTrimStrEmpty(adAdvancedParaObj.getSpnPassword())) {
            ldapServerEntity.setSpnPassword(null);
        } else {
            // The fixed placeholder means the password was not changed, so the stored ciphertext
            // stays in place; any other value is encrypted, and on an encryption error the old
            // value also stays.
            if (!"com.huawei.default.spn.password".equals(adAdvancedParaObj.getSpnPassword())) {
                char[] pwdArr = new char[0];
                try {
                    pwdArr = CipherManagerUtil.encrypt(adAdvancedParaObj.getSpnPassword().toCharArray());
                    ldapServerEntity.setSpnPassword(String.valueOf(pwdArr));
                    // The buffer is wiped only after valueOf has copied it into the entity's
                    // String.
                    CipherManagerUtil.clearCharArray(pwdArr);
                } catch (BusinessException e) {
                    logger.error("encrypt BusinessException", e);
                }
            }
        }
        // As with the SPN name, a blank account-name code leaves the stored one unchanged.
        if (!StringUtil.isTrimStrEmpty(adAdvancedParaObj.getAccountNameCode())) {
            ldapServerEntity.setAccountNameCode(adAdvancedParaObj.getAccountNameCode());
        }
    }

    /**
     * Whether the input sends back the placeholder of a stored password: the admin password, the
     * SPN password or the certificate admin password.
     *
     * @param connectParaObj connection parameters of the input
     * @return true when any of them is its placeholder
     */
    public static boolean hasPasswordPlaceholder(ConnectParaObj connectParaObj) {
        // Expects the basic and AD advanced objects to be present, since each is dereferenced. The
        // two admin-password checks ignore case while the SPN check is exact, which matches the
        // comparisons in handleEmptyPassword.
        return "com.huawei.default.encrypt.admin.password"
            .equalsIgnoreCase(connectParaObj.getBasicParaObj().getPassword())
            || "com.huawei.default.spn.password".equals(
                connectParaObj.getAdvancedParaObj().getAdAdvancedParaObj().getSpnPassword())
            || "com.huawei.default.encrypt.admin.password".equalsIgnoreCase(
                connectParaObj.getAdvancedParaObj().getAdAdvancedParaObj().getEncryptAdminPassword());
    }

    /**
     * 保存密码中，密码为默认匹配时的逻辑
     * @param connectParaInput 入参
     * @param ldapServerEntity 数据库的对象
     */
    public static void handleEmptyPassword(ConnectParaInput connectParaInput, LdapServerEntity ldapServerEntity)
        throws ValidatorException {
        // 对于修改LDAP服务器地址的操作，禁止密码传回缺省值
        if (!connectParaInput.getConnectParaObj().getBasicParaObj().getIp()
                .equalsIgnoreCase(ldapServerEntity.getIp())
            && hasPasswordPlaceholder(connectParaInput.getConnectParaObj())) {
            // This rejects any placeholder when the address changes, so the stored passwords are
            // never sent to a different server.
            throw new ValidatorException("com.huawei.campus.ldap.para.validator.password.security");
        }

        // The certificate DAO is fetched from the bean factory on each call, as this static
        // utility has no injected fields.
        ILdapCertificateDao ldapCertificateDao = BeanFactory.getBean(ILdapCertificateDao.class);
        try {
            if ("com.huawei.default.encrypt.admin.password"
                .equalsIgnoreCase(connectParaInput.getConnectParaObj().getBasicParaObj().getPassword())) {
                // Puts the decrypted stored admin password into the input, so later steps work
                // with the real value instead of the placeholder; a stored password is required,
                // as its value is dereferenced.
                connectParaInput.getConnectParaObj().getBasicParaObj().setPassword(
                    String.valueOf(CipherManagerUtil.decrypt(ldapServerEntity.getPassword().toCharArray())));
            }
            if ("com.huawei.default.spn.password".equals(
                connectParaInput.getConnectParaObj().getAdvancedParaObj().getAdAdvancedParaObj()
                    .getSpnPassword())) {
                connectParaInput.getConnectParaObj().getAdvancedParaObj().getAdAdvancedParaObj()
                    .setSpnPassword(String.valueOf(
                        CipherManagerUtil.decrypt(ldapServerEntity.getSpnPassword().toCharArray())));
            }
            // The certificate record is read before the third check, whether or not a placeholder
            // was sent. If this read throws, the first two replacements have already happened and
            // the encrypt-admin password keeps its placeholder.
            LdapCertificateEntity ldapCertificateEntity =
                ldapCertificateDao.findLdapCertificateEntityByLdapServerId(ldapServerEntity.getId());
            if ("com.huawei.default.encrypt.admin.password".equalsIgnoreCase(
                connectParaInput.getConnectParaObj().getAdvancedParaObj().getAdAdvancedParaObj()
                    .getEncryptAdminPassword())) {
                connectParaInput.getConnectParaObj().getAdvancedParaObj().getAdAdvancedParaObj()
                    .setEncryptAdminPassword(String.valueOf(
                        CipherManagerUtil.decrypt(ldapCertificateEntity.getEncryptAdminPassword().toCharArray())));
            }
        } catch (DataAccessException e) {
            // Both catches only log, so the method returns normally and any replacement not yet
            // made leaves its placeholder in the input. For example, a decryption error on the SPN
            // password leaves the SPN and encrypt-admin fields as placeholders while the admin
            // password is already restored.
            logger.error("handleEmptyPassword catches DataAccessException");
        } catch (BusinessException e) {
            logger.error("handleEmptyPassword BusinessException", e);
        }
    }
}
