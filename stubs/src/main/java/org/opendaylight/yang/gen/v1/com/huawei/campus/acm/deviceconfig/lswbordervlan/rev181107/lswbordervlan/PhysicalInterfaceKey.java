// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan;

public class PhysicalInterfaceKey implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
}
