// Stand-in for the service-control client model: a licence resource count.
package com.huawei.campus.iae.sc.internal.client.model;

import lombok.Data;

@Data
public class LicenseDto {
    private String resourceId;

    private int num;

    private int status;
}
