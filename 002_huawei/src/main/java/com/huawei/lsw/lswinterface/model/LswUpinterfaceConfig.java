/*
 * Plain data holder for one interface's name, owning device id, work mode string, member list and
 * LAG negotiation flag, with getters, setters and a toString that prints each field.
 */
package com.huawei.lsw.lswinterface.model;

public class LswUpinterfaceConfig {
    private String interfaceName;
    private String interfaceDeviceId;
    /**
     * Kept as a free-form string; nothing here checks its value.
     */
    private String interfaceWokmode;
    /**
     * The setter stores the caller's list by reference, so later changes to that list show through
     * the getter.
     */
    private java.util.List<String> interfaceMemberList;
    /**
     * Primitive, so it reads false until setLagNegotiation(true) is called, unlike the nullable
     * fields beside it.
     */
    private boolean lagNegotiation;

    public String getInterfaceName() {
        return this.interfaceName;
    }

    public String getInterfaceDeviceId() {
        return this.interfaceDeviceId;
    }

    public String getInterfaceWokmode() {
        return this.interfaceWokmode;
    }

    public java.util.List<String> getInterfaceMemberList() {
        return this.interfaceMemberList;
    }

    public boolean isLagNegotiation() {
        return this.lagNegotiation;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setInterfaceDeviceId(String interfaceDeviceId) {
        this.interfaceDeviceId = interfaceDeviceId;
    }

    public void setInterfaceWokmode(String interfaceWokmode) {
        this.interfaceWokmode = interfaceWokmode;
    }

    public void setInterfaceMemberList(java.util.List<String> interfaceMemberList) {
        this.interfaceMemberList = interfaceMemberList;
    }

    public void setLagNegotiation(boolean lagNegotiation) {
        this.lagNegotiation = lagNegotiation;
    }

    @Override
    public String toString() {
        return "LswUpinterfaceConfig(interfaceName=" + this.getInterfaceName() + ", interfaceDeviceId=" + this.getInterfaceDeviceId() + ", interfaceWokmode=" + this.getInterfaceWokmode() + ", interfaceMemberList=" + this.getInterfaceMemberList() + ", lagNegotiation=" + this.isLagNegotiation() + ")";
    }
}
