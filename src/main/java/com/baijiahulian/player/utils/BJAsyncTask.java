/*
 * Runs doInBackground on a worker thread and delivers its result on the main thread to
 * onPostExecute, or to onCancelled when the task is cancelled. executeOnExecutor moves a task from
 * PENDING to RUNNING, calls onPreExecute on the caller's thread and submits a FutureTask wrapping
 * the worker. The worker posts its result through a shared main-looper handler that calls finish,
 * which marks the task FINISHED. execute2 uses a serial executor that hands queued tasks one at a
 * time to the shared thread pool, so tasks started that way never overlap.
 */
package com.baijiahulian.player.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BJAsyncTask<Params, Progress, Result> {

    /**
     * Pool bounds come from the CPU count: 4 processors give 5 core and 9 maximum threads.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount + 1;
    private static final int maximumPoolSize = cpuCount * 2 + 1;
    private volatile Status status = Status.PENDING;

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED,
    }

    private static volatile Executor sDefaultExecutor;

    /**
     * Each command is wrapped so that, when it ends (even by throwing), the next queued one is
     * handed to the thread pool.
     */
    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        Runnable activeRunnable;

        public synchronized void execute(final Runnable command) {
            this.tasks.offer(new Runnable() {
                public void run() {
                    try {
                        command.run();
                    } finally {
                        SerialExecutor.this.scheduleNext();
                    }

                }
            });
            // Starts the chain only when nothing is active; otherwise the finishing wrapper picks
            // this command up later.
            if (this.activeRunnable == null) {
                this.scheduleNext();
            }

        }

        protected synchronized void scheduleNext() {
            // activeRunnable becomes null when the queue is empty, which lets the next execute
            // start the chain again.
            if ((this.activeRunnable = this.tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(this.activeRunnable);
            }

        }
    }

    /**
     * Carries the task together with a result or progress values inside a message to the main
     * handler.
     */
    private static class AsyncTaskResult<Data> {
        final BJAsyncTask task;
        final Data[] data;

        AsyncTaskResult(BJAsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    private static class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }

        public void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            // what 1 passes the single result to finish; what 2 passes progress values to
            // onProgressUpdate.
            switch (msg.what) {
                case 1:
                    result.task.finish(result.data[0]);
                    break;
                case 2:
                    result.task.onProgressUpdate(result.data);
            }

        }
    }

    private static MainHandler getHandler() {
        // Lazily creates one main-looper handler shared by all tasks, locking on the platform
        // AsyncTask class.
        synchronized (AsyncTask.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler();
            }
            return mainHandler;
        }
    }

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
        }
    };

    /**
     * Holds at most 128 waiting tasks; once it and the maximum threads are full,
     * ThreadPoolExecutor's default policy rejects new work with RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>(128);

    /**
     * Idle threads above the core count end after 1 second.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(corePoolSize,
            maximumPoolSize,
            1,
            TimeUnit.SECONDS,
            poolWorkQueue,
            threadFactory);

    public static final Executor SERIAL_EXECUTOR;
    private final AtomicBoolean mCancelled;
    private final AtomicBoolean mTaskInvoked;
    private final BJAsyncTask.WorkerCallable<Params, Result> worker;
    private final FutureTask<Result> mFuture;
    private static BJAsyncTask.MainHandler mainHandler;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled(Result result) {
        this.onCancelled();
    }

    protected void onCancelled() {
    }

    private abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;

        WorkerCallable() {
        }
    }

    public BJAsyncTask() {
        this.status = Status.PENDING;
        this.mCancelled = new AtomicBoolean();
        this.mTaskInvoked = new AtomicBoolean();
        this.worker = new BJAsyncTask.WorkerCallable<Params, Result>() {
            public Result call() {
                // Set before doInBackground so that done() knows the result was already posted
                // from here.
                BJAsyncTask.this.mTaskInvoked.set(true);
                // 10 is the background thread priority.
                android.os.Process.setThreadPriority(10);
                return (Result) BJAsyncTask.this.postResult(BJAsyncTask.this.doInBackground(params));
            }
        };
        this.mFuture = new FutureTask<Result>(this.worker) {
            // Runs when the future completes or is cancelled; it posts only if the worker never
            // ran, so a task cancelled before it started still reaches finish with null.
            protected void done() {
                try {
                    BJAsyncTask.this.postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    Log.w("IMAsyncTask", e);
                } catch (ExecutionException e) {
                    // A failure in doInBackground surfaces as a RuntimeException on the pool
                    // thread, with that failure as its cause.
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    BJAsyncTask.this.postResultIfNotInvoked(null);
                }

            }
        };
    }

    private void postResultIfNotInvoked(Result result) {
        boolean wasTaskInvoked = this.mTaskInvoked.get();
        if (!wasTaskInvoked) {
            this.postResult(result);
        }

    }

    private Result postResult(Result result) {
        Message message = getHandler().obtainMessage(1, new BJAsyncTask.AsyncTaskResult(this, result));
        message.sendToTarget();
        return result;
    }

    public final boolean isCancelled() {
        return this.mCancelled.get();
    }

    public final BJAsyncTask<Params, Progress, Result> execute2(Params... params) {
        return this.executeOnExecutor(sDefaultExecutor, params);
    }

    public final BJAsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // A task instance runs only once: a second call throws whether the task is still running
        // or already finished.
        if (this.status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }

        this.status = Status.RUNNING;
        // The params are stored on the worker before submission, so call() sees them.
        this.onPreExecute();
        this.worker.params = params;
        exec.execute(this.mFuture);
        return this;
    }

    private void finish(Result result) {
        // Called on the main thread from the handler: exactly one of the two callbacks runs, and
        // the status turns FINISHED only afterwards.
        if (this.isCancelled()) {
            this.onCancelled(result);
        } else {
            this.onPostExecute(result);
        }

        this.status = Status.FINISHED;
    }

    static {
        // execute2 always goes through this serial executor, because sDefaultExecutor is set
        // nowhere else.
        SERIAL_EXECUTOR = new BJAsyncTask.SerialExecutor();
        sDefaultExecutor = SERIAL_EXECUTOR;
    }
}
