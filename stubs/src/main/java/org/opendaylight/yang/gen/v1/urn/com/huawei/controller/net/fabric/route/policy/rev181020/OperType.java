// Stand-in for a generated YANG binding enumeration of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020;

public enum OperType {
    Add,
    Create,
    Del,
    Delete,
    Update;
}
