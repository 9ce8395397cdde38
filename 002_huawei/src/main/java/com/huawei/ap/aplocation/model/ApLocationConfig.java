/*
 * Holds the AP location settings, an enable flag and a location string, for moving between the
 * generated AplocationBusiness data object and its builder. Fields are filled either from an
 * existing AplocationBusiness or through the setters, and convertToBuilder copies them back into a
 * new AplocationBusinessBuilder.
 */
package com.huawei.ap.aplocation.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.aplocation.rev161115.AplocationBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.aplocation.rev161115.AplocationBusinessBuilder;

/**
 * 设置ap注入信息的模型类
 */
public class ApLocationConfig {
    private Boolean apLocationEnable;
    private String apLocation;

    /**
     * A null argument leaves both fields null, the same state the no-argument constructor gives.
     */
    public ApLocationConfig(AplocationBusiness aplocation) {
        if (null != aplocation) {
            this.apLocationEnable = aplocation.isApLocationEnable();
            this.apLocation = aplocation.getApLocation();
        }
    }

    /**
     * building AplocationBusinessBuilder
     *
     * @return builder
     */
    public AplocationBusinessBuilder convertToBuilder() {
        AplocationBusinessBuilder aplocationBuilderBusinessBuilder = new AplocationBusinessBuilder();
        // Null fields are passed to the builder unchanged, so an unset flag or location stays
        // unset in the built object.
        aplocationBuilderBusinessBuilder.setApLocationEnable(this.apLocationEnable);
        aplocationBuilderBusinessBuilder.setApLocation(this.apLocation);
        return aplocationBuilderBusinessBuilder;
    }

    public ApLocationConfig() {
    }

    public Boolean getApLocationEnable() {
        return apLocationEnable;
    }

    public String getApLocation() {
        return apLocation;
    }

    public void setApLocationEnable(Boolean apLocationEnable) {
        this.apLocationEnable = apLocationEnable;
    }

    public void setApLocation(String apLocation) {
        this.apLocation = apLocation;
    }
}
