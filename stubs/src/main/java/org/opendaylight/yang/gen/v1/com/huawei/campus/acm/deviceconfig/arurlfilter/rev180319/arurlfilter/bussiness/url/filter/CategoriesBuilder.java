// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.arurlfilter.bussiness.url.filter;


/**
 * Builds immutable Categories values; equality here holds only between instances of this stub
 * class, not across any implementation of the interface as in generated bindings.
 */
public class CategoriesBuilder {
    private Integer fCategoryId;

    public CategoriesBuilder() {
    }

    public CategoriesBuilder(Categories base) {
        this.fCategoryId = base.getCategoryId();
    }

    public CategoriesBuilder setCategoryId(Integer value) {
        this.fCategoryId = value;
        return this;
    }

    public Integer getCategoryId() {
        return fCategoryId;
    }

    public Categories build() {
        return new Impl(this);
    }

    private static final class Impl implements Categories {
        private final Integer fCategoryId;

        Impl(CategoriesBuilder builder) {
            this.fCategoryId = builder.fCategoryId;
        }

        @Override
        public Class<Categories> implementedInterface() {
            return Categories.class;
        }

        @Override
        public Integer getCategoryId() {
            return fCategoryId;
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
            return new Object[] {fCategoryId};
        }

        @Override
        public String toString() {
            return "Categories" + java.util.Arrays.deepToString(values());
        }
    }
}
