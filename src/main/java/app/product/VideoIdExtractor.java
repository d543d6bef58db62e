package app.product;

import app.model.Product;
import app.player.VideoIdReceiver;
import app.recycler.RecyclerUtils;
import app.video.VideoListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the video id from the product's extra-data URL and hands it to the player.
 */
public final class VideoIdExtractor {

    public final Product product;

    public VideoIdExtractor(Product product) {
        this.product = product;
    }

    /**
     * listener must be a VideoIdReceiver, or the cast below throws.
     */
    public final void extractVideoId(VideoListener listener) {
        String videoUrl = product.getExtraData().getData2();
        // Matches the text after the first listed URL prefix, including URL-encoded forms, up to
        // #, &, ? or a newline. Matching is case-insensitive.
        Matcher matcher = Pattern.compile("(?<=watch\\?v=|/videos/|embed/|youtu.be/|/v/|/e/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#&?\\n]*",
                Pattern.CASE_INSENSITIVE).matcher(videoUrl);

        final String result;

        if (matcher.find()) {
            result = matcher.group();
        } else {
            // A URL without a recognised id is reported to Crashlytics. The player is still
            // called, with an empty id.
            FirebaseCrashlytics.getInstance()
                    .recordException(new Exception(RecyclerUtils.concat("getVideoIdFromYoutubeUrl() error: ", videoUrl)));
            result = "";
        }
        ((VideoIdReceiver) listener).loadVideo(result, 0.0f);
    }
}
