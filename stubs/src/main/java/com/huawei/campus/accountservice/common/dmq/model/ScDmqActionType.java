package com.huawei.campus.accountservice.common.dmq.model;

/**
 * Stand-in for the account service's auth-engine component change kinds
 */
public enum ScDmqActionType {
    CREATE, MODIFY, DELETE
}
