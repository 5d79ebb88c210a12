/*
 * Part of the stand-in for KAA's servers (see KaaServer): the route's destinations as each user reaches them, the
 * views that record what a user has already seen, the end-of-programme summary, and the map tiles host's zipped
 * tiles.
 */
package kaaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Home {

    private static final int SEA = 0x4a90c2;
    private static final int SAND = 0xe8d28c;
    private static final int LAND = 0x8bc34a;

    private final Api api;
    private final Store store;

    Home(Api api) {
        this.api = api;
        this.store = api.store;
        api.route("GET", "users/{}/destinations", call -> Api.data(destinations(call.id(1))));
        api.route("GET", "views", call -> Api.data(store.where("views", view -> view.get("user_id").getAsLong() == call.userId()
                && (!call.query.containsKey("viewable_type") || view.get("viewable_type").getAsString().equals(call.query.get("viewable_type"))))));
        api.route("POST", "views", call -> {
            JsonObject view = call.json();
            view.addProperty("user_id", call.userId());
            return Api.data(store.add("views", view));
        });
        api.route("GET", "users/{}/eop", call -> {
            JsonObject user = store.find("users", call.id(1));
            return user == null ? Api.error(404, "No such user.") : Api.data(eop(user));
        });
        api.route("GET", "maps/{}/zipped_tiles", call -> {
            JsonObject settings = mapSettings(call.user, call.id(1));
            return settings == null ? Api.error(404, "No such map.") : new Api.Reply(200, tiles(settings), "application/zip");
        });
    }

    /**
     * The destinations of the user's promotion (its route and the route's legs), in order. Each is on a day of the
     * programme and carries that day's date; once that day is logged it carries the user's entry (its quiz can then be
     * answered), and it is earned when that entry gives points; it carries the user's answer to its quiz.
     */
    List<JsonObject> destinations(long userId) {
        JsonObject promotion = store.find("promotions", store.find("users", userId).get("promotion_id").getAsLong());
        LocalDate start = LocalDate.parse(promotion.get("starts_on").getAsString());
        List<JsonElement> routeIds = new ArrayList<>();
        routeIds.add(promotion.getAsJsonObject("route").get("id"));
        promotion.getAsJsonObject("route").getAsJsonArray("routes").forEach(route -> routeIds.add(route.getAsJsonObject().get("id")));
        List<JsonObject> destinations = new ArrayList<>();
        for (JsonObject held : store.where("destinations", d -> routeIds.contains(d.get("route_id")))) {
            JsonObject destination = Api.copy(held);
            String date = start.plusDays(held.get("day").getAsInt() - 1).toString();
            List<JsonObject> logged = store.where("entries", entry -> entry.get("user_id").getAsLong() == userId
                    && entry.get("recorded_on").getAsString().startsWith(date));
            destination.addProperty("date", date);
            destination.addProperty("is_earned", !logged.isEmpty() && logged.get(0).get("total_points").getAsInt() > 0);
            if (!logged.isEmpty()) {
                destination.add("entry_id", logged.get(0).get("id"));
            }
            for (JsonObject answer : store.where("quiz_answers", a -> a.get("user_id").getAsLong() == userId
                    && a.get("destination_id").equals(held.get("id")))) {
                destination.add("user_quiz_answer", answer.get("answer"));
                destination.add("user_quiz_correct", answer.get("correct"));
            }
            destinations.add(destination);
        }
        destinations.sort((a, b) -> a.get("sequence").getAsInt() - b.get("sequence").getAsInt());
        return destinations;
    }

    /** The user's end-of-programme summary: destinations reached, points, badges, activity, quizzes and team. */
    private JsonObject eop(JsonObject user) {
        long userId = user.get("id").getAsLong();
        JsonObject stats = api.accounts.me(user).getAsJsonObject("extended_stats");
        List<JsonObject> destinations = destinations(userId);
        JsonObject summary = new JsonObject();
        summary.addProperty("id", userId);
        summary.add("attractions", share(userId, (int) destinations.stream().filter(d -> Api.is(d, "is_earned")).count(), destinations.size()));
        JsonObject points = new JsonObject();
        points.addProperty("id", userId);
        points.add("total", stats.get("total_points"));
        summary.add("points", points);
        summary.add("badges", share(userId, stats.get("total_badges").getAsInt(),
                store.where("badges", "promotion_id", user.get("promotion_id").getAsLong()).size()));
        JsonObject activity = new JsonObject();
        activity.addProperty("id", userId);
        activity.add("total_exercise_steps", stats.get("total_exercise_steps"));
        activity.add("total_exercise_minutes", stats.get("total_exercise_minutes"));
        summary.add("activity", activity);
        summary.add("quiz", share(userId, stats.get("total_quizzes_correct").getAsInt(), stats.get("total_quizzes_taken").getAsInt()));
        JsonObject held = api.accounts.teamOf(userId);
        if (held != null) {
            JsonObject team = api.teams.team(held);
            JsonObject teamSummary = new JsonObject();
            teamSummary.addProperty("id", held.get("id").getAsLong());
            teamSummary.add("score", team.get("avg_points"));
            teamSummary.add("rank", team.get("rank"));
            summary.add("team", teamSummary);
        }
        return summary;
    }

    private static JsonObject share(long id, int earned, int total) {
        JsonObject share = new JsonObject();
        share.addProperty("id", id);
        share.addProperty("earned", earned);
        share.addProperty("total", total);
        share.addProperty("percentage", (total == 0 ? 0 : Math.round(100f * earned / total)) + "%");
        return share;
    }

    private JsonObject mapSettings(JsonObject user, long mapId) {
        for (JsonElement map : store.find("promotions", user.get("promotion_id").getAsLong()).getAsJsonArray("maps")) {
            if (map.getAsJsonObject().get("id").getAsLong() == mapId) {
                return map.getAsJsonObject().getAsJsonObject("settings");
            }
        }
        return null;
    }

    /**
     * The map's tiles, zipped as the app's TileService unpacks them and MapBitmapProvider reads them: a folder per
     * zoom level holding {column}-{row}-tile.png; the most detailed level is the map's full size, each level below
     * half the one above. The map is a coast running from the lower left to the upper right, sea above it.
     */
    private static byte[] tiles(JsonObject settings) {
        int width = settings.get("image_width").getAsInt();
        int height = settings.get("image_height").getAsInt();
        int size = settings.get("tile_size").getAsInt();
        int maxZoom = settings.get("max_zoom").getAsInt();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            for (int zoom = settings.get("min_zoom").getAsInt(); zoom <= maxZoom; zoom++) {
                int scale = 1 << (maxZoom - zoom);
                zip.putNextEntry(new ZipEntry(zoom + "/"));
                for (int column = 0; column * size * scale < width; column++) {
                    for (int row = 0; row * size * scale < height; row++) {
                        BufferedImage tile = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
                        for (int x = 0; x < size; x++) {
                            for (int y = 0; y < size; y++) {
                                tile.setRGB(x, y, coast((column * size + x) * scale, (row * size + y) * scale, width, height));
                            }
                        }
                        ByteArrayOutputStream png = new ByteArrayOutputStream();
                        ImageIO.write(tile, "png", png);
                        zip.putNextEntry(new ZipEntry(zoom + "/" + column + "-" + row + "-tile.png"));
                        zip.write(png.toByteArray());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return zipped.toByteArray();
    }

    private static int coast(int x, int y, int width, int height) {
        double shore = height * (0.78 - 0.73 * x / width);
        return Math.abs(y - shore) <= 10 ? SAND : y < shore ? SEA : LAND;
    }
}
