// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class AuthRequestRetransmitParamBuilder {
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

    public AuthRequestRetransmitParam build() {
        return new AuthRequestRetransmitParamImpl(this);
    }

    private static final class AuthRequestRetransmitParamImpl implements AuthRequestRetransmitParam {
        private final Integer serverDownDuration;
        private final Integer timeoutInterval;
        private final Integer timeoutRetransmissionTimes;

        AuthRequestRetransmitParamImpl(AuthRequestRetransmitParamBuilder builder) {
            this.serverDownDuration = builder.getServerDownDuration();
            this.timeoutInterval = builder.getTimeoutInterval();
            this.timeoutRetransmissionTimes = builder.getTimeoutRetransmissionTimes();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AuthRequestRetransmitParam.class;
        }

        public Integer getServerDownDuration() {
            return serverDownDuration;
        }

        public Integer getTimeoutInterval() {
            return timeoutInterval;
        }

        public Integer getTimeoutRetransmissionTimes() {
            return timeoutRetransmissionTimes;
        }

        @Override
        public String toString() {
            return "AuthRequestRetransmitParam{" + "serverDownDuration=" + serverDownDuration + ", " + "timeoutInterval=" + timeoutInterval + ", " + "timeoutRetransmissionTimes=" + timeoutRetransmissionTimes + "}";
        }
    }
}
