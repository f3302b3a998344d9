package backend;

import java.io.IOException;
import java.util.Base64;

/**
 * Endpoints of the popup queue: the new-user welfare and its picture.
 */
final class PuwRoutes {

    /** A 2x2 orange PNG: the welfare picture. */
    private static final byte[] WELFARE_PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR42mP4v8ABiBggFAA3bgd9kgyC0AAAAABJRU5ErkJggg==");

    private PuwRoutes() {
    }

    static void register(BackendServer backend) throws IOException {
        backend.seed("seed-puw.json");
        backend.register("/duiaApp/beginnerWelfare", request -> BackendServer.ok(backend.state.get("beginnerWelfare")));
        backend.register("/welfare/new_user.png", request -> WELFARE_PICTURE);
    }
}
