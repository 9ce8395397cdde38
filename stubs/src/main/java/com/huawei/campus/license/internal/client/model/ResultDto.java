// Stand-in for the licence service's client model: one licence item's status.
package com.huawei.campus.license.internal.client.model;

import lombok.Data;

@Data
public class ResultDto {
    private String resourceTye;

    private Boolean isRevoked;

    private String revokeTime;
}
