// Stand-in for a generated YANG binding class of module revision rev190815.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Getters return primitives here, while generated bindings return boxed values that may be null.
 */
public interface Nqas extends DataObject {
    String getAdminName();

    long getCount();

    Object getDestination();

    Object getDestinationv6();

    long getFrequency();

    long getInterval();

    Object getNexthop();

    Object getNexthopv6();

    OperationType getOperationType();

    boolean getStart();

    Object getTestName();

    Object getTimeout();
}
