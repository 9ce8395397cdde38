// Stand-in for the profile service's client model: one relation between a profile and an object using it.
package com.huawei.campus.profile.client.model;

import lombok.Data;

@Data
public class ProfileRelParam {
    private String id;

    private String tenantId;

    private String profileId;

    private String profileType;

    private String policyId;

    private String policyIdentify;

    private String objectId;

    private String objectType;
}
