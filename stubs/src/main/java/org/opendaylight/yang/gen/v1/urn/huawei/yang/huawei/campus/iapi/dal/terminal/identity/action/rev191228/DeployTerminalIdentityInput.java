// Stand-in for a generated YANG binding class of module revision rev191228.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.terminal.identity.action.rev191228;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeployTerminalIdentityInput extends DataObject {
    String getTransactionId();

    String getServiceId();

    String getNeId();

    Boolean isTerminalIdentity();
}
