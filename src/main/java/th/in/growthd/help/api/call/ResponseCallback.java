/*
 * Receives each successful result of an ApiCaller call, on the main thread.
 */
package th.in.growthd.help.api.call;

public interface ResponseCallback<T> {
  void onSuccess(T response);
}
