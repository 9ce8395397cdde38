/*
 * Plain bean holding a single state string, with a hand-written getter and setter instead of
 * Lombok.
 */
package com.huawei.campus.acm.branchlicensemgr.service.license.external;

public class ActiveCodeInfoBody {
    private String state;
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
