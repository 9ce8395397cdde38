/*
 * Checks the licence resource view outside split mode. With no tenant id the query returns only
 * platform rows. With a tenant id it returns only that tenant's rows. Mode, tenant and row
 * creation come from the helpers of the two other licence test classes. Every series name starts
 * with a random key, so the keyword filter and the final cleanup reach only this test's rows. The
 * earlier mode is restored in finally.
 */
package net.campusctl.app;

import static net.campusctl.app.LicenceDaoJobsTest.resource;
import static net.campusctl.app.LicenceTenantJobsTest.mode;
import static net.campusctl.app.LicenceTenantJobsTest.tenant;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.acm.branchlicensemgr.api.ISubLsnMgrService;
import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnDBUpdateApi;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ILicenseModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.GetSubLsnResInfoInputDto;
import com.huawei.campus.acm.branchlicensemgr.model.sublsndto.SubLsnResInfoDto;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DataUtil;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The licence resource view outside split mode: the admin's rows are the platform's (no tenant, quantities
 * encrypted), a tenant's are its own (a trial's quantities plain).
 */
class LicenceAdminViewJobsTest {
    @Test
    void adminViewAnswersThePlatformsRowsAndATenantViewItsOwn() throws Exception {
        ISubLsnMgrService service = Started.context().getBean(ISubLsnMgrService.class);
        LicenseModeEntity before = Started.context().getBean(ILicenseModeDao.class).getEntity();
        // The mode in force before the test was read first so it can be set back in finally.
        mode(mode("branch", "subscription", false));
        String key = "view " + UUID.randomUUID();
        String tenant = tenant();
        resource(tenant, key + " trial", 1, 1, 0);
        List<SubscribeLicenseResourceEntity> platform = List.of(resource(null, key + " a", 1, 1, 0),
            resource(null, key + " b", 1, 1, 0));
        // The platform rows get an encrypted remain. The tenant's trial row keeps the plain "5"
        // that resource writes.
        platform.forEach(row -> row.setRemain(DataUtil.encrypt("5")));
        Started.context().getBean(IBranchLsnDBUpdateApi.class).updateLsn(platform);
        GetSubLsnResInfoInputDto input = new GetSubLsnResInfoInputDto();
        input.setKeyword(key);
        input.setResourceType("device");
        try {
            // Two paging forms, page 1 of size 10 and -1 for both. Each is tried with an empty
            // status list, [1] and ["x"]: "x" gives nothing, the others give both platform rows
            // and never the tenant's trial.
            for (int page : new int[] {1, -1}) {
                input.setPageIndex(page);
                input.setPageSize(page == 1 ? 10 : -1);
                for (List<?> status : List.<List<?>>of(List.of(), List.of(1), List.of("x"))) {
                    input.setStatus(status);
                    assertEquals(status.contains("x") ? List.of() : List.of(key + " a", key + " b"), names(service
                        .getLicenseResourceInfo(input).getLicenseResourceInfos()));
                }
            }
            input.setStatus(List.of());
            input.setTenantId(tenant);
            // With the tenant id set, only the trial row comes back, and its remaining quantity
            // reads 5 as stored.
            assertEquals(List.of(key + " trial 5"), service.getLicenseResourceInfo(input).getLicenseResourceInfos()
                .stream().map(info -> info.getName() + " " + info.getRemainQuantity()).collect(Collectors.toList()));
        } finally {
            Started.sql("delete from campus_lsn_resource where series like ?", key + "%");
            mode(before);
        }
    }

    private static List<String> names(List<SubLsnResInfoDto> infos) {
        // Names are sorted so the comparison doesn't depend on the order the service returns.
        return infos.stream().map(SubLsnResInfoDto::getName).sorted().collect(Collectors.toList());
    }
}
