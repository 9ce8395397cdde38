// Stand-in for the resource-reference service's northbound client API.
package com.huawei.campus.sysconfig.resourcereference.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceIdsDto;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceInfosOutput;

public interface ResourceReferenceMgrNorthbound {
    ResourceReferenceInfosOutput queryResourceReByResIds(ResourceIdsDto input) throws ServiceException;
}
