// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.FilterType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.filters.FilterNodes;

public class FiltersBuilder {
    private FilterType ipFilterType;
    private String ipFilterName;
    private List<FilterNodes> filterNodes;

    public FiltersBuilder() {
    }

    public FilterType getIpFilterType() {
        return ipFilterType;
    }

    public FiltersBuilder setIpFilterType(FilterType value) {
        this.ipFilterType = value;
        return this;
    }

    public String getIpFilterName() {
        return ipFilterName;
    }

    public FiltersBuilder setIpFilterName(String value) {
        this.ipFilterName = value;
        return this;
    }

    public List<FilterNodes> getFilterNodes() {
        return filterNodes;
    }

    public FiltersBuilder setFilterNodes(List<FilterNodes> value) {
        this.filterNodes = value;
        return this;
    }

    public Filters build() {
        return new FiltersImpl(this);
    }

    /**
     * Unlike a generated binding class, this one does not override equals or hashCode, so two
     * objects built from the same values compare unequal.
     */
    private static final class FiltersImpl implements Filters {
        private final FilterType ipFilterType;
        private final String ipFilterName;
        private final List<FilterNodes> filterNodes;

        FiltersImpl(FiltersBuilder builder) {
            this.ipFilterType = builder.getIpFilterType();
            this.ipFilterName = builder.getIpFilterName();
            this.filterNodes = builder.getFilterNodes();
        }

        @Override
        public Class<? extends Filters> implementedInterface() {
            return Filters.class;
        }

        @Override
        public FilterType getIpFilterType() {
            return ipFilterType;
        }

        @Override
        public String getIpFilterName() {
            return ipFilterName;
        }

        @Override
        public List<FilterNodes> getFilterNodes() {
            return filterNodes;
        }

        @Override
        public String toString() {
            return "Filters{" + "ipFilterType=" + ipFilterType + ", " + "ipFilterName=" + ipFilterName + ", " + "filterNodes=" + filterNodes + "}";
        }
    }
}
