/*
 * Answers license starter occupancy queries for the RADIUS_AU resource only. It ignores the
 * requested ID list and delegates to LicenseApiUtils with an ID that is resolved once, when the
 * class loads.
 */
package com.huawei.campus.compoent.aaa.min.helper;

import com.huawei.campus.baseservice.license.starter.bean.ResourceDataDto;
import com.huawei.campus.baseservice.license.starter.constant.LicenseStarterResource;
import com.huawei.campus.baseservice.license.starter.cron.LicenseStarterInterface;
import com.huawei.campus.compoent.aaa.min.util.LicenseApiUtils;

import java.util.List;

/**
 * RadiusLicenseHelper
 */
public class RadiusLicenseHelper implements LicenseStarterInterface {
    private static final String RESOURCE_ID_RADIUS = LicenseStarterResource.RadiusResource.RADIUS_AU.getValue();

    @Override
    public List<ResourceDataDto> queryOccupiedResource(List<String> resourceIdList) {
        return LicenseApiUtils.getOccupiedResource(RESOURCE_ID_RADIUS);
    }
}
