// Stand-in for a generated YANG binding class of module revision rev190815.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.monitor.action.rev190815;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor.NqaStarts;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor.Nqas;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated RPC input, this stub declares no QNAME constant and is not Augmentable.
 */
public interface UpdateMonitorInput extends DataObject {
    Object getContext();

    String getNeId();

    List<NqaStarts> getNqaStarts();

    List<Nqas> getNqas();

    String getTransactionId();
}
