// Stand-in for a generated YANG binding builder of module revision rev190815.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class NqaStartsBuilder {

    public NqaStartsBuilder() {
    }

    public NqaStartsBuilder(NqaStarts base) {
    }

    public NqaStarts build() {
        return new NqaStartsImpl(this);
    }

    private static final class NqaStartsImpl implements NqaStarts {

        NqaStartsImpl(NqaStartsBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return NqaStarts.class;
        }

        @Override
        public String toString() {
            return "NqaStarts{" + "}";
        }
    }
}
