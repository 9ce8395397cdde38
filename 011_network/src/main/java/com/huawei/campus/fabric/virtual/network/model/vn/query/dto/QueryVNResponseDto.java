/*
 * Wraps virtual-network query results for XML output as a count plus a list of
 * QueryVirtualNetworkDto entries. With NONE access JAXB maps only the two annotated fields, not
 * the accessors below.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.query.dto;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 查询虚拟网络response封装类
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class QueryVNResponseDto {

    /**
     * vn总数.
     */
    @XmlElement
    private int totalNetwork;

    /**
     * 虚拟网络列表.
     */
    @XmlElement
    private List<QueryVirtualNetworkDto> virtualNetworkList;

    /**
     * The count is set apart from the list, so it need not match the list size; it is 0 until set.
     */
    public int getTotalNetwork() {
        return totalNetwork;
    }

    public void setTotalNetwork(int totalNetwork) {
        this.totalNetwork = totalNetwork;
    }

    public List<QueryVirtualNetworkDto> getVirtualNetworkList() {
        return virtualNetworkList;
    }

    /**
     * Stores the given reference as is; a null list leaves the element empty.
     */
    public void setVirtualNetworkList(List<QueryVirtualNetworkDto> virtualNetworkList) {
        this.virtualNetworkList = virtualNetworkList;
    }
}
