// Stand-in for a generated YANG binding class of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AccountingScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AuthenticationScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.ServiceScheme;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface AaaConfig extends DataObject {
    List<AccountingScheme> getAccountingScheme();

    List<AuthenticationScheme> getAuthenticationScheme();

    List<ServiceScheme> getServiceScheme();
}
