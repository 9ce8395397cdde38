/*
 * Non-persistent Lombok bean that bundles an insight status flag with CloudLicenseNumEntity
 * objects, held both as a list and as a String-keyed map.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class InsightInfoEntity implements Serializable {
    private Map<String,CloudLicenseNumEntity> cloudLsnNumEntitysMap;
    private boolean insightStatus;
    private List<CloudLicenseNumEntity> numEntitis;
}
