package com.blizzard.tool.network.response;

/**
 * Stand-in for the maker's network library (not served): the callback of a server request.
 */
public interface IResponse {
    void onSuccess(Object data);

    void onFailure(String msg, String code);
}
