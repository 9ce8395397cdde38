/*
 * Drives licence-manager jobs that depend on registered tenants and their devices; each test sets
 * the licence mode it needs through mode, and the class restores the mode read at start. One test
 * inserts a consumption record and expects the record query to name its tenant. Another fires the
 * two o'clock daily task and polls until a resource's arrears day ages. The last fires the
 * half-past-two task and waits for an expiry mail to the tenant's configured address. The tenant
 * and mode helpers are also used by LicenceStatisticJobsTest.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.branchlicensemgr.api.ILsnService;
import com.huawei.campus.acm.branchlicensemgr.api.ISubLsnMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBQueryApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBSaveApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBUpdateApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryConsumeRecordInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.spi.baseservice.timer.api.ITimerTaskListener;
import com.huawei.campus.spi.baseservice.timer.service.TimerListenerProcessMgr;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import net.campusctl.stubs.ServiceData;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The licence manager's jobs that read the tenants, their devices and their users from the other services' stand-ins,
 * from the start: the tenants come from the domain service, the devices from the device manager.
 */
class LicenceTenantJobsTest {
    private static AnnotationConfigApplicationContext context;

    /**
     * Mode read before any test; may be null when none is stored.
     */
    private static LicenseModeEntity before;

    @BeforeAll
    static void start() throws Exception {
        context = Started.context();
        before = context.getBean(ILicenseModeDao.class).getEntity();
    }

    @AfterAll
    static void stop() throws Exception {
        mode(before);
    }

    @Test
    void consumptionRecordsNameTheirTenant() throws Exception {
        // Cloud edition, subscription licensing, split off.
        mode(mode("cloud", "subscription", false));
        String tenant = tenant();
        SubscribeLsnConsumeEntity used = new SubscribeLsnConsumeEntity();
        used.setId(UUID.randomUUID().toString());
        used.setTenantId(tenant);
        used.setSeries("AR600 Series");
        used.setNum(3);
        used.setTime(System.currentTimeMillis());
        context.getBean(IBranchLsnDBSaveApi.class).insertLsnConsumeRecord(List.of(used));
        QueryConsumeRecordInputDto query = new QueryConsumeRecordInputDto();
        query.setTenantId(tenant);
        // Self consumption within one second either side of the record's time, first page of ten;
        // the tenant is fresh, so the new record is the one expected at index 0.
        query.setConsumeType("self");
        query.setStartTime(String.valueOf(used.getTime() - 1000));
        query.setEndTime(String.valueOf(used.getTime() + 1000));
        query.setPageIndex(1);
        query.setPageSize(10);
        // The expected name is the one tenant() registered: "tenant " followed by the id.
        assertEquals("tenant " + tenant, context.getBean(ISubLsnMgrService.class).queryLicenseConsumeRecords(query)
            .getDataList().get(0).getTenantName());
    }

    @Test
    void splitDailyConsumptionAgesATenantsArrears() throws Exception {
        // Split flag on; the two o'clock task is expected to age the arrears under this mode.
        mode(mode("branch", "subscription", true));
        SubscribeLicenseResourceEntity arrears = resource(tenant(), 1, 0);
        // Arrears day starts at "2"; the task is expected to raise it to "3".
        arrears.setArrearsDay("2");
        context.getBean(IBranchLsnDBUpdateApi.class).updateLsn(List.of(arrears));
        TimerListenerProcessMgr.getInstance().fire(ITimerTaskListener::twoClockEveryDayTask);
        String days = "2";
        // Polls every 100 ms, at most 100 times (about ten seconds), and stops as soon as the
        // value is no longer "2"; if it never changes, the assertion fails showing "2".
        for (int i = 0; i < 100 && "2".equals(days); i++) {
            Thread.sleep(100);
            days = context.getBean(IBranchLsnDBQueryApi.class).queryLsnResourceByTenantId(arrears.getTenantId())
                .get(0).getArrearsDay();
        }
        assertEquals("3", days);
    }

    @Test
    void expiryMailGoesToATenantWithADeviceOfTheSeries() throws Exception {
        mode(mode("branch", "subscription", false));
        String tenant = tenant();
        // Status 0 AR600 resource expiring in ten days, which the half-past-two task should warn
        // about.
        resource(tenant, 0, System.currentTimeMillis() + 10 * 86_400_000L);
        TenantEmailConfigEntity config = new TenantEmailConfigEntity();
        config.setTenantId(tenant);
        config.setEnable(true);
        config.setSendObject("configEmail");
        config.setEmail("ops-" + tenant + "@example.com");
        // Enabled mail config sending to an address built from the tenant id, so a mail found
        // below can only be this test's.
        context.getBean(IBranchLsnDBUpdateApi.class).updateTenantEmailConfig(config);
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setTenantId(tenant);
        device.setSeriesType("AR600 Series");
        device.setModel("AR611W");
        IDeviceApi.getInstance().putDevice(device);
        // Confirms the device's model is listed under its series before the task runs, so a
        // missing mail cannot come from the device lookup.
        assertTrue(context.getBean(ILsnService.class).queryAllDeviceModelBySeries("AR600 Series").contains("AR611W"));

        TimerListenerProcessMgr.getInstance().fire(ITimerTaskListener::halfPastTwoEveryDayTask);
        // A sent mail matches when it is a list whose fourth element equals the one-element list
        // of the configured address.
        BooleanSupplier mailed = () -> ServiceData.sent("mail").stream().anyMatch(mail -> mail instanceof List
            && List.of(config.getEmail()).equals(((List<?>) mail).get(3)));
        Started.await(mailed);
        // Rechecks the predicate after the wait so the test fails if no such mail was sent.
        assertTrue(mailed.getAsBoolean());
    }

    /** A tenant of the tenant service, as the domain service lists it. */
    static String tenant() {
        return tenant("tenant", null);
    }

    /** A tenant of the tenant service of that type under that parent. */
    static String tenant(String type, String parent) {
        // Registers a tenant with a random id and the name "tenant " plus that id; the parent may
        // be null.
        TenantEntity tenant = new TenantEntity();
        tenant.setTenantId(UUID.randomUUID().toString());
        tenant.setType(type);
        tenant.setParentId(parent);
        tenant.setTenantName("tenant " + tenant.getTenantId());
        TenantServiceUtil.register(tenant);
        return tenant.getTenantId();
    }

    /** A device-series resource of the tenant with its status and expiry. */
    private static SubscribeLicenseResourceEntity resource(String tenant, int status, long expires) throws Exception {
        // Always the AR600 series, the series of the expiry-mail device.
        return LicenceDaoJobsTest.resource(tenant, "AR600 Series", 1, status, expires);
    }

    /**
     * Builds a mode entity without storing it; pass it to mode(LicenseModeEntity) to apply it.
     */
    static LicenseModeEntity mode(String versionSelect, String licenseMode, boolean split) {
        LicenseModeEntity mode = new LicenseModeEntity();
        mode.setVersionSelect(versionSelect);
        mode.setLicenseMode(licenseMode);
        mode.setSplitFlag(split);
        return mode;
    }

    /** Sets the licence mode, chosen when the program is installed and kept from its first read; null sets none. */
    static void mode(LicenseModeEntity mode) throws Exception {
        // Deletes every stored mode first, so no earlier row remains beside the one set next.
        HWHibernateUtil.execute(session -> session.createQuery("delete from LicenseModeEntity").executeUpdate());
        Started.context().getBean(ILicenseModeDao.class).setLicenseMode(mode);
        // The util keeps the mode from its first read, so that copy is patched in place; otherwise
        // code that already read it would keep the old mode. A null mode clears both strings and
        // turns split off.
        LicenseModeEntity kept = LicenseUtil.getLicenseModeEntity();
        if (kept != null) {
            kept.setVersionSelect(mode == null ? null : mode.getVersionSelect());
            kept.setLicenseMode(mode == null ? null : mode.getLicenseMode());
            kept.setSplitFlag(mode != null && mode.isSplitFlag());
        }
    }
}
