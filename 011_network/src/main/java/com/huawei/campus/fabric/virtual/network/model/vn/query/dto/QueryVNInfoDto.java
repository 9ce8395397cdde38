/*
 * Holds a virtual network's id and name for XML binding; with NONE access only the @XmlElement
 * fields are mapped, and Lombok @Data generates the accessors.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.query.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * 查询VN信息结果表格实体类
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Data
public class QueryVNInfoDto {
    /**
     * vn id.
     */
    @XmlElement
    private String vnId;

    /**
     * vn名字.
     */
    @XmlElement
    private String vnName;

    @Override
    public String toString() {
        // Overrides the Lombok toString; a null field prints inside the quotes, as vnId='null'.
        return "QueryVNInfoDto{" + "vnId='" + vnId + '\'' + ", vnName='" + vnName + '\'' + '}';
    }
}
