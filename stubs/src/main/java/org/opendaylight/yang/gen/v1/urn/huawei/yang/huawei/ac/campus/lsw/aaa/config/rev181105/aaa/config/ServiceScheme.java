// Stand-in for a generated YANG binding class of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface ServiceScheme extends DataObject {
    String getAcl();

    String getAclv6();

    String getName();

    OperationBase getOperation();

    String getUclGroup();

    Integer getVlan();
}
