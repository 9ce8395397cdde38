// Stand-in for the host's CLI cipher: whitelist lookup and encryption of the secret after a keyword in CLI lines.
package com.huawei.campus.cfgservice.util.clicipher;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CliCipherUtil {
    private static final CliCipherUtil INSTANCE = new CliCipherUtil();

    private static final String LINEFEED = "\r\n";

    private static final String MARK = "%^%#";

    private static final String DOMAIN = "sitecli";

    private static final List<String> SECRET_WORDS = Arrays.asList("cipher", "irreversible-cipher", "password",
        "pre-shared-key", "shared-key", "authentication-key", "key");

    /** The sub-keywords that name how the secret after them is given ("password cipher X"). */
    private static final List<String> CIPHER_MODES = Arrays.asList("cipher", "irreversible-cipher");

    public static CliCipherUtil getInstance() {
        return INSTANCE;
    }

    public CliTree getWhiteListMapByDeviceType(String deviceType) {
        return CliTree.load(deviceType);
    }

    /**
     * "1" when the line is in the whitelist, else "0".
     */
    public static String getIsValidWhiteList(String line, CliTree tree, int index) {
        return tree != null && tree.allows(line) ? "1" : "0";
    }

    public String getCliWithSign(String[] lines) {
        return String.join(LINEFEED, lines);
    }

    public String getEncryptedCli(String cli, CliTree tree, Boolean validated) {
        return mapSecrets(cli, true);
    }

    public String getDecryptedCli(String cli, CliTree tree, Boolean validated) {
        return mapSecrets(cli, false);
    }

    public String getAesDecryptedCli(String cli, CliTree tree, Boolean validated) {
        return mapSecrets(cli, false);
    }

    public String reEncryptedCli(String cli, CliTree tree, Boolean validated) {
        return mapSecrets(mapSecrets(cli, false), true);
    }

    private String mapSecrets(String cli, boolean encrypt) {
        if (cli == null) {
            return null;
        }
        String[] lines = cli.split(LINEFEED, -1);
        for (int i = 0; i < lines.length; i++) {
            String[] words = lines[i].split(" ", -1);
            for (int w = 0; w + 1 < words.length; w++) {
                if (SECRET_WORDS.contains(words[w].toLowerCase(Locale.ROOT)) && !words[w + 1].isEmpty()
                    && !CIPHER_MODES.contains(words[w + 1].toLowerCase(Locale.ROOT))) {
                    words[w + 1] = encrypt ? seal(words[w + 1]) : open(words[w + 1]);
                    w++;
                }
            }
            lines[i] = String.join(" ", words);
        }
        return String.join(LINEFEED, lines);
    }

    private String seal(String value) {
        if (value.startsWith(MARK) && value.endsWith(MARK) && value.length() > 2 * MARK.length()) {
            return value;
        }
        try {
            return MARK + new String(CipherManager.getInstance().encrypt(value.toCharArray(), KeyType.LOCAL, DOMAIN))
                + MARK;
        } catch (CipherException e) {
            throw new IllegalStateException("CLI secret not encrypted", e);
        }
    }

    private String open(String value) {
        if (!(value.startsWith(MARK) && value.endsWith(MARK) && value.length() > 2 * MARK.length())) {
            return value;
        }
        String body = value.substring(MARK.length(), value.length() - MARK.length());
        try {
            return new String(CipherManager.getInstance().decrypt(body.toCharArray(), KeyType.LOCAL, DOMAIN));
        } catch (CipherException e) {
            throw new IllegalStateException("CLI secret not decrypted", e);
        }
    }
}
