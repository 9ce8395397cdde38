// Stand-in for a generated YANG binding enumeration of module revision rev180305 (a JPA column; no constant is named by the callers).
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;


public enum UseStatus {
}
