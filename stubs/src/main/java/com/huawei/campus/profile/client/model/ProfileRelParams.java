// Stand-in for the profile service's client model: a batch of profile relations.
package com.huawei.campus.profile.client.model;

import lombok.Data;

import java.util.List;

@Data
public class ProfileRelParams {
    private List<ProfileRelParam> params;
}
