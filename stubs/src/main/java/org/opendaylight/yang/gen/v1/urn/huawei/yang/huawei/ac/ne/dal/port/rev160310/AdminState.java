// Stand-in for a generated YANG binding enumeration of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310;

public enum AdminState {
    Up;
}
