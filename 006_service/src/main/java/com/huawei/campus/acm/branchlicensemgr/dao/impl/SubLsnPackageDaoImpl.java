/*
 * Reads and writes licence package rows through LsnDb. Several list methods share getAll, which
 * orders by createTime. The paged searches filter by an optional list of exact names and a
 * case-insensitive keyword, and take the page index as any object LsnDb.pageIndex can parse.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubLsnPackageDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;

import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Repository;

/**
 * 许可套餐表.
 */
@Repository
public class SubLsnPackageDaoImpl implements ISubLsnPackageDao {
    static {
        LsnDb.register();
    }

    private static final String FROM = "from SubLsnPackageEntity ";

    @Override
    public List<SubLsnPackageEntity> findAll() {
        // Same rows and order as queryAllSubLsnPackage().
        return getAll();
    }

    @Override
    public List<SubLsnPackageEntity> getAll() {
        return LsnDb.list(SubLsnPackageEntity.class, FROM + "order by createTime");
    }

    @Override
    public List<SubLsnPackageEntity> queryAllSubLsnPackage() {
        return getAll();
    }

    @Override
    public DataTableEntity<SubLsnPackageEntity> queryAllSubLsnPackage(Object pageIndex, int pageSize) {
        // A pageSize of 0 or less returns every package; a null or empty pageIndex means page 1.
        return LsnDb.page(SubLsnPackageEntity.class, "order by createTime", LsnDb.pageIndex(pageIndex), pageSize);
    }

    @Override
    public DataTableEntity<SubLsnPackageEntity> querySubLsnPackage(Object pageIndex, int pageSize, List<String> names,
        String keyword) {
        // Both sides are lowered, so keyword "Pro" becomes "%pro%" and matches "Campus PRO". A
        // null keyword gives "%%", which matches any non-null name, and any % or _ in the keyword
        // act as wildcards.
        String like = "%" + (keyword == null ? "" : keyword.toLowerCase()) + "%";
        // With no names given, only the keyword filters; otherwise a row must be in the names list
        // and also match the keyword.
        if (names == null || names.isEmpty()) {
            return LsnDb.page(SubLsnPackageEntity.class, "where lower(name) like ?1 order by createTime",
                LsnDb.pageIndex(pageIndex), pageSize, like);
        }
        return LsnDb.page(SubLsnPackageEntity.class, "where name in (?1) and lower(name) like ?2 order by createTime",
            LsnDb.pageIndex(pageIndex), pageSize, names, like);
    }

    @Override
    public SubLsnPackageEntity querySubLsnPackageByName(Object name) {
        // A null name stays null instead of becoming "null", so it finds no package.
        return querySubLsnPackageByName(Objects.toString(name, null));
    }

    @Override
    public SubLsnPackageEntity querySubLsnPackageByName(String name) {
        return LsnDb.first(SubLsnPackageEntity.class, FROM + "where name = ?1", name);
    }

    @Override
    public String querySupportSeriesByPackageName(String name) {
        SubLsnPackageEntity entity = querySubLsnPackageByName(name);
        // Null both for an unknown package and for a package without series.
        return entity == null ? null : entity.getLicenseSeries();
    }

    @Override
    public Object updateSubLsnPackage(SubLsnPackageEntity entity) {
        return LsnDb.save(entity);
    }
}
