// Stand-in for the app's API server, for trying the app and its launcher locally.
// Not the real service: state is kept in memory and mails are printed to stdout.
// Run: java stubs/ApiServer.java [port] [data file]   (defaults: 8080, stubs/accounts.txt)

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class ApiServer {
    static final Map<String, String> passwords = new HashMap<>(); // email -> password
    static final Set<String> temporary = new HashSet<>(); // emails with a temporary invite password
    static final Map<String, Set<String>> guides = new HashMap<>(); // guide id -> invited emails
    static final Map<String, String> tokens = new HashMap<>(); // token -> email
    static final Pattern GUIDE_CALL = Pattern.compile("/api/guides/(\\d+)/(validate-attendee(-email)?)/");
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.\\w+");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/accounts.txt";
        for (String line : Files.readAllLines(Path.of(file))) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("account") && f.length == 4) {
                passwords.put(f[1], f[2]);
                if (f[3].equals("temp")) {
                    temporary.add(f[1]);
                }
            } else if (f[0].equals("guide") && f.length >= 2) {
                guides.put(f[1], new HashSet<>(Arrays.asList(f).subList(2, f.length)));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("Stand-in API server on port " + port);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher guide = GUIDE_CALL.matcher(path);
            if (!ex.getRequestMethod().equals("POST")) {
                send(ex, 404, "{}");
            } else if (path.equals("/api/auth/login/")) {
                login(ex, body);
            } else if (path.equals("/api/auth/reset-password/")) {
                resetPassword(ex, body);
            } else if (guide.matches() && guide.group(2).equals("validate-attendee")) {
                validateAttendee(ex, guide.group(1));
            } else if (guide.matches()) {
                validateAttendeeEmail(ex, guide.group(1), body);
            } else if (path.equals("/api/attendees-list/resend-invite-email/")) {
                resendInvite(ex, body);
            } else if (path.equals("/service/v2/register-user/")) {
                registerUser(ex, body);
            } else if (path.equals("/api/auth/change-password/")) {
                changePassword(ex, body);
            } else {
                send(ex, 404, "{}");
            }
        } finally {
            ex.close();
        }
    }

    static void login(HttpExchange ex, String body) {
        String email = field(body, "email");
        String password = field(body, "password");
        if (password != null && password.equals(passwords.get(email))) {
            send(ex, 200, "{\"jwt\":\"" + newToken(email) + "\"}");
        } else {
            send(ex, 401, "{\"type\":\"INVALID_CREDENTIALS\",\"message\":\"Wrong email or password.\"}");
        }
    }

    static void resetPassword(HttpExchange ex, String body) {
        String email = field(body, "email");
        if (!passwords.containsKey(email)) {
            send(ex, 404, "{}");
        } else {
            printMail(email, "Reset your password", "Use the link to choose a new password.");
            send(ex, 200, "{}");
        }
    }

    static void validateAttendee(HttpExchange ex, String guideId) {
        String user = user(ex);
        if (user == null) {
            send(ex, 401, "{}");
        } else if (onList(guideId, user)) {
            send(ex, 200, "{}");
        } else {
            send(ex, 404, "{}");
        }
    }

    static void validateAttendeeEmail(HttpExchange ex, String guideId, String body) {
        String email = field(body, "email");
        if (!validEmail(email)) {
            send(ex, 400, "{}");
        } else if (!onList(guideId, email)) {
            send(ex, 404, "{}");
        } else {
            boolean changeNeeded = !passwords.containsKey(email) || temporary.contains(email);
            send(ex, 200, "{\"password_change_needed\":" + changeNeeded + "}");
        }
    }

    static void resendInvite(HttpExchange ex, String body) {
        String guideId = field(body, "guide_id");
        String email = field(body, "email");
        if (!validEmail(email)) {
            send(ex, 400, "{}");
        } else if (!onList(guideId, email)) {
            send(ex, 404, "{}");
        } else {
            printMail(email, "Your invitation", "You are invited to guide " + guideId + ".");
            send(ex, 200, "{}");
        }
    }

    static void registerUser(HttpExchange ex, String body) {
        String email = field(body, "email");
        String password = field(body, "password");
        if (user(ex) == null) {
            send(ex, 401, "{}");
        } else if (email == null || password == null) {
            send(ex, 400, "{}");
        } else {
            passwords.put(email, password);
            temporary.remove(email);
            send(ex, 200, "{}");
        }
    }

    static void changePassword(HttpExchange ex, String body) {
        String user = user(ex);
        String current = field(body, "current_password");
        String wanted = field(body, "new_password");
        if (user == null) {
            send(ex, 401, "{}");
        } else if (wanted == null || !passwords.get(user).equals(current) || wanted.equals(current)) {
            send(ex, 400, "{}");
        } else {
            passwords.put(user, wanted);
            temporary.remove(user);
            send(ex, 200, "{\"jwt\":\"" + newToken(user) + "\"}");
        }
    }

    // The email of the user whose token is in "Authorization: JWT <token>", or null.
    static String user(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("JWT ") ? tokens.get(header.substring(4)) : null;
    }

    static String newToken(String email) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, email);
        return token;
    }

    static boolean onList(String guideId, String email) {
        return guides.getOrDefault(guideId, Set.of()).contains(email);
    }

    static boolean validEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    // The value of "key" in a flat JSON object (a "string" or a number), or null.
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(?:\"([^\"]*)\"|(-?\\d+))").matcher(json);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    static void printMail(String to, String subject, String text) {
        System.out.println("--- mail to " + to + ": " + subject + "\n" + text + "\n---");
    }

    static void send(HttpExchange ex, int status, String json) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        try {
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (IOException e) {
            System.out.println("Could not answer: " + e);
        }
    }
}
