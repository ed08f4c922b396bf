/*
 * An empty model that implements aaatestContract.Model and declares no members.
 */
package com.quaretor.gold.model;

import com.quaretor.gold.contract.aaatestContract;

public class aaatestModel implements aaatestContract.Model {
}
