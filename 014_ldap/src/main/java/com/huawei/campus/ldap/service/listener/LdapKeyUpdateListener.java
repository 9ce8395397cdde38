/*
 * Re-encrypts the secrets stored for every LDAP server record after a database key update, then
 * pushes each changed record into the LDAP server cache. onEvent loads all entities through the
 * DAO bean. For each entity it decrypts and re-encrypts the password, and also the SPN password,
 * password key, certificate content and CRL content when those are non-empty, wiping each
 * plaintext char array after use. The entities are written back through the DAO and the cache is
 * refreshed per entity id. Failures surface as KeyUpdateException.
 */
package com.huawei.campus.ldap.service.listener;

import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ldap密码密钥更新监听
 */
public class LdapKeyUpdateListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapKeyUpdateListener.class);

    /**
     * No state is set up here; the DAO is looked up from the bean factory each time an event
     * fires.
     */
    public LdapKeyUpdateListener() {
    }

    /**
     * Re-encrypts every stored LDAP server secret: each value is decrypted and then encrypted
     * again through CipherManagerUtil, so it is held under the key that utility currently uses. A
     * BaseException is logged and raised as a KeyUpdateException.
     */
    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("Ldap,update key event happened.");
        try {
            // The bean is fetched at event time, so the bean context must be running when the
            // listener is called.
            ILdapServerDao ldapDao = BeanFactory.getBean(ILdapServerDao.class);
            List<LdapServerEntity> entityList = ldapDao.getAll();
            for (LdapServerEntity entity : entityList) {
                // The password goes through the round trip whatever its value, while the four
                // optional fields below are skipped when empty, so a blank value is never passed
                // to decrypt.
                char[] pwdArr = CipherManagerUtil.decrypt(entity.getPassword().toCharArray());
                entity.setPassword(String.valueOf(CipherManagerUtil.encrypt(pwdArr)));
                // The plaintext array is cleared right after encryption, so the decrypted secret
                // lives only for the round trip.
                CipherManagerUtil.clearCharArray(pwdArr);
                if (StringUtil.isNotEmpty(entity.getSpnPassword())) {
                    char[] spnPwdArr = CipherManagerUtil.decrypt(entity.getSpnPassword().toCharArray());
                    entity.setSpnPassword(String.valueOf(CipherManagerUtil.encrypt(spnPwdArr)));
                    CipherManagerUtil.clearCharArray(spnPwdArr);
                }
                if (StringUtil.isNotEmpty(entity.getPasswordKey())) {
                    char[] pwdKeyArr = CipherManagerUtil.decrypt(entity.getPasswordKey().toCharArray());
                    entity.setPasswordKey(String.valueOf(CipherManagerUtil.encrypt(pwdKeyArr)));
                    CipherManagerUtil.clearCharArray(pwdKeyArr);
                }
                if (StringUtil.isNotEmpty(entity.getCerContent())) {
                    char[] crtContentKeyArr = CipherManagerUtil.decrypt(entity.getCerContent().toCharArray());
                    entity.setCerContent(String.valueOf(CipherManagerUtil.encrypt(crtContentKeyArr)));
                    CipherManagerUtil.clearCharArray(crtContentKeyArr);
                }

                if (StringUtil.isNotEmpty(entity.getCrlContent())) {
                    char[] crlContentKeyArr = CipherManagerUtil.decrypt(entity.getCrlContent().toCharArray());
                    entity.setCrlContent(String.valueOf(CipherManagerUtil.encrypt(crlContentKeyArr)));
                    CipherManagerUtil.clearCharArray(crlContentKeyArr);
                }
                ldapDao.update(entityList);

                // The cache gets the same entity object, keyed by its id, so cache readers see the
                // new ciphertext without reloading it from the database.
                LdapServerCacheUtil.updateLdapServerCache(entity.getId(), entity);

                LOGGER.info("Ldap,update end.");
            }
        } catch (BaseException e) {
            LOGGER.error("key update exception.", e);
            // The BaseException is only logged above and is not chained, so callers receive just
            // the message text.
            throw new KeyUpdateException("key update failed");
        }

    }
}
