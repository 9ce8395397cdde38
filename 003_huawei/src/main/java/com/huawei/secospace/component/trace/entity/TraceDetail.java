package com.huawei.secospace.component.trace.entity;

import java.util.Arrays;

/**
 * The type Trace detail.
 *
 */
public class TraceDetail {

    /** 步骤序号 */
    private int stepNum;

    /** 步骤描述 */
    private String stepCode;

    /**参数*/
    private String[] param = new String[] {};

    /** 时间 */
    private long time;

    /** 错误标识 */
    private boolean errorFlag;

    /**
     * Gets param.
     *
     * @return the param
     */
    public String[] getParam() {
        // Returns a copy so callers cannot replace entries in the stored array; the String
        // elements themselves are shared.
        return param.clone();
    }

    /**
     * Sets param.
     *
     * @param param the param
     */
    public void setParam(String[] param) {
        // Copies the array, so later changes by the caller do not reach this object; a null
        // argument throws NullPointerException, which is why addStep passes an empty array
        // instead.
        this.param = param.clone();
    }

    /**
     * Gets step num.
     *
     * @return the step num
     */
    public int getStepNum() {
        return stepNum;
    }

    /**
     * Gets step code.
     *
     * @return the step code
     */
    public String getStepCode() {
        return stepCode;
    }

    /**
     * Gets time.
     *
     * @return the time
     */
    public long getTime() {
        return time;
    }

    /**
     * Is error flag boolean.
     *
     * @return the boolean
     */
    public boolean isErrorFlag() {
        return errorFlag;
    }


    /**
     * Sets step num.
     *
     * @param stepNum the step num
     */
    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    /**
     * Sets step code.
     *
     * @param stepCode the step code
     */
    public void setStepCode(String stepCode) {
        this.stepCode = stepCode;
    }

    /**
     * Sets time.
     *
     * @param time the time
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Sets error flag.
     *
     * @param errorFlag the error flag
     */
    public void setErrorFlag(boolean errorFlag) {
        this.errorFlag = errorFlag;
    }

    @Override
    public String toString() {
        // deepToString prints the array contents rather than its identity; getParam makes one
        // extra copy per call.
        return "TraceDetail(stepNum=" + this.getStepNum() + ", stepCode=" + this.getStepCode() + ", param=" + Arrays.deepToString(this.getParam()) + ", time=" + this.getTime() + ", errorFlag=" + this.isErrorFlag() + ")";
    }
}
