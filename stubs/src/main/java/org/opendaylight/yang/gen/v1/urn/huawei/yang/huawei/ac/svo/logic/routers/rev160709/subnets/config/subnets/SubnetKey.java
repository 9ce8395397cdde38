// Stand-in for a generated YANG binding list key of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config.subnets;

import java.io.Serializable;

public class SubnetKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String cidr;

    public SubnetKey(String cidr) {
        this.cidr = cidr;
    }

    public String getCidr() {
        return cidr;
    }
}
