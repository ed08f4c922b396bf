package com.quaretor.gold.entity;

public class InComeListEntity {
    public static class EntityBean {
    }
}
