// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cli.rev170331;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cli.rev170331.cli.business.Cli;

public class CliBusinessBuilder {
    private List<Cli> fCli;

    public CliBusinessBuilder() {
    }

    public CliBusinessBuilder(CliBusiness base) {
        this.fCli = base.getCli();
    }

    public CliBusinessBuilder setCli(List<Cli> value) {
        this.fCli = value;
        return this;
    }

    public List<Cli> getCli() {
        return fCli;
    }

    public CliBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements CliBusiness {
        private final List<Cli> fCli;

        Impl(CliBusinessBuilder builder) {
            this.fCli = builder.fCli;
        }

        @Override
        public Class<CliBusiness> implementedInterface() {
            return CliBusiness.class;
        }

        @Override
        public List<Cli> getCli() {
            return fCli;
        }

        @Override
        public boolean equals(Object other) {
            // Unlike the generated OpenDaylight class, which equals any DataObject implementing
            // CliBusiness with matching getters, this matches only another Impl of this builder.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fCli};
        }

        @Override
        public String toString() {
            return "CliBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
