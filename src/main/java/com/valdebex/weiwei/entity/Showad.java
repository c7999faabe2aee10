package com.valdebex.weiwei.entity;

/**
 * Answer of an ApiService call that no screen of this app reads yet.
 */
public class Showad {
}
