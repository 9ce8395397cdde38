// Stand-in for the profile service's client model: an ACL template and its rules.
package com.huawei.campus.profile.client.model;

import java.util.List;

import lombok.Data;

@Data
public class AclTemplate {
    private String id;

    private String name;

    private List<AclRule> rules;

    private String aclDescription;

    private String aclNumber;
}
