/*
 * Serializable holder of string-to-string status entries.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import java.io.Serializable;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * 状态信息
 *
 **/
@Getter
@Setter
public class StatusModel implements Serializable {
    private static final long serialVersionUID = -1586966949289096016L;

    /**
     * Package-private, yet Lombok still generates public accessors for it.
     */
    Map<String, String> statusInfos;
}
