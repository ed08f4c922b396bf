package com.quaretor.gold.exam.entity;

public class FreeCustomSubjectEntity {
}
