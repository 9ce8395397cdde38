// Stand-in for the licence starter's service: no licence service is here, so every resource is refused.
package com.huawei.campus.baseservice.license.starter.api;

import com.huawei.campus.baseservice.license.starter.bean.ResourceDataDto;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class LicenseStarterServiceApi {
    private static final int STATUS_FAIL = 2;

    /** Every resource comes back with status fail. */
    public List<ResourceDataDto> applyAllResource(List<ResourceDataDto> resources) {
        List<ResourceDataDto> result = new ArrayList<>();
        if (resources != null) {
            for (ResourceDataDto dto : resources) {
                ResourceDataDto refused = new ResourceDataDto(dto.getTenantId(), dto.getResourceId(), "0");
                refused.setStatus(STATUS_FAIL);
                result.add(refused);
            }
        }
        return result;
    }

    /** No resource is licensed: every one has count 0 and status fail. */
    public List<ResourceDataDto> queryResource(String tenantId, List<String> resourceIds) {
        List<ResourceDataDto> result = new ArrayList<>();
        for (String id : resourceIds) {
            ResourceDataDto refused = new ResourceDataDto(tenantId, id, "0");
            refused.setStatus(STATUS_FAIL);
            result.add(refused);
        }
        return result;
    }
}
