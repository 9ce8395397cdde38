package com.huawei.campus.accountservice.common.dmq.handler;

import com.huawei.campus.accountservice.common.dmq.model.IAEDmqMsg;

/**
 * Stand-in for the account service's handler of IAEDmqMsg queue messages
 */
public interface IAEHandler {
    int notify(IAEDmqMsg msg);
}
