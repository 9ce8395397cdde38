// Stand-in for a generated YANG binding class of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only getters here; the generated interface also declares a QNAME constant.
 */
public interface StSuppress extends DataObject {
    String getBrodcastCbs();

    String getBrodcastCbsUnit();

    Long getBrodcastCir();

    String getBrodcastCirUnit();

    Boolean isBrodcastEnable();

    String getMulticastCbs();

    String getMulticastCbsUnit();

    Long getMulticastCir();

    String getMulticastCirUnit();

    Boolean isMulticastEnable();

    String getUunicastCbs();

    String getUunicastCbsUnit();

    Long getUunicastCir();

    String getUunicastCirUnit();

    Boolean isUunicastEnable();
}
