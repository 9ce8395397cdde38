/*
 * Persists one device's security-access settings as a table row, storing VLAN, free-rule and
 * per-interface data in JSONB columns. Merging folds another config into this one: pools, VLAN
 * descriptions, extended VLAN settings and the VLAN set accumulate, and interfaces already present
 * are handed to SecurityAccessInterfaceConfig's own merge.
 */
package com.huawei.campus.fabric.netfabric.dao.securityaccess.entity;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

/**
 * 业务下发配置落库的config存储
 **/
@Data
@Entity
@Table(name = "t_campus_fabric_secu_acc_deviceconfig")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class SecurityAccessDeviceConfig implements Serializable {
    private static final long serialVersionUID = -5912206151701164031L;

    @Id
    @Column(name = "_id")
    private String id;

    @Column(name = "service_id")
    private String serviceId;

    @Column(name = "device_id")
    private String deviceId;

    @Column(name = "from_device_id")
    private String fromDeviceId;

    @Column(name = "role")
    private int role;

    /**
     * Collects pools by name during merging; vlanPoolName and vlanPoolMembers are only read from
     * the argument there.
     */
    @Column(name = "vlan_pool_info")
    @Type(type = "jsonb")
    private Map<String, SegmentVlanPoolInfo> vlanPoolInfo;

    @Column(name = "pool_name")
    private String vlanPoolName;

    @Column(name = "pool_member")
    @Type(type = "jsonb")
    private Set<Short> vlanPoolMembers = new HashSet<>();

    @Column(name = "desc_vlan")
    @Type(type = "jsonb")
    private Map<Short, String> descVlan;

    @Column(name = "extend_vlan")
    @Type(type = "jsonb")
    private Map<Short, VlanExtendConfig> extendVlan;

    @Column(name = "dynamic_vlan")
    @Type(type = "jsonb")
    private Set<Short> allVlans = new HashSet<>();

    @Column(name = "free_rule")
    @Type(type = "jsonb")
    private Map<Short, Short> freeRule;

    @Column(name = "https_redirect")
    private Boolean httpsRedirect;

    @Column(name = "iterfaces")
    @Type(type = "jsonb")
    private Map<String, SecurityAccessInterfaceConfig> interfaceConfig;

    /**
     * All maps start empty so the merge can put and get on them without null checks.
     */
    public SecurityAccessDeviceConfig() {
        vlanPoolInfo = new HashMap<>();
        extendVlan = new HashMap<>();
        descVlan = new HashMap<>();
        freeRule = new HashMap<>();
        interfaceConfig = new HashMap<>();
    }

    /**
     * 合并设备配置
     *
     * @param deviceConfig 配置
     **/
    public void mergeDeviceConfig(SecurityAccessDeviceConfig deviceConfig) {
        // The argument's named pool becomes a fresh SegmentVlanPoolInfo, replacing any stored pool
        // of that name.
        if (StringUtil.isNotEmpty(deviceConfig.getVlanPoolName())) {
            SegmentVlanPoolInfo poolInfo = new SegmentVlanPoolInfo();
            poolInfo.getVlanPoolMembers().addAll(deviceConfig.getVlanPoolMembers());
            vlanPoolInfo.put(deviceConfig.getVlanPoolName(), poolInfo);
        }
        // Incoming descriptions win for the same VLAN id; the argument's descVlan, allVlans and
        // interfaceConfig must be non-null.
        descVlan.putAll(deviceConfig.getDescVlan());
        if (!CollectionUtil.isMapEmpty(deviceConfig.getExtendVlan())) {
            deviceConfig.getExtendVlan().forEach((vlanId, extendConfig) -> {
                // Unknown VLANs get a new VlanExtendConfig built from the incoming one; known ones
                // have the incoming settings applied through buildWithConfig.
                if (!extendVlan.containsKey(vlanId)) {
                    extendVlan.put(vlanId, new VlanExtendConfig(extendConfig));
                } else {
                    extendVlan.get(vlanId).buildWithConfig(extendConfig);
                }
            });
        }
        allVlans.addAll(deviceConfig.getAllVlans());
        // Runs after the named-pool step, so a same-named entry here wins: name p with members
        // {10} plus vlanPoolInfo {p: {20}} leaves p holding {20}.
        if (!CollectionUtil.isMapEmpty(deviceConfig.getVlanPoolInfo())) {
            vlanPoolInfo.putAll(deviceConfig.getVlanPoolInfo());
        }

        // 合并接口配置
        for (Map.Entry<String, SecurityAccessInterfaceConfig> entry : deviceConfig.getInterfaceConfig().entrySet()) {
            // New interfaces are stored as the argument's own object, so later merges into this
            // config also change that object.
            SecurityAccessInterfaceConfig itfConfig = interfaceConfig.get(entry.getKey());
            if (itfConfig != null) {
                itfConfig.mergeDeviceConfig(entry.getValue());
            } else {
                interfaceConfig.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
