// Stand-in for the global transaction manager's transaction status.
package com.huawei.controller.gtm.entity;

public enum Status {
    RUNNING, COMMIT, ROLLBACK, FINISHED
}
