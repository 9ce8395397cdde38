/*
 * Reports to the license starter framework the occupied amount of the "Endpoint Plug And Play"
 * resource. In the tbl_global or tbl_tenant license modes, it also starts a sync for the tenants
 * found in that data. The data is returned unchanged in every mode.
 */
package com.huawei.campus.compoent.aaa.min.helper;

import com.huawei.campus.baseservice.license.starter.bean.ResourceDataDto;
import com.huawei.campus.baseservice.license.starter.cron.LicenseStarterInterface;
import com.huawei.campus.compoent.aaa.min.util.EndpointLicenseApiUtils;
import com.huawei.campus.compoent.aaa.min.util.LicenseApiUtils;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EndpointLicenseHelper
 */
public class EndpointLicenseHelper implements LicenseStarterInterface {
    private static final Logger LOGGER = LoggerFactory.getLogger(EndpointLicenseHelper.class);

    @Override
    public List<ResourceDataDto> queryOccupiedResource(List<String> resourceIdList) {
        // The resource ID is fixed here; the resourceIdList argument is not consulted.
        List<ResourceDataDto> data = LicenseApiUtils.getOccupiedResource("Endpoint Plug And Play");
        String mode = LicenseApiUtils.getMode();
        LOGGER.debug("EndpointLicenseHelper is starting and mode is:{}", mode);
        if (mode.equals("tbl_global") || mode.equals("tbl_tenant")) {
            List<String> tenants = new LinkedList<>();
            // One tenant ID is added per data item, in data order, so a tenant that appears twice
            // is passed twice.
            data.forEach(item -> tenants.add(item.getTenantId()));
            EndpointLicenseApiUtils.syncDataBySub(tenants);
        }
        return data;
    }
}
