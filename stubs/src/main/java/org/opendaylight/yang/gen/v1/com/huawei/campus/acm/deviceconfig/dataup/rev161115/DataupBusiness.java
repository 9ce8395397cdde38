// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115.dataup.business.DataupInterface;

public interface DataupBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getReportInterval();
    Boolean isMu();
    Integer getRssiThreshold();
    String getServerIp();
    Integer getServerPort();
    List<DataupInterface> getDataupInterface();
    OperationBase getOperation();
}
