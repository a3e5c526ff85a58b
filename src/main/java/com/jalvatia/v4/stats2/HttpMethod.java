package com.jalvatia.v4.stats2;

/**
 * HttpTask handles only get. Posts go through HttpRequester.post.
 */
enum HttpMethod {

	post, get
}
