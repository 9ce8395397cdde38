package com.huawei.campus.accountservice.common.dmq.handler;

import com.huawei.campus.accountservice.common.dmq.model.LdapDmqMsg;

/**
 * Stand-in for the account service's handler of LdapDmqMsg queue messages
 */
public interface ILdapHandler {
    int notify(LdapDmqMsg msg);
}
