// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.profile.tacacsserver.model;

public class CfgServiceTacacsTemplateChangedDmq {

    public static class CfgServiceTacacsTemplateChangeDmqMsg {
    }

    public static final String CfgServiceTacacsTemplateChangeDmqMsg = "CfgServiceTacacsTemplateChangeDmqMsg";
}
