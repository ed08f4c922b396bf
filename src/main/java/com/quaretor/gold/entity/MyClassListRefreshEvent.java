/*
 * Empty marker type with no state; its class is its only content.
 */
package com.quaretor.gold.entity;

public class MyClassListRefreshEvent {
}
