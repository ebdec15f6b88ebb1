/*
 * Stand-in for the app's server, which can't be had here: a small working replacement that keeps
 * its users in memory and answers the six calls of AuthService and ContactService the way the app
 * reads the answers. Instead of texting, POST message prints one line per stored contact.
 * JDK only; start it with `java stubs/server/HelpServer.java [port]` (8080 by default).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class HelpServer {
  private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

  static class Account {
    String name, email, telephone, message, facebookId;
    List<Map<String, Object>> contactors = new ArrayList<>();
  }

  /** Thrown to answer a call with an error body. */
  static class Reply extends Exception {
    final int status;
    final String body;

    Reply(int status, String body) {
      this.status = status;
      this.body = body;
    }
  }

  private final Map<String, Account> accountsByEmail = new HashMap<>();
  private final Map<String, Account> accountsByToken = new HashMap<>();

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    final HelpServer server = new HelpServer();
    http.createContext("/", new HttpHandler() {
      @Override public void handle(HttpExchange exchange) throws IOException {
        server.answer(exchange);
      }
    });
    http.start();
    System.out.println("HelpServer listening on http://localhost:" + port + "/");
  }

  synchronized void answer(HttpExchange exchange) throws IOException {
    int status = 200;
    String body = "{}";
    try {
      String path = exchange.getRequestURI().getPath();
      if (!"POST".equals(exchange.getRequestMethod())) {
        throw new Reply(405, error("method_not_allowed"));
      }
      String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      if (path.equals("/signup")) {
        signUp(form(text));
      } else if (path.equals("/token")) {
        body = token(form(text));
      } else if (path.equals("/me/contactor")) {
        updateContacts(account(exchange), text);
      } else if (path.equals("/me")) {
        updateProfile(account(exchange), form(text));
      } else if (path.equals("/connect/facebook")) {
        connectFacebook(account(exchange), form(text));
      } else if (path.equals("/message")) {
        sendMessage(account(exchange));
      } else {
        throw new Reply(404, error("not_found"));
      }
    } catch (Reply reply) {
      status = reply.status;
      body = reply.body;
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private void signUp(Map<String, String> form) throws Reply {
    Account account = new Account();
    checkProfile(account, form);
    accountsByEmail.put(account.email, account);
  }

  private String token(Map<String, String> form) throws Reply {
    Account account = accountsByEmail.get(form.get("email"));
    if (account == null) {
      throw new Reply(401, error("invalid_credentials"));
    }
    String token = UUID.randomUUID().toString();
    accountsByToken.put(token, account);
    return "{\"data\": {\"token\": " + quote(token) + "}}";
  }

  private void updateContacts(Account account, String json) throws Reply {
    Object contactors;
    try {
      contactors = ((Map<?, ?>) new JsonReader(json).value()).get("contactors");
    } catch (RuntimeException notTheShape) {
      contactors = null;
    }
    if (!(contactors instanceof List) || ((List<?>) contactors).isEmpty()) {
      throw invalid("contactors", "At least one contact is required.");
    }
    List<Map<String, Object>> list = new ArrayList<>();
    for (Object contact : (List<?>) contactors) {
      if (!(contact instanceof Map) || blank(((Map<?, ?>) contact).get("name"))
          || blank(((Map<?, ?>) contact).get("telephone"))) {
        throw invalid("contactors", "Each contact needs a name and a telephone.");
      }
      @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) contact;
      list.add(map);
    }
    account.contactors = list;
  }

  private void updateProfile(Account account, Map<String, String> form) throws Reply {
    String oldEmail = account.email;
    checkProfile(account, form);
    accountsByEmail.remove(oldEmail);
    accountsByEmail.put(account.email, account);
  }

  private void connectFacebook(Account account, Map<String, String> form) throws Reply {
    String facebookId = form.get("facebook_id");
    if (blank(facebookId)) {
      throw invalid("facebook_id", "The facebook id is required.");
    }
    for (Account other : accountsByEmail.values()) {
      if (other != account && facebookId.equals(other.facebookId)) {
        throw new Reply(422, error("facebook_id_already_usage"));
      }
    }
    if (account.facebookId != null) {
      throw new Reply(422, error("user_already_connected_facebook"));
    }
    account.facebookId = facebookId;
  }

  private void sendMessage(Account account) {
    for (Map<String, Object> contact : account.contactors) {
      System.out.println("HELP to " + contact.get("name") + " (" + contact.get("telephone") + "): "
          + account.message);
    }
  }

  /**
   * The checks of signup, then the fields into account: each field present, a well-formed email
   * that no other account holds (account.email is the email that account already has). Nothing
   * is written when a check fails.
   */
  private void checkProfile(Account account, Map<String, String> form) throws Reply {
    for (String field : new String[] {"name", "email", "telephone", "message"}) {
      if (blank(form.get(field))) {
        throw invalid(field, "The " + field + " field is required.");
      }
    }
    String email = form.get("email");
    if (!EMAIL.matcher(email).matches()) {
      throw invalid("email", "The email must be a valid email address.");
    }
    if (!email.equals(account.email) && accountsByEmail.containsKey(email)) {
      throw invalid("email", "The email has already been taken.");
    }
    account.name = form.get("name");
    account.email = email;
    account.telephone = form.get("telephone");
    account.message = form.get("message");
  }

  private Account account(HttpExchange exchange) throws Reply {
    String header = exchange.getRequestHeaders().getFirst("Authorization");
    Account account = header != null && header.startsWith("Bearer ")
        ? accountsByToken.get(header.substring("Bearer ".length())) : null;
    if (account == null) {
      throw new Reply(401, error("unauthorized"));
    }
    return account;
  }

  private static Reply invalid(String field, String text) {
    return new Reply(422, "{\"error\": \"validation_failed\", \"description\": {" + quote(field)
        + ": [" + quote(text) + "]}}");
  }

  private static String error(String code) {
    return "{\"error\": " + quote(code) + "}";
  }

  private static boolean blank(Object value) {
    return !(value instanceof String) || ((String) value).trim().isEmpty();
  }

  private static String quote(String text) {
    StringBuilder out = new StringBuilder("\"");
    for (char c : text.toCharArray()) {
      if (c == '"' || c == '\\') {
        out.append('\\').append(c);
      } else if (c < ' ') {
        out.append(String.format("\\u%04x", (int) c));
      } else {
        out.append(c);
      }
    }
    return out.append('"').toString();
  }

  private static Map<String, String> form(String body) {
    Map<String, String> fields = new HashMap<>();
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return fields;
  }

  /** Reads the JSON that me/contactor takes: objects, arrays, strings and plain literals. */
  static class JsonReader {
    private final String text;
    private int at;

    JsonReader(String text) {
      this.text = text;
    }

    Object value() {
      skipSpace();
      char c = text.charAt(at);
      if (c == '{') {
        Map<String, Object> map = new LinkedHashMap<>();
        at++;
        while (!next('}')) {
          skipSpace();
          String key = string();
          expect(':');
          map.put(key, value());
          next(',');
        }
        return map;
      }
      if (c == '[') {
        List<Object> list = new ArrayList<>();
        at++;
        while (!next(']')) {
          list.add(value());
          next(',');
        }
        return list;
      }
      if (c == '"') {
        return string();
      }
      int start = at;
      while (at < text.length() && ",}] \t\r\n".indexOf(text.charAt(at)) < 0) {
        at++;
      }
      String literal = text.substring(start, at);
      return literal.equals("null") ? null : literal;
    }

    private String string() {
      expect('"');
      StringBuilder out = new StringBuilder();
      for (char c = text.charAt(at++); c != '"'; c = text.charAt(at++)) {
        if (c == '\\') {
          c = text.charAt(at++);
          if (c == 'u') {
            c = (char) Integer.parseInt(text.substring(at, at + 4), 16);
            at += 4;
          } else if ("bfnrt".indexOf(c) >= 0) {
            c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
          }
        }
        out.append(c);
      }
      return out.toString();
    }

    private boolean next(char c) {
      skipSpace();
      if (text.charAt(at) == c) {
        at++;
        return true;
      }
      return false;
    }

    private void expect(char c) {
      if (!next(c)) {
        throw new IllegalArgumentException("expected " + c + " at " + at);
      }
    }

    private void skipSpace() {
      while (Character.isWhitespace(text.charAt(at))) {
        at++;
      }
    }
  }
}
