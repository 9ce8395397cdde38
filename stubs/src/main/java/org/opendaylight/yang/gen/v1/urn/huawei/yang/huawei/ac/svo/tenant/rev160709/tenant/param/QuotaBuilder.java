// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param;


public class QuotaBuilder {
    private String quotaType;
    private Integer quotaValue;

    /**
     * No constructor copies an existing Quota, as generated builders offer.
     */
    public QuotaBuilder() {
    }

    public String getQuotaType() {
        return quotaType;
    }

    public QuotaBuilder setQuotaType(String value) {
        this.quotaType = value;
        return this;
    }

    public Integer getQuotaValue() {
        return quotaValue;
    }

    public QuotaBuilder setQuotaValue(Integer value) {
        this.quotaValue = value;
        return this;
    }

    public Quota build() {
        return new QuotaImpl(this);
    }

    /**
     * Overrides neither equals nor hashCode, unlike generated Impl classes, so equal content
     * compares unequal.
     */
    private static final class QuotaImpl implements Quota {
        private final String quotaType;
        private final Integer quotaValue;

        QuotaImpl(QuotaBuilder builder) {
            this.quotaType = builder.getQuotaType();
            this.quotaValue = builder.getQuotaValue();
        }

        @Override
        public Class<? extends Quota> implementedInterface() {
            return Quota.class;
        }

        @Override
        public String getQuotaType() {
            return quotaType;
        }

        @Override
        public Integer getQuotaValue() {
            return quotaValue;
        }

        @Override
        public String toString() {
            return "Quota{" + "quotaType=" + quotaType + ", " + "quotaValue=" + quotaValue + "}";
        }
    }
}
