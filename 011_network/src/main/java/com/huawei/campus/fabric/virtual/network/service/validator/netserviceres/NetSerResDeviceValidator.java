/*
 * Validates the interconnect devices of a NetServiceResDto and normalizes their address fields in
 * place. checkResDevices skips REMOTE connections, then requires one or two distinct device IDs
 * that all exist in the given fabric. It splits the manage addresses into IPv4 and IPv6 CIDR
 * lists. check4ResDevice then walks each device: it trims and formats four address fields, checks
 * ports and VLAN, and runs the interconnect checks chosen by IpType. It also rejects an
 * interconnect subnet that overlaps a manage address of the same family.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.netserviceres;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.ResDeviceDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.CommonValidator;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * deviceValidator
 *
 */
public final class NetSerResDeviceValidator {
    private static final Logger log = LoggerFactory.getLogger(NetSerResDeviceValidator.class);

    /**
     * Upper bound on interconnect devices; a list of three is rejected.
     */
    private static final int MAX_DEVICE_NUM = 2;

    private NetSerResDeviceValidator() {
    }

    /**
     * 设备校验
     *
     * @param input input
     * @throws BaseException e
     */
    public static void checkResDevices(NetServiceResDto input) throws BaseException {
        // connType not null, validate when create
        if (ConnType.REMOTE.equals(input.getConnType())) {
            // A REMOTE connection has no interconnect devices to check, so the fabric lookup and
            // all address checks are skipped.
            return;
        }
        if (CollectionUtil.isCollectionEmpty(input.getResDeviceDtos())) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                new String[] {"Intcon Device"});
        }
        if (input.getResDeviceDtos().size() > MAX_DEVICE_NUM) {
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                new String[] {"Intcon Device", "1"});
        }
        // 判断互联设备是否重复
        Set<String> deviceIds = input.getResDeviceDtos().stream().map(ResDeviceDto::getDeviceId)
                .collect(Collectors.toSet());
        // Duplicates shrink the set: IDs [A, A] give a set of one against a list of two and are
        // rejected.
        if (deviceIds.size() < input.getResDeviceDtos().size()) {
            throw new ValidatorException("publicinfocode.config.info.repeat.validator.0x00c80034",
                new String[] {"Intcon Device"});
        }
        // 校验设备是否在fabric中
        List<FabricDeviceEntity> vxlanDevices = VNCommonUtil
                .queryDevInFabricByIdAndRole(input.getFabricId(), new ArrayList<>(deviceIds), null);
        // Only distinct IDs are looked up, with null as the role argument; if any ID is not in the
        // fabric, fewer devices come back and the sizes differ.
        if (vxlanDevices.size() != deviceIds.size()) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        // 管理地址按IPv4、IPv6分别组成集合
        List<String> ipv4s = new ArrayList<>();
        List<String> ipv6s = new ArrayList<>();
        // Fills the two lists that check4ResDevice tests each interconnect subnet against; both
        // start empty, so an empty ManageIp leaves them empty and the overlap checks are skipped.
        buildIPv4AndIPv6(input, ipv4s, ipv6s);
        check4ResDevice(input, ipv4s, ipv6s);
    }

    /**
     * Appends to the caller's lists rather than returning new ones. An entry goes to ipv4s when it
     * is an IPv4 CIDR, and to ipv6s when it is an IPv6 CIDR that does not start with "FF". Each
     * entry is formatted before it is stored.
     */
    private static void buildIPv4AndIPv6(NetServiceResDto input, List<String> ipv4s, List<String> ipv6s) {
        if (!CollectionUtil.isCollectionEmpty(input.getManageIp())) {
            // NOT startWith FF is regarded as ip instead of mac
            ipv4s.addAll(input.getManageIp().stream().filter(ip -> CommonIpUtil.isCidr(ip))
                .map(ip -> CommonIpUtil.formatCidr(ip)).collect(Collectors.toList()));
            ipv6s.addAll(input.getManageIp().stream().filter(ip -> !ip.startsWith("FF"))
                .filter(ip -> CommonIpv6Util.isIpv6Cidr(ip)).map(ip -> CommonIpv6Util.formatCidrV6(ip))
                .collect(Collectors.toList()));
        }
    }

    private static void check4ResDevice(NetServiceResDto input, List<String> ipv4s, List<String> ipv6s)
            throws BaseException {
        // Each device is changed in place: its four address fields are trimmed and formatted
        // before any check runs. Later checks, including the string comparisons in
        // NetSerResConIpValidator, and later users of the DTO see the formatted values.
        for (ResDeviceDto resDev : input.getResDeviceDtos()) {
            // 格式化
            resDev.setIntconIp(CommonIpUtil.formatIp(StringUtil.trimString(resDev.getIntconIp())));
            resDev.setPeerIp(CommonIpUtil.formatIp(StringUtil.trimString(resDev.getPeerIp())));
            resDev.setIntconIpV6(CommonIpv6Util.formatIpV6(StringUtil.trimString(resDev.getIntconIpV6())));
            resDev.setPeerIpV6(CommonIpv6Util.formatIpV6(StringUtil.trimString(resDev.getPeerIpV6())));
            // 业务端口校验
            NetSerResIpValidator.checkDevicePorts(resDev);
            // VLAN校验
            CommonValidator.checkVlan(resDev.getIntconVlan());
            // VLAN描述校验
            if (!StringUtil.isTrimStrEmpty(resDev.getVlanDesc())) {
                CommonStringUtil.isDescriptionValidWithoutChinese(resDev.getVlanDesc());
            }
            // A null or unmatched IpType runs neither interconnect check, because the comparisons
            // call equals on the enum constant.
            if (IPType.IPV4.equals(input.getIpType()) || IPType.BOTH.equals(input.getIpType())) {
                NetSerResConIpValidator.checkIntconIpv4(resDev);
            }
            if (IPType.IPV6.equals(input.getIpType()) || IPType.BOTH.equals(input.getIpType())) {
                NetSerResConIpValidator.checkIntconIpv6(resDev);
            }
            // 互联Ip是否与管理地址网段冲突
            if (!CollectionUtil.isCollectionEmpty(ipv4s) && StringUtil.isNotEmpty(resDev.getIntconIp())) {
                List<String> temIps = new ArrayList<>();
                temIps.add(resDev.getIntconIp() + "/" + resDev.getMask());
                temIps.addAll(ipv4s);
                if (CommonIpUtil.isIpv4CidrsOverlap(temIps)) {
                    throw new ValidatorException("virtualnetwork.validator.ip.address.can.not.same.0x024d0a11");
                }
            }
            // Same overlap test for IPv6, using MaskV6 as the suffix and the same message code as
            // IPv4.
            if (!CollectionUtil.isCollectionEmpty(ipv6s) && StringUtil.isNotEmpty(resDev.getIntconIpV6())) {
                List<String> temIps = new ArrayList<>();
                temIps.add(resDev.getIntconIpV6() + "/" + resDev.getMaskV6());
                temIps.addAll(ipv6s);
                if (CommonIpv6Util.isIpv6CidrsOverlap(temIps)) {
                    throw new ValidatorException("virtualnetwork.validator.ip.address.can.not.same.0x024d0a11");
                }
            }
        }
    }
}
