// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AccountingScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.AuthenticationScheme;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config.ServiceScheme;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Read-only view of three scheme lists, built through AcAaaConfigBuilder and also typed as
 * AaaConfig.
 */
public interface AcAaaConfig extends org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.AaaConfig, DataObject {
    List<AccountingScheme> getAccountingScheme();

    List<AuthenticationScheme> getAuthenticationScheme();

    List<ServiceScheme> getServiceScheme();
}
