// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.iplink.instance.Ipv4Business;

public interface IplinkInstance extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getBusinessId();
    Short getFailTimes();
    Short getInterval();
    String getName();
    List<Ipv4Business> getIpv4Business();
    OperationBase getOperation();
    String getLeastActivenum();

}
