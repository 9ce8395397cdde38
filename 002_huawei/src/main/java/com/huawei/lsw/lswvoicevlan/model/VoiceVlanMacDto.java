/*
 * Holds one voice VLAN MAC entry: its id, MAC text, mask as hyphenated hex text, mask as a number,
 * and description. The Address constructor copies the same five fields that LswVoiceVlanConfig
 * copies through the setters. LswVoiceVlanValidator.validateMask overwrites mask with the trimmed
 * text and maskNum with the counted prefix length.
 */
package com.huawei.lsw.lswvoicevlan.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswvoicevlan.rev180507.lswvoicevlan.business.voice.vlan.Address;

/**
 * Voice vlan mac dto
 */
public class VoiceVlanMacDto {
    private String addressId;
    private String mac;
    private String mask;
    private int maskNum;
    private String description;

    public VoiceVlanMacDto() {
        maskNum = 0;
    }

    public VoiceVlanMacDto(Address addr) {
        this.addressId = addr.getAddressId();
        this.mac = addr.getMac();
        this.mask = addr.getMaskshow();
        this.maskNum = addr.getMask();
        this.description = addr.getDescription();
    }

    public String getAddressId() {
        return addressId;
    }


    public String getMac() {
        return mac;
    }


    public String getMask() {
        return mask;
    }


    public int getMaskNum() {
        return maskNum;
    }


    public String getDescription() {
        return description;
    }


    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }


    public void setMac(String mac) {
        this.mac = mac;
    }


    public void setMask(String mask) {
        this.mask = mask;
    }


    public void setMaskNum(int maskNum) {
        this.maskNum = maskNum;
    }


    public void setDescription(String description) {
        this.description = description;
    }
}
