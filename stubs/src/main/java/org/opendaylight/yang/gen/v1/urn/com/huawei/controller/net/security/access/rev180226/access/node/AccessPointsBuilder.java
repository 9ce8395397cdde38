// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.AuthzType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AccessPointsBuilder {
    private List<Object> allowVlan;
    private AuthzType authzType;
    private String portName;
    private List<Short> tagVlan;
    private Short untagVlan;
    private Object voiceAuthzType;
    private Short voiceVlan;

    public AccessPointsBuilder() {
    }

    public List<Object> getAllowVlan() {
        return allowVlan;
    }

    public AccessPointsBuilder setAllowVlan(List<Object> value) {
        this.allowVlan = value;
        return this;
    }

    public AuthzType getAuthzType() {
        return authzType;
    }

    public AccessPointsBuilder setAuthzType(AuthzType value) {
        this.authzType = value;
        return this;
    }

    public String getPortName() {
        return portName;
    }

    public AccessPointsBuilder setPortName(String value) {
        this.portName = value;
        return this;
    }

    public List<Short> getTagVlan() {
        return tagVlan;
    }

    public AccessPointsBuilder setTagVlan(List<Short> value) {
        this.tagVlan = value;
        return this;
    }

    public Short getUntagVlan() {
        return untagVlan;
    }

    public AccessPointsBuilder setUntagVlan(Short value) {
        this.untagVlan = value;
        return this;
    }

    public Object getVoiceAuthzType() {
        return voiceAuthzType;
    }

    public AccessPointsBuilder setVoiceAuthzType(Object value) {
        this.voiceAuthzType = value;
        return this;
    }

    public Short getVoiceVlan() {
        return voiceVlan;
    }

    public AccessPointsBuilder setVoiceVlan(Short value) {
        this.voiceVlan = value;
        return this;
    }

    public AccessPoints build() {
        return new AccessPointsImpl(this);
    }

    private static final class AccessPointsImpl implements AccessPoints {
        private final List<Object> allowVlan;
        private final AuthzType authzType;
        private final String portName;
        private final List<Short> tagVlan;
        private final Short untagVlan;
        private final Object voiceAuthzType;
        private final Short voiceVlan;

        AccessPointsImpl(AccessPointsBuilder builder) {
            this.allowVlan = builder.getAllowVlan();
            this.authzType = builder.getAuthzType();
            this.portName = builder.getPortName();
            this.tagVlan = builder.getTagVlan();
            this.untagVlan = builder.getUntagVlan();
            this.voiceAuthzType = builder.getVoiceAuthzType();
            this.voiceVlan = builder.getVoiceVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AccessPoints.class;
        }

        public List<Object> getAllowVlan() {
            return allowVlan;
        }

        public AuthzType getAuthzType() {
            return authzType;
        }

        public String getPortName() {
            return portName;
        }

        public List<Short> getTagVlan() {
            return tagVlan;
        }

        public Short getUntagVlan() {
            return untagVlan;
        }

        public Object getVoiceAuthzType() {
            return voiceAuthzType;
        }

        public Short getVoiceVlan() {
            return voiceVlan;
        }

        @Override
        public String toString() {
            return "AccessPoints{" + "allowVlan=" + allowVlan + ", " + "authzType=" + authzType + ", " + "portName=" + portName + ", " + "tagVlan=" + tagVlan + ", " + "untagVlan=" + untagVlan + ", " + "voiceAuthzType=" + voiceAuthzType + ", " + "voiceVlan=" + voiceVlan + "}";
        }
    }
}
