// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.IntelligentUplinkSelection;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.MngUplinkList;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface MngUplinkBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    enum MngUplinkMode {
        Standby(0, "standby"),
        Balance(1, "balance"),
        IntelligentSelection(2, "intelligent-selection");

        private final int value;

        private final String name;

        MngUplinkMode(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getIntValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public static MngUplinkMode forValue(int value) {
            for (MngUplinkMode item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return null;
        }
    }
    String getDeviceType();
    OperationBase getOperation();
    MngUplinkBusiness.MngUplinkMode getMngUplinkMode();
    List<MngUplinkList> getMngUplinkList();
    IntelligentUplinkSelection getIntelligentUplinkSelection();
}
