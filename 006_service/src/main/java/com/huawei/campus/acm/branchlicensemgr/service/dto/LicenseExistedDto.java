/*
 * Groups five independent flags that record which trial and commercial licenses were found, and
 * all of them start false. @Data adds equals, hashCode and toString, while the accessors are
 * written by hand with the is-prefix dropped from setter names; for example, field
 * isCampusLicenseExisted pairs with setCampusLicenseExisted.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dto;

import lombok.Data;

/**
 * license是否存在
 *
 */
@Data
public class LicenseExistedDto {

    /**
     * 试用license是否存在并且正常
     * 资源总量不为0，且过期时间大于当前时间
     */
    boolean isTrialLicenseExistedAndNormal;

    /**
     * 试用license是否存在并且失效
     *  资源总量为0，或者过期时间小于当前时间
     */
    boolean isTrialLicenseExistedAndDisable;

    /**
     * 匹配资源的试用license是否存在
     */
    boolean isInsightTrialLicenseExisted;

    /***
     * 商用版本License是否存在
     */
    boolean isCampusLicenseExisted;

    /**
     * 匹配资源的商用license是否存在
     */
    boolean isInsightLicenseExisted;

    /**
     * The fields have no access modifier, so classes in this package can also read and write them
     * directly without these accessors.
     */
    public boolean isTrialLicenseExistedAndNormal() {
        return isTrialLicenseExistedAndNormal;
    }

    public boolean isTrialLicenseExistedAndDisable() {
        return isTrialLicenseExistedAndDisable;
    }

    public boolean isInsightTrialLicenseExisted() {
        return isInsightTrialLicenseExisted;
    }

    public boolean isCampusLicenseExisted() {
        return isCampusLicenseExisted;
    }

    public boolean isInsightLicenseExisted() {
        return isInsightLicenseExisted;
    }

    public void setTrialLicenseExistedAndNormal(boolean trialLicenseExistedAndNormal) {
        isTrialLicenseExistedAndNormal = trialLicenseExistedAndNormal;
    }

    /**
     * Set independently of the normal flag, because the class does not enforce that only one of
     * the two trial flags is true.
     */
    public void setTrialLicenseExistedAndDisable(boolean trialLicenseExistedAndDisable) {
        isTrialLicenseExistedAndDisable = trialLicenseExistedAndDisable;
    }

    public void setInsightTrialLicenseExisted(boolean insightTrialLicenseExisted) {
        isInsightTrialLicenseExisted = insightTrialLicenseExisted;
    }

    public void setCampusLicenseExisted(boolean campusLicenseExisted) {
        isCampusLicenseExisted = campusLicenseExisted;
    }

    public void setInsightLicenseExisted(boolean insightLicenseExisted) {
        isInsightLicenseExisted = insightLicenseExisted;
    }
}
