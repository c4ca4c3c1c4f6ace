package com.game.namhailabai.stubs;

import com.game.namhailabai.network.Message;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the game server's hand at one table (Xì tố, Mậu binh): the players seated when it
 * starts, by seat order; a player who leaves is played as a bot.
 */
abstract class TableRound {
	final GameServer server;
	final GameServer.Table t;
	final String[] nicks;

	TableRound(GameServer server, GameServer.Table t) {
		this.server = server;
		this.t = t;
		List<String> seated = new ArrayList<String>();
		for (GameServer.Seat s : t.seats)
			if (s != null)
				seated.add(s.nick);
		nicks = seated.toArray(new String[0]);
	}

	abstract void start();

	/** A request of the hand from the player nick. */
	void command(String nick, byte cmd, DataInputStream r) throws IOException {
		int seat = Arrays.asList(nicks).indexOf(nick);
		if (seat >= 0)
			command(seat, cmd, r);
	}

	abstract void command(int seat, byte cmd, DataInputStream r) throws IOException;

	boolean bot(int seat) {
		GameServer.Seat s = GameServer.seat(t, nicks[seat]);
		return s == null || s.isBot();
	}

	void send(int seat, Message m) {
		GameServer.Seat s = GameServer.seat(t, nicks[seat]);
		if (s != null && s.client != null)
			s.client.send(m);
	}

	void sendAll(Message m) {
		server.sendTable(t, m);
	}

	/** Runs r later unless the table has moved on to another hand (or none). */
	void later(int ms, final Runnable r) {
		server.later(ms, () -> {
			if (t.state == this)
				r.run();
		});
	}

	void finish(String[] names, int[] ranks, int[] moneys) {
		try {
			server.finishGame(t, names, ranks, moneys);
		} catch (IOException e) {
		}
	}
}
