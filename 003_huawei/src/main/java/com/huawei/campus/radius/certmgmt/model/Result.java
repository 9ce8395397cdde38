package com.huawei.campus.radius.certmgmt.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>
 * 值传输结果
 * </p>
 */

public class Result {
    /**
     * Base of every response; QueryResult adds data. returnCode is an int, so a response without a
     * code parses as 0.
     */
    private int returnCode;
    /**
     * Stays null when the response has no error list, so check it before iterating.
     */
    private List<ErrorMessage> error;

    /**
     * Each ErrorMessage prints through its own toString, which labels errorMsg as errorMessage to
     * match the JSON.
     */
    @Override
    public String toString() {
        return "Result{" + "returnCode=" + returnCode + ", error=" + error + '}';
    }

    /**
     * <p>
     * Setter method for the field <tt>returnCode</tt>.
     * </p>
     *
     * @param returnCode the returnCode to set
     */
    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * <p>
     * Setter method for the field <tt>error</tt>.
     * </p>
     *
     * @param error the error to set
     */
    public void setError(List<ErrorMessage> error) {
        this.error = error;
    }


    /**
     * <p>
     * Getter method for the field <tt>returnCode</tt>.
     * </p>
     *
     * @return the returnCode
     */
    public int getReturnCode() {
        return returnCode;
    }

    /**
     * <p>
     * Getter method for the field <tt>error</tt>.
     * </p>
     *
     * @return the error
     */
    public List<ErrorMessage> getError() {
        return error;
    }

    /**
     * <p>
     * ErrorMessage
     * </p>
     *
     */
    public static class ErrorMessage {
        /**
         * One error record. Field names are the JSON keys, except errorMsg.
         */
        private String errorCode;

        /**
         * The JSON key is errorMessage. Without this mapping, Gson would look for errorMsg and
         * leave the field null.
         */
        @SerializedName("errorMessage")
        private String errorMsg;

        private String errorType;
        private List<String> errorVars;
        private String resourceUri;

        @Override
        public String toString() {
            return "ErrorMessage{" + "errorCode='" + errorCode + '\'' + ", errorMessage='" + errorMsg + '\''
                    + ", errorType='" + errorType + '\'' + ", errorVars=" + errorVars + ", resourceUri='" + resourceUri
                    + '\'' + '}';
        }

        /**
         * <p>
         * Getter method for the field <tt>errorCode</tt>.
         * </p>
         *
         * @return the errorCode
         */
        public String getErrorCode() {
            return errorCode;
        }

        /**
         * <p>
         * Getter method for the field <tt>errorMsg</tt>.
         * </p>
         *
         * @return the errorMsg
         */
        public String getErrorMsg() {
            return errorMsg;
        }

        /**
         * <p>
         * Getter method for the field <tt>errorType</tt>.
         * </p>
         *
         * @return the errorType
         */
        public String getErrorType() {
            return errorType;
        }

        /**
         * <p>
         * Getter method for the field <tt>errorVars</tt>.
         * </p>
         *
         * @return the errorVars
         */
        public List<String> getErrorVars() {
            return errorVars;
        }

        /**
         * <p>
         * Getter method for the field <tt>resourceUri</tt>.
         * </p>
         *
         * @return the resourceUri
         */
        public String getResourceUri() {
            return resourceUri;
        }

        /**
         * <p>
         * Setter method for the field <tt>errorCode</tt>.
         * </p>
         *
         * @param errorCode the errorCode to set
         */
        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * <p>
         * Setter method for the field <tt>errorMsg</tt>.
         * </p>
         *
         * @param errorMsg the errorMsg to set
         */
        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        /**
         * <p>
         * Setter method for the field <tt>errorType</tt>.
         * </p>
         *
         * @param errorType the errorType to set
         */
        public void setErrorType(String errorType) {
            this.errorType = errorType;
        }

        /**
         * <p>
         * Setter method for the field <tt>errorVars</tt>.
         * </p>
         *
         * @param errorVars the errorVars to set
         */
        public void setErrorVars(List<String> errorVars) {
            this.errorVars = errorVars;
        }

        /**
         * <p>
         * Setter method for the field <tt>resourceUri</tt>.
         * </p>
         *
         * @param resourceUri the resourceUri to set
         */
        public void setResourceUri(String resourceUri) {
            this.resourceUri = resourceUri;
        }
    }
}
