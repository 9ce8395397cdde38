// Stand-in for the generated YANG binding builder of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;

public class FreeAclBuilder {
    private Object fAclId;
    private String fDestinationPort;
    private String fDomain;
    private String fOperation;
    private Integer fProtocol;

    public FreeAclBuilder() {
    }

    public FreeAclBuilder(FreeAcl base) {
        BindingProxy.copyFields(base, this);
    }

    public Object getAclId() {
        return fAclId;
    }

    /**
     * Accepts any Object without a type check, whereas a generated OpenDaylight builder's setter
     * takes only the Java type declared for the leaf.
     */
    public FreeAclBuilder setAclId(Object value) {
        this.fAclId = value;
        return this;
    }

    public String getDestinationPort() {
        return fDestinationPort;
    }

    public FreeAclBuilder setDestinationPort(String value) {
        this.fDestinationPort = value;
        return this;
    }

    public String getDomain() {
        return fDomain;
    }

    public FreeAclBuilder setDomain(String value) {
        this.fDomain = value;
        return this;
    }

    public String getOperation() {
        return fOperation;
    }

    public FreeAclBuilder setOperation(String value) {
        this.fOperation = value;
        return this;
    }

    public Integer getProtocol() {
        return fProtocol;
    }

    public FreeAclBuilder setProtocol(Integer value) {
        this.fProtocol = value;
        return this;
    }

    public FreeAcl build() {
        Map<String, Object> values = new HashMap<>();
        values.put("aclId", fAclId);
        values.put("destinationPort", fDestinationPort);
        values.put("domain", fDomain);
        values.put("operation", fOperation);
        values.put("protocol", fProtocol);
        return BindingProxy.of(FreeAcl.class, values);
    }
}
