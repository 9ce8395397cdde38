// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.arnqas;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface Arnqa extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    String getPppoeInterface();
    Boolean isNexthopDhcp();
    String getNextHop();
    OperationBase getOperation();
    String getSourceInterface();
    String getAdminName();
    Integer getCount();
    Integer getFrequency();
    Integer getInterval();
    String getDestination();
    String getResult();
    Boolean isStop();
    String getTestName();
    Integer getTimeout();
    String getType();

}
