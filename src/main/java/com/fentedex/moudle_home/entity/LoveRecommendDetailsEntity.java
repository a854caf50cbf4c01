package com.fentedex.moudle_home.entity;

/** Answer of a home server call no screen reads yet. */
public class LoveRecommendDetailsEntity {
}
