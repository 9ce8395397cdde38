/*
 * Static checks on subnet input, each throwing ValidatorException with a message key at the first
 * violation found. segmentValidate checks every segment's VLAN, name and addresses, and hands the
 * address rules to the segment, IPv4 and IPv6 validators. The other methods each check one field
 * of the Subnet: begin values, amount, scale, and total segment capacity. The methods share no
 * state and can run in any order. Only subnetSizeValidate reads the database, counting stored
 * segments through SubnetSegmentDao.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.vn;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.common.util.CommonVlanUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static methods; the private constructor blocks instances.
 */
public final class SubnetValidator {
    private static final int SEGMENT_LIMIT = 300;

    private static final long MAX_SCALE = 65536L;

    private static final long MIN_SCALE = 4L;

    private static final int VLAN_NUM = 4094;

    private static final int MAX_TENANT_SEGMENT_NUMBER = 4000;

    private static final int MAX_SYSTEM_SEGMENT_NUMBER = 90000;

    private SubnetValidator() {
    }

    /**
     * Walks the map values only, so the keys are never checked. The names set spans the whole
     * loop, so a repeated name is caught across segments.
     */
    public static void segmentValidate(Map<String, Segment> segments) throws BaseException {
        Set<String> names = new HashSet<>();
        for (Segment seg : segments.values()) {
            // The VLAN is checked before the gateway test below, so even a segment with no gateway
            // must have a valid VLAN.
            CommonVlanUtil.checkVlan(seg.getVlan());

            // A segment with neither an IPv4 nor an IPv6 gateway skips all remaining checks,
            // including the name and duplicate checks.
            if (StringUtil.isStringEmpty(seg.getGateway()) && StringUtil.isStringEmpty(seg.getGatewayV6())) {
                continue;
            }

            if (StringUtil.isNotEmpty(seg.getName())) {
                if (!CommonStringUtil.isPatternValidWithChinese(seg.getName())) {
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                            new String[] {"name"});
                }

                // Set.add returns false for a name already seen, e.g. a second segment named
                // "office" throws the repeated-name error.
                if (!names.add(seg.getName())) {
                    throw new ValidatorException(
                            "virtualnetwork.validator.subnet.name.repeated.error.0x024d0a17",
                            new String[] {seg.getName()});
                }
            }

            SubnetSegmentsValidator.checkseg(seg);
            SubnetV4Validator.checkIpv4(seg);
            SubnetV4Validator.checkIpv4Mask(seg);

            SubnetV6Validator.checkIpv6(seg);
            SubnetV6Validator.checkIpv6Mask(seg);
        }
    }

    /**
     * Each begin value is optional: an empty IP or a VLAN of zero or less is not checked.
     */
    public static void subnetBeginValidate(Subnet subnet) throws BaseException {
        if (StringUtil.isNotEmpty(subnet.getBeginIp()) && !CommonIpUtil.isIpv4(subnet.getBeginIp())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"begin ip"});
        }
        if (StringUtil.isNotEmpty(subnet.getBeginIpV6())
                && (
                !CommonIpv6Util.isIpv6(subnet.getBeginIpV6())
                        || subnet.getBeginIpV6().toLowerCase(Locale.ENGLISH).startsWith("ff"))) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"begin ipv6"});
        }
        // Only positive values are checked, and 1 and anything above 4094 are rejected, so a begin
        // VLAN of 4095 fails while 2 to 4094 pass.
        if (subnet.getBeginVlan() > 0 && (subnet.getBeginVlan() == 1 || subnet.getBeginVlan() > VLAN_NUM)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"begin vlan"});
        }
    }

    /**
     * The amount must lie in 0..300 by itself, and also together with the segments already in the
     * request. For example, 250 segments plus an amount of 60 gives 310, which is rejected.
     */
    public static void subnetAmountValidate(Subnet subnet) throws BaseException {
        int amount = subnet.getAmount();
        if (amount < 0 || amount > SEGMENT_LIMIT) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"amount"});
        } else {
            int size = subnet.getSegments().size();
            if (amount + size > SEGMENT_LIMIT) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {"amount"});
            }
        }
    }

    /**
     * A scale of zero or less counts as unset and passes. Any other value must be between 4 and
     * 65536 inclusive, so 2 fails.
     */
    public static void subnetScaleValidate(Subnet subnet) throws BaseException {
        if (0L >= subnet.getScale()) {
            return;
        }

        long scale = subnet.getScale();
        if (scale < MIN_SCALE || scale > MAX_SCALE) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"scale"});
        }
    }

    /**
     * Only segments not yet stored count toward the limits. For example, with 10 segments in the
     * request and 3 of their ids already in the database, 7 are new; a tenant that already has
     * 3995 segments reaches 4002 and fails.
     */
    public static void subnetSizeValidate(Subnet subnet) throws BaseException {
        SubnetSegmentDao segmentDao = new SubnetSegmentDao();
        Set<String> segmentIds = subnet.getSegments().keySet();
        // The lookup is by segment id within the subnet's tenant. Ids found here are taken out of
        // the new count.
        List<SubnetSegmentEntity> entity = segmentDao.queryByIds(new ArrayList<>(segmentIds), subnet.getTenantId());
        int inputSize = subnet.getSegments().size();
        if (!CollectionUtil.isCollectionEmpty(entity)) {
            inputSize -= entity.size();
        }

        // The tenant limit is checked before the system-wide limit, so a request that breaks both
        // reports the tenant error.
        int tenantSize = segmentDao.countByTenantId(subnet.getTenantId());
        if (tenantSize + inputSize > MAX_TENANT_SEGMENT_NUMBER) {
            throw new ValidatorException("virtualnetwork.validator.max.tenant.segment.number.4000.exceed.0x024d0a39");
        }

        int allSize = segmentDao.countAll();
        if (allSize + inputSize > MAX_SYSTEM_SEGMENT_NUMBER) {
            throw new ValidatorException("virtualnetwork.validator.max.system.segment.number.90000.exceed.0x024d0a40");
        }
    }
}
