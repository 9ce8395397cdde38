package com.huawei.secospace.component.pfxstoreinfo.domain;

import com.huawei.campus.core.util.ByteArrayUtil;

import java.io.Serializable;

/**
 * Pfx证书信息
 *
 */
public class PfxStoreInfo implements Serializable {
    /**
     * Fixed at 0. Changing it stops older serialized instances from being read back.
     */
    private static final long serialVersionUID = 0L;

    private String id;


    private byte[] pfxInfoBytes;


    /**
     * Holds the password. getPassword/getPsd and setPassword/setPsd all read or write this one
     * field.
     */
    private String psd;


    private String uploadFileName;

    /**
     * <获取ID>
     *
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * <设置ID>
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * <设置pfxInfo字节内容，空内容置为null>
     *
     * @param bytesParam 参数
     */
    public void setBytesValue(byte[] bytesParam) {
        // Null and empty arrays are both stored as null, so the getter never returns an empty
        // array.
        if ((null == bytesParam) || (bytesParam.length == 0)) {
            this.pfxInfoBytes = null;
            return;
        }
        this.pfxInfoBytes = ByteArrayUtil.copyBytes(bytesParam);
    }

    /**
     * <获取pfxInfo>
     *
     * @return byte[]
     */
    public byte[] getPfxInfoBytes() {
        // Returns a clone, so callers cannot change the stored bytes.
        return pfxInfoBytes == null ? null : pfxInfoBytes.clone();
    }

    /**
     * <设置pfxInfo>
     *
     * @param bytes 字节流
     */
    public void setPfxInfoBytes(byte[] bytes) {
        // Delegates so that the empty-to-null rule applies to both setters.
        setBytesValue(bytes);
    }

    /**
     * <获取密码>
     *
     * @return String
     */
    public String getPassword() {
        return psd;
    }

    /**
     * <设置密码>
     *
     * @param password 密码
     */
    public void setPassword(String password) {
        this.psd = password;
    }

    /**
     * <获取上传证书名>
     *
     * @return String
     */
    public String getUploadFileName() {
        return uploadFileName;
    }

    /**
     * <设置上传证书名>
     *
     * @param uploadFileName 上传证书名
     */
    public void setUploadFileName(String uploadFileName) {
        this.uploadFileName = uploadFileName;
    }

    /**
     * <获取密码>
     *
     * @return 密码
     */
    public String getPsd() {
        return psd;
    }

    /**
     * <设置密码>
     *
     * @param psd 密码
     */
    public void setPsd(String psd) {
        this.psd = psd;
    }
}
