// Stand-in for a generated YANG binding class of module revision rev200327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface InterfaceNacConfig extends DataObject {
    String getAuthenProfileToCreate();

    String getAuthenProfileToDelete();

    Boolean isControllerPoint();

    String getItfName();
}
