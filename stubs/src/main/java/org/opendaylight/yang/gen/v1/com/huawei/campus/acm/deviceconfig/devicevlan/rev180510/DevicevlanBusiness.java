// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicevlan.rev180510;

import java.util.List;

public interface DevicevlanBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getAutoVlan();
    String getDeviceEsn();
    String getDeviceGroupId();
    String getDeviceId();
    String getDeviceName();
    String getDeviceType();
    String getManualVlan();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    String getTenantId();
    List<String> getVlanAdd();
    List<String> getVlanDel();
}
