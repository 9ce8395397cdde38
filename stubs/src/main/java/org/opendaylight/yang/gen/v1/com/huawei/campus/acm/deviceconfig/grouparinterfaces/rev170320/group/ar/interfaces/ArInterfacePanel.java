// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.group.ar.interfaces;

public interface ArInterfacePanel extends org.opendaylight.yangtools.yang.binding.DataObject {
    ArInterfacePanelKey key();


    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface> getArInterface();

    String getPanelName();
}
