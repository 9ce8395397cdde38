// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfg.config.template.dao.dto;

import com.huawei.campus.cfg.config.template.dao.entity.MgrConfigTemplateEntity;

import java.util.List;

/** One page of devices with their management VLAN config, and the count of all matches. */
@lombok.Data
public class MgrvlanQueryOutput {
    private List<MgrConfigTemplateEntity> entityList;

    private int count;
}
