package com.huawei.campus.acm.branchlicensemgr.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.branchlicensemgr.api.IBranchLsnMgrService;
import com.huawei.campus.acm.branchlicensemgr.api.ILicenseApplyMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetAllApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBRemoveApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBSaveApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.LsnDb;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CreateLinuxEsn;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseEsnUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.core.keyupdate.impl.KeyUpdateListenerMgr;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.spi.baseservice.timer.api.ITimerTaskListener;
import com.huawei.campus.spi.baseservice.timer.service.TimerListenerProcessMgr;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import net.campusctl.platform.PlatformConfig;

import java.util.Collections;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The licence checks other services call, and query/remove/revoke of a loaded licence, through 006's beans as the
 * start wires them. No licence library accepts a file here: the loaded licence is the rows an accepted licence
 * leaves, written through 006's own DAOs.
 */
class LoadedLicenceJobsTest {
    private static final String LSN = "LIC-TEST-1";

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        LsnDb.register();
        context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.scan("com.huawei", "net.campusctl.platform");
        SpringBeanFactory.setContext(context);
        context.refresh();
        LicenseModeEntity mode = new LicenseModeEntity();
        mode.setVersionSelect("branch");
        mode.setLicenseMode("permanent");
        context.getBean(ILicenseModeDao.class).setLicenseMode(mode);
    }

    @AfterAll
    static void stop() {
        new LoadedLicenceJobsTest().unload();
        context.close();
    }

    @BeforeEach
    void unload() {
        IBranchLsnDBRemoveApi remove = context.getBean(IBranchLsnDBRemoveApi.class);
        remove.removeByLsn(LSN);
        remove.removeLsnSeriesByLsn(LSN);
        CacheServiceMgr.getCacheService().getCache("ac_campus_licensemgr_globallicensestatus").remove("0");
    }

    @Test
    void checksRefuseWhileNoLicenceIsLoaded() throws Exception {
        ILicenseApplyMgrService apply = context.getBean(ILicenseApplyMgrService.class);
        assertFalse(apply.licenseValidate());
        LsnApplyInputDto ask = new LsnApplyInputDto();
        ask.setSeriesName("AR600 Series");
        ask.setSeriesNum(1);
        assertEquals(1, apply.lsnResourceApply("00000000-0000-0000-0000-000000000000",
            Collections.singletonList(ask)).size());
        IBranchLsnMgrService branch = context.getBean(IBranchLsnMgrService.class);
        for (Executable job : new Executable[] {() -> branch.removeLicense(LSN), () -> branch.revokeLicense(LSN)}) {
            assertEquals("core.validator.branchlicensemgr.revoke.failed.0310000008",
                assertThrows(ValidatorException.class, job).getMessage());
        }
    }

    @Test
    void esnIsStoredEncryptedAndListed() throws Exception {
        assertTrue(LicenseEsnUtil.insertESN());
        String machine = CreateLinuxEsn.getHSEsnList()[0];
        assertTrue(context.getBean(IBranchLsnMgrService.class).getEsns().contains(machine));
        assertTrue(context.getBean(IBranchLsnDBGetAllApi.class).getAllEsn().stream()
            .noneMatch(row -> row.getEsn().contains(machine)));
    }

    @Test
    void loadedLicenceIsQueriedRevokedAndRemoved() throws Exception {
        load();
        assertNotEquals("normal", context.getBean(IBranchLsnDBGetApi.class).getLsnStatus());

        IBranchLsnMgrService branch = context.getBean(IBranchLsnMgrService.class);
        assertEquals("NCE-Campus", branch.getLicenseInfo().getLicenseInfo());
        assertTrue(context.getBean(ILicenseApplyMgrService.class).licenseValidate());

        assertEquals("ticket-1", branch.revokeLicense(LSN).getRpcResult());
        BranchLicenseEntity revoked = context.getBean(IBranchLsnDBGetApi.class).getLsnInfoByLsn(LSN).get(0);
        assertEquals("revoked", LicenseUtil.decrypt(revoked.getStatus()));
        long days = (Long.parseLong(LicenseUtil.decrypt(revoked.getRevokeDate())) - System.currentTimeMillis())
            / 86_400_000L;
        assertTrue(days >= 59 && days <= 60, String.valueOf(days));

        assertEquals("NCE-Campus", branch.removeLicense(LSN));
        assertTrue(context.getBean(IBranchLsnDBGetApi.class).getLsnInfoByLsn(LSN).isEmpty());
        assertTrue(context.getBean(IBranchLsnDBGetApi.class).isLsnRevoked(LSN));
    }

    @Test
    void dailyJobEndsARevokedLicenceAfterItsKeepTime() throws Exception {
        BranchLicenseEntity lsn = load();
        lsn.setStatus(LicenseUtil.encrypt("revoked"));
        lsn.setRevokeDate(LicenseUtil.encrypt(String.valueOf(System.currentTimeMillis() - 86_400_000L)));
        context.getBean(IBranchLsnDBSaveApi.class).saveSubLicenseEntity(lsn);

        TimerListenerProcessMgr.getInstance().fire(ITimerTaskListener::twoClockEveryDayTask);
        IBranchLsnDBGetApi get = context.getBean(IBranchLsnDBGetApi.class);
        for (int i = 0; i < 100 && !"expired".equals(status(get)); i++) {
            Thread.sleep(100);
        }
        assertEquals("expired", status(get));
        assertFalse(context.getBean(ILicenseApplyMgrService.class).licenseValidate());
    }

    @Test
    void keyRotationReEncryptsTheStoredLicence() throws Exception {
        String before = load().getStatus();
        context.getBean(KeyUpdateListenerMgr.class).keyUpdated();
        BranchLicenseEntity stored = context.getBean(IBranchLsnDBGetApi.class).getLsnInfoByLsn(LSN).get(0);
        assertNotEquals(before, stored.getStatus());
        assertEquals("normal", LicenseUtil.decrypt(stored.getStatus()));
        assertEquals("60", LicenseUtil.decrypt(stored.getKeepTime()));
        BranchLicenseSeriEntity series = context.getBean(IBranchLsnDBGetApi.class).getLsnSeriesByLsn(LSN).get(0);
        assertEquals("LACCMRJ01", LicenseUtil.decrypt(series.getSeries()));
        assertEquals("10", LicenseUtil.decrypt(series.getTotalNum()));
    }

    private static String status(IBranchLsnDBGetApi get) {
        return LicenseUtil.decrypt(get.getLsnInfoByLsn(LSN).get(0).getStatus());
    }

    /** The rows an accepted commercial licence leaves: the licence and one series of it. */
    private static BranchLicenseEntity load() throws Exception {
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
        series.setSeries(LicenseUtil.encrypt("LACCMRJ01"));
        series.setTotalNum(LicenseUtil.encrypt("10"));
        series.setUsedNum(LicenseUtil.encrypt("0"));
        context.getBean(IBranchLsnDBSaveApi.class).saveBranchLicenseSeriEntity(series);
        return lsn;
    }
}
