/*
 * Stores a licence mode through the general licence service and checks that it reaches the
 * database and reads back unchanged. The Spring context holds only the platform configuration, the
 * service and the two DAOs it uses. Both entity classes are handed to the Hibernate helper before
 * the context is built.
 */
package com.huawei.campus.acm.branchlicensemgr.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.huawei.campus.acm.branchlicensemgr.api.GeneralLicenseService;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseModeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.LicenseModeDaoImpl;
import com.huawei.campus.acm.branchlicensemgr.dao.impl.SubscribeLsnItemDaoImpl;
import com.huawei.campus.acm.branchlicensemgr.model.LicenseModeDto;
import com.huawei.campus.acm.branchlicensemgr.service.impl.GeneralLicenseServiceImpl;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import net.campusctl.platform.PlatformConfig;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Licence mode get/set, kept in PostgreSQL through the licence manager's own DAO.
 */
class LicenseModeTest {
    @Test
    void licenceModeIsStoredAndReadBack() throws Exception {
        // This runs before the context is created and refreshed, so both entities are registered
        // by the time the DAO beans exist and open sessions.
        HWHibernateUtil.addAnnotatedClass(LicenseModeEntity.class, SubscribeLicenseItemEntity.class);
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
            context.register(PlatformConfig.class, GeneralLicenseServiceImpl.class, LicenseModeDaoImpl.class,
                SubscribeLsnItemDaoImpl.class);
            context.refresh();
            GeneralLicenseService service = context.getBean(GeneralLicenseService.class);
            LicenseModeDto input = new LicenseModeDto();
            input.setMode("branch");
            input.setLicenseMode("permanent");
            input.setSplitFlag(false);
            service.setLicenseMode(input);

            // The row is fetched straight from the session by its fixed key, not through the
            // service, so this proves the value was persisted and not just kept by the service.
            LicenseModeEntity row = HWHibernateUtil.execute(s -> s.get(LicenseModeEntity.class, LicenseModeEntity.MODE_ID));
            assertEquals("permanent", row.getLicenseMode());
            // A read back through the service must return all three fields set above, including
            // the split flag left false.
            LicenseModeDto stored = service.getLicenseMode();
            assertEquals("branch", stored.getMode());
            assertEquals("permanent", stored.getLicenseMode());
            assertFalse(stored.isSplitFlag());
        }
    }
}
