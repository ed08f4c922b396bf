/*
 * Keeps replay draws in memory, split into global draws held in one list and page draws grouped by
 * page number. It returns a page's draws merged with the globals and sorted by time. Callers fill
 * it with the add methods and read it through getPageDraws or getDraws, and clear empties both
 * parts.
 */
package com.bokecc.sdk.mobile.live.replay.download;

import android.util.SparseArray;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class DrawDataStore {
  private static final String TAG = "DrawDataStore";
  /**
   * Maps a page number to that page's draws in insertion order; the add methods re-create the map
   * if it is null.
   */
  private SparseArray<List<ReplayDrawData>> pageDraws = new SparseArray<>();
  private List<ReplayDrawData> globalDraws;

  public void addGlobalDraw(ReplayDrawData data) {
    if (globalDraws == null) {
      globalDraws = new ArrayList<>();
    }
    globalDraws.add(data);
  }

  public void addPageDraw(ReplayDrawData data) {
    if (pageDraws == null) {
      pageDraws = new SparseArray<>();
    }
    List<ReplayDrawData> list = pageDraws.get(data.getPageNum());
    if (list == null) {
      list = new LinkedList<>();
      pageDraws.put(data.getPageNum(), list);
    }
    list.add(data);
  }

  public void addSnapshotDraw(ReplayDrawData data, boolean existOld) {
    if (pageDraws == null) {
      pageDraws = new SparseArray<>();
    }
    List<ReplayDrawData> list = pageDraws.get(data.getPageNum());
    if (list == null) {
      list = new LinkedList<>();
      pageDraws.put(data.getPageNum(), list);
    }
    list.add(data);
  }

  /**
   * Builds a new list on each call, so callers may remove from it without touching the stored
   * lists. A page with no page draws gives an empty list without the globals. Otherwise, for
   * example, page times [30, 10] and global [20] come back as [10, 20, 30].
   */
  public List<ReplayDrawData> getPageDraws(int pageNum) {
    List<ReplayDrawData> mixDraws = new LinkedList<>();
    if (pageDraws != null) {
      List<ReplayDrawData> pageList = pageDraws.get(pageNum);
      if (pageList == null) {
        return new LinkedList<>();
      }
      mixDraws = new LinkedList<>(pageList);

      List<ReplayDrawData> globals = globalDraws;
      if (globals != null && globals.size() > 0) {
        mixDraws.addAll(globalDraws);
      }
      Collections.sort(mixDraws, new Comparator<ReplayDrawData>() {
        @Override
        public int compare(ReplayDrawData o1, ReplayDrawData o2) {
          return o1.time - o2.time;
        }
      });
    }
    return mixDraws;
  }

  public void clear() {
    if (pageDraws != null) {
      pageDraws.clear();
    }
    if (globalDraws != null) {
      globalDraws.clear();
      globalDraws = null;
    }
  }

  public List<ReplayDrawData> getDraws(int pageNum) {
    return getPageDraws(pageNum);
  }
}
