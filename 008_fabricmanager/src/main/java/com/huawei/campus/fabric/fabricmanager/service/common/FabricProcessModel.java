/*
 * Carries the inputs of one fabric BGP processing step as a single serializable value: the gid,
 * the task service id, the fabric entity, its BGP config list and the operation type.
 */
package com.huawei.campus.fabric.fabricmanager.service.common;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricManagerEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBgpOperType;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;

/**
 * Because an explicit constructor annotation is present, Lombok generates no no-argument
 * constructor, so callers must pass all five values in field order.
 */
@Data
@AllArgsConstructor
public class FabricProcessModel implements Serializable {

    private static final long serialVersionUID = -4688023211575552487L;

    private String gid;

    private String taskServiceId;

    private FabricManagerEntity fabricEntity;

    private BgpConfigList configList;

    private FabricBgpOperType operType;

}
