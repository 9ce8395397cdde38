/*
 * Serializable wrapper around a list of multicast sources, with Lombok getters, setters, equals,
 * hashCode and toString; the list starts null.
 */
package com.huawei.campus.fabric.virtual.network.model.multicast.bo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 组播源集合
 *
 */
@Data
public class MulticastSources  implements Serializable {

    private static final long serialVersionUID = 8208844931204358L;

    /**
     * 组播源列表
     */
    private List<MulticastSource> sourceList;
}
