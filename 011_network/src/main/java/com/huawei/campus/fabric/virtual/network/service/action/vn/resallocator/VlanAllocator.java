/*
 * Picks VLAN numbers for a subnet in the order of the holder's available list, skipping any that
 * are already in use.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.resallocator;

import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 分配Vlan
 */
public class VlanAllocator {
    private static final Logger LOGGER = LoggerFactory.getLogger(VlanAllocator.class);

    private final VNResHolder vNResHolder;

    /**
     * 构造函数
     *
     * @param vNResHolder VNResHolder
     */
    public VlanAllocator(VNResHolder vNResHolder) {
        this.vNResHolder = vNResHolder;
    }

    /**
     * 获取可用的vlan号
     *
     * @param ret 返回的vlan结果
     * @param vlanCollect 现有使用的vlan集合
     * @param amount 要使用的vlan数量
     * @return 分配到的vlan集合
     * @throws BusinessException 可用的vlan不足
     */
    public List<Integer> getAvailableVlans(List<Integer> ret, Set<Integer> vlanCollect, int amount)
        throws BusinessException {
        LOGGER.info("vlanCollect, {}", vlanCollect);
        List<Integer> vlanResPool = vNResHolder.getAviResVlans();
        for (Integer capacity : vlanResPool) {
            // ret may arrive non-empty, and its entries count toward amount. Example: pool [10,
            // 11, 12], vlanCollect {11}, amount 2 and an empty ret give [10, 12]. With amount 3
            // the pool runs out and the exception is thrown. An amount of 0 returns ret unchanged.
            if (ret.size() >= amount) {
                return ret;
            }
            if (!vlanCollect.contains(capacity)) {
                ret.add(capacity);
            }
        }
        if (ret.size() < amount) {
            throw new BusinessException("virtualnetwork.validator.vlan.allocate.fail.0x014d0123");
        }
        return ret;
    }
}
