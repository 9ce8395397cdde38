/*
 * Holds one OSPF area as a serializable JAXB bean whose getters, setters, equals and hashCode come
 * from Lombok. With XmlAccessType.NONE, only id, areaId, networks and interconItfs carry
 * @XmlElement and are bound to XML. The extId, ospfId and optType fields are left out of XML
 * binding.
 */
package com.huawei.campus.fabric.virtual.network.model.ospf.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * OSPF 之 Area Dto
 *
 */
@XmlRootElement
@XmlAccessorType(value = XmlAccessType.NONE)
@Data
public class AreaDto implements Serializable {
    /**
     * This fixed serialization version must stay the same, or data serialized earlier will fail to
     * deserialize.
     */
    private static final long serialVersionUID = 959358999113271223L;

    /**
     * ID来自南向，上北为空
     */
    @XmlElement(name = "id")
    private String id;

    /**
     * Area ID 用于配置 上连OSPF时使用
     */
    @XmlElement(name = "areaId")
    private String areaId;

    /**
     * 仅外出口设备使用
     */
    @XmlElement(name = "networks")
    private List<String> networks;

    /**
     * 上连设备使用
     */
    @XmlElement(name = "interconItfs")
    private List<InterconItf> interconItfs;

    /**
     * 外出口ID，供前端解析
     */
    private String extId;

    /**
     * ospf ID
     */
    private String ospfId;

    /**
     * 基于此字段做更新判定是映射关系中的新增/更新/删除
     */
    private String optType;
}
