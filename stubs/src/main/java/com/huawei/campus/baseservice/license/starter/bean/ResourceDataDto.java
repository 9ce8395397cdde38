// Stand-in for the licence starter's model: a licence resource count of a tenant (status 2 fail, 8 freeze).
package com.huawei.campus.baseservice.license.starter.bean;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ResourceDataDto {
    private String tenantId;

    private String resourceId;

    private String num;

    private int status;

    public ResourceDataDto(String tenantId, String resourceId, String num) {
        this.tenantId = tenantId;
        this.resourceId = resourceId;
        this.num = num;
    }
}
