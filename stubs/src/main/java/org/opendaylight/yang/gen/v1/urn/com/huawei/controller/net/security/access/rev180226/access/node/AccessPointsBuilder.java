// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.AuthzType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * This stub has only the no-argument constructor. Builders made by the OpenDaylight binding
 * generator also take an existing AccessPoints and copy its values into the new builder.
 */
public class AccessPointsBuilder implements Builder<AccessPoints> {
    private List<Short> allowVlan;
    private AuthzType authzType;
    private String portName;
    private List<Short> tagVlan;
    private Short untagVlan;
    private AuthzType voiceAuthzType;
    private Short voiceVlan;

    public AccessPointsBuilder() {
    }

    public List<Short> getAllowVlan() {
        return allowVlan;
    }

    public AccessPointsBuilder setAllowVlan(List<Short> value) {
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

    public AuthzType getVoiceAuthzType() {
        return voiceAuthzType;
    }

    public AccessPointsBuilder setVoiceAuthzType(AuthzType value) {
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

    @Override
    public AccessPoints build() {
        Map<String, Object> values = new HashMap<>();
        values.put("allowVlan", allowVlan);
        values.put("authzType", authzType);
        values.put("portName", portName);
        values.put("tagVlan", tagVlan);
        values.put("untagVlan", untagVlan);
        values.put("voiceAuthzType", voiceAuthzType);
        values.put("voiceVlan", voiceVlan);
        return BindingProxy.of(AccessPoints.class, values);
    }
}
