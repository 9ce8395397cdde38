// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.model.interfacepanel;

public class InterfaceInfo {
    private Object enable;
    private Object interfaceAbility;
    private Object maxSpeed;
    private Object name;
    private Object physicalNature;
    private Object poeAbility;
    private Object poeEnable;
    private Object sort;
    private Object supportAutoNegotiation;
    private Object userIsolate;


    @SuppressWarnings("unchecked")
    public String getName() {
        return (String) name;
    }

    @SuppressWarnings("unchecked")
    public <R> R getEnable() {
        return (R) enable;
    }

    @SuppressWarnings("unchecked")
    public <R> R getInterfaceAbility() {
        return (R) interfaceAbility;
    }

    @SuppressWarnings("unchecked")
    public <R> R getMaxSpeed() {
        return (R) maxSpeed;
    }

    @SuppressWarnings("unchecked")
    public <R> R getPhysicalNature() {
        return (R) physicalNature;
    }

    @SuppressWarnings("unchecked")
    public <R> R getPoeAbility() {
        return (R) poeAbility;
    }

    @SuppressWarnings("unchecked")
    public <R> R getPoeEnable() {
        return (R) poeEnable;
    }

    @SuppressWarnings("unchecked")
    public <R> R getSort() {
        return (R) sort;
    }

    @SuppressWarnings("unchecked")
    public <R> R getSupportAutoNegotiation() {
        return (R) supportAutoNegotiation;
    }

    @SuppressWarnings("unchecked")
    public <R> R getUserIsolate() {
        return (R) userIsolate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInterfaceAbility(String interfaceAbility) {
        this.interfaceAbility = interfaceAbility;
    }
}
