/*
 * Declares one query that reports whether a user entry can be selected.
 */
package com.bokecc.room.drag.view.userlist;

public interface UserSelectable {
  boolean isSelectable();
}
