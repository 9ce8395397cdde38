/*
 * Enumerates upgrade states, each tied to a fixed integer code, and decides from a raw code
 * whether an upgrade still needs to run.
 */
package com.huawei.campus.accesscommon.upgrade.enums;

/**
 * 升级状态
 */
public enum UpgradeStatus {
    /**
     * 初始化(未升级）
     */
    INIT(0),
    /**
     * 正在升级
     */
    UPGRADING(1),
    /**
     * 升级成功
     */
    SUCCESS(2),
    /**
     * 升级失败
     */
    FAIL(3);

    int status;

    UpgradeStatus(int status) {
        this.status = status;
    }

    /**
     * 升级状态判断
     *
     * @param status 状态
     * @return boolean
     */
    public static boolean noNeedUpgrade(int status) {
        // True only for codes 1 and 2; FAIL's 3, INIT's 0 or any unknown code gives false.
        return status == UPGRADING.status || status == SUCCESS.status;
    }

    public int getStatus() {
        return status;
    }
}
