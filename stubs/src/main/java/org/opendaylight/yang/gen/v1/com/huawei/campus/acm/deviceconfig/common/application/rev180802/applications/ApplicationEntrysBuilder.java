// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.application.rev180802.applications;


/**
 * Gathers the nine category and application fields through chained setters, and build() copies
 * them into an immutable ApplicationEntrys whose equality covers all nine fields. Unlike generated
 * builders, it carries no augmentations.
 */
public class ApplicationEntrysBuilder {
    private String fCategory;
    private String fCategoryCN;
    private Integer fCategoryId;
    private Integer fSaId;
    private String fSaName;
    private String fSaNameCN;
    private String fSubCategory;
    private String fSubCategoryCN;
    private Integer fSubCategoryId;

    public ApplicationEntrysBuilder() {
    }

    /**
     * Copies only from an ApplicationEntrys; generated builders also accept the ApplicationEntry
     * grouping and offer fieldsFrom, which this stub lacks.
     */
    public ApplicationEntrysBuilder(ApplicationEntrys base) {
        this.fCategory = base.getCategory();
        this.fCategoryCN = base.getCategoryCN();
        this.fCategoryId = base.getCategoryId();
        this.fSaId = base.getSaId();
        this.fSaName = base.getSaName();
        this.fSaNameCN = base.getSaNameCN();
        this.fSubCategory = base.getSubCategory();
        this.fSubCategoryCN = base.getSubCategoryCN();
        this.fSubCategoryId = base.getSubCategoryId();
    }

    public ApplicationEntrysBuilder setCategory(String value) {
        this.fCategory = value;
        return this;
    }

    public String getCategory() {
        return fCategory;
    }

    public ApplicationEntrysBuilder setCategoryCN(String value) {
        this.fCategoryCN = value;
        return this;
    }

    public String getCategoryCN() {
        return fCategoryCN;
    }

    public ApplicationEntrysBuilder setCategoryId(Integer value) {
        this.fCategoryId = value;
        return this;
    }

    public Integer getCategoryId() {
        return fCategoryId;
    }

    public ApplicationEntrysBuilder setSaId(Integer value) {
        this.fSaId = value;
        return this;
    }

    public Integer getSaId() {
        return fSaId;
    }

    public ApplicationEntrysBuilder setSaName(String value) {
        this.fSaName = value;
        return this;
    }

    public String getSaName() {
        return fSaName;
    }

    public ApplicationEntrysBuilder setSaNameCN(String value) {
        this.fSaNameCN = value;
        return this;
    }

    public String getSaNameCN() {
        return fSaNameCN;
    }

    public ApplicationEntrysBuilder setSubCategory(String value) {
        this.fSubCategory = value;
        return this;
    }

    public String getSubCategory() {
        return fSubCategory;
    }

    public ApplicationEntrysBuilder setSubCategoryCN(String value) {
        this.fSubCategoryCN = value;
        return this;
    }

    public String getSubCategoryCN() {
        return fSubCategoryCN;
    }

    public ApplicationEntrysBuilder setSubCategoryId(Integer value) {
        this.fSubCategoryId = value;
        return this;
    }

    public Integer getSubCategoryId() {
        return fSubCategoryId;
    }

    public ApplicationEntrys build() {
        return new Impl(this);
    }

    private static final class Impl implements ApplicationEntrys {
        private final String fCategory;
        private final String fCategoryCN;
        private final Integer fCategoryId;
        private final Integer fSaId;
        private final String fSaName;
        private final String fSaNameCN;
        private final String fSubCategory;
        private final String fSubCategoryCN;
        private final Integer fSubCategoryId;

        Impl(ApplicationEntrysBuilder builder) {
            this.fCategory = builder.fCategory;
            this.fCategoryCN = builder.fCategoryCN;
            this.fCategoryId = builder.fCategoryId;
            this.fSaId = builder.fSaId;
            this.fSaName = builder.fSaName;
            this.fSaNameCN = builder.fSaNameCN;
            this.fSubCategory = builder.fSubCategory;
            this.fSubCategoryCN = builder.fSubCategoryCN;
            this.fSubCategoryId = builder.fSubCategoryId;
        }

        @Override
        public Class<ApplicationEntrys> implementedInterface() {
            return ApplicationEntrys.class;
        }

        @Override
        public String getCategory() {
            return fCategory;
        }

        @Override
        public String getCategoryCN() {
            return fCategoryCN;
        }

        @Override
        public Integer getCategoryId() {
            return fCategoryId;
        }

        @Override
        public Integer getSaId() {
            return fSaId;
        }

        @Override
        public String getSaName() {
            return fSaName;
        }

        @Override
        public String getSaNameCN() {
            return fSaNameCN;
        }

        @Override
        public String getSubCategory() {
            return fSubCategory;
        }

        @Override
        public String getSubCategoryCN() {
            return fSubCategoryCN;
        }

        @Override
        public Integer getSubCategoryId() {
            return fSubCategoryId;
        }

        /**
         * Matches only this stub's own Impl, whereas generated classes accept any
         * ApplicationEntrys with equal field values.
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
            return new Object[] {fCategory, fCategoryCN, fCategoryId, fSaId, fSaName, fSaNameCN, fSubCategory, fSubCategoryCN, fSubCategoryId};
        }

        /**
         * Prints the values as a bare bracketed list, where generated classes print named
         * field=value pairs.
         */
        @Override
        public String toString() {
            return "ApplicationEntrys" + java.util.Arrays.deepToString(values());
        }
    }
}
