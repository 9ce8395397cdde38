// Stand-in for the profile service's client: RADIUS server profiles (answered by ProfileRadiusServerClientStandIn).
package com.huawei.campus.profile.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.profile.client.model.RadiusServerProfile;

public interface ProfileRadiusServerClient {
    RadiusServerProfile getByDetectionUser(String tenantId, String userName) throws ServiceException;
}
