// Stand-in for a generated YANG binding class of module revision rev180808.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.dcnday0vniidresource.rev180808;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface ReleaseInput extends DataObject {
    String getConsumer();

    String getId();

    VniType getPoolType();

    String getTaskid();

    String getTenantId();

    String getTid();

    String getValue();
}
