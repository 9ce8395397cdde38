// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.link._interface.member.list.link._interface.member.list;


public interface HealthCheck extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDestinationIp();
    Integer getDestinationPort();
    String getProtocol();
}
