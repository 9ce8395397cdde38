/*
 * Merges an old and a new firewall IPsec VPN configuration into one result, treating each list in
 * the same way: if any new entry shares a key with an old entry, the result is the new entries
 * followed by the old ones whose key is not among them; otherwise it is the old list followed by
 * the new one. mergeHubSpokeIpsecVPN is the only public entry point. It starts from a builder
 * seeded with the old config and sets merged IPsec connections and proposals, access lists and NAT
 * policy on it, plus smart link profiles when both sides have a smart link. Keys are the
 * connection VPN id and the IKE proposal id, and the name for IPsec proposals, smart link
 * profiles, access lists and NAT rules. The enum holds no mutable state.
 */
package com.huawei.fw.fwvpn.util;

import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.AccessListsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.IpsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.IpsecVpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.NatPolicyBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.SmartLinkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.AccessList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.access.lists.AccessListBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IkeProposal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecProposal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.Vsys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.VsysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.nat.policy.vsys.Rule;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.smart.link.SmartLinkProfile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Merge IPsec VPN.
 */
public enum IpsecVpnMergeUtil {
    /**
     * Sole constant, used as a stateless singleton through IpsecVpnMergeUtil.INSTANCE.
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(IpsecVpnMergeUtil.class);

    /**
     * Merge the IPsec hub-spoke VPN.
     *
     * @param oldConfig The old IPsec VPN configuration.
     * @param newConfig The new IPsec VPN configuration.
     * @return The merge result of IPsec VPN.
     */
    public FwipsecVpnBuilder mergeHubSpokeIpsecVPN(FwipsecVpn oldConfig, FwipsecVpn newConfig) {
        LOGGER.info("mergeIpsecVPN start, oldConfig = {}, newConfig = {}", oldConfig, newConfig);
        // The result starts from oldConfig, so any part not set below, such as the smart link when
        // either side lacks one, stays as the builder took it from oldConfig.
        FwipsecVpnBuilder resultVPN = new FwipsecVpnBuilder(oldConfig);
        // A non-null name means the new connection takes over the old config's VPN id while an old
        // connection with no VPN id is still present. That connection is handed to IpsecVpnCfgUtil
        // by name, and the result's top-level VPN id is cleared.
        String updateOldVpnConnectionName = dealWithOldVpn(oldConfig, newConfig);
        if (null != updateOldVpnConnectionName) {
            IpsecVpnCfgUtil.INSTANCE.removedIpsecVpnByName(oldConfig, updateOldVpnConnectionName);
            resultVPN.setVpnId(null);
        }
        // Only connections, IKE proposals and IPsec proposals are set on this rebuilt container,
        // which is marked with the Replace operation.
        IpsecVpnBuilder ipsecVpnBuilder = new IpsecVpnBuilder();
        ipsecVpnBuilder.setOperation(OperationBase.Replace);
        // Runs after the removal call above and reads connections from the same oldConfig.
        // oldConfig and newConfig, and their IPsec VPN, access lists and NAT policy containers,
        // are dereferenced without null checks here and in the helpers.
        updateIpsecVpnConnection(ipsecVpnBuilder, oldConfig, newConfig);
        resultVPN.setIpsecVpn(ipsecVpnBuilder.build());

        // Null when either config has no smart link; resultVPN then keeps the one it was built
        // with.
        SmartLinkBuilder smartLinkBuilder = updateIpsecVpnSmartLink(oldConfig, newConfig);
        if (null != smartLinkBuilder) {
            resultVPN.setSmartLink(smartLinkBuilder.build());
        }

        // The container gets a fresh builder, but each merged ACL inside it is rebuilt with the
        // Replace operation.
        AccessListsBuilder accessListsBuilder = new AccessListsBuilder();
        updateIpsecVpnAccessList(accessListsBuilder, oldConfig, newConfig);
        resultVPN.setAccessLists(accessListsBuilder.build());
        NatPolicyBuilder natPolicyBuiler = new NatPolicyBuilder();
        natPolicyBuiler.setOperation(OperationBase.Replace);
        updateIpsecVpnNatPolicy(natPolicyBuiler, oldConfig, newConfig);
        resultVPN.setNatPolicy(natPolicyBuiler.build());
        // The hub offline flag always follows the new config rather than being merged.
        resultVPN.setCloudmgrHubOffline(newConfig.isCloudmgrHubOffline());
        LOGGER.info("mergeIpsecVPN end, device vpn = {}.",
                CommonEncodeForLog.commonEncodeForLog(resultVPN.build()));
        return resultVPN;
    }

    /**
     * Returns a connection name only when both configs have a VPN id and at least one connection,
     * and the first new connection's VPN id equals the old config's VPN id; in every other case it
     * returns null. The name returned is that of the first old connection with a name and an empty
     * VPN id. Example: old VPN id "A" with connections [c1 (no VPN id), c2 ("A")], and a first new
     * connection with VPN id "A", yields "c1".
     */
    private String dealWithOldVpn(FwipsecVpn oldConfig, FwipsecVpn newConfig) {
        if (null == oldConfig || null == oldConfig.getVpnId() ||
                null == oldConfig.getIpsecVpn() || CollectionUtil.isCollectionEmpty(
                oldConfig.getIpsecVpn().getIpsecConnection())) {
            return null;
        }
        if (null == newConfig || null == newConfig.getVpnId() ||
                null == newConfig.getIpsecVpn() || CollectionUtil.isCollectionEmpty(
                newConfig.getIpsecVpn().getIpsecConnection())) {
            return null;
        }
        // Only the first new connection is checked; later ones do not affect the result.
        IpsecConnection newConnection = newConfig.getIpsecVpn().getIpsecConnection().get(0);
        String newConnectionVpnId = newConnection.getVpnId();
        if (!oldConfig.getVpnId().equals(newConnectionVpnId)) {
            return null;
        }
        List<IpsecConnection> connections = oldConfig.getIpsecVpn().getIpsecConnection();
        for (IpsecConnection connection : connections) {
            // Nameless connections are skipped because the caller acts on the returned name.
            if (null == connection.getName()) {
                continue;
            }
            if (StringUtil.isStringEmpty(connection.getVpnId())) {
                return connection.getName();
            }
        }
        return null;
    }

    /**
     * Sets the merged connection list on the builder, then merges IKE proposals and IPsec
     * proposals into it. Old connections are matched on the new config's top-level VPN id, not on
     * the new connections' own ids. Example: old [c1 "A", c2 "B"], new config id "A", new [c3]
     * gives [c3, c2]. With new config id "C", the result is [c1, c2, c3].
     */
    private void updateIpsecVpnConnection(IpsecVpnBuilder ipsecVpnBuilder, FwipsecVpn oldConfig,
                                          FwipsecVpn newConfig) {
        IpsecVpn oldIpsecVpn = oldConfig.getIpsecVpn();
        List<IpsecConnection> resultConnection = new ArrayList<IpsecConnection>();
        List<IpsecConnection> oldIpsecConnections = oldIpsecVpn.getIpsecConnection();
        List<IpsecConnection> newIpsecConnections = newConfig.getIpsecVpn().getIpsecConnection();
        // With no old connections the new list is taken whole, so newConfig's connection list must
        // not be null here.
        if (CollectionUtil.isCollectionEmpty(oldIpsecConnections)) {
            resultConnection.addAll(newIpsecConnections);
        } else {
            if (isExistInOldVpnConnection(oldIpsecConnections, newConfig.getVpnId())) {
                resultConnection.addAll(newIpsecConnections);
                List<IpsecConnection> oldMinusNewConnetcions =
                        oldMinusNewConnetcions(oldIpsecConnections, newConfig.getVpnId());
                resultConnection.addAll(oldMinusNewConnetcions);
            } else {
                resultConnection.addAll(oldIpsecConnections);
                resultConnection.addAll(newIpsecConnections);
            }
        }
        // Collects the first IPsec proposal name of each merged connection, so every connection
        // must carry at least one. Proposals named second or later are not counted, and the set
        // later drops unreferenced proposals.
        Set<String> ipsecProposalSet = new HashSet<>();
        resultConnection.forEach(conn -> ipsecProposalSet.add(conn.getIpsecProposal().get(0)));
        // The set must come from the final connection list before IPsec proposals are filtered in
        // the call below.
        ipsecVpnBuilder.setIpsecConnection(resultConnection);
        updateConnectionIkeProposal(ipsecVpnBuilder, newConfig, oldIpsecVpn);
        updateConnectionIpsecProposal(ipsecVpnBuilder, newConfig, oldIpsecVpn, ipsecProposalSet);
    }

    /**
     * Merges IKE proposals by id. Example: old ids [1, 2] and new [2, 3] share 2, giving [2, 3,
     * 1]. Old [1] and new [3] share nothing, giving [1, 3]. An empty new list counts as no
     * overlap, so the old list is kept as is.
     */
    private void updateConnectionIkeProposal(IpsecVpnBuilder ipsecVpnBuilder, FwipsecVpn newConfig, IpsecVpn oldIpsecVpn) {
        List<IkeProposal> resultIkeProposalList = new ArrayList<IkeProposal>();
        List<IkeProposal> oldIkeProposalList = oldIpsecVpn.getIkeProposal();
        List<IkeProposal> newIkeProposalList = newConfig.getIpsecVpn().getIkeProposal();
        if (CollectionUtil.isCollectionEmpty(oldIkeProposalList)) {
            resultIkeProposalList.addAll(newIkeProposalList);
        } else {
            if (isExistInOldIkeProposalKey(oldIkeProposalList, newIkeProposalList)) {
                resultIkeProposalList.addAll(newIkeProposalList);
                List<IkeProposal> oldMinusNewIkeProposal =
                        oldMinusNewIkeProposal(oldIkeProposalList, newIkeProposalList);
                resultIkeProposalList.addAll(oldMinusNewIkeProposal);
            } else {
                resultIkeProposalList.addAll(oldIkeProposalList);
                resultIkeProposalList.addAll(newIkeProposalList);
            }
        }
        ipsecVpnBuilder.setIkeProposal(resultIkeProposalList);
    }

    /**
     * Merges IPsec proposals by name in the same way as IKE proposals, then keeps only those named
     * in ipsecProposalSet. Example: merged [p1, p2, p3] with set {p1, p3} leaves [p1, p3], whether
     * or not p2 came from the new config.
     */
    private void updateConnectionIpsecProposal(IpsecVpnBuilder ipsecVpnBuilder, FwipsecVpn newConfig,
                                               IpsecVpn oldIpsecVpn, Set<String> ipsecProposalSet) {
        List<IpsecProposal> resultIpsecProposalList = new ArrayList<IpsecProposal>();
        List<IpsecProposal> oldIpsecProposalList = oldIpsecVpn.getIpsecProposal();
        List<IpsecProposal> newIpsecProposalList = newConfig.getIpsecVpn().getIpsecProposal();
        if (CollectionUtil.isCollectionEmpty(oldIpsecProposalList)) {
            resultIpsecProposalList.addAll(newIpsecProposalList);
        } else {
            if (isExistInOldIpsecProposalKey(oldIpsecProposalList, newIpsecProposalList)) {
                resultIpsecProposalList.addAll(newIpsecProposalList);
                List<IpsecProposal> oldMinusNewIpsecProposal =
                        oldMinusNewIpsecProposal(oldIpsecProposalList, newIpsecProposalList);
                resultIpsecProposalList.addAll(oldMinusNewIpsecProposal);
            } else {
                resultIpsecProposalList.addAll(oldIpsecProposalList);
                resultIpsecProposalList.addAll(newIpsecProposalList);
            }
        }
        // Filtering happens after the merge, so an old proposal no longer referenced by any merged
        // connection is dropped too.
        List<IpsecProposal> ipsecProposals = resultIpsecProposalList.stream()
                .filter(ipsecProposal -> ipsecProposalSet.contains(ipsecProposal.getName()))
                .collect(Collectors.toList());
        ipsecVpnBuilder.setIpsecProposal(ipsecProposals);
    }

    /**
     * Works on a copy so the caller's old list is not altered. An old entry with a null id is
     * always kept.
     */
    private List<IkeProposal> oldMinusNewIkeProposal(List<IkeProposal> oldIkeProposalList, List<IkeProposal>
            newIkeProposalList) {
        List<IkeProposal> tempIkeProposals = new ArrayList<IkeProposal>(oldIkeProposalList);
        // Walks backwards so remove(i) only shifts entries already visited. A forward loop would
        // skip the element after each removal.
        for (int i = tempIkeProposals.size() - 1; i >= 0; i--) {
            IkeProposal oldIkeProposal = tempIkeProposals.get(i);
            for (IkeProposal newIkeProposal : newIkeProposalList) {
                if (null != oldIkeProposal.getId() && oldIkeProposal.getId().equals(newIkeProposal.getId())) {
                    tempIkeProposals.remove(i);
                    break;
                }
            }
        }
        return tempIkeProposals;
    }

    /**
     * Same backward removal as for IKE proposals, keyed on name. Old entries with a null name are
     * kept.
     */
    private List<IpsecProposal> oldMinusNewIpsecProposal(List<IpsecProposal> oldIpsecProposalList,
                                                         List<IpsecProposal> newIpsecProposalList) {
        List<IpsecProposal> tempIpsecProposals = new ArrayList<IpsecProposal>(oldIpsecProposalList);
        for (int i = tempIpsecProposals.size() - 1; i >= 0; i--) {
            IpsecProposal oldIpsecProposal = tempIpsecProposals.get(i);
            for (IpsecProposal newIpsecProposal : newIpsecProposalList) {
                if (null != oldIpsecProposal.getName() && oldIpsecProposal.getName().equals(
                        newIpsecProposal.getName())) {
                    tempIpsecProposals.remove(i);
                    break;
                }
            }
        }
        return tempIpsecProposals;
    }

    /**
     * Removes every old connection whose VPN id equals vpnId, so all connections carrying that id
     * are replaced by the new list, not just one.
     */
    private List<IpsecConnection> oldMinusNewConnetcions(List<IpsecConnection> oldConnections, String vpnId) {
        List<IpsecConnection> tempConnections = new ArrayList<IpsecConnection>(oldConnections);
        for (int i = tempConnections.size() - 1; i >= 0; i--) {
            IpsecConnection connection = tempConnections.get(i);
            if (null != connection.getVpnId() && connection.getVpnId().equals(vpnId)) {
                tempConnections.remove(i);
            }
        }
        return tempConnections;
    }

    /**
     * True as soon as one old id with a non-null value equals any new id. Returns false at once
     * for an empty new list, so the caller appends rather than replaces.
     */
    private boolean isExistInOldIkeProposalKey(List<IkeProposal> oldIkeProposalList, List<IkeProposal>
            newIkeProposalList) {
        if (CollectionUtil.isCollectionEmpty(newIkeProposalList)) {
            return false;
        }
        for (IkeProposal newIkeProposal : newIkeProposalList) {
            for (IkeProposal ikeProposal : oldIkeProposalList) {
                if (null != ikeProposal.getId() && ikeProposal.getId().equals(newIkeProposal.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Name-based counterpart of the IKE check; old proposals with a null name never match.
     */
    private boolean isExistInOldIpsecProposalKey(List<IpsecProposal> oldIpsecProposalList, List<IpsecProposal>
            newIpsecProposalList) {
        if (CollectionUtil.isCollectionEmpty(newIpsecProposalList)) {
            return false;
        }
        for (IpsecProposal newIpsecProposal : newIpsecProposalList) {
            for (IpsecProposal oldIpsecProposal : oldIpsecProposalList) {
                if (null != oldIpsecProposal.getName() && oldIpsecProposal.getName().equals(
                        newIpsecProposal.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when at least one old connection carries the given VPN id. A null vpnId never matches
     * because old ids are null-checked and then compared by equals.
     */
    private boolean isExistInOldVpnConnection(List<IpsecConnection> oldConnections, String vpnId) {
        for (IpsecConnection connection : oldConnections) {
            if (null != connection.getVpnId() && connection.getVpnId().equals(vpnId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when either side has no smart link; otherwise returns a builder holding the
     * merged profile list.
     */
    private SmartLinkBuilder updateIpsecVpnSmartLink(FwipsecVpn oldConfig, FwipsecVpn newConfig) {
        if ((null == oldConfig.getSmartLink()) || (null == newConfig.getSmartLink())) {
            LOGGER.info("updateIpsecVpnSmartLink old or new SmartLink is null.");
            return null;
        }
        // Only the profile list is set on this fresh builder, so other smart link fields from
        // either side are not carried into it.
        SmartLinkBuilder smartLinkBuilder = new SmartLinkBuilder();
        List<SmartLinkProfile> resultSmartLinkProfileList = new ArrayList<SmartLinkProfile>();
        List<SmartLinkProfile> oldSmartLinkProfileList = oldConfig.getSmartLink().getSmartLinkProfile();
        List<SmartLinkProfile> newSmartLinkProfileList = newConfig.getSmartLink().getSmartLinkProfile();
        // An empty new profile list keeps the old profiles unchanged.
        if (CollectionUtil.isCollectionEmpty(newSmartLinkProfileList)) {
            resultSmartLinkProfileList.addAll(oldSmartLinkProfileList);
            smartLinkBuilder.setSmartLinkProfile(resultSmartLinkProfileList);
            return smartLinkBuilder;
        }
        // Example: old [s1, s2] and new [s2, s3] give [s2, s3, s1]; old [s1] and new [s3] give
        // [s1, s3].
        if (isExistInOldSmartLinkProfile(oldSmartLinkProfileList, newSmartLinkProfileList)) {
            resultSmartLinkProfileList.addAll(newSmartLinkProfileList);
            List<SmartLinkProfile> oldMinusNewSmartLinkProfile =
                    oldMinusNewSmartLinkProfile(oldSmartLinkProfileList, newSmartLinkProfileList);
            resultSmartLinkProfileList.addAll(oldMinusNewSmartLinkProfile);
        } else {
            resultSmartLinkProfileList.addAll(oldSmartLinkProfileList);
            resultSmartLinkProfileList.addAll(newSmartLinkProfileList);
        }
        smartLinkBuilder.setSmartLinkProfile(resultSmartLinkProfileList);
        return smartLinkBuilder;
    }

    /**
     * Here the null check applies to the new profile's name: an old profile is removed only when a
     * new profile with a non-null name equals it.
     */
    private List<SmartLinkProfile> oldMinusNewSmartLinkProfile(List<SmartLinkProfile> oldSmartLinkProfileList,
                                                               List<SmartLinkProfile> newSmartLinkProfileList) {
        List<SmartLinkProfile> tempLinkList = new ArrayList<SmartLinkProfile>(oldSmartLinkProfileList);
        for (int i = tempLinkList.size() - 1; i >= 0; i--) {
            SmartLinkProfile oldSmartLinkProfile = tempLinkList.get(i);
            for (SmartLinkProfile newSmartLinkProfile : newSmartLinkProfileList) {
                if (null != newSmartLinkProfile.getName() && newSmartLinkProfile.getName().equals(
                        oldSmartLinkProfile.getName())) {
                    tempLinkList.remove(i);
                    break;
                }
            }
        }
        return tempLinkList;
    }

    /**
     * The null check applies to the old profile's name. There is no empty check, and none is
     * needed, because the caller already returned when the new list was empty.
     */
    private boolean isExistInOldSmartLinkProfile(List<SmartLinkProfile> oldSmartLinkProfilelList,
                                                 List<SmartLinkProfile> newSmartLinkProfileList) {
        for (SmartLinkProfile newSmartLinkProfile : newSmartLinkProfileList) {
            for (SmartLinkProfile oldSmartLinkProfile : oldSmartLinkProfilelList) {
                if (null != oldSmartLinkProfile.getName() && oldSmartLinkProfile.getName().equals(
                        newSmartLinkProfile.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Either side being empty short-circuits to the other side's list. Every path passes the
     * result through updateAclOperation, so every ACL ends up marked Replace.
     */
    private void updateIpsecVpnAccessList(AccessListsBuilder accessListBuilder, FwipsecVpn oldConfig,
                                          FwipsecVpn newConfig) {
        List<AccessList> resultAccessList = new ArrayList<AccessList>();
        List<AccessList> oldAccessList = oldConfig.getAccessLists().getAccessList();
        List<AccessList> newAccessList = newConfig.getAccessLists().getAccessList();
        if (CollectionUtil.isCollectionEmpty(oldAccessList)) {
            resultAccessList.addAll(newAccessList);
            accessListBuilder.setAccessList(updateAclOperation(resultAccessList));
            return;
        }
        if (CollectionUtil.isCollectionEmpty(newAccessList)) {
            resultAccessList.addAll(oldAccessList);
            accessListBuilder.setAccessList(updateAclOperation(resultAccessList));
            return;
        }
        // Example: old ACLs [a1, a2] and new [a2, a3] give [a2, a3, a1].
        if (isExistInOldAccessList(oldAccessList, newAccessList)) {
            resultAccessList.addAll(newAccessList);
            List<AccessList> oldMinusNewAccessList =
                    oldMinusNewAccessList(oldAccessList, newAccessList);
            resultAccessList.addAll(oldMinusNewAccessList);
        } else {
            resultAccessList.addAll(oldAccessList);
            resultAccessList.addAll(newAccessList);
        }
        accessListBuilder.setAccessList(updateAclOperation(resultAccessList));
    }

    /**
     * Rebuilds each ACL from its own fields with the operation set to Replace. An empty list is
     * returned as it was passed in, without copying.
     */
    private List<AccessList> updateAclOperation(List<AccessList> resultAccessList) {
        if (CollectionUtil.isCollectionEmpty(resultAccessList)) {
            return resultAccessList;
        }
        List<AccessList> newAclList = new ArrayList<>(resultAccessList.size());
        for (AccessList acl : resultAccessList) {
            AccessListBuilder aclBuilder = new AccessListBuilder(acl);
            aclBuilder.setOperation(OperationBase.Replace);
            newAclList.add(aclBuilder.build());
        }
        return newAclList;
    }

    /**
     * Same backward removal as the other helpers, keyed on access control list name. Old ACLs with
     * a null name are kept.
     */
    private List<AccessList> oldMinusNewAccessList(List<AccessList> oldAccessList, List<AccessList> newAccessList) {
        List<AccessList> tempAccesList = new ArrayList<AccessList>(oldAccessList);
        for (int i = tempAccesList.size() - 1; i >= 0; i--) {
            AccessList oldAccessListOne = tempAccesList.get(i);
            for (AccessList newAccessListOne : newAccessList) {
                if (null != oldAccessListOne.getAccessControlListName() && oldAccessListOne.getAccessControlListName().equals(
                        newAccessListOne.getAccessControlListName())) {
                    tempAccesList.remove(i);
                    break;
                }
            }
        }
        return tempAccesList;
    }

    /**
     * The outer loop walks the new list and the inner loop the old one. The null check therefore
     * applies to the new entry's name.
     */
    private boolean isExistInOldAccessList(List<AccessList> oldAccessList, List<AccessList> newAccessList) {
        for (AccessList oldAccessListOne : newAccessList) {
            for (AccessList newAccessListOne : oldAccessList) {
                if (null != oldAccessListOne.getAccessControlListName() && oldAccessListOne.getAccessControlListName().equals(
                        newAccessListOne.getAccessControlListName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The parameter named accessListBuilder is the NAT policy builder. When both sides have vsys
     * entries, only the first vsys of each is merged by rule name. The result then holds exactly
     * one vsys, built from the old first vsys with its rule list replaced.
     */
    private void updateIpsecVpnNatPolicy(NatPolicyBuilder accessListBuilder, FwipsecVpn oldConfig, FwipsecVpn newConfig) {
        List<Vsys> resultNatPolicyVsys = new ArrayList<>();
        List<Vsys> oldNatPolicyVsys = oldConfig.getNatPolicy().getVsys();
        List<Vsys> newNatPolicyVsys = newConfig.getNatPolicy().getVsys();
        // Either side being empty short-circuits to the other side's full vsys list, including any
        // entries past the first.
        if (CollectionUtil.isCollectionEmpty(oldNatPolicyVsys)) {
            resultNatPolicyVsys.addAll(newNatPolicyVsys);
            accessListBuilder.setVsys(resultNatPolicyVsys);
            return;
        }
        if (CollectionUtil.isCollectionEmpty(newNatPolicyVsys)) {
            resultNatPolicyVsys.addAll(oldNatPolicyVsys);
            accessListBuilder.setVsys(resultNatPolicyVsys);
            return;
        }
        // Only index 0 is read, so rules in further vsys entries on either side do not reach the
        // result on this path.
        List<Rule> oldRules = oldNatPolicyVsys.get(0).getRule();
        List<Rule> newRules = newNatPolicyVsys.get(0).getRule();
        List<Rule> resultRules = new ArrayList<>();
        // Example: old rules [r1, r2] and new [r2, r3] give [r2, r3, r1]; old [r1] and new [r3]
        // give [r1, r3].
        if (isExistInOldNatPolicyVsys(oldRules, newRules)) {
            resultRules.addAll(newRules);
            List<Rule> oldMinusNewNatPolicyRules = oldMinusNewNatPolicyRules(oldRules, newRules);
            resultRules.addAll(oldMinusNewNatPolicyRules);
            // Building from the old first vsys keeps its non-rule fields; the new vsys contributes
            // only its rules.
            VsysBuilder vsysBuilder = new VsysBuilder(oldNatPolicyVsys.get(0));
            vsysBuilder.setRule(resultRules);
            resultNatPolicyVsys.add(vsysBuilder.build());
        } else {
            resultRules.addAll(oldRules);
            resultRules.addAll(newRules);
            VsysBuilder vsysBuilder = new VsysBuilder(oldNatPolicyVsys.get(0));
            vsysBuilder.setRule(resultRules);
            resultNatPolicyVsys.add(vsysBuilder.build());
        }
        accessListBuilder.setVsys(resultNatPolicyVsys);
    }

    /**
     * Backward removal by rule name over a copy of the old rules. Old rules with a null name are
     * kept.
     */
    private List<Rule> oldMinusNewNatPolicyRules(List<Rule> oldRules, List<Rule> newRules) {
        List<Rule> tempRuleList = new ArrayList<>(oldRules);
        for (int i = tempRuleList.size() - 1; i >= 0; i--) {
            Rule oldRule = tempRuleList.get(i);
            for (Rule newRule : newRules) {
                if (null != oldRule.getName() && oldRule.getName().equals(newRule.getName())) {
                    tempRuleList.remove(i);
                    break;
                }
            }
        }
        return tempRuleList;
    }

    /**
     * The outer loop walks the new rules and the null check applies to their names. True on the
     * first name shared with an old rule.
     */
    private boolean isExistInOldNatPolicyVsys(List<Rule> oldRules, List<Rule> newRules) {
        for (Rule oldRule : newRules) {
            for (Rule newRule : oldRules) {
                if (null != oldRule.getName() && oldRule.getName().equals(newRule.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
