// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public interface Pgm extends org.opendaylight.yangtools.yang.binding.DataObject {
    Password getPassword();
    String getDeviceId();
    String getDeviceName();
    String getDeviceEsn();
    String getMasterIp();
    String getMasterPort();
    String getSlaveIp();
    String getSlavePort();
    String getVpnInstance();
    String getSourceIp();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
}
