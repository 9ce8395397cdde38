package com.huawei.campus.fabric.virtual.network.model.routemonitorgrp.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Holds the ids of successfully deleted route monitor groups
 *
 */
@Getter
@Setter
@ToString
public class RouteMonitorGrpDeleteConfigDto implements Serializable {
    private static final long serialVersionUID = 5720114766176070767L;
    /**
     * The list is package-private with no default, so it stays null rather than empty until set.
     */
    List<String> successDeletedIds;
}
