// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub keeps no augmentations. ProfileParamImpl also lacks
 * value-based equals and hashCode, so two copies with the same three ids compare unequal.
 */
public class ProfileParamBuilder {
    private String gtId;
    private String neId;
    private String serviceId;

    public ProfileParamBuilder() {
    }

    public ProfileParamBuilder(ProfileParam base) {
        this.gtId = base.getGtId();
        this.neId = base.getNeId();
        this.serviceId = base.getServiceId();
    }

    public String getGtId() {
        return gtId;
    }

    public ProfileParamBuilder setGtId(String value) {
        this.gtId = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public ProfileParamBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public ProfileParamBuilder setServiceId(String value) {
        this.serviceId = value;
        return this;
    }

    public ProfileParam build() {
        return new ProfileParamImpl(this);
    }

    private static final class ProfileParamImpl implements ProfileParam {
        private final String gtId;
        private final String neId;
        private final String serviceId;

        ProfileParamImpl(ProfileParamBuilder builder) {
            this.gtId = builder.getGtId();
            this.neId = builder.getNeId();
            this.serviceId = builder.getServiceId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ProfileParam.class;
        }

        @Override
        public String getGtId() {
            return gtId;
        }

        @Override
        public String getNeId() {
            return neId;
        }

        @Override
        public String getServiceId() {
            return serviceId;
        }

        @Override
        public String toString() {
            return "ProfileParam{" + "gtId=" + gtId + ", " + "neId=" + neId + ", " + "serviceId=" + serviceId + "}";
        }
    }
}
