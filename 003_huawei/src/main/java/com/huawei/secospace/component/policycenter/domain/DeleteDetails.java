package com.huawei.secospace.component.policycenter.domain;

/**
 * Objects that carry the deleted details
 *
 */
public class DeleteDetails {
    /**
     * Number of deleted successes
     */
    private int succAmount;
    /**
     * Number of deleted failures
     */
    private int failAmount;
    /**
     * Deleted name
     */
    private String delObjName;
    /**
     * Deleted results
     */
    private int delObjResult;
    /**
     * Remark on the deleted object
     */
    private String delObjRemark;

    /**
     * Both counters belong to this DeleteDetails instance, so each delete operation keeps its own
     * totals.
     */
    public int getSuccAmount() {
        return succAmount;
    }

    /**
     * Replaces this instance's count outright. A caller that wants to add to it must read it, add
     * and set it again.
     */
    public void setSuccAmount(int succAmount) {
        this.succAmount = succAmount;
    }

    public int getFailAmount() {
        return failAmount;
    }

    /**
     * Same as setSuccAmount: this instance's value, replaced on each call.
     */
    public void setFailAmount(int failAmount) {
        this.failAmount = failAmount;
    }

    /**
     * Gets the deleted name
     *
     * @return name
     */
    public String getDelObjName() {
        return delObjName;
    }

    /**
     * Deleted name
     *
     * @param delObjName name
     */
    public void setDelObjName(String delObjName) {
        this.delObjName = delObjName;
    }

    /**
     * Get the delete result
     *
     * @return result
     */
    public int getDelObjResult() {
        return delObjResult;
    }

    /**
     * Set the delete result
     *
     * @param delObjResult result
     */
    public void setDelObjResult(int delObjResult) {
        this.delObjResult = delObjResult;
    }

    /**
     * Get the remark on the deleted object
     *
     * @return remark
     */
    public String getDelObjRemark() {
        return delObjRemark;
    }

    /**
     * Delete objects comment information
     *
     * @param delObjRemark remark
     */
    public void setDelObjRemark(String delObjRemark) {
        this.delObjRemark = delObjRemark;
    }
}
