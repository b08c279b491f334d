// Stand-in for the wallet server the Zalvitix library talks to (login, signer certificates,
// issuance, claim, files): a small HTTP server on loopback with its own EC P-256 signing key and
// self-signed certificate. It issues real codes ("QC1:" + Base45 of a COSE_Sign1 over a CWT),
// checks claims against the TAN digests it keeps, and stores and serves attached files.
package stubs.wallet;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.upokecenter.cbor.CBORObject;

import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.ExtensionsGenerator;
import org.spongycastle.asn1.x509.KeyUsage;
import org.spongycastle.asn1.x509.SubjectKeyIdentifier;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.asn1.x509.TBSCertificate;
import org.spongycastle.asn1.x509.Time;
import org.spongycastle.asn1.x509.V3TBSCertificateGenerator;
import org.spongycastle.asn1.x9.X9ObjectIdentifiers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class WalletServer {
    public static final int DEFAULT_PORT = 18090;
    /** The login credential the library sends; -Dwallet.credentials=... sets another. */
    static final String CREDENTIALS = System.getProperty("wallet.credentials", "Basic <API_CREDENTIALS>");
    private static final String ISSUER = "ZV";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static HttpServer running;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, IssuedCode> codes = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final KeyPair signingKey;
    private final byte[] certificate;
    private final String kid;
    private final String logo;

    private static final class IssuedCode {
        final String tanDigest;
        final String coseDigest;
        final String tan;

        IssuedCode(String tan, String tanDigest, String coseDigest) {
            this.tan = tan;
            this.tanDigest = tanDigest;
            this.coseDigest = coseDigest;
        }
    }

    private static final class StoredFile {
        final String name;
        final String type;
        final byte[] content;

        StoredFile(String name, String type, byte[] content) {
            this.name = name;
            this.type = type;
            this.content = content;
        }
    }

    WalletServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        signingKey = generator.generateKeyPair();
        certificate = selfSignedCertificate(signingKey, "CN=Zalvitix Stand-in Issuer,O=Zalvitix,C=" + ISSUER);
        kid = Base64.getEncoder().encodeToString(Arrays.copyOf(sha256(certificate), 8));
        logo = Base64.getEncoder().encodeToString(png(solidImage(16, 16, 0xFF1E88E5)));
    }

    /** Starts the server on 127.0.0.1:port; false when the port is already bound (assumed running). */
    public static synchronized boolean start(int port) throws Exception {
        if (running != null) return true;
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            return false;
        }
        WalletServer wallet = new WalletServer();
        server.createContext("/", wallet::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "wallet-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        running = server;
        return true;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        if (!start(port)) {
            System.out.println("port " + port + " is already bound; assuming the wallet server is running");
            return;
        }
        System.out.println("wallet server on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/general/auth/login") && method.equals("POST")) {
                login(exchange);
                return;
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                send(exchange, 401, message("Unauthorized"));
                return;
            }
            if (path.equals("/verifier/signerCertificateStatus") && method.equals("GET")) {
                JsonObject body = new JsonObject();
                JsonArray kids = new JsonArray();
                kids.add(kid);
                body.add("kids", kids);
                send(exchange, 200, body);
            } else if (path.equals("/verifier/signerCertificateUpdate") && method.equals("GET")) {
                signerCertificate(exchange);
            } else if (path.equals("/issuance/qrci/issueZalvitixWithFileAttach") && method.equals("POST")) {
                issue(exchange);
            } else if (path.equals("/issuance/qrci/wallet/claim") && method.equals("POST")) {
                claim(exchange);
            } else if (path.startsWith("/verifier/") && method.equals("GET")) {
                file(exchange, path.substring("/verifier/".length()));
            } else {
                send(exchange, 404, message("Not found"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            send(exchange, 500, message(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        if (!CREDENTIALS.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, message("Invalid credentials"));
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", token);
        send(exchange, 200, body);
    }

    private void signerCertificate(HttpExchange exchange) throws IOException {
        if (!kid.equals(exchange.getRequestHeaders().getFirst("X-KID"))) {
            send(exchange, 404, message("Unknown kid"));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("certificate", Base64.getEncoder().encodeToString(certificate));
        body.addProperty("name", "Zalvitix Stand-in Issuer");
        body.addProperty("url", "http://127.0.0.1/");
        body.addProperty("logo", logo);
        send(exchange, 200, body);
    }

    /**
     * The payload's title, format and data become the code's body, with a new ci; each file part
     * named by a format field's file_field is stored and the field gets its file_token.
     */
    private void issue(HttpExchange exchange) throws Exception {
        Map<String, Part> parts = Multipart.parse(exchange);
        Part payloadPart = parts.get("payload");
        if (payloadPart == null) {
            send(exchange, 400, message("Missing payload"));
            return;
        }
        JsonObject payload = gson.fromJson(payloadPart.text(), JsonObject.class);
        Part configurationPart = parts.get("configuration");
        JsonObject configuration = configurationPart == null ? new JsonObject()
                : gson.fromJson(configurationPart.text(), JsonObject.class);

        JsonObject format = payload.has("format") ? payload.getAsJsonObject("format") : new JsonObject();
        if (format.has("fields")) {
            for (JsonElement entry : format.getAsJsonArray("fields")) {
                for (Map.Entry<String, JsonElement> field : entry.getAsJsonObject().entrySet()) {
                    JsonObject description = field.getValue().getAsJsonObject();
                    if (!description.has("file_field")) continue;
                    Part file = parts.get(description.get("file_field").getAsString());
                    if (file == null) continue;
                    String token = hex(randomBytes(16));
                    String type = description.has("file_type") && !description.get("file_type").getAsString().isEmpty()
                            ? description.get("file_type").getAsString() : file.contentType;
                    files.put(token, new StoredFile(file.fileName != null ? file.fileName : field.getKey(), type, file.content));
                    description.addProperty("file_token", token);
                    description.addProperty("file_type", type);
                }
            }
        }

        String ci = UUID.randomUUID().toString();
        JsonObject body = new JsonObject();
        body.addProperty("title", payload.has("title") ? payload.get("title").getAsString() : "");
        body.addProperty("ci", ci);
        body.add("format", format);
        body.add("data", payload.has("data") ? payload.get("data") : new JsonObject());

        long now = System.currentTimeMillis();
        Date notBefore = new Date(now);
        Date notAfter = new Date(now + 365 * DAY);
        if (configuration.has("zalvitixEffectiveDate")) {
            JsonObject effective = configuration.getAsJsonObject("zalvitixEffectiveDate");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (effective.has("notValidBefore")) notBefore = dateFormat.parse(effective.get("notValidBefore").getAsString());
            if (effective.has("notValidAfter")) notAfter = dateFormat.parse(effective.get("notValidAfter").getAsString());
        }

        CBORObject cwt = CBORObject.NewMap();
        cwt.Add(1, ISSUER);
        cwt.Add(4, notAfter.getTime() / 1000);
        cwt.Add(6, notBefore.getTime() / 1000);
        cwt.Add(-261, CBORObject.FromJSONString(gson.toJson(body)));
        byte[] payloadBytes = cwt.EncodeToBytes();

        CBORObject protectedHeader = CBORObject.NewMap();
        protectedHeader.Add(1, -7);
        protectedHeader.Add(4, Arrays.copyOf(Base64.getDecoder().decode(kid), 8));
        byte[] protectedBytes = protectedHeader.EncodeToBytes();
        byte[] sigStructure = sigStructure(protectedBytes, payloadBytes);

        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(signingKey.getPrivate());
        signer.update(sigStructure);
        byte[] signature = derToRaw(signer.sign(), 32);

        CBORObject cose = CBORObject.NewArray();
        cose.Add(protectedBytes);
        cose.Add(CBORObject.NewMap());
        cose.Add(payloadBytes);
        cose.Add(signature);
        byte[] coseBytes = CBORObject.FromObjectAndTag(cose, 18).EncodeToBytes();

        String prefix = configuration.has("contextIdentifier") ? configuration.get("contextIdentifier").getAsString() : "QC1:";
        String text = prefix + Base45.encode(coseBytes);
        int width = configuration.has("zalvitixWidth") ? configuration.get("zalvitixWidth").getAsInt() : 400;
        int height = configuration.has("zalvitixHeight") ? configuration.get("zalvitixHeight").getAsInt() : 400;

        String tan = tan();
        codes.put(ci, new IssuedCode(tan, b64(sha256(tan.getBytes(StandardCharsets.UTF_8))), b64(sha256(sigStructure))));

        JsonObject response = new JsonObject();
        response.addProperty("zalvitixBase45", text);
        response.addProperty("zalvitixBase64", Base64.getEncoder().encodeToString(png(qr(text, width, height))));
        response.addProperty("tan", tan);
        send(exchange, 200, response);
    }

    /**
     * The claim names the code by its ci (kid) and carries the SHA-256 of the TAN and of the
     * code's Sig_structure, signed with the claimer's key over digest + cose + public key.
     */
    private void claim(HttpExchange exchange) throws Exception {
        JsonObject request = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
        IssuedCode code = request.has("kid") ? codes.get(request.get("kid").getAsString()) : null;
        if (code == null) {
            send(exchange, 404, message("Unknown code"));
            return;
        }
        String digest = string(request, "digest");
        String cose = string(request, "cose");
        if (!code.tanDigest.equals(digest)) {
            send(exchange, 400, message("Invalid TAN"));
            return;
        }
        if (!code.coseDigest.equals(cose)) {
            send(exchange, 400, message("Code does not match"));
            return;
        }
        JsonObject publicKeyData = request.getAsJsonObject("blockchainPubKey");
        String publicKeyValue = string(publicKeyData, "value");
        PublicKey publicKey = KeyFactory.getInstance(string(publicKeyData, "algorithm"))
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKeyValue)));
        Signature verifier = Signature.getInstance(string(request, "nistAlgo"));
        verifier.initVerify(publicKey);
        verifier.update((digest + cose + publicKeyValue).getBytes(StandardCharsets.UTF_8));
        if (!verifier.verify(Base64.getDecoder().decode(string(request, "signature")))) {
            send(exchange, 400, message("Invalid signature"));
            return;
        }
        JsonObject response = new JsonObject();
        response.addProperty("tan", code.tan);
        send(exchange, 200, response);
    }

    /** {token}/fileAttributeGet, {token}/download/base64 and {token}/download. */
    private void file(HttpExchange exchange, String rest) throws IOException {
        int slash = rest.indexOf('/');
        StoredFile file = slash < 0 ? null : files.get(rest.substring(0, slash));
        String what = slash < 0 ? "" : rest.substring(slash + 1);
        if (file == null) {
            send(exchange, 404, message("Unknown file"));
            return;
        }
        JsonObject body = new JsonObject();
        switch (what) {
            case "fileAttributeGet":
                body.addProperty("file_name", file.name);
                body.addProperty("file_size", file.content.length);
                send(exchange, 200, body);
                break;
            case "download/base64":
                body.addProperty("content", Base64.getEncoder().encodeToString(file.content));
                send(exchange, 200, body);
                break;
            case "download":
                exchange.getResponseHeaders().set("Content-Type", file.type == null ? "application/octet-stream" : file.type);
                exchange.getResponseHeaders().set("Connection", "close");
                exchange.sendResponseHeaders(200, file.content.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file.content);
                }
                break;
            default:
                send(exchange, 404, message("Not found"));
        }
    }

    private static String string(JsonObject object, String name) {
        return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body;
    }

    private void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        // A request body left unread makes the close reset the connection the client still uses.
        readAll(exchange.getRequestBody());
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // One exchange per connection: no idle keep-alive connections pile up between clients.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String tan() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder tan = new StringBuilder();
        for (int i = 0; i < 8; i++) tan.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return tan.toString();
    }

    private byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        random.nextBytes(bytes);
        return bytes;
    }

    static byte[] sigStructure(byte[] protectedBytes, byte[] payload) {
        CBORObject structure = CBORObject.NewArray();
        structure.Add("Signature1");
        structure.Add(protectedBytes);
        structure.Add(new byte[0]);
        structure.Add(payload);
        return structure.EncodeToBytes();
    }

    /** DER SEQUENCE { INTEGER r, INTEGER s } to r || s, each of size bytes. */
    static byte[] derToRaw(byte[] der, int size) {
        ASN1Sequence sequence = ASN1Sequence.getInstance(der);
        byte[] raw = new byte[size * 2];
        for (int i = 0; i < 2; i++) {
            byte[] value = ASN1Integer.getInstance(sequence.getObjectAt(i)).getPositiveValue().toByteArray();
            int length = Math.min(value.length, size);
            System.arraycopy(value, value.length - length, raw, i * size + size - length, length);
        }
        return raw;
    }

    static byte[] selfSignedCertificate(KeyPair keyPair, String name) throws Exception {
        long now = System.currentTimeMillis();
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256);
        V3TBSCertificateGenerator generator = new V3TBSCertificateGenerator();
        generator.setSerialNumber(new ASN1Integer(BigInteger.valueOf(now)));
        generator.setIssuer(new X500Name(name));
        generator.setSubject(new X500Name(name));
        generator.setStartDate(new Time(new Date(now - DAY)));
        generator.setEndDate(new Time(new Date(now + 365 * DAY)));
        generator.setSignature(algorithm);
        SubjectPublicKeyInfo publicKeyInfo = SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded());
        generator.setSubjectPublicKeyInfo(publicKeyInfo);
        // A signer's v3 extensions: a critical key usage and the key's identifier (SHA-1 of the key bits).
        ExtensionsGenerator extensions = new ExtensionsGenerator();
        extensions.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature));
        extensions.addExtension(Extension.subjectKeyIdentifier, false, new SubjectKeyIdentifier(
                MessageDigest.getInstance("SHA-1").digest(publicKeyInfo.getPublicKeyData().getBytes())));
        generator.setExtensions(extensions.generate());
        TBSCertificate tbs = generator.generateTBSCertificate();
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(keyPair.getPrivate());
        signer.update(tbs.getEncoded("DER"));
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(tbs);
        vector.add(algorithm);
        vector.add(new DERBitString(signer.sign()));
        return new DERSequence(vector).getEncoded("DER");
    }

    static BufferedImage qr(String text, int width, int height) throws Exception {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return image;
    }

    static BufferedImage solidImage(int width, int height, int argb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, argb);
        return image;
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b & 0xFF));
        return out.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        return out.toByteArray();
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String fileName;
        String contentType;
        byte[] content;

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    /** multipart/form-data: the parts by their form name. */
    static final class Multipart {
        static Map<String, Part> parse(HttpExchange exchange) throws IOException {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, Part> parts = new HashMap<>();
            if (contentType == null || !contentType.contains("boundary=")) return parts;
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
            byte[] body = readAll(exchange.getRequestBody());
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headerStart = start + delimiter.length;
                if (headerStart + 2 > body.length || (body[headerStart] == '-' && body[headerStart + 1] == '-')) break;
                headerStart += 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
                int next = indexOf(body, delimiter, headerEnd);
                if (headerEnd < 0 || next < 0) break;
                String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                Part part = new Part();
                part.content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                        part.fileName = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.contentType = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                if (name != null) parts.put(name, part);
                start = next;
            }
            return parts;
        }

        private static String attribute(String line, String name) {
            for (String piece : line.split(";")) {
                String trimmed = piece.trim();
                if (trimmed.startsWith(name + "=")) {
                    return trimmed.substring(name.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    /** Base45 (RFC 9285) encoding of the codes it issues. */
    public static final class Base45 {
        private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:";

        public static String encode(byte[] data) {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < data.length; i += 2) {
                if (i + 1 < data.length) {
                    int value = ((data[i] & 0xFF) << 8) | (data[i + 1] & 0xFF);
                    out.append(ALPHABET.charAt(value % 45));
                    out.append(ALPHABET.charAt((value / 45) % 45));
                    out.append(ALPHABET.charAt(value / 2025));
                } else {
                    int value = data[i] & 0xFF;
                    out.append(ALPHABET.charAt(value % 45));
                    out.append(ALPHABET.charAt(value / 45));
                }
            }
            return out.toString();
        }
    }
}
