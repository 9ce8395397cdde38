// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.custom.app.business.CustomApp;

public interface CustomAppBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<CustomApp> getCustomApp();
}
