// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.iplink.instance;


public interface Ipv4Business extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getOutgoingInterface();
    String getPhysicalInterface();
    String getDestinationIp();
    String getNexthop();
}
