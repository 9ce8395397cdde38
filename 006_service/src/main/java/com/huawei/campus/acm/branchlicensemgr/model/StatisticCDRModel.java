/*
 * One statistics sample: a name, project and parent ids, an Integer query type, a string timestamp
 * and a float volume.
 */
package com.huawei.campus.acm.branchlicensemgr.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class StatisticCDRModel implements Serializable {
    private String name;
    private String parentId;
    private String projectId;
    private Integer queryType;
    private String timestamp;
    private float volume;
}
