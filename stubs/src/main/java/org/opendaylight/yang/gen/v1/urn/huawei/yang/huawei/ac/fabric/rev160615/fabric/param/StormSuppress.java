// Stand-in for a generated YANG binding class of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.fabric.param;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.CbsUnitEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.CirUnitEnum;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated interface, this stub declares no QNAME constant and extends only
 * DataObject.
 */
public interface StormSuppress extends DataObject {
    Long getBrodcastCbs();

    CbsUnitEnum getBrodcastCbsUnit();

    Long getBrodcastCir();

    CirUnitEnum getBrodcastCirUnit();

    Boolean isBrodcastEnable();

    Long getMulticastCbs();

    CbsUnitEnum getMulticastCbsUnit();

    Long getMulticastCir();

    CirUnitEnum getMulticastCirUnit();

    Boolean isMulticastEnable();

    Long getUunicastCbs();

    CbsUnitEnum getUunicastCbsUnit();

    Long getUunicastCir();

    CirUnitEnum getUunicastCirUnit();

    Boolean isUunicastEnable();
}
