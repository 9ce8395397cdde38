/*
 * Carves fixed-size IPv4 blocks out of the holder's available pools while skipping blocks that are
 * already occupied. Addresses are handled as long values, and each block is aligned to a multiple
 * of the block size. Occupied segments are first bucketed per pool by their begin address. Each
 * pool's free gaps are then walked head, middle and tail, taking blocks until the requested amount
 * is met; if the amount cannot be met, a BusinessException is thrown.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.resallocator;

import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.service.util.vn.SubnetUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IpSegmentAllocator {

    private static final Logger LOGGER = LoggerFactory.getLogger(IpSegmentAllocator.class);
    private final VNResHolder vNResHolder;

    /**
     * allocate ip segment automatically.<br/>
     *
     * @param vNResHolder virtual network resources cache holder
     */
    public IpSegmentAllocator(VNResHolder vNResHolder) {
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
    public List<Segment> getAvailableIpRes(List<Segment> ret, List<Segment> excludeSegs, int amount, long segScale)
            throws BusinessException {
        LOGGER.info("getAvailableIpRes, {}", excludeSegs);
        List<List<Segment>> burstOccupiedSegs = getBurstOccupiedSegs(excludeSegs);
        int newAmount = amount;
        // Buckets are indexed in the same order as getAviResSegments(). Once the remaining amount
        // reaches zero, later pools add nothing.
        for (int i = 0; i < vNResHolder.getAviResSegments().size(); i++) {
            List<Segment> allocatedSegs =
                    getAllocatedSegs(newAmount, segScale, vNResHolder.getAviResSegments().get(i), burstOccupiedSegs.get(i));
            if (!allocatedSegs.isEmpty()) {
                ret.addAll(allocatedSegs);
                newAmount = newAmount - allocatedSegs.size();
            }
        }
        if (newAmount > 0) {
            // The caller's list keeps any blocks already appended when this exception is thrown.
            throw new BusinessException("virtualnetwork.validator.ip.ipv4.allocate.fail.0x014d0124");
        }
        return ret;
    }

    /**
     * Returns one list per pool holding the occupied segments whose begin address falls inside
     * that pool. Segments with an empty seg string are skipped.
     */
    private List<List<Segment>> getBurstOccupiedSegs(List<Segment> pseduoOccupiedsegs)
            throws BusinessException {
        List<List<Segment>> burstSegs = new ArrayList<>();

        // check every pool
        for (Segment capacity : vNResHolder.getAviResSegments()) {
            ArrayList<Segment> arrayList = new ArrayList<>();
            long resBegin = capacity.getBeginIp();
            long resEnd = capacity.getEndIp();
            for (Segment segment : pseduoOccupiedsegs) {
                // SVI
                if (StringUtil.isStringEmpty(segment.getSeg())) {
                    continue;
                }
                long occupiedBegin = segment.getBeginIp();
                if (occupiedBegin >= resBegin && occupiedBegin <= resEnd) {
                    arrayList.add(segment);
                }
            }
            burstSegs.add(arrayList);
        }
        return burstSegs;
    }

    private List<Segment> getAllocatedSegs(int neededAmount, long segScale, Segment poolSegmentCapacity,
            List<Segment> occupiedSegs) {
        List<Segment> ret = new ArrayList<>();
        long poolBegin = poolSegmentCapacity.getBeginIp();
        long poolEnd = poolSegmentCapacity.getEndIp();

        // With nothing occupied, the whole pool is one gap.
        if (occupiedSegs.isEmpty()) {
            // check directly
            if (poolEnd - poolBegin + 1 >= segScale) {
                ret.addAll(getAllocatedSegsInLongIp(neededAmount, segScale, poolBegin, poolEnd));
            }
            return ret;
        }

        // first HEAD then DETAIL and finally TAIL
        long end = poolBegin - 1;
        // The gap walk assumes occupiedSegs are ordered by begin address. end starts one below the
        // pool, so the first gap begins exactly at poolBegin.
        for (Segment segment : occupiedSegs) {
            // Gap size check before splitting the gap into blocks. For example, with end=63 and
            // next begin 200, the gap is 200-63-1=136 addresses, which is at least a scale of 64.
            if (segment.getBeginIp() - end - 1 >= segScale) {
                ret.addAll(
                        getAllocatedSegsInLongIp(neededAmount - ret.size(), segScale, end + 1, segment.getBeginIp() - 1));
                if (ret.size() >= neededAmount) {
                    return ret;
                }
            }

            end = segment.getEndIp();
        }

        // TAIL
        if (poolEnd - end >= segScale) {
            // Tail gap after the last occupied segment. For example, with pool end 255, end 63 and
            // scale 64, the tail is 192 addresses and can yield 64-127, 128-191 and 192-255.
            ret.addAll(getAllocatedSegsInLongIp(neededAmount - ret.size(), segScale, end + 1, poolEnd));
        }

        return ret;
    }

    private List<Segment> getAllocatedSegsInLongIp(int neededAmount, long segScale, long begin, long end) {
        List<Segment> ret = new ArrayList<>();
        long newBegin = begin;
        if (end - newBegin + 1 < segScale) {
            return ret;
        }
        int newNeedAmount = neededAmount;
        // Rounds the start up to the next multiple of segScale. For example, begin 70 with scale
        // 64 becomes 70/64*64+64=128. An aligned start passes through unchanged.
        if (newBegin % segScale != 0) {
            newBegin = newBegin / segScale * segScale + segScale;
        }
        // Because of alignment, a gap that passed the size check can still yield nothing. A gap
        // 70..150 with scale 64 aligns to 128, and 128+63=191 is past 150.
        while (newBegin + segScale - 1 <= end && newNeedAmount > 0) {
            ret.add(SubnetUtil.getSegment(newBegin, newBegin + segScale - 1));
            newBegin = newBegin + segScale;
            newNeedAmount--;
        }

        return ret;
    }

}
