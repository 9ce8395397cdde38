// Stand-in for a generated YANG binding builder of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.external.gateway.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class FabricsBuilder {

    public FabricsBuilder() {
    }

    public FabricsBuilder(Fabrics base) {
    }

    public Fabrics build() {
        return new FabricsImpl(this);
    }

    private static final class FabricsImpl implements Fabrics {

        FabricsImpl(FabricsBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Fabrics.class;
        }

        @Override
        public String toString() {
            return "Fabrics{" + "}";
        }
    }
}
