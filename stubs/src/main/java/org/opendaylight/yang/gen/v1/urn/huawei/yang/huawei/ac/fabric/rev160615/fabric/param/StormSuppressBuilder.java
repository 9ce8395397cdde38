// Stand-in for a generated YANG binding builder of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.fabric.param;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.CbsUnitEnum;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.CirUnitEnum;

/**
 * Unlike the generated builder, this stub offers no copy constructor from an existing
 * StormSuppress; every field starts null and setters accept any value, including null, without
 * checks.
 */
public class StormSuppressBuilder {
    private Long brodcastCbs;
    private CbsUnitEnum brodcastCbsUnit;
    private Long brodcastCir;
    private CirUnitEnum brodcastCirUnit;
    private Boolean brodcastEnable;
    private Long multicastCbs;
    private CbsUnitEnum multicastCbsUnit;
    private Long multicastCir;
    private CirUnitEnum multicastCirUnit;
    private Boolean multicastEnable;
    private Long uunicastCbs;
    private CbsUnitEnum uunicastCbsUnit;
    private Long uunicastCir;
    private CirUnitEnum uunicastCirUnit;
    private Boolean uunicastEnable;

    public StormSuppressBuilder() {
    }

    public Long getBrodcastCbs() {
        return brodcastCbs;
    }

    public StormSuppressBuilder setBrodcastCbs(Long value) {
        this.brodcastCbs = value;
        return this;
    }

    public CbsUnitEnum getBrodcastCbsUnit() {
        return brodcastCbsUnit;
    }

    public StormSuppressBuilder setBrodcastCbsUnit(CbsUnitEnum value) {
        this.brodcastCbsUnit = value;
        return this;
    }

    public Long getBrodcastCir() {
        return brodcastCir;
    }

    public StormSuppressBuilder setBrodcastCir(Long value) {
        this.brodcastCir = value;
        return this;
    }

    public CirUnitEnum getBrodcastCirUnit() {
        return brodcastCirUnit;
    }

    public StormSuppressBuilder setBrodcastCirUnit(CirUnitEnum value) {
        this.brodcastCirUnit = value;
        return this;
    }

    public Boolean isBrodcastEnable() {
        return brodcastEnable;
    }

    public StormSuppressBuilder setBrodcastEnable(Boolean value) {
        this.brodcastEnable = value;
        return this;
    }

    public Long getMulticastCbs() {
        return multicastCbs;
    }

    public StormSuppressBuilder setMulticastCbs(Long value) {
        this.multicastCbs = value;
        return this;
    }

    public CbsUnitEnum getMulticastCbsUnit() {
        return multicastCbsUnit;
    }

    public StormSuppressBuilder setMulticastCbsUnit(CbsUnitEnum value) {
        this.multicastCbsUnit = value;
        return this;
    }

    public Long getMulticastCir() {
        return multicastCir;
    }

    public StormSuppressBuilder setMulticastCir(Long value) {
        this.multicastCir = value;
        return this;
    }

    public CirUnitEnum getMulticastCirUnit() {
        return multicastCirUnit;
    }

    public StormSuppressBuilder setMulticastCirUnit(CirUnitEnum value) {
        this.multicastCirUnit = value;
        return this;
    }

    public Boolean isMulticastEnable() {
        return multicastEnable;
    }

    public StormSuppressBuilder setMulticastEnable(Boolean value) {
        this.multicastEnable = value;
        return this;
    }

    public Long getUunicastCbs() {
        return uunicastCbs;
    }

    public StormSuppressBuilder setUunicastCbs(Long value) {
        this.uunicastCbs = value;
        return this;
    }

    public CbsUnitEnum getUunicastCbsUnit() {
        return uunicastCbsUnit;
    }

    public StormSuppressBuilder setUunicastCbsUnit(CbsUnitEnum value) {
        this.uunicastCbsUnit = value;
        return this;
    }

    public Long getUunicastCir() {
        return uunicastCir;
    }

    public StormSuppressBuilder setUunicastCir(Long value) {
        this.uunicastCir = value;
        return this;
    }

    public CirUnitEnum getUunicastCirUnit() {
        return uunicastCirUnit;
    }

    public StormSuppressBuilder setUunicastCirUnit(CirUnitEnum value) {
        this.uunicastCirUnit = value;
        return this;
    }

    public Boolean isUunicastEnable() {
        return uunicastEnable;
    }

    public StormSuppressBuilder setUunicastEnable(Boolean value) {
        this.uunicastEnable = value;
        return this;
    }

    public StormSuppress build() {
        return new StormSuppressImpl(this);
    }

    /**
     * Unlike the generated implementation, equals and hashCode are not overridden here, so two
     * StormSuppress objects holding the same fifteen values compare unequal and hash by identity.
     */
    private static final class StormSuppressImpl implements StormSuppress {
        private final Long brodcastCbs;
        private final CbsUnitEnum brodcastCbsUnit;
        private final Long brodcastCir;
        private final CirUnitEnum brodcastCirUnit;
        private final Boolean brodcastEnable;
        private final Long multicastCbs;
        private final CbsUnitEnum multicastCbsUnit;
        private final Long multicastCir;
        private final CirUnitEnum multicastCirUnit;
        private final Boolean multicastEnable;
        private final Long uunicastCbs;
        private final CbsUnitEnum uunicastCbsUnit;
        private final Long uunicastCir;
        private final CirUnitEnum uunicastCirUnit;
        private final Boolean uunicastEnable;

        StormSuppressImpl(StormSuppressBuilder builder) {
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
        public Class<? extends StormSuppress> implementedInterface() {
            return StormSuppress.class;
        }

        @Override
        public Long getBrodcastCbs() {
            return brodcastCbs;
        }

        @Override
        public CbsUnitEnum getBrodcastCbsUnit() {
            return brodcastCbsUnit;
        }

        @Override
        public Long getBrodcastCir() {
            return brodcastCir;
        }

        @Override
        public CirUnitEnum getBrodcastCirUnit() {
            return brodcastCirUnit;
        }

        @Override
        public Boolean isBrodcastEnable() {
            return brodcastEnable;
        }

        @Override
        public Long getMulticastCbs() {
            return multicastCbs;
        }

        @Override
        public CbsUnitEnum getMulticastCbsUnit() {
            return multicastCbsUnit;
        }

        @Override
        public Long getMulticastCir() {
            return multicastCir;
        }

        @Override
        public CirUnitEnum getMulticastCirUnit() {
            return multicastCirUnit;
        }

        @Override
        public Boolean isMulticastEnable() {
            return multicastEnable;
        }

        @Override
        public Long getUunicastCbs() {
            return uunicastCbs;
        }

        @Override
        public CbsUnitEnum getUunicastCbsUnit() {
            return uunicastCbsUnit;
        }

        @Override
        public Long getUunicastCir() {
            return uunicastCir;
        }

        @Override
        public CirUnitEnum getUunicastCirUnit() {
            return uunicastCirUnit;
        }

        @Override
        public Boolean isUunicastEnable() {
            return uunicastEnable;
        }

        @Override
        public String toString() {
            return "StormSuppress{" + "brodcastCbs=" + brodcastCbs + ", " + "brodcastCbsUnit=" + brodcastCbsUnit + ", " + "brodcastCir=" + brodcastCir + ", " + "brodcastCirUnit=" + brodcastCirUnit + ", " + "brodcastEnable=" + brodcastEnable + ", " + "multicastCbs=" + multicastCbs + ", " + "multicastCbsUnit=" + multicastCbsUnit + ", " + "multicastCir=" + multicastCir + ", " + "multicastCirUnit=" + multicastCirUnit + ", " + "multicastEnable=" + multicastEnable + ", " + "uunicastCbs=" + uunicastCbs + ", " + "uunicastCbsUnit=" + uunicastCbsUnit + ", " + "uunicastCir=" + uunicastCir + ", " + "uunicastCirUnit=" + uunicastCirUnit + ", " + "uunicastEnable=" + uunicastEnable + "}";
        }
    }
}
