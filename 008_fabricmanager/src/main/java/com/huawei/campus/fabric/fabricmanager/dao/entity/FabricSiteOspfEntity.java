/*
 * Maps one row of t_campus_fabric_site_ospf holding a site's OSPF underlay settings, with the
 * area, network and encryption types stored as plain ints. convertEntity2Dto turns the row into a
 * FabricSiteOspfDto. It reads the site name through FabricSiteDao and maps each int to an enum
 * constant by its ordinal. Most settings are copied only when the underlay is enabled.
 */
package com.huawei.campus.fabric.fabricmanager.dao.entity;

import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricSiteDao;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteOspfDto;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "t_campus_fabric_site_ospf")
public class FabricSiteOspfEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    // Primary key, the value is equal to site id
    @Id
    @Column(name = "id")
    private String id;

    // underlay feature
    @Column(name = "enable_underlay")
    private boolean enableUnderlay;

    // area type
    @Column(name = "area_type")
    private int areaType;

    // network type
    @Column(name = "network_type")
    private int networkType;

    /**
     * Gates encryptType in convertEntity2Dto: when false, the DTO gets a null encryption type
     * whatever this row stores.
     */
    @Column(name = "enable_encrypt")
    private boolean enableEncrypt;

    /**
     * Ordinal into FabricSiteOspfDto.EncryptType, read only when both enableUnderlay and
     * enableEncrypt are true.
     */
    @Column(name = "encrypt_type")
    private int encryptType;

	 @Column(name = "key_id")
    private int keyId;

    @Column(name = "cipher")
    private String cipher;

    /**
     * This flag, enableBFD and enableFrr reach the DTO only when enableUnderlay is true.
     */
    @Column(name = "enable_gr")
    private boolean enableGr;

    @Column(name = "enable_bfd")
    private boolean enableBFD;

    @Column(name = "enable_frr")
    private boolean enableFrr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isEnableUnderlay() {
        return enableUnderlay;
    }

    public void setEnableUnderlay(boolean enableUnderlay) {
        this.enableUnderlay = enableUnderlay;
    }

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public boolean isEnableEncrypt() {
        return enableEncrypt;
    }

    public void setEnableEncrypt(boolean enableEncrypt) {
        this.enableEncrypt = enableEncrypt;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public boolean isEnableGr() {
        return enableGr;
    }

    public void setEnableGr(boolean enableGr) {
        this.enableGr = enableGr;
    }

    public boolean isEnableBFD() {
        return enableBFD;
    }

    public void setEnableBFD(boolean enableBFD) {
        this.enableBFD = enableBFD;
    }

    public boolean isEnableFrr() {
        return enableFrr;
    }

    public void setEnableFrr(boolean enableFrr) {
        this.enableFrr = enableFrr;
    }

    /**
     * convertEntity2Dto
     *
     * @return FabricSiteOspfDto
     * @throws DataAccessException
     */
    public FabricSiteOspfDto convertEntity2Dto() throws DataAccessException {
        FabricSiteOspfDto dto = new FabricSiteOspfDto();
        dto.setId(this.id);
        // A new FabricSiteDao is built on every call and queried by this row's id, so each
        // conversion costs one site lookup and may throw DataAccessException.
        dto.setName(new FabricSiteDao().queryById(this.id).getName());
        dto.setEnableUnderlay(this.isEnableUnderlay());

        // With the underlay disabled, every stored OSPF setting is skipped and those DTO fields
        // keep whatever values the DTO starts with.
        if (dto.isEnableUnderlay()) {
            dto.setEnableGr(this.isEnableGr());
            dto.setEnableFrr(this.isEnableFrr());
            dto.setEnableBFD(this.isEnableBFD());

            // Each stored int is used directly as an array index into the enum's values(). For
            // example, areaType 1 gives the second AreaType constant, and any value outside the
            // constant count throws ArrayIndexOutOfBoundsException.
            dto.setAreaType(FabricSiteOspfDto.AreaType.values()[this.getAreaType()]);
            dto.setNetworkType(FabricSiteOspfDto.NetworkType.values()[this.getNetworkType()]);
            dto.setEnableEncrypt(this.isEnableEncrypt());
            if (dto.isEnableEncrypt()) {
                dto.setEncryptType(FabricSiteOspfDto.EncryptType.values()[this.getEncryptType()]);
            } else {
                // This sets null explicitly so a leftover encryptType number is not shown while
                // encryption is off.
                dto.setEncryptType(null);
            }
        }
        return dto;
    }

    @Override
    public String toString() {
        // keyId and cipher are left out of this text, so logging the entity does not print them.
        return "FabricSiteOspfEntity [id=" + id +
         ", enableUnderlay=" + enableUnderlay +
          ", areaType=" + areaType +
           ", networkType=" + networkType +
            ", enableEncrypt=" + enableEncrypt +
             ", encryptType=" + encryptType +
             ", enableGr=" + enableGr +
             ",enableBfd=" + enableBFD +
             ",enableFrr=" + enableFrr + "]";
    }
}
