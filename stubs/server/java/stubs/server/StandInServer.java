/*
 * Stand-in for the contact-center server (the "CC2" REST API of the app's io.swagger.client.api classes) and for
 * the Genesys server (com.mibevo.engage.api.GenesysInteractionApi). Neither can be had here. Both run in one process
 * on 127.0.0.1 with the JDK's HTTP server; their data (tenants, profiles, skills, agents, images, promotion videos,
 * terms, surveys, schedules) comes from stubs/server/data.json on the class path, and their state (interactions,
 * queue places, agent messages, permission answers, survey answers, day tokens, Genesys sessions) is kept in memory.
 *
 * Contact-center API, http://127.0.0.1:PORT/CC2 (baseUrl()). Every call takes the query parameters tenant and
 * access_token (the tenant's api key): 400 when tenant is not a number, 404 for an unknown tenant, 401 for a wrong
 * key. Every successful answer carries a `Token` header, the tenant's day token. Errors answer {code, message}.
 * Every answer is JSON printed over several lines.
 *   GET    /CC2/customerProfile?offset&limit&search   the tenant's CustomerProfile
 *   GET    /CC2/schedule/{scheduleToken}               ScheduleRequestObject; scheduleTime is now + the data's
 *                                                      startMinutes (UTC, yyyy-MM-dd'T'HH:mm:ss.SSS'Z'); 404 unknown
 *   GET    /CC2/backgroundImage                        {imageObject:[ImageObject]} (image urls point at /images/)
 *   GET    /CC2/termsandcondition?language             {termsandcondition: Base64}; 404 for a language it lacks
 *   GET    /CC2/agent?offset&limit&search              {total, agent:[Agent]}
 *   GET    /CC2/skill?offset&search                    {skillMst:[SkillMst]}
 *   GET    /CC2/streamingVideo                         {videoObject:[{videoUrl, videoDesc}]}
 *   GET    /CC2/survey?language                        {surveyObject:[SurveyObject]} (empty for a language it lacks)
 *   POST   /CC2/survey                                 body TotalSurveyReturnObject; kept (400 for unknown surveyId)
 *   POST   /CC2/interaction                            body Interaction (agentId or skillCategory must be the
 *                                                      tenant's); answers the new InteractionStatus, status "false"
 *   GET    /CC2/interaction/{token}?role&name          InteractionStatus: interactionName is name ("Deleted" once
 *                                                      deleted); status "false" (waiting, with qPos/qLen and
 *                                                      agentQPos/agentQLen), "unhold", "hold", "calltransfer" or
 *                                                      "ended"; messages: the agent messages queued since the
 *                                                      last status (each goes out once); requestXMLBlob: the
 *                                                      interaction's xmlBlob, or <docuURL> after a Docusign
 *   DELETE /CC2/interaction/{token}                    marks it deleted
 *   POST   /CC2/interaction/{token}/message?customer&agent   body PermissionResponse for a request the agent sent
 *   POST   /CC2/refreshToken                           header Authorization: a day token it gave; new `Token`
 *   GET    /images/{rrggbb}.png                        a plain 16x16 picture of that colour (background images)
 *
 * Agent side, which the app never calls (tests and the start command do), http://127.0.0.1:PORT/agent; every
 * answer is JSON, 404 for an unknown interaction, 409 for a call already ended or deleted:
 *   GET  /agent/interactions[?tenant=T]               every interaction (status, tenant, pendingMessages...)
 *   POST /agent/interaction?tenant=T&name=N[&agentId=A|&skill=S]   opens one (for directcall links)
 *   POST /agent/{token}/take?agentId=A&guestUrl=https://portal.example/join/ROOMKEY   status "unhold" (again after
 *                                                      a hold or transfer: both parameters may then be left out)
 *   POST /agent/{token}/hold | /calltransfer | /end | /delete     "hold", "calltransfer", "ended", deleted
 *   POST /agent/{token}/message?type=shareScreen|shareCamera&requestId=R     queue a permission request
 *   POST /agent/{token}/message?type=customLink&url=U&imageUrl=I             queue a custom link
 *   POST /agent/{token}/docusign?url=U                 requestXMLBlob <request><docuURL>U</docuURL></request>
 *   GET  /agent/{token}/sent                           the permission answers the app sent
 *   GET  /agent/surveys                                the survey answers the app sent
 *   POST /agent/genesys/{id}/answer?url=U[&key=K]      the Genesys operator answers: guestLink starts to answer
 *   GET  /agent/genesys/requests                       the click-to-mibevo and stop requests received (with bodies)
 *
 * Genesys, https://127.0.0.1:HTTPSPORT/genesys/ (genesysUrl(); HTTPSPORT is PORT + 1, or a free port when PORT is
 * 0), with a self-signed certificate for localhost and 127.0.0.1 made with keytool once per JVM; the system
 * properties javax.net.ssl.trustStore, trustStorePassword and trustStoreType are set to it, so this JVM trusts it
 * (when they are set before the JVM's first TLS connection):
 *   POST {genesysUrl}click-to-mibevo    body {firstName, lastName, skill-i, skilldesc-i, os, device, network};
 *                                       answers {id, orsSessionId}
 *   GET  {genesysUrl}{id}/guestLink     500 until the operator answers, then {id, orsSessionId, guestLink} where
 *                                       guestLink is the JSON text {"url":..,"key":..}; 404 unknown or stopped
 *   POST {genesysUrl}{id}/stop          ends the session
 */

package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves both APIs from in-memory state behind the JDK HTTP and HTTPS servers: start loads the
 * tenants from data.json and binds the contexts, and every JSON context goes through handler.
 * handler reads the body, decodes the query, splits the path after the context prefix and runs the
 * route while holding this server's lock, so the interaction, Genesys, survey and token maps see
 * one request at a time even though requests arrive on a shared daemon thread pool. A route throws
 * Failure to pick the status code, any other RuntimeException becomes 400, and answers and errors
 * alike go out as pretty-printed JSON; only /images/ bypasses handler and answers PNG bytes. The
 * agent routes change the same Interaction records that the customer's status calls read, which is
 * how a test moves a call from waiting to taken, held or ended.
 */
public class StandInServer {
    private static final String STORE_PASSWORD = "stand-in";
    private static Path keyStore;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
    private final Map<Integer, JsonObject> tenants = new LinkedHashMap<>();
    private final Map<String, Interaction> interactions = new LinkedHashMap<>();
    private final Map<String, GenesysCall> genesysCalls = new LinkedHashMap<>();
    private final JsonArray genesysRequests = new JsonArray();
    private final JsonArray surveyAnswers = new JsonArray();
    private final Map<Integer, String> dayTokens = new HashMap<>();
    private final Set<String> issuedTokens = new HashSet<>();
    private int interactionCount;

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stand-in-server");
        thread.setDaemon(true);
        return thread;
    });
    private HttpServer http;
    private HttpsServer https;

    private static class Interaction {
        String token;
        int tenant;
        int number;
        long created;
        String customer;
        String agentId;
        String skills;
        String status = "false";
        String guestUrl;
        String xmlBlob;
        String scheduleToken;
        boolean deleted;
        final List<JsonObject> pending = new ArrayList<>();
        final Set<String> requestIds = new HashSet<>();
        final JsonArray answers = new JsonArray();
    }

    private static class GenesysCall {
        String id;
        String orsSessionId;
        String guestLink;
        boolean stopped;
    }

    /** A request the server does not know or accept: answered with this status code. */
    private static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Route {
        JsonElement answer(HttpExchange exchange, String[] path, Map<String, String> query, String body) throws Failure;
    }

    public static StandInServer start(int port) throws Exception {
        StandInServer server = new StandInServer();
        try (InputStream in = StandInServer.class.getResourceAsStream("/stubs/server/data.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement tenant : data.getAsJsonArray("tenants")) {
                server.tenants.put(tenant.getAsJsonObject().get("id").getAsInt(), tenant.getAsJsonObject());
            }
        }
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/CC2/", server.handler(server::contactCenter));
        server.http.createContext("/agent/", server.handler(server::agent));
        server.http.createContext("/images/", server::image);
        server.http.setExecutor(server.executor);
        server.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port == 0 ? 0 : port + 1), 0);
        server.https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.https.createContext("/genesys/", server.handler(server::genesys));
        server.https.setExecutor(server.executor);
        server.http.start();
        server.https.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/CC2";
    }

    public String genesysUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/genesys/";
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        String agentSide = "http://127.0.0.1:" + server.port() + "/agent/";
        System.out.println("Contact-center stand-in: " + server.baseUrl() + "  agent side: " + agentSide);
        System.out.println("Genesys stand-in: " + server.genesysUrl() + "  trust store: " + keyStore + " (PKCS12, " + STORE_PASSWORD + ")");
        for (JsonObject tenant : server.tenants.values()) {
            String link = "?apiKey=" + tenant.get("apiKey").getAsString() + "&serverURL=" + server.baseUrl()
                    + "&tenantId=" + tenant.get("id").getAsInt();
            JsonArray skills = tenant.getAsJsonArray("skills");
            String skill = skills.size() > 0 ? "&skill=" + encode(skills.get(0).getAsJsonObject().get("skill").getAsString()) : "";
            System.out.println(tenant.get("name").getAsString() + ":");
            System.out.println("  engage://adhoccall" + link + "&cName=Eva%20Holm" + skill);
            for (JsonElement schedule : tenant.getAsJsonArray("schedules")) {
                System.out.println("  engage://schedulecall" + link + "&scheduleToken="
                        + schedule.getAsJsonObject().get("scheduleToken").getAsString());
            }
        }
        System.out.println("Genesys: add &genesysUrl=" + server.genesysUrl() + " to an adhoccall link.");
        System.out.println("Direct: engage://directcall?apiKey=..&serverURL=..&tenantId=..&cName=..&interactionID=<the"
                + " interactionToken answered by: curl -X POST '" + agentSide + "interaction?tenant=101&name=Eva%20Holm'>");
    }

    private HttpHandler handler(Route route) {
        return exchange -> {
            int code = 200;
            JsonElement answer;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                String context = exchange.getHttpContext().getPath();
                String rest = exchange.getRequestURI().getPath().substring(context.length());
                String[] path = rest.isEmpty() ? new String[0] : rest.split("/");
                synchronized (this) {
                    answer = route.answer(exchange, path, query, body);
                }
            } catch (Failure failure) {
                code = failure.code;
                answer = error(code, failure.getMessage());
            } catch (RuntimeException e) {
                code = 400;
                answer = error(code, e.toString());
            }
            send(exchange, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        };
    }

    // ---- contact-center API ----

    private JsonElement contactCenter(HttpExchange exchange, String[] path, Map<String, String> query, String body) throws Failure {
        JsonObject tenant = tenant(query.get("tenant"));
        if (!tenant.get("apiKey").getAsString().equals(query.get("access_token"))) {
            throw new Failure(401, "Wrong api key for tenant " + query.get("tenant"));
        }
        int tenantId = tenant.get("id").getAsInt();
        String route = exchange.getRequestMethod() + " " + (path.length > 0 ? path[0] : "")
                + (path.length > 1 ? " {}" : "") + (path.length > 2 ? " " + path[2] : "") + (path.length > 3 ? " ..." : "");
        JsonElement answer;
        switch (route) {
            case "GET customerProfile":
                answer = tenant.get("profile");
                break;
            case "GET schedule {}":
                answer = schedule(tenant, path[1]);
                break;
            case "GET backgroundImage":
                answer = wrap("imageObject", images(tenant));
                break;
            case "GET termsandcondition": {
                JsonElement terms = byLanguage(tenant.getAsJsonObject("terms"), required(query, "language"));
                if (terms == null) {
                    throw new Failure(404, "No terms in " + query.get("language"));
                }
                answer = wrap("termsandcondition", terms);
                break;
            }
            case "GET agent": {
                JsonArray agents = page(tenant.getAsJsonArray("agents"), query.get("search"), 0, 0);
                answer = wrap("agent", page(agents, null, number(query, "offset"), number(query, "limit")));
                answer.getAsJsonObject().addProperty("total", agents.size());
                break;
            }
            case "GET skill":
                answer = wrap("skillMst", page(tenant.getAsJsonArray("skills"), query.get("search"), number(query, "offset"), 0));
                break;
            case "GET streamingVideo":
                answer = wrap("videoObject", tenant.getAsJsonArray("videos"));
                break;
            case "GET survey": {
                JsonElement questions = byLanguage(tenant.getAsJsonObject("surveys"), required(query, "language"));
                answer = wrap("surveyObject", questions != null ? questions : new JsonArray());
                break;
            }
            case "POST survey":
                answer = submitSurvey(tenant, object(body));
                break;
            case "POST interaction": {
                JsonObject request = object(body);
                answer = status(open(tenant, string(request, "agentId"), request.get("skillCategory"),
                        string(request, "xmlBlob"), string(request, "scheduleToken")), true);
                break;
            }
            case "GET interaction {}": {
                Interaction interaction = interaction(path[1], tenantId);
                if (query.get("name") != null && !query.get("name").isEmpty()) {
                    interaction.customer = query.get("name");
                }
                answer = status(interaction, true);
                break;
            }
            case "DELETE interaction {}": {
                Interaction interaction = interaction(path[1], tenantId);
                interaction.deleted = true;
                answer = status(interaction, false);
                break;
            }
            case "POST interaction {} message":
                answer = permissionAnswer(interaction(path[1], tenantId), object(body), query);
                break;
            case "POST refreshToken": {
                String token = exchange.getRequestHeaders().getFirst("Authorization");
                if (!issuedTokens.contains(tenantId + ":" + token)) {
                    throw new Failure(401, "Authorization is not a day token of tenant " + tenantId);
                }
                dayTokens.remove(tenantId);
                answer = new JsonObject();
                break;
            }
            default:
                throw new Failure(404, "No such call: " + route);
        }
        exchange.getResponseHeaders().set("Token", dayToken(tenantId));
        return answer;
    }

    private JsonObject tenant(String id) throws Failure {
        if (id == null || !id.matches("-?\\d{1,9}")) {
            throw new Failure(400, "tenant must be a number");
        }
        JsonObject tenant = tenants.get(Integer.parseInt(id));
        if (tenant == null) {
            throw new Failure(404, "Unknown tenant " + id);
        }
        return tenant;
    }

    private String dayToken(int tenantId) {
        String token = dayTokens.get(tenantId);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            dayTokens.put(tenantId, token);
            issuedTokens.add(tenantId + ":" + token);
        }
        return token;
    }

    private JsonObject schedule(JsonObject tenant, String token) throws Failure {
        JsonObject schedule = find(tenant.getAsJsonArray("schedules"), "scheduleToken", token);
        if (schedule == null) {
            throw new Failure(404, "Unknown schedule " + token);
        }
        JsonObject answer = schedule.deepCopy();
        answer.remove("startMinutes");
        answer.addProperty("scheduleTime", time(System.currentTimeMillis() + schedule.get("startMinutes").getAsLong() * 60000));
        return answer;
    }

    private JsonArray images(JsonObject tenant) {
        JsonArray images = new JsonArray();
        for (JsonElement image : tenant.getAsJsonArray("images")) {
            JsonObject copy = image.getAsJsonObject().deepCopy();
            copy.addProperty("imageUrl", "http://127.0.0.1:" + port() + copy.get("imageUrl").getAsString());
            images.add(copy);
        }
        return images;
    }

    private JsonObject submitSurvey(JsonObject tenant, JsonObject request) throws Failure {
        JsonElement answers = request.get("surveyReturnObject");
        if (answers == null || !answers.isJsonArray() || answers.getAsJsonArray().size() == 0) {
            throw new Failure(400, "surveyReturnObject must list the answers");
        }
        Set<String> known = new HashSet<>();
        for (Map.Entry<String, JsonElement> language : tenant.getAsJsonObject("surveys").entrySet()) {
            for (JsonElement question : language.getValue().getAsJsonArray()) {
                known.add(question.getAsJsonObject().get("surveyId").getAsString());
            }
        }
        for (JsonElement answer : answers.getAsJsonArray()) {
            if (!known.contains(string(answer.getAsJsonObject(), "surveyId"))) {
                throw new Failure(400, "Unknown survey question " + answer);
            }
            Integer.parseInt(string(answer.getAsJsonObject(), "surveyReturnScale"));
        }
        JsonObject received = request.deepCopy();
        received.addProperty("tenant", tenant.get("id").getAsInt());
        received.addProperty("received", time(System.currentTimeMillis()));
        surveyAnswers.add(received);
        return received;
    }

    private Interaction open(JsonObject tenant, String agentId, JsonElement skillCategory, String xmlBlob, String scheduleToken) throws Failure {
        Interaction interaction = new Interaction();
        if (agentId != null && !agentId.isEmpty()) {
            interaction.agentId = agent(tenant, agentId);
        }
        List<String> skills = new ArrayList<>();
        if (skillCategory != null && skillCategory.isJsonArray()) {
            for (JsonElement skill : skillCategory.getAsJsonArray()) {
                String name = string(skill.getAsJsonObject(), "skill");
                if (find(tenant.getAsJsonArray("skills"), "skill", name) == null) {
                    throw new Failure(400, "Unknown skill " + name);
                }
                skills.add(name);
            }
        }
        interaction.skills = skills.isEmpty() ? null : String.join(",", skills);
        interaction.token = UUID.randomUUID().toString();
        interaction.tenant = tenant.get("id").getAsInt();
        interaction.number = ++interactionCount;
        interaction.created = System.currentTimeMillis();
        interaction.xmlBlob = xmlBlob;
        interaction.scheduleToken = scheduleToken;
        interactions.put(interaction.token, interaction);
        return interaction;
    }

    private String agent(JsonObject tenant, String agentId) throws Failure {
        if (agentId == null || find(tenant.getAsJsonArray("agents"), "agentId", agentId) == null) {
            throw new Failure(400, "Unknown agent " + agentId);
        }
        return agentId;
    }

    private Interaction interaction(String token, int tenantId) throws Failure {
        Interaction interaction = interactions.get(token);
        if (interaction == null || (tenantId != 0 && interaction.tenant != tenantId)) {
            throw new Failure(404, "Unknown interaction " + token);
        }
        return interaction;
    }

    /** The InteractionStatus the app reads; forCustomer hands over (and forgets) the queued agent messages. */
    private JsonObject status(Interaction interaction, boolean forCustomer) {
        JsonObject status = new JsonObject();
        status.addProperty("interactionToken", interaction.token);
        status.addProperty("interactionNumber", String.valueOf(interaction.number));
        status.addProperty("interactionTime", time(interaction.created));
        status.addProperty("interactionName", interaction.deleted ? "Deleted" : interaction.customer);
        status.addProperty("status", interaction.status);
        status.addProperty("agentId", interaction.agentId);
        status.addProperty("skillSet", interaction.skills);
        status.addProperty("mibevoGuestURL", interaction.guestUrl);
        status.addProperty("requestXMLBlob", interaction.xmlBlob);
        if (waiting(interaction)) {
            int place = 0;
            int length = 0;
            for (Interaction other : interactions.values()) {
                if (other.tenant == interaction.tenant && waiting(other)) {
                    length++;
                    if (other.number <= interaction.number) {
                        place++;
                    }
                }
            }
            status.addProperty("qPos", place);
            status.addProperty("qLen", length);
            status.addProperty("agentQPos", place);
            status.addProperty("agentQLen", length);
        }
        JsonArray messages = new JsonArray();
        interaction.pending.forEach(messages::add);
        if (forCustomer) {
            interaction.pending.clear();
            status.add("messages", messages);
        } else {
            status.addProperty("tenant", interaction.tenant);
            status.addProperty("scheduleToken", interaction.scheduleToken);
            status.addProperty("deleted", interaction.deleted);
            status.add("pendingMessages", messages);
        }
        return status;
    }

    private static boolean waiting(Interaction interaction) {
        return !interaction.deleted && "false".equals(interaction.status);
    }

    private JsonObject permissionAnswer(Interaction interaction, JsonObject response, Map<String, String> query) throws Failure {
        String subject = string(response, "subject");
        JsonElement body = response.get("body");
        if (!"shareScreen".equals(subject) && !"shareCamera".equals(subject) || body == null || !body.isJsonObject()
                || !body.getAsJsonObject().has("allow") || !body.getAsJsonObject().get("allow").isJsonPrimitive()
                || !body.getAsJsonObject().getAsJsonPrimitive("allow").isBoolean()) {
            throw new Failure(400, "Expected a shareScreen or shareCamera answer with body {requestId, allow}");
        }
        if (!interaction.requestIds.contains(string(body.getAsJsonObject(), "requestId"))) {
            throw new Failure(404, "No request " + string(body.getAsJsonObject(), "requestId"));
        }
        JsonObject received = response.deepCopy();
        received.addProperty("customer", query.get("customer"));
        received.addProperty("agent", query.get("agent"));
        received.addProperty("received", time(System.currentTimeMillis()));
        interaction.answers.add(received);
        return received;
    }

    // ---- agent side ----

    private JsonElement agent(HttpExchange exchange, String[] path, Map<String, String> query, String body) throws Failure {
        String method = exchange.getRequestMethod();
        String first = path.length > 0 ? path[0] : "";
        if (first.equals("genesys")) {
            return genesysOperator(method, path, query);
        }
        if (path.length == 1 && method.equals("GET") && first.equals("interactions")) {
            JsonArray list = new JsonArray();
            for (Interaction interaction : interactions.values()) {
                if (query.get("tenant") == null || query.get("tenant").equals(String.valueOf(interaction.tenant))) {
                    list.add(status(interaction, false));
                }
            }
            return list;
        }
        if (path.length == 1 && method.equals("GET") && first.equals("surveys")) {
            return surveyAnswers;
        }
        if (path.length == 1 && method.equals("POST") && first.equals("interaction")) {
            JsonArray skills = new JsonArray();
            if (query.get("skill") != null) {
                JsonObject skill = new JsonObject();
                skill.addProperty("skill", query.get("skill"));
                skills.add(skill);
            }
            Interaction interaction = open(tenant(query.get("tenant")), query.get("agentId"), skills, null, null);
            interaction.customer = query.get("name");
            return status(interaction, false);
        }
        if (path.length != 2) {
            throw new Failure(404, "No such agent call");
        }
        Interaction interaction = interaction(first, 0);
        if (method.equals("GET") && path[1].equals("sent")) {
            return interaction.answers;
        }
        if (!method.equals("POST")) {
            throw new Failure(404, "No such agent call");
        }
        if (interaction.deleted || interaction.status.equals("ended")) {
            throw new Failure(409, "The call is already " + (interaction.deleted ? "deleted" : "ended"));
        }
        switch (path[1]) {
            case "take":
                interaction.agentId = agent(tenants.get(interaction.tenant), query.getOrDefault("agentId", interaction.agentId));
                interaction.guestUrl = query.getOrDefault("guestUrl", interaction.guestUrl != null
                        ? interaction.guestUrl : "https://portal.example/join/" + interaction.token.substring(0, 8));
                interaction.status = "unhold";
                break;
            case "hold":
            case "calltransfer":
                if (interaction.status.equals("false")) {
                    throw new Failure(409, "No agent has taken the call yet");
                }
                interaction.status = path[1];
                break;
            case "end":
                interaction.status = "ended";
                break;
            case "delete":
                interaction.deleted = true;
                break;
            case "message":
                interaction.pending.add(message(interaction, query));
                break;
            case "docusign":
                interaction.xmlBlob = "<request><docuURL>" + required(query, "url").replace("&", "&amp;")
                        .replace("<", "&lt;") + "</docuURL></request>";
                break;
            default:
                throw new Failure(404, "No such agent call: " + path[1]);
        }
        return status(interaction, false);
    }

    private JsonObject message(Interaction interaction, Map<String, String> query) throws Failure {
        String type = required(query, "type");
        JsonObject body = new JsonObject();
        if (type.equals("shareScreen") || type.equals("shareCamera")) {
            body.addProperty("requestId", required(query, "requestId"));
            interaction.requestIds.add(query.get("requestId"));
        } else if (type.equals("customLink")) {
            body.addProperty("url", required(query, "url"));
            body.addProperty("imageUrl", required(query, "imageUrl"));
        } else {
            throw new Failure(400, "type must be shareScreen, shareCamera or customLink");
        }
        JsonObject message = new JsonObject();
        message.addProperty("timestamp", System.currentTimeMillis());
        message.addProperty("from", interaction.agentId != null ? interaction.agentId : "agent");
        message.addProperty("subject", type);
        message.add("body", body);
        return message;
    }

    private JsonElement genesysOperator(String method, String[] path, Map<String, String> query) throws Failure {
        if (path.length == 2 && method.equals("GET") && path[1].equals("requests")) {
            return genesysRequests;
        }
        if (path.length == 3 && method.equals("POST") && path[2].equals("answer")) {
            GenesysCall call = genesysCall(path[1]);
            JsonObject guestLink = new JsonObject();
            guestLink.addProperty("url", required(query, "url"));
            guestLink.addProperty("key", query.get("key"));
            call.guestLink = guestLink.toString();
            return genesysAnswer(call);
        }
        throw new Failure(404, "No such Genesys operator call");
    }

    // ---- Genesys ----

    private JsonElement genesys(HttpExchange exchange, String[] path, Map<String, String> query, String body) throws Failure {
        String method = exchange.getRequestMethod();
        if (path.length == 1 && method.equals("POST") && path[0].equals("click-to-mibevo")) {
            JsonObject request = object(body);
            required(string(request, "firstName"), "firstName");
            GenesysCall call = new GenesysCall();
            call.id = UUID.randomUUID().toString();
            call.orsSessionId = "ors-" + UUID.randomUUID().toString().substring(0, 8);
            genesysCalls.put(call.id, call);
            genesysRequests.add(genesysRequest("click-to-mibevo", call.id, request));
            JsonObject answer = new JsonObject();
            answer.addProperty("id", call.id);
            answer.addProperty("orsSessionId", call.orsSessionId);
            return answer;
        }
        if (path.length == 2 && method.equals("GET") && path[1].equals("guestLink")) {
            GenesysCall call = genesysCall(path[0]);
            if (call.guestLink == null) {
                throw new Failure(500, "The operator has not answered yet");
            }
            return genesysAnswer(call);
        }
        if (path.length == 2 && method.equals("POST") && path[1].equals("stop")) {
            GenesysCall call = genesysCall(path[0]);
            genesysRequests.add(genesysRequest("stop", call.id, object(body)));
            call.stopped = true;
            return genesysAnswer(call);
        }
        throw new Failure(404, "No such Genesys call");
    }

    private GenesysCall genesysCall(String id) throws Failure {
        GenesysCall call = genesysCalls.get(id);
        if (call == null || call.stopped) {
            throw new Failure(404, "Unknown Genesys session " + id);
        }
        return call;
    }

    private static JsonObject genesysAnswer(GenesysCall call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", call.id);
        answer.addProperty("orsSessionId", call.orsSessionId);
        answer.addProperty("guestLink", call.guestLink);
        return answer;
    }

    private static JsonObject genesysRequest(String request, String id, JsonObject body) {
        JsonObject entry = new JsonObject();
        entry.addProperty("request", request);
        entry.addProperty("id", id);
        entry.add("body", body);
        return entry;
    }

    // ---- images ----

    private void image(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        if (!name.matches("[0-9a-fA-F]{6}\\.png")) {
            send(exchange, 404, "application/json; charset=utf-8", gson.toJson(error(404, "No image " + name)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(Integer.parseInt(name.substring(0, 6), 16));
        for (int i = 0; i < 16 * 16; i++) {
            image.setRGB(i % 16, i / 16, color.getRGB());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    // ---- helpers ----

    private static synchronized SSLContext tls() throws Exception {
        if (keyStore == null) {
            Path file = Files.createTempDirectory("stand-in-genesys").resolve("genesys.p12");
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "genesys", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", file.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            file.toFile().deleteOnExit();
            file.getParent().toFile().deleteOnExit();
            keyStore = file;
            System.setProperty("javax.net.ssl.trustStore", file.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            store.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject wrapper = new JsonObject();
        wrapper.add(name, value);
        return wrapper;
    }

    /** The items whose text values contain search (ignoring case), from offset on, at most limit of them (0: all). */
    private static JsonArray page(JsonArray items, String search, int offset, int limit) {
        JsonArray page = new JsonArray();
        for (JsonElement item : items) {
            boolean found = search == null || search.isEmpty() || item.getAsJsonObject().entrySet().stream()
                    .anyMatch(field -> field.getValue().isJsonPrimitive()
                            && field.getValue().getAsString().toLowerCase().contains(search.toLowerCase()));
            if (found && offset-- <= 0 && (limit <= 0 || page.size() < limit)) {
                page.add(item);
            }
        }
        return page;
    }

    private static JsonElement byLanguage(JsonObject values, String language) {
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(language)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject object(String body) throws Failure {
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(400, "The body must be a JSON object");
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String required(Map<String, String> query, String name) throws Failure {
        return required(query.get(name), name);
    }

    private static String required(String value, String name) throws Failure {
        if (value == null || value.isEmpty()) {
            throw new Failure(400, name + " is required");
        }
        return value;
    }

    private static int number(Map<String, String> query, String name) throws Failure {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            return 0;
        }
        if (!value.matches("\\d{1,9}")) {
            throw new Failure(400, name + " must be a number");
        }
        return Integer.parseInt(value);
    }

    private static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
