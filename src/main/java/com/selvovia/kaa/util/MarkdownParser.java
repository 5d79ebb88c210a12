/*
 * Converts a small Markdown subset to HTML with regex replacements that run in a fixed order. Each
 * step works on the previous step's output, so changing the order changes the result.
 */
package com.selvovia.kaa.util;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarkdownParser {

    public static String markdownToHtml(String text) {
        if (text == null)
            return "";


        // Replaces a literal backslash-r text sequence that precedes a line break with just the
        // line break.
        text = text.replaceAll("\\\\r\\\n", "\n");
        text = handleLinks(text);
        text = handleHeaders(text);
        text = handleLists(text);
        // Lists run earlier so bullet asterisks are already gone. Bold runs before italics,
        // because the single-asterisk italics pattern would otherwise split each double-asterisk
        // pair.
        text = handleBold(text, "b");
        text = handleItalics(text, "i");
        text = handleNewLines(text);

        return text;
    }

    private static String handleItalics(String s) {
        return handleItalics(s, "em");
    }

    private static String handleItalics(String s, String tag) {
        s = s.replaceAll("(\\*)(?=\\S)(.+?[*_]*)(?<=\\S)\\1", "<"+tag+">$2</"+tag+">");
        return s;
    }

    private static String handleBold(String s) {
        return handleBold(s, "strong");
    }

    private static String handleBold(String s, String tag) {
        s = s.replaceAll("(\\*\\*)(?=\\S)(.+?[*_]*)(?<=\\S)\\1", "<"+tag+">$2</"+tag+">");
        return s;
    }

    private static String handleNewLines(String s) {
        // Runs of two or more space characters shrink to one, while line breaks survive because
        // they are not space characters. Each break then becomes a br tag, and triples are cut to
        // pairs, so six in a row become four.
        s = s.replaceAll("\\p{javaSpaceChar}{2,}", " ")
                .replaceAll("\n","<br/>")
                .replaceAll("<br/><br/><br/>", "<br/><br/>");

        return s;
    }

    private static String handleLinks(String s) {
        HashMap<String, String> anchorLinks = new HashMap<>();

        // A definition is whitespace, a single digit in brackets, a colon and the URL. References
        // therefore run from 0 to 9, and a repeated number keeps its last URL.
        Matcher referenceLinkMatcher = Pattern.compile("\\s\\[(\\d)\\]:(.*)").matcher(s);
        while (referenceLinkMatcher.find()) {
            // Save reference links for later
            anchorLinks.put(referenceLinkMatcher.group(1), referenceLinkMatcher.group(2).trim());
        }

        // Remove reference links
        s = s.replaceAll("\\s\\[(\\d)\\]:(.*)", "");

        for (String reference : anchorLinks.keySet()) {
            String link = anchorLinks.get(reference);

            if (!link.contains("http://") && !link.contains("https://")) {
                // Remove broken reference links
                s = s.replaceAll("\\[([^\\]]*)\\]\\[" + reference + "\\]", "$1");
            } else {
                // Replace reference links
                s = s.replaceAll("\\[([^\\]]*)\\]\\[" + reference + "\\]", "<a href=\""+anchorLinks.get(reference)+"\">$1</a>");
            }
        }

        return s;
    }

    private static String handleHeaders(String s) {
        // The four-hash rule must run first, or the three-hash rule would match inside it. Each
        // header consumes its trailing line break, so no br follows it.
        s = s.replaceAll("####(.*)\n", "<h4>$1</h4>")
                .replaceAll("###(.*)\n", "<h3>$1</h3>");

        return s;
    }



    private static String handleLists(String s) {
        // Each line that starts with an asterisk and a space becomes its own one-item list. The
        // second replacement then merges neighboring lists, so consecutive bullets end up as a
        // single list.
        s = s.replaceAll("\n\\* (.*)", "\n<ul><li>$1</li></ul>")
                .replaceAll("</ul>\\s*<ul>", "");

        return s;
    }


}
