// Stand-in for the WAC group service (a host service): groups of ACs that share their fit APs, kept in memory.
package com.huawei.campus.wac.group.model.api;

import com.huawei.campus.wac.group.model.dto.MemberInfoDto;
import com.huawei.campus.wac.group.model.dto.WacMemberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class WacGroupApiImpl implements IWacGroupApi {
    private final Map<String, List<MemberInfoDto>> groupOfDevice = new ConcurrentHashMap<>();

    /** Forms a WAC group of these ACs. */
    public void putGroup(List<MemberInfoDto> members) {
        members.forEach(member -> groupOfDevice.put(member.getDeviceId(), members));
    }

    /** The members of the device's group, or null when the device is in none. */
    @Override
    public WacMemberInfo getWacMembersInfoByDeviceId(String deviceId) {
        List<MemberInfoDto> members = groupOfDevice.get(deviceId);
        if (members == null) {
            return null;
        }
        WacMemberInfo info = new WacMemberInfo();
        info.setMembersInfoList(new ArrayList<>(members));
        return info;
    }
}
