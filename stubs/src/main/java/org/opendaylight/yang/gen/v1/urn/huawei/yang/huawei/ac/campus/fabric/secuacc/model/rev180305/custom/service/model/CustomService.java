// Stand-in for a generated YANG binding class of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.custom.service.model;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface CustomService extends DataObject {
    List<Integer> getAllowPassVlan();

    Integer getVlan();

    VlanType getVlanType();

    VlanType getVoiceType();

    Integer getVoiceVlan();
}
