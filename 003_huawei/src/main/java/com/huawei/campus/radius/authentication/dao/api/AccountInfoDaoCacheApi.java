/*
 * Declares a read-only lookup of UserCacheEntity values by one string key.
 */
package com.huawei.campus.radius.authentication.dao.api;

import com.huawei.campus.compoent.aaa.min.entity.UserCacheEntity;

public interface AccountInfoDaoCacheApi {
    UserCacheEntity get(String user);
}
