/*
 * A minimal HTTP endpoint that a test answers by hand. The constructor binds a loopback socket and
 * points portal.host at it, so it must run before the module makes its request. take() blocks for
 * one connection, reads the headers and the body, and returns the socket still open; the test then
 * decides when, and with what, to call reply, which writes a 200 JSON response and closes the
 * connection.
 */
package com.jd.lib.jdfan;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** A portal that answers only when the test says so: a loopback socket, pointed at by portal.host. */
public final class HeldPortal implements Closeable {

    public final ServerSocket socket;

    /** The body of the request that take() read last. */
    public String lastBody;

    public HeldPortal() throws IOException {
        // Port 0 lets the system pick a free port, with a backlog of 10, bound to the loopback
        // address only.
        socket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        // accept gives up after 10 s with a SocketTimeoutException, so a request that never comes
        // fails the test instead of hanging it.
        socket.setSoTimeout(10000);
        System.setProperty("portal.host", "127.0.0.1:" + socket.getLocalPort());
    }

    /** Accepts the next request and reads it (its body into lastBody). */
    @SuppressWarnings("deprecation")
    public Socket take() throws IOException {
        Socket request = socket.accept();
        DataInputStream in = new DataInputStream(request.getInputStream());
        int length = 0;
        // Header lines are read up to the empty line that separates them from the body.
        for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                // The header name is matched case-insensitively; without a Content-Length line the
                // length stays 0 and lastBody becomes the empty string.
                length = Integer.parseInt(line.substring("content-length:".length()).trim());
            }
        }
        byte[] body = new byte[length];
        in.readFully(body);
        lastBody = new String(body, UTF_8);
        return request;
    }

    public static void reply(Socket request, String json) {
        byte[] body = json.getBytes(UTF_8);
        // The try-with-resources statement closes the socket along with its stream, which ends the
        // response that Connection: close announces.
        try (Socket closing = request; OutputStream out = closing.getOutputStream()) {
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n" + json).getBytes(UTF_8));
        } catch (IOException cancelled) {
            // The client may have hung up already.
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
