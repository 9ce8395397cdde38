// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.nereference;

import com.huawei.campus.cfgservice.spi.nereference.model.NeGlobalVlanSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeUrlcategorySpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.TrafficSpiEntity;

public class INeReferenceApi {
    public static final INeReferenceApi INSTANCE = new INeReferenceApi();

    /** The references of the NE to the entity's business; the reference service here holds none. */
    public com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams getNeReference(
        com.huawei.campus.cfgservice.spi.nereference.model.NeSpiEntity entity)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return new com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams();
    }



    public static INeReferenceApi getInstance() {
        return INSTANCE;
    }

    public <R> R delNeReference(TrafficSpiEntity arg0) {
        return null;
    }

    /** The device VLANs other businesses hold on the NE; the reference service here holds none. */
    @SuppressWarnings("unchecked")
    public <R> R getNeReference(NeGlobalVlanSpiEntity arg0) {
        return (R) new com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams();
    }

    public <R> R getNeReference(NeUrlcategorySpiEntity arg0) {
        return null;
    }

    public <R> R delNeReference(com.huawei.campus.cfgservice.spi.nereference.model.NeLswNgeModeSpiEntity arg0) {
        return null;
    }

    /** The references of the NEs; the reference service here holds none. */
    public com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams getNeReferenceList(
        java.util.List<com.huawei.campus.cfgservice.spi.nereference.model.NeSpiEntity> entities) {
        return new com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams();
    }

    /** The references of the traffic entity; the reference service here holds none. */
    public com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams getNeReference(TrafficSpiEntity arg0) {
        return new com.huawei.campus.cfgservice.spi.nereference.model.NeReferenceSpiParams();
    }

    /** Adds and deletes references of NEs; the reference service here keeps none. */
    public void addAndDelNeReference(java.util.List<com.huawei.campus.cfgservice.spi.nereference.model.NeSpiEntity> entities)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
    }
}
