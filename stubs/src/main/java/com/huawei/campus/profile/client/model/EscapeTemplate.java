// Stand-in for the profile service's client model: a data object as its callers use it.
package com.huawei.campus.profile.client.model;

import lombok.Data;
import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.Vlan;

@Data
public class EscapeTemplate {
    private List<AclDto> ipv4RuleList;

    private List<AclDto> ipv6RuleList;

    private String name;

    private String securityGroupId;

    private List<Vlan> vlanId;
}
