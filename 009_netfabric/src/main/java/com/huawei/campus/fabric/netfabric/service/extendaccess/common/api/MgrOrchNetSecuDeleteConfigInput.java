/*
 * Mutable holder of one builder per configuration area: manage VLAN, interface VLAN, CAPWAP access
 * and controller, LLDP wireless, auth mode, auth profile, port auth, free rule, SSID and source
 * interface. Each builder is reached through a plain getter and setter pair. Every field starts
 * null and nothing here checks or builds it, so an area that was never set reads back as null.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.api;

import com.huawei.campus.fabric.netfabric.service.extendaccess.action.create.AuthProfileBuilder;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AuthModeBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.CapwapAccessBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.CapwapControllerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.FreeRuleBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.InterfaceVlanBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.LldpWirelessBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ManageVlanBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.PortAuthBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.SourceInterfaceParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.SsidConfigParamBuilder;

/**
 * 配置删除输入项
 */
public class MgrOrchNetSecuDeleteConfigInput {

    /**
     * The manage-VLAN builder, held under the shorter name vlanBuilder, which its getter and
     * setter keep.
     */
    private ManageVlanBuilder vlanBuilder;

    /**
     * InterfaceVlanBuilder is held under the name interfaceBuilder.
     */
    private InterfaceVlanBuilder interfaceBuilder;

    private CapwapAccessBuilder capwapAccessBuilder;

    private CapwapControllerBuilder capwapControllerBuilder;

    private LldpWirelessBuilder lldpWirelessBuilder;

    private AuthModeBuilder authModeBuilder;

    /**
     * Unlike the other fields, this builder type comes from the extendaccess action.create
     * package, not from the generated sec.ne.config bindings.
     */
    private AuthProfileBuilder authProfileBuilder;

    private PortAuthBuilder portAuthBuilder;

    private FreeRuleBuilder freeRuleBuilder;

    private SsidConfigParamBuilder ssidConfigParamBuilder;

    private SourceInterfaceParamBuilder sourceInterfaceParamBuilder;

    /**
     * Getters hand out the stored builder reference itself, so changes made through it are visible
     * to anyone else holding this input.
     */
    public ManageVlanBuilder getVlanBuilder() {
        return vlanBuilder;
    }

    public InterfaceVlanBuilder getInterfaceBuilder() {
        return interfaceBuilder;
    }

    public CapwapAccessBuilder getCapwapAccessBuilder() {
        return capwapAccessBuilder;
    }

    public CapwapControllerBuilder getCapwapControllerBuilder() {
        return capwapControllerBuilder;
    }

    public LldpWirelessBuilder getLldpWirelessBuilder() {
        return lldpWirelessBuilder;
    }

    public AuthModeBuilder getAuthModeBuilder() {
        return authModeBuilder;
    }

    public AuthProfileBuilder getAuthProfileBuilder() {
        return authProfileBuilder;
    }

    public PortAuthBuilder getPortAuthBuilder() {
        return portAuthBuilder;
    }

    public FreeRuleBuilder getFreeRuleBuilder() {
        return freeRuleBuilder;
    }

    public SsidConfigParamBuilder getSsidConfigParamBuilder() {
        return ssidConfigParamBuilder;
    }

    public SourceInterfaceParamBuilder getSourceInterfaceParamBuilder() {
        return sourceInterfaceParamBuilder;
    }

    /**
     * Setters replace the reference without copying or checking it, so passing null clears that
     * area.
     */
    public void setVlanBuilder(ManageVlanBuilder vlanBuilder) {
        this.vlanBuilder = vlanBuilder;
    }

    public void setInterfaceBuilder(InterfaceVlanBuilder interfaceBuilder) {
        this.interfaceBuilder = interfaceBuilder;
    }

    public void setCapwapAccessBuilder(CapwapAccessBuilder capwapAccessBuilder) {
        this.capwapAccessBuilder = capwapAccessBuilder;
    }

    public void setCapwapControllerBuilder(CapwapControllerBuilder capwapControllerBuilder) {
        this.capwapControllerBuilder = capwapControllerBuilder;
    }

    public void setLldpWirelessBuilder(LldpWirelessBuilder lldpWirelessBuilder) {
        this.lldpWirelessBuilder = lldpWirelessBuilder;
    }

    public void setAuthModeBuilder(AuthModeBuilder authModeBuilder) {
        this.authModeBuilder = authModeBuilder;
    }

    public void setAuthProfileBuilder(AuthProfileBuilder authProfileBuilder) {
        this.authProfileBuilder = authProfileBuilder;
    }

    public void setPortAuthBuilder(PortAuthBuilder portAuthBuilder) {
        this.portAuthBuilder = portAuthBuilder;
    }

    public void setFreeRuleBuilder(FreeRuleBuilder freeRuleBuilder) {
        this.freeRuleBuilder = freeRuleBuilder;
    }

    public void setSsidConfigParamBuilder(SsidConfigParamBuilder ssidConfigParamBuilder) {
        this.ssidConfigParamBuilder = ssidConfigParamBuilder;
    }

    public void setSourceInterfaceParamBuilder(SourceInterfaceParamBuilder sourceInterfaceParamBuilder) {
        this.sourceInterfaceParamBuilder = sourceInterfaceParamBuilder;
    }
}
