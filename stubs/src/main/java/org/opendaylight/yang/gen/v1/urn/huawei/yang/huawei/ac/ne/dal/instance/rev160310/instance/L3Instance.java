// Stand-in for a generated YANG binding class of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310.instance;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310.AddressFamily;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated binding interface, this stub declares no QNAME constant and only getters.
 */
public interface L3Instance extends DataObject {
    AddressFamily getAddressFamily();

    String getAsNumber();

    Boolean isBgp();

    List<String> getEvpnRtExport();

    List<String> getEvpnRtExportV6();

    List<String> getEvpnRtImport();

    List<String> getEvpnRtImportV6();

    Long getL3vni();

    String getRouteDistinguisher();

    String getRouteDistinguisherV6();

    String getVrfName();

    List<String> getVrfRtExport();

    List<String> getVrfRtExportV6();

    List<String> getVrfRtImport();

    List<String> getVrfRtImportV6();
}
