// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy;


public interface SsidRateLimit extends org.opendaylight.yangtools.yang.binding.DataObject {

    Boolean isDownEnable();

    Long getDownLimit();

    Boolean isUpEnable();

    Long getUpLimit();
}
