/*
 * Collects area and process resource ids to release and to allocate: maps of string lists for
 * areas and sets for processes. Each getter checks its collection with CollectionUtil and, when it
 * is reported empty, stores a new HashMap or HashSet before returning the stored instance. Callers
 * can then add to the result directly and have the additions kept. An empty collection passed to a
 * setter is swapped out on the next get. Later additions then reach the new instance, not the
 * caller's original.
 */
package com.huawei.lsw.ospf.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.ToString;

/**
 * ResourceConfig.
 *
 */
@ToString
public class ResourceConfig {

    private Map<String, List<String>> realseAreaResource;

    private Map<String, List<String>> allocateAreaResource;

    private Set<String> realseProcessResource;

    private Set<String> allocateProcessResource;

    /**
     * Returns the field itself rather than a copy, so puts on the result change this object.
     */
    public Map<String, List<String>> getRealseAreaResource() {
        if (CollectionUtil.isMapEmpty(realseAreaResource)) {
            realseAreaResource = new HashMap<>();
        }
        return realseAreaResource;
    }

    public Map<String, List<String>> getAllocateAreaResource() {
        if (CollectionUtil.isMapEmpty(allocateAreaResource)) {
            allocateAreaResource = new HashMap<>();
        }
        return allocateAreaResource;
    }

    /**
     * Sets drop duplicate process ids, so adding the same id twice keeps one entry.
     */
    public Set<String> getRealseProcessResource() {
        if (CollectionUtil.isCollectionEmpty(realseProcessResource)) {
            realseProcessResource = new HashSet<>();
        }
        return realseProcessResource;
    }

    public Set<String> getAllocateProcessResource() {
        if (CollectionUtil.isCollectionEmpty(allocateProcessResource)) {
            allocateProcessResource = new HashSet<>();
        }
        return allocateProcessResource;
    }

    public void setRealseAreaResource(Map<String, List<String>> realseAreaResource) {
        this.realseAreaResource = realseAreaResource;
    }

    public void setAllocateAreaResource(Map<String, List<String>> allocateAreaResource) {
        this.allocateAreaResource = allocateAreaResource;
    }

    public void setRealseProcessResource(Set<String> realseProcessResource) {
        this.realseProcessResource = realseProcessResource;
    }

    public void setAllocateProcessResource(Set<String> allocateProcessResource) {
        this.allocateProcessResource = allocateProcessResource;
    }
}
