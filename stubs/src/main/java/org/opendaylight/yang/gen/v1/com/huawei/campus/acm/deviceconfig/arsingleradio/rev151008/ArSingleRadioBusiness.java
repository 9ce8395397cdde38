// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ar.single.radio.business.ArSingleRadio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface ArSingleRadioBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getCountryCode();
    List<ArSingleRadio> getArSingleRadio();
    String getProfileName();
    OperationBase getOperation();

}
