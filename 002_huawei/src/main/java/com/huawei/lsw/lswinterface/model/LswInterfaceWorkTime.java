/*
 * Holds a time template's name, its id and its list of time items as a mutable bean. The list is
 * stored and returned by reference, without copying, so outside changes to it show here. Any field
 * may be null until it is set.
 */
package com.huawei.lsw.lswinterface.model;

import java.util.List;

/**
 * workTime
 *   WorkTime
 * 
 */
public class LswInterfaceWorkTime {
    private String templateName;
    private String templateId;
    private List<LswInterfaceTimeItem> timeItems;

    public String getTemplateName() {
        return templateName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public List<LswInterfaceTimeItem> getTimeItems() {
        return timeItems;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTimeItems(List<LswInterfaceTimeItem> timeItems) {
        this.timeItems = timeItems;
    }
}
