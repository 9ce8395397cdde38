// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnat.rev160314.fwnat.business.device.nat.Service;

/**
 * Getter-only contract for the nineteen values of one device NAT entry; in this program the
 * immutable object returned by DeviceNatBuilder.build() implements it.
 */
public interface DeviceNat extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    String getDeviceId();
    String getName();
    String getDescription();
    Integer getConversionMode();
    String getDestinationMode();
    Integer getPriority();
    List<Service> getService();
    List<String> getSourceZoneProfileId();
    List<String> getDestinationZoneProfileId();
    String getOldSourceIp();
    String getOldDestinationIp();
    Integer getSourceConvert();
    List<String> getNewSourceIpGroup();
    List<String> getNewDestinationIpGroup();
    Integer getPortConvertOrNot();
    String getDestinationPort();
    OperationBase getOperation();
    List<String> getOldZoneProfileId();

}
