/*
 * A mutable bean for one access link, with a local and a peer end. Each end carries a device id, a
 * port id, a port name and an AccessPortType. The no-argument constructor leaves all eight fields
 * null, and each setter stores its argument as given. Nothing checks that the two ends differ or
 * that any field is filled in, so callers must set whatever values they later read.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.common;

public class AccessLinkInfo
{
    private String localDeviceId;

    private String localPortId;

    private String localPortName;

    /**
     * Tells an aggregated trunk end from a single physical end. It stays null until
     * setLocalPortType is called.
     */
    private AccessPortType localPortType;

    private String peerDeviceId;

    private String peerPortId;

    private String peerPortName;

    /**
     * Mirrors localPortType for the peer end and may differ from it, for example a trunk on one
     * side and a physical port on the other.
     */
    private AccessPortType peerPortType;

    public AccessLinkInfo()
    {
    }

    public String getLocalDeviceId()
    {
        return localDeviceId;
    }

    public void setLocalDeviceId(String localDeviceId)
    {
        this.localDeviceId = localDeviceId;
    }

    public String getLocalPortId()
    {
        return localPortId;
    }

    public void setLocalPortId(String localPortId)
    {
        this.localPortId = localPortId;
    }

    public String getLocalPortName()
    {
        return localPortName;
    }

    public void setLocalPortName(String localPortName)
    {
        this.localPortName = localPortName;
    }

    public AccessPortType getLocalPortType()
    {
        return localPortType;
    }

    public void setLocalPortType(AccessPortType localPortType)
    {
        this.localPortType = localPortType;
    }

    public String getPeerDeviceId()
    {
        return peerDeviceId;
    }

    public void setPeerDeviceId(String peerDeviceId)
    {
        this.peerDeviceId = peerDeviceId;
    }

    public String getPeerPortId()
    {
        return peerPortId;
    }

    public void setPeerPortId(String peerPortId)
    {
        this.peerPortId = peerPortId;
    }

    public String getPeerPortName()
    {
        return peerPortName;
    }

    public void setPeerPortName(String peerPortName)
    {
        this.peerPortName = peerPortName;
    }

    public AccessPortType getPeerPortType()
    {
        return peerPortType;
    }

    public void setPeerPortType(AccessPortType peerPortType)
    {
        this.peerPortType = peerPortType;
    }

    @Override
    public String toString()
    {
        // String concatenation prints any unset field as the text null, so a fresh object shows
        // every field as null.
        return "AccessLinkInfo [localDeviceId=" + localDeviceId + ", localPortId=" + localPortId + ", localPortName="
            + localPortName + ", localPortType=" + localPortType + ", peerDeviceId=" + peerDeviceId + ", peerPortId="
            + peerPortId + ", peerPortName=" + peerPortName + ", peerPortType=" + peerPortType + "]";
    }

}
