package com.huawei.campus.fabric.security.access.dao.srvorch.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.vlan.extend.AddStaticUserBind;

/**
 * A static user bind of a VLAN as it is kept with the VLAN's extended settings; the IP type is
 * kept by its name.
 */
@Data
@NoArgsConstructor
public class StaticUserBindEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String startIp;

    private String endIp;

    private String macAddress;

    private String ipType;

    public StaticUserBindEntity(AddStaticUserBind bind) {
        this.id = bind.getUserBindId();
        this.startIp = bind.getStartIp();
        this.endIp = bind.getEndIp();
        this.macAddress = bind.getMacAddress();
        this.ipType = bind.getIpType() == null ? null : bind.getIpType().name();
    }
}
