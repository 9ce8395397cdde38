// Stand-in for a generated YANG binding class of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.allow.service.model.AllowService;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.custom.service.model.CustomService;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface SelectedPorts extends DataObject {
    AllowService getAllowService();

    String getAuthMode();

    CustomService getCustomService();

    String getDevId();

    String getName();
}
