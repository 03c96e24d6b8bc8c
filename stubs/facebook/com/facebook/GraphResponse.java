/*
 * Stand-in for the Facebook SDK's Graph API response.
 */
package com.facebook;

public class GraphResponse {
    private final String mRawResponse;
    private final FacebookRequestError mError;

    public GraphResponse(String rawResponse, FacebookRequestError error) {
        mRawResponse = rawResponse;
        mError = error;
    }

    public String getRawResponse() {
        return mRawResponse;
    }

    public FacebookRequestError getError() {
        return mError;
    }
}
