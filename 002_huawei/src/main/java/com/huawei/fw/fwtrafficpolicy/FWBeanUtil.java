/*
 * Keeps one static flag, shared by every caller of this class, that records whether a priority was
 * modified.
 */
package com.huawei.fw.fwtrafficpolicy;

public final class FWBeanUtil {
    //只提供静态方法
    private FWBeanUtil() {

    }

    private static boolean priorityModified = false;

    public static boolean isPriorityModified() {
        return priorityModified;
    }

    public static void setPriorityModified(boolean priorityModified) {
        FWBeanUtil.priorityModified = priorityModified;
    }
}
