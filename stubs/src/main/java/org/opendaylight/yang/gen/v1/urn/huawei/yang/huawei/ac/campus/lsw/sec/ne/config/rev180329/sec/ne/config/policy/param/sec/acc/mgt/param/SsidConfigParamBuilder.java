// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ssid.config.param.SsidConfig;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub keeps no augmentations. SsidConfigParamImpl also lacks
 * value-based equals and hashCode, so equal contents compare unequal.
 */
public class SsidConfigParamBuilder {
    private List<SsidConfig> ssidConfig;

    public SsidConfigParamBuilder() {
    }

    public SsidConfigParamBuilder(SsidConfigParam base) {
        this.ssidConfig = base.getSsidConfig();
    }

    public List<SsidConfig> getSsidConfig() {
        return ssidConfig;
    }

    public SsidConfigParamBuilder setSsidConfig(List<SsidConfig> value) {
        this.ssidConfig = value;
        return this;
    }

    public SsidConfigParam build() {
        return new SsidConfigParamImpl(this);
    }

    private static final class SsidConfigParamImpl implements SsidConfigParam {
        private final List<SsidConfig> ssidConfig;

        SsidConfigParamImpl(SsidConfigParamBuilder builder) {
            this.ssidConfig = builder.getSsidConfig();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SsidConfigParam.class;
        }

        @Override
        public List<SsidConfig> getSsidConfig() {
            return ssidConfig;
        }

        @Override
        public String toString() {
            return "SsidConfigParam{" + "ssidConfig=" + ssidConfig + "}";
        }
    }
}
