/*
 * Holds fixed limits for LDAP synchronization: search time, result-count threshold, thread sleep
 * interval, page size, maximum page count and the per-run account deletion cap.
 */
package com.huawei.campus.ldap.service.synchronizer.constant;

/**
 * 常量类
 */
public final class SyncConstants {
    /**
     * 查询LDAP的时间 （单位：s）
     */
    public static final int SEARCH_TIME_LIMIT = 60;

    /**
     * LDAP查询结果数量阈值
     */
    public static final int LDAP_SYN_RESULT_MAXIMUM = 100;

    /**
     * LDAP同步线程休眠时间 单位：ms
     */
    public static final int LDAP_SYN_THREAD_SLEEP = 30 * 1000;

    /**
     * LDAP查询Page大小
     */
    public static final int LDAP_SYN_QUERY_PAGE_SIZE = 50000;
    /**
     * LDAP分页最多为5000页
     */
    public static final int LDAP_MAX_PAGE_COUNT = 5000;

    /**
     * 单次最大删除用户数
     */
    public static final int ACCOUNT_MAX_DELETE = 1000;

    /**
     * A private constructor keeps this constants holder from being instantiated.
     */
    private SyncConstants() {

    }
}
