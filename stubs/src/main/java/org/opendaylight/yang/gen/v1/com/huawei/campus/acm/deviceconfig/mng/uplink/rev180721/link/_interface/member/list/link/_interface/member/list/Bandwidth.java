// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.link._interface.member.list;


public interface Bandwidth extends org.opendaylight.yangtools.yang.binding.DataObject {
    Long getEgressBandwidth();
    Short getEgressThreshold();
    Long getIngressBandwidth();
    Short getIngressThreshold();
}
