// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.smart.link.profile;


public interface LinkQualityDetection extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isEnable();
    String getDestinationAddress();
    Long getDelay();
    Long getLossRate();
    Long getMaxSwitchCycles();
    Long getPacketNumber();
    Long getPreemptDelay();
    Boolean isPreemptEnable();
    String getSourceAddress();
    Long getTimeInterval();
}
