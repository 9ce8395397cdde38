// Stand-in for the platform's asynchronous task manager: the result kinds of a task.
package com.huawei.campus.core.util.thread;

public final class AsynThreadPoolManager {
    private AsynThreadPoolManager() {
    }

    /** How a task ended. */
    public enum ExecuteResultType {
        SUCCESS
    }
}
