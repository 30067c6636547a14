package com.zenreren.common.adapter;

/** The "add a picture" tile at the head of a picture list. */
public class AddItem {
}
