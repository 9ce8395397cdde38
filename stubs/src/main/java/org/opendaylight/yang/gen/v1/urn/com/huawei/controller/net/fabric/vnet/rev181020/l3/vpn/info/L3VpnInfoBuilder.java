// Stand-in for a generated YANG binding builder of module revision rev181020.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.l3.vpn.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AddressFamilyType;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Gathers every L3VpnInfo field through chained setters, and build passes them to BindingProxy as
 * a map keyed by field name; each list is stored as passed in. Unlike a generated binding builder,
 * it has no constructor that copies an existing L3VpnInfo.
 */
public class L3VpnInfoBuilder implements Builder<L3VpnInfo> {
    private AddressFamilyType addressFamily;
    private String asNumber;
    private String dhcpId;
    private List<String> evpnExportRt;
    private List<String> evpnImportRt;
    private String id;
    private String l3Vni;
    private String neId;
    private String routeDistinguisher;
    private List<String> vrfExportRt;
    private List<String> vrfImportRt;
    private String vrfName;

    public L3VpnInfoBuilder() {
    }

    public AddressFamilyType getAddressFamily() {
        return addressFamily;
    }

    public L3VpnInfoBuilder setAddressFamily(AddressFamilyType value) {
        this.addressFamily = value;
        return this;
    }

    public String getAsNumber() {
        return asNumber;
    }

    public L3VpnInfoBuilder setAsNumber(String value) {
        this.asNumber = value;
        return this;
    }

    public String getDhcpId() {
        return dhcpId;
    }

    public L3VpnInfoBuilder setDhcpId(String value) {
        this.dhcpId = value;
        return this;
    }

    public List<String> getEvpnExportRt() {
        return evpnExportRt;
    }

    public L3VpnInfoBuilder setEvpnExportRt(List<String> value) {
        this.evpnExportRt = value;
        return this;
    }

    public List<String> getEvpnImportRt() {
        return evpnImportRt;
    }

    public L3VpnInfoBuilder setEvpnImportRt(List<String> value) {
        this.evpnImportRt = value;
        return this;
    }

    public String getId() {
        return id;
    }

    public L3VpnInfoBuilder setId(String value) {
        this.id = value;
        return this;
    }

    public String getL3Vni() {
        return l3Vni;
    }

    public L3VpnInfoBuilder setL3Vni(String value) {
        this.l3Vni = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public L3VpnInfoBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public String getRouteDistinguisher() {
        return routeDistinguisher;
    }

    public L3VpnInfoBuilder setRouteDistinguisher(String value) {
        this.routeDistinguisher = value;
        return this;
    }

    public List<String> getVrfExportRt() {
        return vrfExportRt;
    }

    public L3VpnInfoBuilder setVrfExportRt(List<String> value) {
        this.vrfExportRt = value;
        return this;
    }

    public List<String> getVrfImportRt() {
        return vrfImportRt;
    }

    public L3VpnInfoBuilder setVrfImportRt(List<String> value) {
        this.vrfImportRt = value;
        return this;
    }

    public String getVrfName() {
        return vrfName;
    }

    public L3VpnInfoBuilder setVrfName(String value) {
        this.vrfName = value;
        return this;
    }

    @Override
    public L3VpnInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("addressFamily", addressFamily);
        values.put("asNumber", asNumber);
        values.put("dhcpId", dhcpId);
        values.put("evpnExportRt", evpnExportRt);
        values.put("evpnImportRt", evpnImportRt);
        values.put("id", id);
        values.put("l3Vni", l3Vni);
        values.put("neId", neId);
        values.put("routeDistinguisher", routeDistinguisher);
        values.put("vrfExportRt", vrfExportRt);
        values.put("vrfImportRt", vrfImportRt);
        values.put("vrfName", vrfName);
        return BindingProxy.of(L3VpnInfo.class, values);
    }
}
