/*
 * Holds the filters for listing fabric devices and extends the inherited base query parameters. It
 * adds lists of statuses, device ids, names, ESNs, roles, site ids and types, plus single values
 * such as fabric, tenant, stack, group id and keyword, and refresh and removed-device flags. It is
 * a serializable bean that JAXB can bind to XML.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import com.huawei.campus.fabric.fabricmanager.model.constant.FabricManagerBaseQureyParam;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@Data
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class FabricDeviceQueryDto extends FabricManagerBaseQureyParam implements Serializable {
    /**
     * The serialization version is checked per class, so this value can match another class's
     * value without either class being affected.
     */
    private static final long serialVersionUID = 1058442372082857039L;

    /**
     * 在线状态
     */
    @XmlElement
    private List<Integer> statusList;

    /**
     * 设备id列表
     */
    @XmlElement
    private List<String> deviceIds;

    /**
     * 名称列表
     */
    @XmlElement
    private List<String> names;

    /**
     * 设备ESN列表
     */
    @XmlElement
    private List<String> esns;

    /**
     * Fabric id
     */
    @XmlElement
    private String fabricId;

    /**
     * 节点类型
     */
    @XmlElement
    private List<DeviceRoleEnum> nodeTypeList;

    /**
     * siteId 的集合
     */
    @XmlElement
    private List<String> siteIdList;

    /**
     * 租户id
     */
    @XmlElement
    private String tenantId;

    /**
     * 堆叠id
     */
    @XmlElement
    private String stackId;

    /**
     * 模糊查询关键字
     */
    @XmlElement
    private String keyWord;

    /**
     * type列表
     */
    @XmlElement
    private List<String> typeList;

    /**
     * 组ID
     */
    @XmlElement
    private String gtId;

    /**
     * 是否同步网管的设备信息
     */
    @XmlElement
    private Boolean isRefresh;

    /**
     * 已删除设备是否包含
     */
    private Boolean removeIncluded;
}
