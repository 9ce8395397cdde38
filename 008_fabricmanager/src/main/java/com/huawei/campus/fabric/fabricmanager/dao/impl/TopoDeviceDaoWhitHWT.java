/*
 * Gives the same id-based delete and lookup of TopoDeviceEntity rows as the HQL-based DAO, but
 * builds them as an InFilter on the id property through the filter-based HibernateDaoImpl keyed by
 * String ids.
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.fabric.fabricmanager.dao.entity.TopoDeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.InFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TopoDeviceDaoWhitHWT extends HibernateDaoImpl<TopoDeviceEntity, String> {

    public TopoDeviceDaoWhitHWT() {
        // Set in the constructor, so the entity class is in place before any save, delete or find
        // is made through this instance.
        setEntityClass(TopoDeviceEntity.class);
    }

    @Override
    public void save(TopoDeviceEntity entity) throws DataAccessException {
        // A null entity is silently ignored; otherwise saving goes through insert rather than the
        // inherited save.
        if (null != entity) {
            super.insert(entity);
        }
    }

    public void deleteByIds(List<String> ids) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            return;
        }
        // The single InFilter matches rows whose id is in ids; the base method takes it as a
        // one-element list.
        Filter filter = new InFilter("id", ids);
        super.deleteByFilter(Arrays.asList(filter));
    }

    public List<TopoDeviceEntity> queryByIds(List<String> ids) throws DataAccessException {
        if (CollectionUtil.isCollectionEmpty(ids)) {
            // Collections.emptyList is immutable, so callers must not add to the result.
            return Collections.emptyList();
        }
        Filter filter = new InFilter("id", ids);
        return super.find(Arrays.asList(filter));
    }

}
