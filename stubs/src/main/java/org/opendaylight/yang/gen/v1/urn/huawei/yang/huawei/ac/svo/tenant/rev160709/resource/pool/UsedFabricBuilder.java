// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool;


public class UsedFabricBuilder {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid id;
    private String name;

    /**
     * No constructor copies an existing UsedFabric, as generated builders offer.
     */
    public UsedFabricBuilder() {
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid getId() {
        return id;
    }

    public UsedFabricBuilder setId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        this.id = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public UsedFabricBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public UsedFabric build() {
        return new UsedFabricImpl(this);
    }

    /**
     * Overrides neither equals nor hashCode, unlike generated Impl classes, so equal content
     * compares unequal.
     */
    private static final class UsedFabricImpl implements UsedFabric {
        private final org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid id;
        private final String name;

        UsedFabricImpl(UsedFabricBuilder builder) {
            this.id = builder.getId();
            this.name = builder.getName();
        }

        @Override
        public Class<? extends UsedFabric> implementedInterface() {
            return UsedFabric.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "UsedFabric{" + "id=" + id + ", " + "name=" + name + "}";
        }
    }
}
