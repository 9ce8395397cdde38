// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.dns.business.DnsDomain;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.dns.business.ServerIp;

public interface DnsBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    OperationBase getOperation();
    Boolean isMode();
    List<ServerIp> getServerIp();
    List<DnsDomain> getDnsDomain();
}
