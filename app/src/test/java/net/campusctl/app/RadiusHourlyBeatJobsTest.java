/*
 * Sets up two tenants with a two-hour aging time, one with aging enabled and one without, plus AD
 * computer mappings last authenticated one or three hours ago. It fires the hourly cron and waits
 * until the enabled tenant's old mapping is gone. It then expects that tenant's one-hour-old
 * mapping and the disabled tenant's three-hour-old mapping to remain.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.baseservice.radiusserver.spi.util.ParamterconfigApiUtil;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigDto;
import com.huawei.campus.radius.authentication.dao.entity.AdComputerMappingEntity;
import com.huawei.campus.radius.authentication.dao.impl.AdComputerMappingDaoImpl;
import com.huawei.campus.radiusserver.spi.cron.service.OneHourCronListenerProcessMgr;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

/**
 * The RADIUS server's hourly beat from the start: the AD computer mappings of a tenant with aging on that were last
 * authenticated longer ago than its aging time go.
 */
class RadiusHourlyBeatJobsTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3_600_000L;

    @Test
    void theHourlyBeatAgesOnlyTheOldMappingsOfATenantWithAgingOn() throws Exception {
        Started.context();
        String on = setting("true");
        String off = setting("false");
        long now = System.currentTimeMillis();
        // Three hours old, past the two-hour aging time, so it must go.
        String old = mapping(on, now - 3 * HOUR);
        // One hour old, inside the aging time, so it must stay.
        String recent = mapping(on, now - HOUR);
        // Just as old, but its tenant has aging off, so it must stay.
        String offOld = mapping(off, now - 3 * HOUR);
        OneHourCronListenerProcessMgr.getInstance().onNotify();
        BooleanSupplier aged = () -> AdComputerMappingDaoImpl.getInstance().searchAdComputerEntityByMac(old, on)
            .isEmpty();
        Started.await(aged);
        // Expected: true for the aged mapping and one remaining row for each of the other two
        // lookups.
        assertEquals(List.of(true, 1, 1), List.of(aged.getAsBoolean(),
            AdComputerMappingDaoImpl.getInstance().searchAdComputerEntityByMac(recent, on).size(),
            AdComputerMappingDaoImpl.getInstance().searchAdComputerEntityByMac(offOld, off).size()));
    }

    /** A tenant whose mappings age after two hours when aging is enabled ("true") or not. */
    private static String setting(String enable) {
        String tenant = UUID.randomUUID().toString();
        // Both keys get the prefix parameter.configuration. and each is saved in its own call.
        for (String[] setting : new String[][] {{"marCacheAgingEnable", enable}, {"marCacheAgingTime", "2"}}) {
            ParamterConfigDto dto = new ParamterConfigDto();
            dto.setId(UUID.randomUUID().toString());
            dto.setTenantId(tenant);
            dto.setParamterKey("parameter.configuration." + setting[0]);
            dto.setParamterValue(setting[1]);
            ParamterconfigApiUtil.saveParameterConfigApi(List.of(dto));
        }
        return tenant;
    }

    /** A computer mapping of the tenant last authenticated then; its MAC. */
    private static String mapping(String tenant, long lastAuth) {
        AdComputerMappingEntity mapping = new AdComputerMappingEntity();
        mapping.setId(UUID.randomUUID().toString());
        mapping.setMachineName("pc-" + mapping.getId());
        // The MAC is the random id, so it is unique per mapping; the MAC and the tenant are the
        // test's lookup keys.
        mapping.setMachineMac(mapping.getId());
        mapping.setTenantId(tenant);
        mapping.setFirstAuthTime(lastAuth);
        mapping.setLastAuthTime(lastAuth);
        AdComputerMappingDaoImpl.getInstance().insertAdComputerMapping(mapping);
        return mapping.getMachineMac();
    }
}
