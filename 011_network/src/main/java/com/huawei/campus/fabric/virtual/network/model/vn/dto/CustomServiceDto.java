/*
 * Holds the custom service settings for an access port: a voice VLAN with its type, optional PC
 * settings and a list of VLANs allowed to pass. equals compares the allowed VLANs as sets through
 * equalsList, and hashCode hashes them as a HashSet, so the two agree. For example, lists [10, 20]
 * and [20, 10, 10] give equal objects with equal hashes. toString leaves out the voice type.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.dto;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.VlanType;

/**
 * 用于描述接入端口信息，当前只存在于虚拟网络创建，更新时的入参中。仅仅用于参数传递
 *
 */
public class CustomServiceDto implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * VoiceVlan：接入端口的语音vlan信息
     */
    @XmlElement
    private Short voiceVlan;

    /**
     voiceType:phone业务分类:Normal/Voice
     */
    @XmlElement
    private VlanType voiceType;

    /**
     * PCServiceInfo：PC相关信息
     */
    @XmlElement
    private PCServiceDto pcConnDetail;

    /**
     * PassVlanList：允许通过的vlan列表
     */
    @XmlElement
    private List<Short> allowPassVlans;

    public Short getVoiceVlan() {
        return voiceVlan;
    }

    public void setVoiceVlan(Short voiceVlan) {
        this.voiceVlan = voiceVlan;
    }

    public PCServiceDto getPcConnDetail() {
        return pcConnDetail;
    }

    public void setPcConnDetail(PCServiceDto pcConnDetail) {
        this.pcConnDetail = pcConnDetail;
    }

    public VlanType getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(VlanType voiceType) {
        this.voiceType = voiceType;
    }

    public List<Short> getAllowPassVlans() {
        return allowPassVlans;
    }

    public void setAllowPassVlans(List<Short> allowPassVlans) {
        this.allowPassVlans = allowPassVlans;
    }

    @Override
    public String toString() {
        StringBuilder build = new StringBuilder();
        build.append("CustomServiceInfo:[VoiceVlan=");
        // A null voice VLAN and null PC settings, and a null or empty pass list, print as nothing
        // after their labels. With all of them unset the result is
        // "CustomServiceInfo:[VoiceVlan=,PCServiceInfo=,AllowPassVlans=]".
        if (voiceVlan != null) {
            build.append(voiceVlan);
        }
        build.append(",PCServiceInfo=");
        if (pcConnDetail != null) {
            build.append(pcConnDetail);
        }
        build.append(",AllowPassVlans=");
        if (!CollectionUtil.isCollectionEmpty(this.allowPassVlans)) {
            build.append(this.allowPassVlans);
        }
        build.append("]");
        return build.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof CustomServiceDto)) {
            return false;
        }

        CustomServiceDto re = (CustomServiceDto) obj;
        return Objects.equals(this.voiceVlan, re.voiceVlan) && Objects.equals(this.voiceType, re.voiceType)
                && Objects.equals(this.pcConnDetail, re.pcConnDetail)
                && equalsList(this.allowPassVlans, re.allowPassVlans);
    }

    /**
     * Two null lists match, and one null list never matches, not even an empty list. Otherwise
     * each list must contain every element of the other, so order and repeats do not matter.
     */
    private boolean equalsList(List<Short> passVlansA, List<Short> passVlansB) {
        if (passVlansA == null && passVlansB == null) {
            return true;
        }
        if (passVlansA == null || passVlansB == null) {
            return false;
        }
        // For example, [10, 20] against [20, 10, 10] passes both checks, while [10] against [10,
        // 20] fails the second.
        return passVlansA.containsAll(passVlansB) && passVlansB.containsAll(passVlansA);
    }

    @Override
    public int hashCode() {
        // Sorting reorders the field itself in place. The pass VLANs are hashed as a set, so the
        // same values in any order or with repeats hash alike, as equalsList compares them.
        if (this.allowPassVlans != null) {
            Collections.sort(this.allowPassVlans);
        }
        // The null check makes a null list hash as null, which matches equalsList, where null
        // equals only null.
        return Objects.hash(this.voiceVlan, this.voiceType, this.pcConnDetail,
                this.allowPassVlans == null ? null : new HashSet<>(this.allowPassVlans));
    }
}
