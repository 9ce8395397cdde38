/*
 * Validates the input of network service resource DTOs through the AbstractValidator hooks
 * checkCreate and checkUpdate, both of which ignore any object that is not a NetServiceResDto.
 * Create runs the base checks and then VRF rules that reject the reserved public VRF name and any
 * VRF on a REMOTE connection. On update, a resource on the public VRF takes a narrower path that
 * allows only the OTHER server type with at most 20 distinct IPv4 CIDRs, writes the formatted
 * CIDRs back into the DTO, forces IPv4 and checks the devices. isModifyRemote separately forbids
 * switching into or out of REMOTE.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.netserviceres;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.service.validator.AbstractValidator;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 网络资源Validator
 */
public class NetServiceResValidator extends AbstractValidator {
    /**
     * Upper limit on OtherServer IPv4 CIDRs in the public VRF path.
     */
    private static final int MAX_SERVERS_NUM = 20;

    private static final String OTHER_SERVER = "OtherServer";

    /**
     * Reserved VRF name: creation rejects it, and update uses it to choose the public resource
     * checks.
     */
    private static final String PUBLIC_VRF = "_public_";

    private static final String REMOTE_VRF = "virtualnetwork.validator.netres.remote.vrf.conflict.0x014d0c01";

    private static final String REMOTE_MODIFY = "virtualnetwork.validator.netres.remote.modify.validator.0x014d0c02";

    /**
     * 检查网络资源是否可被修改
     *
     * @param oldNetSerRes 旧网络资源
     * @param netSerRes 准备修改成的网络资源
     * @throws ValidatorException 校验异常
     */
    public static void isModifyRemote(NetServiceResEntity oldNetSerRes, NetServiceResDto netSerRes)
        throws ValidatorException {
        // The XOR is true when exactly one side is REMOTE; for example, REMOTE to SERVER throws,
        // while REMOTE to REMOTE goes on to the VRF check.
        if (ConnType.REMOTE.equals(oldNetSerRes.getConnType()) ^ ConnType.REMOTE.equals(netSerRes.getConnType())) {
            throw new ValidatorException(REMOTE_MODIFY);
        }
        // A REMOTE resource may carry no VRF name, and the name must be non-null for isEmpty.
        if (ConnType.REMOTE.equals(netSerRes.getConnType()) && !netSerRes.getVrfName().isEmpty()) {
            throw new ValidatorException(REMOTE_VRF);
        }
    }

    @Override
    public void checkCreate(Serializable object) throws BaseException {
        if (object instanceof NetServiceResDto) {
            NetServiceResDto input = (NetServiceResDto) object;
            NetSerResBaseValidator.checkNetServiceRes(input);
            validateVrfName(input);
        }
    }

    @Override
    public void checkUpdate(Serializable object) throws BaseException {
        if (object instanceof NetServiceResDto) {
            NetServiceResDto input = (NetServiceResDto) object;
            // Public VRF resources get only the narrower checks and return early, so the general
            // base checks are skipped.
            if (PUBLIC_VRF.equals(input.getVrfName())) {
                checkPublicNetServiceRes(input);
                return;
            }
            NetSerResBaseValidator.checkNetServiceRes(input);
        }
    }

    private void validateVrfName(NetServiceResDto input) throws BaseException {
        // With no VRF name given, no VRF rule applies.
        if (StringUtil.isStringEmpty(input.getVrfName())) {
            return;
        }

        if (input.getVrfName().equals(PUBLIC_VRF)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", input.getVrfName());
        }

        // A REMOTE resource cannot be bound to a VRF.
        if (ConnType.REMOTE.equals(input.getConnType()) && !input.getVrfName().isEmpty()) {
            throw new ValidatorException(REMOTE_VRF);
        }

        checkVrfName(input.getVrfName());
    }

    private void checkPublicNetServiceRes(NetServiceResDto input) throws BaseException {
        NetSerResBaseValidator.checkBaseInfo(input);

        // 资源类型只能为Other
        if (!input.getServerType().contains(ServerType.OTHER) || input.getServerType().size() > 1) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", "ServerType");
        }
        if (!CollectionUtil.isCollectionEmpty(input.getOtherServer())) {
            // Any IPv6 CIDR among the other servers rejects the whole request.
            List<String> otherIpv6 = input.getOtherServer()
                .stream()
                .filter(CommonIpv6Util::isIpv6Cidr)
                .map(CommonIpv6Util::formatCidrV6)
                .collect(Collectors.toList());
            if (!CollectionUtil.isCollectionEmpty(otherIpv6)) {
                throw new ValidatorException("virtualnetwork.validator.ipv6.address.not.support.0x014d0910");
            }
            // Entries that are not IPv4 CIDRs are dropped here, so the size comparison below
            // catches them; for example, two inputs with one valid CIDR gives 1 against 2 and
            // fails.
            List<String> otherIpv4s = input.getOtherServer()
                .stream()
                .filter(CommonIpUtil::isCidr)
                .map(CommonIpUtil::formatCidr)
                .collect(Collectors.toList());
            if (input.getOtherServer().size() != otherIpv4s.size()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", OTHER_SERVER);
            }
            // Duplicates are counted after formatCidr, so entries that format to the same CIDR
            // count as repeats.
            Set<String> serverSet = new HashSet<>(otherIpv4s);
            if (serverSet.size() < otherIpv4s.size()) {
                throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034", OTHER_SERVER);
            }
            // Twenty entries pass and twenty-one fail.
            if (otherIpv4s.size() > MAX_SERVERS_NUM) {
                throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    OTHER_SERVER + " Ipv4", String.valueOf(MAX_SERVERS_NUM));
            }
            // The DTO is changed to hold the formatted CIDRs for later processing.
            input.setOtherServer(otherIpv4s);
        }
        // The IP type is set to IPv4 before the ConnType check, so it stays set even when that
        // check then throws.
        input.setIpType(IPType.IPV4);
        if (input.getConnType() == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d", "ConnType");
        }

        // Device validation runs last, once the base fields, server type, addresses and connection
        // type have passed.
        NetSerResDeviceValidator.checkResDevices(input);
    }
}
