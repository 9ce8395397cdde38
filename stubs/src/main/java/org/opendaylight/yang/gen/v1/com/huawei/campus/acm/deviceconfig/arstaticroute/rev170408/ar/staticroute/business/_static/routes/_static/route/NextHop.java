// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business._static.routes._static.route;


public interface NextHop extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getNextHopInterface();
    String getNextHopLogicinterface();
    Long getPriority();
    String getNextHopAddress();
    Boolean isDhcp();
}
