/*
 * Holds one AP subnet's settings as a mutable bean and converts between it and the generated
 * NetworkCfg model. The NetworkCfg constructor copies the id, name, VLAN, addressing, DHCP, NAT
 * and pool fields in. convertToDhcpBuilder goes the other way: it fills a NetworkCfgBuilder and
 * hands the nested DHCP and NAT parts to DhcpConfig and NatConfig. When id is blank, the
 * conversion writes a generated id back into this object, so equals and hashCode results can
 * change after the first call. The device fields and hasOccupyResource are reached only through
 * setters, equals, hashCode and toString.
 */
package com.huawei.ap.apsubnet.model;

import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.NetworkCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.ProcessVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.ProcessVlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApSubnetConfig {

	
	/**
	 * Used only by the no-arg constructor's debug trace.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(ApSubnetConfig.class);
	
	/**
	 * 子网的ID
	 */
    private String id;
    
    /**
     * Copied to and from NetworkCfg as is, with no validation in this class.
     */
    private String name;
    
    /**
     * 子网绑定的VLAN ID
     */
    private Integer vlanId;
    
    /**
     * 获取IP地址模式
     */
    private int getIpAddressMode;
    
    /**
     * IP地址
     */
    private String ipAddress;
    
    /**
     * 掩码地址
     */
    private String maskAddress;
    
    /**
     * 设备ID
     */
    private String deviceId;
    
    /**
     * 设备名称
     */
    private String deviceName;
    
    /**
     * 设备ESN
     */
    private String esn;
    
    /**
     * dhcp开关
     */
    private Boolean dhcpEnable;
    
    /**
     * DhcpCfg
     */
    private DhcpConfig dhcpConfig;
    
    /**
     * 是否使用预分配IP地址池，0：不使用，1：使用
     */
    private Integer ipv4poolOrNot;
    
    /**
     * IPv4地址池ID
     */
    private String ipv4poolid; 
    
    /**
     * IPv4地址池值
     */
    private List<IpPoolValues> ipPoolValues;
    
    /**
     * 是否有资源分配
     */
    private Boolean hasOccupyResource;
    
    /**
     * nat开关
     */
    private Boolean natEnable;
    
    /**
     * NatCfg
     */
    private NatConfig natConfig;

	
	/**
	 * Leaves every object field null and getIpAddressMode at 0. DhcpConfig and NatConfig must
	 * therefore be set before their switches are turned on and convertToDhcpBuilder is called.
	 */
	public ApSubnetConfig() {
		LOGGER.debug("ApSubnetConfig");
    }
	
	
	/**
	 * Copies a NetworkCfg into this bean; a null argument leaves the same defaults as the no-arg
	 * constructor. deviceId, deviceName, esn and hasOccupyResource are not filled here.
	 */
	public ApSubnetConfig(NetworkCfg network) {
		if (null != network) {
			this.id = network.getId();
			this.name = network.getName();
			this.vlanId = network.getVlanId();

			this.ipAddress = network.getIpAddress();
			this.maskAddress = network.getMaskAddress();
			// Requires the NetworkCfg to carry an address mode, because a null mode makes
			// getIntValue() throw NullPointerException. The mode is kept as an int and mapped back
			// with forValue during conversion.
			this.getIpAddressMode = network.getGetIpAddressMode().getIntValue();

			this.dhcpEnable = network.isDhcpEnable();
			// Both nested configs are created with new whether or not DHCP or NAT is enabled, so
			// after this constructor they are never null, even when the switches are off.
			this.dhcpConfig = new DhcpConfig(network.getDhcpCfg());

			// The pool flag starts at 0 and becomes 1 only for a non-empty pool resource id. For
			// example, an empty id gives flag 0, and ipv4poolid and ipPoolValues stay null.
			this.ipv4poolOrNot = 0;
			if (!StringUtil.isStringEmpty(network.getIpPoolResourceId())) {
				this.ipv4poolid = network.getIpPoolResourceId();
				this.ipv4poolOrNot = 1;
				this.ipPoolValues = network.getIpPoolValues();
			}

			this.natEnable = network.isNatEnable();
			this.natConfig = new NatConfig(network.getNatCfg());

		}
	}
	
	

	/**
	 * Builds a NetworkCfgBuilder from the current fields and returns it unbuilt, so the caller
	 * calls build(). The NAT part, the DHCP part and the address group are each added only when
	 * their own condition holds.
	 */
	public NetworkCfgBuilder convertToDhcpBuilder() {

		 NetworkCfgBuilder dhcpCfgBuilder = new NetworkCfgBuilder();
		 
		 
		 
		 //内部id
        if(StringUtil.isTrimStrEmpty(this.id)) {
        	// Assigns the fresh UUID to this.id itself, not only to the builder. Repeated calls
        	// therefore reuse the same id, and equals, hashCode and toString see it afterwards. An
        	// id made only of whitespace also counts as blank here.
        	id = UUIDUtil.generateUuid();
        }
		 
		 dhcpCfgBuilder.setId(this.id);
		 dhcpCfgBuilder.setName(this.name);
		 dhcpCfgBuilder.setVlanId(this.vlanId);
		 
		 // Adds the single process-VLAN entry, built from vlanId, before the remaining fields are
		 // set.
		 convertProcessVlan(dhcpCfgBuilder);
		 
		 
		 // Maps the stored int back to the enum; an object built with the no-arg constructor and
		 // never given a mode passes 0.
		 dhcpCfgBuilder.setGetIpAddressMode(NetworkCfg.GetIpAddressMode.forValue(getIpAddressMode));
		 
		 dhcpCfgBuilder.setDhcpEnable(this.dhcpEnable);
		 
		 // Pool id and values are passed through whatever they hold, including null. ipv4poolOrNot
		 // is not consulted, so the pool fields follow ipv4poolid alone.
		 dhcpCfgBuilder.setIpPoolResourceId(this.ipv4poolid);

		 dhcpCfgBuilder.setIpPoolValues(this.ipPoolValues);
		 
		 dhcpCfgBuilder.setNatEnable(this.getNatEnable());
         // Only Boolean.TRUE adds NAT settings; null and false skip them. When the switch is true,
         // natConfig must be non-null, or toNat() is called on null and throws
         // NullPointerException.
         if (null != this.natEnable && this.natEnable.booleanValue()) {
             dhcpCfgBuilder.setNatCfg(this.natConfig.toNat());
         }
         
         // Same rule for DHCP: dhcpConfig must be non-null when dhcpEnable is true. Its builder is
         // built immediately and stored as DhcpCfg.
         if (null != this.dhcpEnable && this.dhcpEnable.booleanValue()) {
             dhcpCfgBuilder.setDhcpCfg(this.dhcpConfig.convertToDhcpCfgBuilder().build());
         }
         
         // The address fields are written only as a group when both ip and mask are non-empty; if
         // either is empty, none of ip, mask length, mask or segment is set. IpV4Validate computes
         // the mask length from the mask and the segment from the ip and mask together.
         if (!StringUtil.isStringEmpty(this.maskAddress) && !StringUtil.isStringEmpty(this.ipAddress)) {
        	 dhcpCfgBuilder.setIpAddress(this.ipAddress);
        	 dhcpCfgBuilder.setMaskLength(IpV4Validate.getMaskAddressLength(this.maskAddress));
        	 dhcpCfgBuilder.setMaskAddress(this.maskAddress);
        	 dhcpCfgBuilder.setSegment(IpV4Validate.subnetAddress(this.ipAddress, this.maskAddress));

         }
         

         return dhcpCfgBuilder;
       
    }
	
	
	/**
	 * Wraps vlanId in a one-element ProcessVlan list with operation Merge and sets it on the
	 * builder. A null vlanId is passed through unchanged.
	 */
	private void convertProcessVlan(NetworkCfgBuilder dhcpCfgBuilder) {
		List<ProcessVlan> processVlanList = new ArrayList<>();
		ProcessVlanBuilder processVlanBuilder = new ProcessVlanBuilder();
		
		processVlanBuilder.setProcessVlanId(vlanId);
		processVlanBuilder.setProcessVlanOperation(OperationBase.Merge);
		processVlanList.add(processVlanBuilder.build());
		
		dhcpCfgBuilder.setProcessVlan(processVlanList);
	}


	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getVlanId() {
		return vlanId;
	}

	/**
	 * Primitive int, so an unset mode reads as 0, unlike the nullable wrapper fields.
	 */
	public int getGetIpAddressMode() {
		return getIpAddressMode;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getMaskAddress() {
		return maskAddress;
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

	/**
	 * convertToDhcpBuilder never reads this flag; only the constructor from NetworkCfg keeps it in
	 * step with ipv4poolid.
	 */
	public Integer getIpv4poolOrNot() {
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

	public Boolean getNatEnable() {
		return natEnable;
	}

	public NatConfig getNatConfig() {
		return natConfig;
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

	public void setGetIpAddressMode(int getIpAddressMode) {
		this.getIpAddressMode = getIpAddressMode;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setMaskAddress(String maskAddress) {
		this.maskAddress = maskAddress;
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

	/**
	 * Setting this flag alone does not change the built pool fields, which follow ipv4poolid.
	 */
	public void setIpv4poolOrNot(Integer ipv4poolOrNot) {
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

	public void setNatEnable(Boolean natEnable) {
		this.natEnable = natEnable;
	}

	public void setNatConfig(NatConfig natConfig) {
		this.natConfig = natConfig;
	}

	/**
	 * Compares all seventeen fields in turn, where null equals only null. The nested dhcpConfig,
	 * natConfig and pool list use their own equals, and the address mode is compared as an int.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof ApSubnetConfig))
			return false;
		final ApSubnetConfig other = (ApSubnetConfig) o;
		// Asking other.canEqual lets a subclass that overrides canEqual refuse equality with a
		// plain ApSubnetConfig, which keeps equals symmetric.
		if (!other.canEqual((Object) this))
			return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id))
			return false;
		final Object this$name = this.getName();
		final Object other$name = other.getName();
		if (this$name == null ? other$name != null : !this$name.equals(other$name))
			return false;
		final Object this$vlanId = this.getVlanId();
		final Object other$vlanId = other.getVlanId();
		if (this$vlanId == null ? other$vlanId != null : !this$vlanId.equals(other$vlanId))
			return false;
		if (this.getGetIpAddressMode() != other.getGetIpAddressMode())
			return false;
		final Object this$ipAddress = this.getIpAddress();
		final Object other$ipAddress = other.getIpAddress();
		if (this$ipAddress == null ? other$ipAddress != null : !this$ipAddress.equals(other$ipAddress))
			return false;
		final Object this$maskAddress = this.getMaskAddress();
		final Object other$maskAddress = other.getMaskAddress();
		if (this$maskAddress == null ? other$maskAddress != null : !this$maskAddress.equals(other$maskAddress))
			return false;
		final Object this$deviceId = this.getDeviceId();
		final Object other$deviceId = other.getDeviceId();
		if (this$deviceId == null ? other$deviceId != null : !this$deviceId.equals(other$deviceId))
			return false;
		final Object this$deviceName = this.getDeviceName();
		final Object other$deviceName = other.getDeviceName();
		if (this$deviceName == null ? other$deviceName != null : !this$deviceName.equals(other$deviceName))
			return false;
		final Object this$esn = this.getEsn();
		final Object other$esn = other.getEsn();
		if (this$esn == null ? other$esn != null : !this$esn.equals(other$esn))
			return false;
		final Object this$dhcpEnable = this.getDhcpEnable();
		final Object other$dhcpEnable = other.getDhcpEnable();
		if (this$dhcpEnable == null ? other$dhcpEnable != null : !this$dhcpEnable.equals(other$dhcpEnable))
			return false;
		final Object this$dhcpConfig = this.getDhcpConfig();
		final Object other$dhcpConfig = other.getDhcpConfig();
		if (this$dhcpConfig == null ? other$dhcpConfig != null : !this$dhcpConfig.equals(other$dhcpConfig))
			return false;
		final Object this$ipv4poolOrNot = this.getIpv4poolOrNot();
		final Object other$ipv4poolOrNot = other.getIpv4poolOrNot();
		if (this$ipv4poolOrNot == null ? other$ipv4poolOrNot != null : !this$ipv4poolOrNot.equals(other$ipv4poolOrNot))
			return false;
		final Object this$ipv4poolid = this.getIpv4poolid();
		final Object other$ipv4poolid = other.getIpv4poolid();
		if (this$ipv4poolid == null ? other$ipv4poolid != null : !this$ipv4poolid.equals(other$ipv4poolid))
			return false;
		final Object this$ipPoolValues = this.getIpPoolValues();
		final Object other$ipPoolValues = other.getIpPoolValues();
		if (this$ipPoolValues == null ? other$ipPoolValues != null : !this$ipPoolValues.equals(other$ipPoolValues))
			return false;
		final Object this$hasOccupyResource = this.getHasOccupyResource();
		final Object other$hasOccupyResource = other.getHasOccupyResource();
		if (this$hasOccupyResource == null ? other$hasOccupyResource != null
				: !this$hasOccupyResource.equals(other$hasOccupyResource))
			return false;
		final Object this$natEnable = this.getNatEnable();
		final Object other$natEnable = other.getNatEnable();
		if (this$natEnable == null ? other$natEnable != null : !this$natEnable.equals(other$natEnable))
			return false;
		final Object this$natConfig = this.getNatConfig();
		final Object other$natConfig = other.getNatConfig();
		if (this$natConfig == null ? other$natConfig != null : !this$natConfig.equals(other$natConfig))
			return false;
		return true;
	}

	/**
	 * A subclass that adds fields needs to override this together with equals and hashCode for the
	 * symmetry check to hold.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof ApSubnetConfig;
	}

	/**
	 * Folds the same seventeen fields as equals, so equal objects hash equally. It starts at 1,
	 * multiplies by 59 for each field and adds 43 for a null. For example, a null id and then a
	 * null name give 1*59+43=102 and 102*59+43=6061. Overflow wraps silently as int arithmetic.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $name = this.getName();
		result = result * PRIME + ($name == null ? 43 : $name.hashCode());
		final Object $vlanId = this.getVlanId();
		result = result * PRIME + ($vlanId == null ? 43 : $vlanId.hashCode());
		// The mode is added raw because a primitive cannot be null.
		result = result * PRIME + this.getGetIpAddressMode();
		final Object $ipAddress = this.getIpAddress();
		result = result * PRIME + ($ipAddress == null ? 43 : $ipAddress.hashCode());
		final Object $maskAddress = this.getMaskAddress();
		result = result * PRIME + ($maskAddress == null ? 43 : $maskAddress.hashCode());
		final Object $deviceId = this.getDeviceId();
		result = result * PRIME + ($deviceId == null ? 43 : $deviceId.hashCode());
		final Object $deviceName = this.getDeviceName();
		result = result * PRIME + ($deviceName == null ? 43 : $deviceName.hashCode());
		final Object $esn = this.getEsn();
		result = result * PRIME + ($esn == null ? 43 : $esn.hashCode());
		final Object $dhcpEnable = this.getDhcpEnable();
		result = result * PRIME + ($dhcpEnable == null ? 43 : $dhcpEnable.hashCode());
		final Object $dhcpConfig = this.getDhcpConfig();
		result = result * PRIME + ($dhcpConfig == null ? 43 : $dhcpConfig.hashCode());
		final Object $ipv4poolOrNot = this.getIpv4poolOrNot();
		result = result * PRIME + ($ipv4poolOrNot == null ? 43 : $ipv4poolOrNot.hashCode());
		final Object $ipv4poolid = this.getIpv4poolid();
		result = result * PRIME + ($ipv4poolid == null ? 43 : $ipv4poolid.hashCode());
		final Object $ipPoolValues = this.getIpPoolValues();
		result = result * PRIME + ($ipPoolValues == null ? 43 : $ipPoolValues.hashCode());
		final Object $hasOccupyResource = this.getHasOccupyResource();
		result = result * PRIME + ($hasOccupyResource == null ? 43 : $hasOccupyResource.hashCode());
		final Object $natEnable = this.getNatEnable();
		result = result * PRIME + ($natEnable == null ? 43 : $natEnable.hashCode());
		final Object $natConfig = this.getNatConfig();
		result = result * PRIME + ($natConfig == null ? 43 : $natConfig.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Concatenates every field; the nested configs and the pool list appear through their own
		// toString.
		return "ApSubnetConfig(id=" + this.getId() + ", name=" + this.getName() + ", vlanId=" + this.getVlanId()
				+ ", getIpAddressMode=" + this.getGetIpAddressMode() + ", ipAddress=" + this.getIpAddress()
				+ ", maskAddress=" + this.getMaskAddress() + ", deviceId=" + this.getDeviceId() + ", deviceName="
				+ this.getDeviceName() + ", esn=" + this.getEsn() + ", dhcpEnable=" + this.getDhcpEnable()
				+ ", dhcpConfig=" + this.getDhcpConfig() + ", ipv4poolOrNot=" + this.getIpv4poolOrNot() + ", ipv4poolid="
				+ this.getIpv4poolid() + ", ipPoolValues=" + this.getIpPoolValues() + ", hasOccupyResource="
				+ this.getHasOccupyResource() + ", natEnable=" + this.getNatEnable() + ", natConfig="
				+ this.getNatConfig() + ")";
	}

}
