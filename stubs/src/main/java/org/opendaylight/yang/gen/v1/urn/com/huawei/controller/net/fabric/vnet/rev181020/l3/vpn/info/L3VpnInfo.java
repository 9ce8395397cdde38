// Stand-in for a generated YANG binding class of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.vpn.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AddressFamilyType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface L3VpnInfo extends DataObject {
    AddressFamilyType getAddressFamily();

    String getAsNumber();

    String getDhcpId();

    List<String> getEvpnExportRt();

    List<String> getEvpnImportRt();

    String getId();

    String getL3Vni();

    String getNeId();

    String getRouteDistinguisher();

    List<String> getVrfExportRt();

    List<String> getVrfImportRt();

    String getVrfName();
}
