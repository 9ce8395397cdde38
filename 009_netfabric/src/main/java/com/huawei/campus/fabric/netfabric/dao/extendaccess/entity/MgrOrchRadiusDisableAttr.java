/*
 * Serializable record of one RADIUS attribute whose receive and send directions can each be
 * disabled, copied from the YANG-generated RadiusAttributes model or set through Lombok setters.
 * Its custom toString prints all three fields.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.RadiusAttributes;

@Getter
@Setter
public class MgrOrchRadiusDisableAttr implements Serializable{
    private static final long serialVersionUID = 1L;

    @Override public String toString() {
        return "Radius Disable Attr is { attributeName" + attributeName
               + " disableReceive" + disableReceive + " disableSend" + disableSend + " }";
    }

    private String attributeName;
    private boolean disableReceive;
    private boolean disableSend;

    public MgrOrchRadiusDisableAttr(){

    }

    /**
     * Unlike the portal-server constructor, these flags are assigned without a null check before
     * they reach the primitive fields.
     */
    public MgrOrchRadiusDisableAttr(RadiusAttributes attr){
        this.attributeName = attr.getAttributeName();
        this.disableReceive = attr.isDisableReceive();
        this.disableSend = attr.isDisableSend();
    }

}
