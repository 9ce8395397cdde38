/*
 * Wraps a list of access ports with a total count and a direct flag, used to return the results of
 * a port query.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import java.io.Serializable;
import java.util.List;

/**
 * AccessPortsModel
 */
public class AccessPortsModel implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -1698761251533123580L;

    /**
     * 是否是数据方式返回
     */
    private boolean direct;

    /**
     * 接入端口总数
     */
    private int totalRecords;

    /**
     * 接入端口列表
     */
    private List<AccessPortModel> data;

    public boolean isDirect() {
        return direct;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    /**
     * totalRecords is set on its own and is not derived from data, so the two can disagree; keep
     * them in step when filling this model.
     */
    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<AccessPortModel> getData() {
        return data;
    }

    /**
     * Stores the list reference as given.
     */
    public void setData(List<AccessPortModel> data) {
        this.data = data;
    }
}
