// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwInterface;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwinterfaces.rev160309.fw.interfaces.business.FwGvlanBusiness;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import java.util.List;

public interface FwInterfacesBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {

    List<FwInterface> getFwInterface();
    List<String> getCreateZoneProfileId();
    List<String> getRemoveZoneProfileId();
    OperationBase getOperation();
    Boolean isDisplayMode();
    List<FwGvlanBusiness> getFwGvlanBusiness();

}
