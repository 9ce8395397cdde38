// Stand-in for a generated YANG binding class of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.fabric.rpc.rev160615;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeleteFabricByIdInput extends DataObject {
    String getId();

    String getUserId();
}
