package com.zenreren.common.v522.bean;

/**
 * A vote row of the paged vote list. It has the shape of {@link VoteInfoBean}, and the vote list
 * screen shows both kinds with the same row binder.
 */
public class VoteBeanResultV522 extends VoteInfoBean {
}
