// Stand-in for a generated YANG binding builder of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.node.param.rev160615.members.param;


/**
 * Lacks the generated builder's copy constructor from an existing Members, and what it builds
 * compares by identity only.
 */
public class MembersBuilder {
    private String id;

    public MembersBuilder() {
    }

    public String getId() {
        return id;
    }

    public MembersBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public Members build() {
        return new MembersImpl(this);
    }

    private static final class MembersImpl implements Members {
        private final String id;

        MembersImpl(MembersBuilder builder) {
            this.id = builder.getId();
        }

        @Override
        public Class<? extends Members> implementedInterface() {
            return Members.class;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return "Members{" + "id=" + id + "}";
        }
    }
}
