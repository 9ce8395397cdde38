// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness;

import java.util.List;


public interface MirrorConfig extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isEnabled();
    List<String> getMgtInterface();
}
