// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.common.util.data;

import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import java.util.List;

public class BatchDto<T> {
    private List<DataDto<ConfigCommonResult>> failList;
    private List<ConfigCommonResult> successList;


    public void setSuccessList(List<ConfigCommonResult> successList) {
        this.successList = successList;
    }

    public void setFailList(List<DataDto<ConfigCommonResult>> failList) {
        this.failList = failList;
    }
}
