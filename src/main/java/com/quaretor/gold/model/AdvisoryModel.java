/*
 * Declares an empty model class with no fields or methods.
 */
package com.quaretor.gold.model;

public class AdvisoryModel {
}
