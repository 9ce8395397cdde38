// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.traffic.policy.rev180313.traffic.policies.traffic.policy.business.rule.business;


/**
 * Holds an application's category, subcategory and name, plus a second set of the three, and
 * build() fixes the six strings into an Impl. Equality and hashing compare all six in order, so
 * two builds from the same values are equal. Unlike generated bindings, equals accepts only this
 * stub's Impl, not any object whose implementedInterface is ApplicationBusiness, and toString
 * shows values without field names.
 */
public class ApplicationBusinessBuilder {
    private String fCategory;
    private String fSubCategory;
    private String fName;
    private String fCategoryCN;
    private String fSubCategoryCN;
    private String fNameCN;

    public ApplicationBusinessBuilder() {
    }

    public ApplicationBusinessBuilder(ApplicationBusiness base) {
        this.fCategory = base.getCategory();
        this.fSubCategory = base.getSubCategory();
        this.fName = base.getName();
        this.fCategoryCN = base.getCategoryCN();
        this.fSubCategoryCN = base.getSubCategoryCN();
        this.fNameCN = base.getNameCN();
    }

    public ApplicationBusinessBuilder setCategory(String value) {
        this.fCategory = value;
        return this;
    }

    public String getCategory() {
        return fCategory;
    }

    public ApplicationBusinessBuilder setSubCategory(String value) {
        this.fSubCategory = value;
        return this;
    }

    public String getSubCategory() {
        return fSubCategory;
    }

    public ApplicationBusinessBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public ApplicationBusinessBuilder setCategoryCN(String value) {
        this.fCategoryCN = value;
        return this;
    }

    public String getCategoryCN() {
        return fCategoryCN;
    }

    public ApplicationBusinessBuilder setSubCategoryCN(String value) {
        this.fSubCategoryCN = value;
        return this;
    }

    public String getSubCategoryCN() {
        return fSubCategoryCN;
    }

    public ApplicationBusinessBuilder setNameCN(String value) {
        this.fNameCN = value;
        return this;
    }

    public String getNameCN() {
        return fNameCN;
    }

    public ApplicationBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApplicationBusiness {
        private final String fCategory;
        private final String fSubCategory;
        private final String fName;
        private final String fCategoryCN;
        private final String fSubCategoryCN;
        private final String fNameCN;

        Impl(ApplicationBusinessBuilder builder) {
            this.fCategory = builder.fCategory;
            this.fSubCategory = builder.fSubCategory;
            this.fName = builder.fName;
            this.fCategoryCN = builder.fCategoryCN;
            this.fSubCategoryCN = builder.fSubCategoryCN;
            this.fNameCN = builder.fNameCN;
        }

        @Override
        public Class<ApplicationBusiness> implementedInterface() {
            return ApplicationBusiness.class;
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
        public String getName() {
            return fName;
        }

        @Override
        public String getCategoryCN() {
            return fCategoryCN;
        }

        @Override
        public String getSubCategoryCN() {
            return fSubCategoryCN;
        }

        @Override
        public String getNameCN() {
            return fNameCN;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fCategory, fSubCategory, fName, fCategoryCN, fSubCategoryCN, fNameCN};
        }

        @Override
        public String toString() {
            return "ApplicationBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
