/*
 * Robolectric tests of BaseTask's callback order and threads. A recording listener logs each call
 * together with the thread it ran on. finish() pumps the main looper until the background work has
 * posted back.
 */
package com.dordenor.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseTaskTest {

    /**
     * Both the background thread and the main thread write to this list, so it is a thread-safe
     * list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * Names the current thread by comparing its Looper with the main one; a plain worker thread
     * has no Looper, so it reads as background.
     */
    private String where() {
        return Looper.myLooper() == Looper.getMainLooper() ? "main" : "background";
    }

    private final BaseTask.TaskListener listener = new BaseTask.TaskListener() {
        @Override
        public void onTaskPrepare(int taskId, Object params) {
            calls.add("prepare " + where());
        }

        @Override
        public Object onTaskRunning(int taskId, Object params) {
            calls.add("running " + where());
            return "done";
        }

        @Override
        public void onTaskProgress(int taskId, Object... progress) {
            calls.add("progress " + progress[0]);
        }

        @Override
        public void onTaskResult(int taskId, Object result) {
            calls.add("result " + result + " " + where());
        }

        @Override
        public void onTaskCancelled(int taskId) {
            calls.add("cancelled");
        }
    };

    /**
     * Each of up to 100 rounds sleeps 20 ms, about two seconds in all, then idles the main looper
     * so that queued onPostExecute or onCancelled can run. It stops early once three calls are
     * logged.
     */
    private void finish() throws InterruptedException {
        for (int i = 0; i < 100 && calls.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void callsComeInOrderAndTheResultReachesTheMainThread() throws Exception {
        BaseTask task = BaseTask.run(listener);
        finish();
        // The progress hook is called directly, so its entry lands after the result.
        task.onProgressUpdate(5);
        assertEquals(List.of("prepare main", "running background", "result done main", "progress 5"), calls);
    }

    @Test
    public void aCancelledTaskReportsCancelledInsteadOfItsResult() throws Exception {
        BaseTask task = new BaseTask(7, listener);
        // Cancelling before execute still lets onPreExecute run; only the first two entries are
        // checked.
        task.cancel(false);
        task.execute((Object) null);
        finish();
        assertEquals(List.of("prepare main", "cancelled"), calls.subList(0, 2));
    }
}
