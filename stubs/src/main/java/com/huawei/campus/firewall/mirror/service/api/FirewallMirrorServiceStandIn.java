// Stand-in for the firewall mirror-group service: firewall pairs (one mirror group each), the members that joined
// (they need full delivery) and each member's HRP state, kept in memory.
package com.huawei.campus.firewall.mirror.service.api;

import com.huawei.campus.firewall.mirror.northbound.api.FirewallMirrorMemberService;
import com.huawei.campus.firewall.mirror.northbound.model.FirewallMemberDto;
import com.huawei.campus.firewall.mirror.northbound.model.FirewallMemberInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class FirewallMirrorServiceStandIn implements IFirewallMirrorService, FirewallMirrorMemberService {
    private final Map<String, String> peers = new ConcurrentHashMap<>();

    private final Map<String, String> states = new ConcurrentHashMap<>();

    /** The firewalls that joined a member's group: they take their configuration in full. */
    private final Set<String> newMembers = ConcurrentHashMap.newKeySet();

    /** Pairs two firewalls in one mirror group. */
    public void addMirrorGroup(String firstDeviceId, String secondDeviceId) {
        peers.put(firstDeviceId, secondDeviceId);
        peers.put(secondDeviceId, firstDeviceId);
    }

    @org.springframework.beans.factory.annotation.Autowired(required = false)
    private List<MirrorMemberChangeCallback> callbacks = new ArrayList<>();

    /**
     * A firewall joins a member's mirror group: the pair is kept, the new member needs full delivery and the
     * member-change callbacks are told.
     */
    public void joinMirrorGroup(String memberId, String newMemberId, String tenantId, String siteId)
        throws com.huawei.ncecommon.exceptionconvert.exception.BaseException {
        addMirrorGroup(memberId, newMemberId);
        newMembers.add(newMemberId);
        MirrorMemberChangeData data = new MirrorMemberChangeData();
        data.setOperationType(MirrorMemberChangeData.MirrorMemberChangeType.ADD);
        data.getMemberList().add(new MirrorMemberChangeData.MirrorMember(memberId, false, false));
        data.getMemberList().add(new MirrorMemberChangeData.MirrorMember(newMemberId, false, true));
        data.setTenantId(tenantId);
        data.setSiteId(siteId);
        for (MirrorMemberChangeCallback callback : callbacks) {
            callback.onMirrorMemberChange(data);
        }
    }

    @Override
    public boolean isInMirrorGroup(String deviceId) {
        return peers.containsKey(deviceId);
    }

    @Override
    public List<String> getDevIdsInMirrorGroup(List<String> deviceIds) {
        List<String> found = new ArrayList<>();
        for (String deviceId : deviceIds) {
            if (peers.containsKey(deviceId)) {
                found.add(deviceId);
            }
        }
        return found;
    }

    /** A member's mirror group: one id per pair, made from the two members' ids; null for a firewall in none. */
    @Override
    public FirewallMemberInfo getFirewallMemberInfoByDeviceId(UUID deviceId) {
        String member = deviceId.toString();
        String peer = peers.get(member);
        if (peer == null) {
            return null;
        }
        String pair = member.compareTo(peer) < 0 ? member + peer : peer + member;
        FirewallMemberDto group = new FirewallMemberDto();
        group.setMirrorGroupId(UUID.nameUUIDFromBytes(pair.getBytes(StandardCharsets.UTF_8)));
        FirewallMemberInfo info = new FirewallMemberInfo();
        info.setData(group);
        return info;
    }

    @Override
    public boolean isNeedSendAll(String deviceId) {
        return newMembers.contains(deviceId);
    }

    @Override
    public String getPeerFwDevice(String deviceId) {
        return peers.get(deviceId);
    }

    @Override
    public String getMemberState(String deviceId) {
        return states.get(deviceId);
    }

    @Override
    public void setMemberState(String deviceId, String state) {
        if (state != null) {
            states.put(deviceId, state);
        }
    }
}
