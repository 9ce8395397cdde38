// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class EscapeProfileBuilder {
    /**
     * This field and the other Object fields sit behind the getters that EscapeProfile declares as
     * <R> R. Their setters accept a value of any type, whereas the generated builder's setters
     * each take one specific type per leaf.
     */
    private Object fDstIp;
    private Object fDstPort;
    private String fId;
    private Object fIpv4Rule;
    private String fName;
    private Object fProtocol;
    private Object fVlanId;

    public EscapeProfileBuilder() {
    }

    public EscapeProfileBuilder(EscapeProfile base) {
        BindingProxy.copyFields(base, this);
    }

    public Object getDstIp() {
        return fDstIp;
    }

    public EscapeProfileBuilder setDstIp(Object value) {
        this.fDstIp = value;
        return this;
    }

    public Object getDstPort() {
        return fDstPort;
    }

    public EscapeProfileBuilder setDstPort(Object value) {
        this.fDstPort = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public EscapeProfileBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public Object getIpv4Rule() {
        return fIpv4Rule;
    }

    public EscapeProfileBuilder setIpv4Rule(Object value) {
        this.fIpv4Rule = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public EscapeProfileBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public Object getProtocol() {
        return fProtocol;
    }

    public EscapeProfileBuilder setProtocol(Object value) {
        this.fProtocol = value;
        return this;
    }

    public Object getVlanId() {
        return fVlanId;
    }

    public EscapeProfileBuilder setVlanId(Object value) {
        this.fVlanId = value;
        return this;
    }

    public EscapeProfile build() {
        Map<String, Object> values = new HashMap<>();
        values.put("dstIp", fDstIp);
        values.put("dstPort", fDstPort);
        values.put("id", fId);
        values.put("ipv4Rule", fIpv4Rule);
        values.put("name", fName);
        values.put("protocol", fProtocol);
        values.put("vlanId", fVlanId);
        return BindingProxy.of(EscapeProfile.class, values);
    }
}
