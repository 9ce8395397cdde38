/*
 * Enforces the rules for manage (source IP pool) addresses. A pool must be present when certain
 * server types or IPv6 DHCP servers are used, and each parsed pool is limited in count and prefix
 * length. On update, an existing pool may not change, and DHCP servers of a family still used by
 * bound VNs may not be removed. The first two methods take the lists built by
 * NetSerResInitInputHelper, and the third compares stored entities.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.netserviceres;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.service.util.netserviceres.NetServiceResUtilHelper;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import javafx.util.Pair;

/**
 * NetSerResManageIpValidator
 */
public final class NetSerResManageIpValidator {
    /**
     * The IPv4 pool must be exactly /22 and the IPv6 pool exactly /118.
     */
    private static final int MANAGE_IP_MASK = 22;

    private static final int MANAGE_IP_MASK_V6 = 118;

    private static final String SOUTCE_IP_V4 = "SourceIpPool Ipv4";

    private static final String SOUTCE_IP_V6 = "SourceIpPool Ipv6";

    private NetSerResManageIpValidator() {
    }

    /**
     * 数据校验
     *
     * @param input 入参
     * @param manageIpv4s ipv4 list
     * @param dhcpIpv6s ipv6 list
     * @param manageIpv6s ipv6 list
     * @throws ValidatorException ValidatorException
     */
    public static void checkManagerIPDHCPIP(NetServiceResDto input, List<String> dhcpIpv6s, List<String> manageIpv4s,
        List<String> manageIpv6s) throws ValidatorException {
        // The IPv4 pool is checked first, so when both pools are missing only the IPv4 error is
        // raised.
        if ((input.getServerType().contains(ServerType.RADIUS) || input.getServerType().contains(ServerType.PORTAL))
            && CollectionUtil.isCollectionEmpty(manageIpv4s)) {
            throw new ValidatorException(
                "publicinfocode.para.is.null.validator.0x00c8000d", new String[] {SOUTCE_IP_V4});
        }
        if (!CollectionUtil.isCollectionEmpty(dhcpIpv6s) && CollectionUtil.isCollectionEmpty(manageIpv6s)) {
            throw new ValidatorException(
                "publicinfocode.para.is.null.validator.0x00c8000d", new String[] {SOUTCE_IP_V6});
        }
    }


    /**
     * 数据校验
     *
     * @param input 入参
     * @param manageIpv4s ipv4 list
     * @param manageIpv6s ipv6 list
     * @throws ValidatorException ValidatorException
     */
    public static void checkManagerIps(NetServiceResDto input, List<String> manageIpv4s,
        List<String> manageIpv6s) throws ValidatorException {
        if (input.getManageIp().size() != manageIpv4s.size() + manageIpv6s.size()) {
            throw new ValidatorException("virtualnetwork.validator.illegal.segment.in.address.pool.0x014d0912");
        }
        if (manageIpv4s.size() > 1) {
            throw new ValidatorException("virtualnetwork.validator.sourcep.ipv4.num.0x014d0136");
        }
        if (manageIpv6s.size() > 1) {
            throw new ValidatorException("virtualnetwork.validator.sourcep.ipv6.num.0x014d0137");
        }
        if (!CollectionUtil.isCollectionEmpty(manageIpv4s)
            && Integer.parseInt(manageIpv4s.get(0).split("/")[1]) != MANAGE_IP_MASK) {
            throw new ValidatorException(
                "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{SOUTCE_IP_V4});
        }
        if (!CollectionUtil.isCollectionEmpty(manageIpv6s)
            && Integer.parseInt(manageIpv6s.get(0).split("/")[1]) != MANAGE_IP_MASK_V6) {
            throw new ValidatorException(
                "publicinfocode.input.para.invalid.validator.0x00c80035", new String[]{SOUTCE_IP_V6});
        }
    }

    /**
     * 数据校验
     *
     * @param oldResEntity 原实体
     * @param newResEntity 新实体
     * @throws BaseException BaseException
     */
    public static void checkManagerIpAndServiceRes(NetServiceResEntity oldResEntity,
        NetServiceResEntity newResEntity) throws BaseException {
        // A changed pool is rejected before the DHCP removal check.
        if (isManageIpChanged(newResEntity, oldResEntity)) {
            throw new ValidatorException("virtualnetwork.validator.sourceip.pool.modify.0x014d0138");
        }

        // The Pair key is tested against removal of IPv4 DHCP servers and the value against
        // removal of IPv6 DHCP servers.
        Pair<Boolean, Boolean> bingingDhcpServerType =
            NetServiceResUtilHelper.getRalayServerByBindingVN(newResEntity.getId(), newResEntity.getFabricId());
        // A removal means the old list was non-empty and the new one is empty. Replacing the list
        // with different servers is not a removal.
        boolean dhcpServerV4Del = !CollectionUtil.isCollectionEmpty(oldResEntity.getDhcpServer())
            && CollectionUtil.isCollectionEmpty(newResEntity.getDhcpServer());
        boolean dhcpServerV6Del = !CollectionUtil.isCollectionEmpty(oldResEntity.getDhcpServerV6())
            && CollectionUtil.isCollectionEmpty(newResEntity.getDhcpServerV6());
        // && binds tighter than ||, so this evaluates as (key && v4Del) || (value && v6Del).
        if (bingingDhcpServerType.getKey() && dhcpServerV4Del
            || (bingingDhcpServerType.getValue() && dhcpServerV6Del)) {
            throw new ValidatorException("virtualnetwork.validator.unable.to.modify.iptype.0x014d090f");
        }
    }

    /**
     * Counts as a change only when old and new are both non-empty and differ, so adding a pool
     * where none existed, or clearing one, returns false. IPv6 is compared only if IPv4 did not
     * change.
     */
    private static boolean isManageIpChanged(NetServiceResEntity newRes, NetServiceResEntity oldRes) {
        if (StringUtil.isNotEmpty(newRes.getManageIp()) && StringUtil.isNotEmpty(oldRes.getManageIp())
            && !StringUtil.equal(newRes.getManageIp(), oldRes.getManageIp())) {
            return true;
        }
        return StringUtil.isNotEmpty(newRes.getManageIpV6()) && StringUtil.isNotEmpty(oldRes.getManageIpV6())
            && !StringUtil.equal(newRes.getManageIpV6(), oldRes.getManageIpV6());
    }
}
