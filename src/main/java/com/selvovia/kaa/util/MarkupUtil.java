/*
 * Converts HTML into Android styled text, turning nested lists into indented bullet and numbered
 * spans, and wraps HTML in a styled page for a WebView. fromHtml rewrites the source text first:
 * it unwraps paragraphs inside list items, flattens headers, rewrites image sources and renames
 * list tags (and, optionally, anchors) so the platform parser passes them to TagHandler.
 * TagHandler keeps a stack of open list tags and a stack of ordered-list counters, and these must
 * stay paired with the opening and closing tags. The wrapHtmlContent overloads build a CSS block
 * from colour resources.
 */
package com.selvovia.kaa.util;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.selvovia.kaa.R;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Needed because the Html.fromHtml overload without flags is used on versions before N.
 */
@SuppressWarnings("deprecation")
public class MarkupUtil {

    /**
     * The platform parser does not handle these tag names itself, so it passes them to
     * TagHandler.handleTag.
     */
    private static final String CUSTOM_LI_TAG = "my-li";
    private static final String CUSTOM_UL_TAG = "my-ul";
    private static final String CUSTOM_OL_TAG = "my-ol";

    private static final String CUSTOM_ANCHOR_TAG = "my-a";

    /**
     * Same as fromHtml(html, false), so anchors stay as links.
     */
    public static Spanned fromHtml(String html) {
        return fromHtml(html, false);
    }

    // With customAnchorTags set, <a> tags are renamed so they are not turned into clickable links
    public static Spanned fromHtml(String html, boolean customAnchorTags) {
        // In order for our TagHandler to make the proper additions, we need to modify wrapping p elements
        String preppedHtml = html.replaceAll("(<li[^>]*>)<p[^>]*>([\\s\\S]*?)</p>(</li>)", "$1$2$3");
        // Styling for headers is not good, make headers just paragraphs with strong tags
        preppedHtml = preppedHtml.replaceAll("<h\\d[^>]*>(.*?)</h\\d>", "<p><strong>$1</strong></p>");
        // Fix image urls in html content
        preppedHtml = preppedHtml.replaceAll("src='(/[^']*)'", " src=" + ImageUtils.buildImageUrl("$1"));

        // Update lists tags to be our own
        preppedHtml = replaceTags(preppedHtml, "li", CUSTOM_LI_TAG);
        // replaceTags runs after the p-unwrapping regex, because that regex matches the original
        // "<li" and "</li>" spellings.
        preppedHtml = replaceTags(preppedHtml, "ul", CUSTOM_UL_TAG);
        preppedHtml = replaceTags(preppedHtml, "ol", CUSTOM_OL_TAG);

        if (customAnchorTags) {
            preppedHtml = replaceTags(preppedHtml, "a", CUSTOM_ANCHOR_TAG);
        }

        // On N and later the parse uses FROM_HTML_MODE_LEGACY, and older versions use the flagless
        // overload. Both pass a new TagHandler, so list state never carries over between calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(preppedHtml, Html.FROM_HTML_MODE_LEGACY, null, new TagHandler());
        } else {
            return Html.fromHtml(preppedHtml, null, new TagHandler());
        }
    }

    /**
     * The \b after the tag name means "<a href=x>" becomes "<my-a href=x>", but "<abbr>" is left
     * alone. Closing tags are matched literally and case-sensitively, so "</A>" is not renamed.
     */
    private static String replaceTags(String str, String oldTag, String newTag) {
        return str.replaceAll(String.format("<%1$s(\\b[^>]*)>", oldTag), String.format("<%1$s$1>", newTag))
            .replaceAll(String.format("</%1$s>", oldTag), String.format("</%1$s>", newTag));
    }

    /**
     * Inserts the text unescaped, so any markup in it is kept.
     */
    public static String makeBold(String text) {
        return String.format("<strong>%s</strong>", text);
    }

    /**
     * The three %s slots are filled in order with the background, text and link colours produced
     * by getCssFriendlyColor.
     */
    private static final String WEBVIEW_STYLE =
        "<style>" +
            "body{" +
            "background-color:%s;" +
            "color:%s;" +
            "font-size:16px;" +
            "line-height:1.2;" +
            "margin:0;" +
            "padding:0;" +
            "} " +
            "ul,ol{" +
            "padding-left:18px;" +
            "} " +
            "a{" +
            "color:%s;" +
            "} " +
            "h2{" +
            "font-size:18px" +
            "}" +
            "</style>\n";

    /**
     * Identical to WEBVIEW_STYLE except for text-decoration:none on links.
     */
    private static final String WEBVIEW_STYLE_HIDE_LINKS =
        "<style>" +
            "body{" +
            "background-color:%s;" +
            "color:%s;" +
            "font-size:16px;" +
            "line-height:1.2;" +
            "margin:0;" +
            "padding:0;" +
            "} " +
            "ul,ol{" +
            "padding-left:18px;" +
            "} " +
            "a{" +
            "color:%s;" +
            "text-decoration:none;" +
            "} " +
            "h2{" +
            "font-size:18px" +
            "}" +
            "</style>\n";

    /**
     * Example: an opaque colour whose hex string is "ff336699" gives "FF336699", and substring(2)
     * drops the alpha byte, leaving "336699".
     */
    public static String getCssFriendlyColor(Context context, int colorResId) {
        return Integer.toHexString(ContextCompat.getColor(context, colorResId)).toUpperCase().substring(2);
    }

    public static String wrapHtmlContent(Context context, CharSequence content) {
        return wrapHtmlContent(context, content, R.color.bg_primary_light_context, R.color.text_primary_light_context, R.color.text_link);
    }

    public static String wrapHtmlContent(Context context, CharSequence content, int backgroundColor, int textColor, int linkColor) {
        return wrapHtmlContent(context, content, WEBVIEW_STYLE, backgroundColor, textColor, linkColor);
    }

    public static String wrapHtmlContent(Context context, CharSequence content, String cssBase, int backgroundColor, int textColor, int linkColor) {
        String style = String.format(cssBase,
            getCssFriendlyColor(context, backgroundColor),
            getCssFriendlyColor(context, textColor),
            getCssFriendlyColor(context, linkColor)
        );

        // No pre body tags for markup content
        return "<html><head>" + style + "</head><body>" + content + "</body></html>";
    }

    /**
     * Passes the text colour as the link colour, so with the undecorated anchor style links look
     * like body text.
     */
    public static String wrapHtmlContentHideLinks(Context context, CharSequence content, int backgroundColor, int textColor) {
        return wrapHtmlContent(context, content, WEBVIEW_STYLE_HIDE_LINKS, backgroundColor, textColor, textColor);
    }

    // Renders the custom list tags as indented bulleted and numbered spans
    static class TagHandler implements Html.TagHandler {
        /**
         * 10 is the bullet gap, and 20 is the indent added per nesting level.
         */
        private static final int indent = 10;
        private static final int listItemIndent = indent * 2;
        /**
         * Used only to measure its leading margin in closeLi. Each list item gets its own
         * BulletSpan.
         */
        private static final BulletSpan bullet = new BulletSpan(indent);

        // We'll use this to track the type of list currently being created
        Stack<String> lists = new Stack<>();
        /**
         * Holds one counter for each open ordered list, so an inner list restarting at 1 does not
         * disturb the outer list's count.
         */
        Stack<Integer> olNextIndex = new Stack<>();

        /**
         * Any exception, for example peek on an empty stack when "my-li" appears outside a list,
         * is logged and swallowed, and parsing goes on.
         */
        @Override
        public void handleTag(final boolean opening, final String tag, Editable output, final XMLReader xmlReader) {
            try {
                if (CUSTOM_UL_TAG.equalsIgnoreCase(tag)) {
                    handleUl(opening, tag);
                } else if (CUSTOM_OL_TAG.equalsIgnoreCase(tag)) {
                    handleOl(opening, tag);
                } else if (CUSTOM_LI_TAG.equalsIgnoreCase(tag)) {
                    if (opening) {
                        openLi(output);
                    } else {
                        closeLi(output);
                    }
                } else if (!"html".equalsIgnoreCase(tag) && !"body".equalsIgnoreCase(tag)) {
                    if (opening) {
                        Log.d("TagHandler", "Found an unsupported tag " + tag);
                    }
                }

            } catch (Exception ex) {
                LogUtil.logException(ex);
            }
        }

        private void handleUl(boolean opening, String tag) {
            if (opening) {
                lists.push(tag);
            } else {
                lists.pop();
            }
        }

        /**
         * The push and pop of both stacks must stay together so that the top counter belongs to
         * the innermost "my-ol".
         */
        private void handleOl(boolean opening, String tag) {
            if (opening) {
                lists.push(tag);
                olNextIndex.push(1); // Ordered lists are assumed to start at 1
            } else {
                lists.pop();
                olNextIndex.pop();
            }
        }

        private void openLi(Editable output) {
            // This check keeps us from dropping two newlines when a sublist is
            // closed.
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append("\n");
            }
            // An item whose parent is neither list kind gets no marker, and closeLi then adds no
            // span.
            String parentList = lists.peek();
            if (CUSTOM_OL_TAG.equalsIgnoreCase(parentList)) {
                start(output, new Ol());

                // The Ol marker is set before the number is appended, so the "1. " prefix lies
                // inside the indented range.
                output.append(olNextIndex.peek().toString()).append(". ");
                // Pop then push replaces the top counter: 1 becomes 2 for the next sibling item.
                olNextIndex.push(olNextIndex.pop() + 1); // Update to the next index
            } else if (CUSTOM_UL_TAG.equalsIgnoreCase(parentList)) {
                start(output, new Ul());
            }
        }

        private void closeLi(Editable output) {
            if (CUSTOM_UL_TAG.equalsIgnoreCase(lists.peek())) {
                if (output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                // Example at depth 1: the bullet gap is 10 and the margin is 20. At depth 2 the
                // gap is 10 minus the shared bullet's leading margin, and the margin is 40. At
                // depth 3 another 20 is subtracted from the gap, and the margin is 60.
                int margin = indent;
                if (lists.size() > 1) {
                    margin = indent;
                    // The bullet span will reduce its size according to its own indentation, so we have to counter that so we get our desired effect
                    margin -= bullet.getLeadingMargin(true);
                    if (lists.size() > 2) {
                        margin -= (lists.size() - 2) * listItemIndent;
                    }
                }
                end(output,
                    Ul.class,
                    new LeadingMarginSpan.Standard(listItemIndent * lists.size()),
                    new BulletSpan(margin));
            } else if (CUSTOM_OL_TAG.equalsIgnoreCase(lists.peek())) {
                if (output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                // Example: at depth 1 the margin is 0. At depth 2 it is 20. At depth 3 it is 40 -
                // 20 = 20, and at depth 4 it is 60 - 40 = 20.
                int margin = (lists.size() - 1) * listItemIndent;
                if (lists.size() > 2) {
                    margin -= (lists.size() - 2) * listItemIndent;
                }
                end(output, Ol.class, new LeadingMarginSpan.Standard(margin));
            }
        }

        private void handleImg(boolean opening, String tag) {
            if (opening) {
                lists.push(tag);
                olNextIndex.push(1);
            } else {
                lists.pop();
                olNextIndex.pop();
            }
        }

        // Marks the current end of the text so the matching span can be placed when the item closes
        private static void start(Editable text, Object mark) {
            // Sets a zero-width SPAN_MARK_MARK marker at the current end. end() later uses its
            // position as the item's start.
            int len = text.length();
            text.setSpan(mark, len, len, Spanned.SPAN_MARK_MARK);
        }

        /**
         * Removes the latest marker of the given kind and applies each replacement span from the
         * marker to the current end. An item that added no text gets no spans.
         */
        private static void end(Editable text, Class<?> kind, Object... replaces) {
            int len = text.length();
            Object obj = getLast(text, kind);
            int where = text.getSpanStart(obj);
            text.removeSpan(obj);

            if (where != len) {
                for (Object replace : replaces) {
                    text.setSpan(replace, where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Returns the last matching span as ordered by getSpans, or null when there is none.
         */
        private static Object getLast(Spanned text, Class<?> kind) {
            Object[] objs = text.getSpans(0, text.length(), kind); // Only the kind we're looking for
            if (objs.length == 0) {
                return null;
            } else {
                return objs[objs.length - 1];
            }
        }

        // Our dummy classes. They only carry information about the list type that is opening / closing
        static class Ol {
        }

        static class Ul {
        }
    }
}
