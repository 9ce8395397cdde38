/*
 * Maps table campus_lsn_promotion to an entity that gives a series and series code a window
 * bounded by long start and end times.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_lsn_promotion")
public class SubscribeLicensePromotionEntity implements Serializable {
    @Id
    private String id;

    private long endTime;
    private String series;
    private String seriesCode;
    private long startTime;
}
