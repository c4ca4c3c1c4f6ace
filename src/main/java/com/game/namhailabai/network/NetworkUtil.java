/*
 * Keeps one socket to the game server as a singleton. connect and sendMessage queue work on one
 * worker thread, which opens the socket, frames and flushes each Message, and closes the socket on
 * failure. Opening also starts a reader thread that loops over incoming frames and hands each
 * Message to MessageHandler.onMessage on that reader thread. Only the worker touches socket and
 * out, and failures reach the user through a dialog posted to the render thread.
 */
package com.game.namhailabai.network;

import com.badlogic.gdx.Gdx;
import com.game.namhailabai.MainGame;
import com.game.namhailabai.statics.BaseInfo;
import com.game.namhailabai.statics.Res;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Frames are: command byte, payload length (big-endian int), payload. Opening and writing run on
 * one worker thread, so the render thread never waits on the socket.
 */
public class NetworkUtil {
	public static String host = Res.IP;
	public static int port = Res.PORT;
	private static final String LOST = "Mất kết nối với máy chủ!";

	private static NetworkUtil instance;
	/**
	 * One thread keeps sends in the order they were queued and makes every change to socket and
	 * out one at a time. It is a daemon so it does not keep the process alive.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "network-send");
		t.setDaemon(true);
		return t;
	});
	private Socket socket;
	private DataOutputStream out;

	public static synchronized NetworkUtil GI() {
		if (instance == null)
			instance = new NetworkUtil();
		return instance;
	}

	public void connect(final Message m) {
		worker.execute(() -> {
			// Opens a socket only when none exists. If opening fails, this message is dropped and
			// the user is told.
			if (socket == null) {
				try {
					open();
				} catch (IOException e) {
					closeSocket();
					tellUser("Không kết nối được máy chủ, vui lòng thử lại!");
					return;
				}
			}
			write(m);
		});
	}

	public void sendMessage(final Message m) {
		worker.execute(() -> {
			if (socket != null)
				write(m);
		});
	}

	public void close() {
		worker.execute(this::closeSocket);
	}

	private void open() throws IOException {
		socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), 10000);
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		// The reader holds its own socket reference, so a failure in a stale reader can be told
		// apart from a failure on the current socket.
		final Socket s = socket;
		Thread reader = new Thread(() -> read(s), "network-read");
		reader.setDaemon(true);
		reader.start();
	}

	private void write(Message m) {
		try {
			byte[] data = m.getData();
			out.writeByte(m.command);
			out.writeInt(data.length);
			out.write(data);
			out.flush();
		} catch (IOException e) {
			closeSocket();
			tellUser(LOST);
		}
	}

	private void read(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			while (true) {
				byte command = in.readByte();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				MessageHandler.onMessage(new Message(command, data));
			}
		} catch (IOException e) {
			// Handled on the worker. If close() or a reconnect has already replaced the socket, s
			// no longer matches and the drop stays silent.
			worker.execute(() -> {
				if (socket == s) {
					closeSocket();
					tellUser(LOST);
				}
			});
		}
	}

	private void closeSocket() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
		socket = null;
		out = null;
	}

	private void tellUser(final String text) {
		Gdx.app.postRunnable(() -> {
			MainGame game = BaseInfo.gI().game;
			game.mainScreen.dialogWaitting.onHide();
			game.mainScreen.dialogConfirm.onShow(text);
		});
	}
}
