/*
 * Carves fixed-size IPv6 blocks out of the holder's available IPv6 pools, using BigInteger
 * addresses and the same method as the IPv4 allocator. Occupied segments with an IPv6 prefix are
 * bucketed per pool by begin address. Each pool's gaps are walked head, middle and tail, with
 * block starts rounded up to a multiple of the block size, until the requested amount is met. A
 * shortfall after all pools raises a BusinessException.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.resallocator;

import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.service.util.vn.SubnetUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Ipv6SegmentAllocator {

    private static final Logger LOG = LoggerFactory.getLogger(Ipv6SegmentAllocator.class);
    private final VNResHolder vNResHolder;

    /**
     * allocate ip segment automatically.<br/>
     *
     * @param vNResHolder virtual network resources cache holder
     */
    public Ipv6SegmentAllocator(VNResHolder vNResHolder) {
        this.vNResHolder = vNResHolder;
    }

    /**
     * Get available ip resource list.<br/>
     *
     * @param ret ret segment list
     * @param excludeSegs exclude segment list
     * @param amount amount of segment
     * @param segScale segment scale
     * @return Available ip segment list
     *
     * @throws BusinessException business exception
     */
    public List<Segment> getAvailableIpResV6(List<Segment> ret, List<Segment> excludeSegs, int amount, BigInteger segScale)
            throws BusinessException {
        LOG.info("getAvailableIpRes, {}", excludeSegs);
        List<List<Segment>> burstOccupiedSegs = getBurstOccupiedSegsV6(excludeSegs);
        int newAmount = amount;
        // Buckets line up by index with getAviResSegmentV6s(). Later pools are still visited after
        // the amount is met, but they return nothing.
        for (int i = 0; i < vNResHolder.getAviResSegmentV6s().size(); i++) {
            List<Segment> allocatedSegs =
                    getAllocatedSegsV6(newAmount, segScale, vNResHolder.getAviResSegmentV6s().get(i), burstOccupiedSegs.get(i));
            if (!allocatedSegs.isEmpty()) {
                ret.addAll(allocatedSegs);
                newAmount = newAmount - allocatedSegs.size();
            }
        }
        if (newAmount > 0) {
            // Any blocks found before the shortfall stay in the caller's list when this is thrown.
            throw new BusinessException("virtualnetwork.validator.ip.ipv6.allocate.fail.0x014d0125");
        }
        return ret;
    }

    /**
     * Segments with an empty segV6 string carry no IPv6 range and are left out of every bucket.
     */
    private List<List<Segment>> getBurstOccupiedSegsV6(List<Segment> pseduoOccupiedsegs)
            throws BusinessException {
        List<List<Segment>> burstSegs = new ArrayList<>();

        // check every pool
        for (Segment capacity : vNResHolder.getAviResSegmentV6s()) {
            ArrayList<Segment> arrayList = new ArrayList<>();
            BigInteger resBegin = capacity.getBeginIpV6();
            BigInteger resEnd = capacity.getEndIpV6();
            for (Segment segment : pseduoOccupiedsegs) {
                // SVI
                if (StringUtil.isStringEmpty(segment.getSegV6())) {
                    continue;
                }
                BigInteger occupiedBegin = segment.getBeginIpV6();
                if (occupiedBegin.compareTo(resBegin) >= 0 && occupiedBegin.compareTo(resEnd) <= 0) {
                    arrayList.add(segment);
                }
            }
            burstSegs.add(arrayList);
        }
        return burstSegs;
    }

    private List<Segment> getAllocatedSegsV6(int neededAmount, BigInteger segScale, Segment poolSegmentCapacity,
            List<Segment> occupiedSegs) {
        List<Segment> ret = new ArrayList<>();
        BigInteger poolBegin = poolSegmentCapacity.getBeginIpV6();
        BigInteger poolEnd = poolSegmentCapacity.getEndIpV6();

        // An empty bucket means the whole pool is free. Its size is end-begin+1 addresses.
        if (occupiedSegs.isEmpty()) {
            // check directly
            if (poolEnd.subtract(poolBegin).add(BigInteger.ONE).compareTo(segScale) >= 0) {
                ret.addAll(getAllocatedSegsInLongIpV6(neededAmount, segScale, poolBegin, poolEnd));
            }
            return ret;
        }

        // first HEAD then DETAIL and finally TAIL
        BigInteger end = poolBegin.subtract(BigInteger.ONE);
        // The walk relies on occupiedSegs being ordered by begin address, as supplied by
        // getSortedAllocateSegV6(). end starts at poolBegin-1, so the head gap starts at
        // poolBegin.
        for (Segment segment : occupiedSegs) {
            // The gap size is the next begin minus end minus one. For example, end=15 and next
            // begin 48 give 32 free addresses, enough for a scale of 16.
            if (segment.getBeginIpV6().subtract(end).subtract(BigInteger.ONE).compareTo(segScale) >= 0) {
                ret.addAll(getAllocatedSegsInLongIpV6(neededAmount - ret.size(), segScale, end.add(BigInteger.ONE),
                        segment.getBeginIpV6().subtract(BigInteger.ONE)));
                if (ret.size() >= neededAmount) {
                    return ret;
                }
            }

            // The next gap starts just after this occupied segment.
            end = segment.getEndIpV6();
        }

        // TAIL
        if (poolEnd.subtract(end).compareTo(segScale) >= 0) {
            // Only the remaining amount is requested from the tail gap, so the pool never returns
            // more than neededAmount blocks.
            ret.addAll(getAllocatedSegsInLongIpV6(neededAmount - ret.size(), segScale, end.add(BigInteger.ONE), poolEnd));
        }

        return ret;
    }

    private List<Segment> getAllocatedSegsInLongIpV6(int neededAmount, BigInteger segScale, BigInteger begin,
            BigInteger end) {
        List<Segment> ret = new ArrayList<>();
        BigInteger newBegin = begin;
        if (end.subtract(newBegin).add(BigInteger.ONE).compareTo(segScale) < 0) {
            return ret;
        }
        int newNeedAmount = neededAmount;
        // BigInteger.mod throws ArithmeticException for a non-positive segScale, so callers pass
        // only positive scales. For example, begin 20 with scale 16 rounds up to 32.
        if (!newBegin.mod(segScale).equals(BigInteger.ZERO)) {
            newBegin = newBegin.divide(segScale).multiply(segScale).add(segScale);
        }
        // Blocks are emitted while a whole block still fits before end and blocks are still
        // needed. Each block spans newBegin to newBegin+segScale-1.
        while (newBegin.add(segScale).subtract(BigInteger.ONE).compareTo(end) <= 0 && newNeedAmount > 0) {
            ret.add(SubnetUtil.getSegmentV6(newBegin, newBegin.add(segScale).subtract(BigInteger.ONE)));
            newBegin = newBegin.add(segScale);
            newNeedAmount--;
        }

        return ret;
    }

}
