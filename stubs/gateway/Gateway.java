/* Stand-in for the campus network's web gateway, a server that can't be had here: it serves
   POST /include/auth_action.php on 127.0.0.1, checks each account and password, keeps who is online.
   Run: java stubs/gateway/Gateway.java PORT ACCOUNT:PASSWORD... */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Gateway {
    public final Set<String> online = ConcurrentHashMap.newKeySet();
    public final HttpServer server;
    private final Map<String, String> passwords = new HashMap<>();

    public Gateway(int port, String... accounts) throws IOException {
        for (String account : accounts) {
            String[] pair = account.split(":", 2);
            passwords.put(pair[0], pair[1]);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/include/auth_action.php", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) form.put(pair[0], URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
        }
        String action = form.get("action"), username = form.get("username"), password = form.get("password");
        String answer;
        if (action == null || username == null || password == null) {
            answer = "missing action, username or password";
        } else if (!password.equals(passwords.get(username))) {
            answer = "wrong account or password";
        } else if (action.equals("login")) {
            online.add(username);
            answer = "login_ok: " + username + " is online from "
                    + exchange.getRemoteAddress().getAddress().getHostAddress() + " since " + Instant.now();
        } else if (action.equals("logout")) {
            answer = online.remove(username) ? "logout_ok" : "not online";
        } else {
            answer = "unknown action";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        new Gateway(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("gateway on 127.0.0.1:" + args[0]);
    }
}
