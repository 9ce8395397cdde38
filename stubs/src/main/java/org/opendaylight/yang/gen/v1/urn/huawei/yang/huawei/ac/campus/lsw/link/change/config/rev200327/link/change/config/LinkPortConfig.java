// Stand-in for a generated YANG binding class of module revision rev200327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327.link.change.config;

import java.util.ArrayList;
import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config.InterfaceNacConfig;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config.InterfaceVlanConfig;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config.SnoopingConfig;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Two list getters are typed ArrayList here, while generated bindings declare List for them.
 */
public interface LinkPortConfig extends DataObject {
    ArrayList<InterfaceNacConfig> getInterfaceNacConfig();

    ArrayList<InterfaceVlanConfig> getInterfaceVlanConfig();

    List<SnoopingConfig> getSnoopingConfig();
}
