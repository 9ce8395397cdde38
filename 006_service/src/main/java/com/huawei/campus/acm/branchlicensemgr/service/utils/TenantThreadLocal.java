/*
 * Keeps, per thread, a map from tenant id to that tenant's tag list, so code on the same thread
 * can store tags with setTenantTags and read them back with getTags. remove drops only one
 * tenant's entry, and the map itself stays attached to the thread.
 */
package com.huawei.campus.acm.branchlicensemgr.service.utils;

import com.huawei.campus.spi.tenantmgr.listener.model.TenantMsgTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 按线程保存租户标签的工具类
 *
 * 记录标签并取用结束之后需要调用remove去除
 *
 * */
public final class TenantThreadLocal {
    private static ThreadLocal<Map<String, List<TenantMsgTag>>> tenantTags = new ThreadLocal<>();

    private TenantThreadLocal() {
    }

    /**
     * 设置租户标签
     *
     * @param tenantId 租户id
     * @param tagList 租户标签槽
     */
    public static void setTenantTags(String tenantId, List<TenantMsgTag> tagList) {
        if (tenantTags.get() == null) {
            tenantTags.set(new HashMap<>());
        }
        // The per-thread map has already been created above, even when either argument is null;
        // nothing is stored in that case.
        if (tenantId == null || tagList == null) {
            return;
        }
        tenantTags.get().put(tenantId, tagList);
    }

    /**
     * 获取租户标签
     *
     * @param tenantId 租户id
     * @return 租户标签槽
     */
    public static List<TenantMsgTag> getTags(String tenantId) {
        if (tenantTags.get() == null) {
            return null;
        }
        return tenantTags.get().get(tenantId);
    }

    /**
     * 移除标签槽
     *
     * @param tenantId 租户id
     */
    public static void remove(String tenantId) {
        if (tenantTags.get() != null) {
            tenantTags.get().remove(tenantId);
        }
    }
}
