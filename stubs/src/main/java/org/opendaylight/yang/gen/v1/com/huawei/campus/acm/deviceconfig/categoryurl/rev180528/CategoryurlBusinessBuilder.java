// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528.categoryurl.business.Categoryurl;

/**
 * The single list passes by reference from the setter or base object into the built Impl.
 */
public class CategoryurlBusinessBuilder {
    private List<Categoryurl> fCategoryurl;

    public CategoryurlBusinessBuilder() {
    }

    public CategoryurlBusinessBuilder(CategoryurlBusiness base) {
        this.fCategoryurl = base.getCategoryurl();
    }

    public CategoryurlBusinessBuilder setCategoryurl(List<Categoryurl> value) {
        this.fCategoryurl = value;
        return this;
    }

    public List<Categoryurl> getCategoryurl() {
        return fCategoryurl;
    }

    public CategoryurlBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements CategoryurlBusiness {
        private final List<Categoryurl> fCategoryurl;

        Impl(CategoryurlBusinessBuilder builder) {
            this.fCategoryurl = builder.fCategoryurl;
        }

        @Override
        public Class<CategoryurlBusiness> implementedInterface() {
            return CategoryurlBusiness.class;
        }

        @Override
        public List<Categoryurl> getCategoryurl() {
            return fCategoryurl;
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
            return new Object[] {fCategoryurl};
        }

        @Override
        public String toString() {
            return "CategoryurlBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
