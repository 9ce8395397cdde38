// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only an empty constructor exists in this stub, whereas generated binding builders also have a
 * constructor that takes an existing AuthRequestRetransmitParam and copies its values.
 */
public class AuthRequestRetransmitParamBuilder implements Builder<AuthRequestRetransmitParam> {
    private Integer serverDownDuration;
    private Integer timeoutInterval;
    private Integer timeoutRetransmissionTimes;

    public AuthRequestRetransmitParamBuilder() {
    }

    public Integer getServerDownDuration() {
        return serverDownDuration;
    }

    public AuthRequestRetransmitParamBuilder setServerDownDuration(Integer value) {
        this.serverDownDuration = value;
        return this;
    }

    public Integer getTimeoutInterval() {
        return timeoutInterval;
    }

    public AuthRequestRetransmitParamBuilder setTimeoutInterval(Integer value) {
        this.timeoutInterval = value;
        return this;
    }

    public Integer getTimeoutRetransmissionTimes() {
        return timeoutRetransmissionTimes;
    }

    public AuthRequestRetransmitParamBuilder setTimeoutRetransmissionTimes(Integer value) {
        this.timeoutRetransmissionTimes = value;
        return this;
    }

    @Override
    public AuthRequestRetransmitParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("serverDownDuration", serverDownDuration);
        values.put("timeoutInterval", timeoutInterval);
        values.put("timeoutRetransmissionTimes", timeoutRetransmissionTimes);
        return BindingProxy.of(AuthRequestRetransmitParam.class, values);
    }
}
