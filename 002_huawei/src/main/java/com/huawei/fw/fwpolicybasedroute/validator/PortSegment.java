package com.huawei.fw.fwpolicybasedroute.validator;

/**
 * 端口段: a port range from head to tail, both included; a single port has head equal to tail.
 */
public class PortSegment {
    private final int head;

    private final int tail;

    public PortSegment(int head, int tail) {
        this.head = head;
        this.tail = tail;
    }

    public int getHead() {
        return head;
    }

    public int getTail() {
        return tail;
    }
}
