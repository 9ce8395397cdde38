// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.gapiotconfig.rev180309.g.ap.iot.config.business.GApIotPanel;

/**
 * Holds the panel list until build() wraps it in Impl. In this stub, equals matches only this
 * builder's Impl objects, whereas generated bindings compare against any GApIotConfigBusiness
 * implementation. The stub keeps no augmentations.
 */
public class GApIotConfigBusinessBuilder {
    private List<GApIotPanel> fGApIotPanel;

    public GApIotConfigBusinessBuilder() {
    }

    public GApIotConfigBusinessBuilder(GApIotConfigBusiness base) {
        this.fGApIotPanel = base.getGApIotPanel();
    }

    public GApIotConfigBusinessBuilder setGApIotPanel(List<GApIotPanel> value) {
        this.fGApIotPanel = value;
        return this;
    }

    public List<GApIotPanel> getGApIotPanel() {
        return fGApIotPanel;
    }

    public GApIotConfigBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements GApIotConfigBusiness {
        private final List<GApIotPanel> fGApIotPanel;

        Impl(GApIotConfigBusinessBuilder builder) {
            this.fGApIotPanel = builder.fGApIotPanel;
        }

        @Override
        public Class<GApIotConfigBusiness> implementedInterface() {
            return GApIotConfigBusiness.class;
        }

        @Override
        public List<GApIotPanel> getGApIotPanel() {
            return fGApIotPanel;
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
            return new Object[] {fGApIotPanel};
        }

        @Override
        public String toString() {
            return "GApIotConfigBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
