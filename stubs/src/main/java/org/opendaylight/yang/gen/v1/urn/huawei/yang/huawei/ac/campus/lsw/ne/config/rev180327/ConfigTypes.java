// Stand-in for a generated YANG binding enumeration of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327;

public enum ConfigTypes {
    Delete,
    Merge;
}
