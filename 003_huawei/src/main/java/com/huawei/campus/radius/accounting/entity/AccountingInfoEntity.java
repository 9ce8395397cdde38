/*
 * Holds one accounting record's attributes: session id, status, octet and packet counters split by
 * IPv4 and IPv6, timing, and access-device and port details. The only constructor fills just the
 * total input and output octets and the session time. Every other field keeps its Java default (0
 * or null) until its setter is called. With no no-argument constructor, a creator must always
 * supply those three values first, and the rest are filled field by field afterwards through the
 * plain setters.
 */
package com.huawei.campus.radius.accounting.entity;

public class AccountingInfoEntity {
    /**
     * 有参构造方法
     * @param inputOctets 上行流量
     * @param outputOctets 下行流量
     * @param sessionTime 会话时长
     */
    public AccountingInfoEntity(int inputOctets, int outputOctets, int sessionTime) {
        // The int argument widens into a long field, so a counter passed here is capped at
        // Integer.MAX_VALUE (2147483647); larger totals can only arrive through
        // setAcctInputOctets(long).
        this.acctInputOctets = inputOctets;
        // Same int-to-long widening as the input counter, so totals above 2147483647 must be set
        // with setAcctOutputOctets(long).
        this.acctOutputOctets = outputOctets;
        // Session time stays an int, unlike the two octet totals.
        this.acctSessionTime = sessionTime;

    }

    /**
     * Everything from here down, apart from the three constructor-filled fields, reads 0 for
     * numbers and null for strings until a setter runs.
     */
    private int elementType;
    private int acctStatusType;
    private int acctDelayTime;
    /**
     * The two totals are long while the packet counters below are int, so octet counts can grow
     * past the int range but packet counts cannot.
     */
    private long acctInputOctets;
    private long acctOutputOctets;
    private String acctSessionId;
    private int acctSessionTime;
    private int acctInputPackets;
    private int acctOutputPackets;
    private int eventTimestamp;
    private int hwConnectID;
    private String hwAPInformation;
    private int hwAccessType;
    /**
     * The per-family IPv4 and IPv6 counters are kept on their own; nothing in this class sums them
     * or checks them against the overall totals.
     */
    private long acctIpv4OutputOctets;
    private long acctIpv4InputOctets;
    private long acctIpv6OutputOctets;
    private long acctIpv6InputOctets;
    /**
     * The tariff octet values are kept as Strings, not numbers, so any arithmetic on them needs
     * parsing by the caller.
     */
    private String hwTariffInputOctets;
    private String hwTariffOutputOctets;
    private String hwAccessDeviceInfo;
    private int nasPortType;
    private String nasPortId;
    private String hwUserExtendInfo;

    public int getElementType() {
        return elementType;
    }

    public int getAcctStatusType() {
        return acctStatusType;
    }

    public int getAcctDelayTime() {
        return acctDelayTime;
    }

    public long getAcctInputOctets() {
        return acctInputOctets;
    }

    public long getAcctOutputOctets() {
        return acctOutputOctets;
    }

    public String getAcctSessionId() {
        return acctSessionId;
    }

    public int getAcctSessionTime() {
        return acctSessionTime;
    }

    public int getAcctInputPackets() {
        return acctInputPackets;
    }

    public int getAcctOutputPackets() {
        return acctOutputPackets;
    }

    public int getEventTimestamp() {
        return eventTimestamp;
    }

    public int getHwConnectID() {
        return hwConnectID;
    }

    public String getHwAPInformation() {
        return hwAPInformation;
    }

    public int getHwAccessType() {
        return hwAccessType;
    }

    public long getAcctIpv4OutputOctets() {
        return acctIpv4OutputOctets;
    }

    public long getAcctIpv4InputOctets() {
        return acctIpv4InputOctets;
    }

    public long getAcctIpv6OutputOctets() {
        return acctIpv6OutputOctets;
    }

    public long getAcctIpv6InputOctets() {
        return acctIpv6InputOctets;
    }

    public String getHwTariffInputOctets() {
        return hwTariffInputOctets;
    }

    public String getHwTariffOutputOctets() {
        return hwTariffOutputOctets;
    }

    public String getHwAccessDeviceInfo() {
        return hwAccessDeviceInfo;
    }

    public int getNasPortType() {
        return nasPortType;
    }

    public String getNasPortId() {
        return nasPortId;
    }

    public String getHwUserExtendInfo() {
        return hwUserExtendInfo;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }

    public void setAcctStatusType(int acctStatusType) {
        this.acctStatusType = acctStatusType;
    }

    public void setAcctDelayTime(int acctDelayTime) {
        this.acctDelayTime = acctDelayTime;
    }

    /**
     * Takes a full long, so this setter is the way to record a total larger than the int the
     * constructor accepts.
     */
    public void setAcctInputOctets(long acctInputOctets) {
        this.acctInputOctets = acctInputOctets;
    }

    public void setAcctOutputOctets(long acctOutputOctets) {
        this.acctOutputOctets = acctOutputOctets;
    }

    public void setAcctSessionId(String acctSessionId) {
        this.acctSessionId = acctSessionId;
    }

    /**
     * Replaces the session time the constructor set; the last call wins.
     */
    public void setAcctSessionTime(int acctSessionTime) {
        this.acctSessionTime = acctSessionTime;
    }

    public void setAcctInputPackets(int acctInputPackets) {
        this.acctInputPackets = acctInputPackets;
    }

    public void setAcctOutputPackets(int acctOutputPackets) {
        this.acctOutputPackets = acctOutputPackets;
    }

    public void setEventTimestamp(int eventTimestamp) {
        this.eventTimestamp = eventTimestamp;
    }

    public void setHwConnectID(int hwConnectID) {
        this.hwConnectID = hwConnectID;
    }

    public void setHwAPInformation(String hwAPInformation) {
        this.hwAPInformation = hwAPInformation;
    }

    public void setHwAccessType(int hwAccessType) {
        this.hwAccessType = hwAccessType;
    }

    public void setAcctIpv4OutputOctets(long acctIpv4OutputOctets) {
        this.acctIpv4OutputOctets = acctIpv4OutputOctets;
    }

    public void setAcctIpv4InputOctets(long acctIpv4InputOctets) {
        this.acctIpv4InputOctets = acctIpv4InputOctets;
    }

    public void setAcctIpv6OutputOctets(long acctIpv6OutputOctets) {
        this.acctIpv6OutputOctets = acctIpv6OutputOctets;
    }

    public void setAcctIpv6InputOctets(long acctIpv6InputOctets) {
        this.acctIpv6InputOctets = acctIpv6InputOctets;
    }

    public void setHwTariffInputOctets(String hwTariffInputOctets) {
        this.hwTariffInputOctets = hwTariffInputOctets;
    }

    public void setHwTariffOutputOctets(String hwTariffOutputOctets) {
        this.hwTariffOutputOctets = hwTariffOutputOctets;
    }

    public void setHwAccessDeviceInfo(String hwAccessDeviceInfo) {
        this.hwAccessDeviceInfo = hwAccessDeviceInfo;
    }

    public void setNasPortType(int nasPortType) {
        this.nasPortType = nasPortType;
    }

    public void setNasPortId(String nasPortId) {
        this.nasPortId = nasPortId;
    }

    public void setHwUserExtendInfo(String hwUserExtendInfo) {
        this.hwUserExtendInfo = hwUserExtendInfo;
    }
}
