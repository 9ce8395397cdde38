package com.huawei.campus.fabric.security.access.service.srvorch.common;

/**
 * 安全接入校验信息码定义
 */
public interface ISecuAccSvcOrchInfoCode {

    /**
     * Every info code below starts with this prefix, so changing it renames all of them. The hex
     * suffix is part of the key.
     */
    String INFOCODE_PREFIX = "securityaccess.validator.";
    /**
     * The codes here and at PVID_CONFLICT_PRESENT share the same text and differ only in the hex
     * suffix, so the suffix is what keeps the keys distinct.
     */
    String PVID_CONFLICT = INFOCODE_PREFIX + "port.pvid.conflict.0x014d0800";//Port already configured PVID
    String VOICEVLAN_CONFLICT = INFOCODE_PREFIX + "port.voicevlan.conflict.0x014d0801";//Port already conf voiceVlan
    String ACC_TYPE_CONFLICT = INFOCODE_PREFIX + "acc.type.conflict.0x014d0802";//Wired accessType conflict
    String ACC_LINK_INVALID = INFOCODE_PREFIX + "access.topo.link.invalid.0x014d0803";//Access link invalid
    String WIRELESS_AUTH_CONTROL_POINT =
        INFOCODE_PREFIX + "authentication.control.point.invalid.0x014d0804";//control point invalid
    String PVID_CONFLICT_PRESENT = INFOCODE_PREFIX + "port.pvid.conflict.0x014d0805";//Port PVID is conflict to other.
    String VOICEVLAN_CONFLICT_PRESENT = INFOCODE_PREFIX + "port.voicevlan.conflict.0x014d0806";//VoiceVlan conf failed

    //Static vlan and ip based vlan cannot be configured for wired users at the same time.
    String STATIC_VLAN_CANNOT_ONFIG_BOTH =
        INFOCODE_PREFIX + "static.vlan.cannot.config.both.0x014c0020";
    //The voice VLAN cannot configure ip based vlan for wired users.
    String VOICE_VLAN_CANNOT_CONFIG_BOTH =
        INFOCODE_PREFIX + "voice.vlan.cannot.config.both.0x014c0021";
}
