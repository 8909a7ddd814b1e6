/*
 * Wraps AsyncTask so that one TaskListener gets every stage of a job, tagged with the task id.
 * onTaskPrepare runs on the main thread before the work, and onTaskRunning runs on a background
 * thread. Afterwards the listener gets either onTaskResult with the returned value or
 * onTaskCancelled, and onTaskProgress for each progress update. Every callback calls mListener
 * directly, so the listener must not be null.
 */
package com.dordenor.base;

import android.os.AsyncTask;

/**
 * Runs a listener's work in the background and reports back on the main thread.
 */
public class BaseTask extends AsyncTask<Object, Object, Object> {

    public interface TaskListener {
        public void onTaskPrepare(int taskId, Object params);

        public Object onTaskRunning(int taskId, Object params);

        public void onTaskProgress(int taskId, Object... progress);

        public void onTaskResult(int taskId, Object result);

        public void onTaskCancelled(int taskId);
    }

    private int mTaskId;
    private TaskListener mListener;

    public BaseTask(int taskId, TaskListener listener) {
        mTaskId = taskId;
        mListener = listener;
    }

    public static BaseTask run(TaskListener listener) {
        BaseTask task = new BaseTask(0, listener);
        task.execute((Object) null);
        return task;
    }

    @Override
    protected void onPreExecute() {
        mListener.onTaskPrepare(mTaskId, null);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Only the first execute argument reaches the listener, so execute needs at least one
        // argument; run passes a single null.
        return mListener.onTaskRunning(mTaskId, params[0]);
    }

    @Override
    protected void onProgressUpdate(Object... progress) {
        mListener.onTaskProgress(mTaskId, progress);
    }

    @Override
    protected void onPostExecute(Object result) {
        mListener.onTaskResult(mTaskId, result);
    }

    @Override
    protected void onCancelled() {
        mListener.onTaskCancelled(mTaskId);
    }
}
