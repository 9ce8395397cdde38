// Stand-in for a generated YANG binding class of module revision rev200327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327._interface.config;

import java.util.ArrayList;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.InterfaceTypes;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Leaf-lists are typed ArrayList here; generated bindings declare List.
 */
public interface InterfaceVlanConfig extends DataObject {
    ArrayList<String> getCreatedAllowvlan();

    ArrayList<String> getDeletedAllowvlan();

    Boolean isIsolate();

    String getName();

    InterfaceTypes getType();
}
