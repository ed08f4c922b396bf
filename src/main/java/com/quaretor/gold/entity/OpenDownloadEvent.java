/*
 * Marker type with only an empty no-argument constructor and no state.
 */
package com.quaretor.gold.entity;

public class OpenDownloadEvent {

    public OpenDownloadEvent() {

    }


}
