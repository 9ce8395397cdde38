// Stand-in for a generated YANG binding builder of module revision rev180808.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.dcnday0vniidresource.rev180808;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class OccupyResourceBySegmentInputBuilder {

    public OccupyResourceBySegmentInputBuilder() {
    }

    public OccupyResourceBySegmentInputBuilder(OccupyResourceBySegmentInput base) {
    }

    public OccupyResourceBySegmentInput build() {
        return new OccupyResourceBySegmentInputImpl(this);
    }

    private static final class OccupyResourceBySegmentInputImpl implements OccupyResourceBySegmentInput {

        OccupyResourceBySegmentInputImpl(OccupyResourceBySegmentInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return OccupyResourceBySegmentInput.class;
        }

        @Override
        public String toString() {
            return "OccupyResourceBySegmentInput{" + "}";
        }
    }
}
