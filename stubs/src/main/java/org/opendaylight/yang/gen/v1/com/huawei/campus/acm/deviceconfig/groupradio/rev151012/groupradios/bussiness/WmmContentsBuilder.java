// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.wmm.contents.Edca;

/**
 * Wraps an Edca list in an immutable WmmContents and keeps the caller's list reference.
 */
public class WmmContentsBuilder {
    private List<Edca> fEdca;

    public WmmContentsBuilder() {
    }

    public WmmContentsBuilder(WmmContents base) {
        this.fEdca = base.getEdca();
    }

    public WmmContentsBuilder setEdca(List<Edca> value) {
        this.fEdca = value;
        return this;
    }

    public List<Edca> getEdca() {
        return fEdca;
    }

    public WmmContents build() {
        return new Impl(this);
    }

    /**
     * This Impl carries no augmentations, unlike the generated one.
     */
    private static final class Impl implements WmmContents {
        private final List<Edca> fEdca;

        Impl(WmmContentsBuilder builder) {
            this.fEdca = builder.fEdca;
        }

        @Override
        public Class<WmmContents> implementedInterface() {
            return WmmContents.class;
        }

        @Override
        public List<Edca> getEdca() {
            return fEdca;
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
            return new Object[] {fEdca};
        }

        @Override
        public String toString() {
            return "WmmContents" + java.util.Arrays.deepToString(values());
        }
    }
}
