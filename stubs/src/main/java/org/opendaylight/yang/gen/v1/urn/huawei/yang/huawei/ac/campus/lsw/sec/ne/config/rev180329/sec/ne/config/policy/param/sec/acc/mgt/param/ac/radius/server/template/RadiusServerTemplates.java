// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.server.template;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.mac.format.parameter.MacFormat;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.mac.format.parameter.MacFormatEnable;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.config.RadiusAttribute;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.parameter.DisableAttribute;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.parameter.TranslateAttribute;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template.AccountingServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template.AuthenticationServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only the getters are declared here; generated binding interfaces also declare a static QNAME
 * constant and extend a ChildOf parent type, which this stub leaves out.
 */
public interface RadiusServerTemplates extends DataObject {
    List<AccountingServer> getAccountingServer();

    Boolean isAuthRequestRetransmitParameterEnable();

    List<AuthenticationServer> getAuthenticationServer();

    Boolean isAutomaticServerDetectionParameterEnable();

    String getAutomaticServerName();

    Password getAutomaticServerPassword();

    List<DisableAttribute> getDisableAttribute();

    MacFormat getMacFormat();

    MacFormatEnable getMacFormatEnable();

    String getName();

    OperationBase getOperation();

    List<RadiusAttribute> getRadiusAttribute();

    Boolean isRadiusAttributeEnable();

    Integer getServerDownDuration();

    String getServerSelectionAlgorithm();

    String getServerSelectionPolicy();

    Password getSharedKey();

    String getSourceInterface();

    Integer getTimeoutInterval();

    Integer getTimeoutRetransmissionTimes();

    TranslateAttribute getTranslateAttribute();

    String getVpnInstanceName();
}
