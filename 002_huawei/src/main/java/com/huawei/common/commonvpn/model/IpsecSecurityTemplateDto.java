/*
 * Copies the seven fields of an IPsec security template between the SecurityTemplate model and
 * this editable form: id, name, IKE version, and the IKE and IPsec authentication and encryption
 * types. The constructor reads each field from the model, and covertToSecurityTemplateBuilder
 * writes the same seven back, so a round trip keeps them unchanged. No value is checked or
 * defaulted in either direction.
 */
package com.huawei.common.commonvpn.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.SecurityTemplate;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.SecurityTemplateBuilder;

/**
 * IpsecSecurityTemplateDto
 */
public class IpsecSecurityTemplateDto {
    private String id;
    private String name;
    private String ipsecAuthType;
    private String ipsecEncryptType;
    private String ikeAuthType;
    private String ikeEncryptType;
    private String ikeVersion;

    public IpsecSecurityTemplateDto() {
    }

    /**
     * IpsecSecurityTemplateDto
     *
     * @param securityTemplate The security template
     */
    public IpsecSecurityTemplateDto(SecurityTemplate securityTemplate){
        // Each model getter goes to the field of the same name, and null values are assigned as
        // they are.
        this.id = securityTemplate.getId();
        this.ikeAuthType = securityTemplate.getIkeAuthType();
        this.ikeEncryptType = securityTemplate.getIkeEncryptType();
        this.ipsecAuthType = securityTemplate.getIpsecAuthType();
        this.ipsecEncryptType = securityTemplate.getIpsecEncryptType();
        this.ikeVersion = securityTemplate.getIkeVersion();
        this.name = securityTemplate.getName();
    }


    /**
     * Convert ipsecsecuritytemplate to securitytemplate builder
     *
     * @return SecurityTemplateBuilder
     */
    public SecurityTemplateBuilder covertToSecurityTemplateBuilder() {
        // Returns the builder rather than a built template, so the caller can set further fields
        // before calling build.
        SecurityTemplateBuilder builder = new SecurityTemplateBuilder();
        builder.setId(this.id);
        builder.setIkeAuthType(this.ikeAuthType);
        builder.setIkeEncryptType(this.ikeEncryptType);
        builder.setIpsecAuthType(this.ipsecAuthType);
        builder.setIpsecEncryptType(this.ipsecEncryptType);
        builder.setIkeVersion(this.ikeVersion);
        builder.setName(this.name);
        return builder;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getIpsecAuthType() {
        return this.ipsecAuthType;
    }

    public String getIpsecEncryptType() {
        return this.ipsecEncryptType;
    }

    public String getIkeAuthType() {
        return this.ikeAuthType;
    }

    public String getIkeEncryptType() {
        return this.ikeEncryptType;
    }

    public String getIkeVersion() {
        return this.ikeVersion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIpsecAuthType(String ipsecAuthType) {
        this.ipsecAuthType = ipsecAuthType;
    }

    public void setIpsecEncryptType(String ipsecEncryptType) {
        this.ipsecEncryptType = ipsecEncryptType;
    }

    public void setIkeAuthType(String ikeAuthType) {
        this.ikeAuthType = ikeAuthType;
    }

    public void setIkeEncryptType(String ikeEncryptType) {
        this.ikeEncryptType = ikeEncryptType;
    }

    public void setIkeVersion(String ikeVersion) {
        this.ikeVersion = ikeVersion;
    }
}
