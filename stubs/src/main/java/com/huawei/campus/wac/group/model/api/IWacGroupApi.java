// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.wac.group.model.api;

import com.huawei.campus.wac.group.model.dto.WacMemberInfo;

public interface IWacGroupApi {

    WacMemberInfo getWacMembersInfoByDeviceId(String deviceId);
}
