// Stand-in for a generated YANG binding enumeration of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105;

public enum Ipv4AclUserTemplateRuleProtocolType {
    Any,
    Tcp,
    Udp;
}
