// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.ports.rev160709.logic.port.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class PositionBuilder {

    public PositionBuilder() {
    }

    public PositionBuilder(Position base) {
    }

    public Position build() {
        return new PositionImpl(this);
    }

    private static final class PositionImpl implements Position {

        PositionImpl(PositionBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Position.class;
        }

        @Override
        public String toString() {
            return "Position{" + "}";
        }
    }
}
