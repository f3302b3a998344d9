package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocket;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the app's own servers (hosts such as ketang.api.service.example), which can't be
 * had: a small HTTP server on this machine that answers the app's calls from its own state, seeded
 * from seed files. It serves as the JVM's HTTP and HTTPS proxy ({@link #start()} sets that one
 * setting), so every host that the app names, in whichever environment its switches choose,
 * reaches it; for HTTPS it issues each host a certificate from its own authority, which the JVM is
 * told to trust. Each module's endpoints are registered by path in {@link Routes}.
 */
public class BackendServer {

    /** One call as the server received it. */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> headers = new HashMap<>();
        /** Query and form parameters, decoded. */
        public final Map<String, String> params = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        /** Files of a multipart body, by part name. */
        public final Map<String, byte[]> files = new HashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int defaultValue) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? defaultValue : Integer.parseInt(v);
        }
    }

    /** Answers one path; the returned object is sent as JSON. */
    public interface Route {
        Object answer(Request request);
    }

    /** The key the app signs with (SignatureUtils). */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /** The keys a signed request may use: the app's, and those of servers that have their own (added by their routes). */
    static final List<String> SIGN_KEYS = new ArrayList<>(Collections.singletonList(SIGN_KEY));

    private static BackendServer running;

    public final JsonObject state;
    /** Files uploaded to the log server, by name. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    private final ServerSocket server;
    private final HeldCertificate authority;
    private final Map<String, HandshakeCertificates> hostCertificates = new HashMap<>();
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });

    private BackendServer() throws IOException {
        state = new JsonObject();
        Routes.register(this);
        authority = new HeldCertificate.Builder().certificateAuthority(0).commonName("backend replacement").build();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        workers.execute(this::acceptLoop);
    }

    /**
     * Starts the server once per JVM and points the app at it: the JVM's proxy settings name it and
     * its certificate authority becomes the trusted one.
     */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer();
            String port = String.valueOf(running.server.getLocalPort());
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", port);
            }
            running.trustAuthority();
        }
        return running;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Adds the data of a seed file (beside this class) to the state; objects of the same name merge. */
    public void seed(String resource) throws IOException {
        try (InputStream seed = BackendServer.class.getResourceAsStream(resource)) {
            JsonObject data = new Gson().fromJson(new InputStreamReader(seed, StandardCharsets.UTF_8), JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                JsonElement present = state.get(entry.getKey());
                if (present != null && present.isJsonObject() && entry.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : entry.getValue().getAsJsonObject().entrySet()) {
                        present.getAsJsonObject().add(e.getKey(), e.getValue());
                    }
                } else {
                    state.add(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public void register(String path, Route route) {
        routes.put(path, route);
    }

    /** The calls received so far, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The usual answer: state 0 with the data. */
    public static Map<String, Object> ok(Object resInfo) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("state", 0);
        body.put("stateInfo", "success");
        body.put("resInfo", resInfo);
        return body;
    }

    /** A refusal: a non-zero state with the server's message. */
    public static Map<String, Object> fail(int state, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("state", state);
        body.put("stateInfo", message);
        body.put("resInfo", null);
        return body;
    }

    private void trustAuthority() throws IOException {
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("backend", authority.certificate());
            File file = File.createTempFile("backend-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                trust.store(out, "backend".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "backend");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                workers.execute(() -> serve(socket, null));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Serves one connection; tunnelHost is the host of a CONNECT whose TLS this socket carries. */
    private void serve(Socket socket, String tunnelHost) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) {
                    return;
                }
                String[] parts = line.split(" ");
                Request request = new Request();
                request.method = parts[0];
                for (String header; !(header = readLine(in)).isEmpty(); ) {
                    int colon = header.indexOf(':');
                    request.headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
                }
                if (request.method.equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String host = parts[1].substring(0, parts[1].lastIndexOf(':'));
                    SSLSocket tls = (SSLSocket) certificatesFor(host).sslSocketFactory().createSocket(s, host, s.getPort(), true);
                    tls.setUseClientMode(false);
                    serve(tls, host);
                    return;
                }
                request.body = readBody(in, request.headers);
                URI uri = URI.create(parts[1]);
                request.host = uri.getHost() != null ? uri.getHost() : tunnelHost != null ? tunnelHost : request.headers.get("host");
                request.path = uri.getRawPath();
                parseParams(uri.getRawQuery(), request.params);
                String type = request.headers.getOrDefault("content-type", "");
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    parseParams(new String(request.body, StandardCharsets.UTF_8), request.params);
                } else if (type.startsWith("multipart/")) {
                    parseMultipart(request, type.substring(type.indexOf("boundary=") + 9));
                }
                received.add(request);
                respond(out, request);
            }
        } catch (IOException e) {
            // The client closed the connection.
        }
    }

    private void respond(OutputStream out, Request request) throws IOException {
        Route route = routes.get(request.path);
        Object answer;
        synchronized (this) {
            if (route == null) {
                answer = fail(404, "no such path: " + request.path);
            } else if (!signatureValid(request)) {
                answer = fail(-1, "签名错误");
            } else {
                answer = route.answer(request);
            }
        }
        boolean bytes = answer instanceof byte[];
        byte[] body = bytes ? (byte[]) answer : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        String head = (route == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\n"
                + "Content-Type: " + (bytes ? "application/octet-stream" : "application/json; charset=utf-8") + "\r\n"
                + "Content-Length: " + body.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /**
     * A signed request (its "signature" parameter) must carry the MD5 of its other parameters,
     * sorted by name, as name=value joined by '&', followed by one of the sign keys.
     */
    static boolean signatureValid(Request request) {
        String signature = request.params.get("signature");
        if (signature == null) {
            return true;
        }
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(request.params).entrySet()) {
            if (!param.getKey().equals("signature")) {
                signed.append(signed.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
            }
        }
        try {
            for (String key : SIGN_KEYS) {
                byte[] digest = MessageDigest.getInstance("MD5").digest((signed + key).getBytes(StandardCharsets.UTF_8));
                if (signature.equals(String.format("%032x", new BigInteger(1, digest)))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private synchronized HandshakeCertificates certificatesFor(String host) {
        HandshakeCertificates certificates = hostCertificates.get(host);
        if (certificates == null) {
            HeldCertificate certificate = new HeldCertificate.Builder()
                    .addSubjectAlternativeName(host).signedBy(authority).build();
            certificates = new HandshakeCertificates.Builder()
                    .heldCertificate(certificate, authority.certificate()).build();
            hostCertificates.put(host, certificates);
        }
        return certificates;
    }

    private static void parseParams(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Fields of a multipart body go to params, files to files. */
    private static void parseMultipart(Request request, String boundary) {
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, part.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                request.files.put(name.group(1), bytes);
            } else {
                request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size; (size = Integer.parseInt(readLine(in).trim(), 16)) > 0; readLine(in)) {
                copy(in, body, size);
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream to, int size) throws IOException {
        byte[] buffer = new byte[8192];
        while (size > 0) {
            int n = in.read(buffer, 0, Math.min(size, buffer.length));
            if (n < 0) {
                throw new IOException("body cut short");
            }
            to.write(buffer, 0, n);
            size -= n;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                return line.length() == 0 ? null : line.toString();
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
