// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param;


public class StSuppressBuilder {
    private String brodcastCbs;
    private String brodcastCbsUnit;
    private Long brodcastCir;
    private String brodcastCirUnit;
    private Boolean brodcastEnable;
    private String multicastCbs;
    private String multicastCbsUnit;
    private Long multicastCir;
    private String multicastCirUnit;
    private Boolean multicastEnable;
    private String uunicastCbs;
    private String uunicastCbsUnit;
    private Long uunicastCir;
    private String uunicastCirUnit;
    private Boolean uunicastEnable;

    /**
     * No constructor copies an existing StSuppress, as generated builders offer, so copying one
     * means calling all fifteen setters.
     */
    public StSuppressBuilder() {
    }

    public String getBrodcastCbs() {
        return brodcastCbs;
    }

    public StSuppressBuilder setBrodcastCbs(String value) {
        this.brodcastCbs = value;
        return this;
    }

    public String getBrodcastCbsUnit() {
        return brodcastCbsUnit;
    }

    public StSuppressBuilder setBrodcastCbsUnit(String value) {
        this.brodcastCbsUnit = value;
        return this;
    }

    public Long getBrodcastCir() {
        return brodcastCir;
    }

    public StSuppressBuilder setBrodcastCir(Long value) {
        this.brodcastCir = value;
        return this;
    }

    public String getBrodcastCirUnit() {
        return brodcastCirUnit;
    }

    public StSuppressBuilder setBrodcastCirUnit(String value) {
        this.brodcastCirUnit = value;
        return this;
    }

    public Boolean isBrodcastEnable() {
        return brodcastEnable;
    }

    public StSuppressBuilder setBrodcastEnable(Boolean value) {
        this.brodcastEnable = value;
        return this;
    }

    public String getMulticastCbs() {
        return multicastCbs;
    }

    public StSuppressBuilder setMulticastCbs(String value) {
        this.multicastCbs = value;
        return this;
    }

    public String getMulticastCbsUnit() {
        return multicastCbsUnit;
    }

    public StSuppressBuilder setMulticastCbsUnit(String value) {
        this.multicastCbsUnit = value;
        return this;
    }

    public Long getMulticastCir() {
        return multicastCir;
    }

    public StSuppressBuilder setMulticastCir(Long value) {
        this.multicastCir = value;
        return this;
    }

    public String getMulticastCirUnit() {
        return multicastCirUnit;
    }

    public StSuppressBuilder setMulticastCirUnit(String value) {
        this.multicastCirUnit = value;
        return this;
    }

    public Boolean isMulticastEnable() {
        return multicastEnable;
    }

    public StSuppressBuilder setMulticastEnable(Boolean value) {
        this.multicastEnable = value;
        return this;
    }

    public String getUunicastCbs() {
        return uunicastCbs;
    }

    public StSuppressBuilder setUunicastCbs(String value) {
        this.uunicastCbs = value;
        return this;
    }

    public String getUunicastCbsUnit() {
        return uunicastCbsUnit;
    }

    public StSuppressBuilder setUunicastCbsUnit(String value) {
        this.uunicastCbsUnit = value;
        return this;
    }

    public Long getUunicastCir() {
        return uunicastCir;
    }

    public StSuppressBuilder setUunicastCir(Long value) {
        this.uunicastCir = value;
        return this;
    }

    public String getUunicastCirUnit() {
        return uunicastCirUnit;
    }

    public StSuppressBuilder setUunicastCirUnit(String value) {
        this.uunicastCirUnit = value;
        return this;
    }

    public Boolean isUunicastEnable() {
        return uunicastEnable;
    }

    public StSuppressBuilder setUunicastEnable(Boolean value) {
        this.uunicastEnable = value;
        return this;
    }

    public StSuppress build() {
        return new StSuppressImpl(this);
    }

    /**
     * Overrides neither equals nor hashCode, unlike generated Impl classes, so two instances with
     * identical settings compare unequal.
     */
    private static final class StSuppressImpl implements StSuppress {
        private final String brodcastCbs;
        private final String brodcastCbsUnit;
        private final Long brodcastCir;
        private final String brodcastCirUnit;
        private final Boolean brodcastEnable;
        private final String multicastCbs;
        private final String multicastCbsUnit;
        private final Long multicastCir;
        private final String multicastCirUnit;
        private final Boolean multicastEnable;
        private final String uunicastCbs;
        private final String uunicastCbsUnit;
        private final Long uunicastCir;
        private final String uunicastCirUnit;
        private final Boolean uunicastEnable;

        StSuppressImpl(StSuppressBuilder builder) {
            this.brodcastCbs = builder.getBrodcastCbs();
            this.brodcastCbsUnit = builder.getBrodcastCbsUnit();
            this.brodcastCir = builder.getBrodcastCir();
            this.brodcastCirUnit = builder.getBrodcastCirUnit();
            this.brodcastEnable = builder.isBrodcastEnable();
            this.multicastCbs = builder.getMulticastCbs();
            this.multicastCbsUnit = builder.getMulticastCbsUnit();
            this.multicastCir = builder.getMulticastCir();
            this.multicastCirUnit = builder.getMulticastCirUnit();
            this.multicastEnable = builder.isMulticastEnable();
            this.uunicastCbs = builder.getUunicastCbs();
            this.uunicastCbsUnit = builder.getUunicastCbsUnit();
            this.uunicastCir = builder.getUunicastCir();
            this.uunicastCirUnit = builder.getUunicastCirUnit();
            this.uunicastEnable = builder.isUunicastEnable();
        }

        @Override
        public Class<? extends StSuppress> implementedInterface() {
            return StSuppress.class;
        }

        @Override
        public String getBrodcastCbs() {
            return brodcastCbs;
        }

        @Override
        public String getBrodcastCbsUnit() {
            return brodcastCbsUnit;
        }

        @Override
        public Long getBrodcastCir() {
            return brodcastCir;
        }

        @Override
        public String getBrodcastCirUnit() {
            return brodcastCirUnit;
        }

        @Override
        public Boolean isBrodcastEnable() {
            return brodcastEnable;
        }

        @Override
        public String getMulticastCbs() {
            return multicastCbs;
        }

        @Override
        public String getMulticastCbsUnit() {
            return multicastCbsUnit;
        }

        @Override
        public Long getMulticastCir() {
            return multicastCir;
        }

        @Override
        public String getMulticastCirUnit() {
            return multicastCirUnit;
        }

        @Override
        public Boolean isMulticastEnable() {
            return multicastEnable;
        }

        @Override
        public String getUunicastCbs() {
            return uunicastCbs;
        }

        @Override
        public String getUunicastCbsUnit() {
            return uunicastCbsUnit;
        }

        @Override
        public Long getUunicastCir() {
            return uunicastCir;
        }

        @Override
        public String getUunicastCirUnit() {
            return uunicastCirUnit;
        }

        @Override
        public Boolean isUunicastEnable() {
            return uunicastEnable;
        }

        @Override
        public String toString() {
            return "StSuppress{" + "brodcastCbs=" + brodcastCbs + ", " + "brodcastCbsUnit=" + brodcastCbsUnit + ", " + "brodcastCir=" + brodcastCir + ", " + "brodcastCirUnit=" + brodcastCirUnit + ", " + "brodcastEnable=" + brodcastEnable + ", " + "multicastCbs=" + multicastCbs + ", " + "multicastCbsUnit=" + multicastCbsUnit + ", " + "multicastCir=" + multicastCir + ", " + "multicastCirUnit=" + multicastCirUnit + ", " + "multicastEnable=" + multicastEnable + ", " + "uunicastCbs=" + uunicastCbs + ", " + "uunicastCbsUnit=" + uunicastCbsUnit + ", " + "uunicastCir=" + uunicastCir + ", " + "uunicastCirUnit=" + uunicastCirUnit + ", " + "uunicastEnable=" + uunicastEnable + "}";
        }
    }
}
