// Stand-in for a generated YANG binding builder of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.AuthAlgorithm;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.AuthType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.NetType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.PasswodType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Chainable setters fill fields that build() puts into a map keyed by field name and hands to
 * BindingProxy for an Ospfs instance.
 */
public class OspfsBuilder implements Builder<Ospfs> {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password authValue;
    private String areaId;
    private NetType areaNetType;
    private AuthAlgorithm authenticationAlgorithm;
    private AuthType authenticationType;
    private String cost;
    private boolean dnbsdisAse;
    private boolean dnbsdisNssa;
    private boolean dnbsdisSummary;
    private String ifName;
    private boolean importBgp;
    private boolean importDirect;
    private boolean importStatic;
    private String keyId;
    private List<String> networks;
    private OperationType operationType;
    private String ospfAngle;
    private String processId;
    private PasswodType pwdType;
    private String routeId;
    private String routePolicyName;
    private String vrfName;

    public OspfsBuilder() {
    }

    /**
     * This copy constructor leaves authValue null, unlike the generated builder, which copies
     * every leaf of base.
     */
    public OspfsBuilder(Ospfs base) {
        this.areaId = (String) (Object) base.getAreaId();
        this.areaNetType = (NetType) (Object) base.getAreaNetType();
        this.authenticationAlgorithm = (AuthAlgorithm) (Object) base.getAuthenticationAlgorithm();
        this.authenticationType = (AuthType) (Object) base.getAuthenticationType();
        this.cost = (String) (Object) base.getCost();
        this.dnbsdisAse = (boolean) (Object) base.getDnbsdisAse();
        this.dnbsdisNssa = (boolean) (Object) base.getDnbsdisNssa();
        this.dnbsdisSummary = (boolean) (Object) base.getDnbsdisSummary();
        this.ifName = (String) (Object) base.getIfName();
        this.importBgp = (boolean) (Object) base.getImportBgp();
        this.importDirect = (boolean) (Object) base.getImportDirect();
        this.importStatic = (boolean) (Object) base.getImportStatic();
        this.keyId = (String) (Object) base.getKeyId();
        this.networks = (List<String>) (Object) base.getNetworks();
        this.operationType = (OperationType) (Object) base.getOperationType();
        this.ospfAngle = (String) (Object) base.getOspfAngle();
        this.processId = (String) (Object) base.getProcessId();
        this.pwdType = (PasswodType) (Object) base.getPwdType();
        this.routeId = (String) (Object) base.getRouteId();
        this.routePolicyName = (String) (Object) base.getRoutePolicyName();
        this.vrfName = (String) (Object) base.getVrfName();
    }

    public String getAreaId() {
        return areaId;
    }

    public OspfsBuilder setAreaId(String value) {
        this.areaId = value;
        return this;
    }

    public NetType getAreaNetType() {
        return areaNetType;
    }

    public OspfsBuilder setAreaNetType(NetType value) {
        this.areaNetType = value;
        return this;
    }

    public AuthAlgorithm getAuthenticationAlgorithm() {
        return authenticationAlgorithm;
    }

    public OspfsBuilder setAuthenticationAlgorithm(AuthAlgorithm value) {
        this.authenticationAlgorithm = value;
        return this;
    }

    public AuthType getAuthenticationType() {
        return authenticationType;
    }

    public OspfsBuilder setAuthenticationType(AuthType value) {
        this.authenticationType = value;
        return this;
    }

    public String getCost() {
        return cost;
    }

    public OspfsBuilder setCost(String value) {
        this.cost = value;
        return this;
    }

    public boolean getDnbsdisAse() {
        return dnbsdisAse;
    }

    public OspfsBuilder setDnbsdisAse(boolean value) {
        this.dnbsdisAse = value;
        return this;
    }

    public boolean getDnbsdisNssa() {
        return dnbsdisNssa;
    }

    public OspfsBuilder setDnbsdisNssa(boolean value) {
        this.dnbsdisNssa = value;
        return this;
    }

    public boolean getDnbsdisSummary() {
        return dnbsdisSummary;
    }

    public OspfsBuilder setDnbsdisSummary(boolean value) {
        this.dnbsdisSummary = value;
        return this;
    }

    public String getIfName() {
        return ifName;
    }

    public OspfsBuilder setIfName(String value) {
        this.ifName = value;
        return this;
    }

    public boolean getImportBgp() {
        return importBgp;
    }

    public OspfsBuilder setImportBgp(boolean value) {
        this.importBgp = value;
        return this;
    }

    public boolean getImportDirect() {
        return importDirect;
    }

    public OspfsBuilder setImportDirect(boolean value) {
        this.importDirect = value;
        return this;
    }

    public boolean getImportStatic() {
        return importStatic;
    }

    public OspfsBuilder setImportStatic(boolean value) {
        this.importStatic = value;
        return this;
    }

    public String getKeyId() {
        return keyId;
    }

    public OspfsBuilder setKeyId(String value) {
        this.keyId = value;
        return this;
    }

    public List<String> getNetworks() {
        return networks;
    }

    public OspfsBuilder setNetworks(List<String> value) {
        this.networks = value;
        return this;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public OspfsBuilder setOperationType(OperationType value) {
        this.operationType = value;
        return this;
    }

    public String getOspfAngle() {
        return ospfAngle;
    }

    public OspfsBuilder setOspfAngle(String value) {
        this.ospfAngle = value;
        return this;
    }

    public String getProcessId() {
        return processId;
    }

    public OspfsBuilder setProcessId(String value) {
        this.processId = value;
        return this;
    }

    public PasswodType getPwdType() {
        return pwdType;
    }

    public OspfsBuilder setPwdType(PasswodType value) {
        this.pwdType = value;
        return this;
    }

    public String getRouteId() {
        return routeId;
    }

    public OspfsBuilder setRouteId(String value) {
        this.routeId = value;
        return this;
    }

    public String getRoutePolicyName() {
        return routePolicyName;
    }

    public OspfsBuilder setRoutePolicyName(String value) {
        this.routePolicyName = value;
        return this;
    }

    public String getVrfName() {
        return vrfName;
    }

    public OspfsBuilder setVrfName(String value) {
        this.vrfName = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password getAuthValue() {
        return authValue;
    }

    public OspfsBuilder setAuthValue(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password value) {
        this.authValue = value;
        return this;
    }

    @Override
    public Ospfs build() {
        Map<String, Object> values = new HashMap<>();
        values.put("areaId", areaId);
        values.put("areaNetType", areaNetType);
        values.put("authenticationAlgorithm", authenticationAlgorithm);
        values.put("authenticationType", authenticationType);
        values.put("cost", cost);
        values.put("dnbsdisAse", dnbsdisAse);
        values.put("dnbsdisNssa", dnbsdisNssa);
        values.put("dnbsdisSummary", dnbsdisSummary);
        values.put("ifName", ifName);
        values.put("importBgp", importBgp);
        values.put("importDirect", importDirect);
        values.put("importStatic", importStatic);
        values.put("keyId", keyId);
        values.put("networks", networks);
        values.put("operationType", operationType);
        values.put("ospfAngle", ospfAngle);
        values.put("processId", processId);
        values.put("pwdType", pwdType);
        values.put("routeId", routeId);
        values.put("routePolicyName", routePolicyName);
        values.put("vrfName", vrfName);
        values.put("authValue", authValue);
        return BindingProxy.of(Ospfs.class, values);
    }
}
