/*
 * Alarm setting for a tenant: the item it watches, an int threshold and an enable flag.
 */
package com.huawei.campus.acm.branchlicensemgr.model.lsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class AlarmConfigDto implements Serializable {
    private String id;
    private String tenantId;
    private String alarmThresholdItem;
    private int threshold;
    private boolean enable;
}
