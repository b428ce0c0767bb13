/*
 * Hands a request's successful result of type T to the caller.
 */
package live.onlyp.hypersonic.apiservices;

public interface VolleyCallback<T> {
    void onSuccess(T result);
}
