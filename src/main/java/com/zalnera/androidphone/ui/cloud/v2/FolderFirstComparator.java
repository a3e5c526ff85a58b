/*
 * Comparator that puts directories before plain files and treats two nodes of the same kind as
 * equal.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import com.jalvatia.v4.filetree.FileNode;

import java.util.Comparator;

class FolderFirstComparator implements Comparator {
    final CloudBaseActivity activity;

    FolderFirstComparator(CloudBaseActivity activity) {
        this.activity = activity;
    }

    public int compareFoldersFirst(FileNode o1, FileNode o2) {
        if (o1.isDir() && !o2.isDir()) { // 文件夹在前
            return -1;
        } else if (!o1.isDir() && o2.isDir()) {
            return 1;
        } else {
            // Returning 0 lets a stable sort such as Collections.sort keep any earlier ordering
            // within folders and within files.
            return 0;
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareFoldersFirst((FileNode) lhs, (FileNode) rhs);
    }
}
