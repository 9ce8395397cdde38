// Stand-in for the DCN fabric repository's RouterPortEntity record: a logic router's port (a table of its own here).
package com.huawei.sdn.acdcn.fabric.repository.service.entity.basic;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "t_dcn_router_port")
public class RouterPortEntity {
    @Id
    private String id;

    private String logicRouterId;

    public LogicRouter getLogicRouter() {
        return new LogicRouter(logicRouterId);
    }

    /** The logic router a port belongs to, known here by its id. */
    public static class LogicRouter {
        private final String id;

        public LogicRouter(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
