// Stand-in for a generated YANG binding class of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike a generated binding interface, this declares no QNAME constant.
 */
public interface AuthenticationServer extends org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.RadiusServerParameter, DataObject {
    Integer getPort();

    String getServerIpAddress();

    Password getSharedKey();

    Short getWeight();
}
