// Stand-in for a generated YANG binding builder of module revision rev190529.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.resources.description.rev190529.resource.list;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class ResourcesBuilder {

    public ResourcesBuilder() {
    }

    public ResourcesBuilder(Resources base) {
    }

    public Resources build() {
        return new ResourcesImpl(this);
    }

    private static final class ResourcesImpl implements Resources {

        ResourcesImpl(ResourcesBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return Resources.class;
        }

        @Override
        public String toString() {
            return "Resources{" + "}";
        }
    }
}
