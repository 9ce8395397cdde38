// Stand-in for the access diagnosis model: a tenant's RADIUS diagnosis settings.
package com.huawei.campus.radiusserver.spi.accountservice.pki.entity;

import java.util.List;

import lombok.Data;

@Data
public class AccessDiagnoseConfigDto {
    private String id;

    private Boolean radiusDiagnose;

    private List<AccessItemObj> sites;

    private List<AccessItemObj> deviceGroups;
}
