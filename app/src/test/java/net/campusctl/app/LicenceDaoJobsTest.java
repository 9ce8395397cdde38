/*
 * Runs licence-manager jobs whose rows the DAOs choose: expiry tips, the daily timer task in
 * subscription and permanent modes, status filtering of resource views, a forced device apply and
 * tenant mail settings. The licence mode is read once before all tests and set back after them.
 * clear() runs before each test and once more at the end to remove platform-wide rows, trials,
 * licence id 2 and "Apply" items. resource() is static and also used by other licence test
 * classes; it saves one row through the update DAO. Jobs that finish asynchronously are waited for
 * with await.
 */
package net.campusctl.app;

import static net.campusctl.app.LicenceTenantJobsTest.mode;
import static net.campusctl.app.LicenceTenantJobsTest.tenant;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.acm.branchlicensemgr.api.GeneralLicenseService;
import com.huawei.campus.acm.branchlicensemgr.api.ILicenseApplyMgrService;
import com.huawei.campus.acm.branchlicensemgr.api.ISubLsnMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBQueryApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBUpdateApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailResEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.EmailConfigDataDto;
import com.huawei.campus.acm.branchlicensemgr.model.GetSubLsnResInfoInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LicenseItemDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryExpireTipInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DataUtil;
import com.huawei.campus.spi.baseservice.timer.api.ITimerTaskListener;
import com.huawei.campus.spi.baseservice.timer.service.TimerListenerProcessMgr;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The licence manager's jobs whose rows its DAOs pick as their callers ask: expiry tips, daily consumption, the
 * resource views, a forced device apply and the tenant's mail settings.
 */
class LicenceDaoJobsTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86_400_000L;

    /**
     * Shared with resource() and the other licence tests through Started.context().
     */
    private static AnnotationConfigApplicationContext context;

    /**
     * The mode in force before the class ran; stop() restores it.
     */
    private static LicenseModeEntity before;

    @BeforeAll
    static void start() throws Exception {
        context = Started.context();
        before = context.getBean(ILicenseModeDao.class).getEntity();
    }

    @AfterAll
    static void stop() throws Exception {
        // clear is an instance method, so stop makes a throwaway instance to call it once more.
        new LicenceDaoJobsTest().clear();
        mode(before);
    }

    /** No platform-wide resource or analytics licence (an accepted licence's), trial or test item but the test's. */
    @BeforeEach
    void clear() {
        // The four deletes run in one execute call; their counts are added so the lambda returns a
        // single number.
        HWHibernateUtil.execute(session -> session.createQuery("delete from SubscribeLicenseResourceEntity"
            + " where tenantId is null or (type = 0 and tenantId = '00000000-0000-0000-0000-000000000000')")
            .executeUpdate() + session.createQuery("delete from BranchLicenseEntity where id = '2'").executeUpdate()
            + session.createQuery("delete from LicenseTrailResEntity").executeUpdate()
            + session.createQuery("delete from SubscribeLicenseItemEntity where series like 'Apply %'")
            .executeUpdate());
    }

    @Test
    void expiryTipNamesTheTenantsWithAnUnavailableSeries() throws Exception {
        mode(mode("branch", "subscription", false));
        String unavailable = tenant();
        String normal = tenant();
        // The tenant whose row has status 2 is the one expected in the tip; the tenant with status
        // 0 is also asked about but must not appear.
        resource(unavailable, "AR600 Series", 1, 2, 0);
        resource(normal, "AR600 Series", 1, 0, 0);
        QueryExpireTipInputDto input = new QueryExpireTipInputDto();
        input.setOperatorTenantId(normal);
        input.setTenantIdList(List.of(unavailable, normal));
        assertEquals(List.of(unavailable),
            context.getBean(ILicenseApplyMgrService.class).queryExpireTip(input).getTenantIdList());
    }

    @Test
    void subscriptionDailyConsumptionGrantsTrialsAndEndsAnExpiredDemo() throws Exception {
        mode(mode("branch", "subscription", false));
        String tenant = tenant();
        String esn = UUID.randomUUID().toString();
        List<LicenseTrailResEntity> trials = new ArrayList<>();
        // Two unused trials for the same ESN and series, 10 units each; after the job only one is
        // used and the tenant holds one resource of 10.
        for (int i = 0; i < 2; i++) {
            LicenseTrailResEntity trial = new LicenseTrailResEntity();
            trial.setId(UUID.randomUUID().toString());
            trial.setEsn(esn);
            trial.setTenantId(tenant);
            trial.setLicenseSeries("AR600 Series");
            trial.setLicenseStatus("unused");
            trial.setTotalTrialNum(10);
            trials.add(trial);
        }
        context.getBean(IBranchLsnDBUpdateApi.class).updateTrailRes(trials);
        // A platform row of type 0 and status 3 that expired two days ago; the job is expected to
        // move it to status 4.
        resource(null, "Platform", 0, 3, System.currentTimeMillis() - 2 * DAY);
        // fire runs twoClockEveryDayTask on the registered timer listeners now, instead of waiting
        // for the clock.
        TimerListenerProcessMgr.getInstance().fire(ITimerTaskListener::twoClockEveryDayTask);
        await(() -> context.getBean(IBranchLsnDBGetApi.class).getPlatformResource().getStatus() == 4);
        SubscribeLicenseResourceEntity granted =
            context.getBean(IBranchLsnDBQueryApi.class).queryLsnResourceByTenantId(tenant).get(0);
        assertEquals("AR600 Series 10", granted.getSeries() + " " + granted.getRemain());
        assertEquals(1, context.getBean(IBranchLsnDBQueryApi.class).queryTrailRes(List.of(esn), List.of("used"))
            .size());
    }

    @Test
    void permanentDailyCheckStoresAnExpiredAnalyticsLicence() throws Exception {
        mode(mode("branch", "permanent", false));
        BranchLicenseEntity analytics = new BranchLicenseEntity();
        // Id 2 is the row clear() deletes. Its fields are stored encrypted through DataUtil, and
        // its revoke date lies two days in the past.
        analytics.setId("2");
        analytics.setSerialNo("LIC-" + UUID.randomUUID());
        analytics.setType(DataUtil.encrypt("COMM"));
        analytics.setStatus(DataUtil.encrypt("normal"));
        analytics.setRevokeDate(DataUtil.encrypt(String.valueOf(System.currentTimeMillis() - 2 * DAY)));
        context.getBean(IBranchLsnDBUpdateApi.class).updateLsn(analytics);
        TimerListenerProcessMgr.getInstance().fire(ITimerTaskListener::twoClockEveryDayTask);
        await(() -> "expired".equals(DataUtil.decrypt(
            context.getBean(IBranchLsnDBGetApi.class).getLsnInfoById("2").getStatus())));
    }

    @Test
    void aTenantsResourcesNarrowOnlyByTheStatusesAsked() throws Exception {
        mode(mode("branch", "subscription", false));
        GetSubLsnResInfoInputDto input = new GetSubLsnResInfoInputDto();
        input.setTenantId(tenant());
        // One row with status 1 and one with status 0, so each status filter below has a known
        // answer.
        resource(input.getTenantId(), "AR600 Series", 1, 1, 0);
        resource(input.getTenantId(), "Common Series", 0, 0, 0);
        input.setPageIndex(1);
        input.setPageSize(10);
        input.setStatus(List.of(1));
        ISubLsnMgrService service = context.getBean(ISubLsnMgrService.class);
        // [1] gives only the status-1 row and ["x"] gives none. With paging off (-1), ["x", 1]
        // still finds the one row, and an empty list returns both.
        assertEquals(List.of("AR600 Series"), service.getLicenseResourceInfo(input).getLicenseResourceInfos()
            .stream().map(info -> info.getName()).collect(Collectors.toList()));
        input.setStatus(List.of("x"));
        assertEquals(List.of(), service.getLicenseResourceInfo(input).getLicenseResourceInfos());
        input.setPageIndex(-1);
        input.setPageSize(-1);
        input.setStatus(List.of("x", 1));
        assertEquals(1, service.getLicenseResourceInfo(input).getLicenseResourceInfos().size());
        input.setStatus(List.of());
        assertEquals(2, service.getLicenseResourceInfo(input).getLicenseResourceInfos().size());
    }

    @Test
    void aForcedDeviceApplyIsRefusedForADisabledSeries() throws Exception {
        mode(mode("branch", "subscription", false));
        // A platform row expiring in 100 days (8,640,000,000 ms).
        resource(null, "Platform", 0, 0, System.currentTimeMillis() + 100 * DAY);
        List<LsnApplyInputDto> applies = new ArrayList<>();
        // Two series, one with a resource of status 2 and one with status 0, each with its own
        // item and a forced apply of one unit.
        for (int status : new int[] {2, 0}) {
            String series = "Apply " + UUID.randomUUID();
            LicenseItemDto item = new LicenseItemDto();
            item.setSeriesCode(series);
            item.setSeries(series);
            item.setMode(0);
            item.setType(1);
            context.getBean(GeneralLicenseService.class).addItems(List.of(item));
            resource(null, series, 1, status, 0);
            LsnApplyInputDto apply = new LsnApplyInputDto();
            apply.setSeriesName(series);
            apply.setSeriesNum(1);
            apply.setForceCheck(true);
            applies.add(apply);
        }
        // The answer lists only the status-2 series, the one the test name calls disabled.
        assertEquals(List.of(applies.get(0).getSeriesName()), context.getBean(ILicenseApplyMgrService.class)
            .lsnResourceApply(null, applies).stream().map(LsnApplyInputDto::getSeriesName)
            .collect(Collectors.toList()));
    }

    @Test
    void aTenantsMailSettingIsTheLastSaved() throws Exception {
        mode(mode("branch", "subscription", false));
        String tenant = tenant();
        ISubLsnMgrService service = context.getBean(ISubLsnMgrService.class);
        // Two saves for the same tenant; the read must return the later one.
        for (String mail : List.of("old@example.com", "new@example.com")) {
            EmailConfigDataDto config = new EmailConfigDataDto();
            config.setSendObject("configEmail");
            config.setEnable(true);
            config.setEmail(mail);
            config.setCancelRemindResources(new ArrayList<>());
            service.tenantEmailConfig(tenant, config);
        }
        assertEquals("new@example.com", service.getTenantEmailConfig(tenant).getEmail());
    }

    /** A resource row of the tenant (none: the whole platform's) with its type, status and expiry. */
    static SubscribeLicenseResourceEntity resource(String tenant, String series, int type, int status, long expires)
        throws Exception {
        // Remain is always the plain "5"; a null tenant makes a platform-wide row, which clear()
        // deletes.
        SubscribeLicenseResourceEntity resource = new SubscribeLicenseResourceEntity();
        resource.setId(UUID.randomUUID().toString());
        resource.setTenantId(tenant);
        resource.setSeries(series);
        resource.setType(type);
        resource.setStatus(status);
        resource.setRemain("5");
        resource.setExpiredTime(expires);
        Started.context().getBean(IBranchLsnDBUpdateApi.class).updateLsn(List.of(resource));
        return resource;
    }

    /**
     * Polls up to 100 times 100 ms, about 10 seconds; the final assert checks the condition once
     * more, so a success on the last try still passes.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
        }
        assertEquals(true, done.call());
    }
}
