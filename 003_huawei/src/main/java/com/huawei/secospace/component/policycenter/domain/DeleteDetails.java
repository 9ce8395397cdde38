package com.huawei.secospace.component.policycenter.domain;

/**
 * Objects that carry the deleted details
 *
 */
public class DeleteDetails {
    /**
     * Number of deleted successes
     */
    private static int succAmount;
    /**
     * Number of deleted failures
     */
    private static int failAmount;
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
     * Both counters are static, so one value is shared by every DeleteDetails instance rather than
     * kept per deleted object.
     */
    public static int getSuccAmount() {
        return succAmount;
    }

    /**
     * Replaces the shared count outright. A caller that wants to add to it must read it, add and
     * set it again.
     */
    public static void setSuccAmount(int succAmount) {
        DeleteDetails.succAmount = succAmount;
    }

    public static int getFailAmount() {
        return failAmount;
    }

    /**
     * Same as setSuccAmount: one shared value, replaced on each call.
     */
    public static void setFailAmount(int failAmount) {
        DeleteDetails.failAmount = failAmount;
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
