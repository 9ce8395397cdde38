// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only an empty constructor exists in this stub, whereas generated binding builders also have a
 * constructor that takes an existing BackupAuthServers and copies all five values.
 */
public class BackupAuthServersBuilder implements Builder<BackupAuthServers> {
    private String address;
    private String authorIp;
    private String authorKey;
    private Integer port;
    private Integer weight;

    public BackupAuthServersBuilder() {
    }

    public String getAddress() {
        return address;
    }

    public BackupAuthServersBuilder setAddress(String value) {
        this.address = value;
        return this;
    }

    public String getAuthorIp() {
        return authorIp;
    }

    public BackupAuthServersBuilder setAuthorIp(String value) {
        this.authorIp = value;
        return this;
    }

    public String getAuthorKey() {
        return authorKey;
    }

    public BackupAuthServersBuilder setAuthorKey(String value) {
        this.authorKey = value;
        return this;
    }

    public Integer getPort() {
        return port;
    }

    public BackupAuthServersBuilder setPort(Integer value) {
        this.port = value;
        return this;
    }

    public Integer getWeight() {
        return weight;
    }

    public BackupAuthServersBuilder setWeight(Integer value) {
        this.weight = value;
        return this;
    }

    @Override
    public BackupAuthServers build() {
        Map<String, Object> values = new HashMap<>();
        values.put("address", address);
        values.put("authorIp", authorIp);
        values.put("authorKey", authorKey);
        values.put("port", port);
        values.put("weight", weight);
        return BindingProxy.of(BackupAuthServers.class, values);
    }
}
