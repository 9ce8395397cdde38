/*
 * Bundles the inputs for creating security-group access: a management orchestration model, a
 * topology model and a String-to-String map of per-device reasons, all read and set through Lombok
 * accessors.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serial;
import java.io.Serializable;
import java.util.Map;

/**
 * 创建安全组接入合集
 */
@Getter
@Setter
@ToString
public class CreateSecuAccModel implements Serializable {
    /**
     * Changing this value makes bundles serialized earlier unreadable.
     */
    @Serial
    private static final long serialVersionUID = -6158474530698177627L;

    /**
     * 管理编排模型
     */
    private MgrOrchModel mgrOrchModel;

    /**
     * 拓扑结构
     */
    private TopoModel topoModel;

    /**
     * 设备对应的原因
     */
    private Map<String, String> deviceMapRason;
}
