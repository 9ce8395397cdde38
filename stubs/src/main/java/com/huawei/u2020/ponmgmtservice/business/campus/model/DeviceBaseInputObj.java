// Stand-in for the campus controller's device record (another system), as the PON service reads and writes it.
package com.huawei.u2020.ponmgmtservice.business.campus.model;

import com.huawei.u2020.ponmgmtservice.common.api.nefeature.nebaseinfo.model.NeInfo;
import com.huawei.u2020.ponmgmtservice.service.onu.model.ONUDeviceInfo;

/**
 * A campus device record (OLT or ONU) as the campus resource service keeps it.
 */
public class DeviceBaseInputObj {
    private String id;

    private String name;

    private String description;

    private String siteId;

    private String tenantId;

    private String type;

    private int status;

    /**
     * Campus view of a local OLT: the campus id is the NE DN.
     *
     * @param info local NE
     * @param siteId campus site, null for the tenant's root site
     * @return campus record
     */
    public static DeviceBaseInputObj convert(NeInfo info, String siteId) {
        DeviceBaseInputObj obj = new DeviceBaseInputObj();
        obj.setId(info.getNedn());
        obj.setName(info.getName());
        obj.setDescription(info.getDescription());
        obj.setSiteId(siteId);
        obj.setTenantId(info.getTenantId());
        obj.setType("OLT");
        obj.setStatus(CampusNeState.of(info.isOnline()));
        return obj;
    }

    /**
     * Campus view of a local ONU: the campus id is the ONU's UUID.
     *
     * @param onu local ONU
     * @param tenantId tenant
     * @return campus record
     */
    public static DeviceBaseInputObj convert(ONUDeviceInfo onu, String tenantId) {
        DeviceBaseInputObj obj = new DeviceBaseInputObj();
        obj.setId(onu.getUuid());
        obj.setName(onu.getName());
        obj.setDescription(onu.getDescription());
        obj.setTenantId(tenantId);
        obj.setType("ONU");
        obj.setStatus(CampusNeState.of(onu.isOnline()));
        return obj;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
