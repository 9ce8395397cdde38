/*
 * Maps one row of t_campus_uvf_security_access to a JPA entity. The VLAN pool, description and
 * extension data are stored as jsonb maps, and the three enum columns are stored by name. Besides
 * the Lombok-generated equals, which compares every field, equalsVlan gives a narrower VLAN-only
 * comparison. It checks three string columns first, then hands off to three private helpers for
 * the description, extension and pool-info maps, each of which treats a null map as empty. The
 * helpers run in a short-circuit chain, so the first difference found ends the comparison.
 */
package com.huawei.campus.fabric.security.access.dao.srvorch.entity;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.Type;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.NetType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VirtualNetworkType;

/**
 * 用户接入orch实体
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Entity
@Table(name = "t_campus_uvf_security_access")
public class SecuAccEntity implements Serializable {
    private static final long serialVersionUID = -3464405759555887489L;

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "vn_type")
    @Enumerated(EnumType.STRING)
    private VirtualNetworkType vnType;

    @Column(name = "vn_id")
    private String vnId;

    @Column(name = "fabric_id")
    private String fabricId;

    /**
     * Jsonb map keyed by string; equalVlanPoolInfo compares the key sets and, per key, only the
     * member list of each value.
     */
    @Column(name = "vlan_pool_info")
    @Type(type = "jsonb")
    private Map<String, SecuAccVlanPoolEntity> vlanPoolInfo;

    @Column(name = "vlan_pool_name")
    private String vlanPoolName;

    @Column(name = "vlan_pool_member")
    private String vlanPoolMem;

    @Column(name = "dynatic_vlans")
    private String dynaticVlans;

    @Column(name = "static_vlans")
    private String staticVlans;

    @Column(name = "voice_vlans")
    private String voiceVlans;

    @Column(name = "dyn_voice_vlans")
    private String dynVoiceVlans;

    @Column(name = "allow_vlans")
    private String allowVlans;

    /**
     * Jsonb map of description text per key; equalVlanDesc treats a missing key, a null value and
     * an empty string alike.
     */
    @Column(name = "vlan_desc")
    @Type(type = "jsonb")
    private Map<String, String> vlanDesc;

    /**
     * Jsonb map of extension settings per key; equalVlanExtends compares only keys present on both
     * sides.
     */
    @Column(name = "vlan_extend")
    @Type(type = "jsonb")
    private Map<String, VlanExtendEntity> vlanExtends;

    @Column(name = "reason")
    private String reason;

    @Column(name = "upgrade_flag")
    private String upgradeFlag;

    @Column(name = "net_type")
    @Enumerated(EnumType.STRING)
    private NetType netType;

    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private DeployStatus status;

    /**
     * 比较vlan是否变更
     *
     * @param secuAccEntity 用户接入信息
     * @return boolean 相同返回true
     */
    public boolean equalsVlan(SecuAccEntity secuAccEntity) {
        // 对比单VLAN动态接入
        if (!StringUtil.equal(this.getDynaticVlans(), secuAccEntity.getDynaticVlans())) {
            return false;
        }
        // 对比单VLAN语音接入
        if (!StringUtil.equal(this.getDynVoiceVlans(), secuAccEntity.getDynVoiceVlans())) {
            return false;
        }
        // 对比VLAN池接入
        if (!StringUtil.equal(this.getVlanPoolMem(), secuAccEntity.getVlanPoolMem())) {
            return false;
        }

        // Static, voice and allowed VLAN strings are not part of this comparison, so a change only
        // there still returns true. The map checks run only after the three string columns match,
        // and the && chain stops at the first helper that reports a difference.
        return equalVlanDesc(secuAccEntity) && equalVlanExtends(secuAccEntity) && equalVlanPoolInfo(secuAccEntity);
    }

    private boolean equalVlanPoolInfo(SecuAccEntity secuAccEntity) {
        // 对比VLAN Pool Info
        Map<String, SecuAccVlanPoolEntity> vlanPoolInfo1 =
                Optional.ofNullable(this.getVlanPoolInfo()).orElseGet(HashMap::new);
        Map<String, SecuAccVlanPoolEntity> vlanPoolInfo2 =
                Optional.ofNullable(secuAccEntity.getVlanPoolInfo()).orElseGet(HashMap::new);

        // Null maps were replaced by empty ones above, so two entities without pool info compare
        // equal; equal key counts plus containAll below mean the key sets are identical.
        if (vlanPoolInfo1.keySet().size() != vlanPoolInfo2.keySet().size()) {
            return false;
        }

        if (!vlanPoolInfo1.keySet().containsAll(vlanPoolInfo2.keySet())) {
            return false;
        }
        for (Map.Entry<String, SecuAccVlanPoolEntity> poolInfo : vlanPoolInfo1.entrySet()) {
            // A null pool entry is replaced by a fresh SecuAccVlanPoolEntity so its member list is
            // read the same way as a present one.
            List<Integer> vlanPool1 = Optional.ofNullable(poolInfo.getValue()).orElseGet(SecuAccVlanPoolEntity::new)
                    .getVlanPoolMember();
            List<Integer> vlanPool2 = Optional.ofNullable(vlanPoolInfo2.get(poolInfo.getKey()))
                    .orElseGet(SecuAccVlanPoolEntity::new)
                    .getVlanPoolMember();

            if (vlanPool1.size() != vlanPool2.size()) {
                return false;
            }
            // Members are compared as unordered lists by size plus containsAll, so [10, 20] equals
            // [20, 10]; with repeated values [10, 10, 20] and [10, 20, 20] also pass.
            if (!vlanPool1.containsAll(vlanPool2)) {
                return false;
            }
        }
        return true;
    }

    private boolean equalVlanExtends(SecuAccEntity secuAccEntity) {
        // 对比扩展VLAN参数
        Map<String, VlanExtendEntity> ext1 = Optional.ofNullable(this.getVlanExtends()).orElseGet(HashMap::new);
        Map<String, VlanExtendEntity> ext2 =
                Optional.ofNullable(secuAccEntity.getVlanExtends()).orElseGet(HashMap::new);
        // Union of keys from both maps; a key found in only one map yields a null on the other
        // side and is skipped below, so adding or removing an extension entry alone does not count
        // as a change.
        Set<String> set = new HashSet<>();
        set.addAll(ext1.keySet());
        set.addAll(ext2.keySet());
        for (String vlan : set) {
            VlanExtendEntity a1 = ext1.get(vlan);
            VlanExtendEntity a2 = ext2.get(vlan);
            if (a1 != null && a2 != null) {
                // Per-key comparison depends on VlanExtendEntity.equals.
                if (!a1.equals(a2)) {
                    return false;
                }
            }
        }
        return true;

    }

    private boolean equalVlanDesc(SecuAccEntity secuAccEntity) {
        // 对比VLAN描述属性
        Map<String, String> desc1 = Optional.ofNullable(this.getVlanDesc()).orElseGet(HashMap::new);
        Map<String, String> desc2 = Optional.ofNullable(secuAccEntity.getVlanDesc()).orElseGet(HashMap::new);
        Set<String> set = new HashSet<>();
        set.addAll(desc1.keySet());
        set.addAll(desc2.keySet());
        for (String vlan : set) {
            String a1 = desc1.get(vlan);
            String a2 = desc2.get(vlan);
            // Missing, null and empty descriptions count as the same, e.g. {"10": ""} against {}
            // passes this check.
            if (StringUtil.isStringEmpty(a1) && StringUtil.isStringEmpty(a2)) {
                continue;
            }
            // At least one side is non-empty here; a non-empty a1 must equal a2 exactly, and an
            // empty a1 with a non-empty a2 falls through to false.
            if (!StringUtil.isStringEmpty(a1) && a1.equals(a2)) {
                continue;
            }
            return false;
        }
        return true;
    }

}
