// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.link.rev160310.link;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class SubIpConfigListBuilder {
    private String ifIpAddress;
    private String subnetMask;

    public SubIpConfigListBuilder() {
    }

    public SubIpConfigListBuilder(SubIpConfigList base) {
        this.ifIpAddress = base.getIfIpAddress();
        this.subnetMask = base.getSubnetMask();
    }

    public String getIfIpAddress() {
        return ifIpAddress;
    }

    public SubIpConfigListBuilder setIfIpAddress(String value) {
        this.ifIpAddress = value;
        return this;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public SubIpConfigListBuilder setSubnetMask(String value) {
        this.subnetMask = value;
        return this;
    }

    public SubIpConfigList build() {
        return new SubIpConfigListImpl(this);
    }

    /**
     * This stub keeps Object's identity equals and hashCode, unlike a generated implementation,
     * which compares its field values.
     */
    private static final class SubIpConfigListImpl implements SubIpConfigList {
        private final String ifIpAddress;
        private final String subnetMask;

        SubIpConfigListImpl(SubIpConfigListBuilder builder) {
            this.ifIpAddress = builder.getIfIpAddress();
            this.subnetMask = builder.getSubnetMask();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SubIpConfigList.class;
        }

        @Override
        public String getIfIpAddress() {
            return ifIpAddress;
        }

        @Override
        public String getSubnetMask() {
            return subnetMask;
        }

        @Override
        public String toString() {
            return "SubIpConfigList{" + "ifIpAddress=" + ifIpAddress + ", " + "subnetMask=" + subnetMask + "}";
        }
    }
}
