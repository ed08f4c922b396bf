/*
 * Runs a listener on the loopback address, on a port the system picks, and answers every
 * connection with an empty 404 before closing it. start binds the socket and launches a daemon
 * accept thread, and getPort reports the port while the socket is open. stop closes the socket,
 * which makes the blocked accept throw and ends the thread's loop. start, getPort and stop are
 * synchronized so they all see the same serverSocket. reset and resetLocalPlay only set the
 * localPlay flag.
 */
package com.bokecc.sdk.mobile.drm;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the local decryption proxy of the CC VOD SDK. It really listens on a loopback port
 * (the player is given that port) but, as the vendor's stream decryption is not part of this
 * build, it answers every request with 404 and decrypts nothing.
 */
public class DRMServer {

    private static final String TAG = "DRMServer";

    private ServerSocket serverSocket;
    private Thread acceptThread;
    private int requestRetryCount = 3;
    private boolean localPlay;

    public DRMServer() {
    }

    public void setRequestRetryCount(int requestRetryCount) {
        this.requestRetryCount = requestRetryCount;
    }

    public synchronized void start() throws IOException {
        // Calling start again while the socket is open does nothing, so the port stays the same.
        if (serverSocket != null && !serverSocket.isClosed()) {
            return;
        }
        final ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        // Port 0 lets the system choose a free port, and binding to the loopback address keeps
        // other hosts from connecting.
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        serverSocket = socket;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop checks the captured socket, not the field, so it ends once this socket
                // is closed even if a later start has replaced serverSocket.
                while (!socket.isClosed()) {
                    try {
                        Socket client = socket.accept();
                        // Connections are answered one at a time on the accept thread, and the
                        // request is never read before the reply goes out.
                        answerNotFound(client);
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "DRMServer");
        acceptThread.setDaemon(true);
        acceptThread.start();
        Log.i(TAG, "listening on " + socket.getLocalPort());
    }

    private static void answerNotFound(Socket client) {
        try {
            OutputStream out = client.getOutputStream();
            // Content-Length 0 and Connection: close tell the client that the empty body is
            // complete and that the connection will not be reused.
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
            out.flush();
        } catch (IOException ignored) {
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The port the server listens on, 0 while it is not running. */
    public synchronized int getPort() {
        return serverSocket == null || serverSocket.isClosed() ? 0 : serverSocket.getLocalPort();
    }

    /** Prepares for a new online source. */
    public void reset() {
        localPlay = false;
    }

    /** Prepares for a downloaded (local) source. */
    public void resetLocalPlay() {
        localPlay = true;
    }

    /** Drops the stream being served; nothing is served by this stand-in. */
    public void disconnectCurrentStream() {
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            // Clearing the field makes getPort return 0 and lets a later start bind a new port.
            serverSocket = null;
        }
        acceptThread = null;
    }
}
