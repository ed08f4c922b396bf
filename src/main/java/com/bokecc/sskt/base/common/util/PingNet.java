/*
 * Runs the system ping as a child process, copies its output line by line into the entity and
 * takes the average round trip from the summary line. The entity is both input and output and must
 * not be null.
 */
package com.bokecc.sskt.base.common.util;

import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.PingNetEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings a host with the system ping command. Blocks for the round trips; not for the UI thread.
 */
public class PingNet {

    /**
     * Captures the second slash-separated number after "= "; for example, "rtt min/avg/max/mdev =
     * 10.1/12.3/15.0/1.2 ms" gives "12.3".
     */
    private static final Pattern AVG = Pattern.compile("= [\\d.]+/([\\d.]+)/");
    private static final Pattern HOST = Pattern.compile("^[A-Za-z0-9.:\\-]+$");

    private PingNet() {
    }

    /**
     * Runs "ping -c count -W timeout ip" and fills the entity: the raw output into its buffer,
     * result true and pingTime the average round trip in ms (as text) on success, otherwise
     * result false and pingTime "".
     */
    public static PingNetEntity ping(PingNetEntity entity) {
        entity.setResult(false);
        entity.setPingTime("");
        String ip = entity.getIp();
        // Only letters, digits, dots, colons and hyphens pass HOST, so an empty or unusual host
        // returns result false without starting a process.
        if (ip == null || !HOST.matcher(ip).matches()) {
            return entity;
        }
        Process process = null;
        try {
            // Counts and timeouts below 1 are raised to 1. stderr is merged into stdout, so error
            // text also lands in the buffer.
            process = new ProcessBuilder("ping", "-c", String.valueOf(Math.max(1, entity.getPingCount())),
                    "-W", String.valueOf(Math.max(1, entity.getPingWtime())), ip).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            StringBuffer buffer = entity.getResultBuffer();
            while ((line = reader.readLine()) != null) {
                if (buffer != null) {
                    buffer.append(line).append('\n');
                }
                Matcher m = AVG.matcher(line);
                if (m.find()) {
                    entity.setPingTime(m.group(1));
                    entity.setResult(true);
                }
            }
            process.waitFor();
        } catch (Exception e) {
            Tools.handleException("PingNet", e);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return entity;
    }
}
