/*
 * Upload batch of InSightLicenseInfo rows, with a notify type and an end flag that defaults to
 * false.
 */
package com.huawei.campus.acm.branchlicensemgr.model.insightdto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class InsightResUploadInputDto implements Serializable {
    private boolean endFlag;
    private String notifyType;
    private List<InSightLicenseInfo> resData;
}
