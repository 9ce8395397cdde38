/*
 * Reads verification-process entries from the verify cache by id. A null id returns null without a
 * cache call; any other id, including an empty one, goes to the cache unchanged.
 */
package com.huawei.campus.portal.dao.impl;

import com.huawei.campus.portal.cache.entity.PortalVerifyCacheEntity;
import com.huawei.campus.portal.dao.api.PortalVerifyCacheApi;
import com.huawei.campus.radius.authentication.dao.util.PortalAuthenticationDaoUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class PortalVerifyCacheImpl implements PortalVerifyCacheApi {
    private static final Logger log = LoggerFactory.getLogger(PortalVerifyCacheImpl.class);

    @Override
    public PortalVerifyCacheEntity get(String id) {
        return null == id ? null : PortalAuthenticationDaoUtils.getVerifyCache().get(id);
    }
}
