package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's side of the Baidu map stand-in (the map search service can't be had):
 * key "geocoder" finds a place by address (a word of its name or address) or by location
 * ("lat,lng"), and the known places near it. Places are "places" {name, address, lat, lng}.
 */
final class GeocoderApi {

    /** How far (metres) a place counts as nearby. */
    private static final double NEARBY = 3000;

    private GeocoderApi() {
    }

    static void register(StandInServer server) {
        server.handle("geocoder", GeocoderApi::geocode);
    }

    /** GET &address=word or &location=lat,lng: {location {address, lat, lng}, pois [{name, address, lat, lng}]}, nearest first. */
    private static JsonElement geocode(ApiRequest request, ServerState state) {
        double lat;
        double lng;
        String address;
        String word = request.get("address");
        if (word != null) {
            JsonObject found = null;
            for (JsonElement element : state.list("places")) {
                JsonObject place = element.getAsJsonObject();
                if (place.get("name").getAsString().contains(word) || place.get("address").getAsString().contains(word)) {
                    found = place;
                    break;
                }
            }
            if (found == null) {
                throw new ApiError("NOT_FOUND", "未找到地点");
            }
            lat = found.get("lat").getAsDouble();
            lng = found.get("lng").getAsDouble();
            address = found.get("address").getAsString();
        } else {
            String[] location = request.require("location").split(",");
            try {
                lat = Double.parseDouble(location[0].trim());
                lng = Double.parseDouble(location[1].trim());
            } catch (RuntimeException e) {
                throw new ApiError("BAD_LOCATION", "位置格式应为 lat,lng");
            }
            address = "";
        }
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement element : state.list("places")) {
            JsonObject place = element.getAsJsonObject();
            if (distance(lat, lng, place) <= NEARBY) {
                near.add(place);
            }
        }
        final double fromLat = lat;
        final double fromLng = lng;
        near.sort((a, b) -> Double.compare(distance(fromLat, fromLng, a), distance(fromLat, fromLng, b)));
        if (address.isEmpty()) {
            address = near.isEmpty() ? String.format("%.5f,%.5f", lat, lng) : near.get(0).get("address").getAsString() + "附近";
        }
        JsonObject location = new JsonObject();
        location.addProperty("address", address);
        location.addProperty("lat", lat);
        location.addProperty("lng", lng);
        JsonArray pois = new JsonArray();
        near.forEach(place -> pois.add(place.deepCopy()));
        JsonObject answer = new JsonObject();
        answer.add("location", location);
        answer.add("pois", pois);
        return answer;
    }

    /** Metres between the point and the place (haversine). */
    private static double distance(double lat, double lng, JsonObject place) {
        double dLat = Math.toRadians(place.get("lat").getAsDouble() - lat);
        double dLng = Math.toRadians(place.get("lng").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(place.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
