/*
 * Carries two decisions tied to the pnp start-vlan switch, whether to check it for opening pnp and
 * whether to close voice-vlan, for later steps to read.
 */
package com.huawei.lsw.lswinterface.model;

public class PnpAndVoiceVlanFlag {
    //是否需要根据pnpstartvlan控制开关开启pnp开关
    boolean needCheckPnpstartvlanSwitch;

    //是否需要根据pnpstartvlan控制开关关闭voice-vlan开关
    boolean needCloseVoiceVlan;

    /**
     * The fields are package-private primitives, so they default to false, and same-package code
     * can read or write them directly as well as through these methods.
     */
    public void setNeedCheckPnpstartvlanSwitch(boolean needCheckPnpstartvlanSwitch) {
        this.needCheckPnpstartvlanSwitch = needCheckPnpstartvlanSwitch;
    }

    public void setNeedCloseVoiceVlan(boolean needCloseVoiceVlan) {
        this.needCloseVoiceVlan = needCloseVoiceVlan;
    }

    public boolean isNeedCheckPnpstartvlanSwitch() {
        return needCheckPnpstartvlanSwitch;
    }

    public boolean isNeedCloseVoiceVlan() {
        return needCloseVoiceVlan;
    }
}
