/*
 * Runs the licence manager's services end to end in one Spring context that scans both base
 * packages; every test shares it and it is closed after the last one. A loaded licence is
 * simulated by saving one licence row and one series row through the save DAO, with most fields
 * encrypted by LicenseUtil, so each read-back decrypts before comparing. Before each test, unload
 * resets the mode to branch permanent, deletes both rows by serial number and drops a cached
 * status entry. Work that runs asynchronously (timers, queue consumers, mail) is awaited by
 * bounded polling with sleeps, then asserted.
 */
package com.huawei.campus.acm.branchlicensemgr.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.alarm.model.dmq.AlarmMsgModel;
import com.huawei.campus.acm.branchlicensemgr.api.BranchDevInfoInterApi;
import com.huawei.campus.acm.branchlicensemgr.api.GeneralLicenseService;
import com.huawei.campus.acm.branchlicensemgr.api.IBranchDevInfoInterCallback;
import com.huawei.campus.acm.branchlicensemgr.api.IBranchLsnMgrService;
import com.huawei.campus.acm.branchlicensemgr.api.ICloudLicenseModeService;
import com.huawei.campus.acm.branchlicensemgr.api.ICloudLsnMgrService;
import com.huawei.campus.acm.branchlicensemgr.api.IFunctionLsnCheckApi;
import com.huawei.campus.acm.branchlicensemgr.api.ILicenseApplyMgrService;
import com.huawei.campus.acm.branchlicensemgr.api.ILicenseStatisticsService;
import com.huawei.campus.acm.branchlicensemgr.api.ISubLsnMgrService;
import com.huawei.campus.acm.branchlicensemgr.api.ISubLsnSplitMgrService;
import com.huawei.campus.acm.branchlicensemgr.api.InsightLicenseMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetAllApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBQueryAllApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBQueryApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBRemoveApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBSaveApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBUpdateApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubLsnDisableStrategyDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.InsightLicenseSeriesEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailCfgEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantESDPConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.CloudTenantESDPConfigDaoImpl;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.LsnDb;
import com.huawei.campus.acm.branchlicensemgr.dmq.InsightLicenseMsg;
import com.huawei.campus.acm.branchlicensemgr.dmq.TenantDisableStrategyDmq;
import com.huawei.campus.acm.branchlicensemgr.model.ActiveCodeInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.AllotResourceInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.DisableStrategyDto;
import com.huawei.campus.acm.branchlicensemgr.model.EmailDto;
import com.huawei.campus.acm.branchlicensemgr.model.ExportLsnReportInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.ImportResultDto;
import com.huawei.campus.acm.branchlicensemgr.model.RemoveLsnPkgInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.ReportConfigDto;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InSightLicenseInfo;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InsightCheckObj;
import com.huawei.campus.acm.branchlicensemgr.model.insightdto.InsightResUploadInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.AlarmConfigDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LicenseItemDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnCheckDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.LicenseStatisticsItemDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.LicenseStatisticsTenantDto;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryExpireTipInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnPackageDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnStatusInfo;
import com.huawei.campus.acm.branchlicensemgr.service.impl.InsightLicenseServiceImpl;
import com.huawei.campus.acm.branchlicensemgr.service.impl.LicenseAlarmServiceImpl;
import com.huawei.campus.acm.branchlicensemgr.service.task.InitRunnableDelegate;
import com.huawei.campus.acm.branchlicensemgr.service.utils.ClusterUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CreateLinuxEsn;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DMQUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.ExportLicenseReportUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseEsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.SubLicenseUtil;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.core.keyupdate.impl.KeyUpdateListenerMgr;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.license.internal.model.LicenseResourceItem;
import com.huawei.campus.security.api.authservice.model.user.UserData;
import com.huawei.campus.server.config.model.entity.EmailWithAttachInput;
import com.huawei.campus.spi.baseservice.timer.api.ITimerTaskListener;
import com.huawei.campus.spi.baseservice.timer.service.TimerListenerProcessMgr;
import com.huawei.campus.spi.baseservicemgr.producer.DeviceAlarmDMQProcess;
import com.huawei.campus.spi.tenantmgr.listener.model.TenantDmqMsg;
import com.huawei.campus.spi.tenantmgr.listener.model.TenantMsgTypeEnum;
import com.huawei.campus.spi.tenantmgr.listener.service.TenantAsyncWorkingTaskRegister;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.controller.cluster.impl.LocalCluster;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import net.campusctl.platform.MessageBroker;
import net.campusctl.platform.PlatformConfig;
import net.campusctl.stubs.ServiceData;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The licence manager's jobs through 006's beans as the start wires them: the checks other services call, query,
 * remove and revoke of a loaded licence, the timed jobs, tenant resources and packages, reports and mails, and the
 * queue consumers. No licence library accepts a file here: a loaded licence is the rows an accepted licence leaves,
 * written through 006's own DAOs.
 */
class LoadedLicenceJobsTest {
    /**
     * The serial number of the single simulated licence. load writes both rows under it and unload
     * deletes them, so no test starts with it loaded.
     */
    private static final String LSN = "LIC-TEST-1";

    /**
     * Device counts per series code that the proxy callback registered in start returns. It hands
     * back a copy on each call, so a test that fills this map must clear it again in finally.
     */
    private static final Map<String, Integer> DEVICES = new HashMap<>();

    /**
     * Shared by every test: built and refreshed in start and closed in stop after a final unload.
     */
    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // Called before the context exists, so whatever it registers is in place when refresh
        // builds the beans.
        LsnDb.register();
        context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.scan("com.huawei", "net.campusctl.platform");
        // Set before refresh, so any bean that resolves others through SpringBeanFactory while it
        // initialises sees this context.
        SpringBeanFactory.setContext(context);
        context.refresh();
        // the trial configuration of a model, there before anything reads it (it is read once, on first use)
        LicenseTrailCfgEntity trial = new LicenseTrailCfgEntity();
        trial.setId("trial-AR611W");
        trial.setModel("AR611W");
        trial.setLicenseSeries("AR600 Series");
        trial.setTrialNum(1);
        // merge inserts the row or overwrites the one with the same id, so repeated starts leave
        // one trial row for AR611W. The device-online test depends on that model. The proxy
        // registered next returns the DEVICES copy for getBranchDeviceQuantity, an empty map for
        // any other method returning Map, and an empty list for everything else.
        HWHibernateUtil.execute(s -> s.merge(trial));
        // the device manager registers how many devices of each series it manages
        context.getBean(BranchDevInfoInterApi.class).addListener((IBranchDevInfoInterCallback) Proxy.newProxyInstance(
            LoadedLicenceJobsTest.class.getClassLoader(), new Class<?>[] {IBranchDevInfoInterCallback.class},
            (proxy, method, args) -> method.getName().equals("getBranchDeviceQuantity") ? new HashMap<>(DEVICES)
                : method.getReturnType() == Map.class ? new HashMap<>() : new ArrayList<>()));
    }

    /**
     * Sets the mode in two places. The DAO write updates the stored row. Changing the fields of
     * the entity LicenseUtil returns updates the copy the checks already hold. Without the second
     * step, a test would keep running under whichever mode an earlier test set.
     */
    private static void mode(String versionSelect, String licenseMode, boolean split) throws Exception {
        LicenseModeEntity mode = new LicenseModeEntity();
        mode.setVersionSelect(versionSelect);
        mode.setLicenseMode(licenseMode);
        mode.setSplitFlag(split);
        context.getBean(ILicenseModeDao.class).setLicenseMode(mode);
        // the mode is chosen once when the program is installed, and the checks keep it from its first read on
        LicenseModeEntity kept = LicenseUtil.getLicenseModeEntity();
        kept.setVersionSelect(versionSelect);
        kept.setLicenseMode(licenseMode);
        kept.setSplitFlag(split);
    }

    @AfterAll
    static void stop() throws Exception {
        // A new instance is needed only because unload is an instance method. It applies the same
        // reset as before each test, so nothing from the last test stays in the shared database or
        // cache.
        new LoadedLicenceJobsTest().unload();
        context.close();
    }

    @BeforeEach
    void unload() throws Exception {
        // Every test starts in branch permanent mode with split off. Tests that need cloud or
        // subscription call mode again first.
        mode("branch", "permanent", false);
        IBranchLsnDBRemoveApi remove = context.getBean(IBranchLsnDBRemoveApi.class);
        // Licence rows and series rows are removed by two separate calls, matching the two saves
        // in load; leaving out either would carry rows into the next test.
        remove.removeByLsn(LSN);
        remove.removeLsnSeriesByLsn(LSN);
        // Removes the entry keyed "0" from the global licence status cache, so a status computed
        // while a licence was loaded is not served to the next test.
        CacheServiceMgr.getCacheService().getCache("ac_campus_licensemgr_globallicensestatus").remove("0");
    }

    @Test
    void checksRefuseWhileNoLicenceIsLoaded() throws Exception {
        ILicenseApplyMgrService apply = context.getBean(ILicenseApplyMgrService.class);
        // With no licence rows, validation fails. The apply below still answers with exactly one
        // result for the single series requested.
        assertFalse(apply.licenseValidate());
        LsnApplyInputDto ask = new LsnApplyInputDto();
        ask.setSeriesName("AR600 Series");
        ask.setSeriesNum(1);
        assertEquals(1, apply.lsnResourceApply("00000000-0000-0000-0000-000000000000",
            Collections.singletonList(ask)).size());
        assertFalse(apply.subLsnValidate("AR600 Series"));
        // tenant("2") registers a brand-new tenant, which has no subscription resources, so the
        // normality check must be false.
        ask.setTenantId(tenant("2"));
        assertFalse(context.getBean(ISubLsnMgrService.class).isTenantLicenseNormal(ask));
        ask.setSeriesName(functionItem());
        // Releasing the function series the tenant never held is refused with the message
        // "deficience".
        assertEquals("deficience", assertThrows(ValidatorException.class,
            () -> apply.lsnResourceRelease(ask.getTenantId(), Collections.singletonList(ask))).getMessage());
        IBranchLsnMgrService branch = context.getBean(IBranchLsnMgrService.class);
        // Remove and revoke both fail with the same validator code for a serial that has no rows.
        for (Executable job : new Executable[] {() -> branch.removeLicense(LSN), () -> branch.revokeLicense(LSN)}) {
            assertEquals("core.validator.branchlicensemgr.revoke.failed.0310000008",
                assertThrows(ValidatorException.class, job).getMessage());
        }
    }

    @Test
    void esnIsStoredEncryptedAndListed() throws Exception {
        // insertESN stores this machine's identifier. The first hardware ESN must appear in the
        // list getEsns returns, while no raw stored row contains it as plain text.
        assertTrue(LicenseEsnUtil.insertESN());
        String machine = CreateLinuxEsn.getHSEsnList()[0];
        assertTrue(context.getBean(IBranchLsnMgrService.class).getEsns().contains(machine));
        assertTrue(context.getBean(IBranchLsnDBGetAllApi.class).getAllEsn().stream()
            .noneMatch(row -> row.getEsn().contains(machine)));
    }

    @Test
    void loadedLicenceIsQueriedRevokedAndRemoved() throws Exception {
        load();
        // The status reported by the DB API must not be the plain word "normal", even though
        // load's row decrypts to that.
        assertNotEquals("normal", context.getBean(IBranchLsnDBGetApi.class).getLsnStatus());

        IBranchLsnMgrService branch = context.getBean(IBranchLsnMgrService.class);
        assertEquals("NCE-Campus", branch.getLicenseInfo().getLicenseInfo());
        // Validation passes once the licence row and its series row exist.
        assertTrue(context.getBean(ILicenseApplyMgrService.class).licenseValidate());

        // Revoking returns the revoke ticket that load stored on the row.
        assertEquals("ticket-1", branch.revokeLicense(LSN).getRpcResult());
        BranchLicenseEntity revoked = context.getBean(IBranchLsnDBGetApi.class).getLsnInfoByLsn(LSN).get(0);
        assertEquals("revoked", LicenseUtil.decrypt(revoked.getStatus()));
        // The revoke date is stored encrypted as epoch milliseconds. Dividing its distance from
        // now by 86,400,000 ms per day gives whole days. With load's keep time of 60, a date just
        // under 60 days ahead divides down to 59, so both 59 and 60 pass.
        long days = (Long.parseLong(LicenseUtil.decrypt(revoked.getRevokeDate())) - System.currentTimeMillis())
            / 86_400_000L;
        assertTrue(days >= 59 && days <= 60, String.valueOf(days));

        // Removing returns the licence's info string and deletes the rows. isLsnRevoked still
        // reports the serial afterwards, so the revocation is recorded outside those rows.
        assertEquals("NCE-Campus", branch.removeLicense(LSN));
        assertTrue(context.getBean(IBranchLsnDBGetApi.class).getLsnInfoByLsn(LSN).isEmpty());
        assertTrue(context.getBean(IBranchLsnDBGetApi.class).isLsnRevoked(LSN));
    }

    @Test
    void dailyJobEndsARevokedLicenceAfterItsKeepTime() throws Exception {
        BranchLicenseEntity lsn = load();
        lsn.setStatus(LicenseUtil.encrypt("revoked"));
        // The revoke date is one day in the past (now minus 86,400,000 ms), so the keep time is
        // already over when the daily job looks at the licence.
        lsn.setRevokeDate(LicenseUtil.encrypt(String.valueOf(System.currentTimeMillis() - 86_400_000L)));
        context.getBean(IBranchLsnDBSaveApi.class).saveSubLicenseEntity(lsn);

        // fire calls the two o'clock daily callback on the registered listeners. The job finishes
        // asynchronously, so the status is polled up to 100 times every 100 ms, about ten seconds,
        // before asserting.
        TimerListenerProcessMgr.getInstance().fire(ITimerTaskListener::twoClockEveryDayTask);
        IBranchLsnDBGetApi get = context.getBean(IBranchLsnDBGetApi.class);
        for (int i = 0; i < 100 && !"expired".equals(status(get)); i++) {
            Thread.sleep(100);
        }
        assertEquals("expired", status(get));
        // An expired licence fails validation just as an absent one does.
        assertFalse(context.getBean(ILicenseApplyMgrService.class).licenseValidate());
    }

    /** A subscription item of the catalogue, the series the function checks name. */
    private static String functionItem() throws Exception {
        // Adds one catalogue item with code LFUNCTION01 and mode 2, then returns its series name.
        // Callers use that name as the series or resource type of a function check.
        LicenseItemDto item = new LicenseItemDto();
        item.setSeriesCode("LFUNCTION01");
        item.setSeries("Function Series");
        item.setMode(2);
        context.getBean(GeneralLicenseService.class).addItems(Collections.singletonList(item));
        return item.getSeries();
    }

    @Test
    void functionUseIsReconciledIntoTheLoadedLicence() throws Exception {
        load();
        // A second series row for LFUNCTION01, with 10 total and 0 used, is saved under the same
        // serial beside load's LACCMWC01 row.
        BranchLicenseSeriEntity series = new BranchLicenseSeriEntity();
        series.setSerialNo(LSN);
        series.setSeries(LicenseUtil.encrypt("LFUNCTION01"));
        series.setTotalNum(LicenseUtil.encrypt("10"));
        series.setUsedNum(LicenseUtil.encrypt("0"));
        context.getBean(IBranchLsnDBSaveApi.class).saveBranchLicenseSeriEntity(series);
        LsnCheckDto use = new LsnCheckDto();
        use.setResourceType(functionItem());
        use.setResNum(2);
        // Reporting 2 units of the function series in use must change that row's used count from 0
        // to 2.
        context.getBean(IFunctionLsnCheckApi.class).licenseCheck(null, Collections.singletonList(use));
        assertTrue(context.getBean(IBranchLsnDBGetApi.class).getLsnSeriesByLsn(LSN).stream()
            .anyMatch(row -> "LFUNCTION01".equals(LicenseUtil.decrypt(row.getSeries()))
                && "2".equals(LicenseUtil.decrypt(row.getUsedNum()))));
    }

    @Test
    void keyRotationReEncryptsTheStoredLicence() throws Exception {
        // The status ciphertext from before rotation is kept so it can be compared with what is
        // stored afterwards.
        String before = load().getStatus();
        // After keyUpdated, the stored ciphertext must differ, yet status, keep time, series code
        // and total all decrypt to what load wrote. This shows both rows were rewritten under the
        // new key, not lost.
        context.getBean(KeyUpdateListenerMgr.class).keyUpdated();
        BranchLicenseEntity stored = context.getBean(IBranchLsnDBGetApi.class).getLsnInfoByLsn(LSN).get(0);
        assertNotEquals(before, stored.getStatus());
        assertEquals("normal", LicenseUtil.decrypt(stored.getStatus()));
        assertEquals("60", LicenseUtil.decrypt(stored.getKeepTime()));
        BranchLicenseSeriEntity series = context.getBean(IBranchLsnDBGetApi.class).getLsnSeriesByLsn(LSN).get(0);
        assertEquals("LACCMWC01", LicenseUtil.decrypt(series.getSeries()));
        assertEquals("10", LicenseUtil.decrypt(series.getTotalNum()));
    }

    @Test
    void alarmsOfARevokedLicenceGoToTheAlarmServiceAndRecover() throws Exception {
        BranchLicenseEntity lsn = load();
        lsn.setStatus(LicenseUtil.encrypt("revoked"));
        // Revoked with a revoke date ten days ahead (10 × 86,400,000 ms), so the licence is still
        // inside its keep time.
        lsn.setRevokeDate(LicenseUtil.encrypt(String.valueOf(System.currentTimeMillis() + 10 * 86_400_000L)));
        context.getBean(IBranchLsnDBSaveApi.class).saveSubLicenseEntity(lsn);
        // Clearing the records first means the category check below sees only the alarms raised
        // after this point.
        DeviceAlarmDMQProcess.getRecords().clear();
        AlarmConfigDto days = new AlarmConfigDto();
        days.setTenantId("00000000-0000-0000-0000-000000000000");
        days.setAlarmThresholdItem("0x00ea2006");
        days.setThreshold(30);
        days.setEnable(true);
        LicenseAlarmServiceImpl alarms = context.getBean(LicenseAlarmServiceImpl.class);
        alarms.updateAlarmInfo(days);
        // The alarm configuration is saved and read back with its threshold of 30 before the
        // alarms are counted.
        assertEquals(30, alarms.getAlarmInfo(days.getTenantId(), "0x00ea2006").getThreshold());
        // Category 1 records must name exactly the revoked and the expiring resource. They are
        // compared as a set, so order and repeats don't matter.
        assertEquals(Set.of("BRANCH_LICENSE_REVOKED", "BRANCH_LICENSE_EXPIRING"), alarmsOf(1));
        String tip = context.getBean(ILicenseApplyMgrService.class).queryExpireTip(new QueryExpireTipInputDto())
            .getExpireTipInfo();
        // The tip must name the licence and the days left. Ten days minus the time already elapsed
        // can come out as 9, so either number passes.
        assertTrue(tip.contains("NCE-Campus") && (tip.contains(" 10 ") || tip.contains(" 9 ")), tip);

        // Once the rows are gone and the records are cleared, a full alarm pass must raise the
        // same two resources again, this time under category 2.
        unload();
        DeviceAlarmDMQProcess.getRecords().clear();
        alarms.dealAllLicenseAlarm();
        assertEquals(Set.of("BRANCH_LICENSE_REVOKED", "BRANCH_LICENSE_EXPIRING"), alarmsOf(2));
    }

    private static Set<String> alarmsOf(int category) {
        // Collects the resource ids of the recorded alarm messages that have the given category.
        return DeviceAlarmDMQProcess.getRecords().stream().filter(alarm -> alarm.getAlarmCategory() == category)
            .map(AlarmMsgModel.AlarmMsg::getResourceID).collect(Collectors.toSet());
    }

    @Test
    void reconciliationCountsTheDevicesInUse() throws Exception {
        load();
        // Three devices are reported for LACCMWC01 through the proxy. The six-hour job must write
        // 3 into the series row's used count. The finally block empties the map so no other test
        // sees devices.
        DEVICES.put("LACCMWC01", 3);
        try {
            TimerListenerProcessMgr.getInstance().fire(ITimerTaskListener::sixHourTask);
            IBranchLsnDBGetApi get = context.getBean(IBranchLsnDBGetApi.class);
            String used = null;
            // used starts null, so the loop runs at least once. It re-reads the decrypted used
            // count every 100 ms, up to 100 times.
            for (int i = 0; i < 100 && !"3".equals(used); i++) {
                Thread.sleep(100);
                used = LicenseUtil.decrypt(get.getLsnSeriesByLsn(LSN).get(0).getUsedNum());
            }
            assertEquals("3", used);
        } finally {
            DEVICES.clear();
        }
    }

    private static String status(IBranchLsnDBGetApi get) {
        // Decrypts the status of the first licence row for the serial. It throws if no row exists,
        // so call it only while the licence is loaded.
        return LicenseUtil.decrypt(get.getLsnInfoByLsn(LSN).get(0).getStatus());
    }

    /** The rows an accepted commercial licence leaves: the licence and one series of it. */
    private static BranchLicenseEntity load() throws Exception {
        // The status ("normal"), type COMM and keep time 60 are stored encrypted. Serial, info
        // string, import date and revoke ticket are stored as plain values. The series row holds
        // LACCMWC01 with 10 total and 0 used. Tests change the returned entity and save it again
        // under the same serial.
        BranchLicenseEntity lsn = new BranchLicenseEntity();
        lsn.setSerialNo(LSN);
        lsn.setLicenseInfo("NCE-Campus");
        lsn.setImportDate(System.currentTimeMillis());
        lsn.setStatus(LicenseUtil.encrypt("normal"));
        lsn.setType(LicenseUtil.encrypt("COMM"));
        lsn.setKeepTime(LicenseUtil.encrypt("60"));
        lsn.setRevokeTicket("ticket-1");
        context.getBean(IBranchLsnDBSaveApi.class).saveSubLicenseEntity(lsn);
        BranchLicenseSeriEntity series = new BranchLicenseSeriEntity();
        series.setSerialNo(LSN);
        series.setSeries(LicenseUtil.encrypt("LACCMWC01"));
        series.setTotalNum(LicenseUtil.encrypt("10"));
        series.setUsedNum(LicenseUtil.encrypt("0"));
        context.getBean(IBranchLsnDBSaveApi.class).saveBranchLicenseSeriEntity(series);
        return lsn;
    }

    /**
     * Registers a tenant with a random id and the given mode, which may be null, and returns the
     * id. Each call creates a separate tenant, so tests never share one.
     */
    private static String tenant(String mode) {
        TenantEntity tenant = new TenantEntity();
        tenant.setTenantId(java.util.UUID.randomUUID().toString());
        tenant.setMode(mode);
        tenant.setType("tenant");
        tenant.setTenantName("tenant " + tenant.getTenantId());
        TenantServiceUtil.register(tenant);
        return tenant.getTenantId();
    }

    @Test
    void resourceIsAllottedToATenantWithItsDisableStrategy() throws Exception {
        // Allotment runs under cloud subscription mode. Ten units of AR600 Series go to a new
        // tenant, and the result reports 10 as the remaining quantity.
        mode("cloud", "subscription", false);
        String tenant = tenant("2");
        ISubLsnSplitMgrService split = context.getBean(ISubLsnSplitMgrService.class);
        AllotResourceInputDto allot = new AllotResourceInputDto();
        allot.setTenantId(tenant);
        allot.setCurrentUserId(tenant("2"));
        allot.setSeries("AR600 Series");
        allot.setTotal(10);
        assertEquals(10, split.allotResource(allot, false).getRemainQuantity());
        SubLsnStatusInfo brief = split.queryTenantLicenseBrief(Collections.singletonList(tenant)).get(tenant);
        // The brief counts one allotted entry for the tenant, while the statistics service reports
        // the 10 units remaining.
        assertEquals(1, brief.getTotalNum(), String.valueOf(brief));
        assertEquals(10, context.getBean(ILicenseStatisticsService.class)
            .queryTenantLicenseRemain(Collections.singletonList(tenant)));

        // The subscription is made before the strategy changes, so the change message can't be
        // missed. The queue holds at most 4 messages.
        BlockingQueue<Object> changes = new ArrayBlockingQueue<>(4);
        MessageBroker.getInstance().subscribe("topic_campus_licensemgr_disable_strategy_change", "test",
            Executors.newSingleThreadExecutor(), m -> changes.add(m.value));
        DisableStrategyDto strategy = new DisableStrategyDto();
        strategy.setTenantId(tenant);
        strategy.setLongestArrears(5);
        split.modifyDisableStrategy(strategy, tenant);
        assertEquals(5, split.getDisableStrategy(tenant).getLongestArrears());
        // poll waits up to five seconds for the message bytes, which are parsed with the generated
        // parseFrom; the tenant list must hold only this tenant. If nothing arrives, the null
        // makes the test fail.
        assertEquals(Collections.singletonList(tenant), TenantDisableStrategyDmq.TenantDisableStrategyMsg
            .parseFrom((byte[]) changes.poll(5, TimeUnit.SECONDS)).getTenantIdList());
        MessageBroker.getInstance().unsubscribe("topic_campus_licensemgr_disable_strategy_change", "test");
    }

    @Test
    void resourcesEndingWithinAMonthAreCounted() throws Exception {
        mode("cloud", "subscription", false);
        SubscribeLicenseResourceEntity ending = new SubscribeLicenseResourceEntity();
        ending.setId(java.util.UUID.randomUUID().toString());
        ending.setTenantId(tenant("2"));
        ending.setSeries("AR600 Series");
        ending.setRemain("3");
        // A resource with 3 units left expires in 20 days (20 × 86,400,000 ms). That is outside
        // the one-day and one-week windows but inside the one-month and three-month windows, hence
        // 0, 0, 1, 1.
        ending.setExpiredTime(System.currentTimeMillis() + 20 * 86_400_000L);
        context.getBean(IBranchLsnDBUpdateApi.class).updateLsn(Collections.singletonList(ending));
        List<String> tenants = Collections.singletonList(ending.getTenantId());
        ILicenseStatisticsService statistics = context.getBean(ILicenseStatisticsService.class);
        LicenseStatisticsItemDto tenantRow = statistics.queryLicenseExpiringStatistics(tenants).get(0);
        assertEquals(List.of(0, 0, 1, 1), List.of(tenantRow.getQuantityInOneDay(), tenantRow.getQuantityInOneWeek(),
            tenantRow.getQuantityInOneMonth(), tenantRow.getQuantityInThreeMonths()));
        // The top list for the one-month window shows the remaining 3 and this resource's expiry
        // time as the latest.
        LicenseStatisticsTenantDto top = statistics.queryTopTenantWithLicenseExpiring(tenants,
            statistics.getExpireTime("oneMonth")).get(0);
        assertEquals(3, top.getLicenseRemain());
        assertEquals(ending.getExpiredTime(), top.getLatestExpireTime());
    }

    @Test
    void tenantEventsGiveAndTakeATrialResource() throws Exception {
        mode("cloud", "subscription", false);
        String tenant = tenant(null);
        IBranchLsnDBQueryApi query = context.getBean(IBranchLsnDBQueryApi.class);
        // The pool's completed-task count is read before each dispatch. The wait ends once the
        // count rises, meaning that event's task has run.
        ThreadPoolExecutor pool = ManagedExecutors.getInstance().getThreadPool("ac_campus", "licenseConsumeTenant");
        for (TenantMsgTypeEnum type : new TenantMsgTypeEnum[] {TenantMsgTypeEnum.CREAT, TenantMsgTypeEnum.DELETE}) {
            TenantDmqMsg msg = new TenantDmqMsg();
            msg.setTenantId(tenant);
            msg.setType(type);
            msg.setTags(Collections.emptyList());
            long done = pool.getCompletedTaskCount();
            TenantAsyncWorkingTaskRegister.getInstance().dispatch("topic_tenant", Collections.singletonList(msg));
            // the event's own run on 006's tenant-event pool ends before the check and the next event
            for (int i = 0; i < 100 && pool.getCompletedTaskCount() == done; i++) {
                Thread.sleep(100);
            }
            // After the create event the tenant holds a trial resource; after the delete event it
            // holds none.
            assertEquals(type == TenantMsgTypeEnum.CREAT, !query.queryLsnResourceByTenantId(tenant).isEmpty(),
                type.name());
        }
    }

    @Test
    void consumptionReportIsExportedAndMailed() throws Exception {
        mode("cloud", "subscription", false);
        long[] lastMonth = ExportLicenseReportUtil.getStartAndEndTimeForLastMonth();
        SubscribeLsnConsumeEntity used = new SubscribeLsnConsumeEntity();
        used.setId(java.util.UUID.randomUUID().toString());
        used.setTenantId(tenant(null));
        used.setSeries("AR600 Series");
        used.setNum(3);
        // The consumption record sits one second after the start of last month, inside the export
        // range built from the same two bounds.
        used.setTime(lastMonth[0] + 1000);
        context.getBean(IBranchLsnDBSaveApi.class).insertLsnConsumeRecord(Collections.singletonList(used));

        ExportLsnReportInputDto export = new ExportLsnReportInputDto();
        export.setStartTime(String.valueOf(lastMonth[0]));
        export.setEndTime(String.valueOf(lastMonth[1]));
        export.setReportType("0");
        List<String> files = context.getBean(IBranchLsnMgrService.class).exportBranchLicenseReport(export,
            Locale.US);
        // At least one exported file must exist with content; for a missing file, File.length
        // returns 0.
        assertTrue(files.stream().anyMatch(f -> new File(f).length() > 0), String.valueOf(files));

        // The count of sent mails is taken first, so the new mail is the one at that index. The
        // wait polls up to 150 times every 100 ms.
        int sent = ServiceData.sent("mail").size();
        EmailDto to = new EmailDto();
        to.setAddress("admin@example.com");
        to.setFormat("0");
        assertTrue(context.getBean(IBranchLsnMgrService.class).emailLicenseConsumeReportImmediately(
            String.valueOf(System.currentTimeMillis()), Collections.singletonList(to)));
        for (int i = 0; i < 150 && ServiceData.sent("mail").size() == sent; i++) {
            Thread.sleep(100);
        }
        EmailWithAttachInput mail = (EmailWithAttachInput) ServiceData.sent("mail").get(sent);
        // The recipient is placed in the blind-copy list, not the visible recipients.
        assertEquals(Collections.singletonList("admin@example.com"), mail.getBccInboxs());
        // the report goes as the mail's attachment, deleted by the mail task once the mail is handed over
        for (int i = 0; i < 50 && mail.getAttach() != null && mail.getAttach().exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(mail.getAttach() != null && !mail.getAttach().exists(), String.valueOf(mail.getAttach()));
    }

    @Test
    void monthlyReportMailIsScheduledAndSentWhenItsTriggerFires() throws Exception {
        mode("cloud", "subscription", false);
        ISubLsnMgrService sub = context.getBean(ISubLsnMgrService.class);
        EmailDto to = new EmailDto();
        to.setAddress("report@example.com");
        to.setCycle("2");
        to.setFormat("0");
        ReportConfigDto config = new ReportConfigDto();
        // The id of the stored configuration is reused for the update.
        config.setId(sub.queryReportConfig().getId());
        config.setEnable(true);
        config.setReportName("monthly");
        config.setEmail(Collections.singletonList(to));
        config.setFiscal(String.valueOf(System.currentTimeMillis()));
        config.setTime("02:00");
        config.setDay(1);
        // sent on the day of the month of its start: today (a new start each run, so its trigger is set again)
        config.setStartTime(String.valueOf(System.currentTimeMillis()));
        // updateReportConfig returns the id under which the report's trigger is registered. The
        // next step fires that trigger directly.
        String id = sub.updateReportConfig(config);
        assertEquals("report@example.com", sub.queryReportConfig().getEmail().get(0).getAddress());

        int sent = ServiceData.sent("mail").size();
        ((LocalCluster) ClusterUtil.createServiceCluster()).fire(id);
        for (int i = 0; i < 150 && ServiceData.sent("mail").size() == sent; i++) {
            Thread.sleep(100);
        }
        EmailWithAttachInput mail = (EmailWithAttachInput) ServiceData.sent("mail").get(sent);
        assertEquals("monthly", mail.getSubject());
        assertEquals(Collections.singletonList("report@example.com"), mail.getBccInboxs());
    }

    @Test
    void reportMailIsSwitchedOffWithoutAnEmailList() throws Exception {
        ISubLsnMgrService sub = context.getBean(ISubLsnMgrService.class);
        ReportConfigDto config = new ReportConfigDto();
        config.setId(sub.queryReportConfig().getId());
        // No email list is set and enable is false. The stored configuration must then read back
        // as disabled.
        config.setEnable(false);
        config.setReportName("monthly");
        config.setFiscal(String.valueOf(System.currentTimeMillis()));
        config.setTime("02:00");
        config.setDay(1);
        config.setStartTime(String.valueOf(System.currentTimeMillis()));
        sub.updateReportConfig(config);
        assertFalse(sub.queryReportConfig().isEnable());
    }

    @Test
    void reminderMailGoesOutBeforeARevokedLicenceEnds() throws Exception {
        BranchLicenseEntity lsn = load();
        lsn.setStatus(LicenseUtil.encrypt("revoked"));
        // Ten days of keep time remain, so the reminder's text must show 10 days, or 9 once time
        // has passed.
        lsn.setRevokeDate(LicenseUtil.encrypt(String.valueOf(System.currentTimeMillis() + 10 * 86_400_000L)));
        context.getBean(IBranchLsnDBSaveApi.class).saveSubLicenseEntity(lsn);
        TenantEmailConfigEntity config = new TenantEmailConfigEntity();
        config.setTenantId("00000000-0000-0000-0000-000000000000");
        config.setEnable(true);
        config.setEmail("admin@example.com");
        // Email reminders are switched on for this tenant, with one configured address.
        context.getBean(IBranchLsnDBUpdateApi.class).updateTenantEmailConfig(config);

        // the admin tenant's users get it at their mail addresses, before its configured address does
        UserData user = new UserData();
        user.setUserName("operator");
        user.setEmail("operator@example.com");
        ServiceData.put(ServiceData.key("authservice.users", config.getTenantId()), Collections.singletonList(user));

        int sent = ServiceData.sent("mail").size();
        TimerListenerProcessMgr.getInstance().fire(ITimerTaskListener::halfPastTwoEveryDayTask);
        // Waits until two new mails have been sent, polling up to 100 times every 100 ms. These
        // mails are lists, with the recipients at index 3 and the text at index 2.
        for (int i = 0; i < 100 && ServiceData.sent("mail").size() < sent + 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(Collections.singletonList("operator@example.com"),
            ((List<?>) ServiceData.sent("mail").get(sent)).get(3));
        List<?> mail = (List<?>) ServiceData.sent("mail").get(sent + 1);
        assertEquals(Collections.singletonList("admin@example.com"), mail.get(3));
        assertTrue(String.valueOf(mail.get(2)).contains(" 10 ") || String.valueOf(mail.get(2)).contains(" 9 "),
            String.valueOf(mail));
    }

    @Test
    void deviceOnlineMessageGivesEachDeviceOfATrialModelATrialResource() throws Exception {
        mode("cloud", "subscription", false);
        // the consumer starts once the mode is cloud, as the provider starts it
        new InitRunnableDelegate().initDevOnlineListener();
        String tenant = tenant(null);
        List<String> esns = new ArrayList<>();
        // Builds device-manager JSON for three first-online AR611W devices of a new tenant, each
        // with a random ESN.
        StringBuilder online = new StringBuilder("{\"operType\":\"online\",\"deviceOperEntityList\":[");
        for (int i = 0; i < 3; i++) {
            esns.add(java.util.UUID.randomUUID().toString());
            online.append(i == 0 ? "" : ",").append("{\"deviceOnlineEntity\":{\"deviceId\":\"d").append(i)
                .append("\",\"type\":\"AR\",\"tenantId\":\"").append(tenant).append("\",\"model\":\"AR611W\","
                + "\"esn\":\"").append(esns.get(i)).append("\",\"firstOnline\":true}}");
        }
        // the device manager's JSON for the first two devices; the third only in a message cut short
        byte[] bad = online.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // bad is the whole builder, which never had its closing "]}" appended, so it is malformed.
        // good is cut at the last ",{" to keep the first two entries, then closed.
        byte[] good = (online.substring(0, online.lastIndexOf(",{")) + "]}").getBytes(
            java.nio.charset.StandardCharsets.UTF_8);
        IBranchLsnDBQueryAllApi all = context.getBean(IBranchLsnDBQueryAllApi.class);
        // Both messages are published again every 200 ms, up to 150 rounds, until the first two
        // ESNs are stored. The repeats must not store any ESN twice, and the malformed message
        // must never add the third.
        for (int i = 0; i < 150 && !all.queryAllEsns().containsAll(esns.subList(0, 2)); i++) {
            MessageBroker.getInstance().publish("topic_campus_devicemgr_device", null, bad);
            MessageBroker.getInstance().publish("topic_campus_devicemgr_device", null, good);
            Thread.sleep(200);
        }
        assertEquals(1, Collections.frequency(all.queryAllEsns(), esns.get(0)));
        assertEquals(1, Collections.frequency(all.queryAllEsns(), esns.get(1)));
        assertFalse(all.queryAllEsns().contains(esns.get(2)));
    }

    @Test
    void disabledTenantsAreReloadedOnTheStrategyMessage() throws Exception {
        mode("cloud", "subscription", false);
        // The strategy consumer is started explicitly, as the device consumer is in the previous
        // test.
        new InitRunnableDelegate().initDisableStrategyListener();
        String tenant = tenant("2");
        assertFalse(SubLicenseUtil.isTenantDisabled(tenant));
        SubLsnDisableStrategyEntity disabled = new SubLsnDisableStrategyEntity();
        disabled.setId(java.util.UUID.randomUUID().toString());
        disabled.setTenantId(tenant);
        disabled.setDisableFlag(true);
        context.getBean(ISubLsnDisableStrategyDao.class).save(disabled);
        // The disable flag is saved directly through the DAO. The change notification, with an
        // empty list, is resent every 200 ms, up to 50 times, until the tenant reads as disabled.
        for (int i = 0; i < 50 && !SubLicenseUtil.isTenantDisabled(tenant); i++) {
            DMQUtil.onDisableStrategyChangeDmq(Collections.emptyList());
            Thread.sleep(200);
        }
        assertTrue(SubLicenseUtil.isTenantDisabled(tenant));
    }

    @Test
    void licencePackageIsSplitToATenantAndTakenBack() throws Exception {
        // Branch subscription mode with the split flag on, under which packages can be created and
        // allotted.
        mode("branch", "subscription", true);
        LicenseItemDto item = new LicenseItemDto();
        item.setSeriesCode("LACCMWC01");
        item.setSeries("S5700-LI Series");
        item.setMode(0);
        context.getBean(GeneralLicenseService.class).addItems(Collections.singletonList(item));
        TenantEntity root = new TenantEntity();
        root.setTenantId(java.util.UUID.randomUUID().toString());
        // The package owner is a tenant of type domain:root. Its id is also the current user for
        // the allotment.
        root.setType("domain:root");
        TenantServiceUtil.register(root);
        SubLsnPackageDto pkg = new SubLsnPackageDto();
        // The package name ends with the first 8 characters of the root id, so each run gets a new
        // name.
        pkg.setName("pkg" + root.getTenantId().substring(0, 8));
        pkg.setTenantId(root.getTenantId());
        pkg.setLicenseSeries(new ArrayList<>(Collections.singletonList("S5700-LI Series")));
        ISubLsnSplitMgrService split = context.getBean(ISubLsnSplitMgrService.class);
        split.createLicensePackage(pkg);

        String tenant = tenant("2");
        AllotResourceInputDto allot = new AllotResourceInputDto();
        allot.setTenantId(tenant);
        allot.setCurrentUserId(root.getTenantId());
        allot.setSeries(pkg.getName());
        allot.setTotal(5);
        // Allotted with true and the package name as the series. The tenant's resource then
        // carries the package name as its series.
        assertEquals(5, split.allotResource(allot, true).getRemainQuantity());
        IBranchLsnDBQueryApi query = context.getBean(IBranchLsnDBQueryApi.class);
        assertEquals(pkg.getName(), query.queryLsnResourceByTenantId(tenant).get(0).getSeries());

        RemoveLsnPkgInputDto remove = new RemoveLsnPkgInputDto();
        remove.setPackageName(pkg.getName());
        remove.setTenantIds(Collections.singletonList(tenant));
        // Removing the package for the tenant returns true and takes the tenant's resource away.
        assertTrue(split.removeLicensePackage(remove));
        assertTrue(query.queryLsnResourceByTenantId(tenant).isEmpty());
    }

    @Test
    void itemCatalogueIsSyncedQueriedAndDeleted() throws Exception {
        LicenseResourceItem item = new LicenseResourceItem();
        item.setId("item-LCATALOG01");
        item.setSeriesCode("LCATALOG01");
        item.setSeries("Catalogue Series");
        GeneralLicenseService general = context.getBean(GeneralLicenseService.class);
        // Syncing adds the item, so querySupportedItems(2) lists it. Deleting by series code
        // removes it, and a second delete fails with "SeriesCode is not exist".
        general.syncLicenseItem(Collections.singletonList(item));
        LicenseItemDto code = new LicenseItemDto();
        code.setSeriesCode("LCATALOG01");
        assertTrue(general.querySupportedItems(2).stream().anyMatch(i -> "Catalogue Series".equals(i.getSeries())));
        general.deleteItems(Collections.singletonList(code));
        assertTrue(general.querySupportedItems(2).stream().noneMatch(i -> "LCATALOG01".equals(i.getSeriesCode())));
        assertEquals("SeriesCode is not exist", assertThrows(ValidatorException.class,
            () -> general.deleteItems(Collections.singletonList(code))).getMessage());
        BranchLicenseEntity lsn = load();
        // The software upgrade due date is stored encrypted on the licence row and returned
        // decrypted.
        lsn.setSwUpgradeDueDate(LicenseUtil.encrypt("2027-06-30"));
        context.getBean(IBranchLsnDBSaveApi.class).saveSubLicenseEntity(lsn);
        assertEquals("2027-06-30", general.queryLicenseSwUpdateDueDate());
    }

    @Test
    void analyticsUploadIsNotifiedAnsweredAndRead() throws Exception {
        BlockingQueue<Object> notified = new ArrayBlockingQueue<>(4);
        // Subscribed before the notification so the upload message can't be missed.
        MessageBroker.getInstance().subscribe("topic_campus_licensemanager_insight", "test",
            Executors.newSingleThreadExecutor(), m -> notified.add(m.value));
        InsightLicenseServiceImpl insight = context.getBean(InsightLicenseServiceImpl.class);
        String serial = insight.insightResUploadNotify(null, "upload", null).getSerialNo();
        assertEquals(InsightLicenseMsg.InsightLicense.OperType.upload, InsightLicenseMsg.InsightLicense
            .parseFrom((byte[]) notified.poll(5, TimeUnit.SECONDS)).getOperType());
        MessageBroker.getInstance().unsubscribe("topic_campus_licensemanager_insight", "test");
        // Until an answer arrives, the upload's status is nonconsume.
        assertEquals("nonconsume", insight.queryInsightLsnUploadStatus(serial).getStatus());

        // the analytics product answers with the resources its tenants use
        InSightLicenseInfo used = new InSightLicenseInfo();
        used.setTenantId(tenant(null));
        used.setResourceId("CI_basic_series");
        used.setUsedNum(4);
        InsightResUploadInputDto answer = new InsightResUploadInputDto();
        answer.setNotifyType("upload");
        answer.setEndFlag(true);
        answer.setResData(Collections.singletonList(used));
        // The answer, with end flag true, returns errcode "0" and moves the status to consumed.
        // The tenant's record then shows 4 used.
        assertEquals("0", context.getBean(InsightLicenseMgrService.class).insightResourceUpload(answer).getErrcode());
        assertEquals("consumed", insight.queryInsightLsnUploadStatus(serial).getStatus());
        assertEquals(4, insight.getInsightResRecords(10, 1, used.getTenantId(), "upload", null).getData().get(0)
            .getUsedNum());
    }

    @Test
    void analyticsLicenceModeOfATenantIsSetAndRead() throws Exception {
        mode("cloud", "subscription", false);
        String tenant = tenant("1");
        ICloudLicenseModeService cloud = context.getBean(ICloudLicenseModeService.class);
        // The tenant's analytics mode is set to commercial with one series for CAMPUS_INSIGHT. The
        // update returns errcode "0" and the mode reads back.
        assertEquals("0", cloud.updateCloudLicenseMode(tenant, "commercial",
            Map.of("CAMPUS_INSIGHT", List.of("CI_basic_series")), "CAMPUS_INSIGHT", false).getErrcode());
        assertEquals("commercial", cloud.getModeByTenantId(tenant).getData().getMode());
    }

    @Test
    void analyticsCheckListsOnlyTheTenantsAnalyticsSeries() throws Exception {
        InsightLicenseSeriesEntity catalogue = new InsightLicenseSeriesEntity();
        catalogue.setId("insight-CI_basic_series");
        catalogue.setBillType("CAMPUS_INSIGHT");
        catalogue.setResourceId("CI_basic_series");
        // Only CI_basic_series is in the analytics catalogue. The tenant's stored map also holds
        // AR600 Series, which the check below must leave out.
        HWHibernateUtil.execute(s -> s.merge(catalogue));
        String tenant = tenant("1");
        // the analytics product's initial check stores what the tenant holds, its own series and others
        context.getBean(ICloudLicenseModeService.class).updateCloudLicenseMode(tenant, "commercial", Map.of(
            "CI_basic_series", List.of("normal", "5"), "AR600 Series", List.of("normal", "3")), "CAMPUS_INSIGHT", true);
        InsightLicenseMgrService insight = context.getBean(InsightLicenseMgrService.class);
        List<InsightCheckObj> checked = insight.insightResourceCheck(1, 10, tenant).getCheckObjList();
        // Each result is reduced to id, status and total for a single comparison. The total 5
        // comes from the stored string "5".
        assertEquals(List.of(List.of("CI_basic_series", "normal", 5)), checked.stream().map(obj -> List.of(
            obj.getResourceId(), obj.getResourceStatus(), obj.getTotalNum())).collect(Collectors.toList()));
        // A second new tenant has nothing stored, so its check counts 0.
        assertEquals(0, insight.insightResourceCheck(1, 10, tenant("1")).getTotalNum());
    }

    @Test
    void activationCodeImportEndsRefused() throws Exception {
        mode("cloud", "subscription", false);
        ActiveCodeInputDto input = new ActiveCodeInputDto();
        input.setTenantId(tenant(null));
        input.setOperator("admin");
        input.setCodes(Collections.singletonList("CODE-" + input.getTenantId().substring(0, 8)));
        // the portal's app id and key, as its settings page stores them
        TenantESDPConfigEntity portal = new TenantESDPConfigEntity();
        portal.setAppid(LicenseUtil.encrypt("campus-app"));
        portal.setAppkey(LicenseUtil.encrypt("campus-app-key"));
        // The portal app id and key are stored encrypted, with the security certificate flag off.
        portal.setSecurityCertificate(false);
        CloudTenantESDPConfigDaoImpl.getInstance().updateTenantESDPConfig(portal);
        // The import returns one result per code. Because the request fails, the detail carries
        // the request-failed code and the tenant receives no resource.
        List<ImportResultDto> result = context.getBean(ICloudLsnMgrService.class).importActiveCode(input);
        // the portal's address (a setting) is on this machine, where no portal answers
        assertEquals("core.validator.licensemgr.esdp.request.failed.03100005", result.get(0).getDetail());
        assertTrue(context.getBean(IBranchLsnDBQueryApi.class).queryLsnResourceByTenantId(input.getTenantId())
            .isEmpty());
    }
}
