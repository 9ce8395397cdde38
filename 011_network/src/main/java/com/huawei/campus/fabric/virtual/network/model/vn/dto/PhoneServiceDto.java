/*
 * Holds a phone access port's voice VLAN and whether, and how, a PC behind the phone gets secure
 * access. It overrides only toString, so equality is by object identity, and AccessPortDto leaves
 * its phoneDetail out of equals and hashCode.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * 用于描述接入端口信息，当前只存在于虚拟网络创建，更新时的入参中。仅仅用于参数传递
 *
 */
public class PhoneServiceDto implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * VoiceVlan：Phone接入端口的语音vlan信息
     */
    @XmlElement
    private Short voiceVlan;

    /**
     * PCSecurityAccessEnable：Phone接入端口的PC安全接入开关
     */
    @XmlElement
    private boolean pcConnEnable;

    /**
     * PCServiceInfo：Phone接入端口的PC安全接入相关配置，
     * 当PCSecurityAccessEnable=disable时，该参数无效
     */
    @XmlElement
    private PCServiceDto pcConnDetail;

    public Short getVoiceVlan() {
        return voiceVlan;
    }

    public void setVoiceVlan(Short voiceVlan) {
        this.voiceVlan = voiceVlan;
    }

    /**
     * The switch is a primitive, so it reads false when never set, and an absent value means
     * disabled.
     */
    public boolean isPcConnEnable() {
        return pcConnEnable;
    }

    public void setPcConnEnable(boolean pcConnEnable) {
        this.pcConnEnable = pcConnEnable;
    }

    public PCServiceDto getPcConnDetail() {
        return pcConnDetail;
    }

    public void setPcConnDetail(PCServiceDto pcConnDetail) {
        this.pcConnDetail = pcConnDetail;
    }

    @Override
    public String toString() {
        // The PC settings print through PCServiceDto.toString, or as null when unset.
        return "PhoneServiceInfo:[VoiceVlan=" + voiceVlan + ",PCSecurityAccessEnable=" + pcConnEnable
                + ",PCSecurityAccessInfo=" + pcConnDetail + "]";
    }
}
