/*
 * Integration tests of the DAO queries against rows saved in PostgreSQL. Each test saves rows
 * under a random tenant, then checks a different query: the tenant-filtered lookups, the
 * IMSI-or-IMEI match, a count by tenant and type, or the upgrade-status lookup by service name.
 * The tests also check that a foreign tenant or a blank key gives null, an empty set or zero.
 */
package com.huawei.campus.accesscommon;

import static com.huawei.campus.accesscommon.AccessCommonDb.uid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accesscommon.endpoint.dao.EndPointDao;
import com.huawei.campus.accesscommon.endpoint.dao.EndPointGroupDao;
import com.huawei.campus.accesscommon.endpoint.entity.EndPointEntity;
import com.huawei.campus.accesscommon.endpoint.entity.EndPointGroupEntity;
import com.huawei.campus.accesscommon.macpolicy.dao.MacPolicyBindingDao;
import com.huawei.campus.accesscommon.macpolicy.entity.MacPolicyBindingEntity;
import com.huawei.campus.accesscommon.mobile.dao.MobileEndpointDao;
import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointDbEntity;
import com.huawei.campus.accesscommon.upgrade.dao.ServiceUpgradeStatusDao;
import com.huawei.campus.accesscommon.upgrade.entity.ServiceUpgradeStatusEntity;
import com.huawei.campus.accesscommon.upgrade.enums.UpgradeStatus;

import java.util.Collections;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The DAOs' filtered and native queries on rows put into PostgreSQL: tenant filters, OR filters, counts, empty
 * results.
 */
class DaoQueriesTest {
    /**
     * One random tenant for the class keeps these rows apart from other tests and runs.
     */
    private static final String TENANT = "t-" + uid();

    @BeforeAll
    static void join() {
        AccessCommonDb.join();
    }

    @Test
    void endpointQueriesKeepToTheTenant() throws Exception {
        EndPointEntity endpoint = new EndPointEntity();
        endpoint.setId(uid());
        endpoint.setTenantId(TENANT);
        endpoint.setMac("AA-BB-CC-00-00-01");
        EndPointDao.getInstance().save(endpoint);
        EndPointDao dao = EndPointDao.getInstance();
        assertEquals(endpoint.getId(), dao.getEndpointByMac(TENANT, "AA-BB-CC-00-00-01").getId());
        // The same MAC under another tenant must not match, and an empty MAC yields null rather
        // than any row.
        assertNull(dao.getEndpointByMac("other-tenant", "AA-BB-CC-00-00-01"));
        assertNull(dao.getEndpointByMac(TENANT, ""));
        Set<String> macs = dao.getTenantMac(TENANT);
        // The tenant's MAC set holds exactly the one saved address; an unknown tenant gets an
        // empty set, not null.
        assertEquals(Collections.singleton("AA-BB-CC-00-00-01"), macs);
        assertTrue(dao.getTenantMac("other-tenant").isEmpty());

        EndPointGroupEntity group = new EndPointGroupEntity();
        group.setId(uid());
        // Deriving the short id from the random id keeps it unique across runs, so get(0) returns
        // this group.
        group.setGroupShortId("short-" + group.getId());
        EndPointGroupDao.getInstance().save(group);
        assertEquals(group.getId(), EndPointGroupDao.getInstance()
            .queryGroupByShortId(Collections.singletonList(group.getGroupShortId())).get(0).getId());
    }

    @Test
    void mobileEndpointMatchesImsiOrImeiWithinTenant() throws Exception {
        MobileEndpointDbEntity row = new MobileEndpointDbEntity();
        row.setId(uid());
        row.setTenantId(TENANT);
        row.setImsi("460001111111111");
        row.setImei("351111111111111");
        MobileEndpointDao.getInstance().save(row);
        MobileEndpointDao dao = MobileEndpointDao.getInstance();
        // The one lookup value is matched against both IMSI and IMEI, so each identifier finds the
        // same row.
        assertEquals(row.getId(), dao.getMobileEndpointDbEntity(TENANT, "460001111111111").getId());
        assertEquals(row.getId(), dao.getMobileEndpointDbEntity(TENANT, "351111111111111").getId());
        assertNull(dao.getMobileEndpointDbEntity("other-tenant", "351111111111111"));
        // A blank value of one space returns null instead of matching a row.
        assertNull(dao.getMobileEndpointDbEntity(TENANT, " "));
    }

    @Test
    void bindingCountsByTenantAndType() throws Exception {
        // Three bindings, two of type user and one of type userGroup, so the count for user must
        // be 2.
        for (String type : new String[] {"user", "user", "userGroup"}) {
            MacPolicyBindingEntity binding = new MacPolicyBindingEntity();
            binding.setId(uid());
            binding.setTenantId(TENANT);
            binding.setBindingType(type);
            binding.setBindingId(uid());
            MacPolicyBindingDao.getInstance().save(binding);
        }
        assertEquals(2, MacPolicyBindingDao.getInstance().getTotalCountByType(TENANT, "user"));
        // Another tenant sees none of them, so its count is 0.
        assertEquals(0, MacPolicyBindingDao.getInstance().getTotalCountByType("other-tenant", "user"));
    }

    @Test
    void upgradeStatusIsReadByServiceName() throws Exception {
        String service = "svc-" + uid();
        ServiceUpgradeStatusDao dao = ServiceUpgradeStatusDao.getInstance();
        // Checked before saving, so this shows the null answer for an unknown service.
        assertNull(dao.getStatusEntityByServiceName(service));
        ServiceUpgradeStatusEntity status = new ServiceUpgradeStatusEntity();
        status.setId(uid());
        status.setServiceName(service);
        status.setStatus(UpgradeStatus.UPGRADING.getStatus());
        dao.saveOrUpdate(status);
        int stored = dao.getStatusEntityByServiceName(service).getStatus();
        // UPGRADING reads back as stored and, like SUCCESS, counts as needing no upgrade, while
        // INIT and FAIL both still need one.
        assertTrue(UpgradeStatus.noNeedUpgrade(stored));
        assertTrue(UpgradeStatus.noNeedUpgrade(UpgradeStatus.SUCCESS.getStatus()));
        assertTrue(!UpgradeStatus.noNeedUpgrade(UpgradeStatus.INIT.getStatus())
            && !UpgradeStatus.noNeedUpgrade(UpgradeStatus.FAIL.getStatus()));
        assertNull(dao.getStatusEntityByServiceName(""));
    }
}
