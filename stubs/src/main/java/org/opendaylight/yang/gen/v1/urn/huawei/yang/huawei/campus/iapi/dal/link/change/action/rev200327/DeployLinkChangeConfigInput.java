// Stand-in for a generated YANG binding class of module revision rev200327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.link.change.action.rev200327;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.link.change.config.rev200327.link.change.config.LinkPortConfig;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeployLinkChangeConfigInput extends DataObject {
    String getGtId();

    LinkPortConfig getLinkPortConfig();

    String getNeId();

    String getOperId();
}
