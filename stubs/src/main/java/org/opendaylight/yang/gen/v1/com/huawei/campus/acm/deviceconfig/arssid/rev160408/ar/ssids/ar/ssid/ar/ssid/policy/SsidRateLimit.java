// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ar.ssid.ar.ssid.policy;


public interface SsidRateLimit extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isUpEnable();
    Integer getUpLimit();
    Boolean isDownEnable();
    Integer getDownLimit();
}
