// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfile;


public interface SmartLink extends org.opendaylight.yangtools.yang.binding.DataObject {
    SmartLinkProfile getSmartLinkProfile();

    enum Collection {
        ;

        public String getName() {
            return name().substring(0, 1).toLowerCase() + name().substring(1);
        }

        public int getIntValue() {
            return ordinal();
        }

        public static Collection forValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }
}
