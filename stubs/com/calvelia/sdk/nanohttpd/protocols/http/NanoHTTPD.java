// Stand-in for NanoHTTPD 3 (org.nanohttpd.protocols.http.NanoHTTPD), relocated by the calvelia SDK.
// A small working HTTP/1.1 server on a local java.net.ServerSocket: each connection gets one request,
// the subclass's serve() answers it, and the connection is closed. Only the members the SDK calls.
package com.calvelia.sdk.nanohttpd.protocols.http;

import com.calvelia.sdk.nanohttpd.protocols.http.response.Response;
import com.calvelia.sdk.nanohttpd.protocols.http.response.Status;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class NanoHTTPD {

    public static final int SOCKET_READ_TIMEOUT = 5000;

    private final String hostname;
    private final int myPort;
    private volatile ServerSocket myServerSocket;
    private Thread myThread;

    public NanoHTTPD(int port) {
        this(null, port);
    }

    public NanoHTTPD(String hostname, int port) {
        this.hostname = hostname;
        this.myPort = port;
    }

    /** Binds the socket (port 0 picks a free one) and starts accepting connections on a daemon thread. */
    public void start() throws IOException {
        final ServerSocket serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        // With no hostname, this stub listens only on the loopback address. NanoHTTPD binds new
        // InetSocketAddress(port), which listens on every interface.
        serverSocket.bind(hostname != null ? new InetSocketAddress(hostname, myPort)
                : new InetSocketAddress(InetAddress.getLoopbackAddress(), myPort));
        myServerSocket = serverSocket;
        myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket client = serverSocket.accept();
                        client.setSoTimeout(SOCKET_READ_TIMEOUT);
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(client);
                            }
                        }, "NanoHttpd Request Processor");
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        // the socket was closed by stop(), or accept failed: the loop ends when closed
                    }
                }
            }
        }, "NanoHttpd Main Listener");
        myThread.setDaemon(true);
        myThread.start();
    }

    public void stop() {
        ServerSocket serverSocket = myServerSocket;
        myServerSocket = null;
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
        }
        if (myThread != null) {
            try {
                myThread.join();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            myThread = null;
        }
    }

    public final int getListeningPort() {
        ServerSocket serverSocket = myServerSocket;
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    public final boolean isAlive() {
        ServerSocket serverSocket = myServerSocket;
        return serverSocket != null && !serverSocket.isClosed();
    }

    /** Default answer when a subclass has nothing to serve. */
    @Deprecated
    protected Response serve(IHTTPSession session) {
        return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "Not Found");
    }

    private void handle(Socket client) {
        Response response = null;
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                Response.newFixedLengthResponse(Status.BAD_REQUEST, "text/plain", "Bad Request").send(out);
                return;
            }
            Map<String, String> headers = new HashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            String target = parts[1];
            int query = target.indexOf('?');
            String path = query >= 0 ? target.substring(0, query) : target;
            final String uri = URLDecoder.decode(path, "UTF-8");
            final String method = parts[0].toUpperCase(Locale.US);
            final Map<String, String> readOnly = Collections.unmodifiableMap(headers);
            IHTTPSession session = new IHTTPSession() {
                @Override
                public String getUri() {
                    return uri;
                }

                @Override
                public String getMethod() {
                    return method;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return readOnly;
                }
            };
            try {
                response = serve(session);
            } catch (RuntimeException e) {
                response = Response.newFixedLengthResponse(Status.INTERNAL_ERROR, "text/plain", String.valueOf(e.getMessage()));
            }
            // This stub answers a null response from serve() with 404 Not Found. NanoHTTPD treats
            // a null response as a server error and answers 500 Internal Server Error.
            if (response == null) {
                response = Response.newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "Not Found");
            }
            response.send(out);
        } catch (IOException ignored) {
            // the client went away
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (IOException ignored) {
                }
            }
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                bytes.write(c);
            }
            if (bytes.size() > 8192) {
                break;
            }
        }
        if (c == -1 && bytes.size() == 0) {
            return null;
        }
        return bytes.toString("ISO-8859-1");
    }
}
