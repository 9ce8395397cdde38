/*
 * Hands out the subnet that a VNResHolder holds as its specified subnet.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.create;

import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.campus.fabric.virtual.network.service.action.vn.resallocator.VNResHolder;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.concurrent.ExecutionException;

/**
 * SegmentAllocator
 */
public class SegmentAllocator {
    private final VNResHolder vNResHolder;

    public SegmentAllocator(VNResHolder vNResHolder) {
        this.vNResHolder = vNResHolder;
    }

    /**
     * Delegates straight to getSpecifiedSubnet and passes on its BaseException,
     * InterruptedException and ExecutionException unchanged.
     */
    public Subnet allocate() throws BaseException, InterruptedException, ExecutionException {
        return this.vNResHolder.getSpecifiedSubnet();
    }
}
