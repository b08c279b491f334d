// Stand-in for the paperless server's workflow endpoints (create a workflow and its activity,
// assign the signer, process the signature, download the document as Base64). Workflows live in
// memory; the document is a PDF built with Apache PDFBox from what was sent: the activity's text,
// the signer, and after processing the signature's data and image.
package stubs.paperless;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PaperlessWorkflows {
    private static final Pattern ACTIVITY_PATH =
            Pattern.compile("/workflow-activities/(\\d+)/(preview|process|download/base64)");

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, Integer> workflowTemplates = new ConcurrentHashMap<>();
    private final Map<Integer, Activity> activities = new ConcurrentHashMap<>();
    private final Predicate<HttpExchange> authorized;

    private static final class Activity {
        final int workflowId;
        final String description;
        JsonObject signer;
        JsonObject signature;
        String signerEmail;
        String signerJwt;

        Activity(int workflowId, String description) {
            this.workflowId = workflowId;
            this.description = description;
        }
    }

    /** authorized: the server's bearer check; a request it refuses gets 401. */
    private PaperlessWorkflows(Predicate<HttpExchange> authorized) {
        this.authorized = authorized;
    }

    /** Adds the workflow endpoints to the paperless server. */
    public static void register(HttpServer server, Predicate<HttpExchange> authorized) {
        PaperlessWorkflows workflows = new PaperlessWorkflows(authorized);
        server.createContext("/workflows", workflows::handleWorkflows);
        server.createContext("/workflow-activities", workflows::handleActivities);
    }

    private void handleWorkflows(HttpExchange ex) throws IOException {
        if (!check(ex)) return;
        JsonObject body = readJson(ex);
        if (!"POST".equals(ex.getRequestMethod()) || body == null || !body.has("workflowTemplateType")) {
            error(ex, 400, "workflowTemplateType is required");
            return;
        }
        int id = nextId.getAndIncrement();
        workflowTemplates.put(id, body.get("workflowTemplateType").getAsInt());
        JsonObject out = new JsonObject();
        out.addProperty("workflow_id", id);
        send(ex, 200, "application/json", out.toString());
    }

    private void handleActivities(HttpExchange ex) throws IOException {
        if (!check(ex)) return;
        String path = ex.getRequestURI().getPath();
        if (path.equals("/workflow-activities") || path.equals("/workflow-activities/")) {
            JsonObject body = readJson(ex);
            if (body == null || !body.has("workflowId") || !workflowTemplates.containsKey(body.get("workflowId").getAsInt())) {
                error(ex, 404, "workflow not found");
                return;
            }
            int id = nextId.getAndIncrement();
            activities.put(id, new Activity(body.get("workflowId").getAsInt(), string(body, "description")));
            JsonObject out = new JsonObject();
            out.addProperty("workflow_activity_id", id);
            send(ex, 200, "application/json", out.toString());
            return;
        }
        Matcher m = ACTIVITY_PATH.matcher(path);
        Activity activity = m.matches() ? activities.get(Integer.parseInt(m.group(1))) : null;
        if (activity == null) {
            error(ex, 404, "workflow activity not found");
            return;
        }
        switch (m.group(2)) {
            case "preview": {
                JsonObject body = readJson(ex);
                if (body == null) {
                    error(ex, 400, "signer is required");
                    return;
                }
                activity.signer = body;
                send(ex, 200, "application/json", "{}");
                return;
            }
            case "process": {
                JsonObject body = readJson(ex);
                String jwt = ex.getRequestHeaders().getFirst("X-Jwt");
                String email = query(ex, "email");
                if (activity.signer == null) {
                    error(ex, 409, "no signer assigned");
                } else if (body == null || string(body, "data") == null || jwt == null || jwt.isEmpty() || email == null) {
                    error(ex, 400, "data, jwt and email are required");
                } else {
                    activity.signature = body;
                    activity.signerJwt = jwt;
                    activity.signerEmail = email;
                    send(ex, 200, "application/json", "{}");
                }
                return;
            }
            default:
                send(ex, 200, "text/plain", Base64.getEncoder().encodeToString(pdf(m.group(1), activity)));
        }
    }

    /** The activity's document: its text, the signer, then the signature once processed. */
    private byte[] pdf(String activityId, Activity activity) throws IOException {
        List<String> lines = new ArrayList<>();
        lines.add("WORKFLOW " + activity.workflowId + " (TEMPLATE " + workflowTemplates.get(activity.workflowId)
                + "), ACTIVITY " + activityId);
        lines.add(activity.description == null ? "" : activity.description);
        lines.add("");
        lines.add("SIGNER");
        if (activity.signer != null) {
            for (Map.Entry<String, JsonElement> e : activity.signer.entrySet()) {
                lines.add(e.getKey() + ": " + (e.getValue().isJsonNull() ? "" : e.getValue().getAsString()));
            }
        } else {
            lines.add("(not assigned)");
        }
        byte[] image = null;
        if (activity.signature != null) {
            int fileType = activity.signature.has("fileType") ? activity.signature.get("fileType").getAsInt() : -1;
            lines.add("");
            lines.add("SIGNED by " + activity.signerEmail);
            lines.add("verified with: " + (fileType == 3 ? "face" : fileType == 1 ? "fingerprint" : "type " + fileType));
            JsonElement metadata = activity.signature.get("metadata");
            if (metadata != null && metadata.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : metadata.getAsJsonObject().entrySet()) {
                    lines.add(e.getKey() + ": " + (e.getValue().isJsonNull() ? "" : e.getValue().getAsString()));
                }
            }
            try {
                image = Base64.getMimeDecoder().decode(string(activity.signature, "data"));
            } catch (IllegalArgumentException e) {
                lines.add("signature image: not Base64");
            }
        }
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            float y = page.getMediaBox().getHeight() - 60;
            PDImageXObject picture = null;
            if (image != null && image.length > 0) {
                try {
                    picture = PDImageXObject.createFromByteArray(doc, image, "signature");
                } catch (IOException | IllegalArgumentException e) {
                    lines.add("signature image: " + image.length + " bytes, not a picture format");
                }
            }
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(font, 12);
                cs.newLineAtOffset(50, y);
                for (String line : lines) {
                    cs.showText(latin1(line));
                    cs.newLineAtOffset(0, -16);
                    y -= 16;
                }
                cs.endText();
                if (picture != null) {
                    float w = Math.min(200, picture.getWidth());
                    float h = w * picture.getHeight() / picture.getWidth();
                    cs.drawImage(picture, 50, y - h - 10, w, h);
                }
            }
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** Helvetica (WinAnsi) has no glyph past Latin-1: those characters print as '?'. */
    private static String latin1(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) b.append(c >= 0x20 && c <= 0x7e || c >= 0xa0 && c <= 0xff ? c : '?');
        return b.toString();
    }

    private boolean check(HttpExchange ex) throws IOException {
        if (authorized.test(ex)) return true;
        error(ex, 401, "unauthorized");
        return false;
    }

    private static JsonObject readJson(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonElement e = text.isBlank() ? null : JsonParser.parseString(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String part : q.split("&")) {
            int i = part.indexOf('=');
            if (i > 0 && URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8).equals(key)) {
                return URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void error(HttpExchange ex, int code, String description) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("error_description", description);
        send(ex, code, "application/json", out.toString());
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (var os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
