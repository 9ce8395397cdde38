// Stand-in for a generated YANG binding enumeration of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020;

public enum StaticRouteType {
    Monopoly,
    Share;
}
