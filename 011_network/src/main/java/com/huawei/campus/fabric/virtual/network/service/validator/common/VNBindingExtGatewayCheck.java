/*
 * Checks whether the service IPs of an external gateway binding collide with the gateway subnets
 * stored for a virtual network. Layer-2 networks and networks with no stored segments return
 * without checking. Otherwise each segment entity adds its IPv4 and IPv6 subnets to two lists. The
 * lists are logged and passed with the service IPs to the IPv4 and IPv6 isSubCidr helpers, and
 * each result goes to CheckUtil.check with the shared overlap error code.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.common;

import com.huawei.campus.common.util.CheckUtil;
import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VN绑定外部网关时的服务ip校验
 *
 */
public final class VNBindingExtGatewayCheck {
    private static final Logger log = LoggerFactory.getLogger(VNBindingExtGatewayCheck.class);

    private VNBindingExtGatewayCheck() {
    }

    /**
     * Description: 校验ipv4和ipv6服务ip地址与VN下的网关是否重叠
     *
     * @param vn vn
     * @param serviceIpsV4 服务IPv4
     * @param serviceIpsV6 服务IPv6
     * @throws BaseException BaseException
     */
    public static void validateVNExtIpAndSubnetOverlap(VirtualNetWork vn,
        List<String> serviceIpsV4, List<String> serviceIpsV6) throws BaseException {
        // Layer-2 networks are skipped before any database access.
        if (NetworkTypeUtil.isL2Network(vn.getNetworkType())) {
            return;
        }
        SubnetSegmentDao segmentDao = new SubnetSegmentDao();
        // Segments are read from the database by network id, not taken from the vn object.
        List<SubnetSegmentEntity> segments = segmentDao.queryByVnId(vn.getVnId());
        if (CollectionUtil.isCollectionEmpty(segments)) {
            return;
        }

        // Copies of the caller's lists; the ArrayList copy constructor throws NullPointerException
        // if either argument is null.
        List<String> ipv4s = new ArrayList<>(serviceIpsV4);
        List<String> ipv6s = new ArrayList<>(serviceIpsV6);
        List<String> subnets = new ArrayList<>();
        List<String> subnetIpv6s = new ArrayList<>();
        segments.forEach(segment -> {
            // 设置ipv4网段和ipv6网段
            segment.setSegmentAndV6(subnets, subnetIpv6s);
        });
        log.info("validateVNExtIpAndSubnetOverlap get segment, ipv4s = {}, subents = {}, ipv6s = {}, subnetIpv6s = {}",
            ipv4s, subnets, ipv6s, subnetIpv6s);
        // IPv4 is evaluated before IPv6, and both use the same error code, so the code alone does
        // not tell which family overlapped.
        CheckUtil.check(CommonIpUtil.isSubCidr(ipv4s, subnets),
            "virtualnetwork.validator.seg.service.overlap.0x014d0337");
        CheckUtil.check(CommonIpv6Util.isSubCidr(ipv6s, subnetIpv6s),
            "virtualnetwork.validator.seg.service.overlap.0x014d0337");
    }
}
