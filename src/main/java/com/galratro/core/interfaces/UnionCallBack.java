/*
 * Async result callback: onSuccess carries a T, onFailure a message.
 */
package com.galratro.core.interfaces;

public interface UnionCallBack<T> {
    void onSuccess(T result);

    void onFailure(String message);
}
