// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arssid.rev160408.ar.ssids.ArSsid;

import java.util.List;


public interface ArSsids extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<ArSsid> getArSsid();
    String getOperation();
    Boolean isDeleteGlobalPortal();
    Boolean isGlobalWeChatEnable();
    Boolean isGlobalHttpsRedirectEnable();
}
