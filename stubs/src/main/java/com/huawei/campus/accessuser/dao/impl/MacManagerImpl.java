package com.huawei.campus.accessuser.dao.impl;

import com.huawei.campus.accessuser.dao.MacManagerDao;
import com.huawei.campus.accessuser.entity.MacEntity;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cache.service.CacheServiceMgr;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the account service's MAC accounts: keeps them in their table and each tenant's list
 * in the named cache "ac_campus_usermgr_macuser"
 */
@Component
public class MacManagerImpl {
    public void saveMacAccount(List<MacEntity> accounts) throws DataAccessException {
        MacManagerDao.getInstance().saveOrUpdate(accounts);
        accounts.stream().map(MacEntity::getTenantId).distinct().forEach(this::saveorUpdateCache);
    }

    public void saveorUpdateCache(String tenantId) {
        ICache<String, List<MacEntity>> cache = CacheServiceMgr.getCacheService().getCache("ac_campus_usermgr_macuser");
        try {
            List<Filter> filters = new ArrayList<>(Collections.singletonList(new EqFilter("tenantId", tenantId)));
            cache.put(tenantId, MacManagerDao.getInstance().find(filters));
        } catch (DataAccessException e) {
            cache.remove(tenantId);
        }
    }
}
