package com.huawei.campus.acm.userrole.model.api;

import com.huawei.campus.acm.userrole.model.dto.GetUserRoleDeleteResultDto;
import com.huawei.campus.acm.userrole.model.dto.GetUserRoleDto;
import com.huawei.campus.acm.userrole.model.dto.UserRoleDto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the user-role service: keeps each tenant's roles
 */
@Component
public class UserRoleServiceImpl implements UserRoleService {
    private final Map<String, Map<String, UserRoleDto>> roles = new ConcurrentHashMap<>();

    private Map<String, UserRoleDto> of(String tenantId) {
        return roles.computeIfAbsent(tenantId, key -> new ConcurrentHashMap<>());
    }

    @Override
    public Map<String, String> getNameIdMap(String tenantId) {
        Map<String, String> map = new LinkedHashMap<>();
        of(tenantId).values().forEach(role -> map.put(role.getName(), role.getRoleId()));
        return map;
    }

    @Override
    public Map<String, String> getIdNameMap(String tenantId) {
        Map<String, String> map = new LinkedHashMap<>();
        of(tenantId).values().forEach(role -> map.put(role.getRoleId(), role.getName()));
        return map;
    }

    @Override
    public void addUserRoleList(List<UserRoleDto> list, String tenantId, String operator) {
        list.forEach(role -> of(tenantId).put(role.getRoleId(), role));
    }

    @Override
    public GetUserRoleDeleteResultDto deleteUserRoleList(List<String> roleIds, String tenantId, String operator) {
        GetUserRoleDeleteResultDto result = new GetUserRoleDeleteResultDto();
        result.setSuccessList(new ArrayList<>());
        for (String id : roleIds) {
            if (of(tenantId).remove(id) != null) {
                result.getSuccessList().add(id);
            }
        }
        return result;
    }

    @Override
    public List<GetUserRoleDto> getUserRoleList(List<String> roleIds, String tenantId) {
        List<GetUserRoleDto> list = new ArrayList<>();
        for (String id : roleIds) {
            UserRoleDto role = of(tenantId).get(id);
            if (role != null) {
                GetUserRoleDto dto = new GetUserRoleDto();
                dto.setRoleId(role.getRoleId());
                dto.setName(role.getName());
                list.add(dto);
            }
        }
        return list;
    }
}
