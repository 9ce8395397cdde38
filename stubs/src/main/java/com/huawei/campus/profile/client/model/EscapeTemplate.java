// Stand-in for the profile service's client model: a data object as its callers use it.
package com.huawei.campus.profile.client.model;

import lombok.Data;
import java.util.List;

@Data
public class EscapeTemplate {
    private List<AclDto> ipv4RuleList;

    private List<AclDto> ipv6RuleList;

    private String name;

    private String securityGroupId;

    private Integer vlanId;
}
