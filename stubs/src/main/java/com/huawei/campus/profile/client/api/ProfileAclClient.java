// Stand-in for the profile service's client: ACL templates by name (implementation put in by a test or the start).
package com.huawei.campus.profile.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.profile.client.model.AclTemplate;

public interface ProfileAclClient {
    AclTemplate getDetailBykey(String tenantId, AclTemplate key) throws ServiceException;
}
