/*
 * Stand-in for the vendor's activation web service (WS_Service.asmx), which cannot be had here.
 * It serves the ActivactionApps SOAP call on this machine and, like any licence server stand-in,
 * always refuses: whatever the request, it answers the encrypted text "KO". It decrypts each
 * request with the app's own GenerateEncryptDecrypt and logs it.
 * Start: mvn -q compile exec:java -Dexec.mainClass=activationserver.ActivationServer -Dexec.args=8089
 */
package activationserver;

import com.fennevik.firewall.services.activity.web.GenerateEncryptDecrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public class ActivationServer {
    /** Each request, decrypted, in the order it came. */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    public ActivationServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address ThirdActivity is pointed at with -Dactivation.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/WS_Service.asmx";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String request;
        try {
            String field = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()))
                    .getElementsByTagName("strActivactioString").item(0).getTextContent();
            request = GenerateEncryptDecrypt.decrypt(URLDecoder.decode(field, "UTF-8"));
        } catch (Exception e) {
            request = "unreadable request: " + e;
        }
        requests.add(request);
        System.out.println("ActivactionApps " + exchange.getRequestHeaders().getFirst("SOAPAction") + ": " + request + " -> KO");
        String result;
        try {
            result = URLEncoder.encode(GenerateEncryptDecrypt.encrypt("KO"), "UTF-8");
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] answer = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ActivactionAppsResponse xmlns=\"http://tempuri.org/\"><ActivactionAppsResult>" + result
                + "</ActivactionAppsResult></ActivactionAppsResponse></soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        ActivationServer server = new ActivationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Activation server stand-in (always refuses) at " + server.url());
    }
}
