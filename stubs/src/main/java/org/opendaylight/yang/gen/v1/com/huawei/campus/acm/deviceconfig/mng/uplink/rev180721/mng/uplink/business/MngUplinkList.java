// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business;

import com.huawei.campus.acm.configtemplate.model.CreateType;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface MngUplinkList extends org.opendaylight.yangtools.yang.binding.DataObject {
    MngUplinkList.CreateType getCreateType();
    Boolean isIsMaster();
    MngUplinkList.MngUplinkAccessMode getMngUplinkAccessMode();
    String getMngUplinkId();
    String getMngUplinkPortName();
    String getNextHop();
    OperationBase getOperation();
    String getQualityTrackAdminName();
    String getQualityTrackId();
    String getQualityTrackName();
    String getUplinkLogicPortName();
    enum CreateType {
        AUTOCREATE(0, "autocreate"),
        MANULCREATE(1, "manulcreate");

        private final int value;

        private final String name;

        CreateType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getIntValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public static CreateType forValue(int value) {
            for (CreateType item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return null;
        }
    }
    enum MngUplinkAccessMode {
        STATICIP(0, "staticip"),
        DHCP(1, "dhcp"),
        PPPOE(2, "pppoe");

        private final int value;

        private final String name;

        MngUplinkAccessMode(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getIntValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public static MngUplinkAccessMode forValue(int value) {
            for (MngUplinkAccessMode item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return null;
        }
    }
}
