/*
 * Collects, for one subnet, the address and VLAN ranges it may draw from and the segments its
 * tenant already holds. Building the holder or setting a subnet runs init, which validates the
 * subnet and then rebuilds the allocated-segment lists from the tenant's stored segments plus the
 * subnet's own. The available IPv4, IPv6 and VLAN lists stay empty until refreshAvailableRes or
 * one of the single refresh methods is called. Those methods trim the fixed static pools, or the
 * tenant's queried VLAN ranges, to the subnet's start values. Allocators such as VlanAllocator
 * then read the lists through the getters.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.resallocator;

import com.huawei.campus.common.util.ip.Ipv4Constants;
import com.huawei.campus.common.util.ip.Ipv6Constants;
import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.spi.netresource.NetResourceYamlSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.campus.fabric.virtual.network.service.util.vn.SubnetUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.vn.SubnetV6Validator;
import com.huawei.campus.fabric.virtual.network.service.validator.vn.SubnetValidator;
import com.huawei.campus.netresource.serviceapi.client.model.QueryAvailableResourcesParam;
import com.huawei.campus.netresource.serviceapi.client.model.QueryAvailableResourcesResult;
import com.huawei.campus.netresource.serviceapi.client.model.ResourceSegmentList;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 子网所需资源管理类：保存可供分配的IPV4/IPV6网段和vlan，以及租户下已分配的网段
 */
public class VNResHolder {
    /**
     * ipv4ResPool and ipv6ResPool are static: they are filled once in the static initializer and
     * shared by every instance. The refresh methods only read them and copy trimmed ranges into
     * the per-instance lists.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(VNResHolder.class);
    // 存放可供分配地址 A B 类网段地址
    private static List<Segment> ipv4ResPool = new ArrayList<>();

    // 存放可供IPV6地址
    private static List<Segment> ipv6ResPool = new ArrayList<>();

    // 所需可分配资源对应的子网元素，包括段号、类型、数量等
    private Subnet specifiedSubnet;

    // 可供分配的IPV4/IPV6网段和vlan
    private List<Segment> aviResSegments = new ArrayList<>();
    /**
     * IPv6 counterpart of aviResSegments, filled by refreshAvailableSegmentV6s.
     */
    private List<Segment> aviResSegmentV6s = new ArrayList<>();
    /**
     * Holds individual VLAN numbers, not ranges, and is rebuilt from scratch by
     * refreshAvailableVlan.
     */
    private List<Integer> aviResVlans = new ArrayList<>();

    // 已分配的网段
    private List<Segment> sortedAllocateSeg;
    /**
     * Allocated segments ordered by IPv6 range; both sorted lists come from normalizeSubnet
     * through SubnetUtil and stay null until an init has completed.
     */
    private List<Segment> sortedAllocateSegV6;
    private List<Segment> allocateSegs;

    static {
        // 添加内网IPV4可供使用地址
        ipv4ResPool.add(new Segment(CommonIpUtil.ip2Long(Ipv4Constants.IPV4_A_BEGIN),
                CommonIpUtil.ip2Long(Ipv4Constants.IPV4_A_END)));
        // Each pool entry is one Segment holding numeric begin and end addresses; the IPv6 entries
        // use BigInteger values because IPv6 addresses do not fit in a long.
        ipv4ResPool.add(new Segment(CommonIpUtil.ip2Long(Ipv4Constants.IPV4_B_BEGIN),
                CommonIpUtil.ip2Long(Ipv4Constants.IPV4_B_END)));

        // 添加内网IPV6可供使用地址
        // IPV4 A/B类网段对应的IPV6地址
        ipv6ResPool.add(new Segment(CommonIpv6Util.ipv6toInt(Ipv6Constants.IPV6_IPV4_A_BEGIN),
                CommonIpv6Util.ipv6toInt(Ipv6Constants.IPV6_IPV4_A_END)));
        ipv6ResPool.add(new Segment(CommonIpv6Util.ipv6toInt(Ipv6Constants.IPV6_IPV4_B_BEGIN),
                CommonIpv6Util.ipv6toInt(Ipv6Constants.IPV6_IPV4_B_END)));


        ipv6ResPool.add(new Segment(CommonIpv6Util.ipv6toInt(Ipv6Constants.IPV6_BEGIN),
                CommonIpv6Util.ipv6toInt(Ipv6Constants.IPV6_END)));

        // fbff 网段
        ipv6ResPool.add(new Segment(CommonIpv6Util.ipv6toInt(Ipv6Constants.IPV6_FBFF_BEGIN),
                CommonIpv6Util.ipv6toInt(Ipv6Constants.IPV6_FBFF_END)));

        // 从fd开始到fe7f结束的网段
        ipv6ResPool.add(new Segment(CommonIpv6Util.ipv6toInt(Ipv6Constants.IPV6_FD_BEGIN),
                CommonIpv6Util.ipv6toInt(Ipv6Constants.IPV6_FE7F_END)));
       // fe90 网段
        ipv6ResPool.add(new Segment(CommonIpv6Util.ipv6toInt(Ipv6Constants.IPV6_FE90_BEGIN),
                CommonIpv6Util.ipv6toInt(Ipv6Constants.IPV6_FE90_END)));
    }

    /**
     * 构造函数
     *
     * @param subnet 包含所需资源的子网
     * @throws BaseException 异常错误
     * @throws InterruptedException 线程池异常错误
     * @throws ExecutionException 线程池异常错误
     */
    public VNResHolder(Subnet subnet) throws BaseException, InterruptedException, ExecutionException {
        // The subnet is stored before init runs because init and normalizeSubnet read it from the
        // field; if any validator throws, construction fails.
        specifiedSubnet = subnet;
        init();
    }

    /**
     * 获取specifiedSubnet
     *
     * @return the specifiedSubnet
     */
    public Subnet getSpecifiedSubnet() {
        return specifiedSubnet;
    }

    /**
     * 设置specifiedSubnet
     *
     * @param subnet the specifiedSubnet to set
     * @throws BaseException 异常错误
     * @throws InterruptedException 线程池异常错误
     * @throws ExecutionException 线程池异常错误
     */
    public void setSpecifiedSubnet(Subnet subnet) throws BaseException, InterruptedException, ExecutionException {
        // If init throws, the new subnet stays stored while the allocated-segment lists keep their
        // earlier values. The available lists are not rebuilt here; refreshAvailableRes does that.
        specifiedSubnet = subnet;
        init();
    }

    /**
     * 刷新可供使用 vlan、IPV4、IPV6地址时，可根据需求场景调用
     *
     * @throws BaseException 异常错误
     */
    public void refreshAvailableRes() throws BaseException {
        // IPv4 ranges are computed only for a positive IPv4 scale, and IPv6 ranges only for a
        // non-null positive scaleV6. VLANs are refreshed on every call, so every call queries the
        // tenant's VLAN resource.
        if (getSpecifiedSubnet().getScale() > 0L) {
            refreshAvailableSegments(getSpecifiedSubnet().getBeginIp());
        }
        if (!(getSpecifiedSubnet().getScaleV6() == null
                || getSpecifiedSubnet().getScaleV6().compareTo(BigInteger.ZERO) <= 0)) {
            refreshAvailableSegmentV6s(getSpecifiedSubnet().getBeginIpV6());
        }
        refreshAvailableVlan(getSpecifiedSubnet().getBeginVlan());
    }

    private void init() throws BaseException, InterruptedException, ExecutionException {
        // The validators run in this order, and the first one that throws stops init before
        // normalizeSubnet. The allocated lists are therefore rebuilt only for a subnet that passed
        // every check.
        SubnetValidator.subnetSizeValidate(specifiedSubnet);
        SubnetValidator.segmentValidate(specifiedSubnet.getSegments());
        SubnetValidator.subnetAmountValidate(specifiedSubnet);
        SubnetValidator.subnetBeginValidate(specifiedSubnet);
        SubnetValidator.subnetScaleValidate(specifiedSubnet);
        SubnetV6Validator.subnetScaleValidateV6(specifiedSubnet);
        normalizeSubnet();
    }

    /**
     * 刷新可供使用 IPV4 地址
     *
     * @param beginIpV4 对一个段进行IP网段修正
     */
    public void refreshAvailableSegments(String beginIpV4) {
        String beginIpV4Str = beginIpV4;
        // An empty start falls back to the all-zero address, so no pool segment is trimmed.
        if (StringUtil.isStringEmpty(beginIpV4)) {
            beginIpV4Str = "0.0.0.0"; // IPV4全零地址
        }
        long beginIp = CommonIpUtil.ip2Long(beginIpV4Str);
        long begin;
        long end;
        for (Segment resource : ipv4ResPool) {
            begin = resource.getBeginIp();
            end = resource.getEndIp();
            // 整个网段在start左边，过滤掉
            if (beginIp >= end) {
                continue;
            }

            // Only a start strictly inside the segment trims it. For 100..200, a start of 150
            // gives 150..200, and a start of 50 or 100 keeps 100..200. Results are appended to the
            // existing aviResSegments and the whole list is then sorted.
            if (beginIp > begin && beginIp < end) {
                begin = beginIp;
            }
            aviResSegments.add(SubnetUtil.getSegment(begin, end));
        }
        SubnetUtil.sortSegment(aviResSegments);
        LOGGER.info("aviResSegments: {}", aviResSegments);
    }

    /**
     * 刷新可供使用 IPV6 地址
     *
     * @param beginIpV6 对一个段进行IPV6网段修正
     */
    public void refreshAvailableSegmentV6s(String beginIpV6) {
        String beginIpV6Str = beginIpV6;
        // Applies the same skip and trim rules as refreshAvailableSegments to the IPv6 pool, using
        // BigInteger comparisons; an empty start becomes the zero address "::".
        if (StringUtil.isStringEmpty(beginIpV6)) {
            beginIpV6Str = "::"; // IPV6零地址
        }
        BigInteger beginIp = CommonIpv6Util.ipv6toInt(beginIpV6Str);
        BigInteger begin;
        BigInteger end;
        for (Segment resource : ipv6ResPool) {
            begin = resource.getBeginIpV6();
            end = resource.getEndIpV6();
            // 整个网段在start左边，过滤掉
            if (beginIp.compareTo(end) >= 0) {
                continue;
            }

            if (beginIp.compareTo(begin) == 1 && beginIp.compareTo(end) == -1) {
                begin = beginIp;
            }
            aviResSegmentV6s.add(SubnetUtil.getSegmentV6(begin, end));
        }
        SubnetUtil.sortSegment(aviResSegmentV6s);
        LOGGER.info("aviResSegments: {}", aviResSegmentV6s);
    }

    /**
     * 刷新可供使用 vlan 地址
     *
     * @param beginVlan 对一个段进行vlan修正
     * @throws BaseException 异常错误
     */
    public void refreshAvailableVlan(int beginVlan) throws BaseException {
        // The list is cleared so that each call rebuilds it instead of appending.
        this.aviResVlans.clear(); // 清空

        // 查询租户可用的vlan资源
        QueryAvailableResourcesParam inputBuilder = new QueryAvailableResourcesParam();
        // Queries the tenant's VLAN ranges through the net resource SPI. A null result and an
        // empty range list both throw the same BusinessException. The VLAN list can still end up
        // empty if beginVlan lies above every range.
        inputBuilder.setKey("campus/netresource/global/vlan");
        inputBuilder.setOid("tenantid:" + specifiedSubnet.getTenantId());
        QueryAvailableResourcesResult qryResult = NetResourceYamlSpi.queryAvailableResource(inputBuilder);
        if (null == qryResult) {
            LOGGER.error("get vlans fail.");
            throw new BusinessException("publicinfocode.req.res.failed.0x00c80015");
        }
        if (CollectionUtil.isCollectionEmpty(qryResult.getResourceSegmentList())) {
            LOGGER.error("get vlans fail.");
            throw new BusinessException("publicinfocode.req.res.failed.0x00c80015");
        }
        LOGGER.info("resource: {}", qryResult.getResourceSegmentList());
        int begin;
        int end;
        for (ResourceSegmentList resource : qryResult.getResourceSegmentList()) {
            // Bounds arrive as strings, so a non-numeric bound makes Integer.parseInt throw
            // NumberFormatException. Both bounds are inclusive. For a range 10..20, beginVlan 25
            // skips it, beginVlan 15 adds 15 to 20, and beginVlan 0 adds 10 to 20.
            begin = Integer.parseInt(resource.getBegin());
            end = Integer.parseInt(resource.getEnd());
            if (beginVlan > end) {
                continue;
            }

            if (beginVlan > begin) {
                begin = beginVlan;
            }
            for (int i = begin; i <= end; i++) {
                aviResVlans.add(i);
            }
        }
        SubnetUtil.sortVlan(aviResVlans);
    }

    /**
     * 规整已分配资源：汇总租户下其他子网与当前子网的网段，计算起止地址，排序并校验。
     *
     * @throws BaseException 业务异常
     */
    private void normalizeSubnet() throws BaseException {
        List<Segment> segments = new ArrayList<>();
        // Of the segments returned for the tenant id, those whose subnetId equals this subnet's id
        // are dropped, and the subnet's in-memory segments are added in their place. getId() must
        // be non-null here, or equals throws.
        List<SubnetSegmentEntity> segmentEntitys = new SubnetSegmentDao()
                .queryByIds(null, specifiedSubnet.getTenantId());
        // 库中属于当前子网的网段根据id过滤掉
        if (null != segmentEntitys) {
            for (SubnetSegmentEntity entity : segmentEntitys) {
                if (!specifiedSubnet.getId().equals(entity.getSubnetId())) {
                    segments.add(VirtualNetworkUtil.changeSubEntity2Param(entity));
                }
            }
        }
        // 加入当前子网的网段
        if (null != specifiedSubnet.getSegments()) {
            // These are the same Segment objects held in the subnet's map, so the begin and end
            // values set below are written into the subnet's own segments.
            segments.addAll(specifiedSubnet.getSegments().values());
        }
        // 计算每个段的起止IPV4/V6地址
        for (Segment val : segments) {
            // A segment with an empty IPv4 or IPv6 string keeps whatever begin and end values it
            // already had for that address family.
            if (StringUtil.isNotEmpty(val.getSeg())) {
                val.setBeginIp(CommonIpUtil.calculateStartIP(val.getSeg()));
                val.setEndIp(CommonIpUtil.calculateEndIP(val.getSeg()));
            }
            if (StringUtil.isNotEmpty(val.getSegV6())) {
                val.setBeginIpV6(CommonIpv6Util.calculateStartIPV6(val.getSegV6()));
                val.setEndIpV6(CommonIpv6Util.calculateEndIPV6(val.getSegV6()));
            }
        }

        // Sorting and validation are done separately for each address family, and the range
        // validators run on the sorted lists. VLAN validation runs on the unsorted combined list.
        // If a validator throws, the three fields assigned above keep their new values.
        sortedAllocateSeg = SubnetUtil.sortSegmentMap(segments);
        sortedAllocateSegV6 = SubnetUtil.sortSegmentV6Map(segments);
        allocateSegs = segments;
        SubnetUtil.validateSortedSegment(sortedAllocateSeg);
        SubnetUtil.validateSortedSegmentV6(sortedAllocateSegV6);
        SubnetUtil.validateVlans(segments);
    }

    /**
     * 获取aviResSegments
     *
     * @return the aviResSegments
     */
    public List<Segment> getAviResSegments() {
        // The getters return the fields themselves, so a caller that modifies a returned list
        // changes this holder's state.
        return aviResSegments;
    }

    /**
     * 获取aviResSegmentV6s
     *
     * @return the aviResSegmentV6s
     */
    public List<Segment> getAviResSegmentV6s() {
        return aviResSegmentV6s;
    }

    /**
     * 获取aviResVlans
     *
     * @return the aviResVlans
     */
    public List<Integer> getAviResVlans() {
        return aviResVlans;
    }

    /**
     * 获取sortedAllocateSeg
     *
     * @return the sortedAllocateSeg
     */
    public List<Segment> getSortedAllocateSeg() {
        return sortedAllocateSeg;
    }

    /**
     * 获取sortedAllocateSegV6
     *
     * @return the sortedAllocateSegV6
     */
    public List<Segment> getSortedAllocateSegV6() {
        return sortedAllocateSegV6;
    }

    /**
     * 获取allocateSegs
     *
     * @return the allocateSegs
     */
    public List<Segment> getAllocateSegs() {
        return allocateSegs;
    }

    /**
     * 设置aviResSegments
     *
     * @param aviResSegments the aviResSegments to set
     */
    public void setAviResSegments(List<Segment> aviResSegments) {
        this.aviResSegments = aviResSegments;
    }

    /**
     * 设置aviResSegmentV6s
     *
     * @param aviResSegmentV6s the aviResSegmentV6s to set
     */
    public void setAviResSegmentV6s(List<Segment> aviResSegmentV6s) {
        this.aviResSegmentV6s = aviResSegmentV6s;
    }

    /**
     * 设置aviResVlans
     *
     * @param aviResVlans the aviResVlans to set
     */
    public void setAviResVlans(List<Integer> aviResVlans) {
        this.aviResVlans = aviResVlans;
    }

    /**
     * 设置sortedAllocateSeg
     *
     * @param sortedAllocateSeg the sortedAllocateSeg to set
     */
    public void setSortedAllocateSeg(List<Segment> sortedAllocateSeg) {
        this.sortedAllocateSeg = sortedAllocateSeg;
    }

    /**
     * 设置sortedAllocateSegV6
     *
     * @param sortedAllocateSegV6 the sortedAllocateSegV6 to set
     */
    public void setSortedAllocateSegV6(List<Segment> sortedAllocateSegV6) {
        this.sortedAllocateSegV6 = sortedAllocateSegV6;
    }

    /**
     * 设置allocateSegs
     *
     * @param allocateSegs the allocateSegs to set
     */
    public void setAllocateSegs(List<Segment> allocateSegs) {
        this.allocateSegs = allocateSegs;
    }
}
