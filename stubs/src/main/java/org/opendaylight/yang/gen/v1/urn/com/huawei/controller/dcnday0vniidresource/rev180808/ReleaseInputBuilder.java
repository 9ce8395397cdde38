// Stand-in for a generated YANG binding builder of module revision rev180808.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.dcnday0vniidresource.rev180808;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class ReleaseInputBuilder {

    public ReleaseInputBuilder() {
    }

    public ReleaseInputBuilder(ReleaseInput base) {
    }

    public ReleaseInput build() {
        return new ReleaseInputImpl(this);
    }

    private static final class ReleaseInputImpl implements ReleaseInput {

        ReleaseInputImpl(ReleaseInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ReleaseInput.class;
        }

        @Override
        public String toString() {
            return "ReleaseInput{" + "}";
        }
    }
}
