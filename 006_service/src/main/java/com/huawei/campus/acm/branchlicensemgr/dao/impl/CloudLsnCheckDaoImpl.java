/*
 * Keeps the cloud licence check table: wipe it, read it whole, page it per tenant ordered by
 * series, or merge a list of rows, all through LsnDb.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLsnCheckDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseCheckEntity;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 云化许可核查表.
 */
@Repository
public class CloudLsnCheckDaoImpl implements ICloudLsnCheckDao {
    static {
        LsnDb.register();
    }

    @Override
    public Object deleteAll() {
        return LsnDb.update("delete from CloudLicenseCheckEntity");
    }

    @Override
    public List<CloudLicenseCheckEntity> getAllLicenseCheckEntity() {
        return LsnDb.list(CloudLicenseCheckEntity.class, "from CloudLicenseCheckEntity");
    }

    @Override
    public DataTableEntity<CloudLicenseCheckEntity> getLicenseCheckEntity(Integer pageIndex, Integer pageSize,
        String tenantId) {
        // Null paging defaults to page 1 and size 0, where 0 means no limit. The count query drops
        // the order by, so for a tenant with 45 rows and size 20, page 3 holds rows 41 to 45 and
        // the total stays 45.
        return LsnDb.page(CloudLicenseCheckEntity.class, "where tenantId = ?1 order by series",
            pageIndex == null ? 1 : pageIndex, pageSize == null ? 0 : pageSize, tenantId);
    }

    @Override
    public void save(List<CloudLicenseCheckEntity> entities) {
        // Merges each row, giving id-less rows a fresh UUID; a null or empty list does nothing.
        LsnDb.saveAll(entities);
    }
}
