/*
 * Validates the static IP-to-MAC bindings requested for one segment. checkStaticUserBind first
 * checks the format of each added binding's addresses and MAC. It then builds the resulting set
 * for each IP family: the rows stored for the segment, plus the additions, minus entries whose id
 * is in the delete list. checkStaticUserBinds expands each range into one key per address and MAC.
 * It rejects reversed ranges, repeated keys and more than STATIC_USER_BIND_SIZE keys per family,
 * and the caller then applies the same limit to both families together. All calls share one static
 * DAO instance.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.common;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.CommonMacUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.StaticUserBindDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.StaticUserBindEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.StaticUserBind;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.IpUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 静态用户绑定逻辑校验
 *
 */
public final class StaticUserBindValidator {
    /**
     * Limit on expanded address/MAC keys, applied to each family inside checkStaticUserBinds and
     * to the IPv4 plus IPv6 total afterwards.
     */
    private static final int STATIC_USER_BIND_SIZE = 64;

    private static final StaticUserBindDao STATIC_USER_BIND_DAO = new StaticUserBindDao();

    private StaticUserBindValidator() {
    }

    /**
     * 校验静态用户绑定逻辑
     *
     * @param segment segment对象
     * @throws ValidatorException 校验异常
     * @throws DataAccessException DataAccessException
     */
    public static void checkStaticUserBind(Segment segment) throws ValidatorException, DataAccessException {
        // With no additions, no check runs, even when the request only deletes bindings.
        if (CollectionUtil.isCollectionEmpty(segment.getAddList())) {
            return;
        }

        // 校验ip和mac合法性
        for (StaticUserBind bind : segment.getAddList()) {
            // The address validator is chosen by the binding's declared type; a binding whose type
            // is neither IPV4 nor IPV6 gets only the MAC check.
            if (IPType.IPV4 == bind.getIpType()
                    && (!IpUtil.validIp(bind.getStartIp()) || !IpUtil.validIp(bind.getEndIp()))) {
                throw new ValidatorException("virtualnetwork.validator.segment.staticuserbind.ip.illegal.0x024d0a36",
                        new String[] {segment.getName(), generateIpAddress(bind.getStartIp(), bind.getEndIp())});
            }

            if (IPType.IPV6 == bind.getIpType() && (!CommonIpv6Util.isAvailableIpv6(bind.getStartIp())
                    || !CommonIpv6Util.isAvailableIpv6(bind.getEndIp()))) {
                throw new ValidatorException("virtualnetwork.validator.segment.staticuserbind.ip.illegal.0x024d0a36",
                        new String[] {segment.getName(), generateIpAddress(bind.getStartIp(), bind.getEndIp())});
            }

            if (!CommonMacUtil.isValidMacAddress(bind.getMacAddress())) {
                throw new ValidatorException("virtualnetwork.validator.segment.staticuserbind.mac.illegal.0x024d0a37",
                        new String[] {segment.getName(), bind.getMacAddress()});
            }
        }

        // 校验ip是否冲突
        List<StaticUserBindEntity> ipv4Data = new ArrayList<>();
        List<StaticUserBindEntity> ipv6Data = new ArrayList<>();
        // Fills both lists with the merged binding state that the key checks below work on.
        generateStaticBindData(ipv4Data, ipv6Data, segment);

        // Output lists that receive the "address-MAC" keys; their sizes feed the total limit
        // below.
        List<String> ipv6List = new ArrayList<>();
        List<String> ipv4List = new ArrayList<>();
        checkStaticBindRule(ipv6List, ipv4List, ipv4Data, ipv6Data, segment);

        // 容量限制
        if (ipv4List.size() + ipv6List.size() > STATIC_USER_BIND_SIZE) {
            throw new ValidatorException("virtualnetwork.validator.segment.staticuserbind.limit.size.0x024d0a35",
                    new String[] {segment.getName()});
        }
    }

    private static String generateIpAddress(String startIp, String endIp) {
        return startIp.equals(endIp) ? startIp : startIp.concat("-").concat(endIp);
    }

    private static void generateStaticBindData(List<StaticUserBindEntity> ipv4Data,
        List<StaticUserBindEntity> ipv6Data, Segment segment) throws DataAccessException {
        // Stored rows come first, so when an added binding repeats a stored key, the error names
        // the added binding.
        List<StaticUserBindEntity> dataInDb = STATIC_USER_BIND_DAO.queryBySegmentId(segment.getId());
        if (!CollectionUtil.isCollectionEmpty(dataInDb)) {
            ipv4Data.addAll(dataInDb.stream().filter(entity -> IPType.IPV4 == entity.getIpType())
                    .collect(Collectors.toList()));
            ipv6Data.addAll(dataInDb.stream().filter(entity -> IPType.IPV6 == entity.getIpType())
                    .collect(Collectors.toList()));
        }

        // Additions are converted to entities and split by IP type in the same way as the stored
        // rows.
        ipv4Data.addAll(segment.getAddList().stream().filter(bind -> IPType.IPV4 == bind.getIpType())
                .map(bind -> VirtualNetworkUtil.change2StaticUserBindEntity(bind)).collect(Collectors.toList()));
        ipv6Data.addAll(segment.getAddList().stream().filter(bind -> IPType.IPV6 == bind.getIpType())
                .map(bind -> VirtualNetworkUtil.change2StaticUserBindEntity(bind)).collect(Collectors.toList()));

        if (!CollectionUtil.isCollectionEmpty(segment.getDeleteList())) {
            List<String> deleteIdList = segment.getDeleteList().stream().map(StaticUserBind::getId)
                    .collect(Collectors.toList());

            // Deletion by id applies to stored and newly added entries alike, so a deleted
            // binding's keys are no longer counted.
            ipv4Data.removeAll(ipv4Data.stream().filter(entity -> deleteIdList.contains(entity.getId()))
                    .collect(Collectors.toList()));
            ipv6Data.removeAll(ipv6Data.stream().filter(entity -> deleteIdList.contains(entity.getId()))
                    .collect(Collectors.toList()));
        }
    }

    private static void checkStaticBindRule(List<String> ipv6List, List<String> ipv4List,
        List<StaticUserBindEntity> ipv4Data, List<StaticUserBindEntity> ipv6Data, Segment segment)
        throws ValidatorException {
        // IPv4 is checked before IPv6, so IPv4 errors are reported first.
        checkStaticUserBinds(ipv4Data, ipv4List, IPType.IPV4, segment);
        checkStaticUserBinds(ipv6Data, ipv6List, IPType.IPV6, segment);
    }

    /**
     * 校验静态绑定的ip范围合法且ip与mac组合不重复，并将结果收集到ipList
     *
     * @param ipData ipData
     * @param ipList ipList
     * @param ipType ipType
     * @param segment segment
     * @throws ValidatorException ValidatorException
     */
    public static void checkStaticUserBinds(List<StaticUserBindEntity> ipData,
        List<String> ipList, IPType ipType, Segment segment) throws ValidatorException {
        for (StaticUserBindEntity entity : ipData) {
            // For IPv6, the full 128-bit value is used, so ranges are compared and keyed on
            // all bits. For example, 2001:db8::1 to 2001:db8::3 yields 3 keys.
            BigInteger startIp = IPType.IPV4 == ipType
                    ? BigInteger.valueOf(CommonIpUtil.ip2Long(entity.getStartIp()))
                    : CommonIpv6Util.ipv6toInt(entity.getStartIp());
            BigInteger endIp = IPType.IPV4 == ipType
                    ? BigInteger.valueOf(CommonIpUtil.ip2Long(entity.getEndIp()))
                    : CommonIpv6Util.ipv6toInt(entity.getEndIp());

            if (startIp.compareTo(endIp) > 0) {
                throw new ValidatorException("virtualnetwork.validator.segment.staticuserbind.ip.illegal.0x024d0a36",
                        new String[] {segment.getName(), generateIpAddress(entity.getStartIp(), entity.getEndIp())});
            }

            for (BigInteger ip = startIp; ip.compareTo(endIp) <= 0; ip = ip.add(BigInteger.ONE)) {
                String ipKey = ip + "-" + entity.getMacAddress();
                // The list holds keys from earlier entries of this family, so overlaps between
                // ranges, stored or added, are caught here.
                if (ipList.contains(ipKey)) {
                    throw new ValidatorException("virtualnetwork.validator.segment.staticuserbind.exist.0x024d0a34",
                            new String[] {segment.getName(), generateIpAddress(
                                    entity.getStartIp(), entity.getEndIp()), entity.getMacAddress()});
                }
                // Checked before adding, so at most 64 keys enter ipList. A huge range such as an
                // IPv6 /64 stops after 64 iterations with the limit error instead of walking every
                // address.
                if (ipList.size() >= STATIC_USER_BIND_SIZE) {
                    throw new ValidatorException("virtualnetwork.validator.segment.staticuserbind.limit.size.0x024d0a35",
                            new String[] {segment.getName()});
                }
                ipList.add(ipKey);
            }
        }
    }
}
