// Stand-in for the resource-reference service: answers from the references saved through device management's stand-in.
package com.huawei.campus.sysconfig.resourcereference.client.api;

import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceIdsDto;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceInfosOutput;

import java.util.Objects;
import java.util.stream.Collectors;

public class ResourceReferenceMgrNorthboundStandIn implements ResourceReferenceMgrNorthbound {
    @Override
    public ResourceReferenceInfosOutput queryResourceReByResIds(ResourceIdsDto input) {
        ResourceReferenceInfosOutput output = new ResourceReferenceInfosOutput();
        output.setErrcode("0");
        output.setResourceReferenceInfoDtosList(DeviceServiceService.getReferences().stream()
            .filter(ref -> input.getResourceIds().contains(ref.getResourceId())
                && (input.getReferenceName() == null || Objects.equals(input.getReferenceName(), ref.getReferenceName())))
            .collect(Collectors.toList()));
        return output;
    }
}
