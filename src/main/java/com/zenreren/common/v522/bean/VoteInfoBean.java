/*
 * Holds one vote: its id, title, state, start and end time strings, whether the user has voted
 * (isVote), its type, a total count, and its options, each a VoteOptionBean with its own name, id,
 * image and count. VoteBeanResultV522 extends this class without adding members, so both are read
 * through these getters. Nothing here assigns a field, so unset ints read 0 and unset strings and
 * the list read null.
 */
package com.zenreren.common.v522.bean;

import java.util.List;

public class VoteInfoBean {
    private String voteId;
    private String voteTitle;
    private int voteState;
    private String endTime;
    private int isVote;
    private int voteType;
    /**
     * Despite its name, this list holds the option rows.
     */
    private List<VoteOptionBean> voteInfoBeanList;
    private String stuVoteInfo;
    private int voteCount;
    private String startTime;

    public String getVoteId() {
        return voteId;
    }

    public String getVoteTitle() {
        return voteTitle;
    }

    public int getVoteState() {
        return voteState;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsVote() {
        return isVote;
    }

    public int getVoteType() {
        return voteType;
    }

    public List<VoteOptionBean> getVoteInfoBeanList() {
        return voteInfoBeanList;
    }

    public String getStuVoteInfo() {
        return stuVoteInfo;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public static class VoteOptionBean {
        private String optionName;
        private String optionID;
        private String imageUrl;
        private int voteCount;

        public String getOptionName() {
            return optionName;
        }

        public String getOptionID() {
            return optionID;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getVoteCount() {
            return voteCount;
        }
    }
}
