// Stand-in for the access-config service's client: an SSID's authentication settings (answered by SecureauthStandIn).
package com.huawei.campus.acm.serviceCommonAPI.secureauth.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.SecureauthResponse;

public interface Secureauth {
    SecureauthResponse querySsidByGroupIdAndName(String deviceType, String deviceGroupId, String ssidName)
        throws ServiceException;
}
