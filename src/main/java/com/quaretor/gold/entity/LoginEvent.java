/*
 * Empty marker type; only its class distinguishes an instance from other objects.
 */
package com.quaretor.gold.entity;

public class LoginEvent {

}
