// Stand-in for a generated YANG binding enumeration of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027;

public enum OperationType {
    Create,
    Delete,
    Update;
}
