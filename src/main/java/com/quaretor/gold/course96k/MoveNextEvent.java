/*
 * Empty marker event: it has no fields, so only its type carries meaning.
 */
package com.quaretor.gold.course96k;

public class MoveNextEvent {
}
