/*
 * Deletes, pages and saves cloud licence bill rows through LsnDb. Paged queries filter by tenant
 * and notify type, optionally narrowed to a list of resource ids. Null paging arguments are
 * replaced by the defaults in index and size.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ICloudLicenseBillDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseBillEntity;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 云化许可话单表.
 */
@Repository
public class CloudLicenseBillDaoImpl implements ICloudLicenseBillDao {
    static {
        LsnDb.register();
    }

    @Override
    public Object deleteAll() {
        // Bulk HQL delete of the whole table; returns the number of rows removed.
        return LsnDb.update("delete from CloudLicenseBillEntity");
    }

    @Override
    public DataTableEntity<CloudLicenseBillEntity> queryBillsByTenantPage(Integer pageIndex, Integer pageSize,
        String tenantId, String notifyType, List<String> resourceIds) {
        // A null or empty id list drops the resourceId condition rather than matching nothing, so
        // the caller gets every bill of that tenant and type.
        if (resourceIds == null || resourceIds.isEmpty()) {
            return LsnDb.page(CloudLicenseBillEntity.class, "where tenantId = ?1 and notifyType = ?2", index(pageIndex),
                size(pageSize), tenantId, notifyType);
        }
        return LsnDb.page(CloudLicenseBillEntity.class, "where tenantId = ?1 and notifyType = ?2"
            + " and resourceId in (?3)", index(pageIndex), size(pageSize), tenantId, notifyType, resourceIds);
    }

    @Override
    public Object update(List<CloudLicenseBillEntity> bills) {
        // Each bill without an id gets a new UUID in place before the merge, so the returned list
        // carries the ids.
        LsnDb.saveAll(bills);
        return bills;
    }

    private static int index(Integer pageIndex) {
        // A missing index means the first page.
        return pageIndex == null ? 1 : pageIndex;
    }

    private static int size(Integer pageSize) {
        // LsnDb.page treats 0 as no limit, so a missing size returns every matching row.
        return pageSize == null ? 0 : pageSize;
    }
}
