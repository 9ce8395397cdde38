// Stand-in for the resource-reference service's REST client (another service): the start or a test puts its implementation in.
package com.huawei.campus.cfgservice.sysconfig.resourcereference.client.api;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceIdsDto;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfosOutput;

public interface ResourceReferenceMgrNorthbound {
    ResourceReferenceInfosOutput queryResourceReByResIds(ResourceIdsDto resourceIds) throws ServiceException;

    void saveResourceReferences(
        com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfoDtos references)
        throws ServiceException;

    void deleteResourceReByResIdAndName(
        com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceConditionDtos conditions)
        throws ServiceException;
}
