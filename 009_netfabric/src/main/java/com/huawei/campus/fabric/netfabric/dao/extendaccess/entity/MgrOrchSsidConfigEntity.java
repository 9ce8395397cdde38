/*
 * Pairs a list of SSID profile entries with the IDs of the preconfigured AP links they belong to,
 * as a serializable bean.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

/**
 * MgrOrchSsidConfigEntity 维护管理-编排新建任务无线配置-SSID profile entity类
 *
 */
public class MgrOrchSsidConfigEntity implements Serializable {
    private static final long serialVersionUID = -3487560879039849541L;

    /** SSID profile 配置信息 */
    private List<MgrOrchSsidConfigNode> mgrOrchSsidConfigNodes;

    /** 预配置的AP链路id*/
    private List<String> belong2LinkIds;

    public List<MgrOrchSsidConfigNode> getMgrOrchSsidConfigNodes() {
        return mgrOrchSsidConfigNodes;
    }

    /**
     * The two lists are independent: nothing here checks that their sizes or order match, and each
     * list is null until its setter runs.
     */
    public List<String> getBelong2LinkIds() {
        return belong2LinkIds;
    }

    public void setMgrOrchSsidConfigNodes(List<MgrOrchSsidConfigNode> mgrOrchSsidConfigNodes) {
        this.mgrOrchSsidConfigNodes = mgrOrchSsidConfigNodes;
    }

    public void setBelong2LinkIds(List<String> belong2LinkIds) {
        this.belong2LinkIds = belong2LinkIds;
    }

    public String toString() {
        return "MgrOrchSsidConfigEntity(mgrOrchSsidConfigNodes=" + this.getMgrOrchSsidConfigNodes() + ", belong2LinkIds=" + this.getBelong2LinkIds() + ")";
    }
}
