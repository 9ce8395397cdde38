package com.huawei.campus.accountservice.common.dmq.handler;

import com.huawei.campus.accountservice.common.dmq.model.UserRoleDmqMsg;

/**
 * Stand-in for the account service's handler of UserRoleDmqMsg queue messages
 */
public interface IUserRoleHandler {
    int notify(UserRoleDmqMsg msg);
}
