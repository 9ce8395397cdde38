package com.huawei.campuscontroller.consts;

/**
 * 各种常量.
 *
 */
public interface RadiusServerConst {

    /**
     * 默认支持报文大小.
     */
    int MAXPACKETSIZE = 4096;

    /**
     * 清理垃圾连接的时间间隔.
     */
    int GARBAGECLEANTIME = 5000;

    /**
     * 定时器,lvs使用,5min.
     */
    int LVSTIMEOUT = 300000;
}
