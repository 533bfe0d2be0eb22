// Stand-in: a small forecast server in place of https://api.open-meteo.com/v1/ (not reachable here).
// It listens on 127.0.0.1 and answers GET /v1/forecast the way WeatherApi asks it: current weather,
// the hourly and daily variables named in the request, in the request's time zone and temperature
// unit, computed from latitude, longitude and the date (a plain climate model, no stored answers).
// The setting -Dweather.base_url (WeatherApi reads it) points the code at start().baseUrl().
package weatherserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves GET /v1/forecast on a free loopback port with JSON shaped like Open-Meteo's forecast
 * answers, but every value comes from the Model class's closed-form functions of latitude,
 * longitude and time rather than from measured or forecast data. start() binds the port, routes
 * requests to handle and publishes baseUrl() in the weather.base_url system property; stop()
 * closes the server and clears that property. handle parses the query and forecast builds the
 * body. Any IllegalArgumentException becomes a 400 answer carrying the error and reason fields.
 */
public final class WeatherServer {
    public static final String PROPERTY = "weather.base_url";
    private static final int DAYS = 7;

    private final HttpServer server;

    private WeatherServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of 127.0.0.1 and sets the base-URL property to it. */
    public static WeatherServer start() {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        WeatherServer ws = new WeatherServer(http);
        http.createContext("/v1/forecast", ws::handle);
        http.start();
        System.setProperty(PROPERTY, ws.baseUrl());
        return ws;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        int status = 200;
        JsonObject body;
        try {
            body = forecast(query, System.currentTimeMillis() / 1000L);
        } catch (IllegalArgumentException e) {
            status = 400;
            body = new JsonObject();
            body.addProperty("error", true);
            body.addProperty("reason", e.getMessage());
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** The answer for one request at the given time (seconds). */
    static JsonObject forecast(Map<String, String> q, long now) {
        double lat = number(q, "latitude", -90, 90);
        double lon = number(q, "longitude", -180, 180);
        // Of the unit and range settings, only temperature_unit is read. Open-Meteo's
        // windspeed_unit, precipitation_unit, forecast_days and timeformat are ignored here, so
        // every answer covers exactly seven days, starting at today's local midnight.
        boolean fahrenheit = "fahrenheit".equals(q.get("temperature_unit"));
        ZoneId zone;
        try {
            String tz = q.getOrDefault("timezone", "GMT");
            // timezone=auto gives GMT here, whereas Open-Meteo picks the time zone of the given
            // coordinates.
            zone = "auto".equals(tz) ? ZoneId.of("GMT") : ZoneId.of(tz);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid timezone");
        }
        Model model = new Model(lat, lon);
        LocalDate today = Instant.ofEpochSecond(now).atZone(zone).toLocalDate();
        long start = today.atStartOfDay(zone).toEpochSecond();

        JsonObject out = new JsonObject();
        out.addProperty("latitude", lat);
        out.addProperty("longitude", lon);
        out.addProperty("timezone", zone.getId());
        out.addProperty("utc_offset_seconds", ZonedDateTime.now(zone).getOffset().getTotalSeconds());
        if ("true".equals(q.get("current_weather"))) {
            long hour = now - Math.floorMod(now, 3600L);
            JsonObject current = new JsonObject();
            current.addProperty("time", hour);
            current.addProperty("temperature", unit(model.temperature(hour), fahrenheit));
            current.addProperty("windspeed", round(model.windSpeed(hour, 1.0)));
            current.addProperty("winddirection", model.windDirection(hour, 0));
            current.addProperty("weathercode", model.weatherCode(hour));
            out.add("current_weather", current);
        }
        if (q.containsKey("hourly")) {
            JsonObject hourly = new JsonObject();
            JsonArray times = new JsonArray();
            // Times are always Unix seconds here, whatever the request asks. Open-Meteo sends ISO
            // 8601 local time strings unless timeformat=unixtime is given.
            for (int h = 0; h < DAYS * 24; h++) times.add(start + h * 3600L);
            hourly.add("time", times);
            for (String name : q.get("hourly").split(",")) {
                JsonArray values = new JsonArray();
                for (int h = 0; h < DAYS * 24; h++) values.add(model.hourly(name, start + h * 3600L, fahrenheit));
                hourly.add(name, values);
            }
            out.add("hourly", hourly);
        }
        if (q.containsKey("daily")) {
            JsonObject daily = new JsonObject();
            JsonArray times = new JsonArray();
            long[] days = new long[DAYS];
            for (int d = 0; d < DAYS; d++) {
                days[d] = today.plusDays(d).atStartOfDay(zone).toEpochSecond();
                times.add(days[d]);
            }
            daily.add("time", times);
            for (String name : q.get("daily").split(",")) {
                JsonArray values = new JsonArray();
                for (int d = 0; d < DAYS; d++) values.add(model.daily(name, days[d], today.plusDays(d), fahrenheit));
                daily.add(name, values);
            }
            out.add("daily", daily);
        }
        return out;
    }

    private static double number(Map<String, String> q, String key, double min, double max) {
        String value = q.get(key);
        if (value == null) throw new IllegalArgumentException("Parameter '" + key + "' is missing");
        double d;
        try {
            d = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Parameter '" + key + "' is not a number");
        }
        if (d < min || d > max) throw new IllegalArgumentException("Parameter '" + key + "' must be in range of " + min + " to " + max);
        return d;
    }

    private static double unit(double celsius, boolean fahrenheit) {
        return round(fahrenheit ? celsius * 9 / 5 + 32 : celsius);
    }

    private static double round(double d) {
        return Math.round(d * 10) / 10.0;
    }

    /** The climate of one place: smooth functions of latitude, longitude and time. */
    private static final class Model {
        final double lat;
        final double lon;

        Model(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        double dayOfYear(long t) {
            return (t / 86400.0) % 365.25;
        }

        /** Hours since local solar midnight. */
        double solarHour(long t) {
            return (((t / 3600.0) + lon / 15.0) % 24 + 24) % 24;
        }

        double temperature(long t) {
            double peak = lat >= 0 ? 200 : 17;
            double season = 0.25 * Math.abs(lat) * Math.cos(2 * Math.PI * (dayOfYear(t) - peak) / 365.25);
            double daily = 4 * Math.cos(2 * Math.PI * (solarHour(t) - 15) / 24);
            double weather = 2 * Math.sin(lon * Math.PI / 90 + t / 86400.0 * 0.7);
            return 28 - 0.45 * Math.abs(lat) + season + daily + weather;
        }

        int cloudCover(long t, double phase) {
            double c = 50 + 50 * Math.sin(lon / 10 + lat / 7 + phase + t / 3600.0 / 9);
            return (int) Math.max(0, Math.min(100, Math.round(c)));
        }

        double precipitation(long t) {
            int cloud = cloudCover(t, 0);
            return cloud > 80 ? round((cloud - 80) / 8.0) : 0;
        }

        int humidity(long t) {
            return (int) Math.max(10, Math.min(100, Math.round(55 + 0.3 * cloudCover(t, 0) - 10 * Math.cos(2 * Math.PI * (solarHour(t) - 15) / 24))));
        }

        double windSpeed(long t, double heightFactor) {
            return (6 + 10 * Math.abs(Math.sin(lat / 11 + lon / 13 + t / 3600.0 / 11))) * heightFactor;
        }

        int windDirection(long t, int height) {
            return (int) Math.floorMod(Math.round(lon * 3 + lat + height / 4.0 + t / 3600.0 * 5), 360L);
        }

        int weatherCode(long t) {
            int cloud = cloudCover(t, 0);
            if (precipitation(t) > 0) return temperature(t) < 0 ? 71 : 61;
            if (cloud < 20) return 0;
            if (cloud < 45) return 1;
            if (cloud < 70) return 2;
            return 3;
        }

        double pressure(long t) {
            return round(1013 + 8 * Math.sin(lat / 5 + lon / 9 + t / 86400.0 * 0.9));
        }

        Number hourly(String name, long t, boolean f) {
            switch (name) {
                case "temperature_2m": return unit(temperature(t), f);
                case "relativehumidity_2m": return humidity(t);
                case "dewpoint_2m": return unit(temperature(t) - (100 - humidity(t)) / 5.0, f);
                case "apparent_temperature": return unit(temperature(t) - windSpeed(t, 1) * 0.1 + (humidity(t) - 50) * 0.03, f);
                case "pressure_msl": return pressure(t);
                case "precipitation": return precipitation(t);
                case "weathercode": return weatherCode(t);
                case "cloudcover": return cloudCover(t, 0);
                case "cloudcover_low": return cloudCover(t, 1.1);
                case "cloudcover_mid": return cloudCover(t, 2.3);
                case "cloudcover_high": return cloudCover(t, 3.7);
                case "visibility": return Math.round(24140 - 200 * cloudCover(t, 1.1));
                case "windspeed_10m": return round(windSpeed(t, 1.0));
                case "windspeed_80m": return round(windSpeed(t, 1.3));
                case "windspeed_120m": return round(windSpeed(t, 1.45));
                case "windspeed_180m": return round(windSpeed(t, 1.6));
                case "winddirection_10m": return windDirection(t, 10);
                case "winddirection_80m": return windDirection(t, 80);
                case "winddirection_120m": return windDirection(t, 120);
                case "winddirection_180m": return windDirection(t, 180);
                default: throw new IllegalArgumentException("Cannot initialize WeatherVariable from invalid String value " + name);
            }
        }

        Number daily(String name, long start, LocalDate date, boolean f) {
            double max = -1e9, min = 1e9, appMax = -1e9, appMin = 1e9, rain = 0, wind = 0;
            int rainHours = 0, code = 0;
            for (int h = 0; h < 24; h++) {
                long t = start + h * 3600L;
                double temp = temperature(t);
                double app = temp - windSpeed(t, 1) * 0.1 + (humidity(t) - 50) * 0.03;
                max = Math.max(max, temp);
                min = Math.min(min, temp);
                appMax = Math.max(appMax, app);
                appMin = Math.min(appMin, app);
                rain += precipitation(t);
                if (precipitation(t) > 0) rainHours++;
                wind = Math.max(wind, windSpeed(t, 1));
                code = Math.max(code, weatherCode(t));
            }
            switch (name) {
                case "weathercode": return code;
                case "temperature_2m_max": return unit(max, f);
                case "temperature_2m_min": return unit(min, f);
                case "apparent_temperature_max": return unit(appMax, f);
                case "apparent_temperature_min": return unit(appMin, f);
                case "sunrise": return sun(date, -1);
                case "sunset": return sun(date, 1);
                case "precipitation_sum": return round(rain);
                case "precipitation_hours": return rainHours;
                case "windspeed_10m_max": return round(wind);
                case "windgusts_10m_max": return round(wind * 1.6);
                case "winddirection_10m_dominant": return windDirection(start + 12 * 3600L, 10);
                case "uv_index_max": return round(Math.max(0, 11 * Math.cos(Math.toRadians(lat - declination(date))) * (1 - code / 100.0)));
                case "uv_index_clear_sky_max": return round(Math.max(0, 11 * Math.cos(Math.toRadians(lat - declination(date)))));
                default: throw new IllegalArgumentException("Cannot initialize WeatherVariable from invalid String value " + name);
            }
        }

        static double declination(LocalDate date) {
            return 23.44 * Math.sin(2 * Math.PI * (284 + date.getDayOfYear()) / 365.0);
        }

        /** Sunrise (side -1) or sunset (side 1) in seconds, from the solar hour angle. */
        long sun(LocalDate date, int side) {
            double cos = -Math.tan(Math.toRadians(lat)) * Math.tan(Math.toRadians(declination(date)));
            double omega = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
            double noonUtc = 12 - lon / 15.0;
            double hours = noonUtc + side * omega / 15.0;
            return date.atStartOfDay(ZoneId.of("UTC")).toEpochSecond() + Math.round(hours * 3600);
        }
    }
}
