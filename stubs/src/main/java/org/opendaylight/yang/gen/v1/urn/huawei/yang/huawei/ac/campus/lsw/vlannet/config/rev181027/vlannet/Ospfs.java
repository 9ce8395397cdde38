// Stand-in for a generated YANG binding class of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.AuthAlgorithm;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.AuthType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.NetType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.PasswodType;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Read-only view of OSPF process, area, authentication and import settings.
 */
public interface Ospfs extends DataObject {
    String getAreaId();

    NetType getAreaNetType();

    AuthAlgorithm getAuthenticationAlgorithm();

    AuthType getAuthenticationType();

    String getCost();

    /**
     * Primitive here, so unset flags read false; generated bindings return a nullable Boolean.
     */
    boolean getDnbsdisAse();

    boolean getDnbsdisNssa();

    boolean getDnbsdisSummary();

    String getIfName();

    boolean getImportBgp();

    boolean getImportDirect();

    boolean getImportStatic();

    String getKeyId();

    List<String> getNetworks();

    OperationType getOperationType();

    String getOspfAngle();

    String getProcessId();

    PasswodType getPwdType();

    String getRouteId();

    String getRoutePolicyName();

    String getVrfName();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getAuthValue();
}
