// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.arurlfilter.bussiness;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.arurlfilter.bussiness.url.filter.Categories;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Builds immutable UrlFilter values that keep the very lists passed in, so later edits to those
 * lists show through the built value.
 */
public class UrlFilterBuilder {
    private Boolean fEnableFilter;
    private String fFilterMode;
    private List<String> fUrlList;
    private List<String> fDomainList;
    private List<Categories> fCategories;
    private OperationBase fOperation;

    public UrlFilterBuilder() {
    }

    public UrlFilterBuilder(UrlFilter base) {
        this.fEnableFilter = base.isEnableFilter();
        this.fFilterMode = base.getFilterMode();
        this.fUrlList = base.getUrlList();
        this.fDomainList = base.getDomainList();
        this.fCategories = base.getCategories();
        this.fOperation = base.getOperation();
    }

    public UrlFilterBuilder setEnableFilter(Boolean value) {
        this.fEnableFilter = value;
        return this;
    }

    public Boolean isEnableFilter() {
        return fEnableFilter;
    }

    public UrlFilterBuilder setFilterMode(String value) {
        this.fFilterMode = value;
        return this;
    }

    public String getFilterMode() {
        return fFilterMode;
    }

    public UrlFilterBuilder setUrlList(List<String> value) {
        this.fUrlList = value;
        return this;
    }

    public List<String> getUrlList() {
        return fUrlList;
    }

    public UrlFilterBuilder setDomainList(List<String> value) {
        this.fDomainList = value;
        return this;
    }

    public List<String> getDomainList() {
        return fDomainList;
    }

    public UrlFilterBuilder setCategories(List<Categories> value) {
        this.fCategories = value;
        return this;
    }

    public List<Categories> getCategories() {
        return fCategories;
    }

    public UrlFilterBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public UrlFilter build() {
        return new Impl(this);
    }

    private static final class Impl implements UrlFilter {
        private final Boolean fEnableFilter;
        private final String fFilterMode;
        private final List<String> fUrlList;
        private final List<String> fDomainList;
        private final List<Categories> fCategories;
        private final OperationBase fOperation;

        Impl(UrlFilterBuilder builder) {
            this.fEnableFilter = builder.fEnableFilter;
            this.fFilterMode = builder.fFilterMode;
            this.fUrlList = builder.fUrlList;
            this.fDomainList = builder.fDomainList;
            this.fCategories = builder.fCategories;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<UrlFilter> implementedInterface() {
            return UrlFilter.class;
        }

        @Override
        public Boolean isEnableFilter() {
            return fEnableFilter;
        }

        @Override
        public String getFilterMode() {
            return fFilterMode;
        }

        @Override
        public List<String> getUrlList() {
            return fUrlList;
        }

        @Override
        public List<String> getDomainList() {
            return fDomainList;
        }

        @Override
        public List<Categories> getCategories() {
            return fCategories;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        /**
         * Equal only to another instance of this stub class, unlike generated bindings, whose
         * equals accepts any object implementing the same interface.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fEnableFilter, fFilterMode, fUrlList, fDomainList, fCategories, fOperation};
        }

        /**
         * Prints the values in field order without names, unlike generated bindings, which label
         * each field.
         */
        @Override
        public String toString() {
            return "UrlFilter" + java.util.Arrays.deepToString(values());
        }
    }
}
