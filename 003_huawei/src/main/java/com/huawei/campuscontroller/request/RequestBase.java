/*
 * Holds one received RADIUS packet, the reply being built for it, and per-request details decoded
 * from the packet, such as port, addresses, station id and mobile identifiers. The raw bytes live
 * in recvByte and the parsed attributes in recvAttributeList. Typed lookups filter that list once
 * per type and cache the result in recvAttributeMap, so the attribute list must be set before the
 * first lookup. Header fields are read from fixed offsets of recvByte, and the authenticator can
 * be overwritten in place so RequestBaseUtil can hash the packet with it zeroed. Public byte-array
 * accessors clone their data, while same-package code reads and writes the fields directly.
 */
package com.huawei.campuscontroller.request;

import com.huawei.campus.radius.util.acmhelperutil.AcmCommonUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmMacUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.VendorMessage;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.DatagramPacket;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestBase {
    /**
     * log
     */
    private static final Logger log = LoggerFactory.getLogger(RequestBase.class);

    /**
     * datagramPacket
     */
    protected DatagramPacket datagramPacket;

    /**
     * recvByte
     */
    protected byte[] recvByte;

    /**
     * sendByte
     */
    protected byte[] sendByte;

    /**
     * recvAuthenticator
     */
    protected byte[] recvAuthenticator;

    /**
     * psk
     */
    protected byte[] psk;

    /**
     * responseCode
     */
    protected byte responseCode;

    /**
     * recvAttributeList
     */
    protected List<RadiusAttribute> recvAttributeList;

    /**
     * recvAttributeMap
     */
    protected Map<Byte, List<RadiusAttribute>> recvAttributeMap = new ConcurrentHashMap();

    /**
     * sendAttributeList
     */
    protected List<RadiusAttribute> sendAttributeList;

    /**
     * requireMessageAuthenticator
     */
    protected boolean requireMessageAuthenticator;

    /**
     * deviceIp
     */
    protected String deviceIp;

    /**
     * nasIpAddr
     */
    protected String nasIpAddr;

    /**
     * deviceMac
     */
    protected String deviceMac;

    /**
     * deviceGroupId
     */
    protected String deviceGroupId;

    /**
     * The failed-verification error log in RequestBaseUtil.accPacketVerify uses this as the peer
     * address.
     */
    private String remoteIp;

    private InetSocketAddress remoteAddress;

    private SocketAddress remoteAddressToken;

    /**
     * receivedRadiusPacketType
     */
    private int receivedRadiusPacketType;

    private long recvRequestTime;

    private ChannelHandlerContext channelHandlerContext;

    private String nasPortPort;

    private String nasPortVlan;

    private String nasPortId;

    private String accessDeviceInfo;

    private String framedIPAddress;

    private String framedIPv6Address;

    /**
     * Filled by RequestBaseUtil.getCallingStationId; getOnlineUserKey reuses it when non-empty
     * instead of decoding the attribute again.
     */
    private String stationId;

    private String sysName;

    /**
     * Has no setter of its own: setImsi derives it from whether the IMSI is non-empty. It switches
     * getCallingStationId, getOnlineUserKey and isVpnAuthFlag onto their mobile paths.
     */
    private boolean mobileAuthFlag;

    private String imsi;

    private String imei;

    private String msisdn;

    private String uli;

    private String apn;

    private String rat;

    private boolean checkMessageAuthenticator;

    /**
     * Starts as MAC. RequestBaseUtil.getCallingStationId switches it to IP when the
     * Calling-Station-Id does not decode as a MAC address, and nothing in this class switches it
     * back.
     */
    private String callingStationIdType = "MAC";

    /**
     * Byte 0 of a RADIUS packet is the code; recvByte must already be set, since there is no null
     * check.
     */
    public byte getRadiusCode() {
        return recvByte[0];
    }

    /**
     * Byte 1 is the identifier; RequestBaseUtil copies it into the reply so the peer can match the
     * reply to its request.
     */
    public byte getRadiusIdentifier() {
        return recvByte[1];
    }

    /**
     * getRecvAttributeByType
     *
     * @param typeParam the byte
     * @return List<RadiusAttribute>
     */
    public List<RadiusAttribute> getRecvAttributeByType(byte typeParam) {
        // On a cache hit the same list instance is returned every time, so a caller that modifies
        // it changes what later lookups see.
        List<RadiusAttribute> attrList = recvAttributeMap.get(typeParam);
        if (attrList != null) {
            return attrList;
        } else {
            return getAttrsList(typeParam);
        }
    }

    /**
     * getSingleRecvAttributeByType
     *
     * @param typeParam the byte
     * @return RadiusAttribute
     */
    public RadiusAttribute getSingleRecvAttributeByType(byte typeParam) {
        List<RadiusAttribute> singleList = recvAttributeMap.get(typeParam);
        if (singleList == null) {
            singleList = getAttrsList(typeParam);
        }
        // Returns null both when the type is absent and when it repeats. For example, with
        // received types 31, 26, 26, a lookup of 31 yields that attribute but a lookup of 26
        // yields null.
        if (singleList.size() != 1) {
            return null;
        } else {
            return singleList.get(0);
        }
    }

    /**
     * Scans recvAttributeList in received order and stores the result, even when empty, under the
     * type, so an absent type is also scanned only once. Lists cached earlier stay as they are if
     * recvAttributeList is later replaced.
     */
    private List<RadiusAttribute> getAttrsList(byte typeParam) {
        List<RadiusAttribute> singleList = new ArrayList();
        for (RadiusAttribute attr : recvAttributeList) {
            if (attr.getType() == typeParam) {
                singleList.add(attr);
            }
        }
        recvAttributeMap.put(typeParam, singleList);
        return singleList;
    }

    /**
     * calcRadiusLength
     *
     * @return alcLen
     */
    public int calcRadiusLength() {
        // Only sendAttributeList is passed to the helper, so every attribute meant for the reply
        // must be in that list before the length is taken.
        return RadiusAttrHelper.calcRequestLength(sendAttributeList);
    }

    /**
     * setRequireMessageAuthenticator
     */
    public void setRequireMessageAuthenticator() {
        // MESSAGE_AUTHENTICATOR(Type: 80)属性是否存在
        final List<RadiusAttribute> list = getRecvAttributeByType((byte) 80);
        // Exactly one Message-Authenticator (type 80) sets the flag; zero or several leave it
        // unchanged. It is never cleared, so a true from an earlier call persists.
        if (list.size() == 1) {
            requireMessageAuthenticator = true;
        }
    }

    /**
     * buildRadiusAttributes
     *
     * @return List<RadiusAttribute>
     */
    public List<RadiusAttribute> buildRadiusAttributes() {
        // The parsed list is returned, not stored; it must be passed to setRecvAttributeList
        // before the typed lookups can see it.
        return RadiusAttrHelper.getRadiusAttributes(recvByte);
    }

    /**
     * getRecvAuthenticator
     *
     * @return byte[]
     */
    public byte[] getRecvAuthenticator() {
        // The first call copies the authenticator and caches it, so later setPacketAuthenticator
        // calls do not change what this returns. Each call hands out a clone, so callers cannot
        // alter the cache.
        if (recvAuthenticator != null) {
            return recvAuthenticator.clone();
        }
        // The authenticator occupies bytes 4 to 19, after the code, the identifier and the two
        // length bytes.
        byte[] recv = new byte[16];
        System.arraycopy(recvByte, 4, recv, 0, 16);
        this.recvAuthenticator = recv;
        return recvAuthenticator.clone();
    }

    /**
     * setPacketAuthenticator
     *
     * @param auth the byte[]
     */
    public void setPacketAuthenticator(byte[] auth) {
        // Writes 16 bytes in place at offset 4 of the stored packet, so auth must hold at least 16
        // bytes. The cached recvAuthenticator is untouched, which lets accPacketVerify restore the
        // original after hashing with a zeroed one.
        System.arraycopy(auth, 0, recvByte, 4, 16);
    }

    /**
     * getVendorAttribute
     *
     * @param vendorId vendor id
     * @param type     attribute type
     * @return the attribute
     */
    public RadiusAttribute getVendorAttribute(int vendorId, byte type) {
        // Type 26 is Vendor-Specific. Each attribute is parsed into a VendorMessage, and the first
        // one whose vendor id matches and that yields a sub-attribute of the requested type wins;
        // the result is null when none does.
        List<RadiusAttribute> attributes = getRecvAttributeByType((byte) 26);
        if (attributes.isEmpty()) {
            return null;
        }
        for (RadiusAttribute attribute : attributes) {
            byte[] radiusValue = attribute.getAttributeValue();
            VendorMessage vendorMessage = new VendorMessage(radiusValue);
            if (vendorMessage.getVendorId() == vendorId && vendorMessage.getSingleRecvAttributeByType(type) != null) {
                return vendorMessage.getSingleRecvAttributeByType(type);
            }
        }
        return null;
    }

    /**
     * getVendorAttributeList
     *
     * @param vendorId vendor id
     * @param type     attribute type
     * @return the attribute list
     */
    public List<RadiusAttribute> getVendorAttributeList(int vendorId, byte type) {
        // Same scan as getVendorAttribute, but it keeps one sub-attribute per matching
        // Vendor-Specific attribute, in received order. When there are no type 26 attributes, the
        // result is Collections.emptyList, which cannot be modified.
        List<RadiusAttribute> attributes = getRecvAttributeByType((byte) 26);
        if (attributes.isEmpty()) {
            return Collections.emptyList();
        }
        List<RadiusAttribute> radiusAttributeList = new ArrayList<>();
        for (RadiusAttribute attribute : attributes) {
            byte[] radiusValue = attribute.getAttributeValue();
            VendorMessage vendorMessage = new VendorMessage(radiusValue);
            if (vendorMessage.getVendorId() == vendorId && vendorMessage.getSingleRecvAttributeByType(type) != null) {
                radiusAttributeList.add(vendorMessage.getSingleRecvAttributeByType(type));
            }
        }
        return radiusAttributeList;
    }

    /**
     * get calling station id
     *
     * @return the string value for mobile auth, otherwise the MAC address
     */
    public String getCallingStationId() {
        // Type 31 is Calling-Station-Id; an absent or repeated attribute gives an empty string
        // rather than null. Mobile requests get the attribute's plain text, and other requests get
        // its MAC form.
        List<RadiusAttribute> stationIDList = getRecvAttributeByType((byte) 31);
        if (stationIDList.size() != 1) {
            return "";
        }
        return isMobileAuthFlag() ? AcmCommonUtil.getStringValue(stationIDList.get(0)) :
                AcmMacUtil.getMACAddress(stationIDList.get((0)));
    }

    /**
     * getOnlineUserKey
     *
     * @return the online user key
     */
    public String getOnlineUserKey() {
        // Key priority: the IMSI for mobile requests, then a station id already resolved, then a
        // fresh decode that also stores the station id. The last step returns null unless exactly
        // one Calling-Station-Id was received.
        if (isMobileAuthFlag()) {
            return getImsi();
        }
        if (StringUtil.isNotEmpty(getStationId())) {
            return getStationId();
        }
        return RequestBaseUtil.getCallingStationId(this);
    }

    /**
     * getPsk
     *
     * @return byte[]
     */
    public byte[] getPsk() {
        // The clone keeps the stored key bytes from being changed through the returned array; a
        // null key stays null.
        return copyValue(psk);
    }

    /**
     * setPsk
     *
     * @param psk psk
     */
    public void setPsk(byte[] psk) {
        this.psk = copyValue(psk);
    }

    /**
     * Null-tolerant copy shared by the psk, sendByte and recvByte accessors.
     */
    private byte[] copyValue(byte[] value) {
        return value == null ? null : value.clone();
    }

    /**
     * getSendByte
     *
     * @return byte[]
     */
    public byte[] getSendByte() {
        return copyValue(sendByte);
    }

    /**
     * setSendByte
     *
     * @param sendByte The byte[]
     */
    public void setSendByte(byte[] sendByte) {
        this.sendByte = copyValue(sendByte);
    }

    public byte[] getRecvByte() {
        return copyValue(recvByte);
    }

    /**
     * setRecvByte
     *
     * @param input Byte[]
     */
    public void setRecvByte(byte[] input) {
        // Stores a copy, so later changes to the caller's array do not reach the packet. The
        // cached authenticator and attribute lookups are not reset here.
        this.recvByte = copyValue(input);
    }

    /**
     * setImsi
     *
     * @param imsi imsi string
     */
    public void setImsi(String imsi) {
        // The IMSI alone drives the mobile flag, so a value that StringUtil.isNotEmpty rejects
        // turns mobile handling off again.
        this.imsi = imsi;
        mobileAuthFlag = StringUtil.isNotEmpty(imsi);
    }

    /**
     * 判断是否vpn认证
     *
     * @return boolean true|false
     */
    public boolean isVpnAuthFlag() {
        // Mobile requests are never treated as VPN. Otherwise the result depends on the single
        // Calling-Station-Id, which is null when absent or repeated.
        if (isMobileAuthFlag()) {
            return false;
        }
        RadiusAttribute attr = getSingleRecvAttributeByType((byte) 31);
        return AcmMacUtil.isMacAllF(attr);
    }

    /**
     * setDatagramPacket
     *
     * @param datagramPacket DatagramPacket
     */
    public void setDatagramPacket(DatagramPacket datagramPacket) {
        this.datagramPacket = datagramPacket;
    }

    public DatagramPacket getDatagramPacket() {
        return datagramPacket;
    }

    public byte getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(byte responseCode) {
        this.responseCode = responseCode;
    }

    public List<RadiusAttribute> getRecvAttributeList() {
        return recvAttributeList;
    }

    public void setRecvAttributeList(List<RadiusAttribute> recvAttributeList) {
        this.recvAttributeList = recvAttributeList;
    }

    public List<RadiusAttribute> getSendAttributeList() {
        return sendAttributeList;
    }

    /**
     * setSendAttributeList
     *
     * @param sendAttributeList sendAttributeList
     */
    public void setSendAttributeList(List<RadiusAttribute> sendAttributeList) {
        this.sendAttributeList = sendAttributeList;
    }

    public boolean isRequireMessageAuthenticator() {
        return requireMessageAuthenticator;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getNasIpAddr() {
        return nasIpAddr;
    }

    public void setNasIpAddr(String nasIpAddr) {
        this.nasIpAddr = nasIpAddr;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    public InetSocketAddress getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(InetSocketAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public SocketAddress getRemoteAddressToken() {
        return remoteAddressToken;
    }

    public void setRemoteAddressToken(SocketAddress remoteAddressToken) {
        this.remoteAddressToken = remoteAddressToken;
    }

    public void setReceivedRadiusPacketType(int receivedRadiusPacketType) {
        this.receivedRadiusPacketType = receivedRadiusPacketType;
    }

    public int getReceivedRadiusPacketType() {
        return receivedRadiusPacketType;
    }

    public long getRecvRequestTime() {
        return recvRequestTime;
    }

    public void setRecvRequestTime(long recvRequestTime) {
        this.recvRequestTime = recvRequestTime;
    }

    public void setChannelHandlerContext(ChannelHandlerContext channelHandlerContext) {
        this.channelHandlerContext = channelHandlerContext;
    }

    public ChannelHandlerContext getChannelHandlerContext() {
        return channelHandlerContext;
    }

    public String getNasPortPort() {
        return nasPortPort;
    }

    public void setNasPortPort(String nasPortPort) {
        this.nasPortPort = nasPortPort;
    }

    public String getNasPortVlan() {
        return nasPortVlan;
    }

    public void setNasPortVlan(String nasPortVlan) {
        this.nasPortVlan = nasPortVlan;
    }

    public String getNasPortId() {
        return nasPortId;
    }

    public void setNasPortId(String nasPortId) {
        this.nasPortId = nasPortId;
    }

    public String getAccessDeviceInfo() {
        return accessDeviceInfo;
    }

    public void setAccessDeviceInfo(String accessDeviceInfo) {
        this.accessDeviceInfo = accessDeviceInfo;
    }

    public String getFramedIPAddress() {
        return framedIPAddress;
    }

    public void setFramedIPAddress(String framedIPAddress) {
        this.framedIPAddress = framedIPAddress;
    }

    public String getFramedIPv6Address() {
        return framedIPv6Address;
    }

    public void setFramedIPv6Address(String framedIPv6Address) {
        this.framedIPv6Address = framedIPv6Address;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public boolean isMobileAuthFlag() {
        return mobileAuthFlag;
    }

    public String getImsi() {
        return imsi;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getUli() {
        return uli;
    }

    public void setUli(String uli) {
        this.uli = uli;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getRat() {
        return rat;
    }

    public void setRat(String rat) {
        this.rat = rat;
    }

    public boolean isCheckMessageAuthenticator() {
        return checkMessageAuthenticator;
    }

    public void setCheckMessageAuthenticator(boolean checkMessageAuthenticator) {
        this.checkMessageAuthenticator = checkMessageAuthenticator;
    }

    public String getCallingStationIdType() {
        return callingStationIdType;
    }

    public void setCallingStationIdType(String callingStationIdType) {
        this.callingStationIdType = callingStationIdType;
    }
}
