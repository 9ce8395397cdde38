/*
 * Holds a response whose only content is a body kept as one raw string.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommonEsdpResponse implements Serializable {
    private String body;
}
