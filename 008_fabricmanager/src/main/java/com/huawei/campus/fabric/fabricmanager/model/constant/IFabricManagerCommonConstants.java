/*
 * Shared paging defaults, where -1 marks a query without paging, the LSW device type, and the
 * global fabric lock key with a timeout of 30 * 1000 = 30000 milliseconds.
 */
package com.huawei.campus.fabric.fabricmanager.model.constant;

public interface IFabricManagerCommonConstants {

    /**
     * DEAFUN>第一页
     */
    int PAGE_INDEX_1 = 1;

    /**
     * DEAFUN>一页20条数据
     */
    int PAGE_SIZE_20 = 20;

    /**
     * DEAFUN>不需要分页查询
     */
    int PAGE_INDEX_NO = -1;

    /**
     * DEAFUN>设备类型:LSW
     */
    String DEVICE_TYPE_LSW = "LSW";

    /**
     * fabric操作锁key值
     */
    String GLOBAL_FABRIC_LOCK = "campus.fabric.fabricmanage.sync.lock";

    /**
     * 锁过期时间 30s
     */
    int LOCK_TIME_OUT = 30 * 1000;
}
