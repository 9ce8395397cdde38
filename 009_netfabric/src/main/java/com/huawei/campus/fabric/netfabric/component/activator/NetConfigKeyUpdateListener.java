/*
 * Re-encrypts stored secrets when the platform signals a key update. onEvent runs two passes: one
 * over security-access network configs and the server keys in their auth profiles, and one over
 * BGP peer authentication values. Each pass loads every entity, rewrites its keys in place through
 * updateKey, and writes the whole list back with a single DAO update. updateKey decrypts each
 * value and encrypts it again under KeyType.LOCAL and "common_local".
 */
package com.huawei.campus.fabric.netfabric.component.activator;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity.NetFabricBGPPeerEntity;
import com.huawei.campus.fabric.netfabric.dao.dynamicrouting.impl.BgpPeerDaoImpl;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.impl.MgrSecuAccNetConfigDao;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 密钥更新监听器
 **/
public class NetConfigKeyUpdateListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetConfigKeyUpdateListener.class);

    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("ConfigKeyUpdateListener event happened!");
        // Auth profiles are re-encrypted before BGP peers. A BaseException from the first pass
        // skips the second. It is logged and raised as a KeyUpdateException.
        try {
            updateAuthProfileKey();
            updateBgpAuthenticationValue();
        } catch (BaseException e) {
            LOGGER.error("key update exception.", e);
            throw new KeyUpdateException("key update failed");
        }
    }

    /**
     * Returns before any update when the query yields an empty list. Otherwise every loaded entity
     * is written back, including those whose auth profile list is empty and so had nothing
     * changed.
     */
    private void updateAuthProfileKey() throws BaseException {
        MgrSecuAccNetConfigDao dao = new MgrSecuAccNetConfigDao();
        List<MgrSecuAccNetConfigEntity> mgrSecuAccNetConfigEntities = dao.queryAllWithAuthProfiles();
        if (CollectionUtil.isCollectionEmpty(mgrSecuAccNetConfigEntities)) {
            return;
        }
        mgrSecuAccNetConfigEntities.forEach(sec -> {
            // Configs whose auth profile holds no profiles are skipped. Their keys stay as loaded.
            if (!CollectionUtil.isCollectionEmpty(sec.getAuthProfile().getAuthProfiles())) {
                sec.getAuthProfile().getAuthProfiles().forEach(
                        authen -> processUpdateServerKey(authen));
            }
        });
        dao.update(mgrSecuAccNetConfigEntities);
    }

    /**
     * Changes the profile in place: each authorization server key, the portal shared key and the
     * RADIUS share key. A missing server list or a null portal or RADIUS server is skipped. The
     * caller's dao.update persists these changes because the objects are shared.
     */
    private void processUpdateServerKey(MgrOrchAuthenProfile authen) {
        if (!CollectionUtil.isCollectionEmpty(authen.getAuthorServers())) {
            authen.getAuthorServers().forEach(author -> {
                author.setAuthorKey(updateKey(author.getAuthorKey()));
            });
        }
        if (authen.getPortalServer() != null) {
            authen.getPortalServer().setPortalSharedKey(updateKey(authen.getPortalServer().getPortalSharedKey()));
        }
        if (authen.getRadiusServer() != null) {
            authen.getRadiusServer().setShareKey(updateKey(authen.getRadiusServer().getShareKey()));
        }
    }

    /**
     * Same load, rewrite and write-back pattern as the auth profile pass. dao.update is reached
     * only when at least one peer exists.
     */
    private void updateBgpAuthenticationValue() throws BaseException {
        BgpPeerDaoImpl bgpPeerDao = new BgpPeerDaoImpl();
        List<NetFabricBGPPeerEntity> peerEntity = bgpPeerDao.queryAllBgpPeer();
        if (!CollectionUtil.isCollectionEmpty(peerEntity)) {
            peerEntity.forEach(peer -> peer.setAuthenticationValue(updateKey(peer.getAuthenticationValue())));
            bgpPeerDao.update(peerEntity);
        }

    }

    /**
     * A null, empty or whitespace-only value comes back unchanged. Otherwise it is decrypted to a
     * char array and encrypted again with the same key type and key name. On a CipherException the
     * old ciphertext is returned, so one bad key is logged and kept, and the rest of the batch
     * continues.
     */
    private String updateKey(String authorKey) {
        char[] plain = null;
        try {
            if (StringUtil.isTrimStrEmpty(authorKey)) {
                return authorKey;
            }
            CipherManager cipher = CipherManager.getInstance();
            plain = cipher.decryptV2(authorKey.toCharArray(), KeyType.LOCAL, "common_local");
            char[] encrypted = cipher.encryptV2(plain, KeyType.LOCAL, "common_local");
            return String.valueOf(encrypted);
        } catch (CipherException e) {
            LOGGER.error("update Key failed");
            return authorKey;
        } finally {
            // Wipes the decrypted characters on every path: success, early return or cipher
            // failure.
            CipherUtil.clearArray(plain);
        }
    }
}
