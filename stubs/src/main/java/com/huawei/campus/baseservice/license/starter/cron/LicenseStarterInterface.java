// Stand-in for the licence starter's callback: a service reports the resources it occupies.
package com.huawei.campus.baseservice.license.starter.cron;

import com.huawei.campus.baseservice.license.starter.bean.ResourceDataDto;

import java.util.List;

public interface LicenseStarterInterface {
    List<ResourceDataDto> queryOccupiedResource(List<String> resourceIdList);
}
