/*
 * Server reply decoded into three flags, an error string and a Result payload. In this code,
 * JoinClassActivity and RoleActivity judge success by isUpdated() and treat false as a refusal.
 * There are no setters, so values come only from the code that builds the object. Unset booleans
 * read false.
 */
package com.milabex.client.net;

import com.milabex.client.model.ClassProfile;
import com.milabex.client.model.Feed;
import com.milabex.client.model.User;
import com.milabex.client.model.Version;
import com.milabex.client.model.VoteDetail;

import java.util.ArrayList;

/**
 * 服务器的应答：三个状态位、错误信息和结果
 */
public class NetResult {
    private boolean found;
    private boolean created;
    private boolean updated;
    private String error;
    /**
     * May be null if the reply carries no result; getResult() then returns null.
     */
    private Result result;

    public boolean isFound() {
        return found;
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isUpdated() {
        return updated;
    }

    public String getError() {
        return error;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Holds every payload field that any reply may carry; a given reply fills only some of them.
     * The rest stay null, and the long fields userId and classId stay at 0, so each caller reads
     * only the fields its request returns.
     */
    public static class Result {
        private User user;
        private ArrayList<Long> classIds;
        private long userId;
        private String iconImage;
        private long classId;
        private String uploadToken;
        private Feed feed;
        private ArrayList<Feed> feeds;
        private VoteDetail voteDetail;
        private ArrayList<ClassProfile> classes;
        private ArrayList<User> users;
        private ArrayList<String> icons;
        private Version version;

        public User getUser() {
            return user;
        }

        public ArrayList<Long> getClassIds() {
            return classIds;
        }

        public long getUserId() {
            return userId;
        }

        public String getIconImage() {
            return iconImage;
        }

        public long getClassId() {
            return classId;
        }

        public String getUploadToken() {
            return uploadToken;
        }

        public Feed getFeed() {
            return feed;
        }

        public ArrayList<Feed> getFeeds() {
            return feeds;
        }

        public VoteDetail getVoteDetail() {
            return voteDetail;
        }

        public ArrayList<ClassProfile> getClasses() {
            return classes;
        }

        public ArrayList<User> getUsers() {
            return users;
        }

        public ArrayList<String> getIcons() {
            return icons;
        }

        public Version getVersion() {
            return version;
        }
    }
}
