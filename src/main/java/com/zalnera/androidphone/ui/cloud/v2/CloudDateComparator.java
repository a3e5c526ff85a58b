/*
 * Comparator that orders file nodes newest first by parsing each node's alias as a date in
 * yyyy-MM-dd HH:mm:ss form.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import com.jalvatia.v4.filetree.FileNode;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

class CloudDateComparator implements Comparator {
    final CloudBaseActivity activity;

    CloudDateComparator(CloudBaseActivity activity) {
        this.activity = activity;
    }

    public int compareByTime(FileNode o1, FileNode o2) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        int ret = 0;
        try {
            Date d1 = formatter.parse(o1.getAlias());
            Date d2 = formatter.parse(o2.getAlias());
            // An earlier d1 gives 1 and a later one gives -1; e.g. an alias on day 1 against one
            // on day 2 returns 1, so the day 2 node sorts first.
            if (d1.before(d2)) {
                ret = 1;
            } else if (d1.after(d2)) {
                ret = -1;
            }
        } catch (Exception ex) {
            // An alias that fails to parse leaves ret at 0, so that pair compares as equal.
            ex.printStackTrace();
        }
        return ret;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((FileNode) lhs, (FileNode) rhs);
    }
}
