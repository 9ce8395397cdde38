/*
 * Builds a flat view of a device's management VLAN settings together with the device's identity.
 * Each constructor sets the device fields from its source, then copies VLAN, address and DNS
 * values out of a MgrvlanBusiness. That object is either passed in directly or converted from a
 * template entity's stored config through a Spring bean. convertParam does the shared copying, and
 * genApDyanmic runs last to blank the addressing of an AP that uses dynamic addressing. Lombok's
 * @Data supplies the accessors, equals, hashCode and toString.
 */
package com.huawei.common.mgrvlan.model;

import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfg.config.template.dao.entity.MgrConfigTemplateEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import lombok.Data;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * mgrvlanConfig返回  带设备信息
 *
 */
@Data
public class QueryMgrvlanConfig {
    private String mgrVlanId;
    private String pnpStartVlan;
    private Boolean isAutoAddUpPort;
    private Boolean pvidEnableUpPort;
    
    private String getIpAddressMode;
    private String ipAddress;
    private String gatewayAddress;
    private String getDestinationIpMode;
    private String destinationIp;
    private String mask;
    private Integer sendWirelessVlanId;

    private String deviceId;
    private String deviceName;
    private String deviceEsn;
    private String deviceType;
    private String mirrorGroupId;
    private String mirrorGroupName;
    private String masterDns;
    private String slaveDns;
    /**
     * Set to true only when a non-empty master DNS address is found; otherwise it stays null
     * rather than false.
     */
    private Boolean isDns;
    
    /**
     * Fills only the device identity fields; every configuration field stays null.
     */
    public QueryMgrvlanConfig(DeviceEntity device) {
        if (device != null) {
            this.deviceId = device.getId();
            this.deviceEsn = device.getEsn();
            this.deviceName = device.getName();
            this.deviceType = device.getType();
        }
    }
    // 携带设备信息的构造函数
    public QueryMgrvlanConfig(MgrvlanBusiness mgrvlanBusiness, DeviceEntity entity) {
        // A null business object returns before anything is set, so the device fields stay null
        // even when an entity is given.
        if (mgrvlanBusiness == null) {
            return;
        }
        convertParam(mgrvlanBusiness);
        if (StringUtil.isNotEmpty(mgrvlanBusiness.getMasterDnsAddress())) {
            this.masterDns = mgrvlanBusiness.getMasterDnsAddress();
            this.isDns = true;
        }

        // Unlike the master address, the slave address is copied whenever it is non-null, even if
        // empty, and it does not set isDns.
        if (mgrvlanBusiness.getSlaveDnsAddress() != null) {
            this.slaveDns = mgrvlanBusiness.getSlaveDnsAddress();
        }
        
        // The device type must be set before genApDyanmic reads it; a null entity leaves the type
        // null, so nothing is cleared.
        if (entity != null) {
            this.deviceId = entity.getId();
            this.deviceEsn = entity.getEsn();
            this.deviceName = entity.getName();
            this.deviceType = entity.getType();
        }
        // 如果是AP并且是DHCP的情况 不需要返回这几个字段
        genApDyanmic();
    }

    // 携带设备信息的构造函数
    public QueryMgrvlanConfig(MgrConfigTemplateEntity mgrConfigTemplateEntity) {
        if (mgrConfigTemplateEntity == null) {
            return;
        }
        this.deviceId = mgrConfigTemplateEntity.getId();
        this.deviceEsn = mgrConfigTemplateEntity.getEsn();
        this.deviceName = mgrConfigTemplateEntity.getName();
        this.deviceType = mgrConfigTemplateEntity.getType();
        // With no stored config, LSW and AP devices default to Dynamic address mode, and other
        // types keep a null mode; the type match ignores case.
        if (mgrConfigTemplateEntity.getConfigContent() == null) {
            if ("LSW".equalsIgnoreCase(deviceType) || "AP".equalsIgnoreCase(deviceType)) {
                this.getIpAddressMode = "Dynamic";
            }
            return;
        }
        NormalizedNodeJsonService nodeJsonService = SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        DataObject dataObject = nodeJsonService
                .convertFrom(
                "org.opendaylight.yang.gen.v1.com.huawei.campus.acm."
                    + "deviceconfig.mgrvlan.rev180314.MgrvlanBusiness",
                mgrConfigTemplateEntity.getConfigContent());
        // When conversion yields nothing, only LSW falls back to Dynamic; an AP here keeps a null
        // mode, unlike the empty-content case above.
        if (dataObject == null) {
            if ("LSW".equalsIgnoreCase(deviceType)) {
                this.getIpAddressMode = "Dynamic";
            }
            return;
        }
        MgrvlanBusiness mgrvlanBusiness = (MgrvlanBusiness) dataObject;
        convertParam(mgrvlanBusiness);
        if (StringUtil.isNotEmpty(mgrvlanBusiness.getMasterDnsAddress())) {
            this.masterDns = mgrvlanBusiness.getMasterDnsAddress();
            this.isDns = true;
        }
        if (mgrvlanBusiness.getSlaveDnsAddress() != null) {
            this.slaveDns = mgrvlanBusiness.getSlaveDnsAddress();
        }
        genApDyanmic();
    }

    /**
     * Copies most fields only when the source value is non-null. The PnP and management VLAN ids
     * are stored in their string form, so 100 becomes "100".
     */
    private void convertParam(MgrvlanBusiness mgrvlanBusiness) {
        if (mgrvlanBusiness.getPnpVlanId() != null) {
            this.pnpStartVlan = String.valueOf(mgrvlanBusiness.getPnpVlanId());
        }
        if (mgrvlanBusiness.getManagementVlanId() != null) {
            this.mgrVlanId = String.valueOf(mgrvlanBusiness.getManagementVlanId());
        }
        if (mgrvlanBusiness.isAutoAddUpstreamPort() != null) {
            this.isAutoAddUpPort = mgrvlanBusiness.isAutoAddUpstreamPort();
        }
        // Copied unconditionally, so a null upstream PVID flag or a null wireless VLAN id leaves
        // these fields null.
        this.pvidEnableUpPort = mgrvlanBusiness.isPvidEnableUpstreamPort();
        if (mgrvlanBusiness.getGetIpAddressMode() != null) {
            this.getIpAddressMode = mgrvlanBusiness.getGetIpAddressMode().toString();
        }
        if (mgrvlanBusiness.getIpAddress() != null) {
            this.ipAddress = mgrvlanBusiness.getIpAddress();
        }
        if (mgrvlanBusiness.getGatewayAddress() != null) {
            this.gatewayAddress = mgrvlanBusiness.getGatewayAddress();
        }
        if (mgrvlanBusiness.getIpAddressMask() != null) {
            this.mask = mgrvlanBusiness.getIpAddressMask();
        }
        this.sendWirelessVlanId = mgrvlanBusiness.getSendWirelessVlanId();
    }

    private void genApDyanmic() {
        // Runs after all copying so that the cleared values are not written again. The type must
        // equal AP exactly, while the mode check ignores case: type AP with mode DYNAMIC clears
        // five fields, but type ap does not.
        if ("AP".equals(deviceType) && "dynamic".equalsIgnoreCase(getIpAddressMode)) {
            ipAddress = null;
            mask = null;
            masterDns = null;
            slaveDns = null;
            gatewayAddress = null;
        }
    }
}
