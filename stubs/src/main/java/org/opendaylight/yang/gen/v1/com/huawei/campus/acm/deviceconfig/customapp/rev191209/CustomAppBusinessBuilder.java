// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.customapp.rev191209.custom.app.business.CustomApp;

/**
 * Builds an immutable CustomAppBusiness around a CustomApp list; generated builders also carry
 * augmentations, which this stub lacks.
 */
public class CustomAppBusinessBuilder {
    private List<CustomApp> fCustomApp;

    public CustomAppBusinessBuilder() {
    }

    public CustomAppBusinessBuilder(CustomAppBusiness base) {
        this.fCustomApp = base.getCustomApp();
    }

    public CustomAppBusinessBuilder setCustomApp(List<CustomApp> value) {
        this.fCustomApp = value;
        return this;
    }

    public List<CustomApp> getCustomApp() {
        return fCustomApp;
    }

    public CustomAppBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements CustomAppBusiness {
        private final List<CustomApp> fCustomApp;

        Impl(CustomAppBusinessBuilder builder) {
            this.fCustomApp = builder.fCustomApp;
        }

        @Override
        public Class<CustomAppBusiness> implementedInterface() {
            return CustomAppBusiness.class;
        }

        @Override
        public List<CustomApp> getCustomApp() {
            return fCustomApp;
        }

        @Override
        public boolean equals(Object other) {
            // This only matches Impl instances from this builder, unlike generated bindings, which
            // accept any CustomAppBusiness.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fCustomApp};
        }

        @Override
        public String toString() {
            return "CustomAppBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
