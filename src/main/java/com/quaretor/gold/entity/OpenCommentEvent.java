/*
 * Empty marker type; an instance holds no fields or data.
 */
package com.quaretor.gold.entity;

public class OpenCommentEvent {
}
