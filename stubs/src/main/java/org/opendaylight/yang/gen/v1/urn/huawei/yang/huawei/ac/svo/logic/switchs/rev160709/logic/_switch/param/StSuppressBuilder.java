// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.switchs.rev160709.logic._switch.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class StSuppressBuilder {

    public StSuppressBuilder() {
    }

    public StSuppressBuilder(StSuppress base) {
    }

    public StSuppress build() {
        return new StSuppressImpl(this);
    }

    private static final class StSuppressImpl implements StSuppress {

        StSuppressImpl(StSuppressBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return StSuppress.class;
        }

        @Override
        public String toString() {
            return "StSuppress{" + "}";
        }
    }
}
