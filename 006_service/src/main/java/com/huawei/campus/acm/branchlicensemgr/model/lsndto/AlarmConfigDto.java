package com.huawei.campus.acm.branchlicensemgr.model.lsndto;

import java.io.Serializable;

import lombok.Data;

@Data
public class AlarmConfigDto implements Serializable {
}
