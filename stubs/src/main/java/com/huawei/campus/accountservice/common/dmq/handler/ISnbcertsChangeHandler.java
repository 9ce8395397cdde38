package com.huawei.campus.accountservice.common.dmq.handler;

import com.huawei.campus.accountservice.common.dmq.model.SnbcertsChangeMsg;

/**
 * Stand-in for the account service's handler of SnbcertsChangeMsg queue messages
 */
public interface ISnbcertsChangeHandler {
    void notify(SnbcertsChangeMsg msg);
}
