/*
 * Callback for a task's error or result, given with the attempt number.
 */
package app.injection;

import task.Task;

public interface StateListener {
    void onError(Task task, int attempt);

    void onResult(Task task, int attempt, boolean force);
}
