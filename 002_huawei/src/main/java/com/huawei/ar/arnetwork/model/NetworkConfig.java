/*
 * Holds one network's settings (identity, VLAN, IPv4 address and mask, DHCP, address pool and
 * up/down traffic policies) and converts them to and from the generated network model. Three
 * constructors fill it from an RPC business object, a template Network or one device's settings,
 * and each copies a different subset, leaving the rest unset. convertToNetworkBuilder builds the
 * full model entry and resolves device traffic policy names through NetworkValidator for the given
 * tenant and device group. convertToMulNetworkBuilder builds a reduced entry. Both write a
 * generated id back into the object when it is blank, so later calls and getId reuse that id.
 */
package com.huawei.ar.arnetwork.model;

import com.huawei.ar.arnetwork.validator.NetworkValidator;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.validate.IpV4Validate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.NetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.NetworkKey;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.IpPoolValues;

/**
 * 网络信息.<br/>
 */
public class NetworkConfig extends Config {
    /**
     * Network id; may stay null or blank until a conversion method assigns a generated UUID.
     */
    private String id;

    private String name;

    private String use;

    private String description;

    /**
     * Stays 0 unless set by a setter or by the Network constructor, which sets it to 1 when the
     * template carries an address pool resource id.
     */
    private int ipv4poolOrNot;

    /**
     * Passed unchanged to the builder as the pool resource id, even when null.
     */
    private String ipv4poolid;

    /**
     * Passed by reference to the builder; it is not filled by any constructor here.
     */
    private List<IpPoolValues> ipPoolValues;

    private Integer vlanId;

    private String ipAddress;

    private String maskAddress;

    /**
     * Only carried through its getter and setter; no conversion here reads it.
     */
    private Integer mode;

    private Boolean isChangedMode;

    /**
     * Filled only by the NetworkBusiness constructor; convertToMulNetworkBuilder takes the device
     * id from deviceNetworkConfigs instead of this field.
     */
    private String deviceId;

    private List<DeviceNetworkConfig> deviceNetworkConfigs;

    /**
     * A null value is treated as disabled by convertToNetworkBuilder.
     */
    private Boolean dhcpEnable;

    /**
     * Must be non-null whenever dhcpEnable is TRUE, because convertToNetworkBuilder calls
     * convertToDhcpCfgBuilder on it in that case.
     */
    private DhcpConfig dhcpConfig;

    //下发指定设备返回的结果
    private String result;

    //上行流量策略名称
    private String upTrafficPolicyName;

    //下行流量策略名称
    private String downTrafficPolicyName;

    //下行流量策略id
    private String downTrafficPolicyId;

    //上行流量策略id
    private String upTrafficPolicyId;

    /**
     * Leaves every reference field null and ipv4poolOrNot at 0, so callers fill it through the
     * setters.
     */
    public NetworkConfig() {
    }

    /**
     * 构造函数
     *
     * @param networkBusiness 基站Rpc中网络配置业务对象
     */
    public NetworkConfig(NetworkBusiness networkBusiness) {
        // A null argument yields an object with all fields unset, as from the no-arg constructor.
        if (null != networkBusiness) {
            // Only the last entry of the network list is read. The list must hold at least one
            // entry: with an empty list the index is -1 and get throws.
            int index = networkBusiness.getNetwork().size() - 1;
            this.id = networkBusiness.getNetwork().get(index).getId();
            this.name = networkBusiness.getNetwork().get(index).getName();
            this.description = networkBusiness.getNetwork().get(index).getDescription();
            this.vlanId = networkBusiness.getNetwork().get(index).getVlanId();
            this.ipAddress = networkBusiness.getNetwork().get(index).getIpAddress();
            this.maskAddress = networkBusiness.getNetwork().get(index).getMaskAddress();
            // use, DHCP, pool and traffic policy fields are not copied from this source.
            this.deviceId = networkBusiness.getNetwork().get(index).getDeviceId();
        }
    }

    /**
     * 构造函数
     *
     * @param network 模板中网络配置业务对象
     */
    public NetworkConfig(Network network) {
        // A null template yields an object with all fields unset.
        if (null != network) {
            this.id = network.getId();
            this.name = network.getName();
            this.use = network.getUse();
            this.description = network.getDescription();
            this.vlanId = network.getVlanId();
            this.ipAddress = network.getIpAddress();
            this.maskAddress = network.getMaskAddress();
            this.dhcpEnable = network.isDhcpEnable();
            // A DhcpConfig is built whether or not DHCP is enabled, so dhcpConfig is never null
            // after this constructor runs with a non-null template.
            this.dhcpConfig = new DhcpConfig(network.getDhcpCfg());
            this.upTrafficPolicyName = network.getUpTrafficPolicyName();
            this.downTrafficPolicyName = network.getDownTrafficPolicyName();
            this.upTrafficPolicyId = network.getUpTrafficPolicyId();
            this.downTrafficPolicyId = network.getDownTrafficPolicyId();
            // Only a non-empty pool resource id switches the object to pool mode; otherwise
            // ipv4poolid stays null and ipv4poolOrNot stays 0.
            if (!StringUtil.isStringEmpty(network.getIpPoolResourceId())) {
                this.ipv4poolid = network.getIpPoolResourceId();
                this.ipv4poolOrNot = 1;
            }
        }
    }

    /**
     * 构造函数
     *
     * @param deviceNetworkConfig 单个设备网络配置对象
     */
    public NetworkConfig(DeviceNetworkConfig deviceNetworkConfig) {
        // Copies only addressing and DHCP settings; id, name and policies remain null. The
        // DhcpConfig reference is assigned directly, so both objects hold the same instance.
        if (null != deviceNetworkConfig) {
            this.vlanId = deviceNetworkConfig.getVlanId();
            this.ipAddress = deviceNetworkConfig.getIpAddress();
            this.maskAddress = deviceNetworkConfig.getMaskAddress();
            this.dhcpEnable = deviceNetworkConfig.getDhcpEnable();
            this.dhcpConfig = deviceNetworkConfig.getDhcpConfig();
        }
    }

    /**
     * 用户配置数据转化为网络配置业务实体
     *
     * @return 网络配置业务实体
     * @throws BaseException 抛出异常
     */
    public NetworkBuilder convertToNetworkBuilder(String tenantId, String deviceGroupId) throws BaseException {
        // The BaseException in the signature can only come from the helpers called below: DHCP
        // conversion, the IPv4 helpers and NetworkValidator.
        NetworkBuilder networkBuilder = new NetworkBuilder();
        // A null, empty or blank id gets a fresh UUID that is stored back in this object, so a
        // second call keeps the same key.
        if (StringUtil.isTrimStrEmpty(this.id)) {
            this.id = UUIDUtil.generateUuid();
        }
        networkBuilder.withKey(new NetworkKey(this.id));
        networkBuilder.setId(this.id);
        networkBuilder.setName(this.name);
        networkBuilder.setUse(this.use);
        networkBuilder.setDescription(this.description);
        networkBuilder.setVlanId(this.vlanId);
        networkBuilder.setDhcpEnable(this.dhcpEnable);
        // Checking for null first avoids a NullPointerException when the Boolean is unboxed. With
        // DHCP off or unset, no DHCP config is written to the builder.
        if (null != this.dhcpEnable && this.dhcpEnable) {
            networkBuilder.setDhcpCfg(this.dhcpConfig.convertToDhcpCfgBuilder().build());
        }
        // Address, mask length, mask and segment are written only as a group, when both address
        // and mask are present. If either one is missing, all four stay unset in the builder.
        if (null != this.maskAddress && null != this.ipAddress) {
            networkBuilder.setIpAddress(this.ipAddress);
            networkBuilder.setMaskLength(IpV4Validate.getMaskAddressLength(this.maskAddress));
            networkBuilder.setMaskAddress(this.maskAddress);
            networkBuilder.setSegment(IpV4Validate.subnetAddress(this.ipAddress, this.maskAddress));
        }
        networkBuilder.setUpTrafficPolicyName(this.upTrafficPolicyName);
        networkBuilder.setDownTrafficPolicyName(this.downTrafficPolicyName);
        networkBuilder.setUpTrafficPolicyId(this.upTrafficPolicyId);
        networkBuilder.setDownTrafficPolicyId(this.downTrafficPolicyId);
        // The downstream policy name sent to the device is derived from the downstream id and name
        // within the given tenant and device group. The upstream one below is derived the same
        // way.
        String downDevicePolicy =
            NetworkValidator.getDeviceTrafficPolicy(downTrafficPolicyId, downTrafficPolicyName,
                tenantId, deviceGroupId);
        networkBuilder.setDownDevicePolicyName(downDevicePolicy);
        String upDevicePolicy =
            NetworkValidator.getDeviceTrafficPolicy(upTrafficPolicyId, upTrafficPolicyName, tenantId,
                deviceGroupId);
        networkBuilder.setUpDevicePolicyName(upDevicePolicy);
        // Pool id and pool ranges are copied as they are, with no check against ipv4poolOrNot.
        networkBuilder.setIpPoolResourceId(ipv4poolid);
        networkBuilder.setIpPoolValues(ipPoolValues);
        return networkBuilder;
    }

    /**
     * 用户配置数据转化为多个网络配置业务实体
     *
     * @return 网络配置业务实体
     */
    public NetworkBuilder convertToMulNetworkBuilder() {
        // Builds the reduced entry for batch use: only id, device id, name, use and description
        // are set. VLAN, addressing, DHCP, pool and policies are left out.
        NetworkBuilder networkBuilder = new NetworkBuilder();
        // As in convertToNetworkBuilder, a blank id is replaced by a UUID that is kept in this
        // object.
        if (StringUtil.isTrimStrEmpty(this.id)) {
            this.id = UUIDUtil.generateUuid();
        }
        networkBuilder.withKey(new NetworkKey(this.id));
        networkBuilder.setId(this.id);
        // Only the first device config supplies the device id; with a null or empty list no device
        // id is set.
        if (!CollectionUtil.isCollectionEmpty(this.deviceNetworkConfigs)) {
            networkBuilder.setDeviceId(this.deviceNetworkConfigs.get(0).getDeviceId());
        }
        networkBuilder.setName(this.name);
        networkBuilder.setUse(this.use);
        networkBuilder.setDescription(this.description);
        return networkBuilder;
    }

    /**
     * 获取网络id
     *
     * @return id
     */
    @Override
    public String getId() {
        // Returns null or a blank value until an id is set, or until a conversion method generates
        // one.
        return this.id;
    }

    /**
     * 获取子网掩码
     *
     * @return 子网掩码
     */
    @Override
    public String getMaskAddress() {
        return maskAddress;
    }

    /**
     * 获取DHCP是否使能标识
     *
     * @return dhcpEnable
     */
    @Override
    public Boolean getDhcpEnable() {
        return dhcpEnable;
    }

    /**
     * 设置子网掩码
     *
     * @param maskAddress 子网掩码
     */
    @Override
    public void setMaskAddress(String maskAddress) {
        this.maskAddress = maskAddress;
    }

    /**
     * 获取ip地址
     *
     * @return ipAddress
     */
    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * 设置IP地址
     *
     * @param ipAddress IP地址
     */
    @Override
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * 获取DHCP配置
     *
     * @return dhcpConfig
     */
    @Override
    public DhcpConfig getDhcpConfig() {
        return dhcpConfig;
    }

    /**
     * 获取网络名称
     *
     * @return networkConfigName
     */
    public String getName() {
        return name;
    }

    /**
     * 获取网络用途
     *
     * @return use
     */
    public String getUse() {
        return use;
    }

    /**
     * 获取网络描述信息
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取网络地址池/地址池池组标识位
     *
     * @return ipv4poolOrNot
     */
    @Override
    public int getIpv4poolOrNot() {
        // 1 marks that an address pool resource id came from the template; 0 is the default.
        return ipv4poolOrNot;
    }

    /**
     * 获取地址池池组id
     *
     * @return ipv4poolid
     */
    public String getIpv4poolid() {
        return ipv4poolid;
    }

    /**
     * 获取网络地址池段
     *
     * @return IpPoolValues
     */
    public List<IpPoolValues> getIpPoolValues() {
        return ipPoolValues;
    }

    /**
     * 获取网络VLAN ID
     *
     * @return vlanId
     */
    public Integer getVlanId() {
        return vlanId;
    }

    /**
     * 获取网络流量定时开关的相关参数
     *
     * @return mode
     */
    public Integer getMode() {
        return mode;
    }

    /**
     * 定时开关开关标志
     *
     * @return isChangedMode
     */
    public Boolean getIsChangedMode() {
        return isChangedMode;
    }

    /**
     * 获取设备Id
     *
     * @return deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 获取设备网络配置.
     *
     * @return deviceNetworkConfigs
     */
    public List<DeviceNetworkConfig> getDeviceNetworkConfigs() {
        return deviceNetworkConfigs;
    }

    /**
     * 下发结果
     *
     * @return result失败结果code
     */
    public String getResult() {
        return result;
    }

    /**
     * 获取上行流量策略名称
     *
     * @return upTrafficPolicyName
     */
    public String getUpTrafficPolicyName() {
        return upTrafficPolicyName;
    }

    /**
     * 获取下行流量策略名称
     *
     * @return downTrafficPolicyName
     */
    public String getDownTrafficPolicyName() {
        return downTrafficPolicyName;
    }

    /**
     * 获取下行流量策略id
     *
     * @return downTrafficPolicyId
     */
    public String getDownTrafficPolicyId() {
        return downTrafficPolicyId;
    }

    /**
     * 获取上行流量策略id
     *
     * @return upTrafficPolicyId
     */
    public String getUpTrafficPolicyId() {
        return upTrafficPolicyId;
    }

    /**
     * 设置网络id
     *
     * @param id 网络id
     */
    public void setId(String id) {
        // Setting a null or blank id makes the next conversion generate a new UUID.
        this.id = id;
    }

    /**
     * 设置网络名称
     *
     * @param name 网络名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置网络用途
     *
     * @param use 网络用途
     */
    public void setUse(String use) {
        this.use = use;
    }

    /**
     * 设置网络描述
     *
     * @param description 网络描述
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 设置“地址池/地址池池组”标识位标识
     *
     * @param ipv4poolOrNot 标识符
     */
    @Override
    public void setIpv4poolOrNot(int ipv4poolOrNot) {
        // Not kept in step with ipv4poolid; each one is set independently.
        this.ipv4poolOrNot = ipv4poolOrNot;
    }

    /**
     * 设置地址池池组id
     *
     * @param ipv4poolid 地址池池组id
     */
    public void setIpv4poolid(String ipv4poolid) {
        this.ipv4poolid = ipv4poolid;
    }

    /**
     * 设置网络地址池段
     *
     * @param ipPoolValues 网络地址池段
     */
    public void setIpPoolValues(List<IpPoolValues> ipPoolValues) {
        this.ipPoolValues = ipPoolValues;
    }

    /**
     * 设置VLAN ID
     *
     * @param vlanId VLAN ID
     */
    public void setVlanId(Integer vlanId) {
        this.vlanId = vlanId;
    }

    /**
     * 设置网络流量定时开关的相关参数
     *
     * @param mode 定时开关配置
     */
    public void setMode(Integer mode) {
        this.mode = mode;
    }

    /**
     * 设置定时开关开关标志
     *
     * @param isChangedMode 开关标志
     */
    public void setIsChangedMode(Boolean isChangedMode) {
        this.isChangedMode = isChangedMode;
    }

    /**
     * 设置设备id.
     *
     * @param deviceId 设备id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置设备网络配置.
     *
     * @param deviceNetworkConfigs 设备网络配置
     */
    public void setDeviceNetworkConfigs(
        List<DeviceNetworkConfig> deviceNetworkConfigs) {
        // Only the first entry's device id is used by convertToMulNetworkBuilder.
        this.deviceNetworkConfigs = deviceNetworkConfigs;
    }

    /**
     * 设置DHCP
     *
     * @param dhcpEnable DHCP
     */
    public void setDhcpEnable(Boolean dhcpEnable) {
        // Setting TRUE requires a non-null dhcpConfig before convertToNetworkBuilder is called.
        this.dhcpEnable = dhcpEnable;
    }

    /**
     * 设置DHCP配置
     *
     * @param dhcpConfig DHCP配置
     */
    public void setDhcpConfig(DhcpConfig dhcpConfig) {
        this.dhcpConfig = dhcpConfig;
    }

    /**
     * 下发返回结果
     *
     * @param result 失败结果code
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * 设置上行流量策略名称
     *
     * @param upTrafficPolicyName 策略名称
     */
    public void setUpTrafficPolicyName(String upTrafficPolicyName) {
        this.upTrafficPolicyName = upTrafficPolicyName;
    }

    /**
     * 设置下行流量策略名称
     *
     * @param downTrafficPolicyName 策略名称
     */
    public void setDownTrafficPolicyName(String downTrafficPolicyName) {
        this.downTrafficPolicyName = downTrafficPolicyName;
    }

    /**
     * 设置下行流量策略id
     *
     * @param downTrafficPolicyId 策略id
     */
    public void setDownTrafficPolicyId(String downTrafficPolicyId) {
        this.downTrafficPolicyId = downTrafficPolicyId;
    }

    /**
     * 设置上行流量策略id
     *
     * @param upTrafficPolicyId 策略id
     */
    public void setUpTrafficPolicyId(String upTrafficPolicyId) {
        // Policy ids and names are both passed to NetworkValidator in convertToNetworkBuilder to
        // derive the device policy names.
        this.upTrafficPolicyId = upTrafficPolicyId;
    }
}
