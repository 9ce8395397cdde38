// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnqa.business.rev180723.arnqas.Arnqa;

/**
 * Holds the arnqa list for build(), which wraps it in a private Impl; generated builders also
 * carry augmentations, which are absent here.
 */
public class ArnqaBusinessBuilder {
    private List<Arnqa> fArnqa;

    public ArnqaBusinessBuilder() {
    }

    public ArnqaBusinessBuilder(ArnqaBusiness base) {
        this.fArnqa = base.getArnqa();
    }

    public ArnqaBusinessBuilder setArnqa(List<Arnqa> value) {
        this.fArnqa = value;
        return this;
    }

    public List<Arnqa> getArnqa() {
        return fArnqa;
    }

    public ArnqaBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ArnqaBusiness {
        private final List<Arnqa> fArnqa;

        Impl(ArnqaBusinessBuilder builder) {
            this.fArnqa = builder.fArnqa;
        }

        @Override
        public Class<ArnqaBusiness> implementedInterface() {
            return ArnqaBusiness.class;
        }

        @Override
        public List<Arnqa> getArnqa() {
            return fArnqa;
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
            return new Object[] {fArnqa};
        }

        @Override
        public String toString() {
            return "ArnqaBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
