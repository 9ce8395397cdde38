/*
 * Reply to a batch delete: DeleteConfigObj entries split into a success list and a failure list,
 * with an error code and message.
 */
package com.huawei.campus.ldap.model.output;

import com.huawei.campus.ldap.model.dto.DeleteConfigObj;

import java.util.List;

import lombok.Data;

/**
 * DeleteConfigOutput
 */
@Data
public class DeleteConfigOutput {
    private String errCode;
    private String errMsg;
    private List<DeleteConfigObj> failList;
    private List<DeleteConfigObj> successList;
}
