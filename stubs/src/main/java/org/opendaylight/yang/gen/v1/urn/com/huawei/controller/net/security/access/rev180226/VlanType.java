// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226;

public enum VlanType {
    Dynamic,
    Dynvoice,
    Pool,
    Static,
    Voice;
}
