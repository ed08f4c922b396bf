package com.quaretor.gold.entity;

/**
 * 刷新学习中心
 */

public class RefreshStudyCenter {
}
