// Stand-in for the host's CLI whitelist tree: the command prefixes allowed for one device type.
package com.huawei.campus.cfgservice.util.clicipher;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CliTree {
    private final List<String> prefixes = new ArrayList<>();

    /**
     * Reads configuration/cliwhitelist/TYPE.txt under user.dir: one allowed command prefix a line.
     */
    public static CliTree load(String deviceType) {
        CliTree tree = new CliTree();
        Path file = Paths.get(System.getProperty("user.dir"), "configuration", "cliwhitelist",
            String.valueOf(deviceType).toUpperCase(Locale.ROOT) + ".txt");
        if (Files.isRegularFile(file)) {
            try {
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                        tree.prefixes.add(normalize(line));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        return tree;
    }

    public boolean allows(String command) {
        String cmd = normalize(command);
        for (String prefix : prefixes) {
            if (cmd.equals(prefix) || cmd.startsWith(prefix + " ")) {
                return true;
            }
        }
        return false;
    }

    static String normalize(String command) {
        return command.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }
}
