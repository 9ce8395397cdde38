// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.intelligent.uplink.selection;

public interface Sla extends org.opendaylight.yangtools.yang.binding.DataObject {
    Long getDelay();
    Long getJitter();
    Short getLoss();
}
