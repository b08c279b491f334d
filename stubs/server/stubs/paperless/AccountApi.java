// Stand-in for the paperless server's sign-in and account endpoints (see PaperlessServer):
// password and refresh-token grants, eID sign-in, session info, account lookup and creation,
// e-mail verification and password renewal with mailed codes.
package stubs.paperless;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

final class AccountApi {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private final PaperlessServer s;
    /** Verification codes by e-mail, and password-renewal codes (code -> e-mail). */
    private final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    private final Map<String, String> renewCodes = new ConcurrentHashMap<>();

    AccountApi(PaperlessServer s) {
        this.s = s;
    }

    void register() {
        s.route("POST", "auth/token", this::token);
        s.route("POST", "auth/sso", this::sso);
        s.route("GET", "accounts/me", this::me);
        s.route("GET", "accounts", this::lookup);
        s.route("POST", "accounts", this::create);
        s.route("POST", "accounts/email/resend", this::resend);
        s.route("POST", "accounts/email/verify", this::verify);
        s.route("POST", "accounts/password/forgot", this::forgot);
        s.route("POST", "accounts/password/renew", this::renew);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private void token(PaperlessServer.Call c) throws IOException {
        JsonObject req = c.json();
        String grant = str(req, "grant_type");
        PaperlessServer.Account a;
        if ("password".equals(grant)) {
            a = s.accounts.get(String.valueOf(str(req, "username")).trim().toLowerCase());
            if (a == null || !a.password.equals(str(req, "password"))) {
                PaperlessServer.error(c.exchange, 400, "INVALID USERNAME OR PASSWORD");
                return;
            }
            if (!a.verified) {
                PaperlessServer.error(c.exchange, 400, "ACCOUNT IS NOT ACTIVATED");
                return;
            }
        } else if ("refresh_token".equals(grant)) {
            a = s.redeemRefreshToken(str(req, "refresh_token"));
            if (a == null) {
                PaperlessServer.error(c.exchange, 400, "INVALID REFRESH TOKEN");
                return;
            }
        } else {
            PaperlessServer.error(c.exchange, 400, "UNSUPPORTED GRANT TYPE");
            return;
        }
        PaperlessServer.json(c.exchange, 200, s.issueTokens(a));
    }

    /** eID sign-in: the JWT's e-mail claim names an eID account. */
    private void sso(PaperlessServer.Call c) throws IOException {
        JsonObject claims = claims(str(c.json(), "jwt"));
        PaperlessServer.Account a = claims == null ? null : s.accounts.get(String.valueOf(str(claims, "email")).toLowerCase());
        if (a == null || !"EID".equals(a.idCard)) {
            PaperlessServer.error(c.exchange, 400, "NO EID ACCOUNT FOR THIS IDENTITY");
            return;
        }
        PaperlessServer.json(c.exchange, 200, s.issueTokens(a));
    }

    private void me(PaperlessServer.Call c) throws IOException {
        PaperlessServer.Account a = s.bearer(c);
        if (a == null) {
            PaperlessServer.error(c.exchange, 401, "UNAUTHORIZED");
            return;
        }
        PaperlessServer.json(c.exchange, 200, info(a));
    }

    /** 200 when an account has the e-mail, 403 when none has (as the app expects). */
    private void lookup(PaperlessServer.Call c) throws IOException {
        String email = String.valueOf(c.query.get("email")).trim().toLowerCase();
        PaperlessServer.Account a = s.accounts.get(email);
        if (a == null) PaperlessServer.error(c.exchange, 403, "ACCOUNT NOT FOUND");
        else PaperlessServer.json(c.exchange, 200, info(a));
    }

    private void create(PaperlessServer.Call c) throws IOException {
        JsonObject req = c.json();
        String idCard = str(req, "idCard"), password = str(req, "password"), email, idNumber = null;
        boolean eid = "EID".equals(idCard);
        if (eid) {
            JsonObject claims = claims(str(req, "idPicture"));
            email = claims == null ? null : str(claims, "email");
            if (claims != null) idNumber = str(claims, "document_number");
        } else {
            email = str(req, "email");
        }
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            PaperlessServer.error(c.exchange, 400, eid ? "THE EID CHECK CARRIES NO E-MAIL" : "INVALID E-MAIL");
            return;
        }
        email = email.trim().toLowerCase();
        if (password == null || password.length() < 6) {
            PaperlessServer.error(c.exchange, 400, "PASSWORD MUST HAVE AT LEAST 6 CHARACTERS");
            return;
        }
        if (s.accounts.containsKey(email)) {
            PaperlessServer.error(c.exchange, 409, "USER IS ALREADY REGISTERED");
            return;
        }
        // The eID flow has already checked the e-mail by OTP; an e-mail account must verify it.
        PaperlessServer.Account a = s.newAccount(email, password, eid ? "EID" : "EMAIL", idNumber, eid);
        if (!eid) verifyCodes.put(email, s.mailCode(email, "activation"));
        PaperlessServer.json(c.exchange, 200, info(a));
    }

    private void resend(PaperlessServer.Call c) throws IOException {
        PaperlessServer.Account a = account(c);
        if (a == null) return;
        if (a.verified) {
            PaperlessServer.error(c.exchange, 400, "ACCOUNT IS ALREADY ACTIVATED");
            return;
        }
        verifyCodes.put(a.email, s.mailCode(a.email, "activation"));
        PaperlessServer.json(c.exchange, 200, new JsonObject());
    }

    private void verify(PaperlessServer.Call c) throws IOException {
        JsonObject req = c.json();
        PaperlessServer.Account a = account(c);
        if (a == null) return;
        String code = str(req, "code");
        if (code == null || !code.equals(verifyCodes.get(a.email))) {
            PaperlessServer.error(c.exchange, 400, "INVALID CODE");
            return;
        }
        verifyCodes.remove(a.email);
        a.verified = true;
        PaperlessServer.json(c.exchange, 200, new JsonObject());
    }

    private void forgot(PaperlessServer.Call c) throws IOException {
        PaperlessServer.Account a = account(c);
        if (a == null) return;
        renewCodes.values().remove(a.email);
        renewCodes.put(s.mailCode(a.email, "password renewal"), a.email);
        PaperlessServer.json(c.exchange, 200, new JsonObject());
    }

    private void renew(PaperlessServer.Call c) throws IOException {
        String password = str(c.json(), "newPassword");
        String email = renewCodes.get(String.valueOf(c.query.get("code")));
        if (email == null) {
            PaperlessServer.error(c.exchange, 400, "INVALID CODE");
            return;
        }
        if (password == null || password.length() < 6) {
            PaperlessServer.error(c.exchange, 400, "PASSWORD MUST HAVE AT LEAST 6 CHARACTERS");
            return;
        }
        renewCodes.remove(c.query.get("code"));
        s.accounts.get(email).password = password;
        PaperlessServer.json(c.exchange, 200, new JsonObject());
    }

    /** The account named by the body's "email", or null after a 404 answer. */
    private PaperlessServer.Account account(PaperlessServer.Call c) throws IOException {
        String email = str(c.json(), "email");
        PaperlessServer.Account a = email == null ? null : s.accounts.get(email.trim().toLowerCase());
        if (a == null) PaperlessServer.error(c.exchange, 404, "ACCOUNT NOT FOUND");
        return a;
    }

    private static JsonObject info(PaperlessServer.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("email", a.email);
        o.addProperty("idCard", a.idCard);
        o.addProperty("activated", a.verified);
        return o;
    }

    /** The claims of a JWT (its payload, base64url JSON); the signature is the identity server's. */
    private static JsonObject claims(String jwt) {
        String[] parts = jwt == null ? new String[0] : jwt.split("\\.");
        if (parts.length < 2) return null;
        try {
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return PaperlessServer.GSON.fromJson(payload, JsonObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
