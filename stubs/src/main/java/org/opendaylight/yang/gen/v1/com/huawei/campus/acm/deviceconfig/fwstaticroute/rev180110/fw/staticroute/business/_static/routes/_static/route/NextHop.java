// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business._static.routes._static.route;


public interface NextHop extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getNextHopAddress();
    String getOutgoingInterface();
    String getOutgoingLogicinterface();
}
