package com.huawei.campus.fabric.virtual.network.service.api.process;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * 实体抓取器基类
 *
 */
public abstract class AbstractIssueCollector {
    protected String gid;

    /**
     * vn, segments and virtualNetWork stay null until collect or a setter fills them.
     */
    @Getter
    @Setter
    private VNEntity vn;

    @Getter
    @Setter
    private List<SubnetSegmentEntity> segments;

    @Getter
    @Setter
    private VirtualNetWork virtualNetWork;

    /**
     * construction of class
     *
     * @param gid gid
     */
    public AbstractIssueCollector(String gid) {
        this.gid = gid;
    }

    /**
     * 执行采集
     *
     * @param vNet virtualNetWork
     * @param segs List<SubnetSegmentEntity>
     * @throws BaseException virtual network exception
     */
    public void collect(VirtualNetWork vNet, List<SubnetSegmentEntity> segs) throws BaseException {
        // Set before delegating, so virtualNetWork stays set even if the subclass collect throws.
        this.virtualNetWork = vNet;

        // vNet must not be null; the subclass receives only its VN id and the segments.
        collect(vNet.getVnId(), segs);
    }

    /**
     * 采集虚网、网段等信息，子类要覆盖具体实现
     *
     * @param vnId VN id
     * @param segments List<SubnetSegmentEntity>
     * @throws BaseException VirtualNetworkException
     */
    public abstract void collect(String vnId, List<SubnetSegmentEntity> segments) throws BaseException;
}
