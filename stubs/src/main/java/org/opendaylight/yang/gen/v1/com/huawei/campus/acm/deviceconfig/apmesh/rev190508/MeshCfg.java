// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apmesh.rev190508;


public interface MeshCfg extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getMeshId();
    String getMeshName();
}
