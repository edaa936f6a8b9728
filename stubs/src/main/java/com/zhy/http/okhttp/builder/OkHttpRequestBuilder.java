// Stand-in for the okhttputils library: what every request builder shares (url, tag, id).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.RequestCall;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** OkHttpUtils.cancelTag(tag) cancels the request. */
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /** Handed back to each callback method. */
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    protected Request.Builder requestBuilder() {
        return new Request.Builder().url(url).tag(tag);
    }

    public abstract RequestCall build();
}
