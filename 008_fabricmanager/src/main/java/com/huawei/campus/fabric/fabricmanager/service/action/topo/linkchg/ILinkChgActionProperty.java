package com.huawei.campus.fabric.fabricmanager.service.action.topo.linkchg;

/**
 * LinkChgActionProperty interface
 *
 */
public interface ILinkChgActionProperty {
    /**
     * public global map key: link_change_task_info saved link change model
     */
    String LINK_CHANGE_TASK = "link_change_task_info";

    /**
     * LINK_CHANGE_SERVICE_ID,存放linkchange对应的serviceId
     *
     */
    String LINK_CHANGE_SERVICE_ID = "link_change_service_id";
}
