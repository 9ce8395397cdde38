/*
 * Holds one switch interface's DHCP server settings as a mutable bean and converts them to and
 * from the generated DhcpServerCfg model. The DhcpServerCfg constructor copies a stored record
 * into the fields and rebuilds the sub-IP list, the DhcpConfig and the pool value strings.
 * convertToDhcpBuilder goes the other way, calling convertProcessVlan and convertSubIpList to fill
 * the nested lists. That call also changes this object: it stores a generated id and can switch
 * dhcpConfig to server mode. equals, hashCode and toString all cover every instance field.
 */
package com.huawei.lsw.lswdhcpserver.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.DhcpServerCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.ProcessVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.ProcessVlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.SubIpList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.SubIpListBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LswDhcpServerConfig {
    /**
     * Used only by the no-argument constructor's debug message.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(LswDhcpServerConfig.class);
    /**
     * 主键id
     */
    private String id;

    private String name;

    /**
     * Also becomes the single process VLAN id written by convertProcessVlan.
     */
    private Integer vlanId;


    /**
     * Written to the builder only together with maskAddress; if either is null, the builder gets
     * no address, mask or segment.
     */
    private String ipAddress;


    /**
     * Stored as a dotted mask; convertToDhcpBuilder derives the mask length and the segment from
     * it through IpV4Validate.
     */
    private String maskAddress;


    /**
     * Non-null after the DhcpServerCfg constructor, which may leave it empty; it is null after the
     * no-argument constructor until setSubIpList is called.
     */
    private List<IpSubConfig> subIpList;

    /**
     * deviceId, deviceName and esn are set only through setters; neither the constructor nor
     * convertToDhcpBuilder touches them, though equals and hashCode still compare them.
     */
    private String deviceId;

    private String deviceName;

    private String esn;
    /**
     * 是否使能dhcp开关
     */
    private Boolean dhcpEnable;
    /**
     * dhcp信息
     */
    private DhcpConfig dhcpConfig;
    /**
     * 是否开启ARP广播
     */
    private Boolean arpEnable;
    /**
     *最大传输单元
     */
    private int mtu;
    /**
     * 是否关联IPv4地址池
     */
    private int ipv4poolOrNot;
    /**
     * IPv4地址池id
     */
    private String ipv4poolid;
    /**
     * IPv4地址池Network信息
     */
    private List<IpPoolValues> ipPoolValues;

    /**
     * 是否已经占用了另一个task的资源
     */
    private Boolean hasOccupyResource;

    /**
     * 打开openConfig提供的String数组
     */
    private List<String> ipPoolValues4OpenConfig;

    /**
     * option 148是否开启
     */
    private Boolean option148;
    /**
     * 管理Ip的选择方式
     */
    private String acAddressType;
    /**
     * option 148自定义Ip字段
     */
    private String exceptFitAp;

    /**
     * option 43是否开启
     */
    private Boolean option43;
    /**
     * option 43 中的AC地址
     */
    private String wacAddress;
    /**
     * 任务来源
     */
    private String source;
    /**
     * 操作来源
     */
    private String operator;

    /**
     * All reference fields start as null, and mtu and ipv4poolOrNot start as 0. Callers must set
     * dhcpConfig before convertToDhcpBuilder whenever option43, option148 or dhcpEnable will be
     * true, because that method dereferences it in those cases.
     */
    public LswDhcpServerConfig() {
        LOGGER.debug("LswDhcpServerConfig");
    }

    /**
     * A null record leaves every field at its default, just as the no-argument constructor does,
     * without the debug log.
     */
    public LswDhcpServerConfig(DhcpServerCfg network) {
        if (null != network) {
            this.id = network.getId();
            this.name = network.getName();
            this.vlanId = network.getVlanId();
            this.ipAddress = network.getIpAddress();
            this.maskAddress = network.getMaskAddress();
            // Each sub IP address and mask pair is copied into a new IpSubConfig in source order;
            // a null or empty source list yields an empty list rather than null.
            List<IpSubConfig> subIpConfigList = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(network.getSubIpList())) {
                for (SubIpList subIp : network.getSubIpList()) {
                    IpSubConfig ipSubConfig = new IpSubConfig();
                    ipSubConfig.setSubIpAddress(subIp.getSubIpAddress());
                    ipSubConfig.setSubMaskAddress(subIp.getSubMaskAddress());
                    subIpConfigList.add(ipSubConfig);
                }
            }
            this.subIpList = subIpConfigList;
            this.dhcpEnable = network.isDhcpEnable();
            // dhcpConfig is assigned unconditionally here, so the setManegeNetworkEnable call
            // below and the later conversion can dereference it.
            this.dhcpConfig = new DhcpConfig(network.getDhcpCfg());
            this.arpEnable = network.isArpEnable();
            // mtu is a primitive int, so unboxing a null would throw; an absent value leaves it at
            // 0.
            if(network.getMtu() != null){
                this.mtu = network.getMtu();
            }
            // A non-empty pool resource id marks the interface as tied to an IPv4 pool:
            // ipv4poolOrNot becomes 1. Otherwise ipv4poolOrNot stays 0 and ipv4poolid stays null.
            if(!StringUtil.isStringEmpty(network.getIpPoolResourceId())) {
                this.ipv4poolid = network.getIpPoolResourceId();
                this.ipv4poolOrNot = 1;
                this.ipPoolValues4OpenConfig = Optional.ofNullable(network.getIpPoolValues()).orElseGet(ArrayList::new)
                        .stream().map(IpPoolValues::getIpPoolValue).filter(StringUtil::isNotEmpty)
                        .collect(Collectors.toList());
            }
            this.exceptFitAp = network.getExceptFitAp();
            this.acAddressType = network.getAcAddressType();
            this.option43 = network.isOption43();
            this.option148 = network.isOption148();
            this.wacAddress = network.getWacAddress();
            this.source = network.getSource();
            this.operator = network.getOperator();
            // Management network is switched on when exceptFitAp is present at all, even as an
            // empty string, or when option148 is exactly TRUE. A null option148 counts as off, and
            // this step never switches it off.
            if(network.getExceptFitAp() != null || (network.isOption148() != null && network.isOption148())) {
                this.dhcpConfig.setManegeNetworkEnable(true);
            }
        }
    }

    /**
     * Returns an unbuilt builder so callers can set more fields before build(). Calling it writes
     * back into this object: the id may be replaced, and dhcpConfig's mode may change.
     */
    public DhcpServerCfgBuilder convertToDhcpBuilder() {
        DhcpServerCfgBuilder dhcpCfgBuilder = new DhcpServerCfgBuilder();
        // A null or blank id is replaced by a generated UUID and stored in the field. Repeated
        // calls therefore reuse the same id instead of generating a new one each time.
        if(StringUtil.isTrimStrEmpty(this.id)) {
            this.id = UUIDUtil.generateUuid();
        }
        dhcpCfgBuilder.setId(this.id);
        dhcpCfgBuilder.setName(this.name);
        dhcpCfgBuilder.setVlanId(this.vlanId);
        // The process VLAN list is always set, even when vlanId is null.
        convertProcessVlan(dhcpCfgBuilder);
        dhcpCfgBuilder.setDhcpEnable(dhcpEnable);
        dhcpCfgBuilder.setIpPoolResourceId(this.ipv4poolid);
        // Only ipPoolValues is written; ipPoolValues4OpenConfig and ipv4poolOrNot play no part in
        // the output.
        dhcpCfgBuilder.setIpPoolValues(this.ipPoolValues);
        dhcpCfgBuilder.setArpEnable(this.arpEnable);
        // Always written; a config whose mtu was never set sends 0.
        dhcpCfgBuilder.setMtu(this.mtu);
        dhcpCfgBuilder.setAcAddressType(this.acAddressType);
        dhcpCfgBuilder.setExceptFitAp(this.exceptFitAp);
        dhcpCfgBuilder.setOption43(this.option43);
        dhcpCfgBuilder.setOption148(this.option148);
        dhcpCfgBuilder.setWacAddress(this.wacAddress);
        dhcpCfgBuilder.setSource(this.source);
        // If either DHCP option is exactly TRUE, dhcpConfig is forced into "server" mode. This
        // happens before the DhcpCfg is built below so that the mode is included; a null Boolean
        // counts as off.
        if ((this.option148 != null && this.option148) || (this.option43 != null && this.option43)) {
            this.dhcpConfig.setDhcpMode("server");
        }
        // The nested DhcpCfg is attached only when dhcpEnable is TRUE. A null or false value
        // leaves it unset, although the mode change above has still been applied to dhcpConfig.
        if(null != this.dhcpEnable && dhcpEnable) {
            dhcpCfgBuilder.setDhcpCfg(this.dhcpConfig.convertToDhcpCfgBuilder().build());
        }
        if (null != maskAddress && null != ipAddress) {
            dhcpCfgBuilder.setIpAddress(ipAddress);
            // Mask length and segment are both derived by IpV4Validate from the same ipAddress and
            // maskAddress pair, so all four address fields stay consistent.
            dhcpCfgBuilder.setMaskLength(IpV4Validate.getMaskAddressLength(maskAddress));
            dhcpCfgBuilder.setMaskAddress(maskAddress);
            dhcpCfgBuilder.setSegment(IpV4Validate.subnetAddress(ipAddress, maskAddress));
        }

        // When subIpList is null or empty, this leaves the builder's sub-IP list unset rather than
        // setting an empty one.
        convertSubIpList(dhcpCfgBuilder);
        return dhcpCfgBuilder;
    }

    /**
     * Copies each IpSubConfig into a built SubIpList entry, keeping the order. The builder is
     * touched only when there is at least one entry.
     */
    private void convertSubIpList(DhcpServerCfgBuilder dhcpCfgBuilder) {
        if (!CollectionUtil.isCollectionEmpty(subIpList)) {
            List<SubIpList> subIps = new ArrayList<>();
            for (IpSubConfig ipSubConfig : subIpList) {
                SubIpListBuilder subIpListBuilder = new SubIpListBuilder();
                subIpListBuilder.setSubIpAddress(ipSubConfig.getSubIpAddress());
                subIpListBuilder.setSubMaskAddress(ipSubConfig.getSubMaskAddress());
                subIps.add(subIpListBuilder.build());
            }
            dhcpCfgBuilder.setSubIpList(subIps);
        }
    }

    /**
     * Builds a one-entry list that carries vlanId with Merge as its operation, and replaces any
     * process VLAN list already on the builder.
     */
    private void convertProcessVlan(DhcpServerCfgBuilder dhcpCfgBuilder) {
        List<ProcessVlan> processVlanList = new ArrayList<>();
        ProcessVlanBuilder processVlanBuilder = new ProcessVlanBuilder();
        processVlanBuilder.setProcessVlanId(vlanId);
        processVlanBuilder.setProcessVlanOperation(OperationBase.Merge);
        processVlanList.add(processVlanBuilder.build());
        dhcpCfgBuilder.setProcessVlan(processVlanList);
    }

    //------------------- 以下是getter/setter -------------------//
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getVlanId() {
        return vlanId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMaskAddress() {
        return maskAddress;
    }

    public List<IpSubConfig> getSubIpList() {
        return subIpList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEsn() {
        return esn;
    }

    public Boolean getDhcpEnable() {
        return dhcpEnable;
    }

    public DhcpConfig getDhcpConfig() {
        return dhcpConfig;
    }

    public Boolean getArpEnable() {
        return arpEnable;
    }

    public int getMtu() {
        return mtu;
    }

    public int getIpv4poolOrNot() {
        return ipv4poolOrNot;
    }

    public String getIpv4poolid() {
        return ipv4poolid;
    }

    public List<IpPoolValues> getIpPoolValues() {
        return ipPoolValues;
    }

    public Boolean getHasOccupyResource() {
        return hasOccupyResource;
    }

    public List<String> getIpPoolValues4OpenConfig() {
        return ipPoolValues4OpenConfig;
    }

    public Boolean getOption148() {
        return option148;
    }

    public String getAcAddressType() {
        return acAddressType;
    }

    public String getExceptFitAp() {
        return exceptFitAp;
    }

    public Boolean getOption43() {
        return option43;
    }

    public String getWacAddress() {
        return wacAddress;
    }

    public String getSource() {
        return source;
    }

    public String getOperator() {
        return operator;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVlanId(Integer vlanId) {
        this.vlanId = vlanId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMaskAddress(String maskAddress) {
        this.maskAddress = maskAddress;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object and
     * through equals and hashCode.
     */
    public void setSubIpList(List<IpSubConfig> subIpList) {
        this.subIpList = subIpList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setDhcpEnable(Boolean dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    public void setDhcpConfig(DhcpConfig dhcpConfig) {
        this.dhcpConfig = dhcpConfig;
    }

    public void setArpEnable(Boolean arpEnable) {
        this.arpEnable = arpEnable;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    /**
     * The DhcpServerCfg constructor sets this to 1 when a pool resource id is present; otherwise
     * it stays 0.
     */
    public void setIpv4poolOrNot(int ipv4poolOrNot) {
        this.ipv4poolOrNot = ipv4poolOrNot;
    }

    public void setIpv4poolid(String ipv4poolid) {
        this.ipv4poolid = ipv4poolid;
    }

    public void setIpPoolValues(List<IpPoolValues> ipPoolValues) {
        this.ipPoolValues = ipPoolValues;
    }

    public void setHasOccupyResource(Boolean hasOccupyResource) {
        this.hasOccupyResource = hasOccupyResource;
    }

    /**
     * Filled by the DhcpServerCfg constructor from the record's pool values; convertToDhcpBuilder
     * never reads it.
     */
    public void setIpPoolValues4OpenConfig(List<String> ipPoolValues4OpenConfig) {
        this.ipPoolValues4OpenConfig = ipPoolValues4OpenConfig;
    }

    public void setOption148(Boolean option148) {
        this.option148 = option148;
    }

    public void setAcAddressType(String acAddressType) {
        this.acAddressType = acAddressType;
    }

    public void setExceptFitAp(String exceptFitAp) {
        this.exceptFitAp = exceptFitAp;
    }

    public void setOption43(Boolean option43) {
        this.option43 = option43;
    }

    public void setWacAddress(String wacAddress) {
        this.wacAddress = wacAddress;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Two configs are equal only when every instance field matches. Null fields match only other
     * nulls, and lists and dhcpConfig are compared through their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LswDhcpServerConfig)) {
            return false;
        }
        LswDhcpServerConfig other = (LswDhcpServerConfig) o;
        // The reverse canEqual check keeps equality symmetric: a subclass that overrides canEqual
        // to demand its own type will refuse a plain LswDhcpServerConfig.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$id = getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        Object this$name = getName();
        Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) {
            return false;
        }
        Object this$vlanId = getVlanId();
        Object other$vlanId = other.getVlanId();
        if (this$vlanId == null ? other$vlanId != null : !this$vlanId.equals(other$vlanId)) {
            return false;
        }
        Object this$ipAddress = getIpAddress();
        Object other$ipAddress = other.getIpAddress();
        if (this$ipAddress == null ? other$ipAddress != null : !this$ipAddress.equals(other$ipAddress)) {
            return false;
        }
        Object this$maskAddress = getMaskAddress();
        Object other$maskAddress = other.getMaskAddress();
        if (this$maskAddress == null ? other$maskAddress != null : !this$maskAddress.equals(other$maskAddress)) {
            return false;
        }
        Object this$subIpList = getSubIpList();
        Object other$subIpList = other.getSubIpList();
        if (this$subIpList == null ? other$subIpList != null : !this$subIpList.equals(other$subIpList)) {
            return false;
        }
        Object this$deviceId = getDeviceId();
        Object other$deviceId = other.getDeviceId();
        if (this$deviceId == null ? other$deviceId != null : !this$deviceId.equals(other$deviceId)) {
            return false;
        }
        Object this$deviceName = getDeviceName();
        Object other$deviceName = other.getDeviceName();
        if (this$deviceName == null ? other$deviceName != null : !this$deviceName.equals(other$deviceName)) {
            return false;
        }
        Object this$esn = getEsn();
        Object other$esn = other.getEsn();
        if (this$esn == null ? other$esn != null : !this$esn.equals(other$esn)) {
            return false;
        }
        Object this$dhcpEnable = getDhcpEnable();
        Object other$dhcpEnable = other.getDhcpEnable();
        if (this$dhcpEnable == null ? other$dhcpEnable != null : !this$dhcpEnable.equals(other$dhcpEnable)) {
            return false;
        }
        Object this$dhcpConfig = getDhcpConfig();
        Object other$dhcpConfig = other.getDhcpConfig();
        if (this$dhcpConfig == null ? other$dhcpConfig != null : !this$dhcpConfig.equals(other$dhcpConfig)) {
            return false;
        }
        Object this$arpEnable = getArpEnable();
        Object other$arpEnable = other.getArpEnable();
        if (this$arpEnable == null ? other$arpEnable != null : !this$arpEnable.equals(other$arpEnable)) {
            return false;
        }
        // mtu and ipv4poolOrNot are primitives, so they are compared by value with no null
        // handling.
        if (getMtu() != other.getMtu()) {
            return false;
        }
        if (getIpv4poolOrNot() != other.getIpv4poolOrNot()) {
            return false;
        }
        Object this$ipv4poolid = getIpv4poolid();
        Object other$ipv4poolid = other.getIpv4poolid();
        if (this$ipv4poolid == null ? other$ipv4poolid != null : !this$ipv4poolid.equals(other$ipv4poolid)) {
            return false;
        }
        Object this$ipPoolValues = getIpPoolValues();
        Object other$ipPoolValues = other.getIpPoolValues();
        if (this$ipPoolValues == null ? other$ipPoolValues != null : !this$ipPoolValues.equals(other$ipPoolValues)) {
            return false;
        }
        Object this$hasOccupyResource = getHasOccupyResource();
        Object other$hasOccupyResource = other.getHasOccupyResource();
        if (this$hasOccupyResource == null ? other$hasOccupyResource != null
                : !this$hasOccupyResource.equals(other$hasOccupyResource)) {
            return false;
        }
        Object this$ipPoolValues4OpenConfig = getIpPoolValues4OpenConfig();
        Object other$ipPoolValues4OpenConfig = other.getIpPoolValues4OpenConfig();
        if (this$ipPoolValues4OpenConfig == null ? other$ipPoolValues4OpenConfig != null
                : !this$ipPoolValues4OpenConfig.equals(other$ipPoolValues4OpenConfig)) {
            return false;
        }
        Object this$option148 = getOption148();
        Object other$option148 = other.getOption148();
        if (this$option148 == null ? other$option148 != null : !this$option148.equals(other$option148)) {
            return false;
        }
        Object this$acAddressType = getAcAddressType();
        Object other$acAddressType = other.getAcAddressType();
        if (this$acAddressType == null ? other$acAddressType != null : !this$acAddressType.equals(other$acAddressType)) {
            return false;
        }
        Object this$exceptFitAp = getExceptFitAp();
        Object other$exceptFitAp = other.getExceptFitAp();
        if (this$exceptFitAp == null ?  other$exceptFitAp != null: !this$exceptFitAp.equals(other$exceptFitAp)) {
            return false;
        }
        Object this$option43 = getOption43();
        Object other$option43 = other.getOption43();
        if (this$option43 == null ? other$option43 != null : !this$option43.equals(other$option43)) {
            return false;
        }
        Object this$wacAddress = getWacAddress();
        Object other$wacAddress = other.getWacAddress();
        if (this$wacAddress == null ? other$wacAddress != null : !this$wacAddress.equals(other$wacAddress)) {
            return false;
        }
        Object this$source = getSource();
        Object other$source = other.getSource();
        if (this$source == null ? other$source != null : !this$source.equals(other$source)) {
            return false;
        }
        Object this$operator = getOperator();
        Object other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) {
            return false;
        }
        return true;
    }

    /**
     * Subclasses that add fields can override this to accept only their own type, which makes the
     * equals above reject base instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof LswDhcpServerConfig;
    }

    /**
     * Folds the fields into the hash in the same order as equals: result = result * 59 +
     * fieldHash, starting from 1, with 43 for a null field. For example, a null id then a null
     * name give 1*59+43 = 102, then 102*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $name = getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $vlanId = getVlanId();
        result = result * PRIME + ($vlanId == null ? 43 : $vlanId.hashCode());
        Object $ipAddress = getIpAddress();
        result = result * PRIME + ($ipAddress == null ? 43 : $ipAddress.hashCode());
        Object $maskAddress = getMaskAddress();
        result = result * PRIME + ($maskAddress == null ? 43 : $maskAddress.hashCode());
        Object $subIpList = getSubIpList();
        result = result * PRIME + ($subIpList == null ? 43 : $subIpList.hashCode());
        Object $deviceId = getDeviceId();
        result = result * PRIME + ($deviceId == null ? 43 : $deviceId.hashCode());
        Object $deviceName = getDeviceName();
        result = result * PRIME + ($deviceName == null ? 43 : $deviceName.hashCode());
        Object $esn = getEsn();
        result = result * PRIME + ($esn == null ? 43 : $esn.hashCode());
        Object $dhcpEnable = getDhcpEnable();
        result = result * PRIME + ($dhcpEnable == null ? 43 : $dhcpEnable.hashCode());
        Object $dhcpConfig = getDhcpConfig();
        result = result * PRIME + ($dhcpConfig == null ? 43 : $dhcpConfig.hashCode());
        Object $arpEnable = getArpEnable();
        result = result * PRIME + ($arpEnable == null ? 43 : $arpEnable.hashCode());
        // The int fields are added directly as their own hash values.
        result = result * PRIME + getMtu();
        result = result * PRIME + getIpv4poolOrNot();
        Object $ipv4poolid = getIpv4poolid();
        result = result * PRIME + ($ipv4poolid == null ? 43 : $ipv4poolid.hashCode());
        Object $ipPoolValues = getIpPoolValues();
        result = result * PRIME + ($ipPoolValues == null ? 43 : $ipPoolValues.hashCode());
        Object $hasOccupyResource = getHasOccupyResource();
        result = result * PRIME + ($hasOccupyResource == null ? 43 : $hasOccupyResource.hashCode());
        Object $ipPoolValues4OpenConfig = getIpPoolValues4OpenConfig();
        result = result * PRIME + ($ipPoolValues4OpenConfig == null ? 43 : $ipPoolValues4OpenConfig.hashCode());
        Object $option148 = getOption148();
        result = result * PRIME + ($option148 == null ? 43 : $option148.hashCode());
        Object $acAddressType = getAcAddressType();
        result = result * PRIME + ($acAddressType == null ? 43 : $acAddressType.hashCode());
        Object $exceptFitAp = getExceptFitAp();
        result = result * PRIME + ($exceptFitAp == null ? 43 : $exceptFitAp.hashCode());
        Object $option43 = getOption43();
        result = result * PRIME + ($option43 == null ? 43 : $option43.hashCode());
        Object $wacAddress = getWacAddress();
        result = result * PRIME + ($wacAddress == null ? 43 : $wacAddress.hashCode());
        Object $source = getSource();
        result = result * PRIME + ($source == null ? 43 : $source.hashCode());
        Object $operator = getOperator();
        result = result * PRIME + ($operator == null ? 43 : $operator.hashCode());
        return result;
    }

    /**
     * Lists every instance field, with lists and dhcpConfig rendered by their own toString.
     */
    @Override
    public String toString() {
        return "LswDhcpServerConfig(id=" + getId() + ", name=" + getName() + ", vlanId=" + getVlanId() + ", ipAddress="
                + getIpAddress() + ", maskAddress=" + getMaskAddress() + ", subIpList=" + getSubIpList()
                + ", deviceId=" + getDeviceId() + ", deviceName=" + getDeviceName() + ", esn=" + getEsn()
                + ", dhcpEnable=" + getDhcpEnable() + ", dhcpConfig=" + getDhcpConfig() + ", arpEnable="
                + getArpEnable() + ", mtu=" + getMtu() + ", ipv4poolOrNot=" + getIpv4poolOrNot() + ", ipv4poolid="
                + getIpv4poolid() + ", ipPoolValues=" + getIpPoolValues() + ", hasOccupyResource="
                + getHasOccupyResource() + ", ipPoolValues4OpenConfig=" + getIpPoolValues4OpenConfig()
                + ", option148=" + getOption148() + ", acAddressType=" + getAcAddressType() + ", exceptFitAp="
                + getExceptFitAp() + ", option43=" + getOption43() + ", wacAddress=" + getWacAddress() + ", source="
                + getSource() + ", operator=" + getOperator() + ")";
    }
}
