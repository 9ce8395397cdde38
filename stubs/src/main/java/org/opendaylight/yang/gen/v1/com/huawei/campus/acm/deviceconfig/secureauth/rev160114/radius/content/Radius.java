// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public interface Radius extends org.opendaylight.yangtools.yang.binding.DataObject {

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.Advance getAdvance();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getSecurityKey();
    Integer getAuthenFail();
    <R> R getDaa();

    Boolean isHacaEnable();

    Boolean isIconnectAccessEnable();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAccountServer> getRadiusAccountServer();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RadiusAuthServer> getRadiusAuthServer();

    Boolean isRadiusServerTypeTag();

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.RealtimeAccount getRealtimeAccount();

    String getServerSelectionAlgorithm();

    String getServerSelectionStrategy();

    Boolean isStatisticsEnable();
}
