// Stand-in for the profile service's client: ACL templates by name (answered by ProfileAclClientStandIn).
package com.huawei.campus.profile.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.profile.client.model.AclTemplate;

public interface ProfileAclClient {
    AclTemplate getDetailBykey(String tenantId, AclTemplate key) throws ServiceException;
}
