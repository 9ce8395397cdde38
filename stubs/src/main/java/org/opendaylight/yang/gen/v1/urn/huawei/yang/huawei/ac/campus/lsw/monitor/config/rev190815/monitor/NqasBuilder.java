// Stand-in for a generated YANG binding builder of module revision rev190815.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.monitor.config.rev190815.monitor;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class NqasBuilder {

    public NqasBuilder() {
    }

    public NqasBuilder(Nqas base) {
    }

    public Nqas build() {
        return new NqasImpl(this);
    }

    private static final class NqasImpl implements Nqas {

        NqasImpl(NqasBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Nqas.class;
        }

        @Override
        public String toString() {
            return "Nqas{" + "}";
        }
    }
}
