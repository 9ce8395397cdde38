/*
 * Holds the intelligent uplink selection settings: session persistence, a health-check detect
 * domain, an SLA and a list of link members. Both directions convert recursively, with the SLA and
 * each member delegating to their own classes. A generated tree thus becomes a tree of these
 * beans, and a tree of these beans becomes a builder again.
 */
package com.huawei.common.uplinkmng.model;

import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.IntelligentUplinkSelectionBuilder;

public class IntelligentUplinkSelection {
    private boolean sessionPersistence;
    private String healthCheckDetectDomain;
    private Sla sla;
    /**
     * Members are kept in the order they arrive. Both conversions map the list element by element,
     * so that order is preserved.
     */
    private List<LinkInterfaceMember> linkInterfaceMembers;

    public IntelligentUplinkSelection() {

    }

    /**
     * Written fully qualified because the generated type shares this class's simple name. Its SLA
     * and member list must be non-null, since both are dereferenced at once. A member whose
     * health-check protocol is unknown makes this constructor fail.
     */
    public IntelligentUplinkSelection(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.IntelligentUplinkSelection uplinkSelection) {
        this.sessionPersistence = uplinkSelection.isSessionPersistence();
        this.healthCheckDetectDomain = uplinkSelection.getHealthCheckDetectDomain();
        this.sla = new Sla(uplinkSelection.getSla());
        this.linkInterfaceMembers = uplinkSelection.getLinkInterfaceMemberList().stream().map(link -> new LinkInterfaceMember(link)).collect(Collectors.toList());
    }

    /**
     * Needs sla and linkInterfaceMembers to be set, otherwise a NullPointerException occurs. The
     * SLA and members are built into finished objects here, while the returned top-level builder
     * stays open.
     */
    public IntelligentUplinkSelectionBuilder convertToBuilder() {
        IntelligentUplinkSelectionBuilder selectionBuilder = new IntelligentUplinkSelectionBuilder();
        selectionBuilder.setHealthCheckDetectDomain(healthCheckDetectDomain);
        selectionBuilder.setSessionPersistence(sessionPersistence);
        selectionBuilder.setSla(sla.convertToBuilder().build());
        selectionBuilder.setLinkInterfaceMemberList(linkInterfaceMembers.stream().map(link -> link.convertToBuilder().build()).collect(Collectors.toList()));
        return selectionBuilder;
    }

    public boolean isSessionPersistence() {
        return this.sessionPersistence;
    }

    public String getHealthCheckDetectDomain() {
        return this.healthCheckDetectDomain;
    }

    public Sla getSla() {
        return this.sla;
    }

    public List<LinkInterfaceMember> getLinkInterfaceMembers() {
        return this.linkInterfaceMembers;
    }

    public void setSessionPersistence(boolean sessionPersistence) {
        this.sessionPersistence = sessionPersistence;
    }

    public void setHealthCheckDetectDomain(String healthCheckDetectDomain) {
        this.healthCheckDetectDomain = healthCheckDetectDomain;
    }

    public void setSla(Sla sla) {
        this.sla = sla;
    }

    public void setLinkInterfaceMembers(List<LinkInterfaceMember> linkInterfaceMembers) {
        this.linkInterfaceMembers = linkInterfaceMembers;
    }

    public String toString() {
        return "IntelligentUplinkSelection(sessionPersistence=" + isSessionPersistence() + ", healthCheckDetectDomain=" + getHealthCheckDetectDomain() + ", sla=" + getSla() + ", linkInterfaceMembers=" + getLinkInterfaceMembers() + ")";
    }
}
