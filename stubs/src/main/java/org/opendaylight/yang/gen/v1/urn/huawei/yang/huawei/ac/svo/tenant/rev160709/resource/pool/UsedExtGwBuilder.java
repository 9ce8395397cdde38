// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class UsedExtGwBuilder {

    public UsedExtGwBuilder() {
    }

    public UsedExtGwBuilder(UsedExtGw base) {
    }

    public UsedExtGw build() {
        return new UsedExtGwImpl(this);
    }

    private static final class UsedExtGwImpl implements UsedExtGw {

        UsedExtGwImpl(UsedExtGwBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UsedExtGw.class;
        }

        @Override
        public String toString() {
            return "UsedExtGw{" + "}";
        }
    }
}
