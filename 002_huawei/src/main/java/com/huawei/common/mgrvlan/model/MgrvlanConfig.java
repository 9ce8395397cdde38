/*
 * Carries the management-VLAN settings received northbound and turns them into a
 * MgrvlanBusinessBuilder for device configuration. Lombok generates getters, setters, equals,
 * hashCode and toString for the fields. convertToMgrvlanConfig copies each non-null field into the
 * builder with a Replace operation. For LSW devices it also merges in the old configuration's
 * vlanif name and static management VLAN ids. OperationLogUtil reads the same getters to build log
 * details.
 */
package com.huawei.common.mgrvlan.model;

import com.huawei.common.mgrvlan.constants.MgrvlanConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314.MgrvlanBusinessBuilder;

@ToString
@Getter
@Setter
@EqualsAndHashCode
public class MgrvlanConfig {
    /**
     * Compared, ignoring case, with getIpAddressMode to decide whether the current management VLAN
     * joins the static VLAN set.
     */
    private static final String STATIC_IP_MODE = "STATIC";

    /**
     * DEFAULT_VLAN fills in a missing mgrVlanId as text. DEFAULT_VLAN_INT names the old vlanif
     * when the old config has no management VLAN.
     */
    private static final String DEFAULT_VLAN = "1";
    private static final int DEFAULT_VLAN_INT = 1;
    private String mgrVlanId;
    private Integer sendWirelessVlanId;
    private String pnpStartVlan;
    private Boolean isAutoAddUpPort;
    private Boolean pvidEnableUpPort;
    private String getIpAddressMode;
    private String ipAddress;
    private String gatewayAddress;
    private String mask;
    private String masterDns;
    private String slaveDns;
    private String source;
    private List<MgrvlanDeviceInfo> deviceInfoList;


    /**
     * Builds the device-side config from this object and the previous one, where oldConfig may be
     * null. In the static LSW branch it can also set mgrVlanId on this object to 1, so calling it
     * can change the model itself.
     */
    public MgrvlanBusinessBuilder convertToMgrvlanConfig(final String type, final MgrvlanBusiness oldConfig) {
        final MgrvlanBusinessBuilder builder = new MgrvlanBusinessBuilder();
        // Null fields are skipped, leaving the builder's value unset. pnpStartVlan and mgrVlanId
        // go through Integer.parseInt, which throws NumberFormatException on text such as "10a".
        Optional.ofNullable(this.pnpStartVlan).ifPresent(vlanId -> builder.setPnpVlanId(Integer.parseInt(vlanId)));
        Optional.ofNullable(this.mgrVlanId).ifPresent(vlanId -> builder.setManagementVlanId(Integer.parseInt(vlanId)));
        Optional.ofNullable(this.isAutoAddUpPort).ifPresent(builder::setAutoAddUpstreamPort);
        Optional.ofNullable(this.pvidEnableUpPort).ifPresent(builder::setPvidEnableUpstreamPort);
        Optional.ofNullable(this.ipAddress).ifPresent(builder::setIpAddress);
        Optional.ofNullable(this.gatewayAddress).ifPresent(builder::setGatewayAddress);
        Optional.ofNullable(this.mask).ifPresent(builder::setIpAddressMask);
        Optional.ofNullable(this.masterDns).ifPresent(builder::setMasterDnsAddress);
        Optional.ofNullable(this.slaveDns).ifPresent(builder::setSlaveDnsAddress);
        Optional.ofNullable(this.sendWirelessVlanId).ifPresent(builder::setSendWirelessVlanId);
        builder.setOperation(OperationBase.Replace);
        if (null != this.getIpAddressMode) {
            // Unlike the case-insensitive STATIC test below, valueOf looks up the enum constant by
            // its exact name and throws IllegalArgumentException for any other text.
            builder.setGetIpAddressMode(MgrvlanBusiness.GetIpAddressMode.valueOf(this.getIpAddressMode));
        }

        // Only LSW devices get the old vlanif, the old-static flag and the static VLAN list; other
        // types return with just the copied fields.
        if (StringUtil.equal(type, MgrvlanConstants.LSW_TYPE)) {
            final Set<Integer> allConfigedStaticManagementVlanIds = new HashSet<>();
            // vlanif接口名称
            builder.setOldVlanIf(MgrvlanConstants.VLAN_IF + Optional.ofNullable(oldConfig)
                    .map(MgrvlanBusiness::getManagementVlanId)
                    .orElse(DEFAULT_VLAN_INT));

            // 原有配置
            if (oldConfig != null
                    && !CollectionUtil.isCollectionEmpty(oldConfig.getAllStaticManagementVlanId())
                    && !OperationBase.Remove.equals(oldConfig.getOperation())) {
                allConfigedStaticManagementVlanIds.addAll(oldConfig.getAllStaticManagementVlanId());
            }

            // The flag is true only when the old mode's int value is 0. A missing old config or a
            // missing mode gives false.
            if (oldConfig != null && oldConfig.getGetIpAddressMode() != null
                    && oldConfig.getGetIpAddressMode().getIntValue() == 0) {
                builder.setOldConfigStaticAddress(true);
            } else {
                builder.setOldConfigStaticAddress(false);
            }

            if (STATIC_IP_MODE.equalsIgnoreCase(this.getIpAddressMode)) {
                // This assignment writes to the model itself, so getMgrVlanId returns "1" after
                // the call.
                if (null == this.mgrVlanId) {
                    // 如果下发管理vlanid不存在，使用默认1
                    this.mgrVlanId = DEFAULT_VLAN;
                }
                // 添加本次下发的管理vlanid
                allConfigedStaticManagementVlanIds.add(Integer.parseInt(this.mgrVlanId));
            }
            // The HashSet drops duplicates and does not keep order. For example, old ids [10, 20]
            // plus a new static VLAN 20 give a list holding 10 and 20 once each.
            builder.setAllStaticManagementVlanId(new ArrayList<>(allConfigedStaticManagementVlanIds));
        }
        return builder;
    }


}
