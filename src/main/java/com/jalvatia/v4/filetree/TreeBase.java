/*
 * An empty Serializable base class shared by the file-tree types, so ServiceResult can hold any of
 * them.
 */
package com.jalvatia.v4.filetree;

import java.io.Serializable;

public class TreeBase implements Serializable {

}
