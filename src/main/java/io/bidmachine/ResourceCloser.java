/*
 * Releases several kinds of resources through one entry point. close(Object) picks the release
 * call by runtime type. Executors go through a shutdown that blocks until they terminate, and
 * checked exceptions from closing escape unwrapped.
 */
package io.bidmachine;

import android.content.res.TypedArray;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ResourceCloser {

  /**
   * Type checks run in order and the first match wins; anything else, including null, ends in
   * IllegalArgumentException.
   */
  public static void close(Object resource) throws IOException {
    try {
      if (resource instanceof AutoCloseable) {
        ((AutoCloseable) resource).close();
        return;
      }

      if (resource instanceof ExecutorService) {
        close(((ExecutorService) resource));
        return;
      }

      if (resource instanceof TypedArray) {
        ((TypedArray) resource).recycle();
        return;
      }

      if (resource instanceof MediaMetadataRetriever) {
        ((MediaMetadataRetriever) resource).release();
        return;
      }

      throwUnsupported(resource);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without wrapping it in a checked exception
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
      throws T {
    // The unchecked cast lets a checked exception leave methods that do not declare it; the return
    // type exists only so callers can write throw.
    throw (T) throwable;
  }

  public static void throwUnsupported(Object resource) {
    throw new IllegalArgumentException();
  }

  // Shuts the service down and waits for termination; an interrupt forces shutdownNow
  // and is re-raised once the service has terminated
  public static void close(
      final ExecutorService service) {
    // The common pool is shared across the process and ignores shutdown, so it is left alone.
    if (service == ForkJoinPool.commonPool()) {
      return;
    }

    boolean terminated = service.isTerminated();
    if (!terminated) {
      service.shutdown();
      boolean interrupted = false;
      while (!terminated) {
        try {
          // Waits in one-day slices until termination; only the first interrupt calls shutdownNow,
          // and later ones just continue the wait.
          terminated = service.awaitTermination(1L, TimeUnit.DAYS);
        } catch (InterruptedException e) {
          if (!interrupted) {
            service.shutdownNow();
            interrupted = true;
          }
        }
      }
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }
}
