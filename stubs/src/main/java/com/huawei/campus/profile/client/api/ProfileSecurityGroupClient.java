// Stand-in for the profile service's REST client (another service): the start or a test puts its implementation in.
package com.huawei.campus.profile.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.profile.client.model.SecurityGroupParam;

import java.util.List;

public interface ProfileSecurityGroupClient {
    List<SecurityGroupParam> getByNameAndTenantId(String name, String tenantId) throws ServiceException;
}
