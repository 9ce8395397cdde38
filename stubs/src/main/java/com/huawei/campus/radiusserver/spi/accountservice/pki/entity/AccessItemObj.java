// Stand-in for the access diagnosis model: a site or device group picked for diagnosis.
package com.huawei.campus.radiusserver.spi.accountservice.pki.entity;

import lombok.Data;

@Data
public class AccessItemObj {
    private String id;
}
