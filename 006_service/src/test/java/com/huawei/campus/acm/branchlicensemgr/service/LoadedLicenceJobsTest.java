package com.huawei.campus.acm.branchlicensemgr.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.branchlicensemgr.api.IBranchLsnMgrService;
import com.huawei.campus.acm.branchlicensemgr.api.ILicenseApplyMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBGetApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBRemoveApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBSaveApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.LsnDb;
import com.huawei.campus.acm.branchlicensemgr.model.lsndto.LsnApplyInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import net.campusctl.platform.PlatformConfig;

import java.util.Collections;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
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
        context.scan("com.huawei.campus.acm.branchlicensemgr", "com.huawei.campus.baseservice");
        SpringBeanFactory.setContext(context);
        context.refresh();
        LicenseModeEntity mode = new LicenseModeEntity();
        mode.setVersionSelect("branch");
        mode.setLicenseMode("permanent");
        context.getBean(ILicenseModeDao.class).setLicenseMode(mode);
        unload();
    }

    @AfterAll
    static void stop() {
        unload();
        context.close();
    }

    private static void unload() {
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
        assertEquals("", branch.removeLicense(LSN));
        assertEquals("core.validator.branchlicensemgr.revoke.failed.0310000008",
            assertThrows(ValidatorException.class, () -> branch.revokeLicense(LSN)).getMessage());
    }

    @Test
    void loadedLicenceIsQueriedRevokedAndRemoved() throws Exception {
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
}
