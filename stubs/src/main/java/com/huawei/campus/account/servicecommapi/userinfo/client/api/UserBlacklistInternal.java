// Stand-in for the account service's client: blacklist queries (answered by UserBlacklistInternalStandIn).
package com.huawei.campus.account.servicecommapi.userinfo.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.QueryBlacklistUsersInputDto;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.QueryBlacklistUsersOutputDto;

public interface UserBlacklistInternal {
    QueryBlacklistUsersOutputDto queryUserBlacklist(QueryBlacklistUsersInputDto input) throws ServiceException;
}
