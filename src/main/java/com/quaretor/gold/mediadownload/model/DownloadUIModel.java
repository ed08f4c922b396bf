/*
 * Declares an empty class with no fields or methods.
 */
package com.quaretor.gold.mediadownload.model;

public class DownloadUIModel {
}
