/*
 * Serializable page of activation-code rows with a total count, with Lombok-generated accessors.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ActiveCodeResponse implements Serializable {
    private List<ActiveCodeDto> data;
    /**
     * Set separately from the data list, so it need not equal that list's size.
     */
    private int totalNum;
}
