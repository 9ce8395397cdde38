package com.huawei.campus.portal.dao.api;

import com.huawei.campus.portal.cache.entity.PortalVerifyCacheEntity;

/**
 * portal校验过程缓存
 *
 */
public interface PortalVerifyCacheApi {
    /**
     * 根据ID获取接入场景认证缓存
     *
     * @param id 缓存key
     * @return PortalVerifyCacheEntity
     */
    PortalVerifyCacheEntity get(String id);
}
