/*
 * One mail recipient: the address, plus an int classification and string cycle and format.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class EmailDto implements Serializable {
    private String address;
    private int classification;
    private String cycle;
    private String format;
}
