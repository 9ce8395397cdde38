// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.server.template.RadiusServerTemplates;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Keeps one template list, and build() shares that reference with a final-field view. No equals or
 * hashCode is defined on the view, unlike generated bindings, so equal contents still compare
 * unequal.
 */
public class AcRadiusServerTemplateBuilder {
    private List<RadiusServerTemplates> radiusServerTemplates;

    public AcRadiusServerTemplateBuilder() {
    }

    public AcRadiusServerTemplateBuilder(AcRadiusServerTemplate base) {
        this.radiusServerTemplates = base.getRadiusServerTemplates();
    }

    public List<RadiusServerTemplates> getRadiusServerTemplates() {
        return radiusServerTemplates;
    }

    public AcRadiusServerTemplateBuilder setRadiusServerTemplates(List<RadiusServerTemplates> value) {
        this.radiusServerTemplates = value;
        return this;
    }

    public AcRadiusServerTemplate build() {
        return new AcRadiusServerTemplateImpl(this);
    }

    private static final class AcRadiusServerTemplateImpl implements AcRadiusServerTemplate {
        private final List<RadiusServerTemplates> radiusServerTemplates;

        AcRadiusServerTemplateImpl(AcRadiusServerTemplateBuilder builder) {
            this.radiusServerTemplates = builder.getRadiusServerTemplates();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AcRadiusServerTemplate.class;
        }

        @Override
        public List<RadiusServerTemplates> getRadiusServerTemplates() {
            return radiusServerTemplates;
        }

        @Override
        public String toString() {
            return "AcRadiusServerTemplate{" + "radiusServerTemplates=" + radiusServerTemplates + "}";
        }
    }
}
