package com.huawei.campus.radius.authentication.dao.cachehelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campus.cache.constant.CacheOperType;
import com.huawei.campus.radius.authentication.cache.entity.VpnAuthExtraInfoCache;
import com.huawei.campus.radius.authentication.entity.TempCacheDaoEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;

import org.junit.jupiter.api.Test;

/**
 * A temporary cache whose shared store fails keeps the entry in the temp-cache table
 * (TempCacheDaoEntity, registered as AAAUtilProviderExtends does), and a later miss loads it from there.
 */
class TempCacheFallbackTest {
    @Test
    void failedPutIsKeptInTheTableAndLoadedOnAMiss() {
        HibernateDaoImpl.addAnnotatedClass(TempCacheDaoEntity.class);
        VpnAuthCacheHelper helper = VpnAuthCacheHelper.getInstance();
        VpnAuthExtraInfoCache entry = new VpnAuthExtraInfoCache();
        entry.setAccountName("alice");
        helper.handleException(CacheOperType.PUT, "vpn-key-1", entry);
        assertEquals("alice", helper.load("vpn-key-1").getAccountName());
        helper.handleException(CacheOperType.REMOVE, "vpn-key-1");
        assertNull(helper.load("vpn-key-1"));
    }
}
