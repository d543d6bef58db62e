package app.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;

/**
 * HTML helpers for the shop's descriptions and texts: links made absolute, markup cleaned, a page
 * built for the description web view, HTML shown in text views.
 */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    /** Every given attribute (href, src) of html resolved against baseUrl. */
    public static String makeUrlsAbsolute(String html, String baseUrl, String[] attributes) {
        if (html == null) {
            return null;
        }
        Document doc = Jsoup.parseBodyFragment(html, baseUrl == null ? "" : baseUrl);
        for (String attribute : attributes) {
            for (Element element : doc.select("[" + attribute + "]")) {
                String absolute = element.absUrl(attribute);
                if (!absolute.isEmpty()) {
                    element.attr(attribute, absolute);
                }
            }
        }
        return doc.body().html();
    }

    /** Images and embedded frames sized to the screen width. */
    public static String processHtml(Context context, String html) {
        if (html == null) {
            return null;
        }
        Document doc = Jsoup.parseBodyFragment(html);
        for (Element element : doc.select("img, iframe, video")) {
            element.attr("style", "max-width:100%;height:auto;");
            element.removeAttr("width");
            element.removeAttr("height");
        }
        return doc.body().html();
    }

    /** The markup with only the structural and text tags kept (scripts and styles dropped). */
    public static String cleanHtml(String html) {
        if (html == null) {
            return null;
        }
        return Jsoup.clean(html, Safelist.relaxed().addAttributes(":all", "style"));
    }

    /** Headings, paragraphs, line breaks, list items and bold text written as Markdown. */
    public static String toMarkdown(String html) {
        if (html == null) {
            return null;
        }
        Document doc = Jsoup.parseBodyFragment(html);
        for (Element heading : doc.select("h1, h2, h3, h4, h5, h6")) {
            int level = heading.tagName().charAt(1) - '0';
            heading.before(new String(new char[level]).replace('\0', '#') + " " + heading.text() + "\n\n");
            heading.remove();
        }
        for (Element bold : doc.select("strong, b")) {
            bold.before("**" + bold.text() + "**");
            bold.remove();
        }
        for (Element item : doc.select("li")) {
            item.before("- " + item.text() + "\n");
            item.remove();
        }
        for (Element br : doc.select("br")) {
            br.before("\n");
            br.remove();
        }
        for (Element p : doc.select("p")) {
            p.after("\n\n");
            p.unwrap();
        }
        return doc.body().wholeText().trim();
    }

    /** A whole page for the description web view: viewport, body margins and image sizing. */
    public static String formatHtml(Context context, String html, boolean fullPage) {
        if (!fullPage) {
            return html;
        }
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;padding:0;font-family:sans-serif;}img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** The text without its markup. */
    public static String stripHtml(String html) {
        return html == null ? null : Jsoup.parse(html).text();
    }

    /** text in a font tag of the colour resource colorResId, for fromHtml. */
    public static String getColoredText(int colorResId, Context context, String text) {
        return String.format("<font color=\"#%06X\">%s</font>", 0xFFFFFF & ContextCompat.getColor(context, colorResId), text);
    }

    /**
     * Sets the typeface on every TextView in the view's tree (the view itself included), e.g. the
     * labels of a bottom navigation bar. A null typeface changes nothing.
     */
    public static void setFont(View view, Typeface typeface) {
        if (typeface == null || view == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setFont(group.getChildAt(i), typeface);
            }
        }
    }
}
