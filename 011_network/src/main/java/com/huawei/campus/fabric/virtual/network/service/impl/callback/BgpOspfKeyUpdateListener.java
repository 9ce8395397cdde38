/*
 * Re-encrypts stored routing-protocol secrets when the local encryption key changes. There are
 * three stores: fabric site OSPF settings, OSPF area interconnect interfaces and BGP neighbors.
 * Each store is read in full, its secrets are rewritten in memory through updateKey, and the whole
 * list is written back with one update call. updateKey decrypts a value and encrypts it again with
 * the same key type and name, so the stored ciphertext changes while the secret stays the same.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.callback;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.CipherUtil;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.core.keyupdate.api.IDBKeyUpdateListener;
import com.huawei.campus.core.keyupdate.api.exception.KeyUpdateException;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricSiteOspfEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteOspfDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.BgpNeighborDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.OspfAreaDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.BgpNeighborEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.OspfAreaEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述: 接受密钥更新事件处理类
 */
public class BgpOspfKeyUpdateListener implements IDBKeyUpdateListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(BgpOspfKeyUpdateListener.class);

    /**
     * This name is passed with KeyType.LOCAL to every decryptV2 and encryptV2 call, so decryption
     * and re-encryption select the same key.
     */
    private static final String COMMON_LOCAL = "common_local";

    /**
     * Re-encrypts stored OSPF and BGP passwords after a key update. The stores run in a fixed
     * order. A BaseException in one store skips the stores after it and is raised as a
     * KeyUpdateException, so the key update is reported as failed.
     */
    @Override
    public void onEvent() throws KeyUpdateException {
        LOGGER.info("virtual network ConfigKeyUpdateListener event happened!");
        try {
            // fabric ospf key更新
            updateFabricOspfKey();

            // ospf key更新
            updateOspfKey();

            // bgp 密码更新
            updateBgpKeyValue();
        } catch (BaseException e) {
            LOGGER.error("key update exception.", e);
            throw new KeyUpdateException("key update failed");
        }
    }

    private void updateFabricOspfKey() throws BaseException {
        FabricSiteOspfDao dao = new FabricSiteOspfDao();
        List<FabricSiteOspfEntity> siteEntities = dao.queryAllEntity();
        // An empty or missing list skips the write entirely.
        if (!CollectionUtil.isCollectionEmpty(siteEntities)) {
            siteEntities.forEach(entity -> entity.setCipher(updateKey(entity.getCipher())));
            dao.update(siteEntities);
        }
    }

    private void updateOspfKey() throws BaseException {
        OspfAreaDao dao = new OspfAreaDao();
        List<OspfAreaEntity> areaEntities = dao.queryAllEntity();
        if (!CollectionUtil.isCollectionEmpty(areaEntities)) {
            for (OspfAreaEntity area : areaEntities) {
                // The passwords sit on each area's interconnect interfaces, so every interface of
                // every area is rewritten before the single update.
                area.getInterconItfs().forEach(conItf -> conItf.setPwd(updateKey(conItf.getPwd())));
            }
            dao.update(areaEntities);
        }
    }

    private void updateBgpKeyValue() throws BaseException {
        BgpNeighborDao dao = new BgpNeighborDao();
        List<BgpNeighborEntity> entities = dao.queryAllEntity();
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            entities.forEach(entity -> entity.setPwd(updateKey(entity.getPwd())));
            dao.update(entities);
        }
    }

    /**
     * A blank or whitespace-only value is returned as is, with no cipher call. On CipherException
     * the old ciphertext is returned, so that row is written back unchanged and the other rows
     * still go ahead.
     */
    private String updateKey(String authorKey) {
        char[] plain = null;
        try {
            if (StringUtil.isTrimStrEmpty(authorKey)) {
                return authorKey;
            }
            CipherManager cipher = CipherManager.getInstance();
            plain = cipher.decryptV2(authorKey.toCharArray(), KeyType.LOCAL, COMMON_LOCAL);
            char[] encrypted = cipher.encryptV2(plain, KeyType.LOCAL, COMMON_LOCAL);
            LOGGER.info("updateKey after end");
            return String.valueOf(encrypted);
        } catch (CipherException e) {
            LOGGER.error("update Key failed");
            return authorKey;
        } finally {
            // This wipes the decrypted secret whether the call succeeded or failed; plain is still
            // null when the value was blank or decryption threw.
            CipherUtil.clearArray(plain);
        }
    }

    /**
     * This is the char[] counterpart of the String overload: null or empty input is returned
     * unchanged, and a cipher failure returns the original array.
     */
    private char[] updateKey(char[] authorKey) {
        char[] plain = null;
        try {
            if (authorKey == null || authorKey.length <= 0) {
                return authorKey;
            }
            CipherManager cipher = CipherManager.getInstance();
            plain = cipher.decryptV2(authorKey, KeyType.LOCAL, COMMON_LOCAL);
            return cipher.encryptV2(plain, KeyType.LOCAL, COMMON_LOCAL);
        } catch (CipherException e) {
            LOGGER.error("update Key failed");
            return authorKey;
        } finally {
            CipherUtil.clearArray(plain);
        }
    }
}
