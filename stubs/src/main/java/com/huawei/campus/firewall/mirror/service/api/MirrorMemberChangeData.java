// Stand-in for the firewall mirror-group service's member-change message: the members added or removed in a site.
package com.huawei.campus.firewall.mirror.service.api;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@Data
public class MirrorMemberChangeData {
    private MirrorMemberChangeType operationType;

    private List<MirrorMember> memberList = new ArrayList<>();

    private String tenantId;

    private String siteId;

    /** Kind of member change. */
    public enum MirrorMemberChangeType {
        ADD, REMOVE
    }

    /** A member firewall: the source of the initial config, or a newly joined one. */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class MirrorMember {
        private String devcieId;

        private boolean initialConfig;

        private boolean newMember;
    }
}
