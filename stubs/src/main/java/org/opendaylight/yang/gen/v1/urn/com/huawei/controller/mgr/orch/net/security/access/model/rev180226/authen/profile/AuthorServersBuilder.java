// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class AuthorServersBuilder implements Builder<AuthorServers> {
    private String authorIp;
    private Password authorKey;
    private Integer authorMode;
    private String sourceInterface;
    private String vpnInstanceName;

    public AuthorServersBuilder() {
    }

    public String getAuthorIp() {
        return authorIp;
    }

    public AuthorServersBuilder setAuthorIp(String value) {
        this.authorIp = value;
        return this;
    }

    public Password getAuthorKey() {
        return authorKey;
    }

    public AuthorServersBuilder setAuthorKey(Password value) {
        this.authorKey = value;
        return this;
    }

    public Integer getAuthorMode() {
        return authorMode;
    }

    public AuthorServersBuilder setAuthorMode(Integer value) {
        this.authorMode = value;
        return this;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    public AuthorServersBuilder setSourceInterface(String value) {
        this.sourceInterface = value;
        return this;
    }

    public String getVpnInstanceName() {
        return vpnInstanceName;
    }

    public AuthorServersBuilder setVpnInstanceName(String value) {
        this.vpnInstanceName = value;
        return this;
    }

    @Override
    public AuthorServers build() {
        Map<String, Object> values = new HashMap<>();
        values.put("authorIp", authorIp);
        values.put("authorKey", authorKey);
        values.put("authorMode", authorMode);
        values.put("sourceInterface", sourceInterface);
        values.put("vpnInstanceName", vpnInstanceName);
        return BindingProxy.of(AuthorServers.class, values);
    }
}
