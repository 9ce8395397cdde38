/*
 * Lists the two load balancing modes, each tied to an int code that valueOf(int) maps back to the
 * constant.
 */
package com.huawei.campus.radius.proxy;

/**
 * 负载均衡类型:主备,轮询
 */
public enum LoadBalanceType {
    BACKUP(0), POLLING(1);

    int type;

    LoadBalanceType(int bType) {
        type = bType;
    }

    /**
     * Maps 0 to BACKUP and 1 to POLLING. Any other code returns null, which callers must handle.
     */
    public static LoadBalanceType valueOf(int value) {
        switch (value) {
            case 0:
                return BACKUP;
            case 1:
                return POLLING;
            default:
                return null;
        }
    }

    public int getType() {
        return type;
    }
}
