/*
 * Checks two licence statistics against the started program, sharing one Spring context and
 * restoring, once the tests end, the licence mode read before them. The CDR test registers an msp
 * with two child tenants, saves four tenant CDRs and pages through the msp's statistics one row
 * per page, with the tenant read from a proxied header. The expiry-tip test switches to branch
 * subscription mode, files an expiring AR6300 resource and an AR6300 device of another tenant, and
 * expects the tip query to answer tip info.
 */
package net.campusctl.app;

import static net.campusctl.app.LicenceTenantJobsTest.mode;
import static net.campusctl.app.LicenceTenantJobsTest.tenant;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.huawei.campus.acm.branchlicensemgr.api.ILicenseApplyMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBUpdateApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDREntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.DeviceCDREntityDao;
import com.huawei.campus.acm.branchlicensemgr.model.querydto.QueryExpireTipInputDto;
import com.huawei.campus.acm.branchlicensemgr.service.api.impl.StatisticServiceImpl;
import com.huawei.campus.acm.branchlicensemgr.service.dto.GetStatisticsInput;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DeviceCDRUtil;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.ws.rs.core.HttpHeaders;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The licence manager's statistics from the start: the device CDRs of an msp's tenants a page at a time, and the
 * admin's (root domain's) expiry tip over the devices of all tenants.
 */
class LicenceStatisticJobsTest {
    private static AnnotationConfigApplicationContext context;

    /**
     * Licence mode stored before the tests, possibly null; stop hands it back to mode, which
     * clears the table and stores it again.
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
    void statisticCdrAnswersTheMspsTenantsRowsAPageAtATime() throws Exception {
        String msp = tenant("msp", null);
        String first = tenant("tenant", msp);
        String second = tenant("tenant", msp);
        // Twelve hours (12 × 3,600,000 = 43,200,000 ms) before the day time the util answers;
        // every CDR and the query window are placed relative to this instant.
        long noon = DeviceCDRUtil.getCurrentDayTime() - 12 * 3_600_000L;
        // Only two of the four rows are in the msp's window: the first child's at noon and the
        // second child's a minute later. The first child's row a day earlier (noon minus
        // 86,400,000 ms) is outside the window, and the row of the parentless tenant is outside
        // the msp.
        DeviceCDREntityDao.getInstance().save(List.of(cdr(first, "AR600 Series", 3, noon),
            cdr(second, "S5700-LI Series", 4, noon + 60_000), cdr(first, "AR600 Series", 7, noon - 86_400_000L),
            cdr(tenant("tenant", null), "AR600 Series", 9, noon)));
        GetStatisticsInput input = new GetStatisticsInput();
        input.setQueryType(1);
        input.setProjectId(msp);
        // Start and end are noon minus and plus one hour, formatted as fourteen digits in the
        // default time zone, so the window is two hours wide.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        input.setStartTime(format.format(noon - 3_600_000L));
        input.setEndTime(format.format(noon + 3_600_000L));
        // One row per page, so pages 1 and 2 each return exactly one of the two rows in the
        // window.
        input.setPageSize("1");
        // Proxy that answers getHeaderString for the tenant header with the msp id and null for
        // every other call, so the statistics are asked for as the msp.
        HttpHeaders headers = (HttpHeaders) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {HttpHeaders.class}, (proxy, method, args) -> "getHeaderString".equals(method.getName())
                && TenantServiceUtil.TENANT_HEADER.equals(args[0]) ? msp : null);
        for (String page : List.of("1", "2")) {
            input.setPageIndex(page);
            // Page 1 must hold the first child's row and page 2 the second child's, in count-time
            // order, each rendered as tenant, series, volume and parent; the amount 3 comes back
            // as volume 3.0.
            assertEquals(List.of("1".equals(page) ? first + " AR600 Series 3.0 " + msp
                : second + " S5700-LI Series 4.0 " + msp), StatisticServiceImpl.getInstance()
                .getStatisticCDR(input, headers).stream().map(row -> row.getProjectId() + " " + row.getName() + " "
                    + row.getVolume() + " " + row.getParentId()).collect(Collectors.toList()));
        }
    }

    @Test
    void adminsExpiryTipSeesTheDevicesOfAllTenants() throws Exception {
        // Branch edition, subscription licensing, split off.
        mode(mode("branch", "subscription", false));
        SubscribeLicenseResourceEntity resource = new SubscribeLicenseResourceEntity();
        resource.setId("admin-ar6300-expiring");
        resource.setTenantId("00000000-0000-0000-0000-000000000000");
        resource.setSeries("AR6300 Series");
        resource.setType(1);
        resource.setRemain("5");
        // Expires ten days from now (10 × 86,400,000 ms).
        resource.setExpiredTime(System.currentTimeMillis() + 10 * 86_400_000L);
        context.getBean(IBranchLsnDBUpdateApi.class).updateLsn(List.of(resource));
        DeviceEntity device = new DeviceEntity();
        device.setId("admin-tip-ar6300");
        // The device belongs to a freshly registered tenant with no parent, not to the resource's
        // tenant id, so the tip has to reach across tenants to count it.
        device.setTenantId(tenant("tenant", null));
        device.setSeriesType("AR6300 Series");
        IDeviceApi.getInstance().putDevice(device);
        assertNotNull(context.getBean(ILicenseApplyMgrService.class).queryExpireTip(new QueryExpireTipInputDto())
            .getExpireTipInfo());
        // Removes the resource row again so it does not stay in the shared database; the device is
        // left registered.
        Started.sql("delete from campus_lsn_resource where id = ?", resource.getId());
    }

    /**
     * Builds an unsaved tenant-type CDR with a random id for the given series, amount and count
     * time.
     */
    private static DeviceCDREntity cdr(String tenant, String series, int amount, long time) {
        DeviceCDREntity cdr = new DeviceCDREntity();
        cdr.setId(UUID.randomUUID().toString());
        cdr.setTenantId(tenant);
        cdr.setType("tenant");
        cdr.setDeviceSeries(series);
        cdr.setAmount(amount);
        cdr.setCountTime(time);
        return cdr;
    }
}
