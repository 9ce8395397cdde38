/*
 * Holds the operation strings that select create or delete calls to the port service.
 */
package com.huawei.lsw.lswinterface.util.syncesight;

public final class SyncEsightConstants {
    public static final String DELETE = "delete";

    public static final String CREATE = "create";

    private SyncEsightConstants() {
    }
}
