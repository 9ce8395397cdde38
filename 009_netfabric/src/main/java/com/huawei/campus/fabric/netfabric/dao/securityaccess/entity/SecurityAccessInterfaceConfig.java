/*
 * Per-interface settings stored inside a device config, with a merge that combines two interfaces'
 * settings by fixed precedence rules.
 */
package com.huawei.campus.fabric.netfabric.dao.securityaccess.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.LinkType;

/**
 * 业务落库的接口配置信息
 *
 */
@Getter
@Setter
public class SecurityAccessInterfaceConfig implements Serializable {
    private static final long serialVersionUID = -7804521692688769554L;

    /**
     * 链路类型
     */
    private Integer linkType;

    // 接口认证配置
    private Set<Short> authType = new HashSet<>();

    private Set<Short> allowVlan = new HashSet<>();

    private Short voiceVlan;

    private String dynVoice;

    private Short pvid;

    private Integer pointType;

    // 是否从802.1p字段提取优先级
    private Boolean dot1p;

    // 是否开启二层隔离
    private Boolean isolate;

    /**
     * 合并配置
     *
     * @param deviceConfig 设备配置
     */
    public void mergeDeviceConfig(SecurityAccessInterfaceConfig deviceConfig) {
        // An unset or Etrunk link type yields to the incoming value, even if that value is null.
        if (linkType == null || linkType == LinkType.Etrunk.getIntValue()) {
            linkType = deviceConfig.getLinkType();
        }

        // Voice VLAN, dynVoice and pvid each keep the first non-null value seen.
        if (voiceVlan == null) {
            voiceVlan = deviceConfig.getVoiceVlan();
        }

        if (dynVoice == null) {
            dynVoice = deviceConfig.getDynVoice();
        }

        if (pvid == null) {
            pvid = deviceConfig.getPvid();
        }

        // True is sticky for dot1p and isolate: false or null takes the incoming value, e.g. false
        // then true gives true, and a later false leaves it true.
        if (!Boolean.TRUE.equals(dot1p)) {
            dot1p = deviceConfig.getDot1p();
        }

        if (!Boolean.TRUE.equals(isolate)) {
            isolate = deviceConfig.getIsolate();
        }

        // Allowed VLANs are unioned; authType and pointType are not merged.
        allowVlan.addAll(deviceConfig.getAllowVlan());
    }

    @Override
    public String toString() {
        return "SecurityAccessInterfaceConfig [linkType=" + linkType + ", authType=" + authType + ", allowVlan="
                + allowVlan + ", voiceVlan=" + voiceVlan + ", pvid=" + pvid + ", pointType=" + pointType + ", dot1p="
                + dot1p + ", isolate=" + isolate + "]";
    }
}
