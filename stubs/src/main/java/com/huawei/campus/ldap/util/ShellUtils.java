// Stand-in for the LDAP client library (com.huawei.campus.ldap) that parts 003 and 001 call: runs a shell command line.
package com.huawei.campus.ldap.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Runs a shell command line and returns what it printed.
 */
public final class ShellUtils {
    private static final long TIMEOUT_SECONDS = 10L;

    private ShellUtils() {
    }

    /**
     * Runs the command with /bin/sh and returns its standard output and error output.
     *
     * @param cmd  the command line
     * @param type the kind of command (1: authentication); it does not change how it runs
     * @return the output, empty when the command did not end in time
     * @throws IOException          when the command can't be started or read
     * @throws InterruptedException when the waiting thread is interrupted
     */
    public static String shellExec(String cmd, int type) throws IOException, InterruptedException {
        Process process = new ProcessBuilder("/bin/sh", "-c", cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        if (!process.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            return "";
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
