package com.huawei.campus.accessuser.service.output;

import com.huawei.campus.accessuser.service.entity.User;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the DeleteUsersOutput data class of a service outside this project
 */
@Data
public class DeleteUsersOutput {
    private List<User> failList;
    private List<User> successList;
}
