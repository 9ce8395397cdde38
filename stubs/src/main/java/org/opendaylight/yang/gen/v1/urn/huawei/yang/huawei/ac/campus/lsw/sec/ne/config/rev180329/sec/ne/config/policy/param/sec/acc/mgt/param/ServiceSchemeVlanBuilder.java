// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

public class ServiceSchemeVlanBuilder {
    public ServiceSchemeVlanBuilder() {
    }

    public ServiceSchemeVlan build() {
        return null;
    }
}
