// Stand-in for the queue client's topic callback.
package com.huawei.campus.common.commonclient.mq.callback;

public interface IDmqCallBackApi {
    boolean notify(Object msg);
}
