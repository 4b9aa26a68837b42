/*
 * Surefire run listener. Before any test, it starts ApiServer in a child JVM that uses the same
 * java binary, passing the stub.data and stub.keystore system properties as the server's two
 * arguments. It then polls the port until the server answers. After all tests, it stops only a
 * process that it started itself.
 */
package com.lanvilor.app;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;

import stubserver.ApiServer;

/**
 * Starts the stand-in API server in a process of its own before the tests (away from the security
 * providers Robolectric installs) and stops it after them; surefire's listener.
 */
public class StubServerListener extends RunListener {

    private Process server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        // When something is already listening, server stays null, so testRunFinished leaves that
        // process running.
        if (listening()) {
            System.err.println("Port " + ApiServer.PORT + " is taken: the tests use the server already running there");
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Only the code-source location of ApiServer is put on the child's classpath, so every
        // class the server needs must come from that same directory or jar.
        String classes = new File(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        server = new ProcessBuilder(java, "-cp", classes, ApiServer.class.getName(),
                System.getProperty("stub.data"), System.getProperty("stub.keystore")).inheritIO().start();
        // Kills the child if the JVM exits without testRunFinished being called.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Waits at most 200 × 50 ms, about 10 seconds, and returns without error if the port never
        // opens.
        for (int i = 0; i < 200 && !listening(); i++) {
            Thread.sleep(50);
        }
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    private static boolean listening() {
        // Any failure to connect, such as a refusal or an unresolved host, counts as not
        // listening. A successful socket is closed at once.
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), ApiServer.PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
