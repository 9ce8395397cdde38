/*
 * Loads the local cache of TimeFlowMatcher, as part of initServiceCache in AAAUtilProvider.
 */
package com.huawei.campus.compoent.aaa;

import com.huawei.campus.radius.accounting.TimeFlowMatcher;

/**
 * 本地缓存初始化工具类
 */
public final class InitUtils {
    private InitUtils() {
    }

    /**
     * init
     */
    public static void init() {
        TimeFlowMatcher.initLocalCache();
    }
}
