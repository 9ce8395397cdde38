/*
 * Describes one BGP neighbor for XML exchange: peer addresses, AS number, connection details,
 * authentication settings and timer values. Only @XmlElement fields are bound. connectBd has no
 * annotation, so it is never read from or written to XML and changes only through its setter. The
 * password is a char array that the accessors copy on both set and get, so callers and this object
 * never share the same array. toString leaves out the password and the authentication fields.
 */
package com.huawei.campus.fabric.virtual.network.model.bgp.dto;

import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.AuthenticationType;
import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.PwdType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The type Bgp neighbor dto.
 *
 **/
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class BgpNeighborDto implements Serializable {
    private static final long serialVersionUID = 959358999113271223L;

    @XmlElement(name = "id")
    private String id;

    @XmlElement(name = "extId")
    private String extId;

    @XmlElement(name = "devId")
    private String devId;

    @XmlElement(name = "connectVlan")
    private String connectVlan;

    @XmlElement(name = "peerIp")
    private String peerIp;

    /**
     * The Java field is named peerIpv6Address, but the XML element is peerIpv6; keep the
     * annotation name if the field is renamed.
     */
    @XmlElement(name = "peerIpv6")
    private String peerIpv6Address;

    /**
     * The AS number is kept as a String, and nothing in this class checks its format or range.
     */
    @XmlElement(name = "peerAsNum")
    private String peerAsNum;

    @XmlElement(name = "authenticationType")
    private AuthenticationType authenticationType;

    @XmlElement(name = "pwdType")
    private PwdType pwdType;

    /**
     * JAXB reads and writes this field directly, so binding bypasses the copying in getPwd and
     * setPwd.
     */
    @XmlElement(name = "pwd")
    private char[] pwd;

    /**
     * holdInterval and keepaliveInterval are primitive ints, so they stay 0 when absent from the
     * input; no range check is made here.
     */
    @XmlElement(name = "holdInterval")
    private int holdInterval;

    @XmlElement(name = "keepaliveInterval")
    private int keepaliveInterval;

    @XmlElement(name = "connectName")
    private String connectName;

    private String connectBd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getConnectVlan() {
        return connectVlan;
    }

    public void setConnectVlan(String connectVlan) {
        this.connectVlan = connectVlan;
    }

    public String getConnectBd() {
        return connectBd;
    }

    public void setConnectBd(String connectBd) {
        this.connectBd = connectBd;
    }

    public String getPeerIpv6Address() {
        return peerIpv6Address;
    }

    public void setPeerIpv6Address(String peerIpv6Address) {
        this.peerIpv6Address = peerIpv6Address;
    }

    public String getPeerIp() {
        return peerIp;
    }

    public void setPeerIp(String peerIp) {
        this.peerIp = peerIp;
    }

    public String getPeerAsNum() {
        return peerAsNum;
    }

    public void setPeerAsNum(String peerAsNum) {
        this.peerAsNum = peerAsNum;
    }

    public AuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(AuthenticationType authenticationType) {
        this.authenticationType = authenticationType;
    }

    public PwdType getPwdType() {
        return pwdType;
    }

    public void setPwdType(PwdType pwdType) {
        this.pwdType = pwdType;
    }

    public char[] getPwd() {
        // When no password was set, an empty array is returned instead of null, so callers can
        // read length directly. Each call returns a fresh copy, so clearing or changing it leaves
        // the stored password untouched.
        if (null != pwd) {
            return pwd.clone();
        }
        return new char[0];
    }

    /**
     * Sets pwd.
     *
     * @param pwd the pwd
     */
    public void setPwd(char[] pwd) {
        // The argument is cloned, so later changes to the caller's array do not reach this object;
        // passing null throws NullPointerException from clone.
        this.pwd = pwd.clone();
    }

    public int getHoldInterval() {
        return holdInterval;
    }

    public void setHoldInterval(int holdInterval) {
        this.holdInterval = holdInterval;
    }

    public int getKeepaliveInterval() {
        return keepaliveInterval;
    }

    public void setKeepaliveInterval(int keepaliveInterval) {
        this.keepaliveInterval = keepaliveInterval;
    }

    public String getConnectName() {
        return connectName;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    @Override
    public String toString() {
        // pwd, pwdType and authenticationType are deliberately omitted, so printing or logging
        // this object never outputs the password.
        return "BgpNeighborDto{"
                + "id='"
                + id
                + '\''
                + ", extId='"
                + extId
                + '\''
                + ", devId='"
                + devId
                + '\''
                + ", connectVlan='"
                + connectVlan
                + '\''
                + ", peerIp='"
                + peerIp
                + '\''
                + ", peerIpv6Address='"
                + peerIpv6Address
                + '\''
                + ", peerAsNum='"
                + peerAsNum
                + '\''
                + ", holdInterval="
                + holdInterval
                + ", keepaliveInterval="
                + keepaliveInterval
                + ", connectName='"
                + connectName
                + '\''
                + ", connectBd='"
                + connectBd
                + '\''
                + '}';
    }
}
