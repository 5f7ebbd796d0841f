package nk;

import com.evterio.maanshan.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the screen that a route path names, e.g. "/main/main" for the main screen.
 */
public final class RouteNavigator {

    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/main/main", MainActivity.class);
    }

    private final String path;

    private RouteNavigator(String path) {
        this.path = path;
    }

    public static RouteNavigator build(String path) {
        return new RouteNavigator(path);
    }

    /** The activity class of the route; IllegalArgumentException for an unknown path. */
    public Class<?> getDestination() {
        Class<?> destination = ROUTES.get(path);
        if (destination == null) {
            throw new IllegalArgumentException("no route " + path);
        }
        return destination;
    }
}
