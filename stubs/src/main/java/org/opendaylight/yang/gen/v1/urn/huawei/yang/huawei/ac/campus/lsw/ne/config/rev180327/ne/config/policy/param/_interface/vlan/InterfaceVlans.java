// Stand-in for a generated YANG binding class of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param._interface.vlan;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.InterfaceTypes;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Lacks the QNAME constant that generated binding interfaces declare.
 */
public interface InterfaceVlans extends DataObject {
    List<String> getCreatedAllowvlan();

    List<String> getCreatedUntagvlan();

    List<String> getDeletedAllowvlan();

    Integer getDeletedPvid();

    List<String> getDeletedUntagvlan();

    Boolean isIsolate();

    String getItemId();

    String getName();

    Boolean isNeedToDelete();

    Integer getPvid();

    InterfaceTypes getType();
}
