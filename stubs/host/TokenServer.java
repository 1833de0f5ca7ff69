// Stand-in for the speech token (sign-in) service that com.alibaba.nls.client.AccessToken asks: a plain local
// HTTP server on 127.0.0.1. AccessToken sends GET http://<domain>/?Action=CreateToken&...; this answers
// {"Token":{"Id":"<fresh uuid>","ExpireTime":<epoch seconds + 1 day>}}. Point util/token/Auth at it with the
// system property nls.token.domain=127.0.0.1:<port()>.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.UUID;

public class TokenServer {

    private final int requestedPort;
    private HttpServer server;

    /** port 0 picks a free port. */
    public TokenServer(int port) {
        this.requestedPort = port;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        int status;
        String body;
        // Only the method and the Action parameter are checked. The real service also checks the
        // access key and signature it is sent, so here any GET request with Action=CreateToken
        // gets a token.
        if ("GET".equals(exchange.getRequestMethod()) && query != null && query.contains("Action=CreateToken")) {
            long expireTime = System.currentTimeMillis() / 1000 + 24 * 60 * 60;
            status = 200;
            body = "{\"Token\":{\"Id\":\"" + UUID.randomUUID().toString().replace("-", "")
                    + "\",\"ExpireTime\":" + expireTime + "}}";
        } else {
            status = 400;
            body = "{\"Message\":\"unsupported request\"}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
