/*
 * Gives a YouTube player the video id found in a URL held in the product's extra data. When no id
 * is found, it reports the URL to Crashlytics and loads an empty id.
 */
package app.product;

import app.model.Product;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import app.recycler.RecyclerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VideoIdExtractor implements YouTubePlayerCallback {

    public final Product product;

    public VideoIdExtractor(Product product) {
        this.product = product;
    }

    /**
     * The player view hands over its player once it is ready; the video is loaded from its start.
     */
    public final void onYouTubePlayer(YouTubePlayer listener) {
        String videoUrl = product.getExtraData().getData2();
        // The lookbehind accepts several URL shapes, plain or percent-encoded, and the id runs to
        // the first #, &, ? or newline. For a path ending in watch?v=abc123&t=5, the match is
        // abc123.
        Matcher matcher = Pattern.compile("(?<=watch\\?v=|/videos/|embed/|youtu.be/|/v/|/e/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#&?\\n]*",
                Pattern.CASE_INSENSITIVE).matcher(videoUrl);

        final String result;

        if (matcher.find()) {
            result = matcher.group();
        } else {
            // The failure is recorded, not thrown, so the player is still called with an empty id.
            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception(RecyclerUtils.concat("getVideoIdFromYoutubeUrl() error: ", videoUrl)));
            result = "";
        }
        listener.loadVideo(result, 0.0f);
    }
}
