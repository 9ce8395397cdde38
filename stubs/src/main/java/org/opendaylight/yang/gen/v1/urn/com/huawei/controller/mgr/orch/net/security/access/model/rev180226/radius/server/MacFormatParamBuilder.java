// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Only an empty constructor exists in this stub; generated binding builders also take an existing
 * MacFormatParam and copy its values.
 */
public class MacFormatParamBuilder implements Builder<MacFormatParam> {
    private String connector;
    private String letter;
    private String mode;

    public MacFormatParamBuilder() {
    }

    public String getConnector() {
        return connector;
    }

    public MacFormatParamBuilder setConnector(String value) {
        this.connector = value;
        return this;
    }

    public String getLetter() {
        return letter;
    }

    public MacFormatParamBuilder setLetter(String value) {
        this.letter = value;
        return this;
    }

    public String getMode() {
        return mode;
    }

    public MacFormatParamBuilder setMode(String value) {
        this.mode = value;
        return this;
    }

    @Override
    public MacFormatParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("connector", connector);
        values.put("letter", letter);
        values.put("mode", mode);
        return BindingProxy.of(MacFormatParam.class, values);
    }
}
