// Stand-in for a generated YANG binding class of module revision rev191021.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.multicast.action.rev191021;

import java.util.ArrayList;
import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.multicast.config.rev191021.multicast.L2MulticastList;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.multicast.config.rev191021.multicast.SourcePorts;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface UpdateMulticastInput extends DataObject {
    Object getContext();

    Boolean isGlobalEnable();

    /**
     * Generated leaf-list getters return List; here the declared return type is ArrayList.
     */
    ArrayList<Integer> getGlobalVlan();

    List<L2MulticastList> getL2MulticastList();

    String getNeId();

    List<SourcePorts> getSourcePorts();

    String getTransactionId();
}
