// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing;


public interface SsidDayTiming extends org.opendaylight.yangtools.yang.binding.DataObject {
    <R> R getEndTime();
    <R> R getOnOff();
    <R> R getStartTime();
    <R> R getSwitchDay();
}
