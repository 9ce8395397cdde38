/*
 * Maps table campus_licensemgr_item to an item with series and series code, nullable Integer mode
 * and type, price and validity as strings, and English and Chinese descriptions.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "campus_licensemgr_item")
public class SubscribeLicenseItemEntity implements Serializable {
    private String enDesc;
    @Id
    private String id;
    private Integer mode;
    private String price;
    private String series;
    private String seriesCode;
    private Integer type;
    private String validatePeriod;
    private String zhDesc;
}
