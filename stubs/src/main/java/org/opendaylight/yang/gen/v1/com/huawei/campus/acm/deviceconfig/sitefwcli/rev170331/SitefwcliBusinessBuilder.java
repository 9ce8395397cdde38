// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.sitefwcli.business.Sitefwcli;

/**
 * Holds a list of entries set through chained setters and wraps it in a private Impl on build();
 * this stub has no augmentation support, which the generated builder provides.
 */
public class SitefwcliBusinessBuilder {
    private List<Sitefwcli> fSitefwcli;

    public SitefwcliBusinessBuilder() {
    }

    public SitefwcliBusinessBuilder(SitefwcliBusiness base) {
        this.fSitefwcli = base.getSitefwcli();
    }

    public SitefwcliBusinessBuilder setSitefwcli(List<Sitefwcli> value) {
        this.fSitefwcli = value;
        return this;
    }

    public List<Sitefwcli> getSitefwcli() {
        return fSitefwcli;
    }

    public SitefwcliBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements SitefwcliBusiness {
        private final List<Sitefwcli> fSitefwcli;

        Impl(SitefwcliBusinessBuilder builder) {
            this.fSitefwcli = builder.fSitefwcli;
        }

        @Override
        public Class<SitefwcliBusiness> implementedInterface() {
            return SitefwcliBusiness.class;
        }

        @Override
        public List<Sitefwcli> getSitefwcli() {
            return fSitefwcli;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only against another instance of this stub's Impl, whereas the
            // generated binding compares against any data object that reports the same implemented
            // interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fSitefwcli};
        }

        @Override
        public String toString() {
            return "SitefwcliBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
