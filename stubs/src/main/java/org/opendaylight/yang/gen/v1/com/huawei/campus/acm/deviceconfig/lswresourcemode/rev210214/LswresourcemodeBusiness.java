// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214;

public interface LswresourcemodeBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    /**
     * This enum implements no interface in this stub, unlike generated YANG binding enums, which
     * implement the binding Enumeration interface.
     */
    enum Lswresourcemode {
        Default(0, "Default"),
        Sac(1, "sac"),
        EnhancedSipfpm(2, "enhanced-sipfpm");

        private final int value;
        private final String name;

        Lswresourcemode(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getIntValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public static java.util.Optional<Lswresourcemode> forName(String name) {
            for (Lswresourcemode v : values()) {
                if (v.name.equals(name)) {
                    return java.util.Optional.of(v);
                }
            }
            return java.util.Optional.empty();
        }

        public static Lswresourcemode forValue(int intValue) {
            for (Lswresourcemode v : values()) {
                if (v.value == intValue) {
                    return v;
                }
            }
            return null;
        }
    }

    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness.Lswresourcemode getLswresourcemode();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice> getLswresourcemodeDevice();
}
