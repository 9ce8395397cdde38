// Stand-in for a generated YANG binding class of module revision rev170825.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.router.connection.rev170825;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeleteRouterConnectionInput extends DataObject {
    String getContext();

    String getId();
}
