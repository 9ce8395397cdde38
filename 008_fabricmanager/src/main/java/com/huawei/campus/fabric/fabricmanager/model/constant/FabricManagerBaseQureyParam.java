/*
 * Carries the paging and sort fields bound from request bodies. With XmlAccessType.NONE, only the
 * @XmlElement fields are bound. validatePage4Query fills defaults and then checks ranges, so it
 * should run before the fields are read.
 */
package com.huawei.campus.fabric.fabricmanager.model.constant;

import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import lombok.Data;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 查询的分页和排序参数
 */
@XmlAccessorType(XmlAccessType.NONE)
@Data
public class FabricManagerBaseQureyParam implements Serializable {
    private static final long serialVersionUID = 1L;

    @XmlElement
    private Integer pageIndex;

    @XmlElement
    private Integer pageSize;

    @XmlElement
    private String sortField;

    /**
     * 校验分页参数: 未填时取第一页, 每页20条; PAGE_INDEX_NO表示不分页
     *
     * @throws ValidatorException 分页参数无效
     */
    public void validatePage4Query() throws ValidatorException {
        // Defaults are written into the object itself, so after this call both fields are
        // non-null.
        if (null == pageIndex) {
            pageIndex = IFabricManagerCommonConstants.PAGE_INDEX_1;
        }
        if (null == pageSize) {
            pageSize = IFabricManagerCommonConstants.PAGE_SIZE_20;
        }
        // A pageIndex below PAGE_INDEX_1 is rejected unless it equals PAGE_INDEX_NO. A pageSize is
        // rejected only when it is negative, so 0 passes.
        if ((pageIndex < IFabricManagerCommonConstants.PAGE_INDEX_1
            && pageIndex != IFabricManagerCommonConstants.PAGE_INDEX_NO) || pageSize < 0) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"pageIndex/pageSize"});
        }
    }
}
