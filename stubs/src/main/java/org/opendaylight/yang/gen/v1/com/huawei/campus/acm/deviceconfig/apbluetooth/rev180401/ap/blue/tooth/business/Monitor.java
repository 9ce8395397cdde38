// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apbluetooth.rev180401.ap.blue.tooth.business;


public interface Monitor extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isMonitorEnable();
    String getMonitorMode();
    Boolean isDataReportEnable();
    String getDataReportMode();
    Integer getDataReportPeriod();
    String getServerAddress();
    String getServerPort();
}
