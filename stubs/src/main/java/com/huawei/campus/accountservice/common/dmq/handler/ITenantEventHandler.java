package com.huawei.campus.accountservice.common.dmq.handler;

import com.huawei.campus.tenantcommon.util.mqmsg.DomainMessage;

/**
 * Stand-in for the account service's handler of DomainMessage queue messages
 */
public interface ITenantEventHandler {
    int notify(DomainMessage msg);
}
