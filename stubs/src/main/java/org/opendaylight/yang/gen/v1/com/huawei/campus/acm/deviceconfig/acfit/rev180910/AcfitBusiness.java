// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface AcfitBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getApSynFlag();
    String getDeviceEsn();
    String getDeviceId();
    List<FitApList> getFitApList();
    String getModeChangeTime();
    OperationBase getOperation();
    String getTenantId();
}
