// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.custom.apps.CustomApp;

/**
 * build() puts the CustomApp list, held by reference, into an immutable Impl that equals only
 * another Impl, whereas generated OpenDaylight bindings accept any object with the same interface.
 */
public class CustomAppsBuilder {
    private List<CustomApp> fCustomApp;

    public CustomAppsBuilder() {
    }

    public CustomAppsBuilder(CustomApps base) {
        this.fCustomApp = base.getCustomApp();
    }

    public CustomAppsBuilder setCustomApp(List<CustomApp> value) {
        this.fCustomApp = value;
        return this;
    }

    public List<CustomApp> getCustomApp() {
        return fCustomApp;
    }

    public CustomApps build() {
        return new Impl(this);
    }

    private static final class Impl implements CustomApps {
        private final List<CustomApp> fCustomApp;

        Impl(CustomAppsBuilder builder) {
            this.fCustomApp = builder.fCustomApp;
        }

        @Override
        public Class<CustomApps> implementedInterface() {
            return CustomApps.class;
        }

        @Override
        public List<CustomApp> getCustomApp() {
            return fCustomApp;
        }

        @Override
        public boolean equals(Object other) {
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
            return "CustomApps" + java.util.Arrays.deepToString(values());
        }
    }
}
