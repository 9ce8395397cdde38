// Stand-in for a generated YANG binding class of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.ExternalGatewayType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.InterfaceType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.RouteExportModel;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.external.gateway.param.Fabrics;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Exposes an external-gateway create request. Unlike a generated binding, where a boolean leaf is
 * a Boolean, preConfigured is a primitive boolean here.
 */
public interface CreateExternalGatewayInput extends DataObject {
    Boolean isAllShared();

    String getContext();

    List<Fabrics> getFabrics();

    Uuid getId();

    InterfaceType getIntefaceType();

    String getName();

    boolean getPreConfigured();

    RouteExportModel getRouteExportModel();

    Boolean isServiceIpDefaultPolicy();

    List<String> getServiceIpPool();

    Boolean isTelcoGateway();

    Uuid getTenantId();

    ExternalGatewayType getType();

    String getVrfName();
}
