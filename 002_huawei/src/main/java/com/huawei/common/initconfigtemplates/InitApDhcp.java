package com.huawei.common.initconfigtemplates;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.DhcpLeaseCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.DnsCfgBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.time.cfg.lease.time.cfg.LeaseTimeCfgBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InitApDhcp {
    /**
     * Fixed LAN VLAN id written into every template built here.
     */
    private static final int VLANID = 3911;

    private static final Logger LOGGER = LoggerFactory.getLogger(InitApDhcp.class);

    /**
     * Pieces that toBuilder joins to form the dotted address and mask strings.
     */
    private static final String DOT = ".";

    private static final String IP_NUMBER_ZERO = "0";

    private static final String IP_NUMBER_ONE = "1";

    /**
     * Private constructor, since the class only offers static builders.
     */
    private InitApDhcp() {

    }

    /**
     * ap Dhcp配置初始化
     *
     * @param objectId 对象的ID
     * @param tenantId 对象租户ID
     * @return ConfigTemplate
     */
    public static ConfigTemplate buildApDhcpConfigTemplates(String objectId, String tenantId) {
        LOGGER.info("Start to add ApDhcp default to configtemplate");
        return buildApDhcpConfigTemplatesByType(objectId, tenantId, EConfigObjectType.DEVICE_GROUP);
    }

    /**
     * buildApDhcpConfigTemplatesByType
     *
     * @param objectId String
     * @param tenantId String
     * @param objectType EConfigObjectType
     * @return ConfigTemplate
     */
    public static ConfigTemplate buildApDhcpConfigTemplatesByType(String objectId, String tenantId, EConfigObjectType objectType) {
        // objectType must be non-null, since its value is read here for logging and again for the
        // template.
        LOGGER.info("Start to add ApDhcp default to configtemplate, objectType is {}", objectType.getValue());
        // Content is assembled first and attached last; each call starts a new builder.
        ApdhcpBusinessBuilder builder = toBuilder();
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(objectId);
        configTemplate.setObjectType(objectType.getValue());
        // Policy identify comes from the "apdhcp" key. DeviceGroupMgrListenImpl appends this
        // template only when none with this identify exists yet.
        configTemplate.setPolicyIdentify(EPolicyIdentify.getPolicyIdentifyValue("apdhcp"));
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(builder.build());
        return configTemplate;
    }


    /**
     * ApDhcp配置构建
     *
     * @return ApdhcpBusinessBuilder
     */
    private static ApdhcpBusinessBuilder toBuilder() {
        ApdhcpBusinessBuilder builder = new ApdhcpBusinessBuilder();
        // build dhcp ip
        StringBuilder ip = new StringBuilder();
        ip.append("10").append(DOT).append(IP_NUMBER_ONE).append(DOT).append(IP_NUMBER_ONE).append(DOT).append(IP_NUMBER_ONE);
        builder.setIp(ip.toString());
        // build lan vlanid
        builder.setLanVlanId(VLANID);
        // build dhcp mask
        StringBuilder mask = new StringBuilder();
        mask.append("255").append(DOT).append("255").append(DOT).append("255").append(DOT).append(IP_NUMBER_ZERO);
        builder.setMask(mask.toString());
        // build dhcp dns
        DnsCfgBuilder dnsCfgBuilder = new DnsCfgBuilder();
        // Dynamic DNS is switched on, and no static DNS servers are set here.
        dnsCfgBuilder.setDynamicDns(Boolean.TRUE);
        builder.setDnsCfg(dnsCfgBuilder.build());
        // build time
        LeaseTimeCfgBuilder leaseTimeBuilder = new LeaseTimeCfgBuilder();
        // day = 1
        leaseTimeBuilder.setDay(1);
        // hour = 0
        leaseTimeBuilder.setHour(0);
        // minute = 0
        leaseTimeBuilder.setMinute(0);
        // TimeCfgBuilder
        org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.time.cfg.LeaseTimeCfgBuilder lease =
            new org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.time.cfg.LeaseTimeCfgBuilder();
        // The same-named builder from the parent time.cfg package wraps the day, hour and minute
        // values, hence the fully qualified name; nesting runs lease time values, then time
        // config, then DhcpLeaseCfg, then the business builder.
        lease.setLeaseTimeCfg(leaseTimeBuilder.build());
        // DhcpLeaseCfgBuilder
        DhcpLeaseCfgBuilder dhcpLeaseCfgBuilder = new DhcpLeaseCfgBuilder();
        dhcpLeaseCfgBuilder.setTimeCfg(lease.build());
        builder.setDhcpLeaseCfg(dhcpLeaseCfgBuilder.build());

        // Returned unbuilt; the caller calls build() when setting the template content.
        return builder;
    }
}
