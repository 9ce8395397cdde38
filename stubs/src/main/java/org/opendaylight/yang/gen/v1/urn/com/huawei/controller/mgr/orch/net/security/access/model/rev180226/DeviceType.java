// Stand-in for a generated YANG binding enumeration of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226;

public enum DeviceType {
    Access,
    Edge,
    Transparent;
}
