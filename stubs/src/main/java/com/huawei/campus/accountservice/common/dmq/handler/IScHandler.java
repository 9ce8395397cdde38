package com.huawei.campus.accountservice.common.dmq.handler;

import com.huawei.campus.accountservice.common.dmq.model.ScDmqMsg;

/**
 * Stand-in for the account service's handler of ScDmqMsg queue messages
 */
public interface IScHandler {
    int notify(ScDmqMsg msg);
}
