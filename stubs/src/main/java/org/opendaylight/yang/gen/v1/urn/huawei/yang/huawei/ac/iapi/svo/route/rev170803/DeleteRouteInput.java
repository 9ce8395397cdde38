// Stand-in for a generated YANG binding class of module revision rev170803.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.route.rev170803;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeleteRouteInput extends DataObject {
    String getRouteId();
}
