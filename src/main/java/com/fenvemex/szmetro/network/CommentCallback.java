/*
 * Receives the outcome of a comment fetch: the comments string, or failure.
 */
package com.fenvemex.szmetro.network;

public interface CommentCallback {
    public void onLoaded(String commentsCode);
    
    public void onFailure();
}
