// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy;


/**
 * Builds immutable Application values from a name, category and sub-category. Unlike the generated
 * builder, this stub does not implement the yangtools Builder interface and carries no
 * augmentations.
 */
public class ApplicationBuilder {
    private String fName;
    private String fCategory;
    private String fSubCategory;

    public ApplicationBuilder() {
    }

    public ApplicationBuilder(Application base) {
        this.fName = base.getName();
        this.fCategory = base.getCategory();
        this.fSubCategory = base.getSubCategory();
    }

    public ApplicationBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public ApplicationBuilder setCategory(String value) {
        this.fCategory = value;
        return this;
    }

    public String getCategory() {
        return fCategory;
    }

    public ApplicationBuilder setSubCategory(String value) {
        this.fSubCategory = value;
        return this;
    }

    public String getSubCategory() {
        return fSubCategory;
    }

    public Application build() {
        return new Impl(this);
    }

    private static final class Impl implements Application {
        private final String fName;
        private final String fCategory;
        private final String fSubCategory;

        Impl(ApplicationBuilder builder) {
            this.fName = builder.fName;
            this.fCategory = builder.fCategory;
            this.fSubCategory = builder.fSubCategory;
        }

        @Override
        public Class<Application> implementedInterface() {
            return Application.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public String getCategory() {
            return fCategory;
        }

        @Override
        public String getSubCategory() {
            return fSubCategory;
        }

        @Override
        public boolean equals(Object other) {
            // Equality here requires this stub's Impl class, whereas generated Impl classes accept
            // any DataObject reporting the same implemented interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fCategory, fSubCategory};
        }

        @Override
        public String toString() {
            return "Application" + java.util.Arrays.deepToString(values());
        }
    }
}
