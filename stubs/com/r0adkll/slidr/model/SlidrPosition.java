package com.r0adkll.slidr.model;

/**
 * Stand-in for Slidr's SlidrPosition: the edge a swipe starts from (the code uses LEFT).
 */
public enum SlidrPosition {
    LEFT
}
