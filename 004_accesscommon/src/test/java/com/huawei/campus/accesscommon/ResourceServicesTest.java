/*
 * Integration tests of the access-common resource services, run against the setup that
 * AccessCommonDb.join() performs once for the class. Most tests follow one pattern. A test builds
 * an entity, saves it through its DAO singleton and reads it through the service singleton. It
 * then deletes the row by id, reads again, and finally asks for a key that no saved row carries.
 * The services and DAOs are singletons shared by all tests, so their caches outlive a single test.
 * Rows stay apart through uid() ids and through the name, MAC, IMEI, certificate type or tenant
 * each test picks.
 */
package com.huawei.campus.accesscommon;

import static com.huawei.campus.accesscommon.AccessCommonDb.uid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accesscommon.account.dao.AccountManagerDao;
import com.huawei.campus.accesscommon.account.entity.UserCacheEntity;
import com.huawei.campus.accesscommon.account.entity.UserDbEntity;
import com.huawei.campus.accesscommon.account.service.UserMgrResServiceImpl;
import com.huawei.campus.accesscommon.endpoint.dao.EndPointDao;
import com.huawei.campus.accesscommon.endpoint.dao.EndPointGroupDao;
import com.huawei.campus.accesscommon.endpoint.entity.EndPointEntity;
import com.huawei.campus.accesscommon.endpoint.entity.EndPointGroupEntity;
import com.huawei.campus.accesscommon.endpoint.service.EndpointGrpMgrResServiceImpl;
import com.huawei.campus.accesscommon.endpoint.service.EndpointMgrResServiceImpl;
import com.huawei.campus.accesscommon.macpolicy.dao.MacFreeAuthPolicyDao;
import com.huawei.campus.accesscommon.macpolicy.dao.MacPolicyBindingDao;
import com.huawei.campus.accesscommon.macpolicy.entity.MacFreeAuthPolicyEntity;
import com.huawei.campus.accesscommon.macpolicy.entity.MacPolicyBindingEntity;
import com.huawei.campus.accesscommon.macpolicy.service.MacFreeAuthPolicyServiceImpl;
import com.huawei.campus.accesscommon.mdm.dao.EndPointMDMDao;
import com.huawei.campus.accesscommon.mdm.entity.EndpointMdmCacheEntity;
import com.huawei.campus.accesscommon.mdm.entity.EndpointMdmDbEntity;
import com.huawei.campus.accesscommon.mdm.service.EndpointMdmMgrResServiceImpl;
import com.huawei.campus.accesscommon.mobile.dao.MobileEndpointDao;
import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointDbEntity;
import com.huawei.campus.accesscommon.mobile.service.MobileEndpointMgrResServiceImpl;
import com.huawei.campus.accesscommon.paramterconfig.dao.RadiusCertConfigDao;
import com.huawei.campus.accesscommon.paramterconfig.entity.RadiusCertEntity;
import com.huawei.campus.accesscommon.paramterconfig.service.RadiusCertResServiceImpl;
import com.huawei.campus.accesscommon.policy.dao.AccessUserPolicyBindingsDao;
import com.huawei.campus.accesscommon.policy.dao.UserPolicyMgrDao;
import com.huawei.campus.accesscommon.policy.entity.AccessUserBindingEntity;
import com.huawei.campus.accesscommon.policy.entity.PolicyCacheEntity;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.accesscommon.policy.entity.PolicyDbEntity;
import com.huawei.campus.accesscommon.policy.service.PolicyMgrResServiceImpl;
import com.huawei.campus.accesscommon.timeflow.dao.TimeFlowManagerDao;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStDbEntity;
import com.huawei.campus.accesscommon.timeflow.service.TimeFlowMgrResServiceImpl;
import com.huawei.campus.accesscommon.usergroup.dao.UserGroupMgrDao;
import com.huawei.campus.accesscommon.usergroup.entity.UserGroupDbEntity;
import com.huawei.campus.accesscommon.usergroup.service.UserGroupMgrResServiceImpl;
import com.huawei.campus.accesscommon.userrole.dao.UserRoleMgrDao;
import com.huawei.campus.accesscommon.userrole.entity.UserRoleDbEntity;
import com.huawei.campus.accesscommon.userrole.service.UserRoleMgrResServiceImpl;
import com.huawei.campus.cache.interfaces.ICache;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each resource service reads a row through its named cache and DAO; once read, the row is served from the
 * caches after it is gone from the table; an unknown key gives what the service returns for a miss. An entry put
 * into its cache under the cache's key for it is the one the service reads, so one terminal's MDM entries of two
 * servers stay apart.
 */
class ResourceServicesTest {
    /**
     * Tenant shared by most tests of this run. Tenant-keyed lookups stay apart because each test
     * pairs TENANT with its own name, MAC, IMEI, certificate type or id.
     */
    private static final String TENANT = "t-" + uid();

    /**
     * JUnit calls this static method once, before the first test, so every DAO save and service
     * read below runs after AccessCommonDb.join().
     */
    @BeforeAll
    static void join() {
        AccessCommonDb.join();
    }

    @Test
    void user() throws Exception {
        // The user is saved under TENANT with the name "alice"; the lookups below pass that same
        // name and tenant pair.
        UserDbEntity row = new UserDbEntity();
        row.setId(uid());
        row.setTenantId(TENANT);
        row.setUserName("alice");
        AccountManagerDao.getInstance().save(row);
        UserMgrResServiceImpl service = UserMgrResServiceImpl.getInstance();
        // The first read finds the row by name and tenant, and this read is what fills the
        // service's caches.
        assertEquals(row.getId(), service.getCacheUserByNameAndTenant("alice", TENANT).getId());
        // With the row deleted, the next read can only be answered from those caches. A null
        // result there would fail the test with a NullPointerException on getId().
        AccountManagerDao.getInstance().deleteById(row.getId());
        assertEquals(row.getId(), service.getCacheUserByNameAndTenant("alice", TENANT).getId());
        // A name never saved under TENANT gives null rather than an empty entity.
        assertNull(service.getCacheUserByNameAndTenant("bob", TENANT));
    }

    /** A user read once stays in the local cache after the shared entry is gone, until the local entry is cleared. */
    @Test
    void userIsReadAgainOnceTheLocalEntryIsCleared() throws Exception {
        UserDbEntity row = new UserDbEntity();
        row.setId(uid());
        row.setTenantId(TENANT);
        row.setUserName("carol");
        AccountManagerDao.getInstance().save(row);
        UserMgrResServiceImpl service = UserMgrResServiceImpl.getInstance();
        assertEquals(row.getId(), service.getCacheUserByNameAndTenant("carol", TENANT).getId());
        AccountManagerDao.getInstance().deleteById(row.getId());
        // The shared cache key is the tenant, '#' and the user name, for example "t-<id>#carol".
        // With the row already deleted, removing this entry leaves the service's local copy as the
        // only source the next read can use.
        CacheServiceMgr.getCacheService().getCache(UserCacheEntity.USER_CACHE_NAME).remove(TENANT + "#carol");
        assertEquals(row.getId(), service.getCacheUserByNameAndTenant("carol", TENANT).getId());
        // Clearing the local entry for the same name and tenant leaves no copy anywhere. The read
        // then falls through to the DAO, finds nothing and returns null.
        service.clearLocalCache("carol", TENANT);
        assertNull(service.getCacheUserByNameAndTenant("carol", TENANT));
    }

    @Test
    void userGroup() throws Exception {
        // The group gets no tenant; both lookups are by id only.
        UserGroupDbEntity row = new UserGroupDbEntity();
        row.setId(uid());
        row.setFullName("/staff/it");
        row.setParentId("staff");
        UserGroupMgrDao.getInstance().save(row);
        UserGroupMgrResServiceImpl service = UserGroupMgrResServiceImpl.getInstance();
        // This read before the delete puts the group's entry in the cache.
        assertEquals("/staff/it", service.getUserGroupFUllPath(row.getId()));
        UserGroupMgrDao.getInstance().deleteById(row.getId());
        // The parent id is served after the delete from the entry that the full-path read filled,
        // so one cached entry holds both fields.
        assertEquals("staff", service.getUserGroupParentId(row.getId()));
        // An id that no saved group has gives a null path.
        assertNull(service.getUserGroupFUllPath(uid()));
    }

    @Test
    void userRole() throws Exception {
        UserRoleDbEntity row = new UserRoleDbEntity();
        row.setId(uid());
        row.setName("teacher");
        // The role is found by id alone; its name is the only field the test checks.
        UserRoleMgrDao.getInstance().save(row);
        UserRoleMgrResServiceImpl service = UserRoleMgrResServiceImpl.getInstance();
        assertEquals("teacher", service.getRoleNameById(row.getId()));
        UserRoleMgrDao.getInstance().deleteById(row.getId());
        // The name survives the delete through the cache filled by the read just before it.
        assertEquals("teacher", service.getRoleNameById(row.getId()));
        // A missing role gives an empty string rather than null, unlike the other lookups here.
        assertEquals("", service.getRoleNameById(uid()));
    }

    @Test
    void accessPolicy() throws Exception {
        // The policy reaches a user only through the binding row below. That row's bindingId is
        // the user id later passed to getPolicyByUserId.
        PolicyDbEntity policy = new PolicyDbEntity();
        policy.setId(uid());
        policy.setTenantId(TENANT);
        policy.setMaxAccessNum(3);
        UserPolicyMgrDao.getInstance().save(policy);
        AccessUserBindingEntity binding = new AccessUserBindingEntity();
        binding.setId(uid());
        binding.setBindingId("user-" + binding.getId());
        binding.setPolicyId(policy.getId());
        AccessUserPolicyBindingsDao.getInstance().save(binding);
        PolicyMgrResServiceImpl service = PolicyMgrResServiceImpl.getInstance();
        // TENANT now has a saved policy, and the service is expected to report access policy as
        // enabled for it.
        assertTrue(service.isEnableAccessPolicy(TENANT));
        // The lookup goes from the user id through the binding to the policy and returns the
        // policy's maxAccessNum of 3.
        assertEquals(3, service.getPolicyByUserId(binding.getBindingId()).getMaxAccessNum());
        // Only the binding is deleted; the policy row stays, so the next read shows the cached
        // user-to-policy entry rather than a fresh join.
        AccessUserPolicyBindingsDao.getInstance().deleteById(binding.getId());
        assertEquals(3, service.getPolicyByUserId(binding.getBindingId()).getMaxAccessNum());
        // A user id without any binding gives null.
        assertNull(service.getPolicyByUserId(uid()));
        // An org with no policy gets an entity equal to PolicyCacheEntity.buildDefaultPolicy()
        // rather than null. The comparison relies on that class's equals.
        assertEquals(PolicyCacheEntity.buildDefaultPolicy(), service.getPolicyCacheByOrgId("no-policy", "g1"));
    }

    @Test
    void endpoint() throws Exception {
        EndPointEntity row = new EndPointEntity();
        row.setId(uid());
        row.setTenantId(TENANT);
        // The MAC is stored in upper-case, dash-separated form, and every lookup below passes it
        // in exactly that form.
        row.setMac("AA-BB-CC-00-00-09");
        EndPointDao.getInstance().save(row);
        EndpointMgrResServiceImpl service = EndpointMgrResServiceImpl.getInstance();
        // The lookup is by tenant and MAC; the returned tenant shows the saved row was found.
        assertEquals(TENANT, service.getEndpoint(TENANT, "AA-BB-CC-00-00-09").getTenantId());
        EndPointDao.getInstance().deleteById(row.getId());
        assertEquals(TENANT, service.getEndpoint(TENANT, "AA-BB-CC-00-00-09").getTenantId());
        // The same tenant with a MAC differing only in its last octet misses.
        assertNull(service.getEndpoint(TENANT, "AA-BB-CC-00-00-10"));
    }

    @Test
    void endpointGroup() throws Exception {
        EndPointGroupEntity row = new EndPointGroupEntity();
        row.setId(uid());
        row.setName("printers");
        EndPointGroupDao.getInstance().save(row);
        EndpointGrpMgrResServiceImpl service = EndpointGrpMgrResServiceImpl.getInstance();
        // The group lookup is by id only. This read fills the cache that the read after the delete
        // depends on.
        assertEquals("printers", service.getGrpCacheById(row.getId()).getName());
        EndPointGroupDao.getInstance().deleteById(row.getId());
        assertEquals("printers", service.getGrpCacheById(row.getId()).getName());
        // An id with no saved group gives null.
        assertNull(service.getGrpCacheById(uid()));
    }

    @Test
    void endpointMdm() throws Exception {
        EndpointMdmDbEntity row = new EndpointMdmDbEntity();
        row.setId(uid());
        row.setTenantId(TENANT);
        row.setMac("00-11-22-33-44-55");
        row.setMdmServerId("mdm1");
        EndPointMDMDao.getInstance().save(row);
        // The MDM cache key is tenant, MAC and MDM server id joined by '#', for example
        // "t-<id>#00-11-22-33-44-55#mdm1".
        String key = TENANT + "#00-11-22-33-44-55#mdm1";
        EndpointMdmMgrResServiceImpl service = EndpointMdmMgrResServiceImpl.getInstance();
        assertEquals("mdm1", service.getEndpointMdmCacheEntity(key).getMdmServerId());
        EndPointMDMDao.getInstance().deleteById(row.getId());
        // The row is gone, so the server id comes from the cached entry under the same key.
        assertEquals("mdm1", service.getEndpointMdmCacheEntity(key).getMdmServerId());
        // Only the MAC part differs from the saved row's key, and that is enough for a miss.
        assertNull(service.getEndpointMdmCacheEntity(TENANT + "#00-11-22-33-44-66#mdm1"));
    }

    @Test
    void endpointMdmEntriesOfOneTerminalOnTwoServersAreKeptApart() {
        EndpointMdmMgrResServiceImpl service = EndpointMdmMgrResServiceImpl.getInstance();
        // Nothing is saved through a DAO here. Both entries go straight into the service's cache,
        // so the reads below can only be served from it.
        ICache<String, EndpointMdmCacheEntity> cache = service.getEndpointMdmCacheService();
        for (String server : new String[] {"mdm-a", "mdm-b"}) {
            EndpointMdmDbEntity row = new EndpointMdmDbEntity();
            row.setId(uid());
            row.setTenantId(TENANT);
            row.setMac("00-11-22-33-44-88");
            row.setMdmServerId(server);
            // Each entry is converted from a row that differs from the other only in id and MDM
            // server id.
            EndpointMdmCacheEntity entry = EndpointMdmCacheEntity.fromEndpointMDMDbEntity(row);
            // The key comes from the cache config rather than being built by hand. The reads below
            // use literal "tenant#mac#server" text, so they pass only when cacheKey produces that
            // same text. A key without the server id would make the second put replace the first.
            cache.put(cache.getCacheConfig().cacheKey(entry), entry);
        }
        // Same tenant and MAC, two servers: each key returns its own entry.
        assertEquals("mdm-a", service.getEndpointMdmCacheEntity(TENANT + "#00-11-22-33-44-88#mdm-a").getMdmServerId());
        assertEquals("mdm-b", service.getEndpointMdmCacheEntity(TENANT + "#00-11-22-33-44-88#mdm-b").getMdmServerId());
    }

    @Test
    void mobileEndpoint() throws Exception {
        MobileEndpointDbEntity row = new MobileEndpointDbEntity();
        row.setId(uid());
        row.setTenantId(TENANT);
        row.setImsi("460001234567890");
        row.setImei("350000000000001");
        row.setMsisdn("8613800000000");
        row.setEndpointGroupId("group-" + row.getId());
        MobileEndpointDao.getInstance().save(row);
        MobileEndpointMgrResServiceImpl service = MobileEndpointMgrResServiceImpl.getInstance();
        // Looked up by tenant and IMEI; the result carries the stored MSISDN.
        assertEquals("8613800000000", service.getMobileEndpointEntity(TENANT, "350000000000001").getMsisdn());
        MobileEndpointDao.getInstance().deleteById(row.getId());
        // After the delete, the cached entry found by the same IMEI still gives the row's id.
        assertEquals(row.getId(), service.getMobileEndpointEntity(TENANT, "350000000000001").getId());
        // A value matching neither the stored IMSI nor the stored IMEI misses.
        assertNull(service.getMobileEndpointEntity(TENANT, "460009999999999"));
    }

    @Test
    void mobileEndpointWithoutGroup() throws Exception {
        // The row has no IMEI and no endpoint group. The lookup passes its IMSI as the second
        // argument, where the test above passed an IMEI. So the service must match on IMSI too and
        // must build an entry without a group.
        MobileEndpointDbEntity row = new MobileEndpointDbEntity();
        row.setId(uid());
        row.setTenantId(TENANT);
        row.setImsi("460001234567891");
        row.setMsisdn("8613800000001");
        MobileEndpointDao.getInstance().save(row);
        assertEquals("8613800000001",
            MobileEndpointMgrResServiceImpl.getInstance().getMobileEndpointEntity(TENANT, "460001234567891").getMsisdn());
    }

    @Test
    void macFreeAuthPolicy() throws Exception {
        // The policy enables MAC free authentication for TENANT with a free-auth period of 7.
        MacFreeAuthPolicyEntity policy = new MacFreeAuthPolicyEntity();
        policy.setId(uid());
        policy.setTenantId(TENANT);
        policy.setEnableFreeAuth(true);
        policy.setFreeAuthPeriod(7);
        MacFreeAuthPolicyDao.getInstance().save(policy);
        // The binding ties the policy to a user-type binding id under TENANT. Lookups pass that id
        // with a null third argument.
        MacPolicyBindingEntity binding = new MacPolicyBindingEntity();
        binding.setId(uid());
        binding.setTenantId(TENANT);
        binding.setPolicyId(policy.getId());
        binding.setBindingType("user");
        binding.setBindingId("u-" + binding.getId());
        MacPolicyBindingDao.getInstance().save(binding);
        MacFreeAuthPolicyServiceImpl service = MacFreeAuthPolicyServiceImpl.getInstance();
        // TENANT has an enabled policy at this point, so free auth is expected to be reported as
        // on.
        assertTrue(service.isEnableMacFree(TENANT));
        // The period comes from the policy reached through the binding.
        assertEquals(7, service.getMacPolicyCacheEntity(TENANT, binding.getBindingId(), null).getFreeAuthPeriod());
        MacPolicyBindingDao.getInstance().deleteById(binding.getId());
        // Only the binding is deleted, and the cached binding-to-policy entry still gives 7.
        assertEquals(7, service.getMacPolicyCacheEntity(TENANT, binding.getBindingId(), null).getFreeAuthPeriod());
        // A binding id never saved gives null.
        assertNull(service.getMacPolicyCacheEntity(TENANT, uid(), null));
        // A tenant that has no MAC policy at all reports free auth as disabled.
        assertFalse(service.isEnableMacFree("no-policy-" + uid()));
    }

    @Test
    void radiusCertificate() throws Exception {
        RadiusCertEntity row = new RadiusCertEntity();
        row.setId(uid());
        row.setTenantId(TENANT);
        row.setCertType("TRUST");
        row.setCertName("root");
        RadiusCertConfigDao.getInstance().save(row);
        RadiusCertResServiceImpl service = RadiusCertResServiceImpl.getInstance();
        // Looked up by tenant and certificate type; the read before the delete fills the cache
        // used after it.
        assertEquals("root", service.getCacheByTenantAndCertType(TENANT, "TRUST").getCertName());
        RadiusCertConfigDao.getInstance().deleteById(row.getId());
        assertEquals("root", service.getCacheByTenantAndCertType(TENANT, "TRUST").getCertName());
        // "SERVER" was never stored for TENANT, so that type misses.
        assertNull(service.getCacheByTenantAndCertType(TENANT, "SERVER"));
    }

    @Test
    void trustCertificateIsReadAsDer() throws Exception {
        // Builds a self-signed RSA certificate whose issuer and subject are both
        // "CN=campus-test-ca", with serial 1. It is valid from now for 86,400,000 ms, which is 24
        // hours, and signed with SHA256withRSA.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        X500Name name = new X500Name("CN=campus-test-ca");
        Date now = new Date();
        X509CertificateHolder cert = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, now,
            new Date(now.getTime() + 86_400_000L), name, keys.getPublic())
            .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()));
        // An own tenant, because radiusCertificate stores a TRUST row under TENANT, and a
        // per-tenant trust lookup there could return that row instead.
        String tenant = "t-" + uid();
        RadiusCertEntity row = new RadiusCertEntity();
        row.setId(uid());
        row.setTenantId(tenant);
        row.setCertType("TRUST");
        // The content is the Base64 text of the DER-encoded certificate. The service is expected
        // to return exactly that text, not a re-encoded form.
        row.setContent(Base64.getEncoder().encodeToString(cert.getEncoded()));
        RadiusCertConfigDao.getInstance().save(row);
        assertEquals(row.getContent(), RadiusCertResServiceImpl.getInstance().getTrustCertByTenantId(tenant));
        // A tenant without a trust certificate gives null.
        assertNull(RadiusCertResServiceImpl.getInstance().getTrustCertByTenantId("t-" + uid()));
    }

    @Test
    void timeFlow() throws Exception {
        TimeFlowStDbEntity row = new TimeFlowStDbEntity();
        row.setId(uid());
        row.setTenantId(TENANT);
        row.setDeviceGroupId("site1");
        // The cache key part is set to the row id. The lookup then passes device group "site1"
        // with that id.
        row.setCacheKeyPart(row.getId());
        row.setFlowCount(1024);
        TimeFlowManagerDao.getInstance().save(row);
        TimeFlowMgrResServiceImpl service = TimeFlowMgrResServiceImpl.getInstance();
        assertEquals(1024, service.getTimeFlowStByCache("site1", row.getId()).getFlowCount());
        TimeFlowManagerDao.getInstance().deleteById(row.getId());
        // After the delete, the flow count of 1024 still comes from the entry the earlier read
        // cached.
        assertEquals(1024, service.getTimeFlowStByCache("site1", row.getId()).getFlowCount());
        // The same device group with an unknown key part gives null.
        assertNull(service.getTimeFlowStByCache("site1", uid()));
    }
}
