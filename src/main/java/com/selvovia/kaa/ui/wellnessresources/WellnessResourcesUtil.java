/*
 * Static helpers that pull parenthesised text from an article title and strip paragraph tags.
 */
package com.selvovia.kaa.ui.wellnessresources;

import com.selvovia.kaa.data.content.CustomContent;

public class WellnessResourcesUtil {

    public static String parseUrlFromArticle(CustomContent article) {
        if (article != null) {
            int start = article.getTitle().indexOf("(");
            int end = article.getTitle().indexOf(")");

            // "Guide (abc)" yields "abc"; "a)b(c)" yields "" because the first ")" comes before
            // the first "(".
            if (start != -1 && end != -1 && start < end)
                return article.getTitle().substring(start + 1, end);
            else
                return "";
        }
        return "";
    }

    public static String removeParagraphs(String title) {
        return title.replace("<p>", "").replace("</p>", "");
    }

}
