/*
 * Tests that ResourceCloser.close releases each kind of resource it accepts, rejects other types
 * with IllegalArgumentException and lets a close failure through as the very exception thrown; it
 * also checks when MediaAssetType.isAll holds.
 */
package io.bidmachine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.TypedArray;
import android.media.MediaMetadataRetriever;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceCloserTest {

	@Test
	public void closesEachSupportedType() throws Exception {
		AtomicBoolean closed = new AtomicBoolean();
		ResourceCloser.close((AutoCloseable) () -> closed.set(true));
		assertTrue(closed.get());

		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.submit(() -> {});
		ResourceCloser.close((Object) executor);
		// isTerminated becomes true only once the executor is shut down and its submitted task has
		// finished, so close must do both before it returns.
		assertTrue(executor.isTerminated());

		ResourceCloser.close(ForkJoinPool.commonPool());
		assertFalse(ForkJoinPool.commonPool().isShutdown());

		TypedArray array = RuntimeEnvironment.getApplication().obtainStyledAttributes(new int[] {android.R.attr.textSize});
		ResourceCloser.close(array);
		// Android throws a RuntimeException when a recycled TypedArray is used, so this shows that
		// close recycled the array.
		assertThrows(RuntimeException.class, array::length);

		ResourceCloser.close(new MediaMetadataRetriever());
	}

	@Test
	public void otherTypesThrowAndCloseFailuresEscapeUnwrapped() {
		assertThrows(IllegalArgumentException.class, () -> ResourceCloser.close("text"));
		Exception failure = new Exception("close failed");
		Exception thrown = assertThrows(Exception.class, () -> ResourceCloser.close((AutoCloseable) () -> { throw failure; }));
		// assertSame, not assertEquals, shows the exception is neither wrapped nor replaced.
		assertSame(failure, thrown);
	}

	@Test
	public void isAllNeedsAllOrEveryConcreteType() {
		assertTrue(MediaAssetType.isAll(List.of(MediaAssetType.All)));
		// Video, Icon and Image listed together count as all, the same as All itself, while
		// DEFAULT does not.
		assertTrue(MediaAssetType.isAll(List.of(MediaAssetType.Video, MediaAssetType.Icon, MediaAssetType.Image)));
		assertFalse(MediaAssetType.isAll(MediaAssetType.DEFAULT));
	}
}
