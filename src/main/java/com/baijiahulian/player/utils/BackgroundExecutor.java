/*
 * Runs a Callback's onPrepare on a worker thread through BJAsyncTask's serial executor, then its
 * onComplete on the main thread, using a new RunnerTask per call because a task runs only once.
 * Because execute2 is serial, callbacks from all callers prepare one at a time.
 */
package com.baijiahulian.player.utils;

public class BackgroundExecutor {

    public static void execute(BackgroundExecutor.Callback runner) {
        (new BackgroundExecutor.RunnerTask()).execute2(runner);
    }

    public interface Callback {
        void onComplete();

        void onPrepare();
    }

    /**
     * Supplies an empty onPrepare so that subclasses need only onComplete.
     */
    public abstract static class BackgroundTask implements BackgroundExecutor.Callback {
        public BackgroundTask() {
        }

        public void onPrepare() {
        }
    }

    private static final class RunnerTask extends BJAsyncTask<BackgroundExecutor.Callback, Object, BackgroundExecutor.Callback> {
        private RunnerTask() {
        }

        protected BackgroundExecutor.Callback doInBackground(BackgroundExecutor.Callback... params) {
            return this.prepare(params);
        }

        protected void onPostExecute(BackgroundExecutor.Callback callback) {
            this.complete(callback);
        }

        protected BackgroundExecutor.Callback prepare(BackgroundExecutor.Callback... params) {
            // Null or empty params yield null, and complete then skips onComplete.
            if (params != null && params.length != 0) {
                BackgroundExecutor.Callback callback = params[0];
                callback.onPrepare();
                return callback;
            } else {
                return null;
            }
        }

        protected void complete(BackgroundExecutor.Callback callback) {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }
}
