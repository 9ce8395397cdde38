// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business;

public interface LswresourcemodeDevice extends org.opendaylight.yangtools.yang.binding.DataObject {
    /**
     * This enum implements no interface in this stub, unlike generated YANG binding enums, which
     * implement the binding Enumeration interface.
     */
    enum Resourcemode {
        Sac(0, "sac"),
        Default(1, "Default"),
        EnhancedSipfpm(2, "enhanced-sipfpm");

        private final int value;
        private final String name;

        Resourcemode(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getIntValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public static java.util.Optional<Resourcemode> forName(String name) {
            for (Resourcemode v : values()) {
                if (v.name.equals(name)) {
                    return java.util.Optional.of(v);
                }
            }
            return java.util.Optional.empty();
        }

        public static Resourcemode forValue(int intValue) {
            for (Resourcemode v : values()) {
                if (v.value == intValue) {
                    return v;
                }
            }
            return null;
        }
    }

    java.lang.String getDeviceId();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice.Resourcemode getResourcemode();
    java.lang.String getSlot();
}
