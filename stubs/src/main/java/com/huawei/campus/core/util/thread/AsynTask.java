// Stand-in for the platform's named asynchronous task.
package com.huawei.campus.core.util.thread;

import java.util.concurrent.Callable;

public abstract class AsynTask implements Callable<Object> {
    private String taskName;

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
