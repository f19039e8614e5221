/*
 * Tests Settings' stored values, per-question answers, and the analytics posts its counters send.
 * Posts run as AsyncTasks, so these tests collect them through the executor override instead of
 * running them. One test then runs a post against a local socket to read what it sends.
 */
package world.easysolution.drawdots.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Collects, in order, the AsyncTasks handed to the overridden executor.
	 */
	private final List<Runnable> posts = new ArrayList<Runnable>();

	@Test
	public void theStoreKeepsEachSetting() {
		Settings settings = new Settings(context);
		assertFalse(settings.isKeepScreenOn());
		settings.setKeepScreen(true);
		settings.setOrientation(Settings.ORIENTATION_LANDSCAPE);
		settings.setLanguage("ru");
		assertTrue(settings.isKeepScreenOn());
		assertEquals(Settings.ORIENTATION_LANDSCAPE, settings.getOrientation());
		assertEquals("ru", settings.getLanguage());
		// A second instance reads the same stored UID.
		assertEquals(settings.getStateUID(), new Settings(context).getStateUID());

		assertEquals(Settings.QUESTION_STATUS_NOT_ANSWERED, Settings.getQuestionStatus(context, 3));
		Settings.setQuestionStatus(context, 3, Settings.QUESTION_STATUS_RIGHT_ANSWER);
		Settings.setQuestionStatus(context, 4, Settings.QUESTION_STATUS_WRONG_ANSWER);
		// Among the first 5 questions, 3 is right and 4 is wrong, so there is one right answer.
		assertEquals(1, Settings.getCurrentQuestionAnsweredRight(context, 5));

		assertNull(Settings.getCurrentThemePath(context));
		Settings.setCurrentThemePath(context, "themes/farm");
		assertEquals("themes/farm", Settings.getCurrentThemePath(context));
		assertTrue(Settings.isNeedClearQuestionData(context));
		Settings.setNeedClearQuestionData(context, false);
		assertFalse(Settings.isNeedClearQuestionData(context));

		Settings.addQuestionAnsweredCount(context);
		Settings.addQuestionAnsweredRight(context);
		Settings.addQuestionAnsweredRight(context);
		assertEquals(1, Settings.getQuestionAnsweredCount(context));
		assertEquals(2, Settings.getQuestionAnsweredRight(context));
	}

	@Test
	public void allAreAnsweredOnlyWhenEveryQuestionHasAnAnswer() {
		ShadowPausedAsyncTask.overrideExecutor(posts::add);
		Settings.setUserAnswer(context, 0, 2);
		Settings.setUserAnswer(context, 2, 0);
		// Questions 0 and 2 of 3 have answers, so not all are answered and nothing is posted.
		assertFalse(Settings.isAllAnswered(context, 3));
		assertTrue(posts.isEmpty());
		Settings.setUserAnswer(context, 1, 1);
		// Answering question 1 completes the set, and the check queues one post.
		assertTrue(Settings.isAllAnswered(context, 3));
		assertEquals(1, posts.size());
	}

	@Test
	public void mixPanelHearsOnlyTheMilestoneCountsAndGetsThemWhole() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(posts::add);
		List<Integer> milestones = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 25, 40, 60, 80, 100);
		List<Integer> counted = new ArrayList<Integer>(), right = new ArrayList<Integer>();
		// Counting to 101 shows that 100 is the last milestone; both counters post only at these
		// counts.
		for (int i = 1; i <= 101; i++) {
			int before = posts.size();
			Settings.addQuestionAnsweredCount(context);
			if (posts.size() > before)
				counted.add(i);
			before = posts.size();
			Settings.addQuestionAnsweredRight(context);
			if (posts.size() > before)
				right.add(i);
		}
		assertEquals(milestones, counted);
		assertEquals(milestones, right);

		// Port 0 picks a free loopback port with a backlog of one; the test relies on the post
		// reaching this socket through the http.proxyPort property.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", "" + server.getLocalPort());
			// The post runs on this thread, so the socket is served on another.
			FutureTask<String> body = new FutureTask<String>(() -> receive(server));
			new Thread(body).start();
			posts.get(0).run();
			// The body is data= followed by a URL-encoded Base64 JSON event; the first queued post
			// is the count event, since the count was added first at i = 1.
			String data = URLDecoder.decode(body.get().substring("data=".length()), "UTF-8");
			String event = new String(Base64.getDecoder().decode(data));
			assertTrue(event, event.startsWith("{ \"event\": \"QuestionAnsweredCount\""));
		} finally {
			// The proxy port is moved off this socket, which is closed after the block.
			System.setProperty("http.proxyPort", "9");
		}
	}

	private static String receive(ServerSocket server) throws IOException {
		// Reads headers up to the blank line, taking Content-Length after its 15-character name,
		// then loops because one read may return fewer chars than asked.
		try (Socket socket = server.accept()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
			int length = 0;
			for (String line; !(line = in.readLine()).isEmpty();)
				if (line.toLowerCase().startsWith("content-length:"))
					length = Integer.parseInt(line.substring(15).trim());
			char[] body = new char[length];
			for (int read = 0; read < length;)
				read += in.read(body, read, length - read);
			// Answers with a minimal HTTP/1.0 response whose two-byte body is 1 and a newline.
			socket.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\n1\n".getBytes());
			return new String(body);
		}
	}
}
