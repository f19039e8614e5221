package world.easysolution.drawdots;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Keeps the AsyncTasks that the app starts (analytics posts, the licence check, the delayed animal
 * clip) until a test runs them.
 */
final class Tasks implements Executor {
	final List<Runnable> queued = new ArrayList<Runnable>();

	static Tasks record() {
		Tasks tasks = new Tasks();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		return tasks;
	}

	@Override
	public void execute(Runnable task) {
		queued.add(task);
	}

	void runAll() {
		List<Runnable> now = new ArrayList<Runnable>(queued);
		queued.clear();
		for (Runnable task : now)
			task.run();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
