/*
 * Static helpers that search a list of ProgramDetail nodes keyed by title, plus parsers for small
 * string formats. The nodes titled "0" and "-1" are looked up directly. Every search returns null
 * for a null or empty tree, or when nothing matches.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalvatia.v4.stream.Category;
import com.jalvatia.v4.stream.ProgramDetail;

import java.util.List;

public class CategoryTreeUtils {
    /**
     * Matches param against node titles and value against category ids. The "" + prefix turns a
     * null argument into "null" instead of throwing. Only the first node whose title matches is
     * searched, one level deep into children, and then the loop stops.
     */
    public static Category findNodeById(String param, String value, List<ProgramDetail> tree) {
        if (tree != null && !tree.isEmpty())
            for (ProgramDetail node : tree) {
                if (("" + param).equals(node.title)) {
                    for (Category category : node.programs) {
                        if (("" + value).equals(category.id)) return category;

                        if (category.children == null) continue;
                        else {
                            for (Category sub : category.children)
                                if (("" + value).equals(sub.id)) return sub;
                        }
                    }
                    break;
                }
            }
        return null;
    }

    public static List<Category> findFirstSubList(List<ProgramDetail> tree) {
        if (tree != null && !tree.isEmpty()) {
            for (ProgramDetail node : tree) {
                if ("0".equals(node.title)) return node.programs;
            }
        }
        return null;
    }

    public static void parseQueryIntoBundle(Bundle bundle, String query) {
        if (bundle == null || query == null) return;
        // Splits on "&" and then at the first "=". For "a=1&b=x=y" it stores a as "1" and b as
        // "x=y". Pairs without "=" are skipped, and a repeated key keeps its last value.
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int index = pair.indexOf("=");
            if (index != -1) bundle.putString(pair.substring(0, index), pair.substring(index+1, pair.length()));
        }
    }

    public static boolean hasTypeParam(Category root) {
        if (root == null || root.type == null) return false;
        int type = root.type.indexOf("type=");
        return type != -1;
    }

    public static String[] splitPair(String filter) {
        if (TextUtils.isEmpty(filter)) return null;
        // For "12|34" it returns {"12", "34"}. Input with no "|", or empty input, gives null.
        int index = filter.indexOf("|");
        if (index != -1) {
            String[] pair = new String[2];
            pair[0] = filter.substring(0, index);
            pair[1] = filter.substring(index+1, filter.length());
            return pair;
        } else {
            return null;
        }
    }

    public static Category findDefaultSub(List<ProgramDetail> tree) {
        if (tree != null && !tree.isEmpty()) {
            for (ProgramDetail node : tree) {
                if ("0".equals(node.title)) {
                    List<Category> subs = node.programs;
                    // Returns the first category with id "0" inside the first node titled "0". No
                    // later "0" node is examined.
                    if (subs != null) for (int i = 0; i<subs.size(); ++i)
                        if ("0".equals(subs.get(i).id)) return subs.get(i);
                    break;
                }
            }
        }
        return null;
    }

    public static ProgramDetail findMinusOneNode(List<ProgramDetail> tree) {
        if (tree != null && !tree.isEmpty()) {
            for (ProgramDetail node : tree) {
                if ("-1".equals(node.title)) {
                    return node;
                }
            }
        }
        return null;
    }
}
