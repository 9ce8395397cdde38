/*
 * Carries an endpoint group's id, name and bsid as a serializable object. fromEndpointGroupEntity
 * copies those three fields from a cache entry and returns null for a null entry; toString prints
 * all three.
 */
package com.huawei.campus.accesscommon.endpoint.entity;

import java.io.Serializable;

/**
 * Endpoint group as shown on an endpoint: id, name and bsid.
 */
public class EndpointGroupDto implements Serializable {
    /**
     * Fixed so serialized objects stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 2316098377610234158L;

    private String id;

    private String name;

    private String bsid;

    /**
     * fromEndpointGroupEntity
     *
     * @param cacheEntity group cache entry
     * @return dto, null for a null entry
     */
    public static EndpointGroupDto fromEndpointGroupEntity(EndpointGroupCacheEntity cacheEntity) {
        if (cacheEntity == null) {
            return null;
        }
        // Each call builds a new object, so setting fields on the DTO leaves the cache entry
        // unchanged.
        EndpointGroupDto dto = new EndpointGroupDto();
        dto.setId(cacheEntity.getId());
        dto.setName(cacheEntity.getName());
        dto.setBsid(cacheEntity.getBsid());
        return dto;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBsid() {
        return bsid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, e.g. name='null'.
        return "EndpointGroupDto{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", bsid='" + bsid + '\'' + '}';
    }
}
