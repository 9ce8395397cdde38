// Stand-in for the message queue's failure.
package com.huawei.cloudsop.mq.exception;

public class MqException extends Exception {
    private static final long serialVersionUID = 1L;

    public MqException(String message) {
        super(message);
    }
}
