/*
 * Part of the stand-in for KAA's servers (see KaaServer): settings: the user's account, devices, evaluations, feedback and contact requests.
 * The device providers' pages (Validic's marketplace connect page, Fitbit's authorization page) are served here too, outside /api/:
 * the host's browser opens them, they connect the device and send the person back to the app's return_url.
 */
package kaaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class Settings {

    private final Api api;
    private final Store store;

    Settings(Api api) {
        this.api = api;
        this.store = api.store;
        api.route("GET", "validic/marketplace", this::marketplace);
        api.route("GET", "/validic/connect/{}", true, this::validicConnectPage);
        api.route("GET", "validic/finish_connection", this::finishValidic);
        api.route("POST", "validic/disconnect", call -> disconnect(call, "VALIDIC"));
        api.route("POST", "fitbit/begin", call -> {
            JsonObject body = new JsonObject();
            body.addProperty("url", api.server.url() + "/fitbit/authorize?user_id=" + call.userId()
                    + "&return_url=" + encode(call.json().get("return_url").getAsString()));
            return Api.json(body);
        });
        api.route("GET", "/fitbit/authorize", true, this::fitbitAuthorizePage);
        api.route("POST", "fitbit/disconnect", call -> disconnect(call, "FITBIT"));
        api.route("GET", "evaluation_definitions/{}", call -> {
            JsonObject definition = store.find("evaluation_definitions", call.id(1));
            return definition == null ? Api.error(404, "No such evaluation.") : Api.data(Api.copy(definition));
        });
        api.route("POST", "evaluations", this::submitEvaluation);
        api.route("POST", "feedbacks", call -> {
            JsonObject feedback = call.json();
            if (blank(feedback, "feedback")) {
                return Api.error(422, "Feedback can't be empty.");
            }
            feedback.addProperty("user_id", call.userId());
            store.add("feedbacks", feedback);
            return Api.ok();
        });
    }

    /** The Validic apps the user can connect, each with the address of its connect page, which returns to return_url. */
    private Api.Reply marketplace(Api.Call call) {
        JsonArray apps = new JsonArray();
        for (JsonObject app : store.where("validic_apps", a -> true)) {
            JsonObject shown = Api.copy(app);
            shown.addProperty("url", api.server.url() + "/validic/connect/" + app.get("id").getAsLong() + "?user_id="
                    + call.userId() + "&return_url=" + encode(call.query.get("return_url")));
            apps.add(shown);
        }
        JsonObject body = new JsonObject();
        body.add("apps", apps);
        return Api.json(body);
    }

    /** Validic's connect page: the person allows the app; the connection waits for the app to finish it. */
    private Api.Reply validicConnectPage(Api.Call call) {
        JsonObject app = store.find("validic_apps", call.id(1));
        JsonObject user = store.find("users", Long.parseLong(call.query.get("user_id")));
        if (app == null || user == null) {
            return page(404, "Nothing to connect here.", null);
        }
        store.where("validic_connections", c -> c.get("user_id").equals(user.get("id"))).forEach(c -> store.remove("validic_connections", c));
        JsonObject connection = new JsonObject();
        connection.add("user_id", user.get("id"));
        connection.add("application", app.get("name"));
        store.add("validic_connections", connection);
        return page(200, app.get("name").getAsString() + " is allowed to share your steps.", call.query.get("return_url"));
    }

    /** Finishes the connection the person allowed on the connect page: the user's device becomes Validic. */
    private Api.Reply finishValidic(Api.Call call) {
        List<JsonObject> waiting = store.where("validic_connections", "user_id", call.userId());
        if (waiting.isEmpty()) {
            return Api.error(404, "No connection is waiting to be finished.");
        }
        store.remove("validic_connections", waiting.get(0));
        JsonObject validicUser = new JsonObject();
        validicUser.addProperty("user_id", call.userId());
        validicUser.add("applications", waiting.get(0).get("application"));
        validicUser.addProperty("updated_at", OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).toString());
        store.add("validic_users", validicUser);
        validicUser.addProperty("v_id", "v" + validicUser.get("id").getAsLong());
        call.user.add("validic_user", validicUser);
        call.user.addProperty("active_device", "VALIDIC");
        return Api.json(validicUser);
    }

    /** Fitbit's authorization page: the person allows the app, and the user's device becomes Fitbit. */
    private Api.Reply fitbitAuthorizePage(Api.Call call) {
        JsonObject user = store.find("users", Long.parseLong(call.query.get("user_id")));
        if (user == null) {
            return page(404, "Nothing to authorize here.", null);
        }
        // Fitbit's real authorization page makes the person sign in and consent, then redirects to
        // the registered redirect URI with an authorization code that must still be exchanged for
        // tokens. This stub skips sign-in, consent and the code: it marks the user's device as
        // Fitbit at once, and it shows a page with a link back to return_url instead of
        // redirecting.
        user.addProperty("active_device", "FITBIT");
        return page(200, "Fitbit is allowed to share your steps.", call.query.get("return_url"));
    }

    private Api.Reply disconnect(Api.Call call, String device) {
        if (!device.equals(call.user.get("active_device").getAsString())) {
            return Api.error(409, "No " + device.toLowerCase() + " device is connected.");
        }
        call.user.addProperty("active_device", "");
        call.user.remove("validic_user");
        return Api.ok();
    }

    /** Keeps an evaluation whose required answers are all given, and marks it completed for the user. */
    private Api.Reply submitEvaluation(Api.Call call) {
        JsonObject answers = call.json();
        JsonObject definition = store.find("evaluation_definitions", answers.get("evaluation_definition_id").getAsLong());
        if (definition == null) {
            return Api.error(404, "No such evaluation.");
        }
        List<String> visible = new ArrayList<>();
        for (String name : definition.get("visible_questions").getAsString().split(",")) {
            visible.add(name);
        }
        for (JsonElement element : definition.getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            String name = question.get("name").getAsString();
            if (visible.contains(name) && Api.is(question, "is_required") && blank(answers, name)) {
                return Api.error(422, question.get("prompt").getAsString() + " needs an answer.");
            }
            if (Api.is(question, "custom_prompt") && answers.has(name)) {
                call.user.getAsJsonObject("evaluation_custom_prompts").add(name, answers.get(name));
            }
        }
        answers.addProperty("user_id", call.userId());
        store.add("evaluations", answers);
        call.user.getAsJsonArray("completed_evaluation_definition_ids").add(definition.get("id"));
        return Api.ok();
    }

    private static boolean blank(JsonObject object, String field) {
        return !object.has(field) || object.get(field).isJsonNull() || object.get(field).getAsString().trim().isEmpty();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A provider's page as the browser shows it, with the link back to the app. */
    private static Api.Reply page(int status, String message, String returnUrl) {
        String html = "<html><body><p>" + message + "</p>"
                + (returnUrl == null ? "" : "<a href=\"" + returnUrl + "\">Back to the app</a>") + "</body></html>";
        return new Api.Reply(status, html.getBytes(StandardCharsets.UTF_8), "text/html");
    }
}
