// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.Advance;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RealtimeAccount;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.Daa;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RadiusAuthServer;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius.RadiusAccountServer;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;


/**
 * Read accessors for the RADIUS settings; unlike the generated binding, this extends only
 * DataObject, without Augmentable or ChildOf.
 */
public interface Radius extends org.opendaylight.yangtools.yang.binding.DataObject {
    Password getSecurityKey();
    String getRadiusTemplateId();
    String getRadiusTemplateName();
    Integer getAuthenFail();
    Boolean isHacaEnable();
    Boolean isRadiusServerTypeTag();
    Daa getDaa();
    RealtimeAccount getRealtimeAccount();
    Advance getAdvance();
    Boolean isStatisticsEnable();
    List<RadiusAccountServer> getRadiusAccountServer();
    List<RadiusAuthServer> getRadiusAuthServer();

}
