/*
 * Carries the filters for a fabric list query: tenant IDs, fabric IDs and a keyword, with paging
 * and sort settings kept in the inherited base parameters. Lombok @Data generates the accessors,
 * and XmlAccessType.NONE binds only the three @XmlElement fields.
 */
package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import com.huawei.campus.fabric.fabricmanager.model.constant.FabricManagerBaseQureyParam;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@Data
public class FabricQueryDto extends FabricManagerBaseQureyParam implements Serializable {
    private static final long serialVersionUID = -6387217439260266692L;

    @XmlElement
    private List<String> tenantIds;

    @XmlElement
    private List<String> fabricIds;

    @XmlElement
    private String keyWord;

    /**
     * 全参构造函数
     *
     * @param tenantIds
     *            租户ID
     * @param pageIndex
     *            页面ID
     * @param pageSize
     *            页面大小
     * @param sortField
     *            排序字段
     * @param keyWord
     *            关键字
     */
    public FabricQueryDto(List<String> tenantIds, Integer pageIndex, Integer pageSize, String sortField, String keyWord) {
        this.tenantIds = tenantIds;
        this.keyWord = keyWord;
        // Paging and sorting go through the superclass setters because those values live in the
        // base class. fabricIds is not set here and stays null.
        super.setPageIndex(pageIndex);
        super.setPageSize(pageSize);
        super.setSortField(sortField);
    }

    /**
     * The no-argument constructor lets XML binding create an empty query before filling its
     * fields.
     */
    public FabricQueryDto() {}
}
