/*
 * Serializable data holder for a single certificate's metadata and content, including its
 * identity, issuer and subject, validity window, format, key type, default flag and the passwords
 * used to import it.
 */
package com.huawei.campus.ldap.model.cer.query;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

@Data
public class Cert implements Serializable {
    /**
     * The serialized form is tied to this value, so changing it stops previously serialized Cert
     * instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 证书ID
     */
    private String certId;

    /**
     * 证书名称
     */
    private String certName;

    /**
     * 证书的序列号
     */
    private String serialNumber;

    /**
     * 发放类型
     */
    private String certType;

    /**
     * 证书文件格式
     */
    private String fileFormat;

    /**
     * 证书的颁发机构
     */
    private String issuedBy;

    /**
     * 证书的申请者
     */
    private String issuedTo;

    /**
     * 证书内容
     */
    private String content;

    /**
     * 证书导入使用的密码
     */
    @ToString.Exclude
    private String storePass;

    /**
     * 证书导入使用的证书密钥
     */
    @ToString.Exclude
    private String keyPass;

    /**
     * 证书更新时间
     */
    private Long certUpdate;

    /**
     * 证书有效开始时间
     */
    private String validFrom;

    /**
     * 证书有效截止时间
     */
    private String validTo;

    /**
     * 证书默认标记
     */
    private int defaultStatus;

    /**
     * 证书密钥类型
     */
    private String keyType;


    /**
     * 备注
     */
    private String remark;
}
