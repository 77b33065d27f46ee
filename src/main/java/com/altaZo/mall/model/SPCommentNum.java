/*
 * Holds three comment counts of the user as text, taken from the keys no_comment, had_comment and
 * serve_comment.
 */
package com.altaZo.mall.model;

import java.io.Serializable;

/**
 * How many of the user's orders wait for a comment, have one, and have a service comment.
 */
public class SPCommentNum implements Serializable, SPModel {

    /**
     * The counts are Strings, so callers that do arithmetic must parse them.
     */
    private String noCommentNum;
    private String hadCommentNum;
    private String serveCommentNum;

    public String getNoCommentNum() {
        return noCommentNum;
    }

    public String getHadCommentNum() {
        return hadCommentNum;
    }

    public String getServeCommentNum() {
        return serveCommentNum;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "noCommentNum", "no_comment",
                "hadCommentNum", "had_comment",
                "serveCommentNum", "serve_comment",
        };
    }
}
