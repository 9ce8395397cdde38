// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy;

import java.util.ArrayList;

public interface UrlFilter extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isEnable();
    ArrayList getHostname();
    String getType();
    ArrayList getUrl();
}
