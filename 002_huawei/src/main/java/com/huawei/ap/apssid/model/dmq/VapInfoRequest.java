/*
 * Serializable envelope that pairs an action string with a list of VapModel records and carries no
 * tag data; neither field is validated, so null and empty lists pass through unchanged.
 */
package com.huawei.ap.apssid.model.dmq;

import java.io.Serializable;
import java.util.List;

/**
 * VAP变更请求.
 * <p>Description: VAP变更请求，只包含VAP数据，不含标签数据
 *
 */

public class VapInfoRequest implements Serializable {

    private static final long serialVersionUID = 21324629L;

    /**
     * action.
     */
    private String action;

    /**
     * datas.
     */
    private List<VapModel> data;

    public String getAction() {
        return action;
    }

    public List<VapModel> getData() {
        return data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(List<VapModel> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Embeds each VapModel's own toString through the list's text form.
        return "VapInfoRequest(" + "action=" + this.getAction() + ", data=" + this.getData() + ")";
    }
}
