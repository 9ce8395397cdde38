/*
 * Two-way mapping between the ApdhcpBusiness device model and an editable form of the AP DHCP
 * settings: IP, mask, DNS, lease, WINS servers, static IP-MAC bindings, LAN VLAN ID and two flags.
 * The model constructor converts nested parts through DnsConfig, TenancyConfig and
 * IpBindingMacConfig, and covertToApDhcpBusinessBuilder calls their matching convert methods to go
 * back. The enable flag is only derived from the model's operation and is not written back by the
 * builder method.
 */
package com.huawei.ap.apdhcp.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.AddressBindingCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.AddressBindingCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class ApDhcpConfig {

    private String ip;

    private String mask;

    private DnsConfig dnsConfig;

    private TenancyConfig tenancyConfig;

    private String masterWins;

    private String slaveWins;

    private List<IpBindingMacConfig> ipBindingMacConfigList;

    private Integer lanVlanId;

    private Boolean urlFiltering;

    private Boolean isLoggingOn;

    /**
     * False only when the source model's operation is Remove; stays null after the no-arg
     * constructor or a null model until setEnable is called.
     */
    private Boolean isEnable;

    public ApDhcpConfig() {

    }

    /**
     * A null model gives an object with every field null, the same as the no-arg constructor.
     */
    public ApDhcpConfig(ApdhcpBusiness apdhcpBusiness) {
        if (null == apdhcpBusiness) {
            return;
        }
        this.lanVlanId = apdhcpBusiness.getLanVlanId();
        this.ip = apdhcpBusiness.getIp();
        this.mask = apdhcpBusiness.getMask();
        // DnsConfig is created only for a non-null DNS part, so dnsConfig stays null when the
        // model has none.
        this.dnsConfig = null == apdhcpBusiness.getDnsCfg() ? null : new DnsConfig(apdhcpBusiness.getDnsCfg());
        // Unlike DNS, no null check is made here, so tenancyConfig is never null after this
        // constructor and a null lease part is passed on to TenancyConfig's constructor.
        this.tenancyConfig = new TenancyConfig(apdhcpBusiness.getDhcpLeaseCfg());
        this.masterWins = apdhcpBusiness.getMasterWins();
        this.slaveWins = apdhcpBusiness.getSlaveWins();
        List<AddressBindingCfg> addressBindingCfgList = apdhcpBusiness.getAddressBindingCfg();
        // A binding list that CollectionUtil reports as empty leaves ipBindingMacConfigList null
        // instead of an empty list; otherwise each AddressBindingCfg becomes one
        // IpBindingMacConfig, kept in the model's order.
        if (!CollectionUtil.isCollectionEmpty(addressBindingCfgList)) {
            this.ipBindingMacConfigList = new ArrayList<>();
            IpBindingMacConfig ipBindingMacConfig = null;
            for (AddressBindingCfg addressBindingCfg : addressBindingCfgList) {
                ipBindingMacConfig = new IpBindingMacConfig(addressBindingCfg);
                ipBindingMacConfigList.add(ipBindingMacConfig);
            }
        }
        this.urlFiltering = apdhcpBusiness.isOpenUrlFiltering();
        this.isLoggingOn = apdhcpBusiness.isLoggingOn();
        // Any operation other than Remove, including null, maps to true.
        this.isEnable = apdhcpBusiness.getOperation() == OperationBase.Remove ? false : true;
    }

    /**
     * Returns a builder rather than a built model so callers can set more fields, such as the
     * operation, before build(); isEnable is not copied into it.
     */
    public ApdhcpBusinessBuilder covertToApDhcpBusinessBuilder() {
        ApdhcpBusinessBuilder apdhcpBusinessBuilder = new ApdhcpBusinessBuilder();
        apdhcpBusinessBuilder.setIp(this.ip);
        apdhcpBusinessBuilder.setMask(this.mask);
        // A null dnsConfig leaves the DNS part unset; otherwise DnsConfig.convertToDns rebuilds it
        // from the stored mode and servers.
        apdhcpBusinessBuilder.setDnsCfg(this.dnsConfig == null ? null : dnsConfig.convertToDns());
        apdhcpBusinessBuilder.setLanVlanId(this.lanVlanId);

        // The lease part is set only when present, so a null tenancyConfig from the setter leaves
        // it unset rather than failing.
        if (null != tenancyConfig) {
            apdhcpBusinessBuilder.setDhcpLeaseCfg(this.tenancyConfig.covertToDhcpLeaseCfgBuilder().build());
        }
        apdhcpBusinessBuilder.setMasterWins(this.masterWins);
        apdhcpBusinessBuilder.setSlaveWins(this.slaveWins);
        // A null or empty list sets no bindings, matching the constructor, which never keeps an
        // empty list; each binding builder is built at once and added in list order.
        if (!CollectionUtil.isCollectionEmpty(ipBindingMacConfigList)) {
            List<AddressBindingCfg> addressBindingCfgList = new ArrayList<>();
            AddressBindingCfgBuilder addressBindingCfgBuilder = null;
            for (IpBindingMacConfig ipBindingMacConfig : ipBindingMacConfigList) {
                addressBindingCfgBuilder = ipBindingMacConfig.covertToAddressBindingCfgBuilder();
                addressBindingCfgList.add(addressBindingCfgBuilder.build());
            }
            apdhcpBusinessBuilder.setAddressBindingCfg(addressBindingCfgList);

        }
        apdhcpBusinessBuilder.setOpenUrlFiltering(this.urlFiltering);
        apdhcpBusinessBuilder.setLoggingOn(this.isLoggingOn);
        return apdhcpBusinessBuilder;
    }

    /**
     * No setter exists for this flag, so it only comes from the model constructor.
     */
    public Boolean getLoggingOn() {
        return isLoggingOn;
    }

    public Boolean getEnable() {
        return isEnable;
    }

    public void setEnable(Boolean enable) {
        isEnable = enable;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public DnsConfig getDnsConfig() {
        return dnsConfig;
    }

    public void setDnsConfig(DnsConfig dnsConfig) {
        this.dnsConfig = dnsConfig;
    }

    public TenancyConfig getTenancyConfig() {
        return tenancyConfig;
    }

    public void setTenancyConfig(TenancyConfig tenancyConfig) {
        this.tenancyConfig = tenancyConfig;
    }

    public String getMasterWins() {
        return masterWins;
    }

    public void setMasterWins(String masterWins) {
        this.masterWins = masterWins;
    }

    public String getSlaveWins() {
        return slaveWins;
    }

    public void setSlaveWins(String slaveWins) {
        this.slaveWins = slaveWins;
    }

    public List<IpBindingMacConfig> getIpBindingMacConfigList() {
        return ipBindingMacConfigList;
    }

    public void setIpBindingMacConfigList(List<IpBindingMacConfig> ipBindingMacConfigList) {
        this.ipBindingMacConfigList = ipBindingMacConfigList;
    }

    public Integer getLanVlanId() {
        return lanVlanId;
    }

    public void setLanVlanId(Integer lanVlanId) {
        this.lanVlanId = lanVlanId;
    }

    public Boolean getUrlFiltering() {
        return urlFiltering;
    }

    public void setUrlFiltering(Boolean urlFiltering) {
        this.urlFiltering = urlFiltering;
    }
}
