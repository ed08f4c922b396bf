package com.quaretor.gold.entity;

/**
 * 工具类的Entity
 */

public class UtilEntity {
}
