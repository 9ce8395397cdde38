// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstormsuppression.rev180502;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface ApstormsuppressionBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isAll();
    Boolean isArp();
    Integer getArpPps();
    Boolean isIgmp();
    Integer getIgmpPps();
    Boolean isNd();
    Integer getNdPps();
    Boolean isOther();
    Integer getOtherPps();
    Boolean isDhcp();
    Boolean isDhcpv6();
    Boolean isMdns();
    Boolean isMulticast();
    Integer getDhcpPps();
    Integer getDhcpv6Pps();
    Integer getMdnsPps();
    Integer getMulticastPps();
    OperationBase getOperation();
}
