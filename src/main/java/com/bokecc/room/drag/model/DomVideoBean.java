/*
 * Plain nested holders that Gson fills: each class has only fields, getters and setters, and Gson
 * matches JSON keys to field names rather than to getters. Renaming a field such as message_from
 * or zIndex stops that key from being read. A key missing from the JSON leaves its field at 0,
 * false or null, so readers must null-check value, data, position, property and scrollTo before
 * going deeper.
 */
package com.bokecc.room.drag.model;

/**
 * A DOM message of the room (documents, videos, shared screens on the board), as Gson reads it
 * from the socket: action, sender, time and the value with the element's data and position. A
 * document's property is its page (DocPageInfo) plus the sender's ids.
 */
public class DomVideoBean {

    private String action;
    /**
     * The underscore must stay, because Gson looks for a key spelled exactly like this field.
     */
    private String message_from;
    /**
     * Held as an int, unlike ValueBean's receiveTime, which is a long.
     */
    private int time;
    private ValueBean value;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMessage_from() {
        return message_from;
    }

    public void setMessage_from(String message_from) {
        this.message_from = message_from;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * Static nested, so Gson can create it without an enclosing DomVideoBean instance; the same
     * holds for every nested class below.
     */
    public static class ValueBean {

        private String type;
        private String operation;
        private String rid;
        private int mode;
        /**
         * A separate long value on the inner value; nothing here links it to the outer time field.
         */
        private long receiveTime;
        private DataBean data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(long receiveTime) {
            this.receiveTime = receiveTime;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Holds two display ints and three optional parts. Each part stays null when its key is
         * absent from the message.
         */
        public static class DataBean {

            /**
             * display and pptDisplay are kept as raw ints; nothing in this class limits their
             * values.
             */
            private int display;
            private int pptDisplay;
            private PositionBean position;
            private PropertyBean property;
            /**
             * Reuses DocScrollData, so the scroll ratios are read from the same scrollX and
             * scrollY keys that class declares.
             */
            private DocScrollData scrollTo;

            public int getDisplay() {
                return display;
            }

            public void setDisplay(int display) {
                this.display = display;
            }

            public int getPptDisplay() {
                return pptDisplay;
            }

            public void setPptDisplay(int pptDisplay) {
                this.pptDisplay = pptDisplay;
            }

            public PositionBean getPosition() {
                return position;
            }

            public void setPosition(PositionBean position) {
                this.position = position;
            }

            public PropertyBean getProperty() {
                return property;
            }

            public void setProperty(PropertyBean property) {
                this.property = property;
            }

            public DocScrollData getScrollTo() {
                return scrollTo;
            }

            public void setScrollTo(DocScrollData scrollTo) {
                this.scrollTo = scrollTo;
            }

            /**
             * The four coordinates and sizes are doubles, so fractional values from the JSON keep
             * their precision; the stacking order is an int.
             */
            public static class PositionBean {

                private double left;
                private double top;
                private double width;
                private double height;
                private int zIndex;
                /**
                 * An extra position object beside the four numbers; it stays null when the message
                 * has no such key.
                 */
                private CCDomPosition normalPosition;

                public double getLeft() {
                    return left;
                }

                public void setLeft(double left) {
                    this.left = left;
                }

                public double getTop() {
                    return top;
                }

                public void setTop(double top) {
                    this.top = top;
                }

                public double getWidth() {
                    return width;
                }

                public void setWidth(double width) {
                    this.width = width;
                }

                public double getHeight() {
                    return height;
                }

                public void setHeight(double height) {
                    this.height = height;
                }

                /**
                 * The getter keeps the field's lower-case z in its name. Gson reads the zIndex
                 * field directly, so this method's name has no effect on parsing.
                 */
                public int getzIndex() {
                    return zIndex;
                }

                public void setzIndex(int zIndex) {
                    this.zIndex = zIndex;
                }

                public CCDomPosition getNormalPosition() {
                    return normalPosition;
                }

                public void setNormalPosition(CCDomPosition normalPosition) {
                    this.normalPosition = normalPosition;
                }
            }

            /**
             * Gson also fills inherited fields, so one property object carries both the
             * DocPageInfo fields and the three sender fields below.
             */
            public static class PropertyBean extends DocPageInfo {

                /**
                 * uid, streamId and flag are plain strings, each null when the message leaves it
                 * out.
                 */
                private String uid;
                private String streamId;
                private String flag;

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getStreamId() {
                    return streamId;
                }

                public void setStreamId(String streamId) {
                    this.streamId = streamId;
                }

                public String getFlag() {
                    return flag;
                }

                public void setFlag(String flag) {
                    this.flag = flag;
                }
            }
        }
    }
}
