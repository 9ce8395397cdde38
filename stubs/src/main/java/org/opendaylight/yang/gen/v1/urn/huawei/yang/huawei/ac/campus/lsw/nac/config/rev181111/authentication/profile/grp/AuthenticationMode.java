// Stand-in for a generated YANG binding class of module revision rev181111.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface AuthenticationMode extends DataObject {
    Mode getMode();

    enum Mode {
        MultiAuthen,
        MultiShare,
        SingleTerminal,
        SingleVoiceWithData;

        public int getIntValue() {
            return ordinal();
        }

        public String getName() {
            return name();
        }
    }
}
