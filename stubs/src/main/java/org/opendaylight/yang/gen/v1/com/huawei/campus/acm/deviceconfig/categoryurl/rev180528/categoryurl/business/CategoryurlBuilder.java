// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528.categoryurl.business;

import java.util.List;

/**
 * Chained setters or a base Categoryurl fill ten fields, and build() hands them unchanged to an
 * immutable Impl: the two string lists and the OperationBase are passed by reference, not copied.
 * Equality, hash and text in that Impl all derive from one values() array holding the fields in
 * declaration order.
 */
public class CategoryurlBuilder {
    private String fBusinessId;
    private String fCategoryId;
    private List<String> fDomains;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private String fParentcategoryId;
    private String fTemplateDescription;
    private String fTemplateName;
    private String fTemplateType;
    private String fTenantId;
    private List<String> fUrls;

    public CategoryurlBuilder() {
    }

    public CategoryurlBuilder(Categoryurl base) {
        this.fBusinessId = base.getBusinessId();
        this.fCategoryId = base.getCategoryId();
        this.fDomains = base.getDomains();
        this.fOperation = base.getOperation();
        this.fParentcategoryId = base.getParentcategoryId();
        this.fTemplateDescription = base.getTemplateDescription();
        this.fTemplateName = base.getTemplateName();
        this.fTemplateType = base.getTemplateType();
        this.fTenantId = base.getTenantId();
        this.fUrls = base.getUrls();
    }

    public CategoryurlBuilder setBusinessId(String value) {
        this.fBusinessId = value;
        return this;
    }

    public String getBusinessId() {
        return fBusinessId;
    }

    public CategoryurlBuilder setCategoryId(String value) {
        this.fCategoryId = value;
        return this;
    }

    public String getCategoryId() {
        return fCategoryId;
    }

    public CategoryurlBuilder setDomains(List<String> value) {
        this.fDomains = value;
        return this;
    }

    public List<String> getDomains() {
        return fDomains;
    }

    public CategoryurlBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public CategoryurlBuilder setParentcategoryId(String value) {
        this.fParentcategoryId = value;
        return this;
    }

    public String getParentcategoryId() {
        return fParentcategoryId;
    }

    public CategoryurlBuilder setTemplateDescription(String value) {
        this.fTemplateDescription = value;
        return this;
    }

    public String getTemplateDescription() {
        return fTemplateDescription;
    }

    public CategoryurlBuilder setTemplateName(String value) {
        this.fTemplateName = value;
        return this;
    }

    public String getTemplateName() {
        return fTemplateName;
    }

    public CategoryurlBuilder setTemplateType(String value) {
        this.fTemplateType = value;
        return this;
    }

    public String getTemplateType() {
        return fTemplateType;
    }

    public CategoryurlBuilder setTenantId(String value) {
        this.fTenantId = value;
        return this;
    }

    public String getTenantId() {
        return fTenantId;
    }

    public CategoryurlBuilder setUrls(List<String> value) {
        this.fUrls = value;
        return this;
    }

    public List<String> getUrls() {
        return fUrls;
    }

    public Categoryurl build() {
        return new Impl(this);
    }

    private static final class Impl implements Categoryurl {
        private final String fBusinessId;
        private final String fCategoryId;
        private final List<String> fDomains;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final String fParentcategoryId;
        private final String fTemplateDescription;
        private final String fTemplateName;
        private final String fTemplateType;
        private final String fTenantId;
        private final List<String> fUrls;

        Impl(CategoryurlBuilder builder) {
            this.fBusinessId = builder.fBusinessId;
            this.fCategoryId = builder.fCategoryId;
            this.fDomains = builder.fDomains;
            this.fOperation = builder.fOperation;
            this.fParentcategoryId = builder.fParentcategoryId;
            this.fTemplateDescription = builder.fTemplateDescription;
            this.fTemplateName = builder.fTemplateName;
            this.fTemplateType = builder.fTemplateType;
            this.fTenantId = builder.fTenantId;
            this.fUrls = builder.fUrls;
        }

        @Override
        public Class<Categoryurl> implementedInterface() {
            return Categoryurl.class;
        }

        @Override
        public String getBusinessId() {
            return fBusinessId;
        }

        @Override
        public String getCategoryId() {
            return fCategoryId;
        }

        @Override
        public List<String> getDomains() {
            return fDomains;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getParentcategoryId() {
            return fParentcategoryId;
        }

        @Override
        public String getTemplateDescription() {
            return fTemplateDescription;
        }

        @Override
        public String getTemplateName() {
            return fTemplateName;
        }

        @Override
        public String getTemplateType() {
            return fTemplateType;
        }

        @Override
        public String getTenantId() {
            return fTenantId;
        }

        @Override
        public List<String> getUrls() {
            return fUrls;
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
            return new Object[] {fBusinessId, fCategoryId, fDomains, fOperation, fParentcategoryId, fTemplateDescription, fTemplateName, fTemplateType, fTenantId, fUrls};
        }

        @Override
        public String toString() {
            return "Categoryurl" + java.util.Arrays.deepToString(values());
        }
    }
}
