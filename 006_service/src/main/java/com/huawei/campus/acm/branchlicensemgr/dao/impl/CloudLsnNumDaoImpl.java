/*
 * Lists, merges and deletes cloud licence count rows through LsnDb, for all tenants or for one.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnNumDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseNumEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 云化租户许可数量表.
 */
@Repository
public class CloudLsnNumDaoImpl implements ICloudLsnNumDao {
    static {
        LsnDb.register();
    }

    @Override
    public void deleteAll(List<CloudLicenseNumEntity> entities) {
        // Removes each row by its id and skips rows already gone, so a stale list is not an error.
        LsnDb.deleteAll(entities);
    }

    @Override
    public List<CloudLicenseNumEntity> getAllLicenseNumEntity() {
        return LsnDb.list(CloudLicenseNumEntity.class, "from CloudLicenseNumEntity");
    }

    @Override
    public List<CloudLicenseNumEntity> getLicenseNumEntityTenantId(String tenantId) {
        return LsnDb.list(CloudLicenseNumEntity.class, "from CloudLicenseNumEntity where tenantId = ?1", tenantId);
    }

    @Override
    public void save(List<CloudLicenseNumEntity> entities) {
        // save and update run the same merge: a row with an id overwrites that row, and one
        // without gets a new UUID and is inserted.
        LsnDb.saveAll(entities);
    }

    @Override
    public void update(List<CloudLicenseNumEntity> entities) {
        LsnDb.saveAll(entities);
    }
}
