/*
 * Keeps whiteboard annotations that arrive as JSON draw messages, grouped by document id and then
 * page number, and paints them onto a Canvas. addDrawInfo reads one message and either edits the
 * store (clear a page, a document or everything, undo, delete by draw id, drop the laser dot) or
 * builds a DrawGraphic subclass and appends it through addToPage. It returns the new graphic, so
 * startDrawing can paint just that one, or null. startDrawing otherwise replays every stored
 * graphic of a page in insertion order. The last document id, draw id and message type seen are
 * kept in fields and change how later messages are handled. Message coordinates are fractions of
 * the page, which each graphic scales by the canvas size when it draws.
 */
package com.bokecc.ccdocview.model;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bokecc.ccdocview.BaseRoomActivity;
import com.bokecc.ccdocview.DensityUtil;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.doc.LinePoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The TYPE_ values are the "type" numbers that incoming messages carry, and they match the literal
 * case labels of the switch in addDrawInfo. The public constants name drawing tools; the private
 * ones are store commands and tools that only this class refers to.
 */
public class DrawInfo implements Serializable {
    public static final int TYPE_DOUBLE_ARROW_LINE = 22;
    public static final int TYPE_ELLIPSE = 19;
    public static final int TYPE_LINE_PEN = 11;
    public static final int TYPE_NITE_WRITER_PEN = 13;
    public static final int TYPE_OVAL = 4;
    public static final int TYPE_OVAL_FILL = 24;
    public static final int TYPE_RECT = 3;
    public static final int TYPE_RECT_FILL = 23;
    public static final int TYPE_RECT_ROUND = 20;
    public static final int TYPE_SINGLE_ARROW_LINE = 21;
    public static final int TYPE_TEXT = 5;
    public static final int TYPE_TRIANGLE = 15;
    public static final int TYPE_TRIANGLE_FILL = 25;
    /**
     * Static hook handed to every PatchProxy.proxy call made by methods of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // further draw message types
    private static final int TYPE_LINE = 2;
    private static final int TYPE_CLEAR_DOC = 6;
    private static final int TYPE_CLEAR_ALL = 7;
    private static final int TYPE_DELETE = 9;
    private static final int TYPE_ERASER = 10;
    private static final int TYPE_LASER_PEN = 12;
    private static final int TYPE_CLEAR_PAGE = 0;
    private static final int TYPE_UNDO = 1;
    private final String TAG = "DrawInfo";
    /**
     * Raw text of the "draw" value of the last laser message. Both case 12 of addDrawInfo and the
     * LaserPenDrawDetail constructor write it.
     */
    private String drawData = "";
    /**
     * Maps document id to page index to graphics in arrival order, which is also their paint
     * order. The outer map is a ConcurrentHashMap, which rejects null keys, so a lookup with a
     * null document id throws. The page maps and lists made in addToPage are a plain HashMap and
     * ArrayList.
     */
    private Map<String, Map<Integer, List<DrawGraphic>>> docGraphics = new ConcurrentHashMap();
    private Context context;
    /**
     * Read only by isVisibleTo.
     */
    private boolean needFilter;
    /**
     * Taken from the latest message that has a "docid". Messages without one keep acting on this
     * document, and clear(int) uses it too.
     */
    private String currentDocId;
    /**
     * Sticky like currentDocId. It is stamped into the LinePoints that the point-list constructors
     * build and is the id matched by the delete case.
     */
    private String drawid;
    /**
     * Type of the previously handled message. It is used to remove the laser dot once a message of
     * another type arrives.
     */
    private int lastType;

    public boolean isNeedFilter() {
        return needFilter;
    }

    public void setNeedFilter(boolean needFilter) {
        this.needFilter = needFilter;
    }

    public DrawInfo(Context context) {
        this.context = context;
    }

    /**
     * Empties the list of one page of the document named last, but keeps the page entry. Nothing
     * happens if no document id has been seen yet or if that page has no list.
     */
    public void clear(int page) {
        // When the proxy marks the call as supported, the whole body is skipped. The same guard
        // opens most methods below, and the ones that return a value then return the proxy's
        // result.
        if(PatchProxy.proxy(new Object[]{Integer.valueOf(page)}, this, changeQuickRedirect, false, 279, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
        } else {
            if(this.docGraphics != null && this.currentDocId != null && this.docGraphics.get(this.currentDocId) != null) {
                List pageGarphic = (List)((Map)this.docGraphics.get(this.currentDocId)).get(Integer.valueOf(page));
                if(pageGarphic != null) {
                    pageGarphic.clear();
                }
            }

        }
    }

    /**
     * Drops every document and page but keeps the map, unlike release, which also sets it to null.
     */
    public void clearAll() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 280, new Class[0], Void.TYPE).isSupported) {
        } else {
            this.docGraphics.clear();
        }
    }

    /**
     * Removes the newest graphic on the page that has a non-empty drawId and asks CCAtlasClient to
     * undo that id for the same file, page and document. At most one graphic goes per call.
     * Graphics without a draw id get "" from optString and are passed over. An empty docId, an
     * unknown document or an unknown page leaves everything unchanged and sends nothing.
     */
    public void teacherUndo(String fileName, int page, String docId) {
        if(PatchProxy.proxy(new Object[]{fileName, Integer.valueOf(page), docId}, this, changeQuickRedirect, false, 281, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
        } else {
            Tools.log("DrawInfo", "teacherUndo currentDocId:" + docId + ", currentFileName:" + fileName + ", currentPage:" + page);
            if(TextUtils.isEmpty(docId)) {
            } else {
                if(this.docGraphics.containsKey(docId)) {
                    Map pages = (Map)this.docGraphics.get(docId);
                    if(pages.containsKey(Integer.valueOf(page))) {
                        List pageGraphics = (List)pages.get(Integer.valueOf(page));
                        // Scanning from the end reaches the most recent stroke first, and the
                        // break stops after the first match.
                        for(int i = pageGraphics.size() - 1; i >= 0; --i) {
                            DrawInfo.DrawGraphic graphic = (DrawInfo.DrawGraphic)pageGraphics.get(i);
                            if(!TextUtils.isEmpty(graphic.drawId)) {
                                pageGraphics.remove(i);
                                CCAtlasClient.getInstance().undo(fileName, page, docId, graphic.drawId);
                                break;
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Works like teacherUndo, but a graphic only counts if its viewerId equals userId, so a
     * student undoes only their own newest stroke. Example: a page [A by u1, B by u2, C without
     * id] with userId u1 skips C for its empty id and B for its viewer, then removes A and sends
     * undo for A's id.
     */
    public void studentUndo(String userId, String fileName, int page, String docId) {
        if(PatchProxy.proxy(new Object[]{userId, fileName, Integer.valueOf(page), docId}, this, changeQuickRedirect, false, 282, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
        } else {
            Tools.log("DrawInfo", "studentUndo currentDocId:" + docId + ", currentFileName:" + fileName + ", currentPage:" + page + ",userId:" + userId);
            if(TextUtils.isEmpty(docId)) {
            } else {
                if(this.docGraphics.containsKey(docId)) {
                    Map pages = (Map)this.docGraphics.get(docId);
                    if(pages.containsKey(Integer.valueOf(page))) {
                        List pageGraphics = (List)pages.get(Integer.valueOf(page));
                        for(int i = pageGraphics.size() - 1; i >= 0; --i) {
                            DrawInfo.DrawGraphic graphic = (DrawInfo.DrawGraphic)pageGraphics.get(i);
                            if(!TextUtils.isEmpty(graphic.drawId) && TextUtils.equals(userId, graphic.viewerId)) {
                                pageGraphics.remove(i);
                                CCAtlasClient.getInstance().undo(fileName, page, docId, graphic.drawId);
                                break;
                            }
                        }
                    }
                }

            }
        }
    }

    public String getDrawid() {
        return this.drawid;
    }

    /**
     * Returns the graphic to paint on its own, or null. It returns null when the message only
     * changed the store, when the graphic is a highlighter or laser, or right after a laser
     * message. A missing or null "type" or "page" counts as 0, so a message without a type clears
     * a page. A missing docid or drawid keeps the earlier value. A parse failure is logged and
     * returns DrawItem as it stood, without updating lastType.
     */
    public DrawInfo.DrawGraphic addDrawInfo(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 283, new Class[]{JSONObject.class}, DrawInfo.DrawGraphic.class);
        if(result.isSupported) {
            return (DrawInfo.DrawGraphic)result.result;
        } else {
            DrawInfo.DrawGraphic DrawItem = null;

            try {
                int type;
                if(!json.isNull("type")) {
                    type = json.getInt("type");
                } else {
                    type = 0;
                }

                if(!json.isNull("docid")) {
                    this.currentDocId = json.getString("docid");
                }

                int page;
                if(!json.isNull("page")) {
                    // optInt gives 0 for a value that is not a number, so such a message acts on
                    // page 0.
                    page = json.optInt("page");
                } else {
                    page = 0;
                }

                if(!json.isNull("drawid")) {
                    this.drawid = json.getString("drawid");
                }

                switch(type) {
                    // Case 0 empties the page. Case 1 removes the last graphic whatever its author
                    // or draw id, and unlike teacherUndo it does not call CCAtlasClient.
                    case 0:
                        if(this.docGraphics.containsKey(this.currentDocId) && ((Map)this.docGraphics.get(this.currentDocId)).containsKey(Integer.valueOf(page))) {
                            ((List)((Map)this.docGraphics.get(this.currentDocId)).get(Integer.valueOf(page))).clear();
                        }
                        break;
                    case 1:
                        if(this.docGraphics.containsKey(this.currentDocId) && ((Map)this.docGraphics.get(this.currentDocId)).containsKey(Integer.valueOf(page))) {
                            List graphics = (List)((Map)this.docGraphics.get(this.currentDocId)).get(Integer.valueOf(page));
                            if(graphics.size() > 0) {
                                graphics.remove(graphics.size() - 1);
                            }
                        }
                        break;
                    case 2:
                        DrawItem = new DrawInfo.LineDrawDetail(json);
                        this.addToPage(this.currentDocId, page, DrawItem);
                        break;
                    case 3:
                    // A rounded rectangle uses the same class as a plain one. Whether corners are
                    // rounded depends on the "arcR" value, not on the type.
                    case 20:
                        DrawItem = new DrawInfo.RectDrawDetail(json);
                        this.addToPage(this.currentDocId, page, DrawItem);
                        break;
                    case 4:
                        DrawItem = new DrawInfo.OvalDrawDetail(json);
                        this.addToPage(this.currentDocId, page, DrawItem);
                        break;
                    case 5:
                        DrawItem = new DrawInfo.TextDrawDetail(json);
                        this.addToPage(this.currentDocId, page, DrawItem);
                        break;
                    // Empties the page map of the current document; the document entry stays with
                    // no pages.
                    case 6:
                        if(this.docGraphics.containsKey(this.currentDocId)) {
                            ((Map)this.docGraphics.get(this.currentDocId)).clear();
                        }
                        break;
                    case 7:
                        this.docGraphics.clear();
                        break;
                    // Deletes every graphic on the page whose drawId equals this.drawid, which was
                    // just read from the message or left over from an earlier one. Going backwards
                    // keeps the indices of the unvisited items valid after each removal. Example:
                    // ids [a, b, a] with drawid a removes index 2 and then index 0, leaving [b].
                    case 9:
                        if(this.docGraphics.containsKey(this.currentDocId) && ((Map)this.docGraphics.get(this.currentDocId)).containsKey(Integer.valueOf(page))) {
                            List items = (List)((Map)this.docGraphics.get(this.currentDocId)).get(Integer.valueOf(page));

                            for(int i = items.size() - 1; i >= 0; --i) {
                                DrawInfo.DrawGraphic graphic = (DrawInfo.DrawGraphic)items.get(i);
                                if(!TextUtils.isEmpty(graphic.drawId) && graphic.drawId.equals(this.drawid)) {
                                    items.remove(i);
                                }
                            }
                        }
                        break;
                    case 10:
                        DrawItem = new DrawInfo.EraserDrawDetail(json);
                        this.addToPage(this.currentDocId, page, DrawItem);
                        break;
                    // Straight lines and both arrow types share LinePenDrawDetail, which checks
                    // the type again when it draws to decide on arrow heads.
                    case 11:
                    case 21:
                    case 22:
                        DrawItem = new DrawInfo.LinePenDrawDetail(json);
                        this.addToPage(this.currentDocId, page, DrawItem);
                        break;
                    case 12:
                        // getString returns the JSON text even for an array value, so isEmpty only
                        // catches an empty string; the optJSONArray length test catches an empty
                        // array. A missing "draw" key throws and ends in the catch below.
                        this.drawData = json.getString("draw");
                        if(TextUtils.isEmpty(this.drawData) || json.optJSONArray("draw").length() == 0) {
                            // an empty laser message removes the laser dot from the page
                            if(this.docGraphics.containsKey(this.currentDocId) && ((Map)this.docGraphics.get(this.currentDocId)).containsKey(Integer.valueOf(page))) {
                                List graphics = (List)((Map)this.docGraphics.get(this.currentDocId)).get(Integer.valueOf(page));
                                Iterator iterator = graphics.iterator();

                                while(iterator.hasNext()) {
                                    DrawInfo.DrawGraphic graphic = (DrawInfo.DrawGraphic)iterator.next();
                                    if(graphic.type == 12) {
                                        iterator.remove();
                                    }
                                }
                            }
                        } else {
                            // DrawItem is never set on this branch, so a laser message always
                            // returns null, and the dot is painted when startDrawing replays the
                            // whole page.
                            this.addToPage(this.currentDocId, page, new DrawInfo.LaserPenDrawDetail(json));
                            if(this.docGraphics != null && this.docGraphics.containsKey(this.currentDocId) && ((Map)this.docGraphics.get(this.currentDocId)).containsKey(Integer.valueOf(page))) {
                                List graphics = (List)((Map)this.docGraphics.get(this.currentDocId)).get(Integer.valueOf(page));
                                List laserGraphics = new ArrayList();

                                for(int i = 0; i < graphics.size(); ++i) {
                                    if(((DrawInfo.DrawGraphic)graphics.get(i)).type == 12) {
                                        laserGraphics.add(graphics.get(i));
                                    }
                                }

                                // only the newest laser dot is kept
                                if(laserGraphics.size() > 1) {
                                    for(int i = 0; i < graphics.size(); ++i) {
                                        if(((DrawInfo.DrawGraphic)graphics.get(i)).type == 12) {
                                            // This removes the earliest laser graphic and keeps
                                            // the one just added. Returning here skips the cleanup
                                            // block below. lastType is set first so that the next
                                            // non-laser message still clears the dot.
                                            graphics.remove(i);
                                            this.lastType = type;
                                            return null;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 13:
                        // addToPage may fold these points into the previous highlighter graphic
                        // that has the same draw id.
                        DrawItem = new DrawInfo.FluorescentPenDetail(json);
                        this.addToPage(this.currentDocId, page, DrawItem);
                        // the highlighter stroke is stored but not returned
                        DrawItem = null;
                        break;
                    case 15:
                        DrawItem = new DrawInfo.TriangleDrawDetail(json);
                        this.addToPage(this.currentDocId, page, DrawItem);
                        break;
                    case 19:
                        DrawItem = new DrawInfo.EllipseDrawDetail(json);
                        this.addToPage(this.currentDocId, page, DrawItem);
                        break;
                    case 23:
                        DrawItem = new DrawInfo.RectDrawDetail(json);
                        // setFill makes DrawGraphic.draw switch the stroke paint to FILL, which is
                        // how types 23, 24 and 25 reuse the outline classes.
                        DrawItem.setFill(true);
                        this.addToPage(this.currentDocId, page, DrawItem);
                        break;
                    case 24:
                        DrawItem = new DrawInfo.OvalDrawDetail(json);
                        DrawItem.setFill(true);
                        this.addToPage(this.currentDocId, page, DrawItem);
                        break;
                    case 25:
                        DrawItem = new DrawInfo.TriangleDrawDetail(json);
                        DrawItem.setFill(true);
                        this.addToPage(this.currentDocId, page, DrawItem);
                        break;
                    default:
                        break;
                }

                // the first message after a laser message removes the laser dot
                if(this.lastType == 12 && type != 12) {
                    // The cleanup acts on the page of the current message, so a dot left on a
                    // different page stays stored.
                    if(this.docGraphics != null && this.docGraphics.containsKey(this.currentDocId) && ((Map)this.docGraphics.get(this.currentDocId)).containsKey(Integer.valueOf(page))) {
                        List graphics = (List)((Map)this.docGraphics.get(this.currentDocId)).get(Integer.valueOf(page));
                        Iterator iterator = graphics.iterator();

                        while(iterator.hasNext()) {
                            DrawInfo.DrawGraphic graphic = (DrawInfo.DrawGraphic)iterator.next();
                            if(graphic.type == 12) {
                                iterator.remove();
                            }
                        }
                    }

                    // The graphic built by this same message is not returned either.
                    DrawItem = null;
                }

                // Reached only when no exception was thrown, so a failed message does not count as
                // the previous type.
                this.lastType = type;
                return DrawItem;
            } catch (Exception e) {
                e.printStackTrace();
                Tools.handleException("DocDrawInfo", e);
            }
            return DrawItem;
        }
    }

    /**
     * Appends item to the page list of curDocId and creates the document map and the page list on
     * first use. The highlighter merge is only tried when the page list already exists, so the
     * first graphic of a page is stored as it is.
     */
    private void addToPage(String curDocId, int page, DrawInfo.DrawGraphic item) {
        if(PatchProxy.proxy(new Object[]{curDocId, Integer.valueOf(page), item}, this, changeQuickRedirect, false, 284, new Class[]{String.class, Integer.TYPE, DrawInfo.DrawGraphic.class}, Void.TYPE).isSupported) {
        } else {
            if(this.docGraphics.containsKey(curDocId)) {
                if(((Map)this.docGraphics.get(curDocId)).containsKey(Integer.valueOf(page))) {
                    try {
                        List graphics = (List)((Map)this.docGraphics.get(curDocId)).get(Integer.valueOf(page));
                        // a highlighter stroke continuing the previous one is merged into it
                        if(item instanceof DrawInfo.FluorescentPenDetail && graphics.size() > 0) {
                            DrawInfo.DrawGraphic oldItem = (DrawInfo.DrawGraphic)graphics.get(graphics.size() - 1);
                            if(oldItem instanceof DrawInfo.FluorescentPenDetail && TextUtils.equals(((DrawInfo.FluorescentPenDetail)oldItem).drawId, item.drawId)) {
                                List oldList = ((DrawInfo.FluorescentPenDetail)oldItem).getList();
                                LinePoint oldEnd = (LinePoint)oldList.get(oldList.size() - 1);
                                LinePoint newStart = ((DrawInfo.FluorescentPenDetail)item).getList().get(0);
                                // Merging needs the old last point and the new first point to be
                                // exactly equal. Example: old [A, B, C] and new [C, D] with the
                                // same draw id: the old graphic is removed, the new one drops its
                                // C, gets A, B, C put in front, and becomes [A, B, C, D], which is
                                // appended. An empty point list on either side throws here, the
                                // catch logs it, and the item is not stored.
                                if(oldEnd.x == newStart.x && oldEnd.y == newStart.y) {
                                    graphics.remove(oldItem);
                                    ((DrawInfo.FluorescentPenDetail)item).getList().remove(0);
                                    ((DrawInfo.FluorescentPenDetail)item).getList().addAll(0, oldList);
                                }
                            }
                        }

                        graphics.add(item);
                    } catch (Exception e) {
                        Tools.handleException(e);
                        e.printStackTrace();
                    }
                } else {
                    // The first graphic of a page not seen before starts a new list, and no merge
                    // is tried.
                    ArrayList items = new ArrayList();
                    items.add(item);
                    ((Map)this.docGraphics.get(curDocId)).put(Integer.valueOf(page), items);
                }
            } else {
                List items = new ArrayList();
                items.add(item);
                // A new document gets a plain HashMap of pages holding just this page.
                HashMap pages = new HashMap();
                pages.put(Integer.valueOf(page), items);
                this.docGraphics.put(curDocId, pages);
            }

        }
    }

    /**
     * Paints onto canvas for the document and page of pageInfo. A non-null DrawItem is painted
     * alone on top of whatever the canvas already holds. Otherwise every stored graphic of the
     * page is painted in list order, so later graphics, eraser strokes included, act on earlier
     * ones. Nothing is painted when the document or page has no stored data, even with a non-null
     * DrawItem. width and height reach each graphic as sw and sh.
     */
    public void startDrawing(PageInfo pageInfo, Canvas canvas, int width, int height, DrawInfo.DrawGraphic DrawItem) {
        if(PatchProxy.proxy(new Object[]{pageInfo, canvas, Integer.valueOf(width), Integer.valueOf(height), DrawItem}, this, changeQuickRedirect, false, 285, new Class[]{PageInfo.class, Canvas.class, Integer.TYPE, Integer.TYPE, DrawInfo.DrawGraphic.class}, Void.TYPE).isSupported) {
        } else {
            int pageIndex = pageInfo.getPageIndex();
            String docId = pageInfo.getDocId();
            if(this.docGraphics.get(docId) == null) {
                Log.i("DrawInfo", "startDrawing: no docid");
            } else {
                List pageGraphics = (List)((Map)this.docGraphics.get(docId)).get(Integer.valueOf(pageIndex));
                if(pageGraphics == null) {
                    Log.i("DrawInfo", "startDrawing: no page");
                } else {
                    if(DrawItem != null) {
                        BaseRoomActivity.log("DrawInfo", "==Single stroke drawing, only one shape is drawn====");
                        DrawItem.draw(canvas, width, height);
                    } else {
                        BaseRoomActivity.log("DrawInfo", "==Draw multiple shapes=====");

                        for(int i = 0; i < pageGraphics.size(); ++i) {
                            DrawInfo.DrawGraphic graphic = (DrawInfo.DrawGraphic)pageGraphics.get(i);
                            graphic.draw(canvas, width, height);
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns the stored page map itself, not a copy, so changes made through it change this
     * store. Returns null for an unknown document.
     */
    public Map<Integer, List<DrawInfo.DrawGraphic>> getCurrentData(String docId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{docId}, this, changeQuickRedirect, false, 286, new Class[]{String.class}, Map.class);
        return result.isSupported?(Map)result.result:(Map)this.docGraphics.get(docId);
    }

    /**
     * Replaces the whole page map of a document. The map is raw, so its keys must be Integer pages
     * and its values lists of DrawGraphic, or the casts elsewhere in this class fail.
     */
    public void addDrawInfo(String docId, Map map) {
        if(PatchProxy.proxy(new Object[]{docId, map}, this, changeQuickRedirect, false, 287, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
        } else {
            this.docGraphics.put(docId, map);
        }
    }

    /**
     * True when filtering is off or when viewerId equals the user id that CCAtlasClient reports
     * for the pusher.
     */
    private boolean isVisibleTo(String viewerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewerId}, this, changeQuickRedirect, false, 288, new Class[]{String.class}, Boolean.TYPE);
        return result.isSupported?((Boolean)result.result).booleanValue():!this.needFilter || TextUtils.equals(CCAtlasClient.getInstance().getUserIdInPusher(), viewerId);
    }

    /**
     * Wraps text to contentWidth and draws it line by line from (x, y), moving down 2 * lineHeight
     * for each line. Example: contentWidth 100, each character 30 px wide, "abcd": the running
     * widths 30, 60 and 90 fit, d reaches 120, so a break goes in before d and the count restarts
     * at 30, giving the lines "abc" and "d".
     */
    private void drawWrappedText(Canvas canvas, float x, float y, String text, Paint paint, int contentWidth, int lineHeight, float fontSize) {
        if(PatchProxy.proxy(new Object[]{canvas, new Float(x), new Float(y), text, paint, Integer.valueOf(contentWidth), Integer.valueOf(lineHeight), new Float(fontSize)}, this, changeQuickRedirect, false, 289, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, String.class, Paint.class, Integer.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
        } else {
            // Removing \r makes CRLF text split the same as LF text. split drops trailing empty
            // strings, so blank lines at the very end are lost.
            String[] lines = text.replaceAll("\r", "").split("\n");
            StringBuilder result = new StringBuilder();
            paint.setTextSize(fontSize);

            for(String line : lines) {
                int lineWidth = (int)paint.measureText(line);
                if(lineWidth <= contentWidth) {
                    result.append(line);
                } else {
                    // break the line character by character where it exceeds the width
                    float tempWidth = 0.0F;
                    int length = line.length();

                    for(int i = 0; i < length; ++i) {
                        char word = line.charAt(i);
                        float wordWidth = paint.measureText(String.valueOf(word));
                        tempWidth += wordWidth;
                        if(tempWidth <= (float)contentWidth) {
                            result.append(word);
                        } else {
                            result.append("\n");
                            result.append(word);
                            tempWidth = wordWidth;
                        }
                    }
                }

                // Each source line ends with a newline in the builder, so breaks in the source
                // survive the second split.
                result.append("\n");
            }

            // The last newline is dropped unless the source ended with one; either way the second
            // split ignores it. Example: "" becomes "\n", then "", and one empty line is drawn.
            if(!text.endsWith("\n")) {
                result.deleteCharAt(result.length() - 1);
            }

            String[] lineStrings = result.toString().split("\n");

            for(String line : lineStrings) {
                canvas.drawText(line, x, y, paint);
                y += (float)(lineHeight * 2);
            }

        }
    }

    /**
     * After this, methods that read docGraphics without a null check throw, so this has to be the
     * last call on the instance; clear(int) and the laser paths do check for null.
     */
    public void release() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], Void.TYPE).isSupported) {
        } else {
            this.docGraphics.clear();
            this.docGraphics = null;
        }
    }

    /**
     * Base of every stored graphic. The constructor reads the fields that all messages share, and
     * draw sets stroke widths for the current canvas width. Each subclass calls super.draw first
     * and then paints with strokePaint, or with maskPaint in the eraser's case.
     */
    public abstract class DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * maskPaint pairs DST_IN with alpha 0, so wherever it paints, the pixels already on the
         * canvas become transparent; that is how the eraser removes earlier strokes.
         */
        Paint strokePaint = new Paint();
        Paint maskPaint = new Paint();
        /**
         * Given in units of the width field below, which draw scales to the canvas width.
         */
        float thickness;
        int type;
        String drawId;
        private boolean filled;
        String viewerId;
        float penLevel;
        /**
         * Reference width that thickness refers to. optInt yields 0 when the key is absent.
         */
        int width;

        public void setFill(boolean filled) {
            this.filled = filled;
        }

        DrawGraphic(JSONObject json) throws JSONException {
            // A fraction from 0 to 1 becomes 0 to 255 and is truncated, e.g. 0.5 gives 127. A
            // missing "alpha" or "thickness" throws and the whole message is dropped.
            int alpha = (int)(json.getDouble("alpha") * 255.0D);
            String color = json.optString("color");
            // An empty colour or the text "NaN" falls back to a fixed default colour.
            if(TextUtils.isEmpty(color) || TextUtils.equals("NaN", color)) {
                color = "#000000";
            }

            this.drawId = json.optString("drawid");
            this.viewerId = json.optString("viewerid");
            this.type = json.getInt("type");

            try {
                // a decimal colour value becomes a six-digit hex colour
                if(!color.startsWith("#")) {
                    // Example: "255" gives "ff", which is padded to "0000ff" and becomes
                    // "#0000ff". Something that is not a decimal integer, such as "ff00ff", throws
                    // here and just gets "#" in front. A result longer than six digits is not
                    // padded. Color.parseColor throws on text it cannot parse, and that ends in
                    // the catch of addDrawInfo.
                    color = Integer.toHexString(Integer.valueOf(color).intValue());
                    int len = 6 - color.length();

                    for(int i = 0; i < len; ++i) {
                        color = "0" + color;
                    }

                    color = "#" + color;
                }
            } catch (NumberFormatException e) {
                color = "#" + color;
            }

            this.maskPaint.setAlpha(0);
            this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            this.maskPaint.setAntiAlias(true);
            this.maskPaint.setStyle(Paint.Style.STROKE);
            this.maskPaint.setStrokeJoin(Paint.Join.ROUND);
            this.maskPaint.setStrokeCap(Paint.Cap.ROUND);
            this.strokePaint.setAntiAlias(true);
            this.strokePaint.setColor(Color.parseColor(color));
            // Alpha is set after the colour because setColor also replaces the alpha with the
            // colour's own.
            this.strokePaint.setAlpha(alpha);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setFilterBitmap(true);
            this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
            this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
            this.thickness = (float)json.getDouble("thickness");
            // The highlighter's thickness is tripled before the level is chosen, so a highlighter
            // of thickness 1 counts as 3 and gets level 2.
            if(this.type == 13) {
                this.thickness *= 3.0F;
            }

            // Buckets the thickness: exactly 1 gives 1, exactly 3 gives 2, anything else gives 3.
            // Only the eraser width uses it.
            if(this.thickness == 1.0F) {
                this.penLevel = 1.0F;
            } else if(this.thickness == 3.0F) {
                this.penLevel = 2.0F;
            } else {
                this.penLevel = 3.0F;
            }

            this.width = json.optInt("width");
        }

        /**
         * Width is recomputed on every draw so that strokes follow the canvas width. The eraser
         * uses 2 * penLevel * sw / 200, e.g. level 2 on sw 1000 gives 20 px. Other graphics use
         * thickness * sw / width, e.g. 3 * 1080 / 540 gives 6 px.
         */
        public void draw(Canvas canvas, int sw, int sh) {
            if(PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(sw), Integer.valueOf(sh)}, this, changeQuickRedirect, false, 291, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            if(this.type == 10) {
                this.maskPaint.setStrokeWidth(2.0F * this.penLevel * (float)sw / 200.0F);
            } else {
                this.strokePaint.setStrokeWidth(this.thickness * (float)sw / (float)this.width);
            }

            // FILL is switched on but never back off. Each graphic has its own strokePaint, so
            // only the filled shapes are affected.
            if(this.filled) {
                this.strokePaint.setStyle(Paint.Style.FILL);
            }

        }
    }

    /**
     * A text label whose top-left corner sits at the fractions x, y. Its font size is scaled from
     * the slide width in the message to the canvas width.
     */
    private class TextDrawDetail extends DrawInfo.DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String text;
        private float x;
        private float y;
        private float pptWidth;
        private float pptHeight;
        private int textSize;
        private Paint textPaint;

        TextDrawDetail(JSONObject json) throws JSONException {
            super(json);
            JSONObject drawObj = json.getJSONObject("draw");
            this.x = (float)drawObj.getDouble("x");
            this.y = (float)drawObj.getDouble("y");
            this.text = drawObj.getString("label");
            this.pptWidth = (float)drawObj.getInt("ppt_width");
            this.pptHeight = (float)drawObj.getInt("ppt_height");
            this.textSize = drawObj.getInt("size");
            // A copy, so that the FILL style needed for glyphs leaves strokePaint unchanged.
            this.textPaint = new Paint(this.strokePaint);
            this.textPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas, int sw, int sh) {
            if(PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(sw), Integer.valueOf(sh)}, this, changeQuickRedirect, false, 305, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            super.draw(canvas, sw, sh);
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            // Example: size 20 on a 1000 px canvas with ppt_width 1000 gives 26.6 px. The canvas's
            // own size is used here, not sw or sh.
            float textPaintSize = (float)(this.textSize * canvasWidth) / this.pptWidth * 1.33F;
            this.textPaint.setTextSize(textPaintSize);
            // The room from the label's left edge to the right edge of the canvas, less 1 dp, used
            // as the wrap width. Example: canvasWidth 1000 and x 0.2 leave 800 px minus 1 dp.
            int right = (int)((float)canvasWidth - (float)canvasWidth * this.x - (float)DensityUtil.dp2px(DrawInfo.this.context, 1.0F));
            // top is negative above the baseline, so this is the height above the baseline less
            // the descent. Adding it to y moves the first baseline down so the text starts near y,
            // and it also serves as lineHeight for wrapping.
            int yMove = (int)(-(this.textPaint.getFontMetrics().top + this.textPaint.getFontMetrics().descent));
            DrawInfo.this.drawWrappedText(canvas, (float)canvasWidth * this.x, (float)canvasHeight * this.y + (float)yMove, this.text, this.textPaint, right, yMove, textPaintSize);
        }
    }

    /**
     * A triangle with its apex at (x, y) and a horizontal base shapeHeight lower, reaching
     * shapeWidth to each side of the apex.
     */
    private class TriangleDrawDetail extends DrawInfo.DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float x;
        private float y;
        private float shapeWidth;
        private float shapeHeight;

        TriangleDrawDetail(JSONObject json) throws JSONException {
            super(json);
            JSONObject drawObj = json.optJSONObject("draw");
            if(drawObj != null) {
                this.x = (float)drawObj.optDouble("x");
                this.y = (float)drawObj.optDouble("y");
                this.shapeWidth = (float)drawObj.optDouble("width");
                this.shapeHeight = (float)drawObj.optDouble("height");
            }
        }

        @Override
        public void draw(Canvas canvas, int sw, int sh) {
            if(PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(sw), Integer.valueOf(sh)}, this, changeQuickRedirect, false, 306, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            super.draw(canvas, sw, sh);
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            float cx = (float)canvasWidth * this.x;
            float cy = (float)canvasHeight * this.y;
            // shapeWidth is half the base. Example: x 0.5 and width 0.1 on a 1000 px canvas put
            // the apex at 500 and the base from 400 to 600.
            float halfWidth = this.shapeWidth * (float)canvasWidth;
            float bottomY = this.shapeHeight * (float)canvasHeight + cy;
            Path trianglePath = new Path();
            trianglePath.moveTo(cx, cy);
            trianglePath.lineTo(cx - halfWidth, bottomY);
            trianglePath.lineTo(cx + halfWidth, bottomY);
            trianglePath.close();
            canvas.drawPath(trianglePath, this.strokePaint);
        }
    }

    /**
     * An ellipse centred on (x, y), with shapeWidth and shapeHeight as half extents that are
     * scaled separately by canvas width and height.
     */
    private class EllipseDrawDetail extends DrawInfo.DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float x;
        private float y;
        private float shapeWidth;
        private float shapeHeight;

        EllipseDrawDetail(JSONObject json) throws JSONException {
            super(json);
            JSONObject drawObj = json.optJSONObject("draw");
            if(drawObj != null) {
                this.x = (float)drawObj.optDouble("x");
                this.y = (float)drawObj.optDouble("y");
                this.shapeWidth = (float)drawObj.optDouble("width");
                this.shapeHeight = (float)drawObj.optDouble("height");
            }
        }

        @Override
        public void draw(Canvas canvas, int sw, int sh) {
            if(PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(sw), Integer.valueOf(sh)}, this, changeQuickRedirect, false, 295, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            super.draw(canvas, sw, sh);

            try {
                int canvasWidth = canvas.getWidth();
                int canvasHeight = canvas.getHeight();
                // Example: x 0.5, y 0.5, width 0.1, height 0.2 on a 1000 by 500 canvas give the
                // bounding box (400, 150, 600, 350).
                float halfWidth = this.shapeWidth * (float)canvasWidth;
                float halfHeight = this.shapeHeight * (float)canvasHeight;
                float cx = this.x * (float)canvasWidth;
                float cy = this.y * (float)canvasHeight;
                canvas.drawOval(new RectF(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight), this.strokePaint);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * An eraser stroke made of points given as fractions. It paints with maskPaint, so it clears
     * what earlier graphics drew beneath it.
     */
    private class EraserDrawDetail extends DrawInfo.DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<Map<String, Double>> list = new ArrayList();

        EraserDrawDetail(JSONObject json) throws JSONException {
            super(json);
            JSONArray drawArray = json.getJSONArray("draw");

            for(int i = 0; i < drawArray.length(); ++i) {
                JSONObject pointItem = (JSONObject)drawArray.get(i);
                HashMap point = new HashMap();
                point.put("x", Double.valueOf(pointItem.getDouble("x")));
                point.put("y", Double.valueOf(pointItem.getDouble("y")));
                this.list.add(point);
            }

        }

        @Override
        public void draw(Canvas canvas, int sw, int sh) {
            if(PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(sw), Integer.valueOf(sh)}, this, changeQuickRedirect, false, 296, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            super.draw(canvas, sw, sh);
            if(this.list.isEmpty()) {
                return;
            }

            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Path path = new Path();
            float x = (float)(((Double)((Map)this.list.get(0)).get("x")).doubleValue() * (double)width);
            float y = (float)(((Double)((Map)this.list.get(0)).get("y")).doubleValue() * (double)height);
            // The dot makes a single-point erase show, because a path made of only moveTo has no
            // segments to stroke.
            canvas.drawPoint(x, y, this.maskPaint);
            path.moveTo(x, y);

            // For a one-point stroke the sublist is empty and only the dot is drawn.
            for(Map point : this.list.subList(1, this.list.size())) {
                x = (float)(((Double)point.get("x")).doubleValue() * (double)width);
                y = (float)(((Double)point.get("y")).doubleValue() * (double)height);
                path.lineTo(x, y);
            }

            canvas.drawPath(path, this.maskPaint);
        }
    }

    /**
     * The laser pointer graphic, which holds at most one point.
     */
    private class LaserPenDrawDetail extends DrawInfo.DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<LinePoint> list = new ArrayList();

        LaserPenDrawDetail(JSONObject json) throws JSONException {
            super(json);
            DrawInfo.this.drawData = json.getString("draw");
            if(!TextUtils.isEmpty(DrawInfo.this.drawData)) {
                JSONArray drawArray = json.getJSONArray("draw");
                // only the last point of the laser path is kept
                if(drawArray != null && drawArray.length() > 0) {
                    JSONObject pointItem = (JSONObject)drawArray.get(drawArray.length() - 1);
                    this.list.add(new LinePoint(DrawInfo.this.drawid, pointItem.getDouble("x"), pointItem.getDouble("y")));
                }
            }

        }

        @Override
        public void draw(Canvas canvas, int sw, int sh) {
            if(PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(sw), Integer.valueOf(sh)}, this, changeQuickRedirect, false, 298, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            super.draw(canvas, sw, sh);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            if(!this.list.isEmpty()) {
                float x = (float)(this.list.get(0).x * (double)width);
                float y = (float)(this.list.get(0).y * (double)height);
                // DrawViewDemo paints the dot onto this canvas inside its constructor, and the
                // View object is then discarded. It also changes the colour, style and mask filter
                // of this graphic's strokePaint for good.
                DrawInfo.this.new DrawViewDemo(DrawInfo.this.context, canvas, x, y, this.strokePaint);
            }
        }
    }

    /**
     * A highlighter stroke drawn as a smoothed curve. addToPage may lengthen its point list by
     * merging an earlier stroke into it.
     */
    private class FluorescentPenDetail extends DrawInfo.DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<LinePoint> list = new ArrayList();

        /**
         * Returns the live list, which addToPage edits in place.
         */
        public List<LinePoint> getList() {
            return this.list;
        }

        FluorescentPenDetail(JSONObject json) throws JSONException {
            super(json);
            JSONArray drawArray = json.getJSONArray("draw");

            for(int i = 0; i < drawArray.length(); ++i) {
                JSONObject pointItem = (JSONObject)drawArray.get(i);
                this.list.add(new LinePoint(DrawInfo.this.drawid, pointItem.getDouble("x"), pointItem.getDouble("y")));
            }

        }

        @Override
        public void draw(Canvas canvas, int sw, int sh) {
            if(PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(sw), Integer.valueOf(sh)}, this, changeQuickRedirect, false, 297, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            super.draw(canvas, sw, sh);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Path path = new Path();
            if(this.list.size() > 0) {
                float x = (float)(this.list.get(0).x * (double)width);
                float y = (float)(this.list.get(0).y * (double)height);
                path.moveTo(x, y);

                // Each stored point is a control point, and the midpoint to the next point is
                // where that curve ends. Example: (0,0), (10,0), (10,10) give moveTo (0,0), a
                // curve with control (0,0) to (5,0), a curve with control (10,0) to (10,5), and
                // then lineTo (10,10).
                for(LinePoint point : this.list.subList(1, this.list.size())) {
                    float px = (float)(point.x * (double)width);
                    float py = (float)(point.y * (double)height);
                    path.quadTo(x, y, (px + x) / 2.0F, (py + y) / 2.0F);
                    x = px;
                    y = py;
                }

                // The curves stop at midpoints, so this final segment reaches the last point.
                path.lineTo(x, y);
                canvas.drawPath(path, this.strokePaint);
            }
        }
    }

    /**
     * A straight line, optionally with arrow heads. Only the first and last points of the list are
     * used.
     */
    private class LinePenDrawDetail extends DrawInfo.DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<Map<String, Double>> list = new ArrayList();

        LinePenDrawDetail(JSONObject json) throws JSONException {
            super(json);
            JSONArray drawArray = json.getJSONArray("draw");

            for(int i = 0; i < drawArray.length(); ++i) {
                JSONObject pointItem = (JSONObject)drawArray.get(i);
                HashMap point = new HashMap();
                point.put("x", Double.valueOf(pointItem.getDouble("x")));
                point.put("y", Double.valueOf(pointItem.getDouble("y")));
                this.list.add(point);
            }

        }

        @Override
        public void draw(Canvas canvas, int sw, int sh) {
            if(PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(sw), Integer.valueOf(sh)}, this, changeQuickRedirect, false, 300, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            super.draw(canvas, sw, sh);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Path path = new Path();
            // Needs at least one point; an empty list throws here.
            float x = (float)(((Double)((Map)this.list.get(0)).get("x")).doubleValue() * (double)width);
            float y = (float)(((Double)((Map)this.list.get(0)).get("y")).doubleValue() * (double)height);
            float endX = (float)(((Double)((Map)this.list.get(this.list.size() - 1)).get("x")).doubleValue() * (double)width);
            float endY = (float)(((Double)((Map)this.list.get(this.list.size() - 1)).get("y")).doubleValue() * (double)height);
            // The dot keeps a line whose two ends coincide visible.
            canvas.drawPoint(x, y, this.strokePaint);
            path.moveTo(x, y);
            path.lineTo(endX, endY);
            if(this.type == 22 || this.type == 21) {
                // 3 dp plus the raw thickness, truncated to whole pixels.
                int arrowLength = DensityUtil.dp2px(DrawInfo.this.context, 3.0F) + (int)this.thickness;
                // drawArrowHead puts the head at its second point, so this call tips the end. Type
                // 22 adds a head at the start by swapping the points.
                this.drawArrowHead(path, x, y, endX, endY, arrowLength);
                if(this.type == 22) {
                    this.drawArrowHead(path, endX, endY, x, y, arrowLength);
                }
            }

            canvas.drawPath(path, this.strokePaint);
        }

        /**
         * Adds two barbs that meet at (x2, y2). The shaft direction from (x1, y1) is rotated by
         * +angle and -angle, scaled to arrowLength and subtracted from the tip, so the barbs trail
         * back along the shaft. They are open sub-paths of the same path, stroked rather than
         * filled.
         */
        private void drawArrowHead(Path path, float x1, float y1, float x2, float y2, int arrowLength) {
            if(PatchProxy.proxy(new Object[]{path, new Float(x1), new Float(y1), new Float(x2), new Float(y2), Integer.valueOf(arrowLength)}, this, changeQuickRedirect, false, 301, new Class[]{Path.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            // The same angle is used with opposite signs, so the head is symmetric about the
            // shaft.
            double angle = Math.atan(0.7853981633974483D);
            float dx = x2 - x1;
            float dy = y2 - y1;
            double[] arrow1Offset = this.rotatedOffset(dx, dy, angle, (double)arrowLength);
            double[] arrow2Offset = this.rotatedOffset(dx, dy, -angle, (double)arrowLength);
            float arrow1X = (float)((double)x2 - arrow1Offset[0]);
            float arrow1Y = (float)((double)y2 - arrow1Offset[1]);
            float arrow2X = (float)((double)x2 - arrow2Offset[0]);
            float arrow2Y = (float)((double)y2 - arrow2Offset[1]);
            path.moveTo(arrow1X, arrow1Y);
            path.lineTo(x2, y2);
            path.lineTo(arrow2X, arrow2Y);
        }

        private double[] rotatedOffset(float dx, float dy, double angle, double length) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dx), new Float(dy), new Double(angle), new Double(length)}, this, changeQuickRedirect, false, 302, new Class[]{Float.TYPE, Float.TYPE, Double.TYPE, Double.TYPE}, double[].class);
            if(result.isSupported) {
                return (double[])result.result;
            } else {
                double[] offset = new double[2];
                // A plain 2D rotation, divided by its magnitude and multiplied by length. Example:
                // dx 10, dy 0 and angle a give (10 cos a, 10 sin a) with magnitude 10, so the
                // offset is (length cos a, length sin a).
                double rotatedX = (double)dx * Math.cos(angle) - (double)dy * Math.sin(angle);
                double rotatedY = (double)dx * Math.sin(angle) + (double)dy * Math.cos(angle);
                double magnitude = Math.sqrt(rotatedX * rotatedX + rotatedY * rotatedY);
                offset[0] = rotatedX / magnitude * length;
                offset[1] = rotatedY / magnitude * length;
                return offset;
            }
        }
    }

    /**
     * An axis-aligned rectangle with (x, y) as its top-left corner and optional rounded corners
     * set by arcR as a fraction of canvas width.
     */
    private class RectDrawDetail extends DrawInfo.DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float x;
        private float y;
        private float shapeWidth;
        private float shapeHeight;
        private float arcRadius;

        RectDrawDetail(JSONObject json) throws JSONException {
            super(json);
            JSONObject drawObj = json.optJSONObject("draw");
            if(drawObj == null) {
                BaseRoomActivity.log("DrawInfo", "JSONObject draw is null ");
            } else {
                this.x = (float)drawObj.optDouble("x");
                this.y = (float)drawObj.optDouble("y");
                this.shapeWidth = (float)drawObj.optDouble("width");
                this.shapeHeight = (float)drawObj.optDouble("height");
                this.arcRadius = (float)drawObj.optDouble("arcR");
            }
        }

        @Override
        public void draw(Canvas canvas, int sw, int sh) {
            if(PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(sw), Integer.valueOf(sh)}, this, changeQuickRedirect, false, 304, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            super.draw(canvas, sw, sh);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // The int casts truncate. Example: x 0.1 and width 0.25 on a 1000 px canvas give left
            // 100 and right 350.
            int left = (int)(this.x * (float)width);
            int right = (int)((this.x + this.shapeWidth) * (float)width);
            int top = (int)(this.y * (float)height);
            int bottom = (int)((this.y + this.shapeHeight) * (float)height);
            if(this.arcRadius != 0.0F) {
                float arcRadius = this.arcRadius * (float)width;
                // A radius too big for the box becomes a quarter of that side, using integer
                // division. Example: a box 40 px wide with arcR 0.03 on 1000 px has radius 30; 40
                // < 60, so it becomes 10. The height check that follows compares against the
                // already reduced radius.
                if((float)(right - left) < arcRadius * 2.0F) {
                    arcRadius = (float)((right - left) / 4);
                }

                if((float)(bottom - top) < arcRadius * 2.0F) {
                    arcRadius = (float)((bottom - top) / 4);
                }

                canvas.drawRoundRect(new RectF((float)left, (float)top, (float)right, (float)bottom), arcRadius, arcRadius, this.strokePaint);
            } else {
                canvas.drawRect(new Rect(left, top, right, bottom), this.strokePaint);
            }

        }
    }

    /**
     * Drawn as a circle whose radius scales with canvas height only. Example: heightRadius 0.1 on
     * a canvas 600 px high gives a 60 px radius whatever the width.
     */
    private class OvalDrawDetail extends DrawInfo.DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float x;
        private float y;
        private float heightRadius;

        OvalDrawDetail(JSONObject json) throws JSONException {
            super(json);
            JSONObject drawObj = json.getJSONObject("draw");
            this.x = (float)drawObj.getDouble("x");
            this.y = (float)drawObj.getDouble("y");
            this.heightRadius = (float)drawObj.getDouble("heightRadius");
        }

        @Override
        public void draw(Canvas canvas, int sw, int sh) {
            if(PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(sw), Integer.valueOf(sh)}, this, changeQuickRedirect, false, 303, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            super.draw(canvas, sw, sh);

            try {
                int canvasWidth = canvas.getWidth();
                int canvasHeight = canvas.getHeight();
                float radius = this.heightRadius * (float)canvasHeight;
                float centerX = this.x * (float)canvasWidth;
                float centerY = this.y * (float)canvasHeight;
                canvas.drawCircle(centerX, centerY, radius, this.strokePaint);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A freehand line of type 2, smoothed with the same midpoint curves as the highlighter but
     * never merged with other strokes.
     */
    private class LineDrawDetail extends DrawInfo.DrawGraphic {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<LinePoint> list = new ArrayList();

        LineDrawDetail(JSONObject json) throws JSONException {
            super(json);
            JSONArray drawArray = json.getJSONArray("draw");

            for(int i = 0; i < drawArray.length(); ++i) {
                JSONObject pointItem = (JSONObject)drawArray.get(i);
                this.list.add(new LinePoint(DrawInfo.this.drawid, pointItem.getDouble("x"), pointItem.getDouble("y")));
            }

        }

        @Override
        public void draw(Canvas canvas, int sw, int sh) {
            if(PatchProxy.proxy(new Object[]{canvas, Integer.valueOf(sw), Integer.valueOf(sh)}, this, changeQuickRedirect, false, 299, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            super.draw(canvas, sw, sh);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Path path = new Path();
            // the visibility result does not affect drawing
            DrawInfo.this.isVisibleTo(this.viewerId);
            if(this.list.size() > 0) {
                float x = (float)(this.list.get(0).x * (double)width);
                float y = (float)(this.list.get(0).y * (double)height);
                path.moveTo(x, y);

                // Same smoothing as FluorescentPenDetail: each point controls a curve that ends at
                // the midpoint to the next point.
                for(LinePoint point : this.list.subList(1, this.list.size())) {
                    float px = (float)(point.x * (double)width);
                    float py = (float)(point.y * (double)height);
                    path.quadTo(x, y, (px + x) / 2.0F, (py + y) / 2.0F);
                    x = px;
                    y = py;
                }

                path.lineTo(x, y);
                canvas.drawPath(path, this.strokePaint);
            }
        }
    }

    /**
     * A View subclass whose only use here is painting the laser dot while it is constructed. It
     * overrides none of the View drawing callbacks.
     */
    private class DrawViewDemo extends View {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float dotX = 0.0F;
        private float dotY = 0.0F;
        private Paint dotPaint;

        public DrawViewDemo(Context context, Canvas canvas, float startX, float startY, Paint strokePaint) {
            super(context);
            this.setPositionAndDraw(canvas, startX, startY, strokePaint);
        }

        public DrawViewDemo(Context context, Canvas canvas, float startX, float startY, Paint strokePaint, AttributeSet attrs) {
            super(context, attrs);
            this.setPositionAndDraw(canvas, startX, startY, strokePaint);
        }

        public DrawViewDemo(Context context, Canvas canvas, float startX, float startY, Paint strokePaint, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.setPositionAndDraw(canvas, startX, startY, strokePaint);
        }

        /**
         * Stores the position and the caller's paint object itself, not a copy, and draws at once.
         */
        void setPositionAndDraw(Canvas canvas, float startX, float startY, Paint strokePaint) {
            if(PatchProxy.proxy(new Object[]{canvas, new Float(startX), new Float(startY), strokePaint}, this, changeQuickRedirect, false, 292, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, Paint.class}, Void.TYPE).isSupported) {
                return;
            }

            this.dotX = startX;
            this.dotY = startY;
            this.dotPaint = strokePaint;
            this.drawDot(canvas);
        }

        void drawDot(Canvas canvas) {
            if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 293, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }

            // Fixed colour, fill style and a SOLID blur of radius 10 around a 4 px circle drawn 8
            // px right of and below the given point.
            this.dotPaint.setColor(-65536);
            this.dotPaint.setStyle(Paint.Style.FILL);
            this.dotPaint.setMaskFilter(new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.SOLID));
            canvas.drawCircle(this.dotX + 8.0F, this.dotY + 8.0F, 4.0F, this.dotPaint);
        }

        /**
         * A TypeEvaluator for Point values that interpolates linearly. Example: fraction 0.25 from
         * (0, 0) to (100, 40) gives (25, 10). Both values have to be Points, or the casts throw.
         */
        class PointEvalustor implements TypeEvaluator {
            public static ChangeQuickRedirect changeQuickRedirect;

            PointEvalustor() {
            }

            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false, 294, new Class[]{Float.TYPE, Object.class, Object.class}, Object.class);
                if(result.isSupported) {
                    return result.result;
                } else {
                    DrawViewDemo.Point startPoint = (DrawViewDemo.Point)startValue;
                    DrawViewDemo.Point endPoint = (DrawViewDemo.Point)endValue;
                    float x = startPoint.getX() + fraction * (endPoint.getX() - startPoint.getX());
                    float y = startPoint.getY() + fraction * (endPoint.getY() - startPoint.getY());
                    DrawViewDemo.Point point = DrawViewDemo.this.new Point(x, y);
                    return point;
                }
            }
        }

        /**
         * An x, y pair that is set only in the constructor.
         */
        public class Point {
            public static ChangeQuickRedirect changeQuickRedirect;
            private float x;
            private float y;

            public Point(float x, float y) {
                this.x = x;
                this.y = y;
            }

            public float getX() {
                return this.x;
            }

            public float getY() {
                return this.y;
            }
        }
    }
}
