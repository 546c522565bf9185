/*
 * Loads bitmaps from the app's assets on a background thread and hands them back through
 * callbacks. load answers at once from a soft-reference cache when it can. Otherwise it queues a
 * request and starts a worker, which drains the queue, decodes each asset within a size limit,
 * caches it and posts the callback through a Handler. The queue's lock guards both the list and
 * the running flag, which decides whether load must start a fresh thread.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private ArrayList<LoadRequest> queue;
    /**
     * Created on the constructing thread, so that thread must have a Looper, and posted callbacks
     * run there rather than on the worker.
     */
    private final Handler handler = new Handler();
    final BitmapCache cache;
    private final LoadWorker worker = new LoadWorker();
    private Thread thread;
    /** Set while a worker will still take requests from the queue; guarded by the queue. */
    private boolean running;
    /**
     * Held weakly so the loader does not keep the context alive; once it is collected, queued
     * requests are dropped without a callback.
     */
    private WeakReference<Context> contextRef = null;

    private ImageLoader(BitmapCache cache, Context context) {
        thread = new Thread(worker);
        this.cache = cache;
        this.queue = new ArrayList<LoadRequest>();
        this.contextRef = new WeakReference<Context>(context);
    }

    public static ImageLoader create(Context context) {
        return new ImageLoader(new SoftBitmapCache(), context);
    }

    /**
     * Returns a drawable at once when the bitmap is cached and still reachable; otherwise returns
     * null and later hands the bitmap to callback, which may be null, on the handler's thread.
     * Repeated calls for one uncached name each queue a request.
     */
    public final BitmapDrawable load(final String fileName, final LoadCallback callback) {
        if (cache.contains(fileName)) {
            Bitmap b = cache.get(fileName);
            if (b != null) {
                return new BitmapDrawable(b);
            }
        }

        final LoadRequest request = new LoadRequest(fileName, callback);
        synchronized (queue) {
            queue.add(request);

            // start thread;
            if (thread.getState() == Thread.State.NEW) {
                thread.start();
            } else if (!running) {
                // A Thread can be started only once, so a worker that found the queue empty is
                // replaced; a running one will reach the new request on its own.
                thread = new Thread(worker);
                thread.start();
            }
            running = true;
        }

        return null;
    }

    final class LoadRequest {
        final String fileName;
        final LoadCallback callback;

        public LoadRequest(final String fileName, final LoadCallback callback) {
            this.fileName = fileName;
            this.callback = callback;
        }
    }

    final class LoadWorker implements Runnable {
        public final void run() {
            synchronized (this) {
                // Holding the worker's monitor makes a replacement thread wait until the previous
                // loop has returned, so at most one loop drains the queue.
                while (true) {
                    final LoadRequest request;
                    synchronized (queue) {
                        // Recomputing running under the queue lock means load sees false only
                        // after this loop has committed to exiting, so a newly added request
                        // always gets a worker.
                        running = queue.size() > 0;
                        if (!running) {
                            return;
                        }
                        request = queue.remove(0);
                    }
                    if (request == null) {
                        // catch on an empty entry.
                        return;
                    }
                    // Both tests are needed because a present key can map to a soft reference that
                    // has already been cleared; such entries are decoded again.
                    if (!cache.contains(request.fileName) || cache.get(request.fileName) == null) {
                            // not in cache, or cleared: load from assets.
                        Context context = null;
                        if (ImageLoader.this.contextRef != null) {
                            context = ImageLoader.this.contextRef.get();
                        }
                        if (context != null) {
                            // An IOException from opening or closing the asset skips this request
                            // without a callback; a null decode result does too.
                            try {
                                final InputStream is = context.getResources().getAssets().open(request.fileName);
                                try {
                                    // take the size limit from the display if none is set yet.
                                    if (!BitmapDecoder.hasMaxSize()) {
                                        final int maxSize = DisplayInfo.getMaxSize();
                                        // A non-positive display size leaves the limit unset, so
                                        // the next decode asks the display again.
                                        if (maxSize > 0) {
                                            BitmapDecoder.maxHeight = maxSize;
                                            BitmapDecoder.maxWidth = maxSize;
                                        }
                                    }

                                    final Bitmap bmp = BitmapDecoder.decode(
                                            is,
                                            BitmapDecoder.getMaxWidth(),
                                            BitmapDecoder.getMaxHeight());
                                    if (bmp != null) {
                                        cache.put(request.fileName, bmp);
                                        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bmp);
                                        // Posting keeps the callback off the worker thread; the
                                        // drawable is built here with the context's resources.
                                        handler.post(new Runnable() {
                                            @Override
                                            public final void run() {
                                            if (request.callback != null) {
                                                request.callback.onLoaded(drawable);
                                            }
                                            }
                                        });
                                    }
                                } finally {
                                    is.close();
                                }
                            } catch (IOException e) {
                                // file retrieval failed.
                            }
                        }
                    } else {
                        // in-cache.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (request.callback != null) {
                                    // The cache is read again on the handler's thread; if the
                                    // bitmap was cleared in between, the callback is skipped.
                                    final Bitmap bitmap = cache.get(request.fileName);
                                        if (bitmap != null) {
                                            request.callback.onLoaded(new BitmapDrawable(bitmap));
                                        }
                                }
                            }
                        });
                    }
                }
            }
        }
    }



    public interface LoadCallback {
        void onLoaded(final BitmapDrawable result);
    }

    protected interface BitmapCache {
        boolean contains(final String fileName);
        Bitmap get(final String fileName);
        void put(final String fileName, final Bitmap bitmap);
    }
    
    protected static final class SoftBitmapCache implements BitmapCache {
        /**
         * Soft references let the collector reclaim bitmaps under memory pressure while the keys
         * stay, which is why get can return null for a name that contains reports.
         */
        private final HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();
        public SoftBitmapCache() {}

        @Override
        public final synchronized Bitmap get(final String fileName) {
            // Dereferences the stored entry, so callers test contains first.
            return map.get(fileName).get();
        }

        @Override
        public final synchronized void put(final String fileName, final Bitmap bitmap) {
            map.put(fileName, new SoftReference<Bitmap>(bitmap));
        }

        @Override
        public final synchronized boolean contains(final String fileName) {
            return map.containsKey(fileName);
        }
    }
}
