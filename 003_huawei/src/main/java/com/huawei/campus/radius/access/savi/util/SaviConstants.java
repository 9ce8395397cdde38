package com.huawei.campus.radius.access.savi.util;

/**
 * Savi常量类
 */
public interface SaviConstants {
    /**
     * SAVI校验通过
     */
    int OK = 0;

    /**
     * SAVI 需要拉黑
     */
    int BLACK_LIST = 1;

    /**
     * SAVI 需要离线
     */
    int OFF_LINE = 2;

    /**
     * SAVI 需要更新IP
     */
    int UPDATE_IP = 3;
}
