// Stand-in for a generated YANG binding class of module revision rev181114.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.virtual.license.action.rev181114;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.NeType;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * This stub has no QNAME constant, unlike a generated interface.
 */
public interface OpenDeviceVirtualLicenseInput extends DataObject {
    String getTransactionId();

    String getServiceId();

    String getNeId();

    NeType getNeType();

    String getDeviceType();

    String getExpiredDate();

    VirtualLicenseItemType getItemType();
}
