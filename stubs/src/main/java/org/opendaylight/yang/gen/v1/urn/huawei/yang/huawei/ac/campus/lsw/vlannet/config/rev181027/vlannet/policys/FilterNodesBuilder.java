// Stand-in for a generated YANG binding builder of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.policys;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class FilterNodesBuilder {

    public FilterNodesBuilder() {
    }

    public FilterNodesBuilder(FilterNodes base) {
    }

    public FilterNodes build() {
        return new FilterNodesImpl(this);
    }

    private static final class FilterNodesImpl implements FilterNodes {

        FilterNodesImpl(FilterNodesBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return FilterNodes.class;
        }

        @Override
        public String toString() {
            return "FilterNodes{" + "}";
        }
    }
}
