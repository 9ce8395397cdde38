/*
 * Helpers for assembling IPsec spoke configuration: they log a device's IPsec connections, raise
 * the error for a spoke device node that cannot be found, wrap Vsys entries into a NatPolicy, and
 * fill in the local side of an IPsec connection. The class keeps no state besides its logger. Each
 * helper stands alone and can be called in any order. buildLocalInfoUtil changes the builder it is
 * given in place instead of returning a value.
 */
package com.huawei.fw.fwvpn;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicy;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnectionBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.LocalInformationBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.local.information.LocalAddressBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.Vsys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IpsecCloudSpokeProcessUtil
 */
public final class IpsecCloudSpokeProcessUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(IpsecCloudSpokeProcessUtil.class);

    /**
     * The private constructor stops instances from being created, so every helper is called
     * statically.
     */
    private IpsecCloudSpokeProcessUtil() {
    }

    /**
     * Ipsec Connection Log Util.
     *
     * @param ipsecConnections ipsecConnections
     * @param devId devId
     */
    public static void ipsecConnectionLogUtil(List<IpsecConnection> ipsecConnections, String devId) {
        // The connection list is passed through CommonEncodeForLog before it is logged, while
        // devId is written to the log as given.
        LOGGER.info("deviceId:{}, ipsecConnections:{}.", devId,
            CommonEncodeForLog.commonEncodeForLog(ipsecConnections));
    }

    /**
     * DeviceNode Error Util
     *
     * @param devId devId
     * @return DeviceNode
     * @throws BusinessException exception
     */
    public static DeviceNode getDeviceNodeErrorUtil(String devId) throws BusinessException {
        // Despite the DeviceNode return type, every call logs the device id and throws a
        // BusinessException, so no value is ever returned.
        LOGGER.error("IpsecCloudSpokeProcess get spoke node failed, deviceId:{}.", devId);
        throw new BusinessException("publicinfocode.specified.object.not.exist.0x00c8003e");
    }

    /**
     * get NatPolicy util
     *
     * @param subVsysList List<Vsys>
     * @return NatPolicy
     */
    public static NatPolicy getNatPolicyUtil(List<Vsys> subVsysList) {
        // The given Vsys list is the only field set on the new NatPolicy; every other field stays
        // unset.
        NatPolicyBuilder natPolicyBuilder = new NatPolicyBuilder();
        natPolicyBuilder.setVsys(subVsysList);
        return natPolicyBuilder.build();
    }

    /**
     * build LocalInformation Util
     *
     * @param localIfName localIfName
     * @param ipsecConnectionBuilder ipsecConnectionBuilder
     */
    public static void buildLocalInfoUtil(String localIfName, IpsecConnectionBuilder ipsecConnectionBuilder) {
        // Copying the connection's current LocalInformation into the new builder keeps its other
        // fields, so only the interface name and the local address are replaced.
        LocalInformationBuilder localInfoBuilder =
            new LocalInformationBuilder(ipsecConnectionBuilder.getLocalInformation());
        localInfoBuilder.setInterfaceName(localIfName);

        LocalAddressBuilder localAddressBuilder = new LocalAddressBuilder();
        // The local address is flagged to come from the named interface, so no explicit address
        // value is set on it here.
        localAddressBuilder.setUseInterfaceAddress(true);
        localInfoBuilder.setLocalAddress(localAddressBuilder.build());
        // The rebuilt LocalInformation replaces the old one on the caller's builder, and this is
        // the method's only output.
        ipsecConnectionBuilder.setLocalInformation(localInfoBuilder.build());
    }
}
