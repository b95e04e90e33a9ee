// Stand-in for the servers the code names: the stats gateway (stats.example, acts 303, 304, 305),
// the referrer gateway (gateway.example, act 104) and the geo services (ip-api.com/json,
// ipinfo.io/json). One HTTP server on loopback, reached through the JVM's proxy setting, so no
// host name in the code changes. The request line may hold raw JSON, so it is read from a plain socket; the
// data parameter is decoded as a query parameter is.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameServer {
    /** What the gateways kept, in arrival order: {host, act, data}. */
    public static final List<String[]> received = Collections.synchronizedList(new ArrayList<>());
    /** How many of the next gateway requests are refused with status 0. */
    public static volatile int refuseNext = 0;

    /** Address ranges and their countries: {network, prefix length, country code}. */
    private static final String[][] COUNTRY_RANGES = {
        {"127.0.0.0", "8", "US"},
        {"10.0.0.0", "8", "DE"},
        {"192.168.0.0", "16", "JP"},
    };

    private static ServerSocket serverSocket;
    private static Thread acceptThread;

    public static synchronized void start() throws IOException {
        if (serverSocket != null) {
            return;
        }
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(serverSocket.getLocalPort()));
        ServerSocket listening = serverSocket;
        acceptThread = new Thread(() -> {
            while (!listening.isClosed()) {
                try (Socket socket = listening.accept()) {
                    answer(socket);
                } catch (IOException e) {
                    // a closed server ends the loop; a broken connection is dropped
                }
            }
        }, "game-server");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /** Stops the server; once it returns, no request is answered. */
    public static synchronized void stop() throws IOException, InterruptedException {
        if (serverSocket != null) {
            serverSocket.close();
            serverSocket = null;
            acceptThread.join();
        }
    }

    private static void answer(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            // headers are not needed
        }
        String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(" HTTP/"));
        String hostAndPath = target.replaceFirst("^http://", "");
        String host = hostAndPath.substring(0, hostAndPath.indexOf('/'));
        String country = countryOf(socket.getInetAddress());
        String body;
        if (host.equals("ip-api.com")) {
            body = country == null ? "{\"status\":\"fail\"}" : "{\"countryCode\":\"" + country + "\"}";
        } else if (host.equals("ipinfo.io")) {
            body = country == null ? "{}" : "{\"country\":\"" + country + "\"}";
        } else if (refuseNext > 0) {
            refuseNext--;
            body = "{\"status\":0}";
        } else {
            String act = target.substring(target.indexOf("act=") + 4, target.indexOf('&'));
            int dataStart = target.indexOf("&data=") + 6;
            String data = URLDecoder.decode(target.substring(dataStart, target.lastIndexOf("&test=")), StandardCharsets.UTF_8);
            received.add(new String[] {host, act, data});
            System.out.println("[server] " + host + " act " + act + ": " + data);
            body = act.equals("303") ? "{\"status\":1,\"data\":" + System.currentTimeMillis() / 1000 + "}" : "{\"status\":1}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }

    private static String countryOf(InetAddress address) throws IOException {
        int ip = toInt(address.getAddress());
        for (String[] range : COUNTRY_RANGES) {
            int prefix = Integer.parseInt(range[1]);
            int mask = prefix == 0 ? 0 : -1 << (32 - prefix);
            if ((ip & mask) == (toInt(InetAddress.getByName(range[0]).getAddress()) & mask)) {
                return range[2];
            }
        }
        return null;
    }

    private static int toInt(byte[] b) {
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }
}
