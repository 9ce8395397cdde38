/*
 * Serializable wrapper around a list of link models, with Lombok accessors. Its toString uses
 * reflection, so the output includes the list's own string form.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * 拓扑链路信息
 *
 **/
@Getter
@Setter
public class TopoModel implements Serializable {
    private static final long serialVersionUID = -653836667139431251L;

    private List<LinksModel> linksModels;

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }
}
