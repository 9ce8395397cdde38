// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.networkresource.client.model;

import java.util.List;

@lombok.Getter
public class UpdateExceptionReasonsDto {
    private List<UpdateExceptionReasonDto> updateExceptionReasonDtoList;


    public void setUpdateExceptionReasonDtoList(List<UpdateExceptionReasonDto> updateExceptionReasonDtoList) {
        this.updateExceptionReasonDtoList = updateExceptionReasonDtoList;
    }
}
