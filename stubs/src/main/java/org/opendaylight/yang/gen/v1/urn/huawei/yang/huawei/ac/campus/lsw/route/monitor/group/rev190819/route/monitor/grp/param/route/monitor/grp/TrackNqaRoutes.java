// Stand-in for a generated YANG binding class of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface TrackNqaRoutes extends DataObject {
    Object getDestAddress();

    String getMask();

    Object getNexthop();

    String getNqaAdminName();

    Object getNqaName();

    OperationBase getOperation();
}
