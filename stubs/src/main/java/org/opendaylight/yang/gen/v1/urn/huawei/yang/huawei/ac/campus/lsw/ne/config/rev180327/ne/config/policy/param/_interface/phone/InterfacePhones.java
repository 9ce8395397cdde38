// Stand-in for a generated YANG binding class of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param._interface.phone;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface InterfacePhones extends DataObject {
    String getDeleteDynVoice();

    String getDeleteVlan();

    String getDynVoice();

    String getItemId();

    String getName();

    String getVlan();
}
