// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.timing.cutoff;

public interface LswinterfaceDayTiming extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getEndTime();
    Boolean isOnOff();
    String getStartTime();
    String getSwitchDay();
}
