// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.profile.proposal.model;

public class VpnProposalSpiEntity {
    private Object id;
    private Object ikeAuthType;
    private Object ikeDh;
    private Object ikeEncryptType;
    private Object ikeIntegrityAlgorithm;
    private Object ikeLifeTime;
    private Object ikeNegotiationMode;
    private Object ikePrf;
    private Object ikeVersion;
    private Object ipsecAhAuthAlgorithm;
    private Object ipsecAuthType;
    private Object ipsecDpdInterval;
    private Object ipsecDpdMsg;
    private Object ipsecDpdTimeout;
    private Object ipsecDpdType;
    private Object ipsecEncapsulationMode;
    private Object ipsecEncryptType;
    private Object ipsecLifetimeKilobytes;
    private Object ipsecLifetimeSeconds;
    private Object ipsecPfs;
    private Object ipsecTransformProtocol;
    private String name;
    private String tenantId;


    @SuppressWarnings("unchecked")
    public String getId() {
        return (String) id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIpsecPfs() {
        return (R) ipsecPfs;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIpsecLifetimeKilobytes() {
        return (R) ipsecLifetimeKilobytes;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIpsecLifetimeSeconds() {
        return (R) ipsecLifetimeSeconds;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIkeDh() {
        return (R) ikeDh;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIkeLifeTime() {
        return (R) ikeLifeTime;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIpsecEncapsulationMode() {
        return (R) ipsecEncapsulationMode;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIpsecTransformProtocol() {
        return (R) ipsecTransformProtocol;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIpsecAhAuthAlgorithm() {
        return (R) ipsecAhAuthAlgorithm;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIpsecAuthType() {
        return (R) ipsecAuthType;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIpsecEncryptType() {
        return (R) ipsecEncryptType;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIkeVersion() {
        return (R) ikeVersion;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIkeAuthType() {
        return (R) ikeAuthType;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIkeNegotiationMode() {
        return (R) ikeNegotiationMode;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIkePrf() {
        return (R) ikePrf;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIkeIntegrityAlgorithm() {
        return (R) ikeIntegrityAlgorithm;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIkeEncryptType() {
        return (R) ikeEncryptType;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIpsecDpdType() {
        return (R) ipsecDpdType;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIpsecDpdMsg() {
        return (R) ipsecDpdMsg;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIpsecDpdInterval() {
        return (R) ipsecDpdInterval;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIpsecDpdTimeout() {
        return (R) ipsecDpdTimeout;
    }
}
