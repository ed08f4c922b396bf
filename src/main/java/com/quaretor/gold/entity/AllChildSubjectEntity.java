package com.quaretor.gold.entity;

public class AllChildSubjectEntity {
}
