// Stand-in for the platform's REST error answer: a list of errors, each with its code and message.
package com.huawei.ncecommon.exceptionconvert.model.infocode;

import java.util.ArrayList;
import java.util.List;

public class Errors {
    private List<ErrorItem> error = new ArrayList<>();

    public List<ErrorItem> getError() {
        return error;
    }

    public void setError(List<ErrorItem> error) {
        this.error = error;
    }

    /**
     * One error of the answer.
     */
    public static class ErrorItem {
        private String errorMessage;

        private ErrorInfo errorInfo = new ErrorInfo();

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public ErrorInfo getErrorInfo() {
            return errorInfo;
        }

        public void setErrorInfo(ErrorInfo errorInfo) {
            this.errorInfo = errorInfo;
        }
    }

    /**
     * The info code of an error: its key and its hexadecimal code.
     */
    public static class ErrorInfo {
        private String errorKey;

        private String errorCode;

        public String getErrorKey() {
            return errorKey;
        }

        public void setErrorKey(String errorKey) {
            this.errorKey = errorKey;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }
    }
}
