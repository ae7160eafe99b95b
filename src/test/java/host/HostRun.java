package host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Boots the example host once per test JVM (each test class runs in its own) and feeds it typed lines. */
final class HostRun {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static ExampleHost host;

    private HostRun() {
    }

    static synchronized ExampleHost host() {
        if (host == null) {
            try {
                System.setProperty("host.gameDir", Files.createTempDirectory("partners-test").toString());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            host = new ExampleHost(new PrintStream(OUT, true, StandardCharsets.UTF_8));
            host.boot();
        }
        return host;
    }

    /** Runs the lines and returns what the host printed for them. */
    static synchronized String run(String... lines) {
        host();
        OUT.reset();
        for (String line : lines) {
            host.handle(line);
        }
        return OUT.toString(StandardCharsets.UTF_8);
    }
}
