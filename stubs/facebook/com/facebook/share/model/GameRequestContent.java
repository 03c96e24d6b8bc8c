/*
 * Stand-in for the Facebook SDK's game request content.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a game request's content as set through its Builder; this stub exposes it as public
 * fields, unlike the Facebook SDK, which gives it through getters.
 */
public final class GameRequestContent {
    public final String message;
    public final String title;
    public final String data;
    public final String objectId;
    public final List<String> recipients;
    public final ActionType actionType;
    public final Filters filters;

    private GameRequestContent(Builder builder) {
        message = builder.mMessage;
        title = builder.mTitle;
        data = builder.mData;
        objectId = builder.mObjectId;
        recipients = builder.mRecipients;
        actionType = builder.mActionType;
        filters = builder.mFilters;
    }

    public enum ActionType {
        SEND, ASKFOR, TURN
    }

    public enum Filters {
        APP_USERS, APP_NON_USERS
    }

    public static class Builder {
        private String mMessage;
        private String mTitle;
        private String mData;
        private String mObjectId;
        private List<String> mRecipients = new ArrayList<>();
        private ActionType mActionType;
        private Filters mFilters;

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setData(String data) {
            mData = data;
            return this;
        }

        public Builder setObjectId(String objectId) {
            mObjectId = objectId;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            mRecipients = recipients;
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            mActionType = actionType;
            return this;
        }

        public Builder setFilters(Filters filters) {
            mFilters = filters;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
