package com.zenreren.onlineclass.selfstudyclass.bean;

/**
 * Answer of getBehaviorInforList (behaviour analysis of a self-study lesson). The self-study
 * screen asks for it but reads nothing of it yet, so no fields are mapped.
 */
public class BehaviorResult {
}
