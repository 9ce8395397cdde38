// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface ApsubnetBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<NetworkCfg> getNetworkCfg();
    String getDeviceId();
    String getDeviceName();
    String getDeviceEsn();
    OperationBase getOperation();
}
