// Stand-in for the config framework host's task queue: whole-config tasks are kept in arrival order.
package com.huawei.campus.acm.cfgframework.configtask.service.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

@Component
public class ConfigTaskService {
    private final List<AddWholeConfigTaskInput> tasks = new CopyOnWriteArrayList<>();

    public void addWholeConfigTasks(Collection<AddWholeConfigTaskInput> inputs) {
        tasks.addAll(inputs);
    }

    /** The whole-config tasks queued so far. */
    public List<AddWholeConfigTaskInput> getWholeConfigTasks() {
        return new ArrayList<>(tasks);
    }
}
