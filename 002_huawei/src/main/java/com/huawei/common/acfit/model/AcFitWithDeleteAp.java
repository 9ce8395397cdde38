/*
 * Extends AcFit with a list of APs to delete. The inherited conversions to and from AcfitBusiness
 * ignore this list, so it never reaches the generated model.
 */
package com.huawei.common.acfit.model;

import java.util.List;

/**
 * 包含删除的ap列表
 */
public class AcFitWithDeleteAp extends AcFit {
    /**
     * 被删除的ap列表
     */
    private List<ApInfoDto> deleteApList;

    @Override
    public String toString() {
        // Prints the delete list first, followed directly by the parent's AcFit(...) text.
        return "AcFitWithDeleteAp{" +
                "deleteApList=" + deleteApList +
                '}' + super.toString();
    }

    public List<ApInfoDto> getDeleteApList() {
        return deleteApList;
    }

    public void setDeleteApList(List<ApInfoDto> deleteApList) {
        this.deleteApList = deleteApList;
    }
}
