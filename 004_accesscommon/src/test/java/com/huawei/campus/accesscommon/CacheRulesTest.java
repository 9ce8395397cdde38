/*
 * Integration tests of the resource services over a shared database and cache. The first test
 * warms each local cache, then changes the database behind it. It checks that the stale answer is
 * still served inside the 15-second lifetime and that the fresh one appears after a 16-second
 * sleep. The second test saves rows under one tenant and checks that another tenant finds nothing,
 * and that blank or unknown inputs give null or an empty string.
 */
package com.huawei.campus.accesscommon;

import static com.huawei.campus.accesscommon.AccessCommonDb.uid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accesscommon.account.dao.AccountManagerDao;
import com.huawei.campus.accesscommon.account.entity.UserCacheEntity;
import com.huawei.campus.accesscommon.account.entity.UserDbEntity;
import com.huawei.campus.accesscommon.account.service.UserMgrResServiceImpl;
import com.huawei.campus.accesscommon.endpoint.dao.EndPointDao;
import com.huawei.campus.accesscommon.endpoint.entity.EndPointEntity;
import com.huawei.campus.accesscommon.endpoint.service.EndpointMgrResServiceImpl;
import com.huawei.campus.accesscommon.mdm.dao.EndPointMDMDao;
import com.huawei.campus.accesscommon.mdm.entity.EndpointMdmDbEntity;
import com.huawei.campus.accesscommon.mdm.service.EndpointMdmMgrResServiceImpl;
import com.huawei.campus.accesscommon.paramterconfig.dao.RadiusCertConfigDao;
import com.huawei.campus.accesscommon.paramterconfig.entity.RadiusCertEntity;
import com.huawei.campus.accesscommon.paramterconfig.service.RadiusCertResServiceImpl;
import com.huawei.campus.accesscommon.policy.dao.UserPolicyMgrDao;
import com.huawei.campus.accesscommon.policy.entity.PolicyDbEntity;
import com.huawei.campus.accesscommon.policy.service.PolicyMgrResServiceImpl;
import com.huawei.campus.accesscommon.userrole.service.UserRoleMgrResServiceImpl;
import com.huawei.campus.cache.service.CacheServiceMgr;

import java.util.Collections;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the resource services rest on: the 15-second local caches (user, policy, endpoint count and MAC set)
 * drop their entries, misses included, and read again; lookups keep to the tenant; empty inputs give empty results.
 */
class CacheRulesTest {
    /**
     * Fresh random tenants per run, so rows left by earlier runs cannot match.
     */
    private static final String TENANT = "t-" + uid();

    private static final String OTHER = "t-" + uid();

    @BeforeAll
    static void join() {
        AccessCommonDb.join();
    }

    @Test
    void localCachesReadAgainAfterFifteenSeconds() throws Exception {
        UserDbEntity user = new UserDbEntity();
        user.setId(uid());
        user.setTenantId(TENANT);
        user.setUserName("dave");
        AccountManagerDao.getInstance().save(user);
        UserMgrResServiceImpl users = UserMgrResServiceImpl.getInstance();
        // This read fills the local user cache while the row still exists.
        assertNotNull(users.getCacheUserByNameAndTenant("dave", TENANT));
        AccountManagerDao.getInstance().deleteById(user.getId());
        // Deleting the row and removing the shared-cache entry under tenant#name leaves the local
        // cache as the only place the user can still come from.
        CacheServiceMgr.getCacheService().getCache(UserCacheEntity.USER_CACHE_NAME).remove(TENANT + "#dave");

        PolicyMgrResServiceImpl policies = PolicyMgrResServiceImpl.getInstance();
        // Read before any policy row exists, so the cached answer is false.
        assertFalse(policies.isEnableAccessPolicy(TENANT));
        PolicyDbEntity policy = new PolicyDbEntity();
        policy.setId(uid());
        policy.setTenantId(TENANT);
        UserPolicyMgrDao.getInstance().save(policy);

        EndpointMgrResServiceImpl endpoints = EndpointMgrResServiceImpl.getInstance();
        // Loading the first endpoint caches the tenant's MAC set. The second MAC is saved only
        // after that, so it is missing from the cached set.
        saveEndpoint("AA-BB-CC-00-01-01");
        assertNotNull(endpoints.getEndpoint(TENANT, "AA-BB-CC-00-01-01"));
        saveEndpoint("AA-BB-CC-00-01-02");

        // Within the lifetime: the user is still served, the cached "no policy" and the tenant's MAC set still hold.
        assertNotNull(users.getCacheUserByNameAndTenant("dave", TENANT));
        assertFalse(policies.isEnableAccessPolicy(TENANT));
        // The second MAC is absent from the cached set, so it is reported as not found although
        // its row exists.
        assertNull(endpoints.getEndpoint(TENANT, "AA-BB-CC-00-01-02"));
        // One second past the 15-second lifetime, so all three reads below go back to the
        // database.
        Thread.sleep(16_000L);
        assertNull(users.getCacheUserByNameAndTenant("dave", TENANT));
        assertTrue(policies.isEnableAccessPolicy(TENANT));
        assertNotNull(endpoints.getEndpoint(TENANT, "AA-BB-CC-00-01-02"));
    }

    @Test
    void lookupsKeepToTheTenantAndEmptyInputsGiveEmptyResults() throws Exception {
        UserDbEntity user = new UserDbEntity();
        user.setId(uid());
        user.setTenantId(TENANT);
        user.setUserName("erin");
        AccountManagerDao.getInstance().save(user);
        assertNull(UserMgrResServiceImpl.getInstance().getCacheUserByNameAndTenant("erin", OTHER));

        EndpointMdmDbEntity mdm = new EndpointMdmDbEntity();
        mdm.setId(uid());
        mdm.setTenantId(TENANT);
        mdm.setMac("00-11-22-33-44-77");
        mdm.setMdmServerId("mdm1");
        EndPointMDMDao.getInstance().save(mdm);
        // The key layout is tenant#mac#mdmServerId; with the other tenant in front, the saved row
        // must not be found.
        assertNull(EndpointMdmMgrResServiceImpl.getInstance().getEndpointMdmCacheEntity(OTHER + "#00-11-22-33-44-77#mdm1"));

        RadiusCertEntity cert = new RadiusCertEntity();
        cert.setId(uid());
        cert.setTenantId(TENANT);
        cert.setCertType("SERVER");
        RadiusCertConfigDao.getInstance().save(cert);
        assertNull(RadiusCertResServiceImpl.getInstance().getCacheByTenantAndCertType(OTHER, "SERVER"));

        saveEndpoint("AA-BB-CC-00-02-01");
        EndpointMgrResServiceImpl endpoints = EndpointMgrResServiceImpl.getInstance();
        assertNull(endpoints.getEndpoint(OTHER, "AA-BB-CC-00-02-01"));
        assertNull(endpoints.getEndpoint(TENANT, ""));
        // Endpoint cache keys are mac#tenant, the reverse of the user key; a MAC that was never
        // saved gives null, not an empty result.
        assertNull(endpoints.getEndpointsFromCache(Collections.singleton("AA-BB-CC-00-02-99#" + TENANT)));

        UserRoleMgrResServiceImpl roles = UserRoleMgrResServiceImpl.getInstance();
        // Both an empty id list and an unknown id produce an empty string, not null.
        assertEquals("", roles.getRoleNamesByIdList(Collections.emptyList()));
        assertEquals("", roles.getRoleNamesByIdList(Collections.singletonList(uid())));
    }

    /**
     * Every endpoint is saved under TENANT, so lookups with OTHER test the tenant filter.
     */
    private static void saveEndpoint(String mac) throws Exception {
        EndPointEntity row = new EndPointEntity();
        row.setId(uid());
        row.setTenantId(TENANT);
        row.setMac(mac);
        EndPointDao.getInstance().save(row);
    }
}
