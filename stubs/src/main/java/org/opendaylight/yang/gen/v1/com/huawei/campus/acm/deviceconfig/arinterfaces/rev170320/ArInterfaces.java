// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface;

import java.util.List;


public interface ArInterfaces extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<ArInterface> getArInterface();
    Boolean isDeploy();
    Boolean isRemoveSingle();
}
