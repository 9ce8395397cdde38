// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.domain.AaaDomains;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds one domain list and passes the same reference into the view made by build(), which has no
 * equals or hashCode, unlike generated bindings.
 */
public class AcAaaDomainBuilder {
    private List<AaaDomains> aaaDomains;

    public AcAaaDomainBuilder() {
    }

    public AcAaaDomainBuilder(AcAaaDomain base) {
        this.aaaDomains = base.getAaaDomains();
    }

    public List<AaaDomains> getAaaDomains() {
        return aaaDomains;
    }

    public AcAaaDomainBuilder setAaaDomains(List<AaaDomains> value) {
        this.aaaDomains = value;
        return this;
    }

    public AcAaaDomain build() {
        return new AcAaaDomainImpl(this);
    }

    private static final class AcAaaDomainImpl implements AcAaaDomain {
        private final List<AaaDomains> aaaDomains;

        AcAaaDomainImpl(AcAaaDomainBuilder builder) {
            this.aaaDomains = builder.getAaaDomains();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AcAaaDomain.class;
        }

        @Override
        public List<AaaDomains> getAaaDomains() {
            return aaaDomains;
        }

        @Override
        public String toString() {
            return "AcAaaDomain{" + "aaaDomains=" + aaaDomains + "}";
        }
    }
}
