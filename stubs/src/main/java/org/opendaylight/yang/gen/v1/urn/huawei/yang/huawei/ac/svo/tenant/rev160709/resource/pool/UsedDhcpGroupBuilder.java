// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class UsedDhcpGroupBuilder {

    public UsedDhcpGroupBuilder() {
    }

    public UsedDhcpGroupBuilder(UsedDhcpGroup base) {
    }

    public UsedDhcpGroup build() {
        return new UsedDhcpGroupImpl(this);
    }

    private static final class UsedDhcpGroupImpl implements UsedDhcpGroup {

        UsedDhcpGroupImpl(UsedDhcpGroupBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UsedDhcpGroup.class;
        }

        @Override
        public String toString() {
            return "UsedDhcpGroup{" + "}";
        }
    }
}
