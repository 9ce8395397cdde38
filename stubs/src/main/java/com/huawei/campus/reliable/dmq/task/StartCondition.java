// Stand-in for the platform's reliable queue consumer: StartCondition, with the members the licence manager calls.
package com.huawei.campus.reliable.dmq.task;

public interface StartCondition {
    boolean isNeedStart();
}
