/*
 * Reads and changes a tenant's cloud licence mode row through LsnDb: lookup by tenant, merge of a
 * whole row, or bulk update of mode or status.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnModeDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseModeEntity;

import org.springframework.stereotype.Repository;

/**
 * 云化租户许可模式表 (每租户一行).
 */
@Repository
public class CloudLsnModeDaoImpl implements ICloudLsnModeDao {
    static {
        LsnDb.register();
    }

    @Override
    public CloudLicenseModeEntity getModeByTenantId(String tenantId) {
        // Null if the tenant has no row; if there are several, only the first one returned is
        // used.
        return LsnDb.first(CloudLicenseModeEntity.class, "from CloudLicenseModeEntity where tenantId = ?1", tenantId);
    }

    @Override
    public Object save(CloudLicenseModeEntity entity) {
        return LsnDb.save(entity);
    }

    @Override
    public void updateLicenseMode(String tenantId, String mode) {
        // Stamps settingTime with the current epoch milliseconds. A tenant without a row still has
        // none afterwards, since an HQL update inserts nothing.
        LsnDb.update("update CloudLicenseModeEntity set mode = ?1, settingTime = ?2 where tenantId = ?3", mode,
            System.currentTimeMillis(), tenantId);
    }

    @Override
    public Integer updateLicenseStatus(String tenantId, String status) {
        // Returns how many rows changed, 0 when the tenant has no row.
        return LsnDb.update("update CloudLicenseModeEntity set status = ?1 where tenantId = ?2", status, tenantId);
    }
}
