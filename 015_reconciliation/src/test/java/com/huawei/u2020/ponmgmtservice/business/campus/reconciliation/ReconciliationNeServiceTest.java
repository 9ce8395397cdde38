/*
 * Starts a Spring context the way a run does, seeds tenants, campus records, network elements and
 * an ONU, then polls until the scheduled reconciliation has made the campus records match the
 * elements. It checks names, status, sites, the ONU type, the site written back to the local
 * element, a tenant event for an unadded tenant and the success audit log.
 */
package com.huawei.u2020.ponmgmtservice.business.campus.reconciliation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.biz.audit.ann.AuditResult;
import com.huawei.u2020.ponmgmtservice.business.campus.event.TenantEvent;
import com.huawei.u2020.ponmgmtservice.business.campus.model.CampusNeState;
import com.huawei.u2020.ponmgmtservice.business.campus.model.DeviceBaseInputObj;
import com.huawei.u2020.ponmgmtservice.business.campus.service.impl.CampusResSvcImpl;
import com.huawei.u2020.ponmgmtservice.business.campus.service.impl.CampusSecurityServiceImpl;
import com.huawei.u2020.ponmgmtservice.business.gpon.onu.service.OnuMgr;
import com.huawei.u2020.ponmgmtservice.business.nefeature.nebaseinfo.attr.subnet.service.SubnetService;
import com.huawei.u2020.ponmgmtservice.common.api.event.EventDispatcher;
import com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo.impl.NeInfoServiceImpl;
import com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo.model.NeInfo;
import com.huawei.u2020.ponmgmtservice.common.utils.SystemLogUtil;
import com.huawei.u2020.ponmgmtservice.service.onu.model.ONUDeviceInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * The reconciliation job as the start runs it: component scan, scheduling on, period from the setting.
 */
class ReconciliationNeServiceTest {
    @Configuration
    @EnableScheduling
    static class Start {
    }

    @Test
    void scheduledRunMakesCampusRecordsEqualThePonElements() throws Exception {
        // An ISO-8601 duration of 0.3 s, set before the context starts so the job picks it up; the
        // finally block clears it so later tests in the JVM do not inherit it.
        System.setProperty("pon.reconciliation.period", "PT0.3S");
        // Concurrent set, because the listener fills it on the job's thread while the test thread
        // reads it.
        Set<String> eventTenants = new CopyOnWriteArraySet<>();
        // Registered before the context starts, so an event from the first run is not missed.
        EventDispatcher.getInstance().addListener(e -> eventTenants.add(((TenantEvent) e).getEntity().getTenantId()));
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            context.register(Start.class);
            context.scan("com.huawei.u2020.ponmgmtservice");
            context.refresh();
            CampusSecurityServiceImpl tenants = context.getBean(CampusSecurityServiceImpl.class);
            CampusResSvcImpl campus = context.getBean(CampusResSvcImpl.class);
            NeInfoServiceImpl elements = context.getBean(NeInfoServiceImpl.class);
            tenants.addTenant("t1");
            tenants.addTenant("t2");
            context.getBean(SubnetService.class).setRootSite("t2", "root-2");
            // ne-1 exists on both sides but has a stale name and offline status; ne-gone has no
            // element, so a full run must drop it.
            campus.addDevice(Arrays.asList(campusOlt("ne-1", "t1", "old name", "site-a"),
                campusOlt("ne-gone", "t1", "gone", "site-a")));
            // ne-1 has no site, so the campus site-a is expected to flow back to the local
            // element; ne-2 exists only locally; t9 was never added as a tenant.
            elements.add(ne("ne-1", "t1", "olt-1", null, true));
            elements.add(ne("ne-2", "t2", "olt-2", "site-b", false));
            elements.add(ne("ne-9", "t9", "olt-9", null, true));
            ONUDeviceInfo onu = new ONUDeviceInfo();
            onu.setUuid("onu-1");
            onu.setTenantId("t1");
            onu.setName("onu one");
            onu.setTerminalType("typeA");
            onu.setOnline(true);
            context.getBean(OnuMgr.class).add(onu);

            // Three records are expected, ne-1, ne-2 and onu-1: ne-gone removed and ne-9 left out.
            Map<String, DeviceBaseInputObj> records = waitFor(campus, 3);

            assertEquals(Set.of("ne-1", "ne-2", "onu-1"), records.keySet());
            assertEquals("olt-1", records.get("ne-1").getName());
            // campusOlt seeds every record as offline, so an online status here can only come from
            // the run.
            assertEquals(CampusNeState.DEVICE_STATUS_ONLINE.getValue(), records.get("ne-1").getStatus());
            assertEquals("site-b", records.get("ne-2").getSiteId());
            assertEquals("ONU", records.get("onu-1").getType());
            // the local element takes the campus site
            assertEquals("site-a", elements.query(crit("t1")).get(0).getSiteId());
            assertTrue(eventTenants.contains("t9"));
            assertTrue(reconciled());
        } finally {
            System.clearProperty("pon.reconciliation.period");
        }
    }

    /**
     * Polls up to 50 times at 100 ms (about 5 s) and returns the last snapshot even if the
     * condition never held, so the assertions show the mismatch instead of a timeout.
     */
    private static Map<String, DeviceBaseInputObj> waitFor(CampusResSvcImpl campus, int size)
        throws InterruptedException {
        Map<String, DeviceBaseInputObj> records = Map.of();
        for (int i = 0; i < 50; i++) {
            records = campus.all().stream().collect(Collectors.toMap(DeviceBaseInputObj::getId, Function.identity()));
            // A count of three alone could be a half-done run; also requiring ne-gone gone, ne-1
            // renamed and a success log waits for a finished run.
            if (records.size() == size && !records.containsKey("ne-gone")
                && "olt-1".equals(records.get("ne-1").getName()) && reconciled()) {
                break;
            }
            Thread.sleep(100);
        }
        return records;
    }

    /** A run has ended and written its log. */
    private static boolean reconciled() {
        // getSystemLogs returns a copy taken under the lock, so streaming it does not clash with
        // the job adding logs concurrently.
        return SystemLogUtil.getSystemLogs().stream().anyMatch(l -> l.getResult() == AuditResult.SUCCESSFUL
            && "Reconcile campus devices".equals(l.getOperation()));
    }

    /**
     * Equality filter on tenantId, used to read back t1's local elements and check the site
     * written to them.
     */
    private static com.huawei.esight.dbutil.criterion.Criterion crit(String tenantId) {
        com.huawei.esight.dbutil.criterion.Criterion criterion =
            com.huawei.esight.dbutil.criterion.CriterionFactory.createCriterion();
        criterion.column("tenantId").value(tenantId).equal();
        return criterion;
    }

    private static DeviceBaseInputObj campusOlt(String id, String tenantId, String name, String siteId) {
        DeviceBaseInputObj obj = new DeviceBaseInputObj();
        obj.setId(id);
        obj.setTenantId(tenantId);
        obj.setName(name);
        obj.setSiteId(siteId);
        obj.setType("OLT");
        obj.setStatus(CampusNeState.DEVICE_STATUS_OFFLINE.getValue());
        return obj;
    }

    private static NeInfo ne(String nedn, String tenantId, String name, String siteId, boolean online) {
        NeInfo ne = new NeInfo();
        ne.setNedn(nedn);
        ne.setTenantId(tenantId);
        ne.setName(name);
        ne.setSiteId(siteId);
        ne.setOnline(online);
        return ne;
    }
}
