package com.huawei.common.ifpanel.model;

import java.util.List;

import lombok.Data;

/**
 * View model of one interface panel: the device models that use it and its interfaces.
 */
@Data
public class PanelUIInfo {
    private String id;

    private String name;

    private String category;

    private List<String> deviceTypes;

    private List<InterfaceContent> interfaceInfos;
}
