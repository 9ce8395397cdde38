// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.subnets.config;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class SubnetsBuilder {

    public SubnetsBuilder() {
    }

    public SubnetsBuilder(Subnets base) {
    }

    public Subnets build() {
        return new SubnetsImpl(this);
    }

    private static final class SubnetsImpl implements Subnets {

        SubnetsImpl(SubnetsBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Subnets.class;
        }

        @Override
        public String toString() {
            return "Subnets{" + "}";
        }
    }
}
